/*
 * Shows the shop's assistants in a pull-to-refresh list and switches between loading, error,
 * no-data and list views. The activity and ShopAssistantListAdapter share the same
 * mShopAssistantList instance. Row taps go from the adapter callbacks to the presenter. The
 * presenter answers through enable, update, fresh and error, which change that list in place and
 * notify the adapter. Every onResume shows the loading view and refreshes. The refresh listener
 * and adapter callbacks read presenter only when they fire, so presenter can be assigned after
 * they are registered.
 */
package com.lenovo.smart.retailer.page.shopassistant;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.shopassistant.adapter.ShopAssistantListAdapter;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantInputBean;
import com.lenovo.smart.retailer.page.shopassistant.bean.ShopAssistantItemBean;
import com.lenovo.smart.retailer.page.shopassistant.presenter.IShopAssistantPresenter;
import com.lenovo.smart.retailer.page.shopassistant.presenter.ShopAssistantPresentImpl;
import com.lenovo.smart.retailer.page.shopassistant.view.IShopAssistantManagementView;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ShopAssistantActivity extends BaseBarActivity implements IShopAssistantManagementView{
    IShopAssistantPresenter presenter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private ShopAssistantListAdapter adapter;
    /**
     * The adapter holds this exact list object, so fresh clears and refills it instead of
     * assigning a new list; a new list would leave the adapter showing the old rows.
     */
    private List<ShopAssistantItemBean> mShopAssistantList = new ArrayList<>();

    private View viewLoading,viewNoData,viewError;
    private RelativeLayout rlShopAssistantAdd;
    private TextView tvError;

    @Override
    protected View layoutView() {
        return View.inflate(ShopAssistantActivity.this, R.layout.activity_shop_assistant, null);
    }

    @Override
    protected void viewManipulation() {
        tvLeftBack.setText(R.string.home);
        setBTitle(R.string.shop_assistant_management);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        refreshLayout = find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewError=find(R.id.error_view);
        tvError=find(R.id.error_text);

        rlShopAssistantAdd = find(R.id.shop_assistant_add);
        // The tap is handled by this activity's onClick below, which dispatches on the view id.
        rlShopAssistantAdd.setOnClickListener(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
            }
        });
        // Load-more is off, so every reload comes from a full refresh through presenter.refresh.
        refreshLayout.setEnableLoadmore(false);
        presenter = new ShopAssistantPresentImpl(ShopAssistantActivity.this);
        recyclerView = find(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(ShopAssistantActivity.this));
        // The callbacks only forward the row position and values to the presenter. The list itself
        // is changed later, when the presenter reports the result back through enable or update.
        adapter = new ShopAssistantListAdapter(ShopAssistantActivity.this, mShopAssistantList, new ShopAssistantListAdapter.ItemClickCallback(){
            @Override
            public void enable(int position, int enable, long id) {
                presenter.enable(position, enable, id);
            }
            @Override
            public void update(int position, ShopAssistantInputBean bean) {
                presenter.update(position, bean);
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void loadData() {

    }

    // status: -1 loading, 0 no network, 1 no more data, 2 load failed, 3 success
    private void changeStatusView(int status, boolean isLoadMore) {
        // Status -1 hides every other view, including the refresh layout, until a result arrives.
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (status == 2 || status == 0) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            if (status == 0){
                ToastUtils.getInstance().showShort(ShopAssistantActivity.this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            }else if(status == 2) tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            // Tapping the error view goes back to the loading state and refreshes again. The
            // listener is set again on each error and replaces the previous one.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if(status == 1){
            // On a full refresh, status 1 shows only the no-data view. On load-more it only stops further
            // loading.
            if (isLoadMore) refreshLayout.setEnableLoadmore(false);
            else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }
        } else if(status == 3){
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);
        }
        // This runs for every status, including values that match no branch and change no
        // visibility, so the pull or load-more indicator is always stopped.
        if (isLoadMore) refreshLayout.finishLoadmore();
        else refreshLayout.finishRefresh();
    }

    @Override
    public void onClick(View v) {
        // Only the add button's id is handled; taps on any other view with this listener do
        // nothing.
        switch (v.getId()) {
            case R.id.shop_assistant_add:
                MobclickAgent.onEvent(this, "add_shop_assistant");
                jumpActivity(ShopAssistantAddActivity.class);
                break;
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
        return ShopAssistantActivity.this;
    }

    @Override
    public void enable(int result, int position) {
        // Only result 1 changes the row; any other result is ignored with no message. The flag
        // flips between "1" and "0", and any value other than "1" becomes "1": "1" becomes "0",
        // "0" becomes "1", "2" becomes "1". The position is the one captured when the row was
        // bound.
        if(result == 1){
            if (mShopAssistantList.get(position).getDisable().equals("1")){
                mShopAssistantList.get(position).setDisable("0");
            }
            else {
                mShopAssistantList.get(position).setDisable("1");
            }
            adapter.notifyDataSetChanged();
            ToastUtils.getInstance().showShort(ShopAssistantActivity.this, "已更新");
        }
    }

    @Override
    public void update(int result, int position, String phone) {
        // On success the new phone is stored and the row leaves edit mode. On any other result the
        // row stays in edit mode with the typed text.
        if(result == 1){
            mShopAssistantList.get(position).setPhone(phone);
            mShopAssistantList.get(position).setChanging(false);
            adapter.notifyDataSetChanged();
            ToastUtils.getInstance().showShort(ShopAssistantActivity.this, "已更新");
        }
    }

    @Override
    public void fresh(List<ShopAssistantItemBean> sortList) {
        // Status 3 is used even when sortList is empty, so an empty result shows an empty list
        // rather than the no-data view.
        changeStatusView(3, false);
        mShopAssistantList.clear();
        mShopAssistantList.addAll(sortList);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void error(int errorCase, boolean isLoadMore) {
        // errorCase is passed through as the status: 0 and 2 show the error view, 1 shows no data,
        // and any other value only stops the indicator.
        changeStatusView(errorCase, isLoadMore);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This runs when the screen first appears and again after returning from the add screen,
        // so a newly added assistant shows up.
        changeStatusView(-1, false);
        presenter.refresh();
    }
}
