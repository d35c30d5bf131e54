/*
 * Robolectric tests for the merchant's "my" tab and the screens it opens: messages, feedback,
 * about, the hidden page, and the shop, account and contract rows. Each test first resets state
 * and logs in. Most tests then call openMy, which builds MainActivity, switches to the mine tab
 * and waits for the shop name from the fake server. Tests change server replies with
 * Host.server().breakPath and check toasts, dialog state and view visibility. openNews, row and
 * readBoth build on each other: openNews needs main from openMy, and readBoth uses both other
 * helpers to mark the two unread messages read.
 */
package com.lanlazo.fazhicunmerchant;

import android.content.Intent;
import android.support.design.widget.BottomNavigationView;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.activity.AboutActivity;
import com.lanlazo.fazhicunmerchant.activity.AccountActivity;
import com.lanlazo.fazhicunmerchant.activity.ContractCheckActivity;
import com.lanlazo.fazhicunmerchant.activity.HelpActivity;
import com.lanlazo.fazhicunmerchant.activity.HideActivity;
import com.lanlazo.fazhicunmerchant.activity.MainActivity;
import com.lanlazo.fazhicunmerchant.activity.NewsActivity;
import com.lanlazo.fazhicunmerchant.activity.ShopActivity;
import com.lanlazo.fazhicunmerchant.http.utils.SPUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Map;

