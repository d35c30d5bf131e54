/*
 * Shows an amount above a grid password field and forwards each password change and the finished
 * entry to the caller's OnPasswordChangedListener. The dialog neither checks the input nor closes
 * itself when entry ends, so the caller decides what to do and when to dismiss.
 */
package com.lanlazo.fazhicunmerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.widget.TextView;

import com.jungly.gridpasswordview.GridPasswordView;
import com.jungly.gridpasswordview.GridPasswordView.OnPasswordChangedListener;
import com.lanlazo.fazhicunmerchant.R;

public class PutMoneyDialog extends Dialog {
    Context context;
    GridPasswordView gpv_normal;
    OnPasswordChangedListener onPasswordChangedListener;
    /**
     * The constructor overwrites this with its money argument, and onCreate shows it exactly as
     * given.
     */
    String money = "";

    public PutMoneyDialog(@NonNull Context context, String money, OnPasswordChangedListener onPasswordChangedListener) {
        super(context, R.style.Dialog);
        this.context = context;
        this.onPasswordChangedListener = onPasswordChangedListener;
        this.money = money;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.dialog_putmoney);
        setCancelable(true);
        TextView dialog_put = (TextView) findViewById(R.id.dialog_put);
        dialog_put.setText(money);
        gpv_normal = (GridPasswordView) findViewById(R.id.gpv_normal);
        // The inner listener forwards both events unchanged to the stored listener, so this class
        // keeps no copy of the password.
        gpv_normal.setOnPasswordChangedListener(new OnPasswordChangedListener() {
            @Override
            public void onTextChanged(String psw) {
                onPasswordChangedListener.onTextChanged(psw);

            }

            @Override
            public void onInputFinish(String psw) {
                onPasswordChangedListener.onInputFinish(psw);
            }
        });
    }
}
