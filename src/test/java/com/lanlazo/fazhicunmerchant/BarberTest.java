/*
 * Robolectric tests that drive the technician list, details and add/edit screens against the
 * backend reached through Host, and use plain form posts through onServer to seed or change data
 * as a second device would. Each test starts from Host.fresh() and Host.login(), builds activities
 * with Robolectric, and advances the main looper with rows, pull, frames and Host.until until the
 * UI reaches the expected state. Failures come from Host.server().breakPath on one endpoint. After
 * each one the tests expect the network-error toast, a dismissed spinner dialog and a screen that
 * stays open.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.lanlazo.fazhicunmerchant.activity.HairdActivity;
import com.lanlazo.fazhicunmerchant.activity.HairdAddActivity;
import com.lanlazo.fazhicunmerchant.activity.HairdDetailsActivity;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.time.Duration;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import static com.lanlazo.fazhicunmerchant.Host.frames;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static com.lanlazo.fazhicunmerchant.Host.type;
import static com.lanlazo.fazhicunmerchant.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Technicians (list, details, delete, add, edit) */
@RunWith(RobolectricTestRunner.class)
public class BarberTest {

    /**
     * Every test starts from this reset-then-login state, and the counts asserted below depend on
     * it: two seeded technicians with ids 12 and 13, and the next added one getting id 14.
     */
    @Before
    public void setUp() {
        Host.fresh();
        Host.login();
    }

    /**
     * The seed holds 2 technicians, so ten additions make 12. A pull down (dir 1) after load-more
     * must reload page 1 and drop back to 10 rows instead of adding to the 12.
     */
    @Test
    public void listPagesTenAndPullsReloadOrAppend() throws IOException {
        // 12 technicians: page 1 holds 10, load-more appends the last 2
        for (int i = 1; i <= 10; i++) {
            addOnServer("技师" + i);
        }
        HairdActivity a = Robolectric.buildActivity(HairdActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.haird_recycler_view);
        // The first row is still a seeded technician, so technicians added on the server come
        // after the seeded ones in the list.
        rows(list, 10);
        View first = list.getChildAt(0);
        assertEquals("阿杰", text(first, R.id.haird_act_name));
        assertEquals("设计总监", text(first, R.id.haird_act_type));
        assertEquals("8年", text(first, R.id.haird_act_old));

        // The pull up is made from the list's end, after frames() lets the scroll take effect, so
        // the drag counts as load-more.
        list.scrollToPosition(9);
        frames();
        pull(a.findViewById(R.id.refresh_layout), -1);
        rows(list, 12);
        list.scrollToPosition(0);
        frames();
        // Scrolled back to the top, the same kind of drag downwards is a refresh, which must
        // replace the rows rather than add to them.
        pull(a.findViewById(R.id.refresh_layout), 1);
        rows(list, 10);

        // a row opens the details of that technician
        click(list.getChildAt(0));
        // follow picks up the details activity that the row click started; the name only appears
        // once its own load has answered.
        HairdDetailsActivity d = Host.follow(HairdDetailsActivity.class, 5000);
        Host.until(() -> "阿杰".equals(text(d, R.id.haird_details_name)), 10000);
    }

