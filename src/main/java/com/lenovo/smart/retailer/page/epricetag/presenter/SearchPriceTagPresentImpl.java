/*
 * Serves the price-tag search page with a fixed list of hot words and with keyword suggestions
 * from the SEARCH_SUGGEST endpoint. suggest sends the view's current key and always answers
 * view.suggest with a non-null list, empty when the request fails, the code is not "200", the data
 * is missing or the literal text null, or parsing gives null; only a missing network calls
 * error(0) and shows a toast.
 */
package com.lenovo.smart.retailer.page.epricetag.presenter;

import android.content.Context;
import android.text.TextUtils;

import com.lenovo.okhttp.request.RequestParams;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.epricetag.view.ISearchPriceTagView;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import okhttp3.Call;

public class SearchPriceTagPresentImpl implements ISearchPriceTagPresenter {

    private ISearchPriceTagView searchPriceTagView;
    private Context mContext;

    public SearchPriceTagPresentImpl(ISearchPriceTagView searchView){
        this.searchPriceTagView = searchView;
        this.mContext = searchPriceTagView.getCustomContext();
    }

    /**
     * 获取热词
     */
    @Override
    public void hotSearch() {
        // The hot words are fixed in code; no request is made.
        String [] hotWords = new String[]
                {"小新", "YOGA", "拯救者", "ideapad", "IdeaCentre"};
        // Copied into an ArrayList because Arrays.asList gives a fixed-size list, so the view can
        // add or remove entries.
        List<String> hotData = new ArrayList<>(Arrays.asList(hotWords));
        searchPriceTagView.hotSearch(hotData);
    }

    /**
     * 关键词联想
     */
    @Override
    public void suggest() {
        //断网处理，无网不更新
        if(!NetUtils.isConnected(mContext)){
            searchPriceTagView.error(0);
            ToastUtils.getInstance().showShort(mContext, R.string.no_netword_tip);
            return;
        }

        RequestParams params = new RequestParams();
        // The key is sent as it is, including an empty one.
        params.put("keyword", searchPriceTagView.getSearchKey());
        OkHttpRequest.getInstance().execute(mContext, "https://api.retail.example/pcsd-retail-home-app/retail-home-app/assistantApp/", Api.SEARCH_SUGGEST, params, new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                searchPriceTagView.suggest(new ArrayList<String>());
            }

            @Override
            public void onResponse(ResultBean result) {
                if(result == null || TextUtils.isEmpty(result.getCode()) || !result.getCode().equals("200")){
                    searchPriceTagView.suggest(new ArrayList<String>());
                } else {
                    // Data holding the text null is treated like no data, giving an empty
                    // suggestion list instead of being parsed.
                    if(result.getData() == null || result.getData().equals("null")){
                        searchPriceTagView.suggest(new ArrayList<String>());
                    } else {
                        List<String> suggestions = GsonUtils.getBeanList(result.getData(), String.class);
                        if(suggestions != null)
                            searchPriceTagView.suggest(suggestions);
                        else
                            searchPriceTagView.suggest(new ArrayList<String>());
                    }
                }
            }
        });
    }
}
