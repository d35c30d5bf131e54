// Stand-in for SmartRefreshLayout 1.0.x (com.scwang.smartrefresh.layout.SmartRefreshLayout), written from
// the app's calls: pull down at the top to refresh, pull up at the bottom to load more.
package com.scwang.smartrefresh.layout;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Color;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Wraps one content view (the list) declared in XML. A text header and footer sit behind it and
 * slide in as the content is dragged past its top or bottom edge.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int NONE = 0, PULL_DOWN = 1, REFRESHING = 2, PULL_UP = 3, LOADING = 4;
    //// 刷新/加载动画至少显示1000毫秒
    private static final int MIN_SHOW = 1000;

    private OnRefreshListener onRefreshListener;
    private OnLoadmoreListener onLoadmoreListener;
    private TextView header, footer;
    private View content;
    private int state = NONE;
    private int barHeight, touchSlop;
    private float downY, offset;
    private long startTime;
    private ValueAnimator animator;

    /**
     * Only this XML constructor exists here, and attrs reach only FrameLayout; the library also
     * has a Context-only constructor for building it in code and reads its own layout attributes.
     */
    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        barHeight = (int) (60 * getResources().getDisplayMetrics().density);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        header = addBar(Gravity.TOP, "下拉可以刷新");
        footer = addBar(Gravity.BOTTOM, "上拉加载更多");
        moveTo(0);
    }

    private TextView addBar(int gravity, String text) {
        TextView bar = new TextView(getContext());
        bar.setGravity(Gravity.CENTER);
        bar.setTextColor(Color.GRAY);
        bar.setText(text);
        addView(bar, new LayoutParams(LayoutParams.MATCH_PARENT, barHeight, gravity));
        return bar;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        //// 头尾之后的第一个子View是内容
        content = getChildAt(2);
    }

    public void setOnRefreshListener(OnRefreshListener listener) {
        onRefreshListener = listener;
    }

    //// 设置了监听即开启上拉加载
    public void setOnLoadmoreListener(OnLoadmoreListener listener) {
        onLoadmoreListener = listener;
    }

    @Override
    public void finishRefresh() {
        finish(REFRESHING, header, "刷新完成");
    }

    public void finishLoadmore() {
        finish(LOADING, footer, "加载完成");
    }

    //// 可在回调里直接调用: 延迟到动画满1000毫秒后才收起
    private void finish(final int busy, final TextView bar, final String text) {
        long delay = Math.max(0, MIN_SHOW - (SystemClock.uptimeMillis() - startTime));
        postDelayed(new Runnable() {
            @Override
            public void run() {
                if (state == busy) {
                    state = NONE;
                    bar.setText(text);
                    animateTo(0);
                }
            }
        }, delay);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                return startDrag(ev.getY());
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                //// 内容只跟随手指一半的距离
                float dy = (ev.getY() - downY) / 2;
                if (state == PULL_DOWN) {
                    moveTo(Math.max(dy, 0));
                    header.setText(offset >= barHeight ? "释放立即刷新" : "下拉可以刷新");
                } else if (state == PULL_UP) {
                    moveTo(Math.min(dy, 0));
                    footer.setText(-offset >= barHeight ? "释放立即加载" : "上拉加载更多");
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                release();
                break;
        }
        return true;
    }

    //// 列表已在顶部且向下拉, 或已在底部且向上拉时开始拖动
    private boolean startDrag(float y) {
        if (state != NONE || content == null) return false;
        float dy = y - downY;
        // Pulling down needs a refresh listener here; the library lets the header be pulled
        // without one by default.
        if (dy > touchSlop && onRefreshListener != null && !content.canScrollVertically(-1)) {
            state = PULL_DOWN;
        } else if (dy < -touchSlop && onLoadmoreListener != null && !content.canScrollVertically(1)) {
            state = PULL_UP;
        } else {
            return false;
        }
        if (animator != null) animator.cancel();
        downY = y;
        return true;
    }

    private void release() {
        if (state == PULL_DOWN && offset >= barHeight) {
            state = REFRESHING;
            startTime = SystemClock.uptimeMillis();
            header.setText("正在刷新...");
            animateTo(barHeight);
            onRefreshListener.onRefresh(this);
        } else if (state == PULL_UP && -offset >= barHeight) {
            state = LOADING;
            startTime = SystemClock.uptimeMillis();
            footer.setText("正在加载...");
            animateTo(-barHeight);
            onLoadmoreListener.onLoadmore(this);
        } else if (state == PULL_DOWN || state == PULL_UP) {
            state = NONE;
            animateTo(0);
        }
    }

    private void animateTo(float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(offset, target);
        animator.setDuration(250);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                moveTo((Float) animation.getAnimatedValue());
            }
        });
        animator.start();
    }

    //// 内容下移时头部从上方滑入, 上移时尾部从下方滑入
    private void moveTo(float y) {
        offset = y;
        if (content != null) content.setTranslationY(y);
        header.setTranslationY(y - barHeight);
        footer.setTranslationY(y + barHeight);
    }
}
