/*
 * Runs on start-up and picks the next screen from a remote status check. BaseActivity.onCreate
 * calls initParms, which starts the request. The reply is JSON whose data field holds Base64 text,
 * and that text decodes to a second JSON object. If that object's show_url equals "1", WebActivity
 * opens with the object's url and this screen finishes. A request error, an unparsable layer or
 * any other show_url value leads to startapp, which opens LoginActivity after one second.
 */
package com.lanlazo.fazhicunmerchant;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;

import com.lanlazo.fazhicunmerchant.activity.BaseActivity;
import com.lanlazo.fazhicunmerchant.activity.LoginActivity;
import com.lanlazo.fazhicunmerchant.majia.MaJiaStateBean;
import com.lanlazo.fazhicunmerchant.activity.WebActivity;
import com.lanlazo.fazhicunmerchant.majia.http.HttpCBean;
import com.lanlazo.fazhicunmerchant.majia.http.HttpInterface;
import com.lanlazo.fazhicunmerchant.majia.http.HttpJsonBean;
import com.lanlazo.fazhicunmerchant.majia.http.Httprequest;
import com.lanlazo.fazhicunmerchant.utils.GOTO;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 引导页
 */
public class LaunchActivity extends BaseActivity {

    /**
     * Created in initParms with the activity context and used once for the status request.
     */
    private Httprequest httprequest;
    /**
     * Fixed status endpoint; its query passes the platform type and the app id.
     */
    private String url = "http://status-server.example/Lottery_server/get_init_data.php?type=android&appid=APP_ID_PLACEHOLDER";
    @Override
    public int bindLayout() {
        return R.layout.launch_activity;
    }

    @Override
    public void initView(View view) {

    }

    @Override
    public void initParms(Bundle parms) {

        httprequest = new Httprequest(context);
        httprequest.getStatus(url, new HttpInterface() {
            @Override
            public void ok(String data, HttpCBean bean) {
                // First layer: a null bean means the body was empty or not JSON for HttpCBean, so
                // the app starts normally.
                HttpJsonBean outerJson = new HttpJsonBean(data, HttpCBean.class);
                if (outerJson.getBean() == null) {     ////空body或不是json
                    startapp();
                    return;
                }
                // The outer data field carries the real payload as Base64 text.
                String b64Data = ((HttpCBean) outerJson.getBean()).data;
                //数据为base64编码，需要解码
                String rdata = getFromBASE64(b64Data);
                HttpJsonBean httpJsonBean = new HttpJsonBean(rdata, MaJiaStateBean.class);
                if (httpJsonBean == null||httpJsonBean.getBean()==null) {
                    startapp();
                    return;
                }
                // Calling equals on the literal keeps a null show_url from throwing and routes it
                // to startapp like any value other than "1".
                if ("1".equals(((MaJiaStateBean) httpJsonBean.getBean()).getShow_url())) {
                    Intent intent = new Intent(context, WebActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("url", ((MaJiaStateBean) httpJsonBean.getBean()).getUrl());
                    intent.putExtras(bundle);
                    startActivity(intent);
                    // Finishing removes the launch screen, so Back from the web page does not
                    // return here.
                    finish();
                } else
                    startapp();
            }

            @Override
            public void error(int error_code, String data) {
                startapp();
            }
        });
    }
    /**
     * 从base64加码后的数据返回原文
     * <p>
     * 解码失败返回null
     *
     * @param encdata base64加码后的数据
     * @return 原文
     */
    public static String getFromBASE64(String encdata) {
        try {
            // Decodes with the NO_PADDING flag and builds the string with the platform default
            // charset; malformed input throws and is turned into null below.
            return new String(Base64.decode(encdata, Base64.NO_PADDING));
        } catch (Exception e) {
            return null;
        }
    }
    /**
     * Waits 1000 ms on a new Timer thread, then opens LoginActivity through GOTO.execute with its
     * true flag.
     */
    private void startapp(){
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {

            @Override
            public void run() {
                // Runs on the Timer's background thread, not the main thread.
                GOTO.execute(context, LoginActivity.class, true);
                timer.cancel();     ////只跑一次，结束Timer的线程

            }
        }, 1000);
    }
    @Override
    public void doBusiness(Context mContext) {

    }

}
