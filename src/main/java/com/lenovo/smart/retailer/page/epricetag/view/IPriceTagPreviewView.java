/*
 * Contract for the preview screen: it supplies the selected products and takes the generated
 * pictures or an error status code.
 */
package com.lenovo.smart.retailer.page.epricetag.view;

import com.lenovo.smart.retailer.base.BaseView;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagPreviewPicBean;

import java.util.List;

public interface IPriceTagPreviewView extends BaseView {
    void error(int statusCode);

    List<PriceTagCreateBean> getSelectedProductList();

    void generated(List<PriceTagPreviewPicBean> list);
}
