/*
 * Two-button dialog that shows a message string from the caller on a fixed layout. Confirm runs
 * the caller's View.OnClickListener with the pressed button and then cancels, while the other
 * button only cancels.
 */
package com.lanlazo.fazhicunmerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.R;

public class ServiceFailDialog extends Dialog {
    View.OnClickListener refirmListener;


    /**
     * Plain text, not a resource id; setText in onCreate shows it as given.
     */
    String txtContent ;
    TextView dialog_service_txt;
    int img = 0;

    public ServiceFailDialog(@NonNull Context context, String txtContent, View.OnClickListener refirmListener) {
        super(context, R.style.Dialog);
        this.refirmListener = refirmListener;
        this.img = img;
        this.txtContent = txtContent;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_service_fail);

        dialog_service_txt = (TextView) findViewById(R.id.dialog_service_fail_txt);
        dialog_service_txt.setText(txtContent);
        findViewById(R.id.dialog_service_fail_ture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener runs first and cancel comes second, so the caller can act while the
                // dialog is still showing.
                refirmListener.onClick(v);
                ServiceFailDialog.this.cancel();

            }
        });
        findViewById(R.id.dialog_service_fail_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ServiceFailDialog.this.cancel();

            }
        });

    }
}
