/*
 * Contract a screen gives its presenter: showing and hiding a loading state, and a Context for
 * requests.
 */
package com.lenovo.smart.retailer.base;

import android.content.Context;

public interface BaseView {
    void showLoading();

    void hindLoading();

    Context getCustomContext();
}
