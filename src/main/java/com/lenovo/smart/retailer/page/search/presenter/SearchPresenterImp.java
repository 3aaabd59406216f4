/*
 * Runs product search against a remote service on behalf of a search view. refresh loads the first
 * page of results, loadmore loads the next page, and suggest fetches keyword suggestions. Each
 * call first checks the network, then sends the stored login id, user id and token together with
 * the view's current search key. Results reach the view through fresh or more, failures reach it
 * through error with a kind code and a load-more flag, and suggestions arrive through suggest. The
 * page counter is shared by the two page requests: refresh resets it only when results arrive, and
 * loadmore advances it before each request.
 */
package com.lenovo.smart.retailer.page.search.presenter;

import android.text.TextUtils;

import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.search.view.SearchView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.Call;

public class SearchPresenterImp implements SearchPresenter {

    /**
     * Page size sent with both page requests; nothing in this class changes pageSize after it is
     * set.
     */
    public final static int DEFAULT_PAGE_SIZE = 10;
    /**
     * Pages are numbered from 1, and refresh always requests this page.
     */
    public final static int DEFAULT_PAGE_NUM = 1;
    private SearchView searchView;

    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * Page last requested by loadmore, or 1 after a refresh that returned results.
     */
    private int pageNum = DEFAULT_PAGE_NUM;


    public SearchPresenterImp(SearchView searchView) {
        this.searchView = searchView;
    }


