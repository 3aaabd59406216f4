/*
 * Declares the callbacks a web page screen exposes: sharing, orientation, title, closing and
 * reloading the current or a new address.
 */
package com.lenovo.smart.retailer.page.web.view;

import com.lenovo.smart.retailer.base.BaseView;

public interface CommonWebView extends BaseView {

    void share();

    void setScreenOrientation(int screenOrientation);

    void setTitle(String titleStr);

    void close();

    void reload();

    void reloadUrl(String url, String title);

}
