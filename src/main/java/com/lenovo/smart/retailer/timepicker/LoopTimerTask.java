/*
 * Runs a fling deceleration each time the Timer fires. The first run clamps the speed to within
 * ±2000. Each run then moves loopView.totalScrollY by a step based on the velocity, cuts the
 * velocity by 20 toward zero, and posts message 1000 to redraw. When the picker does not loop,
 * scrolling is clamped at the first and last items. When the speed reaches 20 or less, the task
 * cancels its timer and posts 2000.
 */
package com.lenovo.smart.retailer.timepicker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理停止逻辑
 */

final class LoopTimerTask extends TimerTask {
    final LoopView loopView;
    final float initialVelocity;
    final Timer timer;
    float velocity;

    /**
     * initialVelocity is the fling velocity; velocity holds a sentinel until the first run.
     */
    LoopTimerTask(LoopView loopview, float initialVelocity, Timer timer) {
        this.loopView = loopview;
        this.initialVelocity = initialVelocity;
        this.timer = timer;

        // sentinel: velocity not yet initialised
        velocity = 2.147484E9f;
    }

    @Override
    public final void run() {
        if (velocity == 2.147484E9f) {
            // The speed is clamped: an initialVelocity of 3500 becomes 2000, and -2500 becomes
            // -2000.
            if (Math.abs(initialVelocity) > 2000f) {
                if (initialVelocity > 0.0f) {
                    velocity = 2000f;
                } else {
                    velocity = -2000f;
                }
            } else {
                velocity = initialVelocity;
            }
        }
        if (Math.abs(velocity) >= 0.0f && Math.abs(velocity) <= 20f) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        // The step is velocity divided by 100, truncated: 2000 gives 20 px per run and 150 gives 1
        // px. A positive velocity decreases totalScrollY.
        int step = (int) ((velocity * 10f) / 1000f);
        loopView.totalScrollY = loopView.totalScrollY - step;
        if (!this.loopView.isLoop) {
            float itemHeight = this.loopView.lineSpacing * this.loopView.textHeight;
            // At either end, scrolling is pinned to the boundary and velocity is set to ±40. After
            // the 20 is taken off below, the next run sees 20 and stops.
            if (this.loopView.totalScrollY <= (int) (-this.loopView.positon * itemHeight)) {
                velocity = 40f;
                this.loopView.totalScrollY = (int) (-this.loopView.positon * itemHeight);
            } else {
                if (this.loopView.totalScrollY >= (int) ((this.loopView.arrayList.size() - 1 - this.loopView.positon) * itemHeight)) {
                    this.loopView.totalScrollY = (int) ((this.loopView.arrayList.size() - 1 - this.loopView.positon) * itemHeight);
                    velocity = -40f;
                }
            }
        }
        if (velocity < 0.0f) {
            velocity = velocity + 20f;
        } else {
            velocity = velocity - 20f;
        }
        loopView.handler.sendEmptyMessage(1000);
    }
}
