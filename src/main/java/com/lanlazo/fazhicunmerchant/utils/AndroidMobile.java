/*
 * Reads the app's own versionName and formats money amounts as text.
 */
package com.lanlazo.fazhicunmerchant.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import java.text.DecimalFormat;

public class AndroidMobile {

    /**
     * 当前版本号（versionName）
     */
    public static String versionName(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            // Returns an empty string instead of throwing the checked exception.
            return "";
        }
    }

    /**
     * 金额保留两位小数，例如 12.5 显示为 12.50
     */
    public static String NumberFormat(double money) {
        // Pads to two decimals and rounds longer values half-even.
        return new DecimalFormat("0.00").format(money);
    }
}
