/*
 * Exercises the contract screens from start to finish. The home card opens the reading screen,
 * which unlocks after a countdown and opens the pay screen. Payment leads to the finish screen,
 * and signing goes through the signature pad and a preview before the upload. Tests start from the
 * server reset and login in setUp, then either enter through fromHome or build a screen directly
 * with Robolectric. They move on by building the started intent with Host.next or Host.follow, and
 * checks on server replies wait through Host.until or Host.untilToast. The WechatPaid and
 * AlipayPaid flags choose whether a pay tap succeeds, and they are cleared after every test.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.TextView;

import com.alipay.sdk.app.AlipayPaid;
import com.lanlazo.fazhicunmerchant.activity.ContractActivity;
import com.lanlazo.fazhicunmerchant.activity.ContractCheckActivity;
import com.lanlazo.fazhicunmerchant.activity.ContractPayActivity;
import com.lanlazo.fazhicunmerchant.activity.LinePathActivity;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.PayFinishActivity;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.tencent.mm.opensdk.openapi.WechatPaid;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.Arrays;

import static com.lanlazo.fazhicunmerchant.Host.click;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ContractTest {

    /**
     * Server reset and static cleanup come first, and the token is recorded before any screen is
     * built, because screens such as the pay screen send their first request during setup.
     */
    @Before
    public void setUp() {
        Host.fresh();
        Host.login();
    }

    /**
     * JUnit runs this after every test, passed or failed; both flags are set through static calls,
     * so clearing them here keeps one test's paid answer from reaching the next.
     */
    @After
    public void unpaid() {
        WechatPaid.set(false);
        AlipayPaid.set(false);
    }

    /**
     * Reads back the resource id the ImageView's drawable was created from, through Robolectric's
     * drawable shadow, so tests can tell the checked mipmap from the unchecked one without
     * comparing pixels.
     */
    private static int icon(Activity a, int id) {
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId();
    }

    /** 首页"签署电子合同"：等合同状态到了再点，打开的界面 */
    private static Activity fromHome() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The home screen stores the contract status under check_pay once its request returns;
        // waiting for "0", "1" or "2" keeps the tap from running first, since with "-1" the tap
        // sends a status request instead, as HomeTest.badRepliesKeepHomeAlive relies on.
        Host.until(() -> Arrays.asList("0", "1", "2").contains(SPUtil.get("check_pay", "")), 10000);
        click(main, R.id.home_linear_contract);
        // Builds whatever the tap started; its type depends on the stored status, so callers check
        // it: ContractActivity while unpaid, ContractCheckActivity once signed.
        return Host.next();
    }

    /** 下单后出现金额 */
    private static ContractPayActivity payScreen() {
        // Setup sends the order request, and the price text is only set from its reply, so waiting
        // for it means the screen has finished loading.
        ContractPayActivity pay = Robolectric.buildActivity(ContractPayActivity.class).setup().get();
        Host.until(() -> "¥999.00".equals(text(pay, R.id.contract_price)), 10000);
        return pay;
    }

    /**
     * xy holds x,y pairs: the first pair goes as ACTION_DOWN, the last as ACTION_UP and any
     * between as ACTION_MOVE, with rising times t+i. For 40,60,90,120,150,80,200,140 that is DOWN
     * at (40,60), MOVE at (90,120) and (150,80), UP at (200,140). The length must be even, and a
     * single pair sends only DOWN.
     */
    private static void stroke(View pad, float... xy) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < xy.length; i += 2) {
            int action = i == 0 ? MotionEvent.ACTION_DOWN : i == xy.length - 2 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
            pad.dispatchTouchEvent(MotionEvent.obtain(t, t + i, action, xy[i], xy[i + 1], 0));
        }
    }

    @Test
    public void unpaidContractMustBeReadBeforePaying() {
        Activity shown = fromHome();
        assertTrue(shown instanceof ContractActivity);
        TextView button = shown.findViewById(R.id.contract_time);
        // Catching the countdown at 1 to 4 seconds left shows the lock is active, so the tap right
        // after must start nothing.
        Host.until(() -> button.getText().toString().matches("请仔细阅读合同（[1-4]秒）"), 3000);
        click(shown, R.id.contract_time);
        assertNull(shadowOf(shown).getNextStartedActivity());
        // Up to 8 s lets the countdown run out; only then does the tap close this screen and start
        // the pay screen.
        Host.until(() -> "我已阅读并知晓以上内容，并准备付款".equals(button.getText().toString()), 8000);
        click(shown, R.id.contract_time);
        assertTrue(shown.isFinishing());
        ContractPayActivity pay = (ContractPayActivity) Host.next();
        Host.until(() -> "¥999.00".equals(text(pay, R.id.contract_price)), 10000);
        assertEquals("剩余支付时间15:00", text(pay, R.id.contract_sj));
    }

    @Test
    public void payContractFee() {
        ContractPayActivity pay = payScreen();
        // The img_wechat option is checked by default.
        assertEquals(R.mipmap.icon_gouxuan, icon(pay, R.id.img_wechat));
        // 微信（默认）：替身回答未支付，用户留在支付页
        click(pay, R.id.txt_pay);
        // With WechatPaid still false the attempt ends in the cancel toast and the pay screen
        // stays open.
        Host.untilToast("支付已取消");
        assertFalse(pay.isFinishing());
        // 换成支付宝：只勾选支付宝
        click(pay, R.id.app_pay);
        assertEquals(R.mipmap.icon_gouxuan, icon(pay, R.id.img_alipay));
        assertEquals(R.mipmap.icon_weixuan, icon(pay, R.id.img_wechat));
        // 再换回微信：只勾选微信
        click(pay, R.id.wechat_pay);
        assertEquals(R.mipmap.icon_gouxuan, icon(pay, R.id.img_wechat));
        assertEquals(R.mipmap.icon_weixuan, icon(pay, R.id.img_alipay));
        // The img_alipay option is chosen again and AlipayPaid set, so the next pay tap succeeds.
        click(pay, R.id.app_pay);
        AlipayPaid.set(true);
        click(pay, R.id.txt_pay);
        // follow builds each started screen in turn until PayFinishActivity appears, failing after
        // 10 s.
        Host.follow(PayFinishActivity.class, 10000);
        // The server kept the last body sent to the pay path; pay_code "2" is what the app sends
        // with img_alipay checked.
        assertEquals("2", Host.server().lastRequest("/s1/contract/pay").get("pay_code"));
        assertTrue(pay.isFinishing());
    }

    @Test
    public void payRefusedAfterTimeoutOrWithoutOrder() {
        ContractPayActivity pay = payScreen();
        // idleFor moves the main looper's clock ahead and runs the timers due within it, so seven
        // minutes off 15:00 leaves 08:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(7));
        assertEquals("剩余支付时间08:00", text(pay, R.id.contract_sj));
        // Eight more minutes makes fifteen in all, bringing the display to 00:00.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMinutes(8));
        assertEquals("剩余支付时间00:00", text(pay, R.id.contract_sj));
        // Once time is up, paying is refused with the timeout toast and nothing is started.
        click(pay, R.id.txt_pay);
        assertEquals("订单超时", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pay).getNextStartedActivity());
        // 已付款的合同不再下单，支付页也就无单可付
        Host.server().markContractPaid();
        ShadowToast.reset();
        ContractPayActivity again = payScreen();
        // The new screen still shows the price and its countdown has not run, yet the tap gets the
        // same toast.
        click(again, R.id.txt_pay);
        assertEquals("订单超时", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void signContractAfterPaying() {
        ContractPayActivity pay = payScreen();
        // Set before the tap, so the payment reports success and the app moves on to
        // PayFinishActivity.
        WechatPaid.set(true);
        click(pay, R.id.txt_pay);
        PayFinishActivity finish = Host.follow(PayFinishActivity.class, 10000);
        // Marking the contract paid on the server lets the screens opened next see it as paid.
        Host.server().markContractPaid();
        click(finish, R.id.pay_finish);
        ContractCheckActivity contract = (ContractCheckActivity) Host.next();
        // Before any signature the check screen offers 签署合同 and keeps the signature image hidden.
        assertEquals("签署合同", text(contract, R.id.contract_time));
        assertEquals(View.GONE, contract.findViewById(R.id.contract_sgin).getVisibility());

        click(contract, R.id.contract_time);
        LinePathActivity pad = (LinePathActivity) Host.next();
        // Confirming an empty pad is refused with a toast and opens nothing.
        click(pad, R.id.line_dialog_lin_queding);
        assertEquals("请完成签名", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(pad).getNextStartedActivity());

        View path = pad.findViewById(R.id.line_path_view);
        View buttons = pad.findViewById(R.id.line_path);
        // The button row hides on ACTION_DOWN and comes back on ACTION_UP; the three events use
        // rising times 0, 10 and 20.
        path.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 40, 60, 0));
        assertEquals(View.GONE, buttons.getVisibility());
        path.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_MOVE, 90, 120, 0));
        path.dispatchTouchEvent(MotionEvent.obtain(0, 20, MotionEvent.ACTION_UP, 150, 80, 0));
        assertEquals(View.VISIBLE, buttons.getVisibility());
        // 清除后又是空白签名
        click(pad, R.id.line_dialog_lin_clean);
        // After clean the pad counts as blank again, so confirm opens nothing.
        click(pad, R.id.line_dialog_lin_queding);
        assertNull(shadowOf(pad).getNextStartedActivity());

        stroke(path, 40, 60, 90, 120, 150, 80, 200, 140);
        click(pad, R.id.line_dialog_lin_queding);
        // With a stroke present, confirm opens a preview showing both the 确认签署 button and the
        // signature image.
        ContractCheckActivity preview = (ContractCheckActivity) Host.next();
        assertEquals("确认签署", text(preview, R.id.contract_time));
        assertEquals(View.VISIBLE, preview.findViewById(R.id.contract_time).getVisibility());
        assertEquals(View.VISIBLE, preview.findViewById(R.id.contract_sgin).getVisibility());
        // 点签名回到签名板重签
        click(preview, R.id.contract_sgin);
        // Only the preview closes; the pad below stays open with its stroke.
        assertTrue(preview.isFinishing());
        assertFalse(pad.isFinishing());

        // The pad kept the earlier stroke, so confirming again opens a fresh preview without
        // redrawing.
        click(pad, R.id.line_dialog_lin_queding);
        preview = (ContractCheckActivity) Host.next();
        click(preview, R.id.contract_time);
        // A successful upload closes the preview, the pad and the first check screen together.
        Host.untilToast("签署成功");
        assertTrue(preview.isFinishing());
        assertTrue(pad.isFinishing());
        assertTrue(contract.isFinishing());
        // Afterwards the home card leads straight to the check screen and the stored status reads
        // "2".
        assertTrue(fromHome() instanceof ContractCheckActivity);
        assertEquals("2", SPUtil.get("check_pay", ""));
    }

    @Test
    public void signedContractShowsSignatureWithoutButton() {
        // The upload is made without the pad: a blank 60x30 PNG goes in as the bitmap extra, which
        // the preview uploads when confirmed.
        Host.server().markContractPaid();
        Bitmap sign = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sign.compress(Bitmap.CompressFormat.PNG, 100, png);
        Intent intent = new Intent().putExtra("bitmap", png.toByteArray());
        ContractCheckActivity preview = Robolectric.buildActivity(ContractCheckActivity.class, intent).setup().get();
        click(preview, R.id.contract_time);
        Host.untilToast("签署成功");

        Activity shown = fromHome();
        assertTrue(shown instanceof ContractCheckActivity);
        // For a signed contract the check screen hides the action button and shows the uploaded
        // signature, which loads asynchronously, hence the wait on the drawable.
        assertEquals(View.GONE, shown.findViewById(R.id.contract_time).getVisibility());
        ImageView image = shown.findViewById(R.id.contract_sgin);
        assertEquals(View.VISIBLE, image.getVisibility());
        Host.until(() -> image.getDrawable() != null, 10000);
        // 显示的是上面上传的签名（60x30），不是别的图
        Bitmap shownSign = ((BitmapDrawable) image.getDrawable()).getBitmap();
        assertEquals(60, shownSign.getWidth());
        assertEquals(30, shownSign.getHeight());
        // Tapping the signature here leaves the screen open, unlike on the preview, where it
        // returns to the pad.
        click(shown, R.id.contract_sgin);
        assertFalse(shown.isFinishing());
        // 已签署的合同不能再签
        preview = Robolectric.buildActivity(ContractCheckActivity.class, intent).setup().get();
        click(preview, R.id.contract_time);
        Host.untilToast("合同已签署");
        assertFalse(preview.isFinishing());
    }

    @Test
    public void payScreenFailuresCloseSpinnerAndSay() {
        ContractPayActivity pay = payScreen();
        // 付款、下单时网络断开：关掉转圈并提示；空body：提示格式异常，不崩溃
        String[][] cases = {{null, "网络连接失败，请稍后重试"}, {"", "数据格式异常"}};
        // Each case pairs a breakPath argument with its toast; the break is put first on the pay
        // request from the open screen, then on order creation for a newly built screen.
        for (String[] c : cases) {
            Host.server().breakPath("/s1/contract/pay", c[0]);
            ShadowToast.reset();
            click(pay, R.id.txt_pay);
            Host.untilToast(c[1]);
            // The latest dialog is the loading spinner opened for the request; it must close on
            // failure too.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            assertFalse(pay.isFinishing());
            Host.server().breakPath("/s1/contract/create-order", c[0]);
            ShadowToast.reset();
            // The screen is not kept, because building it already sends the create-order request
            // and only the toast and dialog are checked.
            Robolectric.buildActivity(ContractPayActivity.class).setup();
            Host.untilToast(c[1]);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
        }
    }

    @Test
    public void contractPageWithoutFileAccessSurvivesRepliesWithoutData() {
        Activity read = fromHome();
        assertFalse(((WebView) read.findViewById(R.id.contract_web)).getSettings().getAllowFileAccess());
        // 缺data的回复：提示，不崩溃，不关页
        Host.server().breakPath("/s1/contract/get-sign", "{\"code\":200}");
        // Built with no extras, the check screen asks for the signature and gets a reply with code
        // 200 but no data.
        ContractCheckActivity shown = Robolectric.buildActivity(ContractCheckActivity.class).setup().get();
        assertFalse(((WebView) shown.findViewById(R.id.contract_web)).getSettings().getAllowFileAccess());
        Host.untilToast("数据结构异常");
        Bitmap sign = Bitmap.createBitmap(60, 30, Bitmap.Config.ARGB_8888);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        sign.compress(Bitmap.CompressFormat.PNG, 100, png);
        ContractCheckActivity preview = Robolectric.buildActivity(ContractCheckActivity.class,
                new Intent().putExtra("bitmap", png.toByteArray())).setup().get();
        // The upload reply also lacks data: the toast appears, the spinner closes and the preview
        // stays open.
        Host.server().breakPath("/s1/contract/upload-sign", "{\"code\":200}");
        ShadowToast.reset();
        click(preview, R.id.contract_time);
        Host.untilToast("数据结构异常");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        assertFalse(preview.isFinishing());
    }
}
