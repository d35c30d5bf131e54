/*
 * Robolectric tests for redeeming coupon codes, either by scanning or by typing. Scanning starts
 * at MainActivity's camera-permission request and goes through ErWeiMaActivity, fed synthetic NV21
 * frames, to ScanCodeActivity; typing goes through InputCodeActivity. Both screens look up a code,
 * show its details and redeem it with a button, and each result is shown in a RemindDialog that
 * remind reads and confirm closes. Cases cover unused, used, invalid and unrecognized codes, two
 * screens redeeming one code, and failed or malformed server replies, checking which screens close
 * and which stay open.
 */
package com.lanlazo.fazhicunmerchant;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.lanlazo.fazhicunmerchant.activity.InputCodeActivity;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.ScanCodeActivity;
import com.lanlazo.fazhicunmerchant.dialog.RemindDialog;
import com.lanlazo.fazhicunmerchant.utils.zxingframe.ErWeiMaActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;

import static com.lanlazo.fazhicunmerchant.Host.click;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 扫码核销，输入券码核销：核验的各个状态和核销结果 */
@RunWith(RobolectricTestRunner.class)
public class VerifyTest {

    private static final int W = 640, H = 480;  ////Robolectric相机默认预览尺寸

    @Before
    public void setUp() {
        Host.fresh();
        Host.login();
    }

