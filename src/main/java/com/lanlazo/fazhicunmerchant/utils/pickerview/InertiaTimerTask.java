/*
 * Runs as a repeating timer task that turns a fling speed into per-tick scroll steps for a
 * WheelView, slowing by 20 each run until it stops. Each run lowers the view's totalScrollY by the
 * step and posts message 1000 to the view's handler. Once the speed is 20 or less, it calls
 * cancelFuture and posts message 2000 instead.
 */
package com.lanlazo.fazhicunmerchant.utils.pickerview;

import java.util.TimerTask;

final
class InertiaTimerTask extends TimerTask {

    final WheelView loopView;

    final float velocityY;

    InertiaTimerTask(WheelView loopView, float velocityY) {
        super();
        this.loopView = loopView;
        this.velocityY = velocityY;
        // Integer.MAX_VALUE marks that the starting speed has not been taken yet; the first run
        // replaces it.
        currentVelocity = Integer.MAX_VALUE;
    }

    float currentVelocity;

    public final void run() {
        // The first run caps the start speed at plus or minus 2000.
        if (currentVelocity == Integer.MAX_VALUE) {
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }

            } else {
                currentVelocity = velocityY;
            }

        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            loopView.cancelFuture();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // At speed 2000 the step is 10*2000/1000 = 20 pixels. A positive speed lowers
        // totalScrollY.
        int step = (int) ((10 * currentVelocity) / 1000F);
        loopView.totalScrollY = loopView.totalScrollY - step;
        // Without looping, the scroll is held between the first item (top) and the last item
        // (bottom).
        if (!loopView.isLoop) {
            float itemHeight = loopView.itemHeight;
            float top = (-loopView.initPosition * itemHeight);
            float bottom = (loopView.getItemsCount() - 1 - loopView.initPosition) * itemHeight;
            // Within 0.3 of an item from an edge, that edge becomes the position before this step.
            if (loopView.totalScrollY - itemHeight * 0.3D < top) {
                top = loopView.totalScrollY + step;
            } else if (loopView.totalScrollY + itemHeight * 0.3D > bottom) {
                bottom = loopView.totalScrollY + step;
            }
            // At an edge, the scroll is clamped and the speed is flipped to 40. After the decay
            // below it is 20, so the next run stops.
            if (loopView.totalScrollY <= top) {
                currentVelocity = 40F;
                loopView.totalScrollY = (int) top;
            } else if (loopView.totalScrollY >= bottom) {
                loopView.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity = currentVelocity + 20F;
        } else {
            currentVelocity = currentVelocity - 20F;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
