/*
 * Captures a handwritten signature and passes it on as image bytes. While the user draws on the
 * LinePathView, the path listener hides the line_path button bar, and it shows the bar again
 * otherwise. The clear button wipes the drawing. The confirm button requires that something was
 * drawn, then PNG-encodes the bitmap and opens ContractCheckActivity with the bytes in the
 * "bitmap" extra. The activity registers with EventBus in initView and unregisters in onDestroy,
 * and it closes when a "contract" string event arrives.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.custom.LinePathView;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.io.ByteArrayOutputStream;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

public class LinePathActivity extends BaseActivity {

    @Bind(R.id.line_path_view)
    LinePathView linePathView;
    @Bind(R.id.line_dialog_txt_clean)
    TextView lineDialogTxtClean;
    @Bind(R.id.line_dialog_txt_queding)
    TextView lineDialogTxtQueding;
    @Bind(R.id.line_path)
    LinearLayout line_path;
    /**
     * A single Animation instance is shared by both button labels, so they rotate together.
     */
    private Animation mAnimationRight;

    @Override
    public int bindLayout() {
        return R.layout.line_dialog_path;
    }

    @Override
    public void initView(View view) {
        // Registration here is paired with unregister in onDestroy. EventBus accepts it because
        // onEventMainThread carries @Subscribe.
        EventBus.getDefault().register(this);
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
        mAnimationRight = AnimationUtils.loadAnimation(context, R.anim.rotate_right);
        // fillAfter keeps the rotated end state on the labels after the animation finishes.
        mAnimationRight.setFillAfter(true);
        lineDialogTxtClean.setAnimation(mAnimationRight);
        lineDialogTxtQueding.setAnimation(mAnimationRight);

        linePathView.setOnPathTouchListener(new LinePathView.OnPathTouchListener() {
            @Override
            public void onClick(boolean istouch) {
                // A value of true hides the buttons while the pen is down, so they don't cover the
                // drawing. A value of false brings them back.
                if (istouch) {
                    line_path.setVisibility(View.GONE);
                } else {
                    line_path.setVisibility(View.VISIBLE);
                }

            }
        });
    }

    /**
     * No threadMode is given, so EventBus uses its default and runs this on the thread that posted
     * the event, whatever the method name says.
     */
    @Subscribe
    public void onEventMainThread(String event) {
        // Null and empty events are skipped. Any string other than "contract" is ignored.
        if (event != null && !event.equals("")) {
            if (event.equals("contract")) {
                finish();
            }
        }
    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    public void initParms(Bundle parms) {

    }

    @OnClick({R.id.line_dialog_lin_clean, R.id.line_dialog_lin_queding})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.line_dialog_lin_clean:
                linePathView.clear();
                break;
            case R.id.line_dialog_lin_queding:
                // getTouched guards against sending an empty signature. Without a stroke, only a
                // toast is shown.
                if (linePathView.getTouched()) {
                    Bitmap bitMap = linePathView.getBitMap();

                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality value of 100 has no effect on the output.
                    bitMap.compress(Bitmap.CompressFormat.PNG, 100, out);
                    byte[] bytes = out.toByteArray();

                    Intent intent = new Intent();
                    intent.putExtra("bitmap", bytes);
                    // This method does not finish the activity. The "contract" event handler above
                    // can close it later.
                    GOTO.execute(context, ContractCheckActivity.class, intent);
                } else {
                    ToolUitl.show(context, "请完成签名", Toast.LENGTH_SHORT);
                }
                break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering after super.onDestroy stops events from reaching the destroyed activity.
        EventBus.getDefault().unregister(this);
    }
}