    @Override
    public void refresh() {
        // When offline, no request is sent and pageNum is left untouched.
        if (!NetUtils.isConnected(searchView.getCustomContext())) {
            // error(0, ...) is used for no connection, 2 for a failed request or a non-200 code,
            // and 1 for an empty list. The flag is true for a load-more.
            searchView.error(0, false);
            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.no_netword_tip);
        } else {
            // The analytics event carries the user name and the current time only when a login is
            // stored; otherwise it is sent with an empty map.
            LoginBean userBean = LoginUtils.getLoginBean(searchView.getCustomContext());
            HashMap<String, String> map = new HashMap<>();
            if (userBean != null) {
                map.put("登录账号 + 点击时间", userBean.getUserName() + " + " + TimeUtils.getCurrentTime());
            }
            MobclickAgent.onEvent(searchView.getCustomContext(), "search_product", map);
            RequestParams params = new RequestParams();
            // Credentials are read from stored preferences under fixed keys on every call, not
            // taken from the login bean above.
            params.put("loginId", PreferencesUtils.getStringValue("username", searchView.getCustomContext()));
            params.put("userId", PreferencesUtils.getStringValue("userId", searchView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", searchView.getCustomContext()));
            params.put("keyword", searchView.getSearchKey());
            params.put("pageSize", Integer.toString(pageSize));
            // The fixed first page is sent instead of pageNum, so a refresh never depends on how
            // far earlier load-mores went.
            params.put("pageNum", Integer.toString(DEFAULT_PAGE_NUM));
            OkHttpRequest.getInstance().execute(searchView.getCustomContext(),
                    "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.SEARCH,
                    params, new ResponseCallBack() {

                        @Override
                        public void onError(Call call, Exception e) {
                            // A failed refresh leaves pageNum as it was, so a later load-more
                            // continues from the earlier results.
                            searchView.error(2, false);
                            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
                        }

                        @Override
                        public void onResponse(ResultBean response) {
                            // Only a response whose code is the text "200" counts as success. A
                            // null response, or a code that is missing or different, is reported
                            // like a failed request.
                            if (response == null || TextUtils.isEmpty(response.getCode())
                                    || !response.getCode().equals("200")) {
                                searchView.error(2, false);
                                ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
                                return;
                            }
                            // pageNum is reset only after results arrive. An empty result reports
                            // error 1 and leaves the counter unchanged. Example: after two
                            // load-mores pageNum is 3, and an empty refresh keeps it at 3.
                            List<ProductBeanEx> productBeen = GsonUtils.getBeanList(response.getData(), ProductBeanEx.class);
                            if (productBeen != null && productBeen.size() > 0) {
                                searchView.fresh(productBeen);
                                pageNum = DEFAULT_PAGE_NUM;
                            } else {
                                searchView.error(1, false);
                            }
                        }

                    });
        }
    }

    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(searchView.getCustomContext())) {
            // When offline, pageNum is not incremented, so the next attempt asks for the same
            // page.
            searchView.error(0, true);
            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.no_netword_tip);
        } else {
            RequestParams params = new RequestParams();
            params.put("loginId", PreferencesUtils.getStringValue("username", searchView.getCustomContext()));
            params.put("userId", PreferencesUtils.getStringValue("userId", searchView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", searchView.getCustomContext()));
            params.put("keyword", searchView.getSearchKey());
            params.put("pageSize", Integer.toString(pageSize));
            // pageNum is incremented before the request is sent. Example: after a refresh, the
            // first load-more asks for page 2, which is items 11 to 20 at a page size of 10. An
            // error takes it back, so the next call asks for page 2 again; an empty page leaves
            // the incremented value in place.
            params.put("pageNum", Integer.toString(++pageNum));
            OkHttpRequest.getInstance().execute(searchView.getCustomContext(),
                    "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.SEARCH,
                    params, new ResponseCallBack() {

                        @Override
                        public void onError(Call call, Exception e) {
                            // Undoes the increment made before sending, so a retry asks for the
                            // same page number.
                            pageNum--;
                            searchView.error(2, true);
                            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
                        }

                        @Override
                        public void onResponse(ResultBean response) {
                            if (response == null || TextUtils.isEmpty(response.getCode())
                                    || !response.getCode().equals("200")) {
                                pageNum--;
                                searchView.error(2, true);
                                ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_error);
                                return;
                            }
                            List<ProductBeanEx> productBeen = GsonUtils.getBeanList(response.getData(), ProductBeanEx.class);
                            if (productBeen != null && productBeen.size() > 0) {
                                // The new page goes to the view's more call, not fresh, and
                                // pageNum stays at the page just received.
                                searchView.more(productBeen);
                            } else {
                                // Unlike an empty refresh, an empty load-more also shows a
                                // no-more-data toast.
                                searchView.error(1, true);
                                ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.data_no_more);
                            }
                        }

                    });
        }
    }

    @Override
    public void suggest() {
        // When offline, suggest reports error 0 the same way refresh does, rather than passing an
        // empty suggestion list.
        if (!NetUtils.isConnected(searchView.getCustomContext())) {
            searchView.error(0, false);
            ToastUtils.getInstance().showShort(searchView.getCustomContext(), R.string.no_netword_tip);
        } else {
            RequestParams params = new RequestParams();
            params.put("loginId", PreferencesUtils.getStringValue("username", searchView.getCustomContext()));
            params.put("userId", PreferencesUtils.getStringValue("userId", searchView.getCustomContext()));
            params.put("token", PreferencesUtils.getStringValue("mytoken", searchView.getCustomContext()));
            // Only the key and the credentials are sent; suggestions take no page parameters.
            params.put("keyword", searchView.getSearchKey());
            OkHttpRequest.getInstance().execute(searchView.getCustomContext(),
                    "https://api.retailer.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.SEARCH_SUGGEST,
                    params, new ResponseCallBack() {

                        @Override
                        public void onError(Call call, Exception e) {
                            // Each failure path passes an empty list, so the view gets a suggest
                            // call for every outcome of a request that was sent.
                            searchView.suggest(new ArrayList<String>());
                        }

                        @Override
                        public void onResponse(ResultBean response) {
                            if (response == null || TextUtils.isEmpty(response.getCode())
                                    || !response.getCode().equals("200")) {
                                searchView.suggest(new ArrayList<String>());
                            } else {
                                // Data equal to the text "null" is treated as no suggestions,
                                // without being parsed.
                                if (response.getData().equals("null")) {
                                    searchView.suggest(new ArrayList<String>());
                                } else {
                                    // The data is parsed as a JSON list of strings; a null parse
                                    // result also falls back to an empty list.
                                    List<String> suggestions = GsonUtils.getBeanList(response.getData(), String.class);
                                    if (suggestions != null) {
                                        searchView.suggest(suggestions);
                                    } else {
                                        searchView.suggest(new ArrayList<String>());
                                    }
                                }
                            }
                        }

                    });
        }
    }
}
