/*
 * Shows a paged list of customers in a RecyclerView wrapped by a SmartRefreshLayout. newInstance
 * stores a status and two auto flags as arguments, and onCreate reads them back. The status is
 * exposed through getFollowStatus and also picks where the rows come from. Status 2 takes the
 * unread entries held by CustomerPushReceiverManager. Any other status shows the loading panel and
 * calls the presenter, which is given this fragment as its view and answers through fresh, more
 * and error. initView creates the presenter, so it must run before refresh, loadmore or any
 * gesture.
 */
package com.lenovo.smart.retailer.page.me.customer.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.me.customer.adapter.CustomerListAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.page.me.customer.presenter.CustomerListPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.presenter.ICustomerListPresenter;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerListView;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class CustomerListFragment extends BaseFragment implements ICustomerListView {

    public static final String ARG_STATUS = "status";
    public static final String ARG_AUTO_REFRESH = "auto_refresh";
    public static final String ARG_AUTO_LOADMORE = "auto_loadmore";
    /**
     * Returned by getFollowStatus, and the value 2 makes initView read from the push manager
     * instead of the presenter.
     */
    private int mStatus;
    private boolean isAutoRefresh = false;
    private boolean isAutoLoadMore = false;

    private TextView tvError;
    private View viewLoading, viewNoData, viewError;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    private ICustomerListPresenter presenter;
    /**
     * This is the list handed to the adapter, so each data path changes it in place before calling
     * notifyDataSetChanged.
     */
    private List<CustomerBean> mList = new ArrayList<>();
    private CustomerListAdapter adapter;
    private CustomerListFreshCallback customerListFreshCallback;
    private RefreshLayout refreshLayout;

    /**
     * The values go through setArguments, so they are still there when Android recreates the
     * fragment.
     */
    public static CustomerListFragment newInstance(int status, boolean isAutoRefresh, boolean isAutoLoadMore) {
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putBoolean(ARG_AUTO_REFRESH, isAutoRefresh);
        args.putBoolean(ARG_AUTO_LOADMORE, isAutoLoadMore);
        CustomerListFragment fragment = new CustomerListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the status stays 0, so the presenter path is taken and both refresh
        // and load-more start disabled.
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_STATUS);
            isAutoRefresh = getArguments().getBoolean(ARG_AUTO_REFRESH);
            isAutoLoadMore = getArguments().getBoolean(ARG_AUTO_LOADMORE);
        }
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_customer_list,null);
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
        presenter = new CustomerListPresenterImpl(this);
        recyclerView = find(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(getCustomContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new CustomerListAdapter(getCustomContext(), mList);
        recyclerView.setAdapter(adapter);
        // status 2 shows the unread new-follow customers from push and marks them read
        if (mStatus == 2) {
            mList.clear();
            mList.addAll(CustomerPushReceiverManager.getInstance(getActivity()).getListCustomerNewNotRead());
            // The unread list is copied into mList before read is called, so the rows on screen
            // are the ones that were unread when the fragment opened.
            CustomerPushReceiverManager.getInstance(getActivity()).read(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW);
            adapter.notifyDataSetChanged();
            refreshLayout.finishRefresh();
        } else {
            loadData();
        }
    }

    public void setFreshCallback(CustomerListFreshCallback callback) {
        customerListFreshCallback = callback;
    }

    /**
     * Unlike loadData, this does not switch to the loading panel, so the current panel stays on
     * screen until a result arrives.
     */
    public void refresh(){
        presenter.refresh();
    }

    public void loadmore(){
        presenter.loadmore();
    }

    private void loadData() {
        changeStatusView(-1, false);
        presenter.refresh();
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
        if (customerListFreshCallback != null) {
            customerListFreshCallback.finish(isLoadMore);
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

    @Override
    public void fresh(List<CustomerBean> list) {
        changeStatusView(3, false);
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (customerListFreshCallback != null) {
            customerListFreshCallback.finish(false);
        }
    }

    @Override
    public void more(List<CustomerBean> list) {
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        if (customerListFreshCallback != null) {
            customerListFreshCallback.finish(true);
        }
    }

    @Override
    public void error(int status, boolean isLoadMore) {
        changeStatusView(status, isLoadMore);
    }

    @Override
    public int getFollowStatus() {
        return mStatus;
    }


    /**
     * Lets a host learn when a refresh (false) or a load-more (true) has ended, whether it
     * succeeded or failed.
     */
    public interface CustomerListFreshCallback {
        void finish(boolean isLoadMore);
    }
}
