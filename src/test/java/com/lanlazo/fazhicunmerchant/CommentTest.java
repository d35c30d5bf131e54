/*
 * Robolectric tests for the review screen, where three ViewPager tabs backed by separate fragments
 * show all, good and bad reviews, and for replying to a review and deleting a reply. Each test
 * builds CommentActivity after Host.fresh() and Host.login(). It waits through list() until the
 * wanted fragment's RecyclerView holds the expected count, then clicks views and reads rows and
 * dialogs. Changes are checked in the open rows and again in a newly built activity that loads
 * from the server. Failures come from Host.server().breakPath, and the next request's parameters
 * show how the list recovers.
 */
package com.lanlazo.fazhicunmerchant;

import android.app.Dialog;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lanlazo.fazhicunmerchant.activity.CommentActivity;
import com.lanlazo.fazhicunmerchant.activity.ImagePagerActivity;
import com.lanlazo.fazhicunmerchant.fragment.CommentPageAllFragment;
import com.lanlazo.fazhicunmerchant.fragment.CommentPageBadFragment;
import com.lanlazo.fazhicunmerchant.fragment.CommentPageGoodFragment;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Arrays;

import static com.lanlazo.fazhicunmerchant.Host.frames;
import static com.lanlazo.fazhicunmerchant.Host.text;
import static com.lanlazo.fazhicunmerchant.Host.withText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Customer reviews, the shop's reply and its deletion */
@RunWith(RobolectricTestRunner.class)
public class CommentTest {

    /**
     * The reset data gives 4 reviews in all, 2 good and 2 bad, which every count below relies on.
     */
    @Before
    public void setUp() {
        Host.fresh();
        Host.login();
    }

    @Test
    public void tabsFilterReviewsLongTextTogglesAndPhotoOpensViewer() {
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        SmartTabLayout tabs = a.findViewById(R.id.indicator);
        ViewPager pager = a.findViewById(R.id.pager);
        assertEquals("全部", ((TextView) tabs.getTabAt(0)).getText().toString());
        assertEquals("好评", ((TextView) tabs.getTabAt(1)).getText().toString());
        assertEquals("差评", ((TextView) tabs.getTabAt(2)).getText().toString());

        // list() waits for each fragment's view to exist, so the pager must have created views for
        // all three tabs.
        RecyclerView all = list(a, CommentPageAllFragment.class, 4);
        RecyclerView good = list(a, CommentPageGoodFragment.class, 2);
        RecyclerView bad = list(a, CommentPageBadFragment.class, 2);
        assertEquals("小明", text(good.getChildAt(0), R.id.comment_rec_txt_name));
        assertEquals("Lily", text(good.getChildAt(1), R.id.comment_rec_txt_name));
        assertEquals("路人甲", text(bad.getChildAt(0), R.id.comment_rec_txt_name));
        assertEquals("阿强", text(bad.getChildAt(1), R.id.comment_rec_txt_name));
        // a row shows the time, the stars and the reviewer's avatar
        View first = all.getChildAt(0);
        assertEquals("2024-05-18 16:30", text(first, R.id.comment_rec_txt_time));
        assertEquals(5f, ((RatingBar) first.findViewById(R.id.comment_rec_txt_ratingbarId)).getRating(), 0f);
        ImageView avatar = first.findViewById(R.id.comment_rec_header_icon);
        // The avatar counts as loaded once its drawable no longer comes from the placeholder
        // resource pic_touxiang2.
        Host.until(() -> shadowOf(avatar.getDrawable()).getCreatedFromResId() != R.mipmap.pic_touxiang2, 10000);

        // a review with a reply shows it; one without offers 回复
        View replied = all.getChildAt(0);
        assertEquals(View.VISIBLE, replied.findViewById(R.id.comment_rec_linear).getVisibility());
        assertEquals(View.GONE, replied.findViewById(R.id.comment_rec_huifu).getVisibility());
        assertEquals("回复小明：谢谢支持，欢迎再来！", text(replied, R.id.comment_rec_txt_huifu));
        View open = all.getChildAt(1);
        assertEquals(View.GONE, open.findViewById(R.id.comment_rec_linear).getVisibility());
        assertEquals(View.VISIBLE, open.findViewById(R.id.comment_rec_huifu).getVisibility());

        // text over 70 characters folds to 3 lines behind 查看全文 / 收回
        click(tabs.getTabAt(2));
        assertEquals(2, pager.getCurrentItem());
        View longRow = bad.getChildAt(0);
        TextView body = longRow.findViewById(R.id.comment_rec_grid_collapsile);
        TextView more = longRow.findViewById(R.id.desc_op_tv);
        assertEquals(View.VISIBLE, more.getVisibility());
        assertEquals("查看全文", more.getText().toString());
        // The folded body is limited to 3 lines and the unfolded one to 10, and the toggle text
        // switches between 查看全文 and 收回 with it.
        assertEquals(3, body.getMaxLines());
        click(more);
        assertEquals("收回", more.getText().toString());
        assertEquals(10, body.getMaxLines());
        click(more);
        assertEquals("查看全文", more.getText().toString());
        assertEquals(3, body.getMaxLines());
        // The second bad review is short and has no photos, so it shows neither the toggle nor the
        // photo grid.
        assertEquals(View.GONE, bad.getChildAt(1).findViewById(R.id.desc_op_tv).getVisibility());
        assertEquals(View.GONE, bad.getChildAt(1).findViewById(R.id.comment_rec_grid).getVisibility());

        // the second photo of the first review opens the viewer on that photo
        click(tabs.getTabAt(0));
        assertEquals(0, pager.getCurrentItem());
        GridView grid = all.getChildAt(0).findViewById(R.id.comment_rec_grid);
        assertEquals(View.VISIBLE, grid.getVisibility());
        assertEquals(2, grid.getAdapter().getCount());
        // Position 1 is the second photo, so the viewer must open on it.
        grid.performItemClick(grid.getChildAt(1), 1, 1);
        ImagePagerActivity viewer = Host.follow(ImagePagerActivity.class, 5000);
        // The viewer receives every photo URL of the review, and its counter reads 2/2 for the
        // second of two.
        assertEquals(Arrays.asList("review/55_1.png", "review/55_2.png"), viewer.getIntent().getStringArrayListExtra("image_urls"));
        assertNotNull(withText(viewer.getWindow().getDecorView(), "2/2"));
    }

