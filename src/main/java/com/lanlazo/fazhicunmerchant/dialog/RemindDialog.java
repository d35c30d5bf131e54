/*
 * Shows a one-button notice whose icon and message are chosen from a fixed set by the integer type
 * passed in. Pressing the button runs the click listener if one was given, then cancels the
 * dialog.
 */
package com.lanlazo.fazhicunmerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.R;

public class RemindDialog extends Dialog {
    View.OnClickListener refirmListener;

    /**
     * Selects the branch in onCreate: 4, 2 and 3 each pick their own icon and string, and every
     * other value, including this default 0, falls back to the ico_wuxiao and remind_fail pair.
     */
    int type = 0;
    ImageView dialog_remind_img;
    TextView dialog_remind_txt;
   Context context;

    public RemindDialog(@NonNull Context context, int type) {
        super(context, R.style.Dialog);
        this.type = type;

        this.context = context;

    }


    /**
     * Takes a listener to run when the confirm button is pressed; with the two-argument
     * constructor the field stays null and the button only closes the dialog.
     */
    public RemindDialog(@NonNull Context context, int type, View.OnClickListener refirmListener) {
        super(context, R.style.Dialog);
        this.type = type;

        this.refirmListener = refirmListener;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_remind);

        dialog_remind_img = (ImageView) findViewById(R.id.dialog_remind_img);
        dialog_remind_txt = (TextView) findViewById(R.id.dialog_remind_txt);

        if (type == 4) {
            dialog_remind_img.setImageResource(R.mipmap.ico_wancheng);
            dialog_remind_txt.setText(R.string.remind_succss);
        } else if (type == 2) {
            dialog_remind_img.setImageResource(R.mipmap.ico_yishiyong);
            dialog_remind_txt.setText(R.string.remind_used);
        } else if (type == 3) {
            dialog_remind_img.setImageResource(R.mipmap.ico_xiaofeiquanma);
            dialog_remind_txt.setText(R.string.remind_check);
        } else {
            dialog_remind_img.setImageResource(R.mipmap.ico_wuxiao);
            dialog_remind_txt.setText(R.string.remind_fail);
        }

        findViewById(R.id.dialog_remind_ture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The null check covers dialogs built without a listener, and the listener runs
                // before cancel is called.
                if (null != refirmListener) {
                    refirmListener.onClick(v);
                }
                cancel();
            }
        });

    }
}
