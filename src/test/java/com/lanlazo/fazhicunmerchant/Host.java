/*
 * Shared test support: it owns the one MerchantServer on port 80 and restores static state that
 * leaks between tests. It opens started screens the way the system would and drives Robolectric's
 * main looper. Tests call fresh and login in setUp, then alternate actions such as click or
 * pullToRefresh with until or follow, which pump the looper and poll so replies from OkHttp
 * threads get delivered. next and follow read the application's started-intent queue, so intents
 * left there earlier show up in them.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;

import butterknife.internal.DebouncingOnClickListener;

import org.greenrobot.eventbus.EventBus;

import org.robolectric.shadows.ShadowToast;

import stubserver.MerchantServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * 测试与启动共用的宿主：起桩服务器，像系统一样打开被启动的界面，跑主线程直到条件成立
 */
public final class Host {

    /**
     * JVM system properties are shared by all sandboxes, unlike this class, of which each sandbox
     * has its own copy, so the running server's stop action is kept here.
     */
    private static final String STOP = "stubserver.stop";
    private static MerchantServer server;
    /**
     * The stop action this copy registered; compared by identity with the property to learn
     * whether another copy has taken the port since.
     */
    private static Runnable stop;

    private Host() {
    }

    /**
     * 桩服务器（端口80，stubs/hosts把代码里的域名指到本机）。每种图形模式的测试各在一个沙箱里，各有一份本类；
     * 端口只有一个，所以先停掉别的沙箱起的那个（它的停止动作记在JVM的系统属性里）
     */
    public static synchronized MerchantServer server() {
        // Example: copy A starts a server and stores stopA; copy B finds stopA, which is not its
        // own null stop, runs it and stores stopB; when A is used again it sees stopB, stops that
        // server and starts its own.
        if (server == null || System.getProperties().get(STOP) != stop) {
            try {
                Object other = System.getProperties().get(STOP);
                if (other != null) {
                    ((Runnable) other).run();
                }
                server = MerchantServer.start(80);
                // One method-reference object is kept here and stored in the property, since the
                // identity check above needs the same object in both places.
                stop = server::stop;
                System.getProperties().put(STOP, stop);
            } catch (IOException e) {
                throw new UncheckedIOException(e);
            }
        }
        return server;
    }

    /** 每个测试从数据文件的状态开始；重开上一个测试可能留着关的ButterKnife防连点开关，换新的EventBus让旧界面收不到事件 */
    public static MerchantServer fresh() {
        try {
            server().reset();
            setStatic(DebouncingOnClickListener.class, "enabled", true);
            // With defaultInstance null, the next EventBus.getDefault builds a new bus, so
            // subscribers from earlier tests' screens are dropped.
            setStatic(EventBus.class, "defaultInstance", null);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        return server;
    }

    /**
     * Writes a static field by reflection with a null target; any lookup or access failure becomes
     * an AssertionError so the test fails outright.
     */
    private static void setStatic(Class<?> cls, String name, Object value) {
        try {
            Field field = cls.getDeclaredField(name);
            field.setAccessible(true);
            field.set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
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
        // The deadline is wall-clock time, not the looper clock, because the wait is for real
        // network threads.
        long end = System.currentTimeMillis() + millis;
        while (true) {
            // Messages run before each check, so a callback delivered during the last sleep is
            // seen, and the check comes before the deadline test, so a late success still passes.
            // With 10000 ms and 20 ms sleeps that is at most about 500 rounds.
            idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("condition not reached in " + millis + " ms");
            }
            sleep(20);
        }
    }

    /** 打开下一个被startActivity的界面，没有则返回null；跳过没有组件的跳转（如系统的权限申请） */
    public static Activity next() {
        Intent intent;
        // Intents without a component cannot be built into an activity, so they are dropped until
        // one with a class name is found or the queue is empty.
        do {
            intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        } while (intent != null && intent.getComponent() == null);
        if (intent == null) {
            return null;
        }
        try {
            Class<? extends Activity> cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
            // The started intent is passed on so the new screen gets its extras; setup runs it
            // through create, start and resume.
            return Robolectric.buildActivity(cls, intent).setup().get();
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    /** 跟着界面跳转走，直到出现cls这个界面 */
    public static <T extends Activity> T follow(Class<T> cls, long millis) {
        // A one-element array lets the lambda keep the latest screen, since a lambda cannot assign
        // a local.
        Activity[] shown = new Activity[1];
        until(() -> {
            Activity a = next();
            if (a != null) {
                shown[0] = a;
            }
            // Screens of other types are built and passed over; if cls never shows within millis,
            // until throws AssertionError.
            return cls.isInstance(shown[0]);
        }, millis);
        return cls.cast(shown[0]);
    }

    /** 跑完主线程上已到时的消息 */
    public static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** 让布局和短动画跑50毫秒 */
    public static void frames() {
        // Unlike idle, this moves the looper clock on 50 ms, so delayed posts such as animation
        // steps run.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
    }

    /** 点一下再跑主线程：ButterKnife的点击要等主线程跑过它post的恢复任务，下一次点击才有效；返回点击有没有人接 */
    public static boolean click(View v) {
        boolean handled = v.performClick();
        idle();
        return handled;
    }

    public static boolean click(Activity a, int id) {
        return click(a.findViewById(id));
    }

    /** root下点文字为label的控件 */
    public static void clickText(View root, String label) {
        View v = withText(root, label);
        if (v == null) {
            throw new AssertionError("no " + label);
        }
        click(v);
    }

    /** root下（含root）第一个显示text的TextView，没有则null */
    public static View withText(View root, String text) {
        // Depth-first, the node itself before its children, so the first match in layout order
        // wins.
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString())) {
            return root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = withText(((ViewGroup) root).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /** root下id这个TextView的文字；root为null（如列表里还没有这一行）时为null */
    public static String text(View root, int id) {
        return root == null ? null : ((TextView) root.findViewById(id)).getText().toString();
    }

    public static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** 在id这个输入框里填上s */
    public static void type(Activity a, int id, String s) {
        ((TextView) a.findViewById(id)).setText(s);
    }

    /** 手指在下拉刷新上往下拖再松手；圆圈移入的动画结束时才通知刷新，Robolectric不画界面、动画走不完，这里替它结束 */
    public static void pullToRefresh(SwipeRefreshLayout swipe) {
        long t = SystemClock.uptimeMillis();
        float x = swipe.getWidth() / 2f;
        // The finger starts 50 px down and moves 40 px ten times, 10 ms apart, so the pull totals
        // 400 px before ACTION_UP at 450.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 50, 0));
        for (int i = 1; i <= 10; i++) {
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, 50 + 40 * i, 0));
        }
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 120, MotionEvent.ACTION_UP, x, 450, 0));
        if (!swipe.isRefreshing()) {
            throw new AssertionError("pull did not start refreshing");
        }
        try {
            // mRefreshListener is a private field of the support library's SwipeRefreshLayout; its
            // onAnimationEnd is called with null to send the refresh.
            Field end = SwipeRefreshLayout.class.getDeclaredField("mRefreshListener");
            end.setAccessible(true);
            ((Animation.AnimationListener) end.get(swipe)).onAnimationEnd(null);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /** 把界面画成PNG（Robolectric原生图形模式下是真实像素） */
    public static void screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        // The decor view must already be laid out, since a zero width or height makes createBitmap
        // throw.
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
            // The interrupt flag is restored so callers can still see it.
            Thread.currentThread().interrupt();
        }
    }
}
