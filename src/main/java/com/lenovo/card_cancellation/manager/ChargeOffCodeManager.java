/*
 * Keeps one process-wide list of observers of write-off code changes and calls each of them from
 * notifyChargeOffCountChanged. All list methods lock on the manager, so adding, removing and
 * notifying do not interleave.
 */
package com.lenovo.card_cancellation.manager;

import java.util.LinkedList;
import java.util.List;
import java.util.ListIterator;

/**
 * 核销码变化的观察者管理
 */
public class ChargeOffCodeManager {
    private static ChargeOffCodeManager instance = null;
    private List<ChargeOffCodeObserver> mObservers =
            new LinkedList<>();

    public interface ChargeOffCodeObserver{
        void onChargeOffCodeChanged();
    }

    private ChargeOffCodeManager() {
    }

    public static ChargeOffCodeManager getInstance() {
        if (instance == null) {
            synchronized (ChargeOffCodeManager.class) {
                if (instance == null) {
                    instance = new ChargeOffCodeManager();
                }
            }
        }
        return instance;
    }

    /**
     * Drops the current instance; the next getInstance creates a manager with an empty list, so
     * earlier observers stop being notified.
     */
    public static void init() {
        instance = null;
    }

    public void addObserver(ChargeOffCodeObserver codeObserver) {
        synchronized(this) {
            // Null is rejected with an exception, and an observer already in the list is not added
            // twice.
            if (codeObserver == null) {
                throw new NullPointerException("codeObserver == null");
            }
            synchronized (this) {
                if (!mObservers.contains(codeObserver)) {
                    mObservers.add(codeObserver);
                }
            }
        }
    }

    public synchronized void deleteObserver(ChargeOffCodeObserver codeObserver) {
        mObservers.remove(codeObserver);
    }

    public synchronized void notifyChargeOffCountChanged() {
        ListIterator<ChargeOffCodeObserver> iterator =
                mObservers.listIterator();
        // Callbacks run on the caller's thread in registration order with the lock held. A
        // callback that adds or deletes an observer changes the list mid-iteration, and the
        // iterator throws.
        while(iterator.hasNext()) {
            ChargeOffCodeObserver observer = iterator.next();
            observer.onChargeOffCodeChanged();
        }
    }
}
