package com.lanlazo.fazhicunmerchant;

import android.widget.EditText;

import com.lanlazo.fazhicunmerchant.activity.LoginActivity;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.http.utils.AccountManagers;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @Before
    public void setUp() {
        Host.fresh();
    }

    private LoginActivity login(String name, String pwd) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.login_name)).setText(name);
        ((EditText) a.findViewById(R.id.login_pwd)).setText(pwd);
        a.findViewById(R.id.login_post).performClick();
        return a;
    }

    @Test
    public void launchLeadsToLogin() {
        Robolectric.buildActivity(LaunchActivity.class).setup();
        assertFalse(Host.follow(LoginActivity.class, 10000).isFinishing());
    }

    @Test
    public void loginOpensHomeAndKeepsToken() {
        login("salon01", "123456");
        Host.follow(MainActivity.class, 10000);
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertEquals("1001", AccountManagers.getToken());
    }

    @Test
    public void loginChecksInputAndPassword() {
        login("", "123456");
        assertEquals("请输入账号", ShadowToast.getTextOfLatestToast());
        login("salon01", "12345");
        assertEquals("请输入6位以上的密码", ShadowToast.getTextOfLatestToast());
        login("salon01", "654321");
        Host.until(() -> !"请输入6位以上的密码".equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals("", AccountManagers.getToken());
        System.out.println("refused with: " + ShadowToast.getTextOfLatestToast());
    }
}
