/*
 * Turns shop-assistant screen actions into HTTP calls and reports each result back to whichever
 * view the instance was built with. One constructor binds the add screen, which only add uses. The
 * other binds the management screen, which refresh, update and enable use. Each method first
 * checks connectivity: when offline it reports error code 0 and sends nothing; otherwise it builds
 * RequestParams and sends them through the shared OkHttpRequest instance. A reply counts as
 * success only when its code is exactly "200", and failures end in a toast with the generic
 * network-error text.
 */
package com.lenovo.smart.retailer.page.shopassistant.presenter;

import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.RequestMethod;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantAddView;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantManagementView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;

public class ShopAssistantPresentImpl implements IShopAssistantPresenter {
    /**
     * Set only by the management-screen constructor; refresh, update and enable dereference it, so
     * they need an instance built that way.
     */
    private IShopAssistantManagementView shopAssistantManagementView;
    /**
     * Set only by the add-screen constructor; add dereferences it, so add needs an instance built
     * that way.
     */
    private IShopAssistantAddView shopAssistantAddView;

    public static final int DEFAULT_PAGE_NUM = 1;
    public static final int DEFAULT_PAGE_SIZE = 10;
    /**
     * Paging state is initialised only by the management-screen constructor, and refresh resets
     * pageNum to DEFAULT_PAGE_NUM after every non-empty load.
     */
    private int pageSize;
    private int pageNum;

    public ShopAssistantPresentImpl(IShopAssistantManagementView view) {
        pageSize = DEFAULT_PAGE_SIZE;
        pageNum = DEFAULT_PAGE_NUM;
        shopAssistantManagementView = view;
    }

    public ShopAssistantPresentImpl(IShopAssistantAddView view) {
        shopAssistantAddView = view;
    }

