/*
 * Static helpers shared by screens: toasts, the title-bar back button, swipe-refresh wiring by
 * fixed id, string checks and splitting, down-sampled bitmap loading, and a bottom wheel picker
 * built in code. Nothing is stored between calls; each method works only on the views or values
 * passed in. The id-based helpers expect R.id.back or R.id.swipe_refresh_layout in the layout, and
 * only swipFinsh checks whether the view is missing.
 */
package com.lanlazo.fazhicunmerchant.utils;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlazo.fazhicunmerchant.R;
import com.lanlazo.fazhicunmerchant.model.HairdTypeModel;
import com.lanlazo.fazhicunmerchant.utils.pickerview.WheelAdapter;
import com.lanlazo.fazhicunmerchant.utils.pickerview.WheelView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 常用工具
 */
public class ToolUitl {

    public static void show(Context context, String msg) {
        show(context, msg, Toast.LENGTH_SHORT);
    }

    public static void show(Context context, String msg, int duration) {
        Toast.makeText(context, msg, duration).show();
    }

    /**
     * 标题栏返回键关闭当前界面
     */
    public static void back(final Activity activity) {
        // Precondition: the activity's content must contain a view with id back, otherwise
        // findViewById returns null and this call fails.
        activity.findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
    }

    /**
     * 为 root 下的下拉刷新设置监听
     */
    public static void swipStart(View root, SwipeRefreshLayout.OnRefreshListener listener) {
        ((SwipeRefreshLayout) root.findViewById(R.id.swipe_refresh_layout)).setOnRefreshListener(listener);
    }

    /**
     * 停止 root 下的下拉刷新动画；MoneyDetailsActivity 的布局里没有它
     */
    public static void swipFinsh(View root) {
        // findViewById returns null when the layout has no such view, so the null check comes
        // before the animation is stopped.
        SwipeRefreshLayout swipe = root.findViewById(R.id.swipe_refresh_layout);
        if (swipe != null) swipe.setRefreshing(false);
    }

    /**
     * null、""、"null"、"0" 都算空
     */
    public static boolean isNull(String s) {
        // The match is exact, so " 0", "0.0" and "NULL" are not empty. "0" counts as empty even
        // though it is a valid number.
        return s == null || s.equals("") || s.equals("null") || s.equals("0");
    }

    /**
     * 两个 json 相同即未修改
     */
    public static boolean isUnchanged(String json, String startJson) {
        // TextUtils.equals treats two nulls as equal and null versus "" as different.
        return TextUtils.equals(json, startJson);
    }

    /**
     * 按分隔符拆分，例如 "a.png,b.png" 得到两项；null 或 "" 得到空表。返回的表可修改
     */
    public static List<String> getListByString(String s, String separator) {
        List<String> list = new ArrayList<>();
        // Skipping empty input avoids split returning a one-element list holding "".
        if (s != null && !s.equals("")) {
            // Pattern.quote makes the separator literal, so "." splits on dots and not on every
            // character. split drops trailing empty pieces, so "a,b," gives two items.
            Collections.addAll(list, s.split(Pattern.quote(separator)));
        }
        return list;
    }

    /**
     * 按宽高缩小读取本地图片，失败返回 null
     */
    public static Bitmap decodeSampledBitmapFromResource(String path, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // First pass: only the size is read into options and no pixels are allocated. If the file
        // cannot be decoded, the sizes stay negative and the loop below does not run.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        int inSampleSize = 1;
        // Doubles the sample size while the halved image still covers both requested sides.
        // Example: 4000x3000 for 1000x700 goes 2000x1500 (ok, 2), 1000x750 (ok, 4), 500x375
        // (fails), so it decodes at 4, giving 1000x750.
        while (options.outWidth / (inSampleSize * 2) >= reqWidth && options.outHeight / (inSampleSize * 2) >= reqHeight) {
            inSampleSize *= 2;
        }
        options.inSampleSize = inSampleSize;
        // Must be cleared, or the second decode would again return only bounds and no bitmap.
        options.inJustDecodeBounds = false;
        return BitmapFactory.decodeFile(path, options);
    }

    /**
     * 按屏幕大小读取本地图片，失败返回 null
     */
    public static Bitmap loadImage(String path, Context context) {
        DisplayMetrics dm = context.getResources().getDisplayMetrics();
        // The target is the screen size, so an image is sampled down only while both of its sides
        // stay at least as large as the screen.
        return decodeSampledBitmapFromResource(path, dm.widthPixels, dm.heightPixels);
    }

    /**
     * 底部滚轮选择，确定后回调选中的下标
     */
    public static void alertBottomWheelOption(Context context, final ArrayList<HairdTypeModel> list, final OnWheelViewClick click) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        final WheelView wheelView = new WheelView(context);
        wheelView.setAdapter(new WheelAdapter<String>() {
            @Override
            public int getItemsCount() {
                return list.size();
            }

            @Override
            public String getItem(int index) {
                return list.get(index).getPickerViewText();
            }

            @Override
            public int indexOf(String o) {
                // Linear search by shown text. The first match wins when two items share a text,
                // and -1 means no match.
                for (int i = 0; i < list.size(); i++) {
                    if (TextUtils.equals(o, list.get(i).getPickerViewText())) return i;
                }
                return -1;
            }
        });

        int padding = DisplayUtil.dp2px(context, 15);
        TextView cancel = new TextView(context);
        cancel.setText("取消");
        cancel.setPadding(padding, padding, padding, padding);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        TextView confirm = new TextView(context);
        confirm.setText("确定");
        confirm.setTextColor(Color.parseColor("#347eed"));
        confirm.setPadding(padding, padding, padding, padding);
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismisses first, then reports the wheel's current index, which points into the
                // same list that was passed in.
                dialog.dismiss();
                click.onClick(v, wheelView.getCurrentItem());
            }
        });
        LinearLayout bar = new LinearLayout(context);
        // Weight 1 lets the cancel label take the spare width, which pushes confirm to the right
        // end of the bar.
        bar.addView(cancel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        bar.addView(confirm);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.addView(bar);
        content.addView(wheelView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        dialog.setContentView(content);

        Window window = dialog.getWindow();
        // A plain background drops the dialog frame, so the sheet spans the full width.
        window.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Bottom gravity together with the full-width layout anchors the sheet to the bottom edge
        // of the screen.
        window.setGravity(Gravity.BOTTOM);
        window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        dialog.show();
    }

    /**
     * Receives the confirm view and the chosen index into the list given to
     * alertBottomWheelOption.
     */
    public interface OnWheelViewClick {
        void onClick(View view, int postion);
    }
}