import static com.lanlazo.fazhicunmerchant.Host.click;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static com.lanlazo.fazhicunmerchant.Host.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MyTest {

    /**
     * Set only by openMy; tests that build an activity directly leave it null, so openNews and
     * readBoth cannot be used there.
     */
    private MainActivity main;

    @Before
    public void setUp() {
        // Reset comes before login so every test starts from the same logged-in state.
        Host.fresh();
        Host.login();
    }

    /** 首页 → 我的，等店铺名出来 */
    private void openMy() {
        // setup() drives the activity to resumed, so the bottom navigation and its fragments exist
        // before the tab is switched.
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((BottomNavigationView) main.findViewById(R.id.bottom_navigation_view)).setSelectedItemId(R.id.action_mine);
        // The shop name comes from the server reply, so seeing it marks the my page as loaded.
        Host.until(() -> "剪艺坊·解放碑店".equals(text(main, R.id.my_name)), 10000);
    }

    /**
     * Waits for three laid-out children: rows 0 and 1 are unread messages and row 2 is read, which
     * the callers rely on.
     */
    private NewsActivity openNews() {
        click(main.findViewById(R.id.my_news));
        NewsActivity news = Host.follow(NewsActivity.class, 5000);
        RecyclerView list = news.findViewById(R.id.news_recycler_view);
        Host.until(() -> list.getChildCount() == 3, 10000);
        return news;
    }

    /**
     * Returns a laid-out child by position, not an adapter item; null while fewer children are
     * attached.
     */
    private static View row(NewsActivity news, int i) {
        return ((RecyclerView) news.findViewById(R.id.news_recycler_view)).getChildAt(i);
    }

    @Test
    public void myTabShowsShopAndUnreadDotUntilPulledAfterReading() throws Exception {
        openMy();
        ImageView img = main.findViewById(R.id.my_img);
        // 店铺图换下布局里的默认头像
        Host.until(() -> shadowOf(img.getDrawable()).getCreatedFromResId() != R.mipmap.pic_touxiang2, 10000);
        // Confirms the logo was actually requested from the server.
        assertNotNull(Host.server().lastRequest("/shop/1001_logo.png"));
        View dot = main.findViewById(R.id.news_dian);
        // While unread messages exist the dot shows.
        assertEquals(View.VISIBLE, dot.getVisibility());

        // After both messages are read, back closes the messages screen; the dot is not expected
        // to clear until the page reloads.
        click(readBoth().findViewById(R.id.back));

        // 首页标签页里也有swipe_refresh_layout，要取“我的”这一页的
        View my = main.getSupportFragmentManager().findFragmentByTag("my").getView();
        SwipeRefreshLayout swipe = my.findViewById(R.id.swipe_refresh_layout);
        Host.pullToRefresh(swipe);
        // The dot is only checked once refreshing has stopped, so the reload has finished first.
        Host.until(() -> !swipe.isRefreshing(), 10000);
        assertEquals(View.GONE, dot.getVisibility());
    }

    @Test
    public void myTabSurvivesRepliesWithoutData() {
        openMy();
        // Waits until neither stored value is "-1", so the first wallet and contract loads are
        // done before their paths are broken.
        Host.until(() -> !"-1".equals(SPUtil.get("open_money", "")) && !"-1".equals(SPUtil.get("check_pay", "")), 10000);
        // 店铺信息没有data：提示，页面还在
        Host.server().breakPath("/s1/my/index", "{\"code\":200}");
        View my = main.getSupportFragmentManager().findFragmentByTag("my").getView();
        Host.pullToRefresh(my.findViewById(R.id.swipe_refresh_layout));
        Host.untilToast("数据结构异常");
        // 钱包和签约状态回空body：点了只提示
        Host.server().breakPath("/s1/wallet/is-shop-account", "");
        Host.server().breakPath("/s1/contract/check", "");
        // Setting both values back to "-1" leaves no stored status, so each click has to ask the
        // broken endpoint; resetting toasts keeps an earlier toast from satisfying the wait.
        for (int id : new int[]{R.id.my_moneybag, R.id.my_contract}) {
            SPUtil.put("open_money", "-1");
            SPUtil.put("check_pay", "-1");
            ShadowToast.reset();
            click(main.findViewById(id));
            Host.untilToast("数据结构异常");
        }
        // Neither broken reply may close the main screen.
        assertFalse(main.isFinishing());
    }

    @Test
    public void messagesFoldLongTextAndAreMarkedRead() {
        openMy();
        NewsActivity news = openNews();
        View first = row(news, 0);
        View last = row(news, 2);
        // Row 0 is an unread message whose body is longer than 50 characters; row 2 is read and
        // short.
        assertEquals("系统通知", text(first, R.id.news_rec_txt_name));
        assertEquals("2024-05-20 09:00", text(first, R.id.news_rec_txt_time));
        assertEquals(View.VISIBLE, first.findViewById(R.id.msg_dian).getVisibility());
        assertEquals(View.GONE, last.findViewById(R.id.msg_dian).getVisibility());
        // 超过50字的才有"全部"/"收回"
        assertEquals(View.GONE, last.findViewById(R.id.desc_op_tv).getVisibility());
        TextView toggle = first.findViewById(R.id.desc_op_tv);
        TextView body = first.findViewById(R.id.news_rec_grid_collapsile);
        assertEquals(View.VISIBLE, toggle.getVisibility());
        assertEquals("全部", toggle.getText().toString());
        click(toggle);
        assertEquals("收回", toggle.getText().toString());
        // Expanded text allows up to 10 lines, and collapsing returns it to 2.
        assertEquals(10, body.getMaxLines());
        click(toggle);
        assertEquals("全部", toggle.getText().toString());
        assertEquals(2, body.getMaxLines());

        // Clicking a row marks it read; reopening the screen below shows the read state came back
        // from the server, not just from the old views.
        click(first);
        Host.untilToast("已读");
        click(news.findViewById(R.id.back));
        assertTrue(news.isFinishing());
        NewsActivity again = openNews();
        assertEquals(View.GONE, row(again, 0).findViewById(R.id.msg_dian).getVisibility());
        assertEquals(View.VISIBLE, row(again, 1).findViewById(R.id.msg_dian).getVisibility());
    }

    @Test
    public void feedbackNeedsDescriptionThenIsSent() {
        openMy();
        click(main.findViewById(R.id.my_feedback));
        HelpActivity help = Host.follow(HelpActivity.class, 5000);
        ArrayList<View> found = new ArrayList<>();
        // The type options load asynchronously, so this polls until the account option appears;
        // found keeps that view for the clicks below.
        Host.until(() -> {
            help.getWindow().getDecorView().findViewsWithText(found, "账户问题", View.FIND_VIEWS_WITH_TEXT);
            return !found.isEmpty();
        }, 10000);
        ArrayList<View> first = new ArrayList<>();
        help.getWindow().getDecorView().findViewsWithText(first, "功能建议", View.FIND_VIEWS_WITH_TEXT);
        // The suggestion option is checked by default.
        assertTrue(((CompoundButton) first.get(0)).isChecked());

        // Whitespace-only details count as empty, and the toast is read right after the click with
        // no wait.
        type(help, R.id.help_details, "   ");
        click(help.findViewById(R.id.openmoney_post));
        assertEquals("请描述您的问题", ShadowToast.getTextOfLatestToast());

        CompoundButton account = (CompoundButton) found.get(0);
        // The options act as a single choice: checking account clears suggestion.
        click(account);
        assertTrue(account.isChecked());
        assertFalse(((CompoundButton) first.get(0)).isChecked());
        type(help, R.id.help_details, "提现记录看不到");
        type(help, R.id.help_phone, "13800001234");
        click(help.findViewById(R.id.openmoney_post));
        Host.untilToast("提交成功，感谢您的反馈");
        Map<String, String> sent = Host.server().lastRequest("/s1/my/advice");
        // The request carries the chosen option's type id and the typed phone number, and a
        // successful send closes the screen.
        assertEquals("3", sent.get("type_id"));
        assertEquals("13800001234", sent.get("tel"));
        assertTrue(help.isFinishing());
    }

    @Test
    public void myRowsOpenTheirScreensAndTabReloadsWhenShownAgain() {
        // Marks the contract as paid before the screen loads, so the stored check_pay value
        // becomes "1".
        Host.server().markContractPaid();
        openMy();
        // Without this wait the contract click could run before the payment state is stored.
        Host.until(() -> "1".equals(SPUtil.get("check_pay", "")), 10000);
        click(main.findViewById(R.id.my_shop));
        // nextStarted takes started activities in order, so each check must follow its own click.
        assertEquals(ShopActivity.class.getName(), nextStarted().getComponent().getClassName());
        click(main.findViewById(R.id.my_safe));
        assertEquals(AccountActivity.class.getName(), nextStarted().getComponent().getClassName());
        // 已付款未签：去签署合同
        click(main.findViewById(R.id.my_contract));
        Intent sign = nextStarted();
        assertEquals(ContractCheckActivity.class.getName(), sign.getComponent().getClassName());
        assertEquals("1", sign.getStringExtra("qianming"));

        // 在消息页读完后切回"我的"：红点随重新加载消失
        View dot = main.findViewById(R.id.news_dian);
        assertEquals(View.VISIBLE, dot.getVisibility());
        // Both messages are read while main is still on the mine tab.
        readBoth();
        BottomNavigationView nav = main.findViewById(R.id.bottom_navigation_view);
        // Switching to home, letting it settle, then back makes the mine tab show again, which
        // reloads it and clears the dot.
        nav.setSelectedItemId(R.id.action_home);
        Host.idle();
        nav.setSelectedItemId(R.id.action_mine);
        Host.until(() -> dot.getVisibility() == View.GONE, 10000);
    }

    /** 消息页里把两条未读都点成已读 */
    private NewsActivity readBoth() {
        // Resets toasts between the two clicks so the second wait needs a fresh 已读 toast rather
        // than the first one.
        NewsActivity news = openNews();
        click(row(news, 0));
        Host.untilToast("已读");
        ShadowToast.reset();
        click(row(news, 1));
        Host.untilToast("已读");
        return news;
    }

    /**
     * Each call removes one intent from the application's queue of started activities; null when
     * none is left.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    @Test
    public void aboutShowsVersionName() {
        openMy();
        click(main.findViewById(R.id.my_we));
        AboutActivity about = Host.follow(AboutActivity.class, 5000);
        assertEquals("当前版本：V1.0", text(about, R.id.edition));
    }

    @Test
    public void hidePageOpensAndBackCloses() {
        openMy();
        click(main.findViewById(R.id.my_hide));
        HideActivity hide = Host.follow(HideActivity.class, 5000);
        assertEquals("隐藏页面", text(hide, R.id.toolbar_title));
        click(hide.findViewById(R.id.back));
        assertTrue(hide.isFinishing());
    }

    @Test
    public void feedbackFailuresCloseSpinnerAndSay() {
        // 取类型、提交时网络断开：关掉转圈并提示；空body：提示格式异常，不崩溃
        String[][] cases = {{null, "网络连接失败，请稍后重试"}, {"", "数据格式异常"}};
        for (String[] c : cases) {
            Host.server().breakPath("/s1/my/get-advice-type", c[0]);
            Host.server().breakPath("/s1/my/advice", c[0]);
            ShadowToast.reset();
            // Built directly without openMy; the type list request runs during setup, so the first
            // toast comes from that load and the second from the submit.
            HelpActivity help = Robolectric.buildActivity(HelpActivity.class).setup().get();
            Host.untilToast(c[1]);
            // The loading dialog must be dismissed after each failure.
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            type(help, R.id.help_details, "提现记录看不到");
            ShadowToast.reset();
            click(help.findViewById(R.id.openmoney_post));
            Host.untilToast(c[1]);
            assertFalse(ShadowDialog.getLatestDialog().isShowing());
            // A failed submit keeps the screen open for another try.
            assertFalse(help.isFinishing());
        }
    }

    @Test
    public void messagesSurviveNetworkFailureAndEmptyContent() {
        // null makes the message request fail as a lost connection.
        Host.server().breakPath("/s1/my/message", null);
        Robolectric.buildActivity(NewsActivity.class).setup();
        Host.untilToast("网络连接失败，请稍后重试");
        assertFalse(ShadowDialog.getLatestDialog().isShowing());
        // 没有内容的消息照样列出
        Host.server().breakPath("/s1/my/message", "{\"code\":200,\"data\":{\"msg\":[{\"message_id\":\"8\",\"read\":2,\"message_title\":\"系统通知\"}]}}");
        NewsActivity news = Robolectric.buildActivity(NewsActivity.class).setup().get();
        // Polls until a first row is attached, because row returns null before that.
        Host.until(() -> row(news, 0) != null, 10000);
        assertEquals("系统通知", text(row(news, 0), R.id.news_rec_txt_name));
        // A message with no content has no fold toggle.
        assertEquals(View.GONE, row(news, 0).findViewById(R.id.desc_op_tv).getVisibility());
    }
}
