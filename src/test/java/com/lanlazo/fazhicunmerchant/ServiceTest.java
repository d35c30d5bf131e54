/*
 * Robolectric tests for the service management screens: the list, the under-review list, details,
 * shelving, deleting, adding and editing. Each test logs in, then openList goes from MainActivity
 * to ServiceActivity and waits for the rows the fake server provides. Details, the editor and the
 * review list are reached by clicking, and Host.follow picks up each new screen. The server's copy
 * is changed with reviewService and breakPath. Tests check toasts, dialogs and row text, often on
 * a list that stays open while another screen changes data. The helpers at the end handle
 * confirmation dialogs, failure checks, gallery picking and row lookup.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.ServiceActivity;
import com.lanlazo.fazhicunmerchant.activity.ServiceCheckActivity;
import com.lanlazo.fazhicunmerchant.activity.ServiceDetailsActivity;
import com.lanlazo.fazhicunmerchant.activity.ServiceEditActivity;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.lanlazo.fazhicunmerchant.utils.pickerview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;

import static com.lanlazo.fazhicunmerchant.Host.click;
import static com.lanlazo.fazhicunmerchant.Host.clickText;
import static com.lanlazo.fazhicunmerchant.Host.idle;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static com.lanlazo.fazhicunmerchant.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * 服务管理：列表、审核中、详情、上下架、删除、新建、编辑
 */
@RunWith(RobolectricTestRunner.class)
public class ServiceTest {

    @Before
    public void setUp() {
        // Same reset-then-login order as in MyTest.
        Host.fresh();
        Host.login();
    }

    @Test
    public void listShowsStatusLabelsAndOpensRowsByApproval() {
        ServiceActivity list = openList();
        // Rows seen below: 精剪洗吹 approved and shelved, 日系纹理烫 not shelved, 植物染发 pending and 头皮护理
        // rejected.
        assertEquals(4, rowCount(list));
        View r101 = row(list, "精剪洗吹");
        assertEquals("[洗剪吹] ", text(r101, R.id.service_rec_type));
        assertEquals("审核通过", text(r101, R.id.service_rec_status));
        assertEquals("已上架", text(r101, R.id.service_rec_use));
        assertEquals("¥38", text(r101, R.id.service_rec_price));
        assertEquals("未上架", text(row(list, "日系纹理烫"), R.id.service_rec_use));
        assertEquals("审核中", text(row(list, "植物染发"), R.id.service_rec_status));
        View r104 = row(list, "头皮护理");
        assertEquals("审核拒绝", text(r104, R.id.service_rec_status));
        //// 全部列表不给看拒绝原因
        assertEquals(View.GONE, r104.findViewById(R.id.service_rec_item_yuanying).getVisibility());

        //// 审核中 → 详情
        click(row(list, "植物染发").findViewById(R.id.content));
        ServiceDetailsActivity details = Host.follow(ServiceDetailsActivity.class, 10000);
        assertEquals("103", details.getIntent().getStringExtra("hairdresser_id"));
        Host.until(() -> "植物染发".equals(text(details, R.id.service_details_shop_name)), 10000);
        //// 审核拒绝 → 编辑
        click(r104.findViewById(R.id.content));
        ServiceEditActivity edit = Host.follow(ServiceEditActivity.class, 10000);
        assertEquals("编辑服务", text(edit, R.id.toolbar_title));
        Host.until(() -> "头皮护理".equals(text(edit, R.id.service_edit_shop_name)), 10000);

        //// 下拉刷新：后台审核通过后列表跟着变
        Host.server().reviewService("103", true, "");
        Host.pullToRefresh(list.findViewById(R.id.swipe_refresh_layout));
        Host.until(() -> "审核通过".equals(text(row(list, "植物染发"), R.id.service_rec_status)), 10000);
    }

