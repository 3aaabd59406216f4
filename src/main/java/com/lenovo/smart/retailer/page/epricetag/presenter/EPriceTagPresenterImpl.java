/*
 * Loads the paged product list of the e-price-tag home page from the E_PRICE_TAG endpoint and
 * hands it to the view. refresh always asks for page 1 and resets pageNum when it gets products;
 * loadmore asks for the page after pageNum and moves it back when the request fails. Both read the
 * order type and keyword from the view on each call, so a changed search takes effect on the next
 * request. Failures go to view.error(code, isLoadMore) with code 0 for no network, 1 for an empty
 * result and 2 for a failed request or non-200 code.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.epricetag.view.IEPriceTagView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.List;

import okhttp3.Call;

/**
 * Describe:电子价签主页P层实现类
 */
public class EPriceTagPresenterImpl implements IEPriceTagPresenter {
    public static final int DEFAULT_PAGE_SIZE = 10;
    public static final int DEFAULT_PAGE_NUM = 1;

    private IEPriceTagView priceTagView;

    /**
     * refresh sends this field while loadmore sends DEFAULT_PAGE_SIZE, so changing one does not
     * change the other.
     */
    private int pageSize = DEFAULT_PAGE_SIZE;
    /**
     * The last page number asked for by a load-more that did not fail; 1 after a refresh that
     * returned products.
     */
    private int pageNum = DEFAULT_PAGE_NUM;

    public EPriceTagPresenterImpl(IEPriceTagView view) {
        this.priceTagView = view;
    }

    @Override
    public void refresh() {
        // Without a network no request is sent and pageNum is left as it is.
        if (!NetUtils.isConnected(priceTagView.getCustomContext())) {
            priceTagView.error(0, false);
            return;
        }

        //请求服务器获取网络数据
        RequestParams params = new RequestParams();
        params.put("pageSize", Integer.toString(pageSize));
        params.put("orderType", priceTagView.getOrderType());
        String keyword = priceTagView.getSearchKeyword();
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        // Always page 1 here; pageNum is only read by loadmore.
        params.put("pageNum", Integer.toString(DEFAULT_PAGE_NUM));
        OkHttpRequest.getInstance().execute(priceTagView.getCustomContext(), "https://api.retail.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.E_PRICE_TAG, params, new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                priceTagView.error(2, false);
                ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
            }

            @Override
            public void onResponse(ResultBean response) {
                // Only a non-empty code equal to "200" counts as success; a null response or any
                // other code ends as error 2 with a toast.
                if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("200")) {
                    //数据加载失败
                    priceTagView.error(2, false);
                    ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
                    return;
                }
                List<ProductBeanEx> productBeen = GsonUtils.getBeanList(response.getData(), ProductBeanEx.class);
                // An empty or null list gives error 1 with no toast, and pageNum keeps its old
                // value, so a later loadmore continues from the previous list's page.
                if (productBeen != null && productBeen.size() > 0) {
                    priceTagView.fresh(productBeen);
                    pageNum = DEFAULT_PAGE_NUM;
                } else
                    priceTagView.error(1, false);
            }
        });
    }

    @Override
    public void loadmore() {
        if (!NetUtils.isConnected(priceTagView.getCustomContext())) {
            priceTagView.error(0, true);
            return;
        }
        //请求服务器获取网络数据
        RequestParams params = new RequestParams();
        params.put("pageSize", Integer.toString(DEFAULT_PAGE_SIZE));
        params.put("orderType", priceTagView.getOrderType());
        String keyword = priceTagView.getSearchKeyword();
        if (!TextUtils.isEmpty(keyword))
            params.put("keyword", keyword);
        // Incremented before sending and taken back if the request fails. Starting from 1, the
        // first load-more asks for page 2, and if that fails the next one asks for page 2 again.
        params.put("pageNum", Integer.toString(++pageNum));
        OkHttpRequest.getInstance().execute(priceTagView.getCustomContext(), "https://api.retail.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.E_PRICE_TAG, params, new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                // A load-more network error ends the load-more with a data error and a toast.
                pageNum--;
                priceTagView.error(2, true);
                ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
            }

            @Override
            public void onResponse(ResultBean response) {
                if (response == null || TextUtils.isEmpty(response.getCode()) || !response.getCode().equals("200")) {
                    //数据加载失败
                    pageNum--;
                    priceTagView.error(2, true);
                    ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_error);
                    return;
                }
                List<ProductBeanEx> productBeen = GsonUtils.getBeanList(response.getData(), ProductBeanEx.class);
                // An empty page is not rolled back: after asking for page 3 and getting nothing,
                // pageNum stays 3 and the next loadmore asks for page 4.
                if (productBeen != null && productBeen.size() > 0)
                    priceTagView.more(productBeen);
                else {
                    priceTagView.error(1, true);
                    ToastUtils.getInstance().showShort(priceTagView.getCustomContext(), R.string.data_no_more);
                }
            }
        });
    }
}
