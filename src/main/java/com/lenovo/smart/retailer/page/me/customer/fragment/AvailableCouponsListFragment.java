/*
 * Shows a paged list of available coupons for one vid, in a RecyclerView wrapped by a
 * SmartRefreshLayout. newInstance packs the status, the two auto flags and the vid into arguments,
 * and onCreate reads them back. initView binds the views, creates the presenter, which is given
 * this fragment as its view, and starts the first load. fresh replaces the rows, more appends rows
 * and error passes a status code to changeStatusView, which picks the visible panel, ends the
 * matching refresh animation and notifies the optional callback. initView must run before refresh,
 * loadmore or any gesture, because it is what creates the presenter.
 */
package com.lenovo.smart.retailer.page.me.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.page.me.customer.adapter.AvailableCouponsListAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.AvailableCouponsBean;
import com.lenovo.smart.retailer.page.me.customer.presenter.AvailableCouponsPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.presenter.IAvailableCouponsPresenter;
import com.lenovo.smart.retailer.page.me.customer.view.IAvailableCouponsListView;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class AvailableCouponsListFragment extends BaseFragment implements IAvailableCouponsListView {

    public static final String ARG_STATUS = "status";
    public static final String ARG_AUTO_REFRESH = "auto_refresh";
    public static final String ARG_AUTO_LOADMORE = "auto_loadmore";
    public static final String ARG_VID = "vid";
    private int mStatus;
    /**
     * Turns pull-to-refresh and load-more on; fresh re-applies isAutoLoadMore after a last page
     * has switched load-more off.
     */
    private boolean isAutoRefresh = false;
    private boolean isAutoLoadMore = false;
    /**
     * When this is null or empty, loadData and refresh show the empty panel and make no request;
     * getVid hands the same value out.
     */
    private String mVid;

    private TextView tvError;
    private View viewLoading, viewNoData, viewError;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private IAvailableCouponsPresenter presenter;
    /**
     * This is the list handed to the adapter, so fresh and more change it in place and then call
     * notifyDataSetChanged instead of swapping in a new list.
     */
    private List<AvailableCouponsBean> mList = new ArrayList<>();
    private AvailableCouponsListAdapter adapter;
    private AvailableCouponsListFreshCallback availableCouponsListFreshCallback;
    private RefreshLayout refreshLayout;

    /**
     * The values go through setArguments rather than fields, so they are still there when Android
     * recreates the fragment and onCreate runs again.
     */
    public static AvailableCouponsListFragment newInstance(int status, boolean isAutoRefresh, boolean isAutoLoadMore, String vid) {
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putBoolean(ARG_AUTO_REFRESH, isAutoRefresh);
        args.putBoolean(ARG_AUTO_LOADMORE, isAutoLoadMore);
        args.putString(ARG_VID, vid);
        AvailableCouponsListFragment fragment = new AvailableCouponsListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A fragment built without newInstance has no arguments, so the defaults stay: status 0,
        // both flags false and vid null, which leads to the empty panel.
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_STATUS);
            isAutoRefresh = getArguments().getBoolean(ARG_AUTO_REFRESH);
            isAutoLoadMore = getArguments().getBoolean(ARG_AUTO_LOADMORE);
            mVid = getArguments().getString(ARG_VID);
        }
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_available_coupons_list,null);
    }

    @Override
    public void initView() {
        refreshLayout = find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = find(R.id.error_text);
        refreshLayout.setEnableRefresh(isAutoRefresh);
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadmore();
            }
        });
        // The listeners above only touch presenter when a gesture fires, which is after this
        // assignment.
        presenter = new AvailableCouponsPresenterImpl(this);
        recyclerView = find(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(getCustomContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new AvailableCouponsListAdapter(getCustomContext(), mList);
        recyclerView.setAdapter(adapter);
        loadData();
    }

    public void setFreshCallback(AvailableCouponsListFreshCallback callback) {
        availableCouponsListFreshCallback = callback;
    }

    /**
     * presenter stays null until initView has run, so calling this or loadmore any earlier throws
     * a NullPointerException. With no vid, no request is made and the empty state is shown.
     */
    public void refresh(){
        if (TextUtils.isEmpty(mVid)) {
            changeStatusView(1, false);
        } else {
            presenter.refresh();
        }
    }

    public void loadmore(){
        presenter.loadmore();
    }

    /**
     * Unlike the public refresh, this first switches to the loading panel, so the first load shows
     * a spinner instead of an empty screen.
     */
    private void loadData() {
        if (TextUtils.isEmpty(mVid)) {
            changeStatusView(1, false);
        } else {
            changeStatusView(-1, false);
            presenter.refresh();
        }
    }

    // status: -1 loading, 0 no network, 1 no data, 2 load error, 3 show list
    private void changeStatusView(int status, boolean isLoadMore) {
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (status == 0 || status == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            if (status == 0) {
                ToastUtils.getInstance().showShort(getCustomContext(), R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (status == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // Tapping the error panel goes back to loading and asks for page one again; the
            // listener is set again on each error, replacing the old one.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if (status == 1) {
            // No data during load-more means there are no further pages. The list stays visible
            // and load-more is switched off until a refresh brings rows again.
            if (isLoadMore) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }
        } else if (status == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
        // Exactly one animation is ended: the load-more one when the result came from loadmore,
        // otherwise the refresh one.
        if (isLoadMore) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (availableCouponsListFreshCallback != null) {
            availableCouponsListFreshCallback.finish(isLoadMore);
        }
        
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        }
    }

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return getActivity();
    }

    /**
     * Example: a load-more that returned status 1 turned load-more off; a later refresh with rows
     * turns it back on here, to whatever isAutoLoadMore allows. The callback hears finish(false)
     * twice on this path, once through changeStatusView and once below.
     */
    @Override
    public void fresh(List<AvailableCouponsBean> list) {
        changeStatusView(3, false);
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (availableCouponsListFreshCallback != null) {
            availableCouponsListFreshCallback.finish(false);
        }
    }

    @Override
    public void more(List<AvailableCouponsBean> list) {
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        if (availableCouponsListFreshCallback != null) {
            availableCouponsListFreshCallback.finish(true);
        }
    }

    @Override
    public void error(int status, boolean isLoadMore) {
        changeStatusView(status, isLoadMore);
    }

    @Override
    public String getVid() {
        return mVid;
    }


    /**
     * Lets a host learn when a refresh (false) or a load-more (true) has ended, whether it
     * succeeded or failed.
     */
    public interface AvailableCouponsListFreshCallback {
        void finish(boolean isLoadMore);
    }
}
