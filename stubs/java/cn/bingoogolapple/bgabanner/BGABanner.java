// Stand-in for BGABanner 2.x (cn.bingoogolapple.bgabanner.BGABanner), written from the app's calls: a
// ViewPager of image items with page dots, optional autoplay and an item click callback.
package cn.bingoogolapple.bgabanner;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Banner: one ImageView page per model, filled by the Adapter. Autoplay turns the pages every
 * few seconds while the banner is attached.
 */
public class BGABanner extends RelativeLayout {
    private static final int INTERVAL = 3000;

    private ViewPager viewPager;
    private LinearLayout points;
    private List<?> models = new ArrayList<>();
    private Adapter adapter;
    private Delegate delegate;
    private boolean autoPlayAble = true;

    private Runnable autoPlayTask = new Runnable() {
        @Override
        public void run() {
            // The library pages on as an endless loop; this stub jumps from the last page straight
            // back to page 0.
            viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % models.size());
            postDelayed(this, INTERVAL);
        }
    };

    /**
     * This stub ignores custom XML attributes such as the point drawable, interval or autoplay
     * switch, which the library reads from attrs: here the dots are always white ovals and the
     * interval is fixed at 3000 ms.
     */
    public BGABanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        points = new LinearLayout(context);
        points.setGravity(Gravity.CENTER);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        lp.addRule(ALIGN_PARENT_BOTTOM);
        lp.bottomMargin = dp(8);
        addView(points, lp);
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                selectPoint(position);
            }
        });
    }

    public void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    public void setAdapter(Adapter adapter) {
        this.adapter = adapter;
    }

    //// 须在setData之前设置
    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    //// tips: 每页的提示文字, 这里不显示
    public void setData(List<? extends Object> models, List<String> tips) {
        this.models = models;
        points.removeAllViews();
        for (int i = 0; i < models.size(); i++) {
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setColor(Color.WHITE);
            View point = new View(getContext());
            point.setBackground(dot);
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(dp(6), dp(6));
            lp.leftMargin = lp.rightMargin = dp(3);
            points.addView(point, lp);
        }
        points.setVisibility(models.size() > 1 ? VISIBLE : GONE);
        selectPoint(0);
        viewPager.setAdapter(new BannerPagerAdapter());
        stopAutoPlay();
        startAutoPlay();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAutoPlay();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopAutoPlay();
        super.onDetachedFromWindow();
    }

    private void startAutoPlay() {
        if (autoPlayAble && models.size() > 1) {
            removeCallbacks(autoPlayTask);
            postDelayed(autoPlayTask, INTERVAL);
        }
    }

    private void stopAutoPlay() {
        removeCallbacks(autoPlayTask);
    }

    //// 当前页的点为白色, 其他页半透明
    private void selectPoint(int position) {
        for (int i = 0; i < points.getChildCount(); i++) {
            points.getChildAt(i).setAlpha(i == position ? 1f : 0.4f);
        }
    }

    private int dp(int dp) {
        return (int) (dp * getResources().getDisplayMetrics().density);
    }

    private class BannerPagerAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return models.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @SuppressWarnings("unchecked")
        @Override
        public Object instantiateItem(ViewGroup container, final int position) {
            final ImageView itemView = new ImageView(getContext());
            final Object model = models.get(position);
            adapter.fillBannerItem(BGABanner.this, itemView, model, position);
            itemView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Unlike the library, which skips the callback when no delegate is set, this
                    // stub always calls it, so clicking a banner that never had setDelegate called
                    // throws.
                    delegate.onBannerItemClick(BGABanner.this, itemView, model, position);
                }
            });
            container.addView(itemView, new ViewGroup.LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return itemView;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    //// 填充每一页的图片
    public interface Adapter<V extends View, M> {
        void fillBannerItem(BGABanner banner, V itemView, M model, int position);
    }

    //// 点击某一页
    public interface Delegate<V extends View, M> {
        void onBannerItemClick(BGABanner banner, V itemView, M model, int position);
    }
}
