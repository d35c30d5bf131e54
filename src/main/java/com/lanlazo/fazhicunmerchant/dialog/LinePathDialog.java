/*
 * Hosts a signature pad: the merchant draws on the LinePathView, wipes it with the clear button
 * and accepts with the confirm button. Confirming goes ahead only when the view reports it was
 * touched; the dialog is then dismissed and the drawn bitmap is passed to the caller's
 * OnPathBtnClickListener. The back image dismisses without calling the listener.
 */
package com.lanlazo.fazhicunmerchant.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.LinePathView;

public class LinePathDialog extends Dialog {
    protected Activity context;
    TextView line_dialog_txt_clean,line_dialog_txt_queding;
    ImageView back;
    LinePathView linePathView;
    private Animation mAnimationRight;
    private OnPathBtnClickListener mOnBtnClickListener;

    public LinePathDialog(Activity context, OnPathBtnClickListener mOnBtnClickListener) {
        super(context, R.style.MyDialog);
        this.context = context;
        this.mOnBtnClickListener = mOnBtnClickListener;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.line_dialog_path);
        // One rotate_right animation is loaded and shared by both text buttons, and setFillAfter
        // keeps them in the rotated end state after it finishes.
        mAnimationRight = AnimationUtils.loadAnimation(context,R.anim.rotate_right);
        mAnimationRight.setFillAfter(true);

        back = (ImageView) findViewById(R.id.back);
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        linePathView = (LinePathView) findViewById(R.id.line_path_view);
        line_dialog_txt_clean = (TextView) findViewById(R.id.line_dialog_txt_clean);
        line_dialog_txt_queding = (TextView) findViewById(R.id.line_dialog_txt_queding);

        line_dialog_txt_clean.setAnimation(mAnimationRight);

        line_dialog_txt_queding.setAnimation(mAnimationRight);

        line_dialog_txt_clean.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linePathView.clear();
            }
        });
        line_dialog_txt_queding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getTouched stops an empty pad from being returned; with no strokes, a toast asks
                // for a signature and the dialog stays open.
                if (linePathView.getTouched()) {
                    // Dismissal comes before the callback, so the listener receives the bitmap
                    // while the dialog is already closing.
                    LinePathDialog.this.dismiss();
                    mOnBtnClickListener.onClick(linePathView.getBitMap());
                } else {
                    ToolUitl.show(context, "请完成签名", Toast.LENGTH_SHORT);
                }
            }
        });
    }

    /**
     * Callers subclass this abstract class and implement its one onClick, which receives the
     * signature bitmap.
     */
    public static abstract class OnPathBtnClickListener {
        public abstract void onClick(Bitmap bitmap);
    }
}
