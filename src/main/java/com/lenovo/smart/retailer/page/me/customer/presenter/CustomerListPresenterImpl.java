/*
 * Loads the customer list page by page for an ICustomerListView, filtered by the view's follow
 * status, and reports back through fresh, more and error. Both methods check the network, then
 * send the stored login fields with size, page and is_member as a GET to a URL that ends with the
 * stored userId. Success here is the code "100000", and the rows come from the rows list inside a
 * CustomerListBean. pageNum is shared between calls: refresh asks for page 1 and resets pageNum
 * when rows arrive, and loadmore raises it and steps it back on failure.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerListBean;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerListView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.Collections;

import okhttp3.Call;

public class CustomerListPresenterImpl implements ICustomerListPresenter {

    private ICustomerListView mView;

    /**
     * pageNum is the last page asked for. For example, a refresh followed by two load-mores asks
     * for pages 1, 2 and 3; if the third request fails, pageNum drops back to 2, so the next
     * load-more asks for page 3 again.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageNum = DEFAULT_PAGE_NUM;
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;

    public CustomerListPresenterImpl(ICustomerListView view) {
        this.mView = view;
    }


    @Override
    public void refresh() {
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            // With no connection no request is sent, and pageNum is untouched.
            mView.error(0, false);
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", PreferencesUtils.getStringValue("userId", mView.getCustomContext()));
            params.put("loginId", PreferencesUtils.getStringValue("username", mView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", mView.getCustomContext()));
            // size carries the page size, and page is always 1 on a refresh.
            params.put("size", Integer.toString(pageSize));
            params.put("page", Integer.toString(DEFAULT_PAGE_NUM));
            // The follow status is sent in its text form.
            params.put("is_member", mView.getFollowStatus() + "");
            // The stored userId ends the path after CRM_API's path part, and it is also sent as a
            // parameter.
            String url = "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/" + Api.CRM_API.getOpt() + PreferencesUtils.getStringValue("userId", mView.getCustomContext());
            OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_API, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    // Only "100000" counts as success here; any other code, an empty code or a
                    // null reply gives error 2 and a toast.
                    if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("100000")) {
                        mView.error(2, false);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                    } else {
                        CustomerListBean listBean = GsonUtils.getBean(response.getData(), CustomerListBean.class);
                        // A missing bean, missing rows or an empty rows list all count as no data
                        // (1), and pageNum is not reset in that case.
                        if (listBean == null || listBean.getRows() == null || listBean.getRows().size() <= 0) {
                            mView.error(1, false);
                        } else {
                            mView.fresh(listBean.getRows());
                            // pageNum is reset after fresh, so the next load-more asks for page 2.
                            pageNum = DEFAULT_PAGE_NUM;
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    mView.error(2, false);
                    ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                }
            });
        }
    }

    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            // An offline load-more reports error 0 before pageNum is raised.
            mView.error(0, true);
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", PreferencesUtils.getStringValue("userId", mView.getCustomContext()));
            params.put("loginId", PreferencesUtils.getStringValue("username", mView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", mView.getCustomContext()));
            params.put("size", Integer.toString(DEFAULT_PAGE_SIZE));
            // pageNum is raised before the request, so after a refresh this asks for page 2.
            params.put("page", Integer.toString(++pageNum));
            params.put("is_member", mView.getFollowStatus() + "");
            String url = "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/" + Api.CRM_API.getOpt() + PreferencesUtils.getStringValue("userId", mView.getCustomContext());
            OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_API, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    // A failed load-more shows a toast and ends the load-more with no new rows.
                    // pageNum steps back, so the next load-more asks for the same page.
                    if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("100000")) {
                        pageNum--;
                        mView.more(Collections.emptyList());
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                    } else {
                        CustomerListBean listBean = GsonUtils.getBean(response.getData(), CustomerListBean.class);
                        // An empty later page ends paging: the view gets error(1, true) and a
                        // no-more toast. pageNum is not stepped back, so it stays on that empty
                        // page.
                        if (listBean == null || listBean.getRows() == null || listBean.getRows().size() <= 0) {
                            mView.error(1, true);
                            ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_no_more);
                        } else {
                            mView.more(listBean.getRows());
                        }
                    }
                }

                // A transport failure is handled the same way as a rejected reply: pageNum steps
                // back and no rows are added.
                @Override
                public void onError(Call call, Exception e) {
                    pageNum--;
                    mView.more(Collections.emptyList());
                    ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                }
            });
        }
    }
}
