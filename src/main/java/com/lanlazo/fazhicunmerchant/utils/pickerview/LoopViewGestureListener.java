/*
 * Passes each fling's vertical speed to the WheelView's scrollBy and consumes the event. The
 * horizontal speed is ignored.
 */
package com.lanlazo.fazhicunmerchant.utils.pickerview;

import android.view.GestureDetector;
import android.view.MotionEvent;

final class LoopViewGestureListener extends GestureDetector.SimpleOnGestureListener {

    final WheelView loopView;

    LoopViewGestureListener(WheelView loopview) {
        super();
        loopView = loopview;
    }

    public final boolean onFling(MotionEvent e1, MotionEvent e2,
            float velocityX, float velocityY) {
        loopView.scrollBy(velocityY);
        return true;
    }
}
