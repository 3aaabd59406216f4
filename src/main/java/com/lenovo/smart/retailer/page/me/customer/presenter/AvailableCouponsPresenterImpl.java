/*
 * Loads the coupon list page by page for an IAvailableCouponsListView and reports back through its
 * fresh, more and error methods. refresh and loadmore both check the network first. They then send
 * the stored userId, the stored username as loginId and the stored mytoken as token, with the page
 * size, the page number and an optional vid, and read the reply as a list of AvailableCouponsBean.
 * The view receives error code 0 for no network, 1 for no rows and 2 for a failed or rejected
 * request. pageNum is the only state shared between calls, and it ties loadmore to the last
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
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.me.customer.view.IAvailableCouponsListView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.Collections;
import java.util.List;

import okhttp3.Call;

public class AvailableCouponsPresenterImpl implements IAvailableCouponsPresenter {

    private IAvailableCouponsListView mView;

    /**
     * pageNum is the last page asked for (a failed load-more steps it back). refresh always
     * requests page 1 and sets pageNum back to 1 only when rows come back. For example, a refresh
     * followed by two load-mores requests pages 1, 2 and 3.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    private int pageNum = DEFAULT_PAGE_NUM;
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;


    public AvailableCouponsPresenterImpl(IAvailableCouponsListView view) {
        this.mView = view;
    }


    @Override
    public void refresh() {
        // With no connection no request is sent; error(0, false) lets the view show its no-network
        // state.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, false);
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", PreferencesUtils.getStringValue("userId", mView.getCustomContext()));
            params.put("loginId", PreferencesUtils.getStringValue("username", mView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", mView.getCustomContext()));
            // The value sent as pagenum is the page size, not a page number; page carries the
            // number.
            params.put("pagenum", Integer.toString(pageSize));
            // refresh always asks for page 1, whatever pageNum holds.
            params.put("page", Integer.toString(DEFAULT_PAGE_NUM));
            if (!TextUtils.isEmpty(mView.getVid())) {
                params.put("vid", mView.getVid());
            }

            OkHttpRequest.getInstance().execute(mView.getCustomContext(), "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.COUPON_LIST, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    // Only the code "200" counts as success; a null reply, an empty code or any
                    // other code ends in error 2 and a toast.
                    if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("200")) {
                        mView.error(2, false);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                    } else {
                        List<AvailableCouponsBean> coupons = GsonUtils.getBeanList(response.getData(), AvailableCouponsBean.class);
                        // An empty first page is reported as no data (1). pageNum is left as it
                        // was, just as it is on failures.
                        if (coupons == null || coupons.size() <= 0) {
                            mView.error(1, false);
                        } else {
                            mView.fresh(coupons);
                            // pageNum is set after fresh, so the next load-more continues from
                            // page 2.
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
        // An offline load-more reports error 0 and leaves pageNum unchanged.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0, true);
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", PreferencesUtils.getStringValue("userId", mView.getCustomContext()));
            params.put("loginId", PreferencesUtils.getStringValue("username", mView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", mView.getCustomContext()));
            // This uses the constant rather than pageSize; both hold 10 here.
            params.put("pagenum", Integer.toString(DEFAULT_PAGE_SIZE));
            // pageNum is raised before sending, so it moves before the reply arrives. After a
            // refresh pageNum is 1, so this request asks for page 2.
            params.put("page", Integer.toString(++pageNum));
            // vid is added only when non-empty, as in refresh.
            if (!TextUtils.isEmpty(mView.getVid())) {
                params.put("vid", mView.getVid());
            }
            OkHttpRequest.getInstance().execute(mView.getCustomContext(), "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.COUPON_LIST, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    // A failed load-more shows a toast and ends the load-more with no new rows, and
                    // pageNum steps back so the next load-more asks for the same page.
                    if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("200")) {
                        pageNum--;
                        mView.more(Collections.emptyList());
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                    } else {
                        List<AvailableCouponsBean> coupons = GsonUtils.getBeanList(response.getData(), AvailableCouponsBean.class);
                        // A later page with no rows marks the end: the view gets error(1, true)
                        // and a no-more toast. pageNum is not stepped back, so it stays on that
                        // empty page.
                        if (coupons == null || coupons.size() <= 0) {
                            mView.error(1, true);
                            ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_no_more);
                        } else {
                            mView.more(coupons);
                        }
                    }
                }

                // A transport failure is handled the same way as a rejected reply.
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
