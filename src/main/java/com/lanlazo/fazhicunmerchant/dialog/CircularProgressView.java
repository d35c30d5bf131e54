/*
 * Draws one round-capped blue arc that spins and stretches: a looping animator feeds an angle into
 * onDraw through invalidate, startAnimation begins the loop and detaching from the window cancels
 * it.
 */
package com.lanlazo.fazhicunmerchant.dialog;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

/**
 * 加载框里转动的圆弧：一段弧线绕圆心一直旋转，长度随之伸缩
 */
public class CircularProgressView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private RectF oval = new RectF();
    private ValueAnimator animator;
    ////当前角度 0-360
    private float angle;

    public CircularProgressView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        // Stroke is 4 dp, e.g. 8 px at density 2.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
        paint.setColor(0xFF347EED);
    }

    /**
     * 开始转动，一圈1秒，直到视图离开窗口
     */
    public void startAnimation() {
        animator = ValueAnimator.ofFloat(0f, 360f);
        animator.setDuration(1000);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                angle = (float) animation.getAnimatedValue();
                invalidate();
            }
        });
        animator.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        animator.cancel();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // Inset by half the stroke so the line, centred on the oval, is not cut off at the view's
        // edges.
        float half = paint.getStrokeWidth() / 2;
        oval.set(getPaddingLeft() + half, getPaddingTop() + half,
                getWidth() - getPaddingRight() - half, getHeight() - getPaddingBottom() - half);
        ////弧长在30°到270°之间来回变化
        float sweep = 30 + 240 * (float) Math.abs(Math.sin(Math.toRadians(angle)));
        // The start moves at twice the animated angle, two laps a second, and −90 puts angle 0 at
        // twelve o'clock, since Canvas measures from three o'clock.
        canvas.drawArc(oval, angle * 2 - 90, sweep, false, paint);
    }
}