    @Test
    public void replyRefusesBlankThenShowsInRow() {
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView good = list(a, CommentPageGoodFragment.class, 2);
        // The second good review has no reply yet, so its 回复 button is showing.
        View row = good.getChildAt(1);
        click(row.findViewById(R.id.comment_rec_huifu));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("Lily", text(dialog.getWindow().getDecorView(), R.id.dialog_answer_name));
        EditText input = dialog.findViewById(R.id.dialog_answer_huifu);

        // Text made only of spaces counts as blank: 请输入内容 shows and the dialog stays open.
        input.setText("   ");
        click(dialog.findViewById(R.id.dialog_answer_ture));
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        assertTrue(dialog.isShowing());

        input.setText("感谢建议，我们会缩短等候时间");
        click(dialog.findViewById(R.id.dialog_answer_ture));
        // The dialog closes at once on a valid reply, before the server's success toast arrives.
        assertFalse(dialog.isShowing());
        Host.untilToast("回复成功");
        frames();
        View shown = good.getChildAt(1);
        assertEquals(View.VISIBLE, shown.findViewById(R.id.comment_rec_linear).getVisibility());
        assertEquals(View.GONE, shown.findViewById(R.id.comment_rec_huifu).getVisibility());
        assertEquals("回复Lily：感谢建议，我们会缩短等候时间", text(shown, R.id.comment_rec_txt_huifu));

        // kept by the server: a new visit shows it too
        CommentActivity again = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView all = list(again, CommentPageAllFragment.class, 4);
        // In the all tab the same review sits at index 1.
        assertEquals("回复Lily：感谢建议，我们会缩短等候时间", text(all.getChildAt(1), R.id.comment_rec_txt_huifu));
    }

