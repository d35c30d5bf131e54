/*
 * Drives the merchant wallet screens under Robolectric: opening a personal or company wallet, the
 * balance screen, withdrawals, the withdrawal records, and changing or resetting the pay password.
 * Each test starts from Host.fresh() and Host.login(), then fills views by id through the type and
 * click helpers. Results are checked through toasts, started intents, the SPUtil key open_money
 * and the requests that Host.server() recorded. Screens the app opens are picked up with
 * Host.follow, and replies are awaited with Host.until or Host.untilToast rather than asserted at
 * once. The later tests use breakPath to make one server path fail while the rest of the flow runs
 * as in the success tests.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.Gson;
import com.jungly.gridpasswordview.GridPasswordView;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyBagActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyOpenActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyPayForgetActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyPayManageActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyPayUpdateActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyPutActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyPutFinishActivity;
import com.lanlazo.fazhicunmerchant.activity.MoneyRecordActivity;
import com.lanlazo.fazhicunmerchant.dialog.PutMoneyDialog;
import com.lanlazo.fazhicunmerchant.dialog.ServiceFailDialog;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;
import com.ogaclejapan.smarttablayout.SmartTabLayout;
import com.ogaclejapan.smarttablayout.utils.v4.FragmentStatePagerItemAdapter;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.Map;

import javax.imageio.ImageIO;

import static com.lanlazo.fazhicunmerchant.Host.clickText;
import static com.lanlazo.fazhicunmerchant.Host.idle;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * Open the wallet (personal, company), balance, withdraw, records, pay password
 */
@RunWith(RobolectricTestRunner.class)
public class WalletTest {

    @Before
    public void setUp() {
        // Runs before each test, so every test begins logged in; tests that need a wallet still
        // open one themselves through openWallet.
        Host.fresh();
        Host.login();
    }

    /**
     * Casts the found view to EditText, so id must name an EditText under root; setText fills the
     * field without any key events.
     */
    private static void type(View root, int id, String s) {
        ((EditText) root.findViewById(id)).setText(s);
    }

    ////点一下；ButterKnife同一帧内只认第一次点击，所以先跑完主线程
    private static void click(View root, int id) {
        idle();
        root.findViewById(id).performClick();
        // The second idle lets the work the click posted run before the caller asserts on toasts
        // or started screens.
        idle();
    }

    private static void click(Activity a, int id) {
        // Searches the whole window decor view, so ids inside fragments or included layouts of the
        // activity are found too.
        click(a.getWindow().getDecorView(), id);
    }

    private static Fragment page(MoneyOpenActivity a, int index) {
        ViewPager pager = a.findViewById(R.id.pager);
        Fragment[] page = new Fragment[1];
        // The one-element array lets the lambda keep the page it found. getPage can give null
        // before the pager has created that page, and a fresh fragment may not have its view yet.
        // The wait therefore ends only when both exist, with a limit of 5000.
        Host.until(() -> (page[0] = ((FragmentStatePagerItemAdapter) pager.getAdapter()).getPage(index)) != null
                && page[0].getView() != null, 5000);
        return page[0];
    }

    /**
     * Fills both pay-password fields and presses openmoney_post. The personal and company tabs
     * both use these ids, so this serves both forms; on the company tab the press submits the
     * whole form. It does not wait for any reply.
     */
    private static void payPassword(View form, String pwd, String again) {
        type(form, R.id.pay_pwd, pwd);
        type(form, R.id.pay_pwd_chcek, again);
        click(form, R.id.openmoney_post);
    }

    ////个人商家开通钱包，停在钱包界面
    private static MoneyBagActivity openWallet(String pwd) {
        MoneyOpenActivity open = Robolectric.buildActivity(MoneyOpenActivity.class).setup().get();
        // Page 0 is the personal tab. The same pwd goes into both fields so the confirmation
        // matches, and the caller gets the MoneyBagActivity that the app starts after the success
        // toast.
        payPassword(page(open, 0).getView(), pwd, pwd);
        Host.untilToast("钱包开通成功");
        return Host.follow(MoneyBagActivity.class, 5000);
    }

    ////在提现弹窗的密码格里输入6位
    private static PutMoneyDialog enterPayPassword(String pwd) {
        // Takes the latest dialog, so the caller must have just opened the pay dialog. No confirm
        // button is pressed afterwards; the toasts that follow in the tests show that typing the
        // six digits into child 1 of the grid is enough to send the request.
        PutMoneyDialog dialog = (PutMoneyDialog) ShadowDialog.getLatestDialog();
        GridPasswordView grid = dialog.findViewById(R.id.gpv_normal);
        ((EditText) grid.getChildAt(1)).setText(pwd);
        return dialog;
    }

