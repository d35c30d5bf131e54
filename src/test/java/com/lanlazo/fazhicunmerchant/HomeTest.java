/*
 * Covers the home tab of MainActivity: today's order count and takings, switching bottom tabs,
 * pull-to-refresh after a voucher is redeemed elsewhere, banner taps, and replies that are missing
 * or malformed. setUp builds a logged-in MainActivity and waits until the shop name in the title
 * shows the first load is done. It then empties the started-intent queue so Host.next sees only
 * what the test itself starts. Fragments are looked up by tag, and the text helper reads from the
 * home fragment's view.
 */
package com.lanlazo.fazhicunmerchant;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.activity.InputCodeActivity;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.WebActivity;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** 首页今日数据与切换选项卡，点轮播图打开网页 */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    private MainActivity main;

    @Before
    public void setUp() {
        Host.fresh();
        Host.login();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Host.until(() -> "剪艺坊·解放碑店".equals(text(R.id.toolbar_title)), 10000);
        // Host.next reads this same application-wide queue, so intents from setup would come back
        // as if the test had opened them; the body is empty because each call removes one.
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // 丢掉之前测试留下的跳转
        }
    }

    /**
     * Tags used are "home", "caiwu" and "my"; a tab's fragment can be null until that tab is first
     * selected, which is why the waits below check for null.
     */
    private Fragment tab(String tag) {
        return main.getSupportFragmentManager().findFragmentByTag(tag);
    }

    private String text(int id) {
        // Always reads from the home fragment, even while another tab is shown, since a hidden
        // fragment keeps its view.
        return ((TextView) tab("home").getView().findViewById(id)).getText().toString();
    }

    /**
     * Unlike Host.idle, this advances the looper clock by ms, so delayed posts within that span
     * run too.
     */
    private void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    @Test
    public void dashboardShowsTodayAndTabsKeepTheirState() {
        // 数据里没有今天的收入
        Host.until(() -> "0".equals(text(R.id.home_dingdan)), 10000);
        // Zero takings are formatted with two decimals.
        assertEquals("0.00", text(R.id.home_input));
        Fragment home = tab("home");

        main.findViewById(R.id.action_order).performClick();
        Host.until(() -> tab("caiwu") != null && tab("caiwu").isVisible(), 10000);
        // Switching hides the previous fragment instead of removing it, so it keeps its state.
        assertTrue(home.isHidden());
        main.findViewById(R.id.action_mine).performClick();
        Host.until(() -> tab("my") != null && tab("my").isVisible(), 10000);
        assertTrue(tab("caiwu").isHidden());
        TextView myName = tab("my").getView().findViewById(R.id.my_name);
        Host.until(() -> "剪艺坊·解放碑店".equals(myName.getText().toString()), 10000);

        // 回到首页：还是同一个首页，数据还在
        main.findViewById(R.id.action_home).performClick();
        Host.until(() -> home.isVisible(), 10000);
        // assertSame proves the home shown again is the instance created first, not a rebuilt one.
        assertSame(home, tab("home"));
        assertTrue(tab("my").isHidden());
        assertEquals("0.00", text(R.id.home_input));
        // 再点当前选项卡什么也不变
        main.findViewById(R.id.action_home).performClick();
        // The short idle lets any posted transaction run before the checks.
        idle(100);
        assertSame(home, tab("home"));
        assertTrue(home.isVisible());

        // 空白的今日栏点了没有反应
        home.getView().findViewById(R.id.home_linear).performClick();
        idle(100);
        assertNull(Host.next());
    }

    @Test
    public void pullToRefreshShowsNewTakings() throws Exception {
        Host.until(() -> "0".equals(text(R.id.home_dingdan)), 10000);
        // 另一台手机上核销了一张268元的券
        InputCodeActivity input = Robolectric.buildActivity(InputCodeActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.input_edit_code)).setText("6001000002");
        // The redemption changes server data only; the home figures stay as loaded until
        // refreshed.
        input.findViewById(R.id.input_txt_yanzheng).performClick();
        Host.until(() -> input.findViewById(R.id.input_code_details).getVisibility() == View.VISIBLE, 10000);
        input.findViewById(R.id.code_txt_botton).performClick();
        // The remind dialog's text turns to 核销成功 when the reply arrives; the null checks cover the
        // moments before the dialog or its text view exists.
        Host.until(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_txt) != null
                && "核销成功".equals(((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.dialog_remind_txt)).getText().toString()), 10000);
        assertEquals("0.00", text(R.id.home_input));

        // 首页下拉刷新
        SwipeRefreshLayout swipe = tab("home").getView().findViewById(R.id.swipe_refresh_layout);
        // Fails at once if the drag did not start refreshing, then ends the circle's animation so
        // the refresh request is sent.
        Host.pullToRefresh(swipe);
        Host.until(() -> "1".equals(text(R.id.home_dingdan)), 10000);
        assertEquals("268.00", text(R.id.home_input));
        // The spinner must also stop, not just the numbers change.
        Host.until(() -> !swipe.isRefreshing(), 10000);
    }

    @Test
    public void titledBannerOpensItsPageUntitledDoesNothing() {
        View banner = tab("home").getView().findViewById(R.id.banner_guide_content);
        // The banner's first child is taken as its ViewPager.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) banner).getChildAt(0);
        Host.until(() -> {
            // Advancing the clock inside the condition lets the pager's adapter and pages settle
            // between checks; two child views means both banners are in place.
            idle(50);
            return pager.getAdapter() != null && pager.getChildCount() == 2;
        }, 10000);

        // 第二张没有标题
        pager.setCurrentItem(1, false);
        idle(50);
        pager.getChildAt(1).performClick();
        idle(100);
        assertNull(Host.next());

        pager.setCurrentItem(0, false);
        idle(50);
        pager.getChildAt(0).performClick();
        // The titled banner opens WebActivity with that title in the toolbar, the banner's page
        // loaded and JavaScript enabled.
        WebActivity web = Host.follow(WebActivity.class, 10000);
        assertEquals("新店开业 全场八折", ((TextView) web.findViewById(R.id.toolbar_title)).getText().toString());
        WebView page = web.findViewById(R.id.webs);
        assertEquals("http://sellertest.merchant.example/site/activity-1.html", shadowOf(page).getLastLoadedUrl());
        assertTrue(page.getSettings().getJavaScriptEnabled());
        // 返回关闭网页
        web.findViewById(R.id.back).performClick();
        assertTrue(web.isFinishing());
        assertFalse(main.isFinishing());
    }

    @Test
    public void badRepliesKeepHomeAlive() {
        // 今日数据：空body、不是JSON、空列表、收入不是数字，都只提示
        SwipeRefreshLayout swipe = tab("home").getView().findViewById(R.id.swipe_refresh_layout);
        // Each bad user-info reply, fetched on a pull, must give the same toast and still end the
        // refresh spinner.
        for (String reply : new String[]{"", "<html>", "{\"code\":200,\"data\":[]}", "{\"code\":200,\"data\":[{\"Today_income\":\"\"}]}"}) {
            Host.server().breakPath("/s1/user/info", reply);
            ShadowToast.reset();
            Host.pullToRefresh(swipe);
            Host.untilToast("数据结构异常");
            Host.until(() -> !swipe.isRefreshing(), 10000);
        }
        // 轮播图、开户和签约状态没有data
        Host.server().breakPath("/s1/banner/show", "{\"code\":200}");
        ShadowToast.reset();
        Host.pullToRefresh(swipe);
        // user/info still answers with the last broken body from the loop, so its toast can come
        // after this one; showedToast looks at every toast since the reset, not only the latest.
        Host.until(() -> ShadowToast.showedToast("数据格式异常"), 10000);
        Host.server().breakPath("/s1/wallet/is-shop-account", "{\"code\":200}");
        Host.server().breakPath("/s1/contract/check", "{\"code\":200}");
        for (int id : new int[]{R.id.home_linear_tixian, R.id.home_linear_contract}) {
            // Setting both statuses to "-1" before each tap makes the card ask the server again
            // rather than act on a stored value.
            SPUtil.put("open_money", "-1");
            SPUtil.put("check_pay", "-1");
            ShadowToast.reset();
            Host.click(tab("home").getView().findViewById(id));
            Host.untilToast("数据结构异常");
        }
        assertNull(Host.next());
    }
}
