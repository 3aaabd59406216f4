/*
 * Loads a customer's purchase history in pages for a list view. refresh() fetches page one and
 * hands the rows to fresh(). loadmore() advances pageNum and hands the rows to more(). Both post
 * the same parameters to the order-list endpoint: identity values read from preferences, plus the
 * phone number the view supplies. Problems go back through error(type, more), where type 0 means
 * no network, 1 an empty page and 2 a failed or rejected request, and more tells which action
 * failed. pageNum is the only state the two share, so load-more always counts on from the last
 * refresh.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;
import com.lenovo.smart.retailer.page.me.customer.view.IPurchaseHistoryListView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class PurchaseHistoryPresenterImpl implements IPurchaseHistoryPresenter {
    /**
     * Never reassigned in this class, so refresh always asks for DEFAULT_PAGE_SIZE rows, the same
     * size load-more sends.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Last page requested; refresh puts it back to 1 and each load-more raises it by one before
     * sending.
     */
    private int pageNum = DEFAULT_PAGE_NUM;
    private IPurchaseHistoryListView mView;

    public PurchaseHistoryPresenterImpl(IPurchaseHistoryListView view) {
        this.mView = view;
    }

    @Override
    public void refresh() {
        // The offline check runs before the pageNum reset, so a refresh with no network leaves
        // paging where it was.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, false);
            return;
        }

        pageNum = DEFAULT_PAGE_NUM;
        final RequestParams params = new RequestParams();
        // The view's context serves both the preference reads and the request; the "username"
        // value is sent as loginId and "mytoken" as token.
        params.put("userId", PreferencesUtils.getStringValue("userId", mView.getCustomContext()));
        params.put("loginId", PreferencesUtils.getStringValue("username", mView.getCustomContext()));
        params.put("token", PreferencesUtils.getStringValue("mytoken", mView.getCustomContext()));
        params.put("pageSize", Integer.toString(pageSize));//分页大小
        params.put("pageNum", Integer.toString(DEFAULT_PAGE_NUM));  //当前页码
        params.put("userPhone", mView.getCustomerPhone());//用户手机号

        OkHttpRequest.getInstance().execute(mView.getCustomContext(),
                "https://api.service.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.ORDER_LIST, params,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        // Only a non-empty code equal to "200" counts as success; a null response
                        // or any other code takes the error branch.
                        if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                            List<PurchaseHistoryBean> purchases = GsonUtils.getBeanList(response.getData(), PurchaseHistoryBean.class);
                            // A null or empty list after parsing is reported as type 1 instead of
                            // handing the view an empty list.
                            if (purchases != null && purchases.size() > 0) {
                                mView.fresh(purchases);
                            } else {
                                mView.error(1, false);
                            }
                        } else {
                            // A rejected response here and a transport failure in onError get the
                            // same type 2 plus a toast.
                            mView.error(2, false);
                            ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        mView.error(2, false);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                    }
                });
    }

    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, true);
            return;
        }

        final RequestParams params = new RequestParams();
        params.put("userId", PreferencesUtils.getStringValue("userId", mView.getCustomContext()));
        params.put("loginId", PreferencesUtils.getStringValue("username", mView.getCustomContext()));
        params.put("token", PreferencesUtils.getStringValue("mytoken", mView.getCustomContext()));
        params.put("pageSize", Integer.toString(DEFAULT_PAGE_SIZE));//分页大小
        // Pre-increment: right after a refresh pageNum is 1, so the first load-more sends 2 and
        // keeps 2.
        params.put("pageNum", Integer.toString(++pageNum));  //当前页码
        params.put("userPhone", mView.getCustomerPhone());//用户手机号

        OkHttpRequest.getInstance().execute(mView.getCustomContext(),
                "https://api.service.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.ORDER_LIST, params,
                new ResponseCallBack() {
                    @Override
                    public void onResponse(ResultBean response) {
                        if (response != null && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                            List<PurchaseHistoryBean> purchases = GsonUtils.getBeanList(response.getData(), PurchaseHistoryBean.class);
                            if (purchases != null && purchases.size() > 0) {
                                mView.more(purchases);
                            } else {
                                // An empty page ends load-more with a no-more-data toast; pageNum
                                // is not stepped back here, so a later load-more asks for the page
                                // after it.
                                mView.error(1, true);
                                ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_no_more);
                            }
                        } else {
                            // Failures here show a toast and end the load-more with no new rows.
                            // pageNum steps back, so the next load-more asks for the same page.
                            pageNum--;
                            mView.more(Collections.emptyList());
                            ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                        }
                    }

                    @Override
                    public void onError(Call call, Exception e) {
                        // Same rollback as a rejected response: a failed request for page 3
                        // returns pageNum to 2.
                        pageNum--;
                        mView.more(Collections.emptyList());
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                    }
                });
    }

    /**
     * Page numbers start at 1; refresh always sends this value.
     */
    public static final int DEFAULT_PAGE_NUM = 1;

    public static final int DEFAULT_PAGE_SIZE = 10;
}
