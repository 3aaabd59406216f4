/*
 * Fetches the detail record of one customer for an ICustomerDetailView with a single refresh and
 * no paging. The request carries the stored login fields plus the view's UID, which is sent both
 * as a parameter and at the end of the URL path. A reply with code "200" is parsed as one
 * CustomerDetailBean and passed to fresh. Every other outcome goes to error: 0 for no network, 1
 * when no record was parsed and 2 for a failed or rejected request.
 */
package com.lenovo.smart.retailer.page.me.customer.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerDetailBean;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerDetailView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import okhttp3.Call;

public class CustomerDetailPresenterImpl implements ICustomerDetailPresenter {


    private ICustomerDetailView mView;

    public CustomerDetailPresenterImpl(ICustomerDetailView view) {
        this.mView = view;
    }


    @Override
    public void refresh() {
        // No request is made while offline.
        if (!NetUtils.isConnected(mView.getCustomContext())) {
            mView.error(0);
        } else {
            RequestParams params = new RequestParams();
            params.put("userId", PreferencesUtils.getStringValue("userId", mView.getCustomContext()));
            params.put("loginId", PreferencesUtils.getStringValue("username", mView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", mView.getCustomContext()));
            // Adding "" turns the UID into its text form.
            params.put("uid", mView.getUID() + "");
            // The UID is appended directly after the path part from CRM_DETAIL_API; no separator
            // is added here.
            String url = "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/" + Api.CRM_DETAIL_API.getOpt() + mView.getUID();
            OkHttpRequest.getInstance().get(mView.getCustomContext(), url, Api.CRM_DETAIL_API, params, new ResponseCallBack() {
                @Override
                public void onResponse(ResultBean response) {
                    if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("200")) {
                        mView.error(2);
                        ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                    } else {
                        CustomerDetailBean detailBean = GsonUtils.getBean(response.getData(), CustomerDetailBean.class);
                        // A successful reply whose data parses to null counts as no data (1), not
                        // as an error.
                        if (detailBean == null) {
                            mView.error(1);
                        } else {
                            mView.fresh(detailBean);
                        }
                    }
                }

                @Override
                public void onError(Call call, Exception e) {
                    // A transport failure shows the same error state and toast as a rejected
                    // reply.
                    mView.error(2);
                    ToastUtils.getInstance().showShort(mView.getCustomContext(), R.string.data_error);
                }
            });
        }
    }

}
