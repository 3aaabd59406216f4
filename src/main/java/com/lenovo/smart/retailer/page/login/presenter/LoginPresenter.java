/*
 * Login contract: login, a token refresh reported to a TokenView, and a refresh that returns text.
 */
package com.lenovo.smart.retailer.page.login.presenter;

import android.content.Context;

import com.lenovo.smart.retailer.page.login.view.TokenView;

public interface LoginPresenter {
    void login();

    void refreshToken(Context context, TokenView tokenView);

    String refreshSysToken(Context context);
}
