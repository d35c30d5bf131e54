/*
 * Robolectric tests for the shop-profile screen and the shop QR-code screen, run against the
 * server that Host provides. Each test opens ShopActivity through openShop, edits fields with the
 * Host helpers, and saves through save, which returns the text of the toast the save button
 * raises. The grid of service tiles is read through its adapter and turned into a string such as
 * "x-x-" by checkedTiles. Saved values are checked by opening a new ShopActivity, so a test relies
 * on the server keeping its state between screens.
 */
package com.lanlazo.fazhicunmerchant;

import android.Manifest;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.lanlazo.fazhicunmerchant.activity.ShopActivity;
import com.lanlazo.fazhicunmerchant.activity.ShopCodeActivity;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import static com.lanlazo.fazhicunmerchant.Host.click;
import static com.lanlazo.fazhicunmerchant.Host.clickText;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static com.lanlazo.fazhicunmerchant.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ShopTest {

    /**
     * Host.fresh runs before Host.login for every test in this class, and the expected texts below
     * assume the shop data that these two calls leave in place.
     */
    @Before
    public void setUp() {
        Host.fresh();
        Host.login();
    }

    /** 打开店铺资料，等服务器的资料填好 */
    private static ShopActivity openShop() {
        // setup() takes the activity through create, start and resume, but the fields are filled
        // later from the server reply. A non-empty shop name is the sign that the reply has
        // arrived.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        Host.until(() -> !text(shop, R.id.store_name).isEmpty(), 10000);
        return shop;
    }

    private static String save(ShopActivity shop) {
        // Clearing the toast record first means the wait only succeeds on a toast raised by this
        // click, not on one left over from loading or from an earlier save.
        ShadowToast.reset();
        click(shop, R.id.shop_post);
        Host.until(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    /** 服务网格的第i格（按用户看到的样子：选中的是白字） */
    private static View tile(ShopActivity shop, int i) {
        // The adapter builds a new view for position i with no view to recycle, so the result
        // shows the adapter's current selection state rather than whatever the grid has laid out.
        GridView grid = shop.findViewById(R.id.shop_gridview);
        return grid.getAdapter().getView(i, null, grid);
    }

    private static boolean checked(ShopActivity shop, int i) {
        TextView t = tile(shop, i).findViewById(R.id.shop_grid_txt);
        // A tile counts as selected only when its label uses the white colour resource, and any
        // other colour reads as unselected.
        return t.getCurrentTextColor() == shop.getResources().getColor(R.color.colorWhite);
    }

    private static String checkedTiles(ShopActivity shop) {
        StringBuilder s = new StringBuilder();
        // One character per adapter position: "x" for a selected tile and "-" otherwise. With four
        // tiles where the first and third are selected, the result is "x-x-".
        int n = ((GridView) shop.findViewById(R.id.shop_gridview)).getAdapter().getCount();
        for (int i = 0; i < n; i++) {
            s.append(checked(shop, i) ? "x" : "-");
        }
        return s.toString();
    }

    /**
     * The walk is depth-first with each parent before its children, and root itself is included.
     * The list order therefore follows the view tree: editShopProfile takes the three address
     * lists as indices 0, 1 and 2, and the time test reads wheels 3 and 4. The same list is filled
     * and returned.
     */
    private static <T extends View> List<T> views(View root, Class<T> cls, List<T> found) {
        if (cls.isInstance(root)) {
            found.add(cls.cast(root));
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                views(((ViewGroup) root).getChildAt(i), cls, found);
            }
        }
        return found;
    }

    private static void pick(ListView list, String name) {
        // Items are matched to name with equals, so the adapter items must be strings. The click
        // passes no view and uses the position as the row id, and a missing name fails the test
        // with an AssertionError that names it.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(null, i, i);
                return;
            }
        }
        throw new AssertionError("no " + name);
    }

    @Test
    public void editShopProfile() {
        ShopActivity shop = openShop();
        assertEquals("剪艺坊·解放碑店", text(shop, R.id.store_name));
        assertEquals("重庆市 重庆市 渝中区", text(shop, R.id.shop_txt_adress));
        assertEquals("09:00", text(shop, R.id.shop_start_time));
        assertEquals("21:00", text(shop, R.id.shop_end_time));
        assertEquals("12", text(shop, R.id.shop_txt_time_hour));
        // "x-x-" is the stored selection of tiles 0 and 2. The click on tile 1 below turns it into
        // "xxx-", which is checked after reopening.
        assertEquals("x-x-", checkedTiles(shop));

        type(shop, R.id.store_name, "剪艺坊·观音桥店");
        tile(shop, 1).findViewById(R.id.shop_grid_item).performClick();
        click(shop, R.id.shop_adress);
        // The address picker is the latest dialog shown. Its lists are picked in tree order,
        // province first and district last.
        Dialog picker = ShadowDialog.getLatestDialog();
        List<ListView> lists = views(picker.getWindow().getDecorView(), ListView.class, new ArrayList<>());
        pick(lists.get(0), "广东省");
        pick(lists.get(1), "广州市");
        pick(lists.get(2), "天河区");
        clickText(picker.getWindow().getDecorView(), "确定");
        assertEquals("广东省 广州市 天河区", text(shop, R.id.shop_txt_adress).trim());
        // a later check refuses first: the picked district is still what gets saved
        type(shop, R.id.store_details_address, "");
        assertEquals("请输入详细地址", save(shop));
        type(shop, R.id.store_details_address, "天河路1号");
        // A successful save finishes the activity, so the next openShop reads every value back
        // from the server rather than from this screen.
        assertEquals("保存成功", save(shop));
        assertTrue(shop.isFinishing());

        shop = openShop();
        assertEquals("剪艺坊·观音桥店", text(shop, R.id.store_name));
        // the fields left alone were saved as they were
        assertEquals("十年老店，专注剪发、烫染与头皮护理。", text(shop, R.id.store_details));
        assertEquals("023-61234567", text(shop, R.id.store_phone));
        assertEquals("09:00", text(shop, R.id.shop_start_time));
        assertEquals("21:00", text(shop, R.id.shop_end_time));
        assertEquals("广东省 广州市 天河区", text(shop, R.id.shop_txt_adress));
        assertEquals("xxx-", checkedTiles(shop));
    }

    @Test
    public void shopProfileChecksInput() {
        ShopActivity shop = openShop();
        // Validation reports only the first rule that fails, in the order name, details, detailed
        // address, services. Each step therefore fixes one field and leaves the next one broken,
        // and a name of a single space counts as empty.
        type(shop, R.id.store_name, " ");
        type(shop, R.id.store_details, "");
        assertEquals("请填写店铺名称", save(shop));
        type(shop, R.id.store_name, "剪艺坊·解放碑店");
        type(shop, R.id.store_details, "");
        assertEquals("请填写店铺详情", save(shop));
        type(shop, R.id.store_details, "十年老店");
        type(shop, R.id.store_details_address, "");
        assertEquals("请输入详细地址", save(shop));
        // 补上详细地址再存：地址栏仍显示原地址，不能再要联系地址
        type(shop, R.id.store_details_address, "民族路88号2楼");
        // 全选/取消 切换整个网格
        TextView all = shop.findViewById(R.id.shop_all);
        // The select-all control switches its own label and all tiles together. The first press
        // selects all four, and the second clears them, giving the "----" state that the services
        // rule refuses.
        click(shop, R.id.shop_all);
        assertEquals("取消", all.getText().toString());
        assertEquals("xxxx", checkedTiles(shop));
        click(shop, R.id.shop_all);
        assertEquals("全选", all.getText().toString());
        assertEquals("----", checkedTiles(shop));
        assertEquals("请选择店铺服务", save(shop));
        click(shop, R.id.shop_all);
        // A third press selects all tiles again, so every rule passes. The reopened screen
        // confirms that all four services were stored.
        assertEquals("保存成功", save(shop));
        assertTrue(shop.isFinishing());
        assertEquals("xxxx", checkedTiles(openShop()));
    }

    @Test
    public void shopFailuresCloseSpinnerAndKeepScreen() throws IOException {
        String net = "网络连接失败，请稍后重试";
        // The store reply is fetched directly with OkHttp while the path still works, so a copy of
        // it with one field removed can be served later.
        Request store = new Request.Builder().url("http://api.merchant.example/s1/my/store")
                .post(new FormBody.Builder().add("shop_id", "1001").build()).build();
        String body;
        try (Response r = new OkHttpClient().newCall(store).execute()) {
            body = r.body().string();
        }
        // loading fails: the spinner closes with a message, and saving then is refused, not a crash
        Host.server().breakPath("/s1/my/store", null);
        // The activity is built directly rather than through openShop, because the shop name never
        // fills when the load fails.
        ShopActivity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        Host.untilToast(net);
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        type(shop, R.id.store_name, "剪艺坊");
        type(shop, R.id.store_details, "十年老店");
        // With nothing loaded, filling in the name and the details is not enough; the save is
        // refused with the same network message.
        assertEquals(net, save(shop));

        // saving fails: the spinner closes with a message, the form stays
        Host.fresh();
        // After the fresh start the store path loads normally again, and only the update path is
        // broken, so the form must survive a failed save.
        shop = openShop();
        Host.server().breakPath("/s1/my/update", null);
        assertEquals(net, save(shop));
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(shop.isFinishing());

        // a shop with no banner list: saving asks for a banner
        Host.server().breakPath("/s1/my/store", body.replaceFirst("\"shop_banner\":\\[[^]]*],", ""));
        // The regex deletes the first "shop_banner" array together with its trailing comma, e.g.
        // "shop_banner":["a.jpg","b.jpg"], and stops at the first closing bracket, so it assumes
        // that array holds no nested brackets.
        assertEquals("请添加店铺banner图", save(openShop()));
    }

    @Test
    public void shopPickersCancelAndStartAtMidnight() {
        ShopActivity shop = openShop();
        click(shop, R.id.shop_adress);
        // Cancelling the address picker only raises a toast, and the address keeps the loaded
        // value.
        clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "取消");
        assertEquals("已取消", ShadowToast.getTextOfLatestToast());
        assertEquals("重庆市 重庆市 渝中区", text(shop, R.id.shop_txt_adress));

        click(shop, R.id.shop_start_time);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        List<NumberPicker> wheels = views(dialog.getWindow().getDecorView(), NumberPicker.class, new ArrayList<>());
        // The time dialog holds five NumberPicker wheels in tree order. Wheels 3 and 4 start at 0,
        // so confirming without turning them sets 00:00.
        assertEquals(5, wheels.size());
        assertEquals(0, wheels.get(3).getValue());
        assertEquals(0, wheels.get(4).getValue());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Idling the main looper runs what the button click posted, so the fields are read after
        // they have been updated.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:00", text(shop, R.id.shop_start_time));
        // The opening span is recomputed from the new start: 21:00 minus 00:00 gives 21 hours and
        // 0 minutes, whereas the loaded 09:00 to 21:00 gave 12.
        assertEquals("21", text(shop, R.id.shop_txt_time_hour));
        assertEquals("0", text(shop, R.id.shop_txt_time_minute));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void shopQrCodeShownAndSaved() throws Exception {
        ShopCodeActivity code = Robolectric.buildActivity(ShopCodeActivity.class).setup().get();
        // The name and the QR image arrive separately, so the test waits for each. The request log
        // then shows that the image came from the per-shop path for 1001.
        Host.until(() -> "剪艺坊·解放碑店".equals(text(code, R.id.shop_name)), 10000);
        ImageView qr = code.findViewById(R.id.spop_code);
        Host.until(() -> qr.getDrawable() != null, 10000);
        assertNotNull(Host.server().lastRequest("/qr/shop_1001.png"));

        String[] write = {Manifest.permission.WRITE_EXTERNAL_STORAGE};
        click(code, R.id.shop_download);
        // The download button asks for storage permission with request code 1, and the same code
        // is passed back in both answers below.
        assertEquals(1, shadowOf(code).getLastRequestedPermission().requestCode);
        // 拒绝：什么也不存
        code.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_DENIED});
        // After a denial the test sleeps and gives pending work a turn, then expects no toast at
        // all, so no save is reported.
        Host.sleep(300);
        Host.until(() -> true, 0);
        assertNull(ShadowToast.getTextOfLatestToast());

        // The shadow application is granted the permission before the result arrives, so the
        // activity's own permission check agrees with the answer.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(write);
        code.onRequestPermissionsResult(1, write, new int[]{PackageManager.PERMISSION_GRANTED});
        File file = new File(Environment.getExternalStorageDirectory(), "FaZhiCunB/店铺二位码1001.jpg");
        Host.untilToast("图片已保存到" + file.getPath());
        // 存下的是扫得出店铺号的二维码
        Bitmap saved = BitmapFactory.decodeFile(file.getPath());
        int[] pixels = new int[saved.getWidth() * saved.getHeight()];
        saved.getPixels(pixels, 0, saved.getWidth(), 0, 0, saved.getWidth(), saved.getHeight());
        BinaryBitmap bits = new BinaryBitmap(new HybridBinarizer(new RGBLuminanceSource(saved.getWidth(), saved.getHeight(), pixels)));
        assertEquals("1001", new QRCodeReader().decode(bits).getText());
    }
}
