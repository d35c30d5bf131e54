package com.lanlazo.fazhicunmerchant.activity;

import android.app.Activity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * activity管理器：exit() 关闭所有加入的界面
 */
public class ActivityManager {

    private static ActivityManager instance;
    // Weak references, so a closed screen is never kept alive here; nothing calls a remove.
    private final List<WeakReference<Activity>> activities = new ArrayList<>();

    public static synchronized ActivityManager getInstance() {
        if (instance == null) {
            instance = new ActivityManager();
        }
        return instance;
    }

    public void addActivity(Activity activity) {
        // Drops the screens that are already gone before adding the new one.
        Iterator<WeakReference<Activity>> it = activities.iterator();
        while (it.hasNext()) {
            Activity a = it.next().get();
            if (a == null || a.isFinishing() || a.isDestroyed()) it.remove();
        }
        activities.add(new WeakReference<>(activity));
    }

    ////退出应用程序
    public void exit() {
        for (WeakReference<Activity> ref : activities) {
            Activity a = ref.get();
            if (a != null && !a.isFinishing()) a.finish();
        }
        activities.clear();
    }
}