    @Override
    public void add(ShopAssistantInputBean shopAssistantInputBean) {
        // When offline, code 0 goes to the add view and no request is made.
        if (!NetUtils.isConnected(shopAssistantAddView.getCustomContext())) {
            shopAssistantAddView.error(0);
        } else {
            RequestParams requestParams = new RequestParams();
            // A fixed role, job title and type mark the new user as a shop assistant; only the
            // phone and userName come from the input.
            requestParams.put("roleName", "shopassistant");
            requestParams.put("job", "店员");
            requestParams.put("phone", shopAssistantInputBean.getPhone());
            requestParams.put("type", "0");
            requestParams.put("userName", shopAssistantInputBean.getUserName());
            // Shop and app identity come from the stored login. When no login is stored, these
            // keys are left out and the request is still sent.
            LoginBean bean = LoginUtils.getLoginBean(shopAssistantAddView.getCustomContext());
            if (null != bean) {
                requestParams.put("appKey", bean.getAppKey());
                requestParams.put("packageId", "YOUR_PACKAGE_ID");
                requestParams.put("shopCode", bean.getShopCode());
            }

            OkHttpRequest.getInstance().execute(shopAssistantAddView.getCustomContext(), Constants.getServer(),
                    Api.GET_SHOP_ASSISTANT_LIST, requestParams, RequestMethod.POST, new ResponseCallBack() {
                        @Override
                        public void onResponse(ResultBean response) {
                            // There are three outcomes: code "200" means the assistant was added;
                            // any other non-empty code with a message shows the server's own
                            // message; a null reply, an empty code or a missing message falls back
                            // to the generic network-error toast.
                            if (null != response && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                                shopAssistantAddView.addSuccess();
                            } else if (null != response && !TextUtils.isEmpty(response.getCode()) && !TextUtils.isEmpty(response.getMsg())) {
                                ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), response.getMsg());
                            } else {
                                ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), R.string.text_network_error_hint);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // On a transport failure only a toast is shown; the add view's error
                            // callback is not called.
                            ToastUtils.getInstance().showShort(shopAssistantAddView.getCustomContext(), R.string.text_network_error_hint);
                        }
                    });
        }
    }

    @Override
    public void refresh() {
        if (!NetUtils.isConnected(shopAssistantManagementView.getCustomContext())) {
            shopAssistantManagementView.error(0, false);
        } else {
            // Lists the logged-in shop's assistants; with no stored login, the request goes out
            // without shopCode.
            LoginBean bean = LoginUtils.getLoginBean(shopAssistantManagementView.getCustomContext());
            RequestParams requestParams = new RequestParams();
            if (null != bean) {
                requestParams.put("shopCode", bean.getShopCode());
            }

            OkHttpRequest.getInstance().execute(shopAssistantManagementView.getCustomContext(), Constants.getServer(),
                    Api.GET_SHOP_ASSISTANT_LIST, requestParams, RequestMethod.GET, new ResponseCallBack() {
                        @Override
                        public void onResponse(ResultBean response) {

                            if (null != response && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                                //处理数据
                                List<ShopAssistantItemBean> assistants = GsonUtils.getBeanList(response.getData(), ShopAssistantItemBean.class);
                                // A parsed list with at least one entry replaces the view's data.
                                // Null or empty data reports code 1, so the view can tell "no
                                // assistants" apart from a failed request, which reports code 2.
                                if (assistants != null && assistants.size() > 0) {
                                    shopAssistantManagementView.fresh(assistants);
                                    pageNum = DEFAULT_PAGE_NUM;
                                } else {
                                    shopAssistantManagementView.error(1, false);
                                }
                            } else {
                                shopAssistantManagementView.error(2, false);
                                ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            // A transport failure is reported as code 2, the same as a reply that
                            // is not "200".
                            shopAssistantManagementView.error(2, false);
                            ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                        }
                    });
        }
    }

    @Override
    public void update(final int dataIndex, final ShopAssistantInputBean shopAssistantInputBean) {
        if (!NetUtils.isConnected(shopAssistantManagementView.getCustomContext())) {
            // isEdit set to true marks this offline error as coming from an edit action rather
            // than from loading the list.
            shopAssistantManagementView.error(0, true);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("id", String.valueOf(shopAssistantInputBean.getId()));
            requestParams.put("userName", shopAssistantInputBean.getUserName());
            requestParams.put("phone", shopAssistantInputBean.getPhone());
            OkHttpRequest.getInstance().execute(shopAssistantManagementView.getCustomContext(), Constants.getServer(),
                    Api.ADD_OR_UPDATE_SHOP_ASSISTANT, requestParams, RequestMethod.PUT, new ResponseCallBack() {
                        @Override
                        public void onResponse(ResultBean response) {
                            if (null != response && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                                // Code 1 signals success. Only the new phone is passed back, not
                                // the new userName.
                                shopAssistantManagementView.update(1, dataIndex, shopAssistantInputBean.getPhone());
                            } else {
                                ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                        }
                    });

        }
    }

    @Override
    public void enable(final int dataIndex, final int enable, long userId) {
        if (!NetUtils.isConnected(shopAssistantManagementView.getCustomContext())) {
            shopAssistantManagementView.error(0, true);
        } else {
            RequestParams requestParams = new RequestParams();
            requestParams.put("userId", String.valueOf(userId));
            requestParams.put("disable", String.valueOf(enable));
            OkHttpRequest.getInstance().execute(shopAssistantManagementView.getCustomContext(), Constants.getServer(),
                    Api.GET_SHOP_ASSISTANT_LIST, requestParams, RequestMethod.PUT, new ResponseCallBack() {
                        @Override
                        public void onResponse(ResultBean response) {
                            if (null != response && !TextUtils.isEmpty(response.getCode()) && response.getCode().equals("200")) {
                                // On success the view gets code 1 and the row position to flip. A
                                // failure leaves the view's data untouched and only shows a toast.
                                shopAssistantManagementView.enable(1, dataIndex);
                            } else {
                                ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                            }
                        }

                        @Override
                        public void onError(Call call, Exception e) {
                            ToastUtils.getInstance().showShort(shopAssistantManagementView.getCustomContext(), R.string.text_network_error_hint);
                        }
                    });

        }
    }
}
