/*
 * Builds a dialog of NumberPicker wheels for year, month, day and optionally hour and minute, all
 * bound to one Calendar, selected. Each wheel change updates selected. refresh then clamps it into
 * the start–end range and recomputes every wheel's bounds: a field is narrowed by the range only
 * while all higher fields equal the range edge. showSpecificTime and setIsLoop take effect on the
 * next show, which rebuilds the wheels each time.
 */
package com.lanlazo.fazhicunmerchant.utils.datepicker;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.NumberPicker;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * 日期(时间)选择框：年月日(时分)几个滚轮，只能选startDate到endDate之间的时间，
 * 确定后把选中的时间以"yyyy-MM-dd HH:mm"交给ResultHandler
 */
public class CustomDatePicker {
    private SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA);
    private Context context;
    private ResultHandler handler;
    private Calendar startTime = Calendar.getInstance();
    private Calendar endTime = Calendar.getInstance();
    ////当前选中的时间
    private Calendar selected = Calendar.getInstance();
    private boolean showTime = false;
    private boolean isLoop = true;
    private NumberPicker year, month, day, hour, minute;

    public interface ResultHandler {
        void handle(String time);
    }

    /**
     * startDate、endDate格式为"yyyy-MM-dd HH:mm"
     */
    public CustomDatePicker(Context context, ResultHandler handler, String startDate, String endDate) {
        this.context = context;
        this.handler = handler;
        // An unparsable bound leaves that Calendar at construction time, with seconds and
        // milliseconds cleared.
        parse(startDate, startTime);
        parse(endDate, endTime);
    }

    /**
     * true时显示时、分滚轮，false时只选日期
     */
    public void showSpecificTime(boolean show) {
        showTime = show;
    }

    /**
     * 滚轮是否循环滚动
     */
    public void setIsLoop(boolean isLoop) {
        this.isLoop = isLoop;
    }

    /**
     * 弹出选择框，time("yyyy-MM-dd HH:mm")为初始选中的时间
     */
    public void show(String time) {
        // Seeding with the start time means an unparsable initial time falls back to the range
        // start, not to an earlier selection.
        selected.setTimeInMillis(startTime.getTimeInMillis());
        parse(time, selected);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.HORIZONTAL);
        year = addPicker(layout, Calendar.YEAR);
        month = addPicker(layout, Calendar.MONTH);
        day = addPicker(layout, Calendar.DAY_OF_MONTH);
        if (showTime) {
            hour = addPicker(layout, Calendar.HOUR_OF_DAY);
            minute = addPicker(layout, Calendar.MINUTE);
        } else {
            // Null entries tell refresh to skip these wheels; the hidden hour and minute still
            // take part in the range clamp.
            hour = null;
            minute = null;
        }
        refresh();
        new AlertDialog.Builder(context)
                .setView(layout)
                .setNegativeButton("取消", null)
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        handler.handle(format.format(selected.getTime()));
                    }
                })
                .show();
    }

    private void parse(String time, Calendar calendar) {
        try {
            // SimpleDateFormat is lenient by default, so month 13 rolls into the next year instead
            // of failing.
            calendar.setTime(format.parse(time));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        calendar.set(Calendar.SECOND, 0);
        calendar.set(Calendar.MILLISECOND, 0);
    }

    private NumberPicker addPicker(LinearLayout layout, final int field) {
        NumberPicker picker = new NumberPicker(context);
        // Blocking descendant focus keeps the wheel's inner text field from taking typed input.
        picker.setDescendantFocusability(NumberPicker.FOCUS_BLOCK_DESCENDANTS);
        picker.setOnValueChangedListener(new NumberPicker.OnValueChangeListener() {
            @Override
            public void onValueChange(NumberPicker picker, int oldVal, int newVal) {
                if (field == Calendar.MONTH) {
                    // The month wheel shows 1–12 while Calendar months run 0–11.
                    newVal = newVal - 1;
                }
                if (field == Calendar.YEAR || field == Calendar.MONTH) {
                    ////换年换月时日子不能超过该月天数，如3月31日换到2月得到2月28日
                    Calendar c = (Calendar) selected.clone();
                    // Moving to day 1 first keeps the change from overflowing: Jan 31 moved
                    // straight to February would roll into March.
                    c.set(Calendar.DAY_OF_MONTH, 1);
                    c.set(field, newVal);
                    int max = c.getActualMaximum(Calendar.DAY_OF_MONTH);
                    c.set(Calendar.DAY_OF_MONTH, Math.min(selected.get(Calendar.DAY_OF_MONTH), max));
                    selected.setTimeInMillis(c.getTimeInMillis());
                } else {
                    // Set directly, because refresh limits these wheels to values that are valid
                    // for the current month and range.
                    selected.set(field, newVal);
                }
                refresh();
            }
        });
        layout.addView(picker, new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        return picker;
    }

    /**
     * 把选中时间限制在范围内，再按它重设每个滚轮的上下限和当前值
     */
    private void refresh() {
        // Clamping runs before the bounds so that no wheel is handed a value outside its limits.
        if (selected.before(startTime)) {
            selected.setTimeInMillis(startTime.getTimeInMillis());
        }
        if (selected.after(endTime)) {
            selected.setTimeInMillis(endTime.getTimeInMillis());
        }
        // True only while every higher field so far equals the range start (or end), which is when
        // the next field gets range limits instead of calendar limits.
        boolean atStart = true;
        boolean atEnd = true;
        int[] fields = {Calendar.YEAR, Calendar.MONTH, Calendar.DAY_OF_MONTH, Calendar.HOUR_OF_DAY, Calendar.MINUTE};
        NumberPicker[] pickers = {year, month, day, hour, minute};
        for (int i = 0; i < fields.length; i++) {
            int field = fields[i];
            // Example: range 2020-03-15 to 2021-06-01 with 2020 selected. Year shows 2020–2021 and
            // month shows 3–12; day starts at 15 only when March is chosen.
            int min = atStart ? startTime.get(field) : selected.getActualMinimum(field);
            int max = atEnd ? endTime.get(field) : selected.getActualMaximum(field);
            int value = selected.get(field);
            atStart = atStart && value == startTime.get(field);
            atEnd = atEnd && value == endTime.get(field);
            NumberPicker picker = pickers[i];
            if (picker == null) {
                continue;
            }
            ////月份显示1-12
            int shift = field == Calendar.MONTH ? 1 : 0;
            picker.setMinValue(min + shift);
            picker.setMaxValue(max + shift);
            // Set after the bounds, because NumberPicker clamps a value to its current min and
            // max.
            picker.setValue(value + shift);
            picker.setWrapSelectorWheel(isLoop);
        }
    }
}
