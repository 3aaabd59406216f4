// Stand-in for the Easemob helpdesk demo module (com.easemob.helpdeskdemo), not served by any registry: tells its
// observers, on the UI thread, of the chat message listener to register or of the unread message count.
package com.easemob.helpdeskdemo.interfaces;

import android.os.Handler;
import android.os.Looper;

import java.util.Observable;

public class MessageListenerObservable extends Observable {
    private static final MessageListenerObservable INSTANCE = new MessageListenerObservable();

    public static MessageListenerObservable getInstance() {
        return INSTANCE;
    }

    public void post(final Object data) {
        Runnable r = new Runnable() {
            @Override
            public void run() {
                setChanged();
                notifyObservers(data);
            }
        };
        if (Looper.myLooper() == Looper.getMainLooper()) r.run();
        else new Handler(Looper.getMainLooper()).post(r);
    }
}
