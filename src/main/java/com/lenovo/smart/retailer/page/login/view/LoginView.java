/*
 * Login screen contract: a presenter reads the entered credentials, platform and position, then
 * reports login or user-fetch results.
 */
package com.lenovo.smart.retailer.page.login.view;

import com.lenovo.smart.retailer.base.BaseView;

public interface LoginView extends BaseView {
    String getUserName();

    String getPassword();

    String getPlatform();

    int getPosition();

    void loginSuccess(String userName);

    void loginFail();

    void getUserSuccess();
}
