/*
 * Two callbacks reporting whether a token refresh succeeded or failed.
 */
package com.lenovo.smart.retailer.page.login.view;

public interface TokenView {
    void refreshSuccess();

    void refreshFail();
}
