/*
 * Tests the finance tab of MainActivity and the date-range history in MoneyDetailsActivity:
 * totals, row contents, paging, the start-after-end check and failed replies. Both lists share the
 * helpers. rows counts adapter items, and row scrolls a position into view before reading it. drag
 * pulls the refresh layout down to reload page one or up to load the next page, and pickDate sets
 * the three wheels of the date dialog. Paging is checked through item counts after each drag.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.os.SystemClock;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.NumberPicker;

import com.lanlazo.fazhicunmerchant.activity.InputCodeActivity;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyDetailsActivity;
import com.lanlazo.fazhicunmerchant.dialog.RemindDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static com.lanlazo.fazhicunmerchant.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/**
 * The finance tab, and the finance history by date range
 */
@RunWith(RobolectricTestRunner.class)
public class MoneyTest {

    @Before
    public void setUp() {
        Host.fresh();
        Host.login();
    }

    /**
     * Counts adapter items, so rows not yet laid out are included; in the history an empty result
     * still counts one item, the not-found header.
     */
    private static int rows(View root) {
        return ((RecyclerView) root.findViewById(R.id.money_recycler_view)).getAdapter().getItemCount();
    }

    ////第pos行里id的文字（行已排版在列表里）
    private static String row(View root, int pos, int id) {
        RecyclerView list = root.findViewById(R.id.money_recycler_view);
        // findViewHolderForAdapterPosition finds only bound rows, so the list is scrolled and the
        // looper run first; a far row would otherwise have no holder.
        list.scrollToPosition(pos);
        shadowOf(Looper.getMainLooper()).idle();
        return text(list.findViewHolderForAdapterPosition(pos).itemView, id);
    }

