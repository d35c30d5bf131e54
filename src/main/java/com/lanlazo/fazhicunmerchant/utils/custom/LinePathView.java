/*
 * Records every finger stroke in one Path and redraws it after each touch event; strokes add up
 * until clear resets them. getTouched reports whether any move happened since the last clear.
 * getBitMap draws the same Path on white at the view's current size. The optional listener hears
 * only press and release.
 */
package com.lanlazo.fazhicunmerchant.utils.custom;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

/**
 * 手写签名板：手指划过的路径画成黑线，可清除，可取出签名图片
 */
public class LinePathView extends View {
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Path path = new Path();
    ////是否已经画过
    private boolean isTouched = false;
    private float lastX, lastY;
    private OnPathTouchListener onPathTouchListener;

    public LinePathView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setColor(Color.BLACK);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeJoin(Paint.Join.ROUND);
        // 4 dp turned into pixels, e.g. 12 px at density 3.
        paint.setStrokeWidth(4 * getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawPath(path, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        float x = event.getX();
        float y = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Each press starts a new subpath, so earlier strokes stay in the path.
                path.moveTo(x, y);
                lastX = x;
                lastY = y;
                if (onPathTouchListener != null) {
                    onPathTouchListener.onClick(true);
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Curves to the midpoint of the previous and current points, using the previous
                // point as control, which smooths the corners that straight segments would leave.
                path.quadTo(lastX, lastY, (x + lastX) / 2, (y + lastY) / 2);
                lastX = x;
                lastY = y;
                // Only movement sets this, so a tap alone does not count as a signature.
                isTouched = true;
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Ends the stroke at the release point, covering the last half segment the
                // midpoint curve left undrawn.
                path.lineTo(x, y);
                if (onPathTouchListener != null) {
                    onPathTouchListener.onClick(false);
                }
                break;
        }
        invalidate();
        // Claiming the gesture on DOWN is what lets MOVE and UP reach this view.
        return true;
    }

    /**
     * 清除签名
     */
    public void clear() {
        path.reset();
        isTouched = false;
        invalidate();
    }

    /**
     * 是否已经签名（手指移动过）
     */
    public boolean getTouched() {
        return isTouched;
    }

    /**
     * 签名图片：视图大小，白底黑字
     */
    public Bitmap getBitMap() {
        // createBitmap throws for zero width or height, so this works only after layout.
        Bitmap bitmap = Bitmap.createBitmap(getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        canvas.drawPath(path, paint);
        return bitmap;
    }

    public void setOnPathTouchListener(OnPathTouchListener onPathTouchListener) {
        this.onPathTouchListener = onPathTouchListener;
    }

    /**
     * 按下时istouch为true，抬起时为false
     */
    public interface OnPathTouchListener {
        void onClick(boolean istouch);
    }
}