    @Test
    public void deleteReplyAsksThenBringsBackReplyButton() {
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView all = list(a, CommentPageAllFragment.class, 4);
        View row = all.getChildAt(0);
        click(row.findViewById(R.id.comment_rec_txt_delect));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("确定删除吗？", text(dialog.getWindow().getDecorView(), R.id.dialog_service_txt));
        click(dialog.findViewById(R.id.dialog_service_quxiao));
        assertFalse(dialog.isShowing());
        // Cancel keeps the reply block visible and sends nothing.
        assertEquals(View.VISIBLE, row.findViewById(R.id.comment_rec_linear).getVisibility());

        click(row.findViewById(R.id.comment_rec_txt_delect));
        click(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_service_ture));
        Host.untilToast("删除成功");
        // The delete is sent with the first review's evaluate_id.
        assertEquals("55", Host.server().lastRequest("/s1/evaluation/del-reply").get("evaluate_id"));
        frames();
        View shown = all.getChildAt(0);
        assertEquals(View.GONE, shown.findViewById(R.id.comment_rec_linear).getVisibility());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.comment_rec_huifu).getVisibility());

        CommentActivity again = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView good = list(again, CommentPageGoodFragment.class, 2);
        // The review whose reply was deleted is the first row of the good tab, and a new visit
        // shows its 回复 button again.
        assertEquals(View.VISIBLE, good.getChildAt(0).findViewById(R.id.comment_rec_huifu).getVisibility());
    }

    @Test
    public void failedLoadMoreAsksThatPageAgain() {
        CommentActivity a = Robolectric.buildActivity(CommentActivity.class).setup().get();
        RecyclerView all = list(a, CommentPageAllFragment.class, 4);
        // the network drops while page 2 loads: the next pull asks page 2 again
        Host.server().breakPath("/s1/evaluation/list", null);
        pullUp(all);
        // At least a second of wall time passes with the looper running, so the failing request
        // finishes before the backend is reset.
        long t = System.currentTimeMillis();
        Host.until(() -> System.currentTimeMillis() - t > 1000, 5000);
        Host.fresh();
        pullUp(all);
        Host.until(() -> Host.server().lastRequest("/s1/evaluation/list") != null, 10000);
        // The retry asks for page 2 again, so the failed attempt did not move the page counter.
        assertEquals("2", Host.server().lastRequest("/s1/evaluation/list").get("page"));
        // an empty reply keeps the list and says so
        Host.server().breakPath("/s1/evaluation/list", "");
        pullUp(all);
        Host.untilToast("数据格式异常");
        assertEquals(4, all.getAdapter().getItemCount());
    }

    // ---------------- helpers ----------------

    /** Scrolls the list to its end and drags its refresh layout up to load more. */
    private static void pullUp(RecyclerView list) {
        // The list is scrolled to its last item, then the clock is moved 1.5 s so any earlier load
        // bar has finished.
        list.scrollToPosition(list.getAdapter().getItemCount() - 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        // The refresh layout is taken to be the list's direct parent.
        View layout = (View) list.getParent();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Ten moves of 40 px raise the finger 400 px from mid-height. For example, with height 800
        // it goes from 400 to 0.
        for (int i = 1; i <= 10; i++) {
            layout.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x, y - 40 * i, 0));
        }
        layout.dispatchTouchEvent(MotionEvent.obtain(t, t + 110, MotionEvent.ACTION_UP, x, y - 400, 0));
        frames();
    }

    /** The list of the tab showing fragment cls, once it holds n reviews. */
    private static RecyclerView list(CommentActivity a, Class<? extends Fragment> cls, int n) {
        // A one-element array lets the lambda store the found list, since a captured local cannot
        // be reassigned.
        RecyclerView[] list = new RecyclerView[1];
        Host.until(() -> {
            frames();
            for (Fragment f : a.getSupportFragmentManager().getFragments()) {
                // The class must match exactly, and fragments whose view is not created yet are
                // skipped.
                if (f.getClass() == cls && f.getView() != null) {
                    list[0] = f.getView().findViewById(R.id.comment_fragment_recycler_view);
                }
            }
            // The tests read at most the first two rows, so at least min(n, 2) must be laid out;
            // the min also lets a list with one row pass.
            return list[0] != null && list[0].getAdapter().getItemCount() == n && list[0].getChildCount() >= Math.min(n, 2);
        }, 10000);
        return list[0];
    }

    /**
     * Unlike BarberTest's helper, this uses performClick directly and runs frames() afterwards so
     * the click's effects are laid out.
     */
    private static void click(View v) {
        assertTrue(v.performClick());
        frames();
    }
}
