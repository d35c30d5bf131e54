/*
 * Shows a web page inside the app under a title bar. initParms reads the title and start URL from
 * the launch bundle, enables JavaScript and installs a client that keeps same-host links in the
 * WebView and hands others to the system. It then exposes the context object to page scripts and
 * loads the start URL. StrURL holds that start address and is also the reference for the host
 * comparison.
 */
package com.lanlazo.fazhicunmerchant.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import butterknife.Bind;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.utils.ToolUitl;
import com.lanlazo.fazhicunmerchant.utils.statusbar.StatusBarUtil;

public class WebActivity extends BaseActivity {

    @Bind(R.id.webs)
    WebView webs;
    @Bind(R.id.toolbar_title)
    TextView toolbarTitle;

    /**
     * The default start page, used when no bundle is passed. A bundle replaces it with its url
     * value.
     */
    String StrURL = "http://learn.kids-site.example/index.php?app=chinese";

    @Override
    public int bindLayout() {
        return R.layout.web_activity;
    }

    @SuppressLint("JavascriptInterface")
    @Override
    public void initParms(Bundle parms) {
        if (parms != null) {
            toolbarTitle.setText(parms.getString("title"));
            StrURL = parms.getString("url");
        }
        webs.getSettings().setJavaScriptEnabled(true);
        webs.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 本站的链接留在这里，别的网站交给系统浏览器，不带javatojs
                if (TextUtils.equals(Uri.parse(url).getHost(), Uri.parse(StrURL).getHost())) {
                    // Example: if StrURL is on host A, a link to another page on host A loads
                    // here, while a link on host B goes out as an ACTION_VIEW intent.
                    // TextUtils.equals also counts two null hosts as equal.
                    view.loadUrl(url);
                } else {
                    try {
                        startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    } catch (ActivityNotFoundException e) {
                        // When no app can handle the link, it is only logged and the page stays
                        // where it was.
                        e.printStackTrace();
                    }
                }
                // 表示处理了链接请求
                return true;
            }
        });
        // 以 "javatojs" 名称向页面暴露 Activity
        webs.addJavascriptInterface(context, "javatojs");
        webs.loadUrl(StrURL);
    }

    @Override
    public void initView(View view) {
        StatusBarUtil.setFragmentRelativeAllColor(context, view);
        ToolUitl.back(context);
    }

    @Override
    public void doBusiness(Context mContext) {

    }
}
