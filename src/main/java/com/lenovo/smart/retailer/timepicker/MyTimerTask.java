/*
 * Animates a scroll to targetIndex when the Timer fires. The first run turns the gap from the
 * selected item into pixels. Each run then moves 10 px toward the target, with a shorter last step
 * so it lands exactly, and posts 1000 to redraw. When less than 1 px remains, the task cancels the
 * timer and posts 2000.
 */
package com.lenovo.smart.retailer.timepicker;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 处理滚动动画
 */
final class MyTimerTask extends TimerTask {
    final LoopView loopView;
    final int targetIndex;
    final Timer timer;
    float remainingDistance;
    float speed;

    MyTimerTask(LoopView loopview, int targetIndex, Timer timer) {
        this.loopView = loopview;
        this.targetIndex = targetIndex;
        this.timer = timer;

        // sentinel: distance not yet initialised
        remainingDistance = 2.147484E9f;
        speed = 0.0f;
    }

    @Override
    public final void run() {
        if (remainingDistance == 2.147484E9f) {
            // Example: target 5, selected item 2, and item height 40 give a distance of 120 and a
            // speed of -1000. The step is then -10, so totalScrollY grows by 10 per run while the
            // distance drops through 110, 100 and so on.
            remainingDistance = (targetIndex - LoopView.getSelectItem(this.loopView)) * this.loopView.lineSpacing * this.loopView.textHeight;
            if (this.targetIndex > LoopView.getSelectItem(this.loopView)) {
                speed = -1000.0f;
            } else {
                speed = 1000.0f;
            }
        }
        if (Math.abs(remainingDistance) < 1.0f) {
            timer.cancel();
            loopView.handler.sendEmptyMessage(2000);
            return;
        }
        int step = (int) ((speed * 10f) / 1000f);
        int offset = step;
        // A distance smaller than one step is covered exactly; with 4 px left, the offset is -4,
        // which brings the distance to 0.
        if (Math.abs(remainingDistance) < Math.abs(step)) {
            offset = (int) -remainingDistance;
        }
        loopView.totalScrollY = loopView.totalScrollY - offset;
        remainingDistance = remainingDistance + offset;
        loopView.handler.sendEmptyMessage(1000);
    }
}
