/*
 * Shows a reply box for one comment, with the commenter's avatar and nickname filled from the
 * CommentModel passed in. The constructor only stores its arguments, and onCreate looks up and
 * wires the views. Confirming with non-blank text writes the trimmed reply into that same model,
 * passes the model, the text and the pressed view to the caller's listener, and then closes.
 * Cancelling just closes the dialog.
 */
package com.lanlazo.fazhicunmerchant.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.model.CommentModel;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;

public class AnswerDialog extends Dialog {
    /**
     * The callback gets the edited model; it is reached only after the reply passes the blank
     * check.
     */
    OnDialogClickkListener refirmListener;
    EditText dialog_answer_huifu;
    CommentModel commentModel;
    Context context;

    public interface OnDialogClickkListener {
        void onClick (CommentModel commentModel, String content,View view);
    }

    public AnswerDialog(CommentModel commentModel, @NonNull Context context, OnDialogClickkListener refirmListener) {
        super(context, R.style.Dialog);
        this.refirmListener = refirmListener;
        this.commentModel = commentModel;
        this.context = context;

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setCancelable(true);
        setContentView(R.layout.dialog_answer);
        ImageView dialog_answer_touxing = (ImageView) findViewById(R.id.dialog_answer_touxing);
        TextView dialog_answer_name = (TextView) findViewById(R.id.dialog_answer_name);
        dialog_answer_huifu = (EditText) findViewById(R.id.dialog_answer_huifu);

        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.mipmap.pic_touxiang2)// 设置图片Uri为空或是错误的时候显示的图片
                .showImageOnFail(R.mipmap.pic_touxiang2) // 设置图片加载或解码过程中发生错误显示的图片
                .cacheOnDisk(true) // 设置下载的图片是否缓存在SD卡中
                .cacheInMemory(true) // 设置下载的图片是否缓存在内存中
                .build(); // 构建完成
        // The avatar address is a fixed host prefix joined with the model's image path. The
        // options above show the pic_touxiang2 placeholder when the address is empty or wrong, or
        // when loading fails, and they cache the image on disk and in memory.
        ImageLoader.getInstance().displayImage("http://pic1.merchant-pics.example/" + commentModel.getImage_path(), dialog_answer_touxing, options);

        // Concatenation turns the nickname into a String, so a null nickname shows as the literal
        // text null.
        dialog_answer_name.setText(commentModel.getNickname() + "");

        findViewById(R.id.dialog_answer_quxiao).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnswerDialog.this.cancel();
            }
        });
        findViewById(R.id.dialog_answer_ture).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Trimming first means a reply of only spaces counts as empty; it is refused with
                // a toast and the dialog stays open.
                String contnet = dialog_answer_huifu.getText().toString().trim();
                if (contnet.equals("")) {
                    ToolUitl.show(context, "请输入内容");
                    return;
                }
                // The model is changed in place before the callback, so the object the caller
                // handed in already carries the reply when onClick runs.
                commentModel.setShop_reply(contnet);
                refirmListener.onClick(commentModel, contnet,v);
                AnswerDialog.this.cancel();

            }
        });
    }
}
