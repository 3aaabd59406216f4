/*
 * Fetches the weekly report list for the WeeklyView given to the constructor. getWeeklyList sends
 * one request through the shared OkHttpRequest instance. The asynchronous callback then passes
 * either a parsed WeeklyBean list or an error signal back to that same view.
 */
package com.lenovo.smart.retailer.page.weekly.presenter;

import android.text.TextUtils;

import com.lenovo.smart.retailer.bean.ResultBean;
import com.lenovo.smart.retailer.config.Api;
import com.lenovo.smart.retailer.network.OkHttpRequest;
import com.lenovo.smart.retailer.network.ResponseCallBack;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.view.WeeklyView;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.List;

import okhttp3.Call;

public class WeeklyPresenterImp implements WeeklyPresenter {

    /**
     * The only target for results and errors; every callback path calls one of its two methods
     * exactly once.
     */
    private WeeklyView weeklyView;

    public WeeklyPresenterImp(WeeklyView view) {
        this.weeklyView = view;
    }

    /*微周报列表*/
    @Override
    public void getWeeklyList() {
        // The view supplies the Context for the request, and the endpoint is the fixed base
        // address joined with Api.WEEKLY_LIST.
        OkHttpRequest.getInstance().execute(weeklyView.getCustomContext(), "https://api.retail-cloud.example/retail-home-app/assistantApp/", Api.WEEKLY_LIST, null, new ResponseCallBack() {
            @Override
            public void onError(Call call, Exception e) {
                weeklyView.weeklyListError();
            }

            @Override
            public void onResponse(ResultBean response) {
                System.out.println("====" + response.getJson());
                // Only a "200" code with non-empty data and a list that parses reaches
                // weeklyListResult; every other response, and a failed request, calls
                // weeklyListError.
                if (response != null && "200".equals(response.getCode()) && !TextUtils.isEmpty(response.getData())) {
                    List<WeeklyBean> weeklyBeen = GsonUtils.getBeanList(response.getData(), WeeklyBean.class);
                    if (weeklyBeen != null) {
                        weeklyView.weeklyListResult(weeklyBeen);
                    } else {
                        weeklyView.weeklyListError();
                    }
                } else {
                    weeklyView.weeklyListError();
                }
            }
        });
    }
}
