/*
 * Sets the status bar color and icon shade for an activity window. setFragmentRelativeAllColor
 * makes the bar transparent or dimmed black and lets the page draw beneath it. It then pads the
 * page's top by the bar height through a window insets listener, registered once per page view.
 * setColor fills the bar with a color darkened by alpha and picks the icon shade by brightness.
 * Both calls replace the decor view's whole system UI flag set, so the flags of whichever call
 * runs last win.
 */
package com.lanlazo.fazhicunmerchant.utils.statusbar;

import android.app.Activity;
import android.graphics.Color;
import android.support.v4.graphics.ColorUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowInsets;
import android.view.WindowManager;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

/**
 * 状态栏颜色
 */
public class StatusBarUtil {

    // Pages whose padding already follows the status bar, so repeated calls do not add it twice.
    private static final Set<View> padded = Collections.newSetFromMap(new WeakHashMap<View, Boolean>());

    /**
     * 透明状态栏，页面背景延伸到状态栏下，状态栏图标为黑色
     */
    public static void setFragmentRelativeAllColor(Activity activity, View root) {
        setFragmentRelativeAllColor(activity, root, 0);
    }

    /**
     * 同上，状态栏再盖一层透明度为 alpha（0~255）的黑色；alpha 大于 0 时图标为白色
     *
     * @param root 界面的 decorView 或 fragment 的根布局
     */
    public static void setFragmentRelativeAllColor(Activity activity, View root, int alpha) {
        Window window = activity.getWindow();
        // setStatusBarColor takes effect only with FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS set and the
        // translucent flag cleared, hence both calls come before it.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(Color.argb(alpha, 0, 0, 0));
        int flags = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
        if (alpha == 0) flags |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        window.getDecorView().setSystemUiVisibility(flags);
        // The page root (not the decor view) adds the status bar height to its own top padding.
        View page = root;
        if (root == window.getDecorView()) {
            page = ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        }
        if (padded.add(page)) {
            // The padding before any inset is captured once, so each inset dispatch sets top to
            // that value plus the bar height instead of adding again.
            final int top = page.getPaddingTop();
            page.setOnApplyWindowInsetsListener(new View.OnApplyWindowInsetsListener() {
                @Override
                public WindowInsets onApplyWindowInsets(View v, WindowInsets insets) {
                    v.setPadding(v.getPaddingLeft(), top + insets.getSystemWindowInsetTop(), v.getPaddingRight(), v.getPaddingBottom());
                    return insets;
                }
            });
        }
        // Asks for a new inset dispatch so the listener runs now, also on later calls for a page
        // already registered.
        page.requestApplyInsets();
    }

    /**
     * 纯色状态栏：color 上盖一层透明度为 alpha（0~255）的黑色；浅色时图标为黑色
     */
    public static void setColor(Activity activity, int color, int alpha) {
        Window window = activity.getWindow();
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        // keep is the share of each channel left after the black layer. For example, white with
        // alpha 51 gives keep 0.8 and channels of 204, and the +0.5 rounds instead of truncating.
        float keep = 1 - alpha / 255f;
        int mixed = Color.rgb((int) (Color.red(color) * keep + 0.5f), (int) (Color.green(color) * keep + 0.5f), (int) (Color.blue(color) * keep + 0.5f));
        window.setStatusBarColor(mixed);
        // A mix of 204,204,204 has luminance about 0.6, above 0.5, so the light-bar flag turns the
        // icons dark.
        window.getDecorView().setSystemUiVisibility(ColorUtils.calculateLuminance(mixed) > 0.5 ? View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : 0);
    }
}