    @Test
    public void listKeepsPagesWhenLoadFailsOrOverlaps() throws IOException {
        for (int i = 1; i <= 10; i++) {
            addOnServer("技师" + i);
        }
        HairdActivity a = Robolectric.buildActivity(HairdActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.haird_recycler_view);
        rows(list, 10);
        // load-more fails: once the network is back, load-more still brings page 2
        Host.server().breakPath("/s1/barber/list", null);
        list.scrollToPosition(9);
        frames();
        pull(a.findViewById(R.id.refresh_layout), -1);
        // The sleep and frames let the failing load-more request finish and its failure be handled
        // before the data is rebuilt.
        Host.sleep(1000);
        frames();
        // fresh() resets the backend and drops the ten additions, so they are added again to make
        // page 2 exist when the pull is repeated; the test expects the list path to answer
        // normally again from here.
        Host.fresh();
        for (int i = 1; i <= 10; i++) {
            addOnServer("技师" + i);
        }
        pull(a.findViewById(R.id.refresh_layout), -1);
        // Exactly 12 rows means the retry asked for page 2 again and did not skip ahead after the
        // failed attempt.
        rows(list, 12);

        // another screen's save reloads page 1, and load-more starts before that reply:
        // page 1 still replaces the rows instead of being appended to them
        HairdActivity b = Robolectric.buildActivity(HairdActivity.class).setup().get();
        RecyclerView list2 = b.findViewById(R.id.haird_recycler_view);
        rows(list2, 10);
        list2.scrollToPosition(9);
        frames();
        EventBus.getDefault().post("refreshHaird");
        // drag is used instead of pull so that no main-thread run delivers the page-1 reply before
        // the load-more begins.
        drag(b.findViewById(R.id.refresh_layout), -1);
        Host.sleep(1000);
        frames();
        // Page 1 appended to the 10 shown rows would give 20 or more, so any count up to 12 shows
        // the reload replaced the rows.
        assertTrue(list2.getAdapter().getItemCount() <= 12);
    }

    @Test
    public void detailsFailuresCloseSpinnerAndSayWhy() {
        // delete fails: the spinner closes, a message shows, the details stay
        HairdDetailsActivity d = details("12");
        Host.until(() -> "阿杰".equals(text(d, R.id.haird_details_name)), 10000);
        Host.server().breakPath("/s1/barber/del", null);
        click(d.findViewById(R.id.haird_details_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_ture));
        Host.untilToast(NET_ERROR);
        // The latest dialog here is the spinner shown after the confirm dialog, so not showing
        // means it was dismissed when the request failed.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(d.isFinishing());

        // loading fails: the same, and edit has nothing to open
        ShadowToast.reset();
        Host.server().breakPath("/s1/barber/get-info", null);
        HairdDetailsActivity e = details("12");
        Host.untilToast(NET_ERROR);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        click(e.findViewById(R.id.haird_details_update));
        // With no details loaded, the edit button must start no activity, so Host.next() has
        // nothing to return.
        assertNull(Host.next());
    }

    /**
     * Technician 12 has 5 services: 4 show with the arrow visible, and each arrow click toggles
     * between all 5 and the first 4. Technician 13 has only 2, so the arrow is gone.
     */
    @Test
    public void detailsArrowShowsMoreThanFourServices() {
        HairdDetailsActivity d = details("12");
        RecyclerView services = d.findViewById(R.id.recycler_view);
        View arrow = d.findViewById(R.id.haird_details_gengduo);
        rows(services, 4);
        assertEquals(View.VISIBLE, arrow.getVisibility());
        assertEquals("8年", text(d, R.id.details_old));
        assertEquals("精剪洗吹", text(services.getChildAt(0), R.id.info_service_name));
        assertEquals("38元", text(services.getChildAt(0), R.id.info_service_price));
        click(arrow);
        rows(services, 5);
        click(arrow);
        rows(services, 4);

        HairdDetailsActivity two = details("13");
        rows(two.findViewById(R.id.recycler_view), 2);
        assertEquals(View.GONE, two.findViewById(R.id.haird_details_gengduo).getVisibility());
        assertEquals(View.VISIBLE, two.findViewById(R.id.haird_details_view).getVisibility());
    }

