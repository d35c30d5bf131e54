/*
 * Shows the contract page in a WebView and keeps the pay button locked during a short countdown.
 * initView loads and configures the page, then starts disableReSend. Its Timer thread ticks each
 * second and hands the seconds left to a Handler, which restyles contractTime. reSend is shared by
 * that handler and onViewClicked and decides whether a tap opens ContractPayActivity. onDestroy
 * stops the timer.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.OnClick;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.GOTO;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

import java.util.Timer;
import java.util.TimerTask;

public class ContractActivity extends BaseActivity {
    @Bind(R.id.contract_web)
    WebView contractWeb;
    @Bind(R.id.contract_time)
    TextView contractTime;
    /**
     * True only after the countdown reaches zero; until then onViewClicked ignores taps.
     */
    private boolean reSend = true;
    /**
     * Decremented on the Timer thread before each message, so the first tick already sends 4.
     */
    int sec = 5;
    Timer timer;

    @Override
    public void initParms(Bundle parms) {

    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
        contractWeb.loadUrl("http://sellertest.merchant.example/site/contract.html");
        WebSettings webSettings = contractWeb.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setUseWideViewPort(true);   // 使用宽视口
        webSettings.setLoadWithOverviewMode(true);   // H5适配
        webSettings.setDisplayZoomControls(false); // 隐藏webview缩放按钮
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK); // 缓存设置
        webSettings.setAllowFileAccess(false);   // 合同页不用本地文件
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        webSettings.setLoadsImagesAutomatically(true);
        webSettings.setDefaultTextEncodingName("utf-8");
        contractWeb.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, final String url) {
                view.loadUrl(url);
                return true;
            }
        });
        disableReSend();
    }

    public void disableReSend() {
        reSend = false;
        // The Handler binds to the looper of the thread that creates it, so these view changes run
        // there and not on the Timer thread.
        final Handler h = new Handler() {
            public void handleMessage(Message msg) {
                // what holds the seconds left. At 0 the button turns blue with white text and is
                // unlocked; any other value keeps it grey with that number filled into the
                // R.string.contract format.
                if (msg.what == 0) {
                    reSend = true;
                    contractTime.setBackgroundResource(R.drawable.round_role_lanse_solid);
                    contractTime.setTextColor(getResources().getColor(R.color.colorWhite));
                    contractTime.setText("我已阅读并知晓以上内容，并准备付款");
                } else {
                    reSend = false;
                    contractTime.setBackgroundResource(R.drawable.round_role_huise_contract);
                    contractTime.setText(String.format(getResources().getString(R.string.contract), msg.what));
                }

            }
        };

        timer = new Timer();
        // The task runs at once and then every 1000 ms. It sends 4, 3, 2, 1 and 0, so the button
        // unlocks about four seconds after start.
        timer.schedule(new TimerTask() {
            public void run() {
                sec--;
                Message msg = new Message();
                msg.what = sec;
                h.sendMessage(msg);
                // Cancelling both the task and the timer at zero means no further ticks follow.
                if (sec <= 0) {
                    cancel();
                    timer.cancel();
                }
            }
        }, 0, 1000);

    }

    @Override
    public void doBusiness(Context mContext) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        timer.cancel();     ////离开时停掉倒计时
    }

    @Override
    public int bindLayout() {
        return R.layout.contract_activity;
    }


    @OnClick(R.id.contract_time)
    public void onViewClicked() {
        if (reSend) {
            GOTO.execute(context, ContractPayActivity.class, true);
        }
    }
}
