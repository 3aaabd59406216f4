/*
 * Shows the weekly report list, grouped under headings, and opens a report's detail screen when
 * one is tapped. `loadData` creates a `WeeklyPresenterImp` bound to this view and asks it for the
 * list. Results come back through `weeklyListResult` or `weeklyListError`. The adapter gets this
 * activity as its `WeeklyView`, so a tap inside a nested row calls `viewWeeklyDetail` here, which
 * starts `WeeklyDetailActivity`.
 */
package com.lenovo.smart.retailer.page.weekly;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.weekly.adapter.WeeklyListAdapter;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyBean;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.page.weekly.presenter.WeeklyPresenter;
import com.lenovo.smart.retailer.page.weekly.presenter.WeeklyPresenterImp;
import com.lenovo.smart.retailer.page.weekly.view.WeeklyView;
import com.lenovo.smart.retailer.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

public class WeeklyListActivity extends BaseBarActivity implements WeeklyView {
    private WeeklyPresenter presenter;

    private PullToRefreshListView listView;
    /**
     * The same list object is shared with the adapter. It must be changed in place, not replaced,
     * for `notifyDataSetChanged` to show the new data.
     */
    private List<WeeklyBean> weeklyBeanList;
    private WeeklyListAdapter adapter;

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_weekly_list, null);
    }

    @Override
    protected void viewManipulation() {
        tvLeftTxt.setText(R.string.achievement);
        setBTitle(R.string.weekly_report_list);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        listView = find(R.id.lv_weekly_report_list);
        // Pull-to-refresh is turned off, so the list is loaded once per `loadData` call.
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        weeklyBeanList = new ArrayList<>();


        adapter = new WeeklyListAdapter(this, weeklyBeanList,this);
        listView.setAdapter(adapter);

    }

    @Override
    protected void loadData() {
        // The presenter is created here rather than in `viewManipulation`, so the adapter and list
        // already exist when results arrive.
        presenter = new WeeklyPresenterImp(this);
        presenter.getWeeklyList();
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void weeklyListResult(List<WeeklyBean> weeklyBeen) {
        weeklyBeanList.clear();
        weeklyBeanList.addAll(weeklyBeen);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void weeklyListError() {
        ToastUtils.getInstance().showShort(this, R.string.data_error);
    }

    @Override
    public void viewWeeklyDetail(WeeklyMsgBean msgBean) {
        Bundle bundle = new Bundle();
        // The key "weeklyDetail" must match the one `WeeklyDetailActivity.loadData` reads the bean
        // from.
        bundle.putSerializable("weeklyDetail",msgBean);
        jumpActivity(WeeklyDetailActivity.class, bundle);
    }
}
