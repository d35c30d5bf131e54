/*
 * Fetches a URL with GET on OkHttp's threads and reports on the context's main thread: status 200
 * goes to ok with a parsed HttpCBean, any other code to error with that code, and a network or
 * read failure to error with -1.
 */
package com.lanlazo.fazhicunmerchant.majia.http;

import android.content.Context;
import android.os.Handler;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * GET请求状态服务器，回调在主线程
 */
public class Httprequest {

    private Context context;

    public Httprequest(Context context) {
        this.context = context;
    }

    public void getStatus(String url, final HttpInterface callback) {
        // The context's main looper makes callbacks run on the UI thread although the request does
        // not.
        final Handler mainHandler = new Handler(context.getMainLooper());
        Request request = new Request.Builder().url(url).get().build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.error(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                final int code = response.code();
                final String body;
                // Read before posting because the response is closed in finally, which runs on
                // both paths.
                try {
                    body = response.body().string();
                } catch (IOException e) {
                    onFailure(call, e);
                    // Returning skips the post below, so a failed read yields only the -1 error.
                    return;
                } finally {
                    response.close();
                }
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        // Only 200 counts as success; e.g. 404 calls error(404, body), and 201
                        // also goes to error.
                        if (code == 200) {
                            callback.ok(body, (HttpCBean) new HttpJsonBean(body, HttpCBean.class).getBean());
                        } else {
                            callback.error(code, body);
                        }
                    }
                });
            }
        });
    }
}
