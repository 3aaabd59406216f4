/*
 * Shows one customer's purchase history as a paged list with pull-to-refresh and load-more, and
 * switches between loading, error, empty and list views. newInstance stores the status, the two
 * enable flags and the phone in the arguments, onCreate reads them back, and initView builds the
 * views and the presenter before it starts the first load. The presenter reads the phone through
 * getCustomerPhone and answers through fresh, more and error. Each answer ends the pending refresh
 * or load-more spinner and tells the optional PurchaseHistoryListFreshCallback whether it was a
 * load-more. mList is the list handed to the adapter, and fresh and more change it in place.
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
import com.lenovo.smart.retailer.page.me.customer.adapter.PurchaseHistoryListAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.PurchaseHistoryBean;
import com.lenovo.smart.retailer.page.me.customer.presenter.IPurchaseHistoryPresenter;
import com.lenovo.smart.retailer.page.me.customer.presenter.PurchaseHistoryPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.view.IPurchaseHistoryListView;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.util.ArrayList;
import java.util.List;

public class PurchaseHistoryListFragment extends BaseFragment implements IPurchaseHistoryListView {


    // the fragment initialization parameters
    public static final String ARG_STATUS = "status";
    public static final String ARG_AUTO_REFRESH = "auto_refresh";
    public static final String ARG_AUTO_LOADMORE = "auto_loadmore";
    public static final String ARG_PHONE = "phone";
    private int mStatus;
    /**
     * These defaults apply when the fragment is built without arguments; otherwise onCreate
     * overwrites them. fresh also restores isAutoLoadMore after an empty load-more has switched
     * load-more off.
     */
    private boolean isAutoRefresh = false;
    private boolean isAutoLoadMore = false;

    private RefreshLayout refreshLayout;
    private View viewLoading;
    private View viewNoData;
    private TextView tvError;
    private View viewError;
    private PurchaseHistoryListAdapter adapter;
    /**
     * mList is created when the field is set up, so the adapter built in initView never receives
     * null; fresh and more edit this list and then notify the adapter.
     */
    private List<PurchaseHistoryBean> mList = new ArrayList<>();
    private IPurchaseHistoryPresenter presenter;
    private RecyclerView recyclerView;
    private LinearLayoutManager linearLayoutManager;
    /**
     * The phone comes from the arguments or from setPhone. When it is null or empty, refresh and
     * the first load show the no-data view and send no request.
     */
    private String phone;
    /**
     * The callback is optional; while it is null, nobody is told when a refresh or load-more ends.
     */
    private PurchaseHistoryListFreshCallback purchaseHistoryListFreshCallback;

    public PurchaseHistoryListFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param status       Status value.
     * @param autoRefresh  Whether pull-to-refresh is enabled.
     * @param autoLoadMore Whether load more is enabled.
     * @param phone        Customer phone.
     * @return A new instance of fragment PurchaseHistoryListFragment.
     */
    public static PurchaseHistoryListFragment newInstance(int status, boolean autoRefresh, boolean autoLoadMore, String phone) {
        Bundle args = new Bundle();
        args.putInt(ARG_STATUS, status);
        args.putBoolean(ARG_AUTO_REFRESH, autoRefresh);
        args.putBoolean(ARG_AUTO_LOADMORE, autoLoadMore);
        args.putString(ARG_PHONE, phone);
        PurchaseHistoryListFragment fragment = new PurchaseHistoryListFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the fields keep their defaults: status 0, both flags false and phone
        // null.
        if (getArguments() != null) {
            mStatus = getArguments().getInt(ARG_STATUS);
            isAutoRefresh = getArguments().getBoolean(ARG_AUTO_REFRESH);
            isAutoLoadMore = getArguments().getBoolean(ARG_AUTO_LOADMORE);
            phone = getArguments().getString(ARG_PHONE);
        }
    }

    /**
     * setPhone only stores the phone and starts no load, so call refresh afterwards to fetch data
     * for the new number.
     */
    public void setPhone(String phone) {
        this.phone = phone;
    }

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_purchase_list, null);
    }

    @Override
    public void initView() {
        refreshLayout = find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError = find(R.id.error_view);
        tvError = find(R.id.error_text);

        // The flags decide whether the user can pull to refresh or load more; both listeners below
        // are set even when a gesture is switched off.
        refreshLayout.setEnableRefresh(isAutoRefresh);
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        // The listeners use presenter, which is only assigned further down; this works because
        // they run on a later gesture, after initView has returned.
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

        // The presenter gets this fragment as its view, so it can read the phone and context and
        // call back into fresh, more and error.
        presenter = new PurchaseHistoryPresenterImpl(this);
        recyclerView = find(R.id.recycleview);
        linearLayoutManager = new LinearLayoutManager(getCustomContext());
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setHasFixedSize(true);
        recyclerView.setNestedScrollingEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        adapter = new PurchaseHistoryListAdapter(getCustomContext(), mList);
        recyclerView.setAdapter(adapter);

        // loadData must come last, because it toggles the status views and calls the presenter,
        // and both are set up above.
        loadData();
    }

    /**
     * This replaces any earlier callback; pass null to stop notifications.
     */
    public void setFreshCallback(PurchaseHistoryListFreshCallback callback) {
        this.purchaseHistoryListFreshCallback = callback;
    }

    /**
     * refresh lets a host reload the list. Unlike loadData, it does not show the loading view
     * first, so the current view stays until the presenter answers.
     */
    public void refresh() {
        if (TextUtils.isEmpty(phone)) {
            changeStatusView(1, false);
        } else {
            presenter.refresh();
        }
    }

    /**
     * Unlike refresh, loadmore does not check the phone before it calls the presenter.
     */
    public void loadmore() {
        presenter.loadmore();
    }

    /**
     * loadData chooses between the empty state (code 1) and the loading state (code -1) followed
     * by a first-page request.
     */
    private void loadData() {
        if (TextUtils.isEmpty(phone)) {
            changeStatusView(1, false);
        } else {
            changeStatusView(-1, false);
            presenter.refresh();
        }
    }


    /**
     * @param dataResult 状态码：-1加载中，0没网络，1无数据，2获取错误，3正常
     * @param isAppend   是否为加载更多
     */
    private void changeStatusView(int dataResult, boolean isAppend) {
        // The loading state hides the list, empty and error views together; the next status
        // replaces it once the presenter answers.
        if (dataResult == -1) {//数据加载中
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (dataResult == 0 || dataResult == 2) {//没网络或者数据获取错误
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);

            // Code 0 also shows a toast; code 2 only changes the error text.
            if (dataResult == 0) {
                ToastUtils.getInstance().showShort(getCustomContext(), R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (dataResult == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }
            // Tapping the error view retries: it shows the loading state and asks for the first
            // page again. Each error sets a new listener here, which replaces the one set before.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else {//数据正常获取或无数据
            // A code other than -1, 0, 1, 2 or 3 reaches this branch but matches neither case
            // below, so only the spinner and the callback at the end react to it.
            if (dataResult == 3) {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.GONE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
            } else if (dataResult == 1) {
                // When a load-more finds nothing, the current rows stay on screen and load-more is
                // switched off until a refresh brings rows again.
                if (isAppend) {
                    refreshLayout.setEnableLoadmore(false);
                } else {
                    viewLoading.setVisibility(View.GONE);
                    viewNoData.setVisibility(View.VISIBLE);
                    viewError.setVisibility(View.GONE);
                    ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
                }
            }
        }
        // This step runs for every code, so a pending spinner always stops. For example, error(2,
        // true) stops the load-more spinner and not the refresh one.
        if (isAppend) {
            refreshLayout.finishLoadmore();
        } else {
            refreshLayout.finishRefresh();
        }
        if (purchaseHistoryListFreshCallback != null) {
            purchaseHistoryListFreshCallback.finish(isAppend);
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
    public void fresh(List<PurchaseHistoryBean> list) {
        // Code 3 shows the list, and it also finishes the refresh and notifies the callback with
        // false before the rows below are swapped in.
        changeStatusView(3, false);
        // This switches load-more back on in case an earlier empty load-more turned it off, but
        // only when the arguments allowed load-more.
        refreshLayout.setEnableLoadmore(isAutoLoadMore);
        // A refresh replaces the rows rather than adding to them, so the list starts over from the
        // rows passed in.
        mList.clear();
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
        if (purchaseHistoryListFreshCallback != null) {
            purchaseHistoryListFreshCallback.finish(false);
        }
    }

    @Override
    public void more(List<PurchaseHistoryBean> list) {
        // The new rows are appended to the current ones; an empty list leaves the rows unchanged
        // and only stops the spinner.
        mList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
        if (purchaseHistoryListFreshCallback != null) {
            purchaseHistoryListFreshCallback.finish(true);
        }
    }

    @Override
    public void error(int statusCode, boolean isMore) {
        // The code and the flag go straight to changeStatusView, where isMore decides whether the
        // load-more spinner or the refresh spinner ends.
        changeStatusView(statusCode, isMore);
    }

    @Override
    public String getCustomerPhone() {
        return phone;
    }

    /**
     * The callback is told false when a refresh ends and true when a load-more ends, whatever the
     * result.
     */
    public interface PurchaseHistoryListFreshCallback {
        void finish(boolean loadMore);
    }

}