    @Test
    public void deleteAsksThenRemovesAndCloses() throws IOException {
        HairdActivity a = Robolectric.buildActivity(HairdActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.haird_recycler_view);
        // Only the two seeded technicians exist here; the second row is opened.
        rows(list, 2);
        click(list.getChildAt(1));
        HairdDetailsActivity d = Host.follow(HairdDetailsActivity.class, 5000);
        Host.until(() -> "小雅".equals(text(d, R.id.haird_details_name)), 10000);

        click(d.findViewById(R.id.haird_details_delete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除该技师吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_service_txt));
        // Cancel only closes the dialog; the details screen stays open and nothing is deleted.
        click(dialog.findViewById(R.id.dialog_service_quxiao));
        assertFalse(dialog.isShowing());
        assertFalse(d.isFinishing());

        click(d.findViewById(R.id.haird_details_delete));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_ture));
        Host.untilToast("删除成功");
        assertTrue(d.isFinishing());
        // The list activity below drops to 1 row without a manual pull, so the delete must make
        // the list reload.
        rows(list, 1);
        assertEquals("阿杰", text(list.getChildAt(0), R.id.haird_act_name));

        // the last one goes too (another device): a refresh shows the empty notice
        onServer("/s1/barber/del", "barber_id", "12");
        pull(a.findViewById(R.id.refresh_layout), 1);
        // frames() runs inside the wait so the empty-notice view gets laid out before withText
        // searches the list's views for it.
        Host.until(() -> {
            frames();
            return withText(list, "暂无数据") != null;
        }, 10000);
    }

    @Test
    public void addChecksEachFieldInOrderThenSaves() throws IOException {
        HairdActivity a = Robolectric.buildActivity(HairdActivity.class).setup().get();
        RecyclerView list = a.findViewById(R.id.haird_recycler_view);
        rows(list, 2);
        click(a.findViewById(R.id.img_right));
        HairdAddActivity add = Host.follow(HairdAddActivity.class, 5000);
        assertEquals("添加技师", text(add, R.id.toolbar_title));

        // a new technician has barber_id 0, which counts as none: a photo is required
        submitExpect(add, "请选择头像");
        // Each submit shows the first failing check, so filling one field at a time proves the
        // checks run in this exact order.
        pickAvatar(add);
        submitExpect(add, "请填写技师姓名");
        type(add, R.id.haird_add_name, "阿福");
        submitExpect(add, "请填写技师职位");
        type(add, R.id.haird_add_work, "发型师");
        submitExpect(add, "请填写工作年限");
        type(add, R.id.haird_add_old, "2");
        submitExpect(add, "请填写技师擅长的专业技能");
        type(add, R.id.haird_add_type, "剪发");
        submitExpect(add, "请填写技师介绍");
        type(add, R.id.haird_add_detail, "手稳心细。");
        submitExpect(add, "请添加服务项目");

        // two rows; row 1 is typed after row 2 was added, then row 2 is deleted
        ListView services = add.findViewById(R.id.haird_add_act_list);
        // Two clicks add two empty service rows. With only the first name filled, the completeness
        // check still fails.
        click(add.findViewById(R.id.haird_add_act_add));
        click(add.findViewById(R.id.haird_add_act_add));
        frames();
        assertEquals(2, services.getChildCount());
        ((EditText) services.getChildAt(0).findViewById(R.id.haird_add_list_name)).setText("洗剪吹");
        submitExpect(add, "服务项目请填写完整");
        ((EditText) services.getChildAt(0).findViewById(R.id.haird_add_list_price)).setText("30");
        // Removing the second row after the first was typed checks that the remaining row keeps
        // its typed name and price instead of being rebound empty.
        click(services.getChildAt(1).findViewById(R.id.haird_add_list_delete));
        frames();
        assertEquals(1, services.getChildCount());
        assertEquals("洗剪吹", text(services.getChildAt(0), R.id.haird_add_list_name));
        assertEquals("30", text(services.getChildAt(0), R.id.haird_add_list_price));

        click(add.findViewById(R.id.haird_add_act_post));
        confirm("确定提交技师信息吗？");
        Host.untilToast("保存成功");
        assertTrue(add.isFinishing());
        // The new technician is appended after the two seeded ones, and the list reloads after the
        // add screen finishes.
        rows(list, 3);
        assertEquals("阿福", text(list.getChildAt(2), R.id.haird_act_name));
        assertEquals("2年", text(list.getChildAt(2), R.id.haird_act_old));

        // The new technician is expected to get id 14, the next after the seeded 12 and 13.
        HairdDetailsActivity d = details("14");
        RecyclerView rowsOfNew = d.findViewById(R.id.recycler_view);
        rows(rowsOfNew, 1);
        assertEquals("洗剪吹", text(rowsOfNew.getChildAt(0), R.id.info_service_name));
        assertEquals("30元", text(rowsOfNew.getChildAt(0), R.id.info_service_price));
        // the picked photo was uploaded with it
        assertTrue(onServer("/s1/barber/get-info", "barber_id", "14").contains("\"pic_url\":\"upload/barber/"));
    }

    @Test
    public void editRefusesUnchangedThenUpdates() throws IOException {
        HairdDetailsActivity d = details("12");
        rows(d.findViewById(R.id.recycler_view), 4);
        click(d.findViewById(R.id.haird_details_update));
        HairdAddActivity edit = Host.follow(HairdAddActivity.class, 5000);
        // Opening edit finishes the details screen, so a new details activity is built below to
        // see the change.
        assertTrue(d.isFinishing());
        View root = edit.getWindow().getDecorView();
        assertEquals("技师编辑", text(root, R.id.toolbar_title));
        assertEquals("确认修改", text(root, R.id.haird_add_act_post));
        assertEquals(View.GONE, edit.findViewById(R.id.img_right).getVisibility());
        assertEquals("阿杰", text(root, R.id.haird_add_name));
        assertEquals("短发,油头,渐变", text(root, R.id.haird_add_type));
        frames();
        // The edit list holds all 5 services, whereas the details screen first shows 4.
        assertEquals(5, ((ListView) edit.findViewById(R.id.haird_add_act_list)).getChildCount());

        // Unchanged fields are refused before any dialog opens.
        submitExpect(edit, "请编辑后再提交");
        // a new photo alone is an edit; a network failure closes the spinner and says so
        pickAvatar(edit);
        click(edit.findViewById(R.id.haird_add_act_post));
        // The update path is broken after the confirm dialog has opened but before it is
        // confirmed, so only the update request fails.
        Host.server().breakPath("/s1/barber/update", null);
        confirm("确定提交技师信息吗？");
        Host.untilToast(NET_ERROR);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(edit.isFinishing());
        // fresh() makes the update path answer again. The photo picked before the failure is still
        // expected to upload with this submit, as the pic_url check below shows.
        Host.fresh();

        type(edit, R.id.haird_add_work, "店长");
        click(edit.findViewById(R.id.haird_add_act_post));
        confirm("确定提交技师信息吗？");
        Host.untilToast("保存成功");
        assertTrue(edit.isFinishing());

        // the same technician changed (update, not a new one)
        HairdDetailsActivity again = details("12");
        rows(again.findViewById(R.id.recycler_view), 4);
        assertEquals("店长", text(again, R.id.haird_details_type));
        assertTrue(onServer("/s1/barber/get-info", "barber_id", "12").contains("\"pic_url\":\"upload/barber/"));
        HairdActivity a = Robolectric.buildActivity(HairdActivity.class).setup().get();
        // The list still holds 2 technicians, so the edit changed id 12 instead of adding a new
        // one.
        rows(a.findViewById(R.id.haird_recycler_view), 2);
    }

    // ---------------- helpers ----------------

    private static final String NET_ERROR = "网络连接失败，请稍后重试";

    /**
     * The id travels as a String extra named barber_id, matching what a list-row click passes.
     */
    private static HairdDetailsActivity details(String barberId) {
        Intent intent = new Intent().putExtra("barber_id", barberId);
        return Robolectric.buildActivity(HairdDetailsActivity.class, intent).setup().get();
    }

    /** Runs the main looper (with frames) until the list shows n rows. */
    private static void rows(RecyclerView list, int n) {
        // Both checks are needed: the item count can match before any child view is bound, and
        // callers read child views straight after.
        Host.until(() -> {
            frames();
            return list.getAdapter().getItemCount() == n && list.getChildCount() > 0;
        }, 10000);
    }

    /** Host.click, and the click must have been taken. */
    private static void click(View v) {
        // Host.click reports whether the view took the click; a disabled or unhandled view fails
        // the test here.
        assertTrue(Host.click(v));
    }

    /**
     * The toast is cleared first and read right after the click, so each validation message must
     * be shown synchronously by the click itself.
     */
    private static void submitExpect(Activity a, String toast) {
        ShadowToast.reset();
        click(a.findViewById(R.id.haird_add_act_post));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    /**
     * The dialog must be open and carry the expected message before its confirm button is clicked.
     */
    private static void confirm(String message) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(message, text(dialog.getWindow().getDecorView(), R.id.dialog_service_txt));
        click(dialog.findViewById(R.id.dialog_service_ture));
    }

    /** Drags the refresh layout: dir 1 pulls down (refresh), -1 pulls up (load more). */
    private static void pull(View layout, int dir) {
        // an earlier pull's bar stays at least a second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        drag(layout, dir);
    }

    /** The drag alone, with no main-thread run before it. */
    private static void drag(View layout, int dir) {
        // There are three points: the finger goes down at mid-height, moves 30 px, then moves 300
        // dp further. For example, with height 800, density 1 and dir -1, y goes 400, 370, 70.
        float y = layout.getHeight() / 2f;
        // The display density turns 300 dp into pixels, so the drag length is the same on any
        // screen density.
        float far = 300 * layout.getResources().getDisplayMetrics().density;
        // Events share one down time and are 10 ms apart, so they form one gesture.
        long t = SystemClock.uptimeMillis();
        float[] ys = {y, y + dir * 30, y + dir * 30 + dir * far};
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, ys[0], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 100, ys[1], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 100, ys[2], 0));
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 100, ys[2], 0));
    }

    /** Avatar → ActionSheet "相册" → the gallery hands back a PNG file. */
    private static void pickAvatar(HairdAddActivity a) throws IOException {
        // The avatar click opens an action sheet; frames() lets it show before its 相册 entry is
        // looked up by text.
        click(a.findViewById(R.id.haird_add_act_touxiang));
        frames();
        Dialog sheet = ShadowDialog.getLatestDialog();
        View album = withText(sheet.getWindow().getDecorView(), "相册");
        assertNotNull(album);
        click(album);
        frames();
        // The activity's gallery request (ACTION_GET_CONTENT) is taken and answered with
        // RESULT_OK, as a real picker would.
        ShadowActivity.IntentForResult request = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // A real 300×300 PNG is written to the app's cache directory so the app can decode and
        // upload a valid image from the returned file Uri.
        File png = File.createTempFile("avatar", ".png", a.getCacheDir());
        try (FileOutputStream out = new FileOutputStream(png)) {
            Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
    }

    /** Another technician added straight through the backend, as a second device would. */
    private static void addOnServer(String name) throws IOException {
        // barber_id 0 means a new technician, and a reply without 保存成功 fails the test at once.
        assertTrue(onServer("/s1/barber/add", "barber_id", "0", "barber_name", name, "position", "助理", "work_years", "1",
                "barber_detail", "新人", "server_name", "洗吹", "price", "20").contains("保存成功"));
    }

    /** The backend's reply to a form posted for the shop (key, value, key, value…). */
    private static String onServer(String path, String... kv) throws IOException {
        // shop_id comes first in every form. The rest are key/value pairs, so an odd number of
        // arguments would throw ArrayIndexOutOfBoundsException at kv[i + 1].
        FormBody.Builder form = new FormBody.Builder().add("shop_id", "1001");
        for (int i = 0; i < kv.length; i += 2) {
            form.add(kv[i], kv[i + 1]);
        }
        Request request = new Request.Builder().url("http://api.merchant.example" + path).post(form.build()).build();
        // The call is synchronous, and try-with-resources closes the response after its body has
        // been read as a string.
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return response.body().string();
        }
    }
}
