/*
 * Base RxJava subscriber that turns any failure into a single String message for subclasses. It
 * also treats a CommResult whose status is not 200 as an error.
 */
package com.lenovo.productupload.posa.modle;

import android.accounts.NetworkErrorException;
import android.text.TextUtils;

import com.lenovo.productupload.MyApplication;
import com.lenovo.productupload.R;

import java.io.IOException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import rx.Subscriber;

public abstract class CommSubscriber<T> extends Subscriber<T> {
    @Override
    public void onCompleted() {

    }

    @Override
    public void onError(Throwable e) {
        String msg = e.getMessage();
        // A failure with no message, or one of I/O type, is replaced by the app's network-failure
        // string resource. UnknownHostException and SocketTimeoutException are already
        // IOExceptions.
        if (TextUtils.isEmpty(msg) || e instanceof NetworkErrorException || e instanceof IOException || e instanceof UnknownHostException|| e instanceof SocketTimeoutException) {
            msg = MyApplication.getContext().getString(R.string.network_fail);
        }
        onError(msg);
    }

    @Override
    public void onNext(T t) {
        if (t instanceof CommResult) {
            CommResult result = ((CommResult) t);
            int status = result.getStatus();
            if (status != 200) {
                // Subscribers attached through subscribe are wrapped by RxJava, so this exception
                // is caught and delivered to onError(Throwable) with the server's message.
                throw new RuntimeException(result.getMessage());
            }
        }

    }

    public abstract void onError(String msg);
}