    /** 相机的一帧NV21：白底中间一个二维码 */
    private static byte[] frame(String text) throws WriterException {
        // NV21 is a full luma plane followed by interleaved chroma at quarter resolution. For
        // 640x480 that is 307200 luma bytes plus 153600 chroma bytes. Luma 0xff makes the frame
        // white, and chroma 128 keeps it colourless.
        byte[] nv21 = new byte[W * H * 3 / 2];
        Arrays.fill(nv21, (byte) 0xff);
        Arrays.fill(nv21, W * H, nv21.length, (byte) 128);
        if (text != null) {
            // The 300x300 matrix is centred by shifting rows by (480-300)/2 = 90 and columns by
            // (640-300)/2 = 170. Each dark module sets luma to 0 and leaves chroma alone. With a
            // null text the frame stays blank white.
            BitMatrix qr = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 300, 300);
            for (int y = 0; y < qr.getHeight(); y++) {
                for (int x = 0; x < qr.getWidth(); x++) {
                    if (qr.get(x, y)) {
                        nv21[(y + (H - qr.getHeight()) / 2) * W + x + (W - qr.getWidth()) / 2] = 0;
                    }
                }
            }
        }
        return nv21;
    }

    /** 等到弹出结果提示框，返回它的文字 */
    private static String remind() {
        // The wait requires a RemindDialog that is showing, because a different dialog can be the
        // latest one before the result arrives.
        Host.until(() -> ShadowDialog.getLatestDialog() instanceof RemindDialog && ShadowDialog.getLatestDialog().isShowing(), 10000);
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_txt)).getText().toString();
    }

    /** 点提示框的按钮 */
    private static void confirm() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(R.id.dialog_remind_ture).performClick();
        // The button must dismiss the dialog. Whether the activity also finishes differs by case
        // and is checked by the callers.
        assertFalse(dialog.isShowing());
    }

    private static ScanCodeActivity scan(String code) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ScanCodeActivity.class).putExtra("action", code);
        return Robolectric.buildActivity(ScanCodeActivity.class, intent).setup().get();
    }

    private static void verify(InputCodeActivity input, String code) {
        ((EditText) input.findViewById(R.id.input_edit_code)).setText(code);
        click(input, R.id.input_txt_yanzheng);
    }

    private static boolean detailsShown(InputCodeActivity input) {
        return input.findViewById(R.id.input_code_details).getVisibility() == View.VISIBLE;
    }

    /** 系统的权限对话框：用户对相机权限选了result */
    private static void answerCamera(MainActivity main, int result) {
        // The permission request shows up as a started activity whose extras list the requested
        // names. The reply built here carries those names with a single result, and receiveResult
        // hands it to MainActivity the way the system dialog would. A grant is also recorded in
        // the shadow application so that later permission checks agree.
        Intent ask = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        String[] names = ask.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
        assertEquals(Manifest.permission.CAMERA, names[0]);
        if (result == PackageManager.PERMISSION_GRANTED) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        }
        Intent answer = new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[]{result});
        shadowOf(main).receiveResult(ask, Activity.RESULT_OK, answer);
        Host.until(() -> true, 0);
    }

    @Test
    public void scanQrCodeAndRedeem() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // 没有相机权限：先申请，用户拒绝就不打开扫码
        main.findViewById(R.id.home_linear_saoma).performClick();
        answerCamera(main, PackageManager.PERMISSION_DENIED);
        // A denial starts no activity, so no scanner opens.
        assertNull(Host.next());
        // 再点一次，这回允许：打开扫码
        main.findViewById(R.id.home_linear_saoma).performClick();
        answerCamera(main, PackageManager.PERMISSION_GRANTED);
        ErWeiMaActivity scanner = Host.follow(ErWeiMaActivity.class, 10000);

        // 没有二维码的帧：继续等
        scanner.onPreviewFrame(frame(null), null);
        assertFalse(scanner.isFinishing());
        assertNull(Host.next());
        // 对准券码：关闭扫码，打开核验页
        scanner.onPreviewFrame(frame("6001000001"), null);
        assertTrue(scanner.isFinishing());
        ScanCodeActivity check = Host.follow(ScanCodeActivity.class, 10000);
        // The price filling in marks the arrival of the lookup reply, and the other fields are
        // read after it.
        Host.until(() -> "¥ 38".equals(text(check, R.id.scancode_price)), 10000);
        assertEquals("剪艺坊·解放碑店", text(check, R.id.scancode_name));
        assertEquals("精剪洗吹", text(check, R.id.scancode_danren));
        assertEquals("[洗剪吹]", text(check, R.id.scancode_type));

        check.findViewById(R.id.code_txt_botton).performClick();
        assertEquals("核销成功", remind());
        confirm();
        assertTrue(check.isFinishing());

        // 再扫同一张券：已使用，点按钮关闭
        ScanCodeActivity again = scan("6001000001");
        // A code that is already used shows its message as soon as the screen opens, and
        // confirming closes the scan screen.
        assertEquals("该消费券码已使用", remind());
        confirm();
        assertTrue(again.isFinishing());
    }

    @Test
    public void scannedCodeStatusesAndLateRedeem() {
        // Each case pairs a code with the message expected on opening it. The code doubles as the
        // assertion message, so a failure names its case. The price stays empty, and confirming
        // closes the screen.
        String[][] cases = {{"6001000004", "该消费券码无效"}, {"6002000001", "请核对消费券码"}, {"x", "请核对消费券码"}};
        for (String[] c : cases) {
            ScanCodeActivity check = scan(c[0]);
            assertEquals(c[0], c[1], remind());
            assertEquals("", text(check, R.id.scancode_price));
            confirm();
            assertTrue(c[0], check.isFinishing());
        }

        // 两个人扫了同一张券，后核销的看到已使用，页面留着
        ScanCodeActivity first = scan("6001000002");
        ScanCodeActivity second = scan("6001000002");
        // Both screens wait for the details before either one redeems, so the second screen loaded
        // the code while it was still unused. Its redeem then gets the used message but, unlike
        // the lookup cases, leaves the screen open.
        Host.until(() -> "¥ 268".equals(text(first, R.id.scancode_price)) && "¥ 268".equals(text(second, R.id.scancode_price)), 10000);
        first.findViewById(R.id.code_txt_botton).performClick();
        assertEquals("核销成功", remind());
        confirm();
        second.findViewById(R.id.code_txt_botton).performClick();
        assertEquals("该消费券码已使用", remind());
        confirm();
        assertFalse(second.isFinishing());
    }

    @Test
    public void typeCodeAndRedeem() {
        ActivityController<MainActivity> home = Robolectric.buildActivity(MainActivity.class).setup();
        TextView income = home.get().findViewById(R.id.home_input);
        // Today's income reads 0.00 first, so the later 268.00 can only come from the redemption
        // made in this test.
        Host.until(() -> "0.00".equals(income.getText().toString()), 10000);
        home.get().findViewById(R.id.home_linear_quanma).performClick();
        // Home is paused and stopped as if left for the input screen. After the later start and
        // resume, its fields are expected to show the new totals.
        home.pause().stop();
        InputCodeActivity input = Host.follow(InputCodeActivity.class, 10000);
        assertFalse(detailsShown(input));

        // A code of blanks is refused with a toast, while a code with spaces around it is accepted
        // and its details are shown.
        verify(input, "  ");
        assertEquals("请输入消费券码", ShadowToast.getTextOfLatestToast());
        verify(input, " 6001000002 ");
        Host.until(() -> detailsShown(input), 10000);
        assertEquals("剪艺坊·解放碑店", text(input, R.id.scancode_name));
        assertEquals("日系纹理烫", text(input, R.id.scancode_danren));
        assertEquals("[烫发]", text(input, R.id.scancode_type));
        assertEquals("¥ 268", text(input, R.id.scancode_price));

        input.findViewById(R.id.code_txt_botton).performClick();
        assertEquals("核销成功", remind());
        confirm();
        assertTrue(input.isFinishing());

        // 回到首页：今日收入和订单已算上这一单
        home.start().resume();
        // The ¥268 coupon redeemed above raises income from 0.00 to 268.00 and the order count to
        // 1.
        Host.until(() -> "268.00".equals(income.getText().toString()), 10000);
        assertEquals("1", text(home.get(), R.id.home_dingdan));

        // 这张券再验证是已使用
        InputCodeActivity again = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        // On a fresh input screen the used code gets the used message, and no details appear.
        verify(again, "6001000002");
        assertEquals("该消费券码已使用", remind());
        assertFalse(detailsShown(again));
    }

    @Test
    public void typedCodeStatusesKeepTheScreen() {
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        verify(input, "6001000001");
        Host.until(() -> detailsShown(input), 10000);

        // 每种状态：先收起上一张的详情，提示框关掉后还可以接着输
        String[][] cases = {{"6001000003", "该消费券码已使用"}, {"6001000004", "该消费券码无效"}, {"6002000001", "请核对消费券码"}};
        for (String[] c : cases) {
            // For each failing code, the details of the previous code are hidden, the dialog
            // closes on confirm, and the input screen stays for the next attempt.
            verify(input, c[0]);
            assertEquals(c[0], c[1], remind());
            assertFalse(c[0], detailsShown(input));
            confirm();
            assertFalse(c[0], input.isFinishing());
        }

        // 另一台手机先核销了这张券：这里再核销就是已使用，页面留着
        verify(input, "6001000001");
        Host.until(() -> detailsShown(input), 10000);
        // A second input screen stands for another phone. Both load the code while it is unused,
        // the second redeems first, and the first then gets the used message without closing.
        InputCodeActivity other = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        verify(other, "6001000001");
        Host.until(() -> detailsShown(other), 10000);
        other.findViewById(R.id.code_txt_botton).performClick();
        assertEquals("核销成功", remind());
        confirm();
        input.findViewById(R.id.code_txt_botton).performClick();
        assertEquals("该消费券码已使用", remind());
        confirm();
        assertFalse(input.isFinishing());
    }

    @Test
    public void failedRequestsCloseSpinnerAndKeepTheScreens() {
        ScanCodeActivity scan = scan("6001000001");
        Host.until(() -> "¥ 38".equals(text(scan, R.id.scancode_price)), 10000);
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        verify(input, "6001000002");
        Host.until(() -> detailsShown(input), 10000);
        // 断网、空body、没有data：关掉转圈并提示，界面留着
        for (String body : new String[]{null, "", "{\"code\":200}"}) {
            // The three bodies are null for no connection, an empty body, and JSON with a code but
            // no data. The redeem clicks run while only group-check is broken, and the lookups run
            // after verify is broken as well.
            Host.server().breakPath("/s1/check/group-check", body);
            fails(body, () -> click(scan, R.id.code_txt_botton));
            fails(body, () -> click(input, R.id.code_txt_botton));
            Host.server().breakPath("/s1/check/verify", body);
            fails(body, () -> scan("6001000003"));
            fails(body, () -> verify(input, "6001000003"));
            // None of these failures closes either screen.
            assertFalse(scan.isFinishing() || input.isFinishing());
        }
    }

    /** 断网（body为null）或回这个body：转圈关掉，有提示 */
    private static void fails(String body, Runnable action) {
        // Clearing toasts first lets the wait see only the toast from this action. A null body
        // maps to the network message and any other body to the data-format message, and by then
        // the latest dialog must be closed.
        ShadowToast.reset();
        action.run();
        Host.untilToast(body == null ? "网络连接失败，请稍后重试" : "数据格式异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
    }
}
