/*
 * Sends a form POST asynchronously on OkHttp's threads and posts either onSuccess or onFailure
 * back to the main thread.
 */
package com.lanlazo.fazhicunmerchant.http;

import android.os.Handler;
import android.os.Looper;

import com.lanlazo.fazhicunmerchant.http.utils.Common;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 把表单POST到 Common.BASE_URL + path，回调交给主线程
 */
public class AsyncOkHttpClient {

    /**
     * One client shared by every call, so connections and threads are pooled.
     */
    private static final OkHttpClient client = new OkHttpClient();

    public void post(String path, AsyncHttpPostFormData form, final AsyncResponseHandler handler) {
        // Bound to the main looper, so handlers can touch views.
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        Request request = new Request.Builder()
                .url(Common.BASE_URL + path)
                .post(form.build())
                .build();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, final IOException e) {
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        handler.onFailure(e);
                    }
                });
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    // The body is read fully here, off the main thread, because it can be read
                    // only once and is closed in finally.
                    final AsyncHttpResponse rsp = new AsyncHttpResponse(response.code(), response.body().string());
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            handler.onSuccess(rsp);
                        }
                    });
                } catch (IOException e) {
                    // A failed body read is reported as a network failure, so the caller still
                    // gets a callback.
                    onFailure(call, e);
                } finally {
                    response.close();
                }
            }
        });
    }
}