    ////先把列表滚到顶（下拉）或底（上拉），再用手指在刷新布局上竖直拖动dy像素
    private static void drag(View root, float dy) {
        RecyclerView list = root.findViewById(R.id.money_recycler_view);
        // Negative dy drags up from the bottom to load more; positive dy drags down from the top
        // to refresh.
        list.scrollToPosition(dy > 0 ? 0 : list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        View layout = root.findViewById(R.id.refresh_layout);
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f;
        float y = layout.getHeight() / 2f;
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 10; i++) {
            // Ten moves of dy/10 from the layout's centre: with dy = -400 the finger rises 40 px a
            // step and lifts 400 px above the centre.
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y + dy * i / 10, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y + dy, 0));
        // the bar stays at least 1 s before it can be pulled again
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
    }

    private static void wheels(View v, List<NumberPicker> out) {
        // Collected depth-first in layout order; pickDate takes the three it finds as year, month
        // and day.
        if (v instanceof NumberPicker) {
            out.add((NumberPicker) v);
        } else if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                wheels(((ViewGroup) v).getChildAt(i), out);
            }
        }
    }

    ////点开日期框，把年、月、日滚轮转到给定值，再点确定
    private static void pickDate(MoneyDetailsActivity a, int id, int year, int month, int day) {
        shadowOf(Looper.getMainLooper()).idle();
        a.findViewById(id).performClick();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> list = new ArrayList<>();
        wheels(dialog.getWindow().getDecorView(), list);
        // Exactly three wheels are expected, or the year, month, day mapping would not hold.
        assertEquals(3, list.size());
        int[] values = {year, month, day};
        for (int i = 0; i < 3; i++) {
            NumberPicker p = list.get(i);
            int old = p.getValue();
            p.setValue(values[i]);
            // NumberPicker.setValue does not notify its listener, so the change is passed on by
            // hand with the old and new value, as a scroll would.
            shadowOf(p).getOnValueChangeListener().onValueChange(p, old, values[i]);
        }
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void financeTabShowsTodayAndPagesIncome() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity main = c.get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_order);
        // Selecting the bottom item creates the "caiwu" fragment; the wait covers its transaction.
        Host.until(() -> main.getSupportFragmentManager().findFragmentByTag("caiwu") != null, 5000);
        Fragment fragment = main.getSupportFragmentManager().findFragmentByTag("caiwu");
        View tab = fragment.getView();
        Host.until(() -> rows(tab) == 10, 10000);
        // nothing taken today yet; the list holds every income, newest first, 10 a page
        assertEquals("¥0.00", text(tab, R.id.money_income));
        assertEquals("0", text(tab, R.id.money_order));
        assertEquals("O202405180001", row(tab, 0, R.id.money_item_order));
        assertEquals("精剪洗吹", row(tab, 0, R.id.money_item_name));
        assertEquals("[洗剪吹]", row(tab, 0, R.id.money_item_type));
        assertEquals("2024-05-18 15:20", row(tab, 0, R.id.money_item_time));
        assertEquals("+38.00", row(tab, 0, R.id.money_item_money));

        // Load-more adds the remaining 4 rows, 14 in all; refreshing drops back to the 10 of page
        // one.
        drag(tab, -400);
        Host.until(() -> rows(tab) == 14, 10000);
        drag(tab, 400);
        Host.until(() -> rows(tab) == 10, 10000);

        // a voucher redeemed at the counter shows up as today's takings when the tab comes back,
        // and the list starts again from page 1
        drag(tab, -400);
        Host.until(() -> rows(tab) == 14, 10000);
        // Stopping MainActivity and restarting it after the redemption is what makes the tab fetch
        // again.
        c.pause().stop();
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.input_edit_code)).setText("6001000001");
        // The code is checked, its details shown, then confirmed; the remind dialog marks that the
        // reply came back.
        input.findViewById(R.id.input_txt_yanzheng).performClick();
        Host.until(() -> input.findViewById(R.id.input_code_details).getVisibility() == View.VISIBLE, 10000);
        input.findViewById(R.id.code_txt_botton).performClick();
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof RemindDialog, 10000);
        c.restart().resume();
        // After resume today's takings read 38.00 with one order, and the 14-row list is cut back
        // to the first 10, led by the new order.
        Host.until(() -> "¥38.00".equals(text(tab, R.id.money_income)), 10000);
        assertEquals("1", text(tab, R.id.money_order));
        Host.until(() -> rows(tab) == 10 && "O202405200001".equals(row(tab, 0, R.id.money_item_order)), 10000);

        tab.findViewById(R.id.money_lishi).performClick();
        assertEquals(MoneyDetailsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void historyChecksRangeAndPages() {
        MoneyDetailsActivity a = Robolectric.buildActivity(MoneyDetailsActivity.class).setup().get();
        View root = a.getWindow().getDecorView();
        // Both dates default to today, formatted as on screen with the China locale.
        String today = new SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA).format(new Date());
        assertEquals(today, text(root, R.id.details_txt_start));
        assertEquals(today, text(root, R.id.details_txt_end));
        // today has no income: zero totals and the not-found header
        Host.until(() -> "0".equals(text(root, R.id.details_order)), 10000);
        assertEquals("¥ 0.00", text(root, R.id.details_income));
        assertEquals(1, rows(root));

        // An end date before the start date is refused on submit with a toast, and no dialog is
        // left showing.
        pickDate(a, R.id.details_end, 2024, 5, 18);
        assertEquals("2024年05月18日", text(root, R.id.details_txt_end));
        a.findViewById(R.id.details_post).performClick();
        assertEquals("开始时间不能大于结束时间", ShadowToast.getTextOfLatestToast());
        assertFalse(ShadowDialog.getLatestDialog().isShowing());

        pickDate(a, R.id.details_start, 2024, 4, 1);
        assertEquals("2024年04月01日", text(root, R.id.details_txt_start));
        a.findViewById(R.id.details_post).performClick();
        // From 2024-04-01 to 2024-05-18 the first page shows 8 rows, while the totals count 14
        // orders and 1902.00.
        Host.until(() -> rows(root) == 8, 10000);
        assertEquals("¥ 1902.00", text(root, R.id.details_income));
        assertEquals("14", text(root, R.id.details_order));
        assertEquals("O202405180001", row(root, 0, R.id.money_item_order));

        drag(root, -400);
        Host.until(() -> rows(root) == 14, 10000);
        // The 14th row is the oldest order, so the list runs newest first.
        assertEquals("O202404010001", row(root, 13, R.id.money_item_order));
        drag(root, 400);
        Host.until(() -> rows(root) == 8, 10000);
        // a new query after load-more starts again from page 1
        drag(root, -400);
        Host.until(() -> rows(root) == 14, 10000);
        // A new query after load-more resets the list to its first page.
        a.findViewById(R.id.details_post).performClick();
        Host.until(() -> rows(root) == 8, 10000);
    }

    @Test
    public void financeSurvivesFailedReplies() {
        String net = "网络连接失败，请稍后重试";
        // the tab: no network on the first load, then a reply without data
        Host.server().breakPath("/s1/finance/list", null);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_order);
        Host.untilToast(net);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // A reply with code 200 but no data, fetched by a downward drag, gives the format toast.
        Host.server().breakPath("/s1/finance/list", "{\"code\":200}");
        drag(main.getSupportFragmentManager().findFragmentByTag("caiwu").getView(), 400);
        Host.untilToast("数据格式异常");

        // history: no network on open and on a query, then a reply without a number
        Host.server().breakPath("/s1/finance/history", null);
        ShadowToast.reset();
        MoneyDetailsActivity a = Robolectric.buildActivity(MoneyDetailsActivity.class).setup().get();
        Host.untilToast(net);
        // Toasts are cleared between steps so each wait sees a new one.
        ShadowToast.reset();
        a.findViewById(R.id.details_post).performClick();
        Host.untilToast(net);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // Empty income and an empty list inside data give the structure toast, and the dialog
        // still closes.
        Host.server().breakPath("/s1/finance/history", "{\"code\":200,\"data\":{\"one\":{\"Today_income\":\"\"},\"two\":[]}}");
        a.findViewById(R.id.details_post).performClick();
        Host.untilToast("数据结构异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
