/*
 * Robolectric tests that drive the account screens through their views: typing into fields,
 * clicking and pressing back. They then check toasts, dialogs, started activities and the stored
 * token. Each test starts from Host.fresh(). Host.server() can make one path answer with a given
 * body, or with null for the network-failure case, so error paths run without changing the app.
 * Waits go through Host.until, Host.untilToast and Host.follow with millisecond limits. Logins use
 * user salon01 with password 123456, after which the token is expected to be 1001.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.view.KeyEvent;
import android.webkit.WebView;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.activity.AccountActivity;
import com.lanlazo.fazhicunmerchant.activity.AccountUpdaeActivity;
import com.lanlazo.fazhicunmerchant.activity.ForgetActivity;
import com.lanlazo.fazhicunmerchant.activity.LoginActivity;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.WebActivity;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import static com.lanlazo.fazhicunmerchant.Host.click;
import static com.lanlazo.fazhicunmerchant.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Host.fresh();
    }

    /**
     * Builds a new LoginActivity on each call, fills in name and password, presses login and
     * returns the activity so callers can check whether it stays open.
     */
    private LoginActivity login(String name, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        type(a, R.id.login_name, name);
        type(a, R.id.login_pwd, pwd);
        click(a.findViewById(R.id.login_post));
        return a;
    }

    @Test
    public void launchLeadsToLogin() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        // Reaching LoginActivity within 10 s is the pass condition, and it must still be open
        // rather than closed behind another page.
        assertFalse(Host.follow(LoginActivity.class, 10000).isFinishing());
    }

    @Test
    public void launchWithRemoteSwitchShowsOnlyThatPage() {
        Host.server().showUrl("http://learn.kids-site.example/index.php?app=math");
        LaunchActivity launch = Robolectric.buildActivity(LaunchActivity.class).setup().get();
        WebActivity web = Host.follow(WebActivity.class, 10000);
        assertTrue(launch.isFinishing());
        assertEquals("http://learn.kids-site.example/index.php?app=math",
                shadowOf((WebView) web.findViewById(R.id.webs)).getLastLoadedUrl());
        // Host.next() being null checks that nothing else was started on top of the web page.
        assertNull(Host.next());
    }

    @Test
    public void launchFallsBackToLoginOnBadStatusReply() {
        // 空body、没有show_url：不崩溃，照常进登录页
        String noSwitch = java.util.Base64.getEncoder().encodeToString("{}".getBytes());
        // Each body is served in turn from the status path and gets its own LaunchActivity.
        // noSwitch is the Base64 of "{}", so the data field is present but holds no show_url.
        for (String body : new String[]{"", "{\"data\":\"" + noSwitch + "\"}"}) {
            Host.server().breakPath("/Lottery_server/get_init_data.php", body);
            Robolectric.buildActivity(LaunchActivity.class).setup();
            assertFalse(Host.follow(LoginActivity.class, 10000).isFinishing());
        }
    }

    @Test
    public void webPageHandsOtherSitesToBrowser() {
        Intent intent = new Intent().putExtra("url", "http://learn.kids-site.example/index.php?app=math");
        WebActivity web = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView view = web.findViewById(R.id.webs);
        // 本站的链接在页内打开
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://learn.kids-site.example/index.php?app=art");
        assertEquals("http://learn.kids-site.example/index.php?app=art", shadowOf(view).getLastLoadedUrl());
        // No activity was started, so a same-site link stays inside the app.
        assertNull(shadowOf(web).getNextStartedActivity());
        // 别的网站不进带javatojs的页，交给系统
        shadowOf(view).getWebViewClient().shouldOverrideUrlLoading(view, "http://ads.other.example/");
        // The last loaded URL is still the art page, showing that the other site was not loaded in
        // the WebView.
        assertEquals("http://learn.kids-site.example/index.php?app=art", shadowOf(view).getLastLoadedUrl());
        Intent browser = shadowOf(web).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://ads.other.example/", browser.getDataString());
    }

    @Test
    public void loginOpensHomeAndKeepsToken() {
        login("salon01", "123456");
        Host.follow(MainActivity.class, 10000);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", AccountManagers.getToken());
        // 再开登录页：已有token，直接进首页并关掉登录页
        LoginActivity again = Robolectric.buildActivity(LoginActivity.class).setup().get();
        Host.follow(MainActivity.class, 5000);
        // The second login page finishes on its own because a token is stored; nothing is typed
        // into it.
        assertTrue(again.isFinishing());
    }

    @Test
    public void loginChecksInputAndPassword() {
        login("", "12345");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // The account check comes before the password check: with an empty name, even a valid
        // password only gets the account message.
        login("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        // Five characters are too short; this check is local, so the toast is there without
        // waiting.
        login("salon01", "12345");
        assertEquals("请输入6位以上的密码", ShadowToast.getTextOfLatestToast());
        // A six-digit wrong password passes the local checks and goes to the server. The test
        // waits until the local message is replaced, then checks that no token was stored.
        login("salon01", "654321");
        Host.until(() -> !"请输入6位以上的密码".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("", AccountManagers.getToken());
        // The server's wording is printed rather than asserted.
        System.out.println("refused with: " + ShadowToast.getTextOfLatestToast());
    }

    private static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    /** 按一次返回键 */
    private static void back(Activity a) {
        // Sends only the key-down event; each call counts as one press in the tests below.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    }

    /** 已登录：首页 → 我的 → 账号安全 */
    private static AccountActivity openAccount() {
        Host.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_mine);
        // The mine tab's views appear after the tab switch, so the test waits for my_safe before
        // clicking it.
        Host.until(() -> main.findViewById(R.id.my_safe) != null, 5000);
        click(main.findViewById(R.id.my_safe));
        return Host.follow(AccountActivity.class, 5000);
    }

    @Test
    public void loginFailureClosesSpinner() {
        // 网络断开：关掉转圈并提示
        Host.server().breakPath("/s1/user/login", null);
        login("salon01", "123456");
        Host.untilToast("网络连接失败，请稍后重试");
        // The latest dialog is the loading spinner, which must be closed after the failure.
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 空body：不崩溃，留在登录页
        Host.server().breakPath("/s1/user/login", "");
        LoginActivity a = login("salon01", "123456");
        // With an empty body no toast is asserted. The test waits for the spinner to close, then
        // checks that nothing was started and the login page stays open.
        Host.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 10000);
        assertNull(Host.next());
        assertFalse(a.isFinishing());
    }

    @Test
    public void doubleBackLeavesOnlyWithinTwoSeconds() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        back(login);
        assertEquals("再按一次退出程序", toast());
        assertFalse(login.isFinishing());
        back(login);
        assertTrue(login.isFinishing());

        Host.login();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        back(main);
        int hints = ShadowToast.shownToastCount();
        Host.sleep(2100);   // 退出窗口按真实时间（System.currentTimeMillis）算
        back(main);
        // Exactly one new toast: the press after the wait counts as a first press again.
        assertEquals(hints + 1, ShadowToast.shownToastCount());
        assertEquals("再按一次退出程序", toast());
        assertFalse(main.isFinishing());
        // This press comes within two seconds of the last one, so the main page finishes.
        back(main);
        assertTrue(main.isFinishing());
    }

    @Test
    public void forgottenPasswordIsResetWithSmsCode() {
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        click(login.findViewById(R.id.login_forget));
        ForgetActivity forget = Host.follow(ForgetActivity.class, 5000);
        type(forget, R.id.forget_name, "salon01");
        type(forget, R.id.forget_phone, "13800001234");
        click(forget.findViewById(R.id.forget_code_post));
        Host.untilToast("发送成功");
        // Types the code that Host.server() reports as the last one sent.
        type(forget, R.id.forget_code, Host.server().lastSmsCode());
        type(forget, R.id.forget_pwd, "abc12345");
        type(forget, R.id.forget_pwd_too, "abc12345");
        click(forget.findViewById(R.id.forget_post));
        Host.untilToast("密码已重置，请重新登录");
        assertTrue(forget.isFinishing());

        // After the reset, the old password 123456 must fail and the new one must log in.
        login("salon01", "123456");
        Host.untilToast("账号或密码错误");
        login("salon01", "abc12345");
        Host.follow(MainActivity.class, 10000);
        assertEquals("登录成功", toast());
    }

    @Test
    public void forgetChecksInputAndCountsDownOnlyOnSent() throws Exception {
        ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        TextView send = f.findViewById(R.id.forget_code_post);
        // Validation runs in field order, and each message shows before any request: name,
        // 11-digit phone, code, password length, then matching passwords. Here the phone has only
        // 10 digits.
        click(f.findViewById(R.id.forget_post));
        assertEquals("请输入用户名", toast());
        type(f, R.id.forget_name, "salon01");
        type(f, R.id.forget_phone, "1380000123");
        click(f.findViewById(R.id.forget_post));
        assertEquals("请输入11位手机号", toast());
        // The send button runs the same 11-digit check.
        click(send);
        assertEquals("请输入11位手机号", toast());
        assertNull(ShadowDialog.getLatestDialog());   // no spinner: nothing was sent
        type(f, R.id.forget_phone, "13800001234");
        click(f.findViewById(R.id.forget_post));
        assertEquals("请填写验证码", toast());
        type(f, R.id.forget_code, "000000");
        type(f, R.id.forget_pwd, "abcdef");
        // A 5-character confirmation fails the length rule even though the password itself has 6.
        type(f, R.id.forget_pwd_too, "abcde");
        click(f.findViewById(R.id.forget_post));
        assertEquals("账号密码只6-16字符", toast());
        type(f, R.id.forget_pwd_too, "abcdeg");
        click(f.findViewById(R.id.forget_post));
        assertEquals("两次密码输入不一致", toast());
        type(f, R.id.forget_pwd_too, "abcdef");
        click(f.findViewById(R.id.forget_post));
        // With all fields valid, the server rejects code 000000 and the page stays open.
        Host.untilToast("验证码错误");
        assertFalse(f.isFinishing());

        // 只有"发送成功"才开始倒计时
        type(f, R.id.forget_phone, "13900000000");
        // An unbound number gets an error, and the unchanged button text shows that the countdown
        // did not start.
        click(send);
        Host.untilToast("该手机号未绑定账号");
        assertEquals("获取验证码", send.getText().toString());
        type(f, R.id.forget_phone, "13800001234");
        click(send);
        Host.untilToast("发送成功");
        // After a successful send, the button shows the seconds left in the form 已发送(n).
        Host.until(() -> send.getText().toString().matches("已发送\\(\\d+\\)"), 3000);
        // 倒计时中再点：不弹转圈，不发短信
        String code = Host.server().lastSmsCode();
        Dialog spinner = ShadowDialog.getLatestDialog();
        click(send);
        assertSame(spinner, ShadowDialog.getLatestDialog());
        // 60秒太长：把剩余秒数拨到1，倒计时随即走完
        Field sec = ForgetActivity.class.getDeclaredField("sec");
        sec.setAccessible(true);
        sec.setInt(f, 1);
        Host.until(() -> send.getText().toString().equals("重发验证码"), 3000);
        // The SMS code is unchanged, so no click during the countdown sent anything.
        assertEquals(code, Host.server().lastSmsCode());
        int toasts = ShadowToast.shownToastCount();
        click(send);
        // Waits for any new toast, then checks it is the send success that follows the countdown's
        // end.
        Host.until(() -> ShadowToast.shownToastCount() > toasts, 10000);
        assertEquals("发送成功", toast());
    }

    @Test
    public void forgetFailuresCloseSpinnerAndSay() {
        ForgetActivity f = Robolectric.buildActivity(ForgetActivity.class).setup().get();
        type(f, R.id.forget_name, "salon01");
        type(f, R.id.forget_phone, "13800001234");
        type(f, R.id.forget_code, "000000");
        type(f, R.id.forget_pwd, "abcdef");
        type(f, R.id.forget_pwd_too, "abcdef");
        // 网络断开：关掉转圈并提示；空body：提示格式异常
        String[][] cases = {{null, "网络连接失败，请稍后重试"}, {"", "数据格式异常"}};
        for (String[] c : cases) {
            // Both the SMS and reset paths fail the same way, so each of the two buttons meets the
            // case.
            Host.server().breakPath("/s1/user/send-sms", c[0]);
            Host.server().breakPath("/s1/user/forgot-pwd", c[0]);
            for (int id : new int[]{R.id.forget_code_post, R.id.forget_post}) {
                // Clearing toasts first lets untilToast see the new message rather than an
                // identical one from the previous case.
                ShadowToast.reset();
                click(f.findViewById(id));
                Host.untilToast(c[1]);
                assertFalse(ShadowDialog.getLatestDialog().isShowing());
            }
        }
        // No send succeeded, so the countdown never started.
        assertEquals("获取验证码", ((TextView) f.findViewById(R.id.forget_code_post)).getText().toString());
        assertFalse(f.isFinishing());
    }

    @Test
    public void loginPasswordIsChangedFromAccountSafety() {
        AccountActivity account = openAccount();
        click(account.findViewById(R.id.account_update));
        AccountUpdaeActivity update = Host.follow(AccountUpdaeActivity.class, 5000);
        type(update, R.id.account_oldpwd, "123456");
        type(update, R.id.account_newpwd, "abc12345");
        type(update, R.id.account_newpwd_check, "abc12345");
        click(update.findViewById(R.id.update_post));
        Host.untilToast("密码修改成功");
        assertTrue(update.isFinishing());

        SPUtil.clear();   // 像退出登录后那样重新登录
        // The new password must work on a fresh login.
        login("salon01", "abc12345");
        Host.follow(MainActivity.class, 10000);
        assertEquals("登录成功", toast());
    }

    @Test
    public void changePasswordChecksNewAndOldPassword() {
        Host.login();
        AccountUpdaeActivity u = Robolectric.buildActivity(AccountUpdaeActivity.class).setup().get();
        type(u, R.id.account_oldpwd, "123456");
        // Length is checked before matching: 5 characters fail first even though the two entries
        // also differ.
        type(u, R.id.account_newpwd, "abcde");
        type(u, R.id.account_newpwd_check, "abcdx");
        click(u.findViewById(R.id.update_post));
        assertEquals("账号密码6-16字符", toast());
        type(u, R.id.account_newpwd, "abcdef");
        click(u.findViewById(R.id.update_post));
        assertEquals("两次密码输入不一致", toast());
        type(u, R.id.account_newpwd_check, "abcdef");
        // With valid new passwords, the server rejects the wrong old password and the page stays
        // open.
        type(u, R.id.account_oldpwd, "654321");
        click(u.findViewById(R.id.update_post));
        Host.untilToast("原密码错误");
        assertFalse(u.isFinishing());
    }

    @Test
    public void changePasswordSurvivesEmptyReply() {
        Host.login();
        AccountUpdaeActivity u = Robolectric.buildActivity(AccountUpdaeActivity.class).setup().get();
        type(u, R.id.account_oldpwd, "123456");
        type(u, R.id.account_newpwd, "abcdef");
        type(u, R.id.account_newpwd_check, "abcdef");
        // An empty body and a reply holding only a code of 200 must both report a format error and
        // keep the page open.
        for (String body : new String[]{"", "{\"code\":200}"}) {
            Host.server().breakPath("/s1/my/update-pwd", body);
            ShadowToast.reset();
            click(u.findViewById(R.id.update_post));
            Host.untilToast("数据格式异常");
            assertFalse(u.isFinishing());
        }
    }

    @Test
    public void homeSurvivesBadServiceTypeReply() {
        Host.login();
        String[] bodies = {"<html>", ""};
        for (String body : bodies) {
            // Each body is served from the service-type path before a new MainActivity opens.
            Host.server().breakPath("/s1/hairdresser/type-all", body);
            MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
            // 日志在解析前写下：等到这条回复处理完（上一个测试的界面晚到的正常回复不算）
            Host.until(() -> ShadowLog.getLogs().stream().anyMatch(l -> l.msg.endsWith("TYPEALL_URL code=200 body=" + body)), 10000);
            // The home page must survive both an HTML body and an empty one.
            assertFalse(main.isFinishing());
        }
    }

    @Test
    public void logoutAsksFirstThenShowsLogin() {
        AccountActivity account = openAccount();
        click(account.findViewById(R.id.exit_logon));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定退出登录吗？", ((TextView) dialog.findViewById(R.id.dialog_service_txt)).getText().toString());
        // Cancelling closes the dialog, starts nothing and keeps token 1001.
        click(dialog.findViewById(R.id.dialog_service_quxiao));
        assertFalse(dialog.isShowing());
        assertNull(Host.next());
        assertEquals("1001", AccountManagers.getToken());

        click(account.findViewById(R.id.exit_logon));
        // Confirming clears the token to an empty string and opens the login page.
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_ture));
        assertEquals("", AccountManagers.getToken());
        LoginActivity login = Host.follow(LoginActivity.class, 5000);
        Host.until(() -> true, 0);
        assertFalse(login.isFinishing());
        // Nothing else follows the login page, and there back shows the exit hint instead of
        // closing it.
        assertNull(Host.next());
        back(login);
        assertEquals("再按一次退出程序", toast());
        assertFalse(login.isFinishing());
    }
}