    @Test
    public void underReviewListsPendingAndRejectedWithReason() {
        ServiceActivity list = openList();
        click(list.findViewById(R.id.img_right));
        ServiceCheckActivity check = Host.follow(ServiceCheckActivity.class, 10000);
        assertEquals("审核中", text(check, R.id.toolbar_title));
        assertEquals(View.GONE, check.findViewById(R.id.img_right).getVisibility());
        assertEquals(View.GONE, check.findViewById(R.id.service_linear_bottom).getVisibility());
        // Only pending and rejected services appear here, and only the rejected one shows its
        // reason.
        Host.until(() -> rowCount(check) == 2, 10000);
        assertNull(row(check, "精剪洗吹"));
        assertEquals(View.GONE, row(check, "植物染发").findViewById(R.id.service_rec_item_yuanying).getVisibility());
        View reason = row(check, "头皮护理").findViewById(R.id.service_rec_item_yuanying);
        assertEquals(View.VISIBLE, reason.getVisibility());

        //// 原因弹窗：取消只关弹窗，重新编辑打开编辑界面
        click(reason);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("服务图片不清晰，请重新上传", text(dialog.getWindow().getDecorView(), R.id.dialog_service_fail_txt));
        click(dialog.findViewById(R.id.dialog_service_fail_quxiao));
        assertFalse(dialog.isShowing());
        // Host.next() is null because cancelling started no screen.
        assertNull(Host.next());
        click(reason);
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_fail_ture));
        ServiceEditActivity edit = Host.follow(ServiceEditActivity.class, 10000);
        // The editor loads the rejected service's saved price and type.
        Host.until(() -> "88".equals(text(edit, R.id.service_edit_shop_price)), 10000);
        assertEquals("护理", text(edit, R.id.service_txt_type));

        //// 都审核通过后，审核中为空，显示暂无数据
        Host.server().reviewService("103", true, "");
        Host.server().reviewService("104", true, "");
        // Opens a new review screen; after both approvals the adapter holds one item, the empty
        // placeholder, whose first child is a TextView.
        click(list.findViewById(R.id.img_right));
        ServiceCheckActivity empty = Host.follow(ServiceCheckActivity.class, 10000);
        Host.until(() -> rowCount(empty) == 1 && row(empty, "精剪洗吹") == null, 10000);
        assertEquals("暂无数据", ((TextView) recycler(empty).getChildAt(0)).getText().toString());
    }

    @Test
    public void detailsShowTheServiceAndOpenTheEditor() {
        ServiceActivity list = openList();
        ServiceDetailsActivity details = openDetails(list, "精剪洗吹");
        assertEquals("38", text(details, R.id.service_details_shop_price));
        assertEquals("100", text(details, R.id.service_details_shop_num));
        assertEquals("洗剪吹", text(details, R.id.service_details_shop_type));
        assertEquals("需提前一天预约", text(details, R.id.service_details_shuoming));
        // The button text shows the opposite of the current shelf state.
        assertEquals("下架", text(details, R.id.service_details_shop_ok));
        assertEquals(2, photos(details));
        // openDetails opens a second details screen here; the first one is still used below.
        assertEquals("上架", text(openDetails(list, "日系纹理烫"), R.id.service_details_shop_ok));

        // Edit closes details and opens the editor in edit mode, where the delete button is
        // visible.
        click(details.findViewById(R.id.img_right));
        assertTrue(details.isFinishing());
        ServiceEditActivity edit = Host.follow(ServiceEditActivity.class, 10000);
        assertEquals(View.VISIBLE, edit.findViewById(R.id.img_right).getVisibility());
        Host.until(() -> "精剪洗吹".equals(text(edit, R.id.service_edit_shop_name)), 10000);
        assertEquals("需提前一天预约", text(edit, R.id.service_add_shuoming));
    }

    @Test
    public void shelfToggleAsksThenSavesAndRefreshesTheList() {
        ServiceActivity list = openList();
        ServiceDetailsActivity details = openDetails(list, "精剪洗吹");
        click(details.findViewById(R.id.service_details_shop_ok));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定下架该服务吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_service_txt));
        // Cancel only closes the dialog.
        click(dialog.findViewById(R.id.dialog_service_quxiao));
        assertFalse(dialog.isShowing());
        assertFalse(details.isFinishing());
        // Confirming closes details, and the list refreshes without a pull.
        confirm(details, R.id.service_details_shop_ok);
        Host.untilToast("下架成功");
        assertTrue(details.isFinishing());
        Host.until(() -> "未上架".equals(text(row(list, "精剪洗吹"), R.id.service_rec_use)), 10000);

        //// 审核中的服务不能上架，界面留着
        ServiceDetailsActivity pending = openDetails(list, "植物染发");
        assertEquals("上架", text(pending, R.id.service_details_shop_ok));
        // A pending service asks the same question but is refused with a toast, and details stays
        // open.
        assertEquals("确定上架该服务吗？", confirm(pending, R.id.service_details_shop_ok));
        Host.untilToast("审核通过后才能上架");
        assertFalse(pending.isFinishing());

        // Once approved, the same service can be shelved and its list row updates.
        Host.server().reviewService("103", true, "");
        confirm(openDetails(list, "植物染发"), R.id.service_details_shop_ok);
        Host.untilToast("上架成功");
        Host.until(() -> "已上架".equals(text(row(list, "植物染发"), R.id.service_rec_use)), 10000);
        assertEquals("审核通过", text(row(list, "植物染发"), R.id.service_rec_status));
    }

    @Test
    public void deleteFromRowDetailsAndEditor() {
        ServiceActivity list = openList();
        // The review screen stays open so the test can check that it refreshes after the delete
        // from details.
        click(list.findViewById(R.id.img_right));
        ServiceCheckActivity check = Host.follow(ServiceCheckActivity.class, 10000);
        Host.until(() -> rowCount(check) == 2, 10000);

        //// 行上的删除：取消不删
        click(row(list, "日系纹理烫").findViewById(R.id.btnDelete));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_service_txt));
        click(dialog.findViewById(R.id.dialog_service_quxiao));
        assertEquals(4, rowCount(list));
        // confirm also accepts a row View.
        confirm(row(list, "日系纹理烫"), R.id.btnDelete);
        Host.untilToast("删除成功");
        Host.until(() -> rowCount(list) == 3 && row(list, "日系纹理烫") == null, 10000);

        //// 详情里删除：关闭详情，审核中列表也刷新
        ServiceDetailsActivity details = openDetails(list, "植物染发");
        ShadowToast.reset();   // the row delete already showed 删除成功
        confirm(details, R.id.service_details_shop_delete);
        Host.untilToast("删除成功");
        assertTrue(details.isFinishing());
        // Deleting from details refreshes both open lists: four minus two leaves 2 rows, and the
        // review list drops from 2 to 1.
        Host.until(() -> rowCount(list) == 2 && rowCount(check) == 1, 10000);

        //// 编辑界面里删除
        click(row(list, "头皮护理").findViewById(R.id.content));
        ServiceEditActivity edit = Host.follow(ServiceEditActivity.class, 10000);
        Host.until(() -> "头皮护理".equals(text(edit, R.id.service_edit_shop_name)), 10000);
        ShadowToast.reset();   // the row delete already showed 删除成功
        confirm(edit, R.id.img_right);
        Host.untilToast("删除成功");
        assertTrue(edit.isFinishing());
        // After three deletes only 精剪洗吹 remains.
        Host.until(() -> rowCount(list) == 1 && row(list, "精剪洗吹") != null, 10000);
    }

    @Test
    public void addChecksEachInputInOrderThenSubmitsWithAPhoto() throws IOException {
        ServiceActivity list = openList();
        click(list.findViewById(R.id.service_act_newserview));
        ServiceEditActivity add = Host.follow(ServiceEditActivity.class, 10000);
        //// 没有extra是新建
        assertEquals("添加服务", text(add, R.id.toolbar_title));
        assertEquals(View.GONE, add.findViewById(R.id.img_right).getVisibility());

        // Validation runs in field order, so each submit shows the toast for the first missing
        // field and the fields are filled one at a time; a name of spaces counts as missing.
        submitExpect(add, "请填写服务名称");
        type(add, R.id.service_edit_shop_name, "  ");
        submitExpect(add, "请填写服务名称");
        type(add, R.id.service_edit_shop_name, "男士油头");
        // The counter shows name length over a 10-character limit: 男士油头 has 4 characters.
        assertEquals("4/10", text(add, R.id.service_txt_shop_namenum));
        submitExpect(add, "请填写门市价");
        type(add, R.id.service_edit_shop_price, "58");
        submitExpect(add, "请填写数量");
        type(add, R.id.service_edit_shop_num, "40");
        submitExpect(add, "请填写服务说明");
        type(add, R.id.service_add_shuoming, "含洗吹造型");
        submitExpect(add, "请添加服务图片");

        //// 类型滚轮：选第4项
        click(add.findViewById(R.id.service_type));
        Dialog wheel = ShadowDialog.getLatestDialog();
        // setCurrentItem(3) picks the fourth type, which the assertion below expects to be 护理.
        find(wheel.getWindow().getDecorView(), WheelView.class).setCurrentItem(3);
        clickText(wheel.getWindow().getDecorView(), "确定");
        assertEquals("护理", text(add, R.id.service_txt_type));

        //// 图片：加号 → 相册 → 图库返回一张本地图
        pickFromGallery(add);
        ViewGroup tiles = add.findViewById(R.id.myview_picture_candidate1_iamges);
        // One picked image tile plus the trailing add tile.
        assertEquals(2, tiles.getChildCount());

        click(add.findViewById(R.id.service_txt_shop_post));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Adding a new service uses the shelf wording in its confirmation.
        assertEquals("确定上架该服务吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_service_txt));
        click(dialog.findViewById(R.id.dialog_service_ture));
        Host.untilToast("提交成功，等待审核");
        assertTrue(add.isFinishing());

        //// 列表收到refresh，新服务待审核；详情是提交的内容
        Host.until(() -> row(list, "男士油头") != null, 10000);
        View row = row(list, "男士油头");
        assertEquals("审核中", text(row, R.id.service_rec_status));
        assertEquals("未上架", text(row, R.id.service_rec_use));
        ServiceDetailsActivity details = openDetails(list, "男士油头");
        assertEquals("58", text(details, R.id.service_details_shop_price));
        assertEquals("40", text(details, R.id.service_details_shop_num));
        assertEquals("护理", text(details, R.id.service_details_shop_type));
        assertEquals("含洗吹造型", text(details, R.id.service_details_shuoming));
        assertEquals(1, photos(details));
    }

    @Test
    public void editRefusesUnchangedThenSavesForReview() throws IOException {
        ServiceActivity list = openList();
        click(row(list, "头皮护理").findViewById(R.id.content));
        ServiceEditActivity edit = Host.follow(ServiceEditActivity.class, 10000);
        Host.until(() -> "头皮护理".equals(text(edit, R.id.service_edit_shop_name)), 10000);
        assertEquals("20", text(edit, R.id.service_edit_shop_num));
        assertEquals("约60分钟", text(edit, R.id.service_add_shuoming));
        ViewGroup tiles = edit.findViewById(R.id.myview_picture_candidate1_iamges);
        assertEquals(2, tiles.getChildCount());

        // Unchanged values are refused with a toast.
        submitExpect(edit, "请编辑后再提交");
        type(edit, R.id.service_edit_shop_price, "99");
        //// 加一张图，提交时取消，再删掉它：只传原来那张
        pickFromGallery(edit);
        click(edit.findViewById(R.id.service_txt_shop_post));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_quxiao));
        click(((ViewGroup) tiles.getChildAt(1)).getChildAt(1));
        click(edit.findViewById(R.id.service_txt_shop_post));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_ture));
        Host.untilToast("修改成功，等待审核");
        assertEquals("", Host.server().lastRequest("/s1/hairdresser/edit-hairdresser").get("pic_url_2"));
        assertTrue(edit.isFinishing());
        // The new price reaches the list, and the edit sends the service back to review.
        Host.until(() -> "¥99".equals(text(row(list, "头皮护理"), R.id.service_rec_price)), 10000);
        assertEquals("审核中", text(row(list, "头皮护理"), R.id.service_rec_status));
    }

    @Test
    public void listsCloseSpinnerOnFailedRequests() {
        ServiceActivity list = openList();
        //// 断网、空body、没有data：关掉转圈并提示，列表不变
        for (String body : new String[]{null, "", "{\"code\":200}"}) {
            Host.server().breakPath("/s1/hairdresser/delete", body);
            // Delete is broken first, while the list path still works.
            fails(body, () -> confirm(row(list, "日系纹理烫"), R.id.btnDelete));
            Host.server().breakPath("/s1/hairdresser/hairdresser-list", body);
            fails(body, () -> Host.pullToRefresh(list.findViewById(R.id.swipe_refresh_layout)));
            // New activities load through the broken list path during setup.
            fails(body, () -> Robolectric.buildActivity(ServiceActivity.class).setup());
            fails(body, () -> Robolectric.buildActivity(ServiceCheckActivity.class).setup());
            // The open list keeps its four rows after each failure.
            assertEquals(4, rowCount(list));
        }
    }

    @Test
    public void detailsCloseSpinnerOnFailedRequests() {
        ServiceActivity list = openList();
        ServiceDetailsActivity details = openDetails(list, "精剪洗吹");
        for (String body : new String[]{null, "", "{\"code\":200}"}) {
            Host.server().breakPath("/s1/hairdresser/sale", body);
            fails(body, () -> confirm(details, R.id.service_details_shop_ok));
            Host.server().breakPath("/s1/hairdresser/delete", body);
            fails(body, () -> confirm(details, R.id.service_details_shop_delete));
            // A failed shelf or delete keeps details open.
            assertFalse(details.isFinishing());
            //// 没加载到：编辑不打开
            Host.server().breakPath("/s1/hairdresser/hairdresser-info", body);
            // fails returns the details screen opened with nothing loaded; its edit button must
            // then start no screen.
            Activity empty = fails(body, () -> click(row(list, "日系纹理烫").findViewById(R.id.content)));
            click(empty.findViewById(R.id.img_right));
            assertNull(Host.next());
        }
    }

    @Test
    public void editorClosesSpinnerOnFailedRequests() {
        ServiceActivity list = openList();
        click(row(list, "头皮护理").findViewById(R.id.content));
        ServiceEditActivity edit = Host.follow(ServiceEditActivity.class, 10000);
        Host.until(() -> "头皮护理".equals(text(edit, R.id.service_edit_shop_name)), 10000);
        // The changed price gets the submit past the unchanged check, so it reaches the broken
        // edit path.
        type(edit, R.id.service_edit_shop_price, "99");
        for (String body : new String[]{null, "", "{\"code\":200}"}) {
            Host.server().breakPath("/s1/hairdresser/edit-hairdresser", body);
            fails(body, () -> confirm(edit, R.id.service_txt_shop_post));
            Host.server().breakPath("/s1/hairdresser/delete", body);
            fails(body, () -> confirm(edit, R.id.img_right));
            assertFalse(edit.isFinishing());
            //// 没加载到：还能照常填写提交
            Host.server().breakPath("/s1/hairdresser/hairdresser-info", body);
            // The editor opened after a failed load is empty; once a name is typed, the next
            // missing field is price, which shows validation still runs.
            Activity again = fails(body, () -> click(row(list, "头皮护理").findViewById(R.id.content)));
            type(again, R.id.service_edit_shop_name, "头皮护理");
            submitExpect(again, "请填写门市价");
        }
    }

    // ---------------- helpers ----------------

    ////像用户那样：首页（缓存服务类型）→ 服务管理
    private ServiceActivity openList() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.until(() -> !SPUtil.getDataList("SERVICE_ALL").isEmpty(), 10000);
        click(main.findViewById(R.id.home_linear_fuwu));
        ServiceActivity list = Host.follow(ServiceActivity.class, 10000);
        // Waits for a known row so callers get a loaded list.
        Host.until(() -> row(list, "精剪洗吹") != null, 10000);
        return list;
    }

    /**
     * Works from any activity with a service_recycler_view. It waits until details shows the name,
     * so the details fields have loaded.
     */
    private ServiceDetailsActivity openDetails(Activity list, String name) {
        click(row(list, name).findViewById(R.id.content));
        ServiceDetailsActivity details = Host.follow(ServiceDetailsActivity.class, 10000);
        Host.until(() -> name.equals(text(details, R.id.service_details_shop_name)), 10000);
        return details;
    }

    ////断网（body为null）或回这个body：转圈关掉，有提示；返回动作打开的界面
    private static Activity fails(String body, Runnable action) {
        ShadowToast.reset();
        action.run();
        Activity opened = Host.next();
        Host.untilToast(body == null ? "网络连接失败，请稍后重试" : "数据格式异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        return opened;
    }

    ////点按钮，在弹出的确认框上点确定；返回确认框的提示语
    private static String confirm(Object where, int id) {
        // Any where other than an Activity or a View throws ClassCastException on the cast.
        click(where instanceof Activity ? ((Activity) where).findViewById(id) : ((View) where).findViewById(id));
        Dialog dialog = ShadowDialog.getLatestDialog();
        // The message is read before the confirm click.
        String message = text(dialog.getWindow().getDecorView(), R.id.dialog_service_txt);
        click(dialog.findViewById(R.id.dialog_service_ture));
        return message;
    }

    /**
     * Reads the toast right after the click with no wait, so the check must show its toast at
     * once; the reset makes a missing toast fail instead of matching an older one.
     */
    private static void submitExpect(Activity a, String toast) {
        ShadowToast.reset();
        click(a.findViewById(R.id.service_txt_shop_post));
        assertEquals(toast, ShadowToast.getTextOfLatestToast());
    }

    ////相册选图：图库返回一个本地PNG文件
    private static void pickFromGallery(ServiceEditActivity a) throws IOException {
        ViewGroup tiles = a.findViewById(R.id.myview_picture_candidate1_iamges);
        // The last tile is the add button; its first child opens the source chooser dialog.
        click(((ViewGroup) tiles.getChildAt(tiles.getChildCount() - 1)).getChildAt(0));
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing(), 10000);
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "相册");
        // idle lets the chooser's work run, so the gallery intent has been started before it is
        // read.
        idle();
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Writes a real 320x240 PNG into the cache dir and returns it as a file Uri, the way a
        // gallery result would.
        File png = new File(a.getCacheDir(), "gallery.png");
        ImageIO.write(new BufferedImage(320, 240, BufferedImage.TYPE_INT_RGB), "png", png);
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        // Lets the activity handle the result before the caller counts tiles.
        idle();
    }

    ////详情里显示的图片张数
    private static int photos(Activity details) {
        // Adds up the children of every row in the photo grid; for example, rows of 2 and 1 give
        // 3.
        ViewGroup grid = details.findViewById(R.id.photo_multiview);
        int n = 0;
        for (int i = 0; i < grid.getChildCount(); i++) {
            n += ((ViewGroup) grid.getChildAt(i)).getChildCount();
        }
        return n;
    }

    private static RecyclerView recycler(Activity a) {
        // Measures and lays out at 1080x1920 so the RecyclerView attaches child views; without it,
        // getChildAt may find nothing.
        RecyclerView rv = a.findViewById(R.id.service_recycler_view);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        return rv;
    }

    private static int rowCount(Activity a) {
        // Counts adapter items, not attached children, so the empty placeholder counts as 1.
        return recycler(a).getAdapter().getItemCount();
    }

    ////按服务名找列表里的行，没有则null
    private static View row(Activity a, String name) {
        // Searches only attached children, so only rows that fit in the 1920-pixel layout can be
        // found.
        RecyclerView rv = recycler(a);
        for (int i = 0; i < rv.getChildCount(); i++) {
            TextView nameView = rv.getChildAt(i).findViewById(R.id.service_rec_name);
            if (nameView != null && name.equals(nameView.getText().toString())) {
                return rv.getChildAt(i);
            }
        }
        return null;
    }

    /**
     * Depth-first search that returns the first view of the class, root included, or null.
     */
    private static <V extends View> V find(View root, Class<V> cls) {
        if (cls.isInstance(root)) {
            return cls.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                V v = find(((ViewGroup) root).getChildAt(i), cls);
                if (v != null) {
                    return v;
                }
            }
        }
        return null;
    }
}
