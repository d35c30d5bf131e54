/*
 * Two-button confirmation dialog whose icon and message come from resource ids passed in by the
 * caller. Confirm calls the caller's listener with the pressed view and then cancels. The other
 * button only cancels, so the listener is not called on that path.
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

public class ServiceDialog extends Dialog {
    OnDialogClickkListener refirmListener;


    public interface OnDialogClickkListener {
        void onClick(View view);
    }

    /**
     * These are resource ids, not values: img goes to setImageResource and txtContent to
     * setText(int), so each must name an existing drawable or string.
     */
    int img = 0, txtContent = 0;
    ImageView dialog_service_img;
    TextView dialog_service_txt;

    public ServiceDialog(@NonNull Context context, int img, int txtContent, OnDialogClickkListener refirmListener) {
        super(context, R.style.Dialog);
        this.refirmListener = refirmListener;
        this.img = img;
        this.txtContent = txtContent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_service);

        dialog_service_img = (ImageView) findViewById(R.id.dialog_service_img);
        dialog_service_img.setImageResource(img);
        dialog_service_txt = (TextView) findViewById(R.id.dialog_service_txt);
        dialog_service_txt.setText(txtContent);
        findViewById(R.id.dialog_service_ture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs before cancel, while the dialog is still on screen.
                refirmListener.onClick(v);
                ServiceDialog.this.cancel();

            }
        });
        findViewById(R.id.dialog_service_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceDialog.this.cancel();

            }
        });

    }
}
