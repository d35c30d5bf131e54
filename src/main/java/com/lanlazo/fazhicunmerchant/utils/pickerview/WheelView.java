/*
 * Draws a vertical picker of adapter items and keeps its position as a pixel offset, totalScrollY,
 * counted from initPosition. onTouchEvent adds finger movement to that offset. On a release that
 * is not a fling, it calls settle, which rounds the offset to whole items and sets selectedItem.
 * scrollBy runs an InertiaTimerTask on a Timer every 10 ms, and the main-thread handler runs
 * invalidate and settle for messages 1000 and 2000. onDraw derives the visible rows from the same
 * offset, so setCurrentItem resets it to zero whenever initPosition moves. An adapter must be set
 * before the view is drawn or touched.
 */
package com.lanlazo.fazhicunmerchant.utils.pickerview;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.TypedValue;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import java.util.Timer;

/**
 * 滚轮：拖动、惯性滑动（InertiaTimerTask），停下后对齐到最近的一项，getCurrentItem 取选中下标
 */
public class WheelView extends View {

    // 1000: 重绘；2000: 惯性结束，对齐
    final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The handler is bound to the main looper, so whatever thread sends 1000 or 2000,
            // invalidate and settle run on the UI thread, where view state may be touched.
            if (msg.what == 1000) {
                invalidate();
            } else if (msg.what == 2000) {
                settle();
            }
        }
    };
    // 是否循环
    boolean isLoop = false;
    /**
     * Height of one row in pixels; every offset is scaled by it. For example, when 18sp comes to
     * 54px, textSize * 2.2 is 118.8 and rows are 118 pixels.
     */
    float itemHeight;
    // 初始下标，totalScrollY 从它算起
    int initPosition;
    /**
     * Pixels scrolled away from initPosition; positive values move toward later items.
     */
    int totalScrollY;

    private final int itemsVisible = 5;
    private int selectedItem;
    private float lastY;
    private WheelAdapter adapter;
    private final GestureDetector gestureDetector;
    private final Paint paintOuter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintCenter = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint paintLine = new Paint();
    private Timer timer;
    private InertiaTimerTask task;

    public WheelView(Context context) {
        super(context);
        gestureDetector = new GestureDetector(context, new LoopViewGestureListener(this));
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        paintOuter.setTextSize(textSize);
        paintOuter.setColor(0xFFA8A8A8);
        paintOuter.setTextAlign(Paint.Align.CENTER);
        paintCenter.setTextSize(textSize);
        paintCenter.setColor(0xFF2A2A2A);
        paintCenter.setTextAlign(Paint.Align.CENTER);
        paintLine.setColor(0xFFD5D5D5);
        // Whole pixels, so snapping to an item leaves no remainder.
        itemHeight = (int) (textSize * 2.2f);
    }

    public void setAdapter(WheelAdapter adapter) {
        this.adapter = adapter;
    }

    /**
     * Cancels a running fling first so it cannot keep moving the old offset, then counts again
     * from index with zero offset.
     */
    public void setCurrentItem(int index) {
        cancelFuture();
        initPosition = index;
        selectedItem = index;
        totalScrollY = 0;
        invalidate();
    }

    public int getCurrentItem() {
        return selectedItem;
    }

    int getItemsCount() {
        return adapter.getItemsCount();
    }

    /**
     * 按抛出速度开始惯性滑动
     */
    void scrollBy(float velocityY) {
        cancelFuture();
        // The timer is created lazily as a daemon timer and reused across flings. It is dropped on
        // detach because a cancelled Timer accepts no new tasks.
        if (timer == null) timer = new Timer(true);
        task = new InertiaTimerTask(this, velocityY);
        // The task starts at once and repeats every 10 ms until it is cancelled.
        timer.schedule(task, 0, 10);
    }

    void cancelFuture() {
        // TimerTask.cancel stops further runs; a run already in progress still finishes.
        if (task != null) {
            task.cancel();
            task = null;
        }
    }

    // 对齐到最近的一项
    private void settle() {
        int count = getItemsCount();
        // Math.round picks the nearest whole item: with itemHeight 100 and totalScrollY -350,
        // steps is Math.round(-3.5) = -3.
        int steps = Math.round(totalScrollY / itemHeight);
        // Without looping, steps is kept within the list. With 10 items and initPosition 2 the
        // range is -2 to 7, so the -3 above becomes -2 and item 0 is selected.
        if (!isLoop) steps = Math.max(-initPosition, Math.min(count - 1 - initPosition, steps));
        // Snaps the offset to an exact item boundary so onDraw shows the chosen row centered with
        // no remainder.
        totalScrollY = (int) (steps * itemHeight);
        // The double modulo keeps the index in 0..count-1 when looping takes it negative: ((2 - 3)
        // % 10 + 10) % 10 = 9.
        selectedItem = ((initPosition + steps) % count + count) % count;
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector before the switch, and its return value marks the
        // release as a fling.
        boolean fling = gestureDetector.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancelFuture();
                // Each MOVE measures from the previous event, so DOWN must reset lastY or the
                // first move would jump by the gap since the last gesture.
                lastY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes lastY larger than the new Y, so the offset grows toward
                // later items.
                totalScrollY += (int) (lastY - event.getRawY());
                lastY = event.getRawY();
                if (!isLoop) {
                    // These are the same bounds settle uses, in pixels: at top the first item is
                    // centered, and at bottom the last item is.
                    int top = (int) (-initPosition * itemHeight);
                    int bottom = (int) ((getItemsCount() - 1 - initPosition) * itemHeight);
                    totalScrollY = Math.max(top, Math.min(bottom, totalScrollY));
                }
                invalidate();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A fling goes on in InertiaTimerTask, which settles when it stops.
                if (!fling) settle();
                break;
        }
        // Consumes every event, including DOWN, so the view keeps receiving the rest of the
        // gesture.
        return true;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Asks for five rows of height, which resolveSize reduces when the parent's spec is
        // tighter.
        int height = resolveSize((int) (itemHeight * itemsVisible), heightMeasureSpec);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), height);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int count = getItemsCount();
        float centerY = getHeight() / 2f;
        canvas.drawLine(0, centerY - itemHeight / 2, getWidth(), centerY - itemHeight / 2, paintLine);
        canvas.drawLine(0, centerY + itemHeight / 2, getWidth(), centerY + itemHeight / 2, paintLine);
        // Splits the offset into whole rows and a remainder that both keep its sign. For example,
        // 250 over 100 gives 2 and 50, and -250 gives -2 and -50, so change times height plus
        // offset always equals totalScrollY.
        int change = (int) (totalScrollY / itemHeight);
        float offset = totalScrollY % itemHeight;
        // Walks rows -3 to 3, one more than the five visible on each side, so rows half scrolled
        // in at the edges are still drawn.
        for (int i = -itemsVisible / 2 - 1; i <= itemsVisible / 2 + 1; i++) {
            int index = initPosition + change + i;
            if (isLoop) {
                index = (index % count + count) % count;
            } else if (index < 0 || index >= count) {
                continue;
            }
            // Row i sits i rows from the center, shifted up by the remainder; with remainder 50,
            // the row after the center lands half a row below it.
            float y = centerY + i * itemHeight - offset;
            // Only the row within half a row of the center line gets the dark paint.
            Paint paint = Math.abs(y - centerY) < itemHeight / 2 ? paintCenter : paintOuter;
            // Ascent is negative, so subtracting half of descent plus ascent moves the baseline
            // down and centers the glyphs on y.
            canvas.drawText(adapter.getItem(index).toString(), getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2, paint);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops any fling and the timer when the view leaves the window, so a later scrollBy
        // builds a fresh timer.
        cancelFuture();
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }
}