    private static View row(Activity a, int pos) {
        RecyclerView list = a.findViewById(R.id.moneyrecord_list_view);
        // Scrolls first because RecyclerView binds holders only for laid-out positions; for an
        // unbound position findViewHolderForAdapterPosition gives null and .itemView would throw.
        list.scrollToPosition(pos);
        idle();
        return list.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static Intent nextStarted() {
        // Takes the next intent started from the application and removes it from the queue.
        // Asserting null after a tap therefore checks that the tap started nothing new since the
        // last call.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void openPersonalWalletFollowsOpenStatus() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // Waits for the app's own status request to store 0 before tampering with it, so that
        // first reply cannot overwrite the -1 set below.
        Host.until(() -> "0".equals(SPUtil.get("open_money", "")), 10000);
        // status unknown (as after a failed request): the tap opens nothing and only asks again
        SPUtil.put("open_money", "-1");
        click(main, R.id.home_linear_tixian);
        assertNull(nextStarted());
        // The status becomes 0 again after the tap, and the second tap is made only after that,
        // when the form can open.
        Host.until(() -> "0".equals(SPUtil.get("open_money", "")), 10000);
        click(main, R.id.home_linear_tixian);
        MoneyOpenActivity open = Host.follow(MoneyOpenActivity.class, 5000);

        View form = page(open, 0).getView();
        // Length is checked before equality: a 5-digit first entry paired with a different second
        // entry still gets the length message.
        payPassword(form, "12345", "123456");
        assertEquals("支付密码只能是6位数", ShadowToast.getTextOfLatestToast());
        payPassword(form, "123456", "123457");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        payPassword(form, "123456", "123456");
        Host.untilToast("钱包开通成功");
        // The pay-pwd request carries type 1 for the personal wallet; the company test expects 2.
        assertEquals("1", Host.server().lastRequest("/s1/wallet/pay-pwd").get("type"));
        assertTrue(open.isFinishing());
        Host.follow(MoneyBagActivity.class, 5000);
        // open_money goes from 0 to 1 after opening, which is why the My tab entry below leads
        // straight to the wallet.
        assertEquals("1", SPUtil.get("open_money", ""));

        // opened: 我的钱包 on the My tab goes straight to the wallet
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_mine);
        click(main, R.id.my_moneybag);
        assertEquals(MoneyBagActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    ////相册选一张图：点图片位，ActionSheet里点"相册"，把图库的结果交回界面
    private static void pickLicence(MoneyOpenActivity a, View form, int id, File png) {
        click(form, id);
        // The sheet is found by its fragment tag actionSheet, and its 相册 item is clicked by its
        // text.
        DialogFragment sheet = (DialogFragment) a.getSupportFragmentManager().findFragmentByTag("actionSheet");
        clickText(sheet.getDialog().getWindow().getDecorView(), "相册");
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.intent.getAction());
        // Checks that the app asked for ACTION_GET_CONTENT, then answers that same intent with
        // RESULT_OK and a file Uri, as a gallery would. The idle after it lets the app handle the
        // result before the next step.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(png)));
        idle();
    }

    @Test
    public void openCompanyWalletChecksFormInOrder() throws IOException {
        // Writes a real 40 by 30 PNG with one red pixel so the app has a decodable picture; the
        // upload is later checked to start with a PNG data URI.
        File png = File.createTempFile("licence", ".png");
        BufferedImage img = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
        img.setRGB(5, 5, 0xff0000);
        ImageIO.write(img, "png", png);

        MoneyOpenActivity open = Robolectric.buildActivity(MoneyOpenActivity.class).setup().get();
        ((SmartTabLayout) open.findViewById(R.id.indicator)).getTabAt(1).performClick();
        // Makes sure tab 1 really moved the pager before page(open, 1) is read.
        assertEquals(1, ((ViewPager) open.findViewById(R.id.pager)).getCurrentItem());
        View form = page(open, 1).getView();

        // Each press reports only the first missing item, in this order: company name, legal
        // person, phone, licence front, licence back. The password rules apply only once both
        // pictures are chosen.
        click(form, R.id.openmoney_post);
        assertEquals("请输入商户名称", ShadowToast.getTextOfLatestToast());
        type(form, R.id.company_loginname, "剪艺坊美发有限公司");
        click(form, R.id.openmoney_post);
        assertEquals("请输入法人姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.company_name, "王店长");
        click(form, R.id.openmoney_post);
        assertEquals("请输入法人电话", ShadowToast.getTextOfLatestToast());
        type(form, R.id.company_phone, "13800001234");
        click(form, R.id.openmoney_post);
        assertEquals("请选择营业执照正面", ShadowToast.getTextOfLatestToast());
        pickLicence(open, form, R.id.company_zheng, png);
        click(form, R.id.openmoney_post);
        assertEquals("请选择营业执照背面", ShadowToast.getTextOfLatestToast());
        pickLicence(open, form, R.id.company_fan, png);
        payPassword(form, "12345", "123456");
        assertEquals("支付密码只能是6位数", ShadowToast.getTextOfLatestToast());
        payPassword(form, "123456", "654321");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());

        payPassword(form, "123456", "123456");
        Host.untilToast("钱包开通成功");
        Map<String, String> sent = Host.server().lastRequest("/s1/wallet/enterprise");
        // The text fields travel as one JSON string under data, so they are decoded with Gson; the
        // two pictures are sent as separate fields.
        Map<?, ?> company = new Gson().fromJson(sent.get("data"), Map.class);
        assertEquals("剪艺坊美发有限公司", company.get("enterprise_name"));
        assertEquals("王店长", company.get("merchant_name"));
        assertTrue(sent.get("business_license_path_positive").startsWith("data:image/png;base64,"));
        assertTrue(sent.get("business_license_path_opposite").startsWith("data:image/png;base64,"));
        assertEquals("2", Host.server().lastRequest("/s1/wallet/pay-pwd").get("type"));
        assertTrue(open.isFinishing());
        Host.follow(MoneyBagActivity.class, 5000);
        assertEquals("1", SPUtil.get("open_money", ""));
    }

    @Test
    public void withdrawAllThenBackToWallet() {
        MoneyBagActivity bag = openWallet("123456");
        // The balance 1288.50 and total 5620.00 come from the replies of Host.server(), so these
        // strings tie the test to that server data.
        Host.until(() -> "¥1288.50".equals(text(bag, R.id.moneybag_txt_moneybag)), 10000);
        assertEquals("累计收入 ¥ 5620.00", text(bag, R.id.moneybag_txt_all_moneybag));
        click(bag, R.id.moneybag_txt_details);
        assertEquals(MoneyRecordActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(bag, R.id.moneybag_txt_put);
        MoneyPutActivity put = Host.follow(MoneyPutActivity.class, 5000);
        Host.until(() -> "当前奖励金余额¥1288.50".equals(text(put, R.id.moneyput_all)), 10000);

        View form = put.getWindow().getDecorView();
        type(form, R.id.moneyput_num, "6222020000001234");
        type(form, R.id.moneyput_name, "王店长");
        // putmoney_all copies the whole balance into the amount field without the ¥ sign: ¥1288.50
        // becomes 1288.50.
        click(form, R.id.putmoney_all);
        assertEquals("1288.50", text(form, R.id.moneyput_input));
        click(form, R.id.openmoney_post);
        PutMoneyDialog dialog = enterPayPassword("123456");
        // The dialog repeats the amount being withdrawn, the same 1288.50.
        assertEquals("1288.50", text(dialog.getWindow().getDecorView(), R.id.dialog_put));
        Host.untilToast("提现申请已提交");
        assertTrue(put.isFinishing());
        MoneyPutFinishActivity done = Host.follow(MoneyPutFinishActivity.class, 5000);
        click(done, R.id.putfinish_baghome);
        Intent home = nextStarted();
        assertEquals(MoneyBagActivity.class.getName(), home.getComponent().getClassName());
        // The mask checks only CLEAR_TOP, whatever other flags are set; with CLEAR_TOP the
        // existing wallet screen is brought back and the screens above it are closed.
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, home.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Back on the finish screen returns to the wallet, now empty: below 20 nothing opens
        done.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // peek leaves the intent in the queue, so Host.follow below can still take it.
        Intent back = shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity();
        assertEquals(Intent.FLAG_ACTIVITY_CLEAR_TOP, back.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP);
        MoneyBagActivity again = Host.follow(MoneyBagActivity.class, 5000);
        // After all 1288.50 is withdrawn the balance reads ¥0.00. That is below the 20 minimum, so
        // the tap only shows a toast and nextStarted stays null.
        Host.until(() -> "¥0.00".equals(text(again, R.id.moneybag_txt_moneybag)), 10000);
        click(again, R.id.moneybag_txt_put);
        assertEquals("提现金额不能小于20", ShadowToast.getTextOfLatestToast());
        assertNull(nextStarted());
    }

    @Test
    public void withdrawChecksFormAndPayPassword() {
        openWallet("123456");
        // openWallet is called here only so the server has an open wallet; the form is then built
        // directly instead of reached from the wallet.
        MoneyPutActivity put = Robolectric.buildActivity(MoneyPutActivity.class).setup().get();
        View form = put.getWindow().getDecorView();
        Host.until(() -> "当前奖励金余额¥1288.50".equals(text(form, R.id.moneyput_all)), 10000);

        // Fields are checked in order: account, name, amount, then the 20 minimum, so 19.99 is
        // refused.
        click(form, R.id.openmoney_post);
        assertEquals("请填写账户", ShadowToast.getTextOfLatestToast());
        type(form, R.id.moneyput_num, "6222020000001234");
        click(form, R.id.openmoney_post);
        assertEquals("请填写用户姓名", ShadowToast.getTextOfLatestToast());
        type(form, R.id.moneyput_name, "王店长");
        click(form, R.id.openmoney_post);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());
        type(form, R.id.moneyput_input, "19.99");
        click(form, R.id.openmoney_post);
        assertEquals("提现金额不能小于20", ShadowToast.getTextOfLatestToast());
        // exactly 20 is allowed: the pay-password dialog opens
        type(form, R.id.moneyput_input, "20");
        click(form, R.id.openmoney_post);
        Dialog twenty = ShadowDialog.getLatestDialog();
        assertTrue(twenty instanceof PutMoneyDialog && twenty.isShowing());
        twenty.dismiss();

        // wrong pay password: message, the dialog closes, the form stays
        type(form, R.id.moneyput_input, "2000");
        click(form, R.id.openmoney_post);
        // 2000 is above the 1288.50 balance, but the password is checked first: 654321 gets the
        // password error and the amount never reaches the server.
        Dialog dialog = enterPayPassword("654321");
        Host.untilToast("支付密码错误");
        assertFalse(dialog.isShowing());
        // more than the balance: the server refuses, the form stays
        click(form, R.id.openmoney_post);
        enterPayPassword("123456");
        Host.untilToast("余额不足");
        assertFalse(put.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void recordsShowStatusesAndRetryFailed() {
        openWallet("123456");
        // Marks record 0 as status 3 with a reason. The rows below show that record first, as a
        // failed row with a reason button.
        Host.server().setWithdrawStatus(0, "3", "开户行名称有误");
        MoneyRecordActivity rec = Robolectric.buildActivity(MoneyRecordActivity.class).setup().get();
        RecyclerView list = rec.findViewById(R.id.moneyrecord_list_view);
        // Waits until the adapter holds 4 rows; asserting earlier would see the list before the
        // server reply arrives.
        Host.until(() -> list.getAdapter().getItemCount() == 4, 10000);
        View failed = row(rec, 0);
        assertEquals("-¥500.00", text(failed, R.id.moneyrecord_price));
        assertEquals("提现失败", text(failed, R.id.moneyrecord_fail));
        // Only the shape of the time is checked: the pattern fixes year and month and lets day,
        // hour and minute be any digits.
        assertTrue(text(failed, R.id.moneyrecord_time).matches("2024-05-\\d\\d \\d\\d:\\d\\d"));
        assertEquals(View.VISIBLE, failed.findViewById(R.id.service_rec_item_yuanying).getVisibility());
        View retry = row(rec, 1);
        // Row 1 offers the restart view in place of a status label, so its fail view is GONE; row
        // 2 is failed too, and row 3 succeeded.
        assertEquals(View.VISIBLE, retry.findViewById(R.id.moneyrecord_restart).getVisibility());
        assertEquals(View.GONE, retry.findViewById(R.id.moneyrecord_fail).getVisibility());
        assertEquals("提现失败", text(row(rec, 2), R.id.moneyrecord_fail));
        assertEquals("提现成功", text(row(rec, 3), R.id.moneyrecord_fail));

        // the reason, then 重新编辑 opens the withdraw form filled from the failed record
        click(row(rec, 0), R.id.service_rec_item_yuanying);
        ServiceFailDialog reason = (ServiceFailDialog) ShadowDialog.getLatestDialog();
        assertEquals("开户行名称有误", text(reason.getWindow().getDecorView(), R.id.dialog_service_fail_txt));
        // Confirming this dialog is what leads to the withdraw form in this flow.
        reason.findViewById(R.id.dialog_service_fail_ture).performClick();
        MoneyPutActivity put = Host.follow(MoneyPutActivity.class, 5000);
        View form = put.getWindow().getDecorView();
        // The form is filled from record 0: account, name and its amount of 500.00.
        assertEquals("6222020000001234", text(form, R.id.moneyput_num));
        assertEquals("王店长", text(form, R.id.moneyput_name));
        assertEquals("500.00", text(form, R.id.moneyput_input));
        // the failed amount came back to the balance
        Host.until(() -> "当前奖励金余额¥1788.50".equals(text(form, R.id.moneyput_all)), 10000);
        click(form, R.id.openmoney_post);
        enterPayPassword("123456");
        Host.untilToast("提现申请已提交");
        // The new request carries the filled values unchanged, with the amount as the string
        // 500.00.
        Map<String, String> cash = Host.server().lastRequest("/s1/wallet/withdraw-cash");
        assertEquals("6222020000001234", cash.get("withdraw_no"));
        assertEquals("王店长", cash.get("account_name"));
        assertEquals("500.00", cash.get("amount"));
        MoneyPutFinishActivity done = Host.follow(MoneyPutFinishActivity.class, 5000);
        click(done, R.id.putfinish_moneyrecord);
        MoneyRecordActivity rec2 = Host.follow(MoneyRecordActivity.class, 5000);
        RecyclerView list2 = rec2.findViewById(R.id.moneyrecord_list_view);
        // The new application adds a fifth row, and row 0 shows it as 提现中.
        Host.until(() -> list2.getAdapter().getItemCount() == 5, 10000);
        assertEquals("提现中", text(row(rec2, 0), R.id.moneyrecord_fail));
    }

    private static void changePwd(Activity a, String old, String pwd, String again) {
        // Fills old, new and confirmation and presses update_post without waiting; callers read
        // the resulting toast themselves.
        View form = a.getWindow().getDecorView();
        type(form, R.id.update_pwd_old, old);
        type(form, R.id.update_pwd_news, pwd);
        type(form, R.id.update_pwd_news_check, again);
        click(form, R.id.update_post);
    }

    @Test
    public void changePayPassword() {
        MoneyBagActivity bag = openWallet("123456");
        click(bag, R.id.moneybag_linear_manage);
        MoneyPayManageActivity manage = Host.follow(MoneyPayManageActivity.class, 5000);
        click(manage, R.id.manage_update_pwd);
        MoneyPayUpdateActivity update = Host.follow(MoneyPayUpdateActivity.class, 5000);

        // The 6-digit rule comes first (12345 fails it even though the new pair also differs),
        // then matching, then the server's check of the old password.
        changePwd(update, "12345", "654321", "654320");
        assertEquals("支付密码只能是6位数", ShadowToast.getTextOfLatestToast());
        changePwd(update, "123456", "654321", "654320");
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        changePwd(update, "111111", "654321", "654321");
        Host.untilToast("原支付密码错误");
        assertFalse(update.isFinishing());
        changePwd(update, "123456", "654321", "654321");
        Host.untilToast("支付密码修改成功");
        assertTrue(update.isFinishing());

        // the new password is the one in force now
        changePwd(Robolectric.buildActivity(MoneyPayUpdateActivity.class).setup().get(), "654321", "111111", "111111");
        Host.untilToast("支付密码修改成功");
    }

    @Test
    public void resetPayPasswordBySmsCode() {
        MoneyBagActivity bag = openWallet("123456");
        click(bag, R.id.moneybag_linear_manage);
        click(Host.follow(MoneyPayManageActivity.class, 5000), R.id.manage_forget_pwd);
        MoneyPayForgetActivity forget = Host.follow(MoneyPayForgetActivity.class, 5000);
        View form = forget.getWindow().getDecorView();
        // Waiting for the masked number makes sure the screen's data has loaded before anything is
        // tapped.
        Host.until(() -> "138****1234".equals(text(form, R.id.forget_phone_pay)), 10000);

        // With nothing filled in, the missing code is the first thing reported.
        click(form, R.id.forget_post);
        assertEquals("请填写验证码", ShadowToast.getTextOfLatestToast());
        click(form, R.id.forget_code_get);
        Host.untilToast("验证码已发送至138****1234");
        // Reads back the code Host.server() issued, so the right code can be typed.
        String code = Host.server().lastSmsCode();
        type(form, R.id.forget_edit_code, code);
        type(form, R.id.forget_newpwd, "22222");
        type(form, R.id.forget_newpwd_check, "222223");
        // Same order as on the other forms: 22222 fails the length rule before the different
        // confirmation is looked at.
        click(form, R.id.forget_post);
        assertEquals("支付密码只能是6位数", ShadowToast.getTextOfLatestToast());
        type(form, R.id.forget_newpwd, "222222");
        type(form, R.id.forget_newpwd_check, "222223");
        click(form, R.id.forget_post);
        assertEquals("两次密码输入不一致", ShadowToast.getTextOfLatestToast());
        type(form, R.id.forget_newpwd_check, "222222");
        // Always differs from the issued code: 111111 if that code happens to be 000000, otherwise
        // 000000.
        type(form, R.id.forget_edit_code, code.equals("000000") ? "111111" : "000000");
        click(form, R.id.forget_post);
        Host.untilToast("验证码错误");
        assertFalse(forget.isFinishing());
        type(form, R.id.forget_edit_code, code);
        click(form, R.id.forget_post);
        Host.untilToast("支付密码已重置");
        assertTrue(forget.isFinishing());

        // the reset password is the one in force now
        changePwd(Robolectric.buildActivity(MoneyPayUpdateActivity.class).setup().get(), "222222", "333333", "333333");
        Host.untilToast("支付密码修改成功");
    }

    /**
     * Toast the tests below expect whenever breakPath is given a null reply.
     */
    private static final String NET = "网络连接失败，请稍后重试";

    ////转圈已关
    private static void noSpinner() {
        // Looks only at the most recent dialog, so the last dialog shown must be the spinner; if
        // no dialog was ever shown, getLatestDialog gives null.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
    }

    @Test
    public void openingSurvivesFailedReplies() throws IOException {
        // personal: an empty reply to the pay password keeps the form
        Host.server().breakPath("/s1/wallet/pay-pwd", "");
        MoneyOpenActivity open = Robolectric.buildActivity(MoneyOpenActivity.class).setup().get();
        payPassword(page(open, 0).getView(), "123456", "123456");
        // An empty reply counts as a format error, not a network error, and the form stays open.
        Host.untilToast("数据格式异常");
        assertFalse(open.isFinishing());

        // company: no network, a refusal, a reply that is no JSON, then no network for the pay password
        File png = File.createTempFile("licence", ".png");
        // An all-black PNG is enough here, since this part only needs two pictures on the form.
        ImageIO.write(new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB), "png", png);
        ((SmartTabLayout) open.findViewById(R.id.indicator)).getTabAt(1).performClick();
        View form = page(open, 1).getView();
        type(form, R.id.company_loginname, "剪艺坊美发有限公司");
        type(form, R.id.company_name, "王店长");
        type(form, R.id.company_phone, "13800001234");
        pickLicence(open, form, R.id.company_zheng, png);
        pickLicence(open, form, R.id.company_fan, png);
        // Each breakPath replaces the enterprise reply before the next press: null gives the
        // network toast, a status 0 reply has its message shown, and non-JSON gives the format
        // toast.
        Host.server().breakPath("/s1/wallet/enterprise", null);
        payPassword(form, "123456", "123456");
        Host.untilToast(NET);
        noSpinner();
        Host.server().breakPath("/s1/wallet/enterprise", "{\"code\":200,\"data\":{\"status\":\"0\",\"message\":\"执照不清晰\"}}");
        payPassword(form, "123456", "123456");
        Host.untilToast("执照不清晰");
        noSpinner();
        Host.server().breakPath("/s1/wallet/enterprise", "<html>");
        payPassword(form, "123456", "123456");
        Host.untilToast("数据格式异常");
        noSpinner();
        // With enterprise answering status 1 the flow goes on to pay-pwd, which is now the request
        // that fails.
        Host.server().breakPath("/s1/wallet/enterprise", "{\"code\":200,\"data\":{\"status\":\"1\",\"message\":\"已提交\"}}");
        Host.server().breakPath("/s1/wallet/pay-pwd", null);
        payPassword(form, "123456", "123456");
        Host.untilToast(NET);
        noSpinner();
        assertFalse(open.isFinishing());
    }

    @Test
    public void walletAndRecordsSurviveFailedReplies() {
        // the wallet and the withdraw form: no network, then no data
        for (String reply : new String[]{null, "{\"code\":200}"}) {
            Host.server().breakPath("/s1/wallet/withdraw-account", reply);
            for (Class<? extends Activity> screen : new Class[]{MoneyBagActivity.class, MoneyPutActivity.class}) {
                // Clears earlier toasts so that untilToast cannot be met by the identical message
                // left from the previous run.
                ShadowToast.reset();
                Robolectric.buildActivity(screen).setup();
                Host.untilToast(reply == null ? NET : "数据格式异常");
                noSpinner();
            }
        }
        // no balance: withdraw is refused as below 20
        Host.server().breakPath("/s1/wallet/withdraw-account", "{\"code\":200,\"data\":{}}");
        MoneyBagActivity bag = Robolectric.buildActivity(MoneyBagActivity.class).setup().get();
        noSpinner();
        click(bag, R.id.moneybag_txt_put);
        assertEquals("提现金额不能小于20", ShadowToast.getTextOfLatestToast());

        Host.server().breakPath("/s1/wallet/withdraw-list", null);
        ShadowToast.reset();
        Robolectric.buildActivity(MoneyRecordActivity.class).setup();
        Host.untilToast(NET);
        noSpinner();
    }

    @Test
    public void withdrawSurvivesBadAmountAndFailedRequests() {
        openWallet("123456");
        MoneyPutActivity put = Robolectric.buildActivity(MoneyPutActivity.class).setup().get();
        View form = put.getWindow().getDecorView();
        Host.until(() -> "当前奖励金余额¥1288.50".equals(text(form, R.id.moneyput_all)), 10000);
        type(form, R.id.moneyput_num, "6222020000001234");
        type(form, R.id.moneyput_name, "王店长");
        // A lone dot is not a number, so it is reported as a missing amount rather than as below
        // 20.
        type(form, R.id.moneyput_input, ".");
        click(form, R.id.openmoney_post);
        assertEquals("请填写提现金额", ShadowToast.getTextOfLatestToast());

        type(form, R.id.moneyput_input, "100");
        // Every local rule passes with 100, so the press reaches the pay dialog and then the
        // broken withdraw request.
        Host.server().breakPath("/s1/wallet/withdraw-cash", null);
        click(form, R.id.openmoney_post);
        enterPayPassword("123456");
        Host.untilToast(NET);
        noSpinner();
        // withdraw-cash is not restored, so both paths fail now; the dialog must close while the
        // form stays and starts nothing.
        Host.server().breakPath("/s1/wallet/comparison-pwd", null);
        ShadowToast.reset();
        click(form, R.id.openmoney_post);
        Dialog dialog = enterPayPassword("123456");
        Host.untilToast(NET);
        noSpinner();
        assertFalse(dialog.isShowing());
        assertFalse(put.isFinishing());
        assertNull(nextStarted());
    }

    @Test
    public void payPasswordFormsSurviveNoNetwork() {
        Host.server().breakPath("/s1/wallet/edit-pwd", null);
        MoneyPayUpdateActivity update = Robolectric.buildActivity(MoneyPayUpdateActivity.class).setup().get();
        // These inputs pass the local rules, so the press reaches the broken edit-pwd request.
        changePwd(update, "123456", "654321", "654321");
        Host.untilToast(NET);
        noSpinner();
        assertFalse(update.isFinishing());

        Host.server().breakPath("/s1/wallet/forget-password", null);
        ShadowToast.reset();
        MoneyPayForgetActivity forget = Robolectric.buildActivity(MoneyPayForgetActivity.class).setup().get();
        View form = forget.getWindow().getDecorView();
        Host.until(() -> "138****1234".equals(text(form, R.id.forget_phone_pay)), 10000);
        // The code is typed without tapping forget_code_get; the earlier test shows the local
        // check only needs the field to be filled.
        type(form, R.id.forget_edit_code, "123456");
        type(form, R.id.forget_newpwd, "222222");
        type(form, R.id.forget_newpwd_check, "222222");
        click(form, R.id.forget_post);
        Host.untilToast(NET);
        noSpinner();
        assertFalse(forget.isFinishing());
    }
}
