package com.lenovo.card_cancellation.base;

import android.content.Context;
import android.view.View;

/** A view holder: builds its view at construction and fills it on setData. */
public abstract class BaseHolder<T> {
    private Context context;
    private View rootView;
    private T data;

    public BaseHolder(Context context) {
        this.context = context;
        rootView = initView();
    }

    protected abstract View initView();

    protected abstract void refreshUI(T data);

    public View getRootView() {
        return rootView;
    }

    public void setData(T data) {
        this.data = data;
        refreshUI(data);
    }

    public Context getContext() {
        return context;
    }
}
