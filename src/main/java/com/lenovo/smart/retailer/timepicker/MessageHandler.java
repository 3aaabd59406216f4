/*
 * Runs LoopView's scroll messages on the thread whose Looper this handler was created on. The
 * timer tasks post these messages from the Timer thread: 1000 redraws the view, 2000 reports that
 * scrolling stopped, and 3000 refreshes the selection.
 */
package com.lenovo.smart.retailer.timepicker;

import android.os.Handler;
import android.os.Message;

/**
 * 处理滚动逻辑
 */

final class MessageHandler extends Handler {
    final LoopView loopView;

    MessageHandler(LoopView loopview) {
        this.loopView = loopview;
    }

    @Override
    public final void handleMessage(Message message) {
        if (message.what == 1000) {
            this.loopView.invalidate();
        }
        if (message.what == 2000) {
            LoopView.onScrollStopped(this.loopView);
            super.handleMessage(message);
            return;
        }

        if (message.what == 3000) {
            this.loopView.refreshSelection();
        }
        super.handleMessage(message);
    }
}
