/*
 * Launches LaunchActivity against the server from Host and follows each newly started activity
 * until one settles, then names it and captures it.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;

/**
 * 启动：起桩服务器，像桌面启动器一样打开LaunchActivity，跟到第一个停住的界面，打印其名字并截图到target/start.png。
 * 不在常规测试里运行：mvn test -Dtest=Start
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        Host.server();
        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER);
        Activity screen = Robolectric.buildActivity(LaunchActivity.class, launcher).setup().get();
        // quiet marks when the screen last changed. The loop ends once the screen is not finishing
        // and 2000 ms have passed without a change, and in any case after 30000 ms. Example: if a
        // screen is replaced at 800 ms and nothing follows, the loop ends near 2800 ms.
        long quiet = System.currentTimeMillis();
        long end = quiet + 30000;
        while ((screen.isFinishing() || System.currentTimeMillis() - quiet < 2000) && System.currentTimeMillis() < end) {
            Host.until(() -> true, 0);
            // Host.next yields an activity started since the last call, or null. Each new one
            // becomes the screen and restarts the quiet period.
            Activity next = Host.next();
            if (next != null) {
                screen = next;
                quiet = System.currentTimeMillis();
            }
            Host.sleep(50);
        }
        System.out.println("Screen shown: " + screen.getClass().getName());
        Host.screenshot(screen, new File("target/start.png"));
        System.out.println("Screenshot: target/start.png");
    }
}
