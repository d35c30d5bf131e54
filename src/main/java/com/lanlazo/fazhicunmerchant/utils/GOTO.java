package com.lanlazo.fazhicunmerchant.utils;

import android.app.Activity;
import android.content.Intent;

/**
 * 界面跳转
 */
public class GOTO {

    public static void execute(Activity from, Class<?> to) {
        execute(from, to, new Intent(), false);
    }

    public static void execute(Activity from, Class<?> to, boolean finishCurrent) {
        execute(from, to, new Intent(), finishCurrent);
    }

    public static void execute(Activity from, Class<?> to, Intent intent) {
        execute(from, to, intent, false);
    }

    /**
     * The given intent keeps its extras and flags; only its target is set. finishCurrent closes
     * the calling screen. Callers off the main thread (a TimerTask) are moved onto it.
     */
    public static void execute(final Activity from, Class<?> to, final Intent intent, final boolean finishCurrent) {
        intent.setClass(from, to);
        from.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                from.startActivity(intent);
                if (finishCurrent) from.finish();
            }
        });
    }
}
