package com.lenovo.smart.retailer.page.message.view;

import com.lenovo.smart.retailer.base.BaseView;

/** from: 0 database, 1 notice list, 2 one page of a type. */
public interface MessageView extends BaseView {
    void messageResult(int from, String json);

    void messageRead(int typeId);
}
