package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.util.function.BooleanSupplier;

import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;

import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试与启动共用的宿主：起桩服务器，像系统一样打开被启动的界面，跑主线程直到条件成立
 */
public final class Host {

    private static MerchantServer server;

    private Host() {
    }

    /** 桩服务器（端口80，stubs/hosts把代码里的域名指到本机） */
    public static synchronized MerchantServer server() {
        if (server == null) {
            try {
                server = MerchantServer.start(80);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** 每个测试从数据文件的状态开始 */
    public static MerchantServer fresh() {
        try {
            server().reset();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /** 像登录界面成功后那样记下店铺的token */
    public static void login() {
        AccountManagers.login("1001", "salon01");
    }

    /** 跑主线程直到最新的Toast是text */
    public static void untilToast(String text) {
        until(() -> text.equals(ShadowToast.getTextOfLatestToast()), 10000);
    }

    /** 跑主线程消息，直到条件成立；网络回调在OkHttp线程完成后才投递到主线程 */
    public static void until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            sleep(20);
        }
    }

    /** 打开下一个被startActivity的界面，没有则返回null */
    public static Activity next() {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 跟着界面跳转走，直到出现cls这个界面 */
    public static <T extends Activity> T follow(Class<T> cls, long millis) {
        Activity[] shown = new Activity[1];
        until(() -> {
            Activity a = next();
            if (a != null) {
                shown[0] = a;
            }
            return cls.isInstance(shown[0]);
        }, millis);
        return cls.cast(shown[0]);
    }

    /** 把界面画成PNG（Robolectric原生图形模式下是真实像素） */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }

    public static void sleep(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }
}
