/*
 * Shows the product list for making electronic price tags, lets the user pick up to five products,
 * sort by inventory or storage time, and send the picks to a preview screen. loadData reads an
 * optional search keyword from the launching intent, shows the loading view, resets the sort
 * header and calls presenter.refresh; results come back through the IEPriceTagView methods fresh,
 * more and error, which fill productList and switch the status views. productList is the adapter's
 * backing list and carries a per-item selection flag: 1 chosen, 0 selectable, -1 hidden once five
 * are chosen. loadData uses the presenter, adapter and views that viewManipulation creates.
 */
package com.lenovo.smart.retailer.page.epricetag;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.epricetag.adapter.ProductListAdapter;
import com.lenovo.smart.retailer.page.epricetag.bean.PriceTagCreateBean;
import com.lenovo.smart.retailer.page.epricetag.bean.ProductBeanEx;
import com.lenovo.smart.retailer.page.epricetag.presenter.EPriceTagPresenterImpl;
import com.lenovo.smart.retailer.page.epricetag.presenter.IEPriceTagPresenter;
import com.lenovo.smart.retailer.page.epricetag.view.IEPriceTagView;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

/**
 * EPriceTagActivity 电子价签中商品选择页面
 */
public class EPriceTagActivity extends BaseBarActivity implements IEPriceTagView {


    /**
     * Order strings kept in cur_order_type and returned by getOrderType; the inventory pair goes
     * with column 0 and the time pair with column 1.
     */
    public static final String ORDER_TYPE_INVENTORY_DESC = "inventory_desc";
    public static final String ORDER_TYPE_INVENTORY_ASC = "inventory_asc";
    public static final String ORDER_TYPE_TIME_DESC = "time_desc";
    public static final String ORDER_TYPE_TIME_ASC = "time_asc";


    private ImageView iv_sort_store;


    private TextView sort_store;
    private TextView pricetag;

    /**
     * Backing list handed to the adapter once; fresh and more change its contents in place, so the
     * adapter always sees the same list object.
     */
    private List<ProductBeanEx> productList = new ArrayList<>();
    private RefreshLayout refreshLayout;

    private RecyclerView recyclerView;

    /**
     * Search keyword from the intent's "param" bundle; stays null when no bundle is given, and is
     * returned by getSearchKeyword.
     */
    private String keyword;

    /**
     * Only sort() assigns this, so it always matches the header icons shown.
     */
    private String cur_order_type = ORDER_TYPE_INVENTORY_DESC;

    /**
     * Direction of the inventory column; reset to descending on each load and whenever the column
     * is re-selected from the time column.
     */
    private boolean sort_store_desc = true;



    private IEPriceTagPresenter presenter;


    //列表数据加载中特征布局
    private View viewLoading;
    //列表数据获取错误特征布局
    private View viewError;
    //列表数据为空特征布局
    private View viewNoData;

    private TextView tvError;

    private View viewProductSort;


    private ImageView iv_sort_time;
    private TextView sort_time;

    /**
     * Direction of the time column, handled the same way as sort_store_desc.
     */
    private boolean sort_time_desc = true;

    private int cur_order_col = 0;  //0-库存排序  1-时间排序


    private ProductListAdapter adapter;



    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replacing the intent makes loadData read the new "param" bundle; without it getIntent
        // would still return the old keyword.
        setIntent(intent);
        loadData();
    }


    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_epricetag, null);
    }

    @Override
    protected void viewManipulation() {
        //初始化标题
        setBTitle(R.string.epricetag_title);
        llBack.setVisibility(View.VISIBLE);
        ivRight.setVisibility(View.VISIBLE);
        refreshLayout = (RefreshLayout) find(R.id.refreshLayout);
        viewLoading = find(R.id.loading_view);
        viewNoData = find(R.id.ll_search_not_data);
        viewProductSort = find(R.id.product_sort);
        viewError = find(R.id.error_view);
        tvError = find(R.id.error_text);

        ImageView ivBack = find(R.id.iv_title_back);
        ivBack.setOnClickListener(this);
        sort_store = find(R.id.sort_store);
        sort_store.setOnClickListener(this);

        sort_time = find(R.id.sort_time);
        sort_time.setOnClickListener(this);

        iv_sort_store = find(R.id.iv_sort_store);
        iv_sort_time = find(R.id.iv_sort_time);

        pricetag = find(R.id.price_tag);
        pricetag.setOnClickListener(this);


        // A pull-to-refresh replaces the whole list, so the adapter's selected count is reset to
        // zero to match the fresh items.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                presenter.refresh();
                if (adapter != null) {
                    adapter.resetSelectedNum();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                presenter.loadmore();
            }
        });
        // The presenter is created here and only used later from listeners and loadData, so it
        // exists before any refresh can fire.
        presenter = new EPriceTagPresenterImpl(this);
        recyclerView = find(R.id.recycleview);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));

        // The adapter reports the current number of chosen items. Reaching 5 hides the checkbox of
        // every still-selectable item by setting its flag from 0 to -1; dropping back to 4 turns
        // every -1 back to 0. Example: pick 5, unpick one, count is 4, all hidden items become
        // selectable again.
        adapter = new ProductListAdapter(this, productList, new ProductListAdapter.ProductListItemClickCallback() {
            @Override
            public void onSelect(int num) {

                if (num == 0) {
                    pricetag.setText(getString(R.string.epricetag_make));
                } else if (num > 0 && num <= 5) {
                    // Label shows progress against the limit, e.g. three picks give the make text
                    // followed by "(3/5)".
                    pricetag.setText(getString(R.string.epricetag_make) + "(" + num + "/5)");
                    if (num == 5) {
                        ToastUtils.getInstance().showLong(EPriceTagActivity.this, R.string.tip_max_product_price_tag);
                        //通知adapter还剩余产品的是否显示可选框
                        for (int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).getSelected() == 0) {
                                productList.get(i).setSelected(-1);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                    if (num == 4) {
                        //通知adapter还剩余产品的是否显示可选框
                        for (int i = 0; i < productList.size(); i++) {
                            if (productList.get(i).getSelected() == -1) {
                                productList.get(i).setSelected(0);
                            }
                        }
                        adapter.notifyDataSetChanged();
                    }
                }
            }
        });
        recyclerView.setAdapter(adapter);


    }

    @Override
    protected void onResume() {
        super.onResume();

        // Coming back to this screen, for example from the preview, clears every flag to 0 and
        // resets the adapter count, so nothing stays selected or hidden.
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getSelected() != 0) {
                productList.get(i).setSelected(0);
            }
        }
        if (adapter != null) {
            adapter.resetSelectedNum();
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void loadData() {
        // Keyword arrives in a bundle stored under "param" with key "keyword"; the adapter gets it
        // too when it already exists.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            keyword = bundle.getString("keyword");
            if (adapter != null) {
                adapter.setKeyword(keyword);
            }
        }

        //更换状态布局显示
        changeStatusView(-1, false);

        //设置默认排序方式和降序排列
        if(cur_order_col == 0){
            // Each load restarts the active column in descending order and repaints the header
            // through sort(), which also sets cur_order_type.
            sort_store_desc = true;
            sort((sort_store_desc) ? ORDER_TYPE_INVENTORY_DESC : ORDER_TYPE_INVENTORY_ASC, 0);
        }

        if(cur_order_col == 1){
            sort_time_desc = true;
            sort((sort_time_desc) ? ORDER_TYPE_TIME_DESC : ORDER_TYPE_TIME_ASC, 1);
        }


        //可以去加载数据
        sort(cur_order_type, cur_order_col);
        // Starts the reload; the list and status views are updated later by fresh, more or error.
        presenter.refresh();
    }

    // status: -1 加载中, 0 无网络, 1 无数据, 2 数据错误, 3 有数据
    private void changeStatusView(int status, boolean isLoadMore) {
        // Status -1 loading, 0 no network, 1 no data, 2 data error, 3 has data; isLoadMore tells
        // whether a page append or a full refresh failed. Status 1 during load more only stops
        // further paging and keeps the current list visible, while on a refresh it shows the
        // no-data view.
        if (status == -1) {
            viewLoading.setVisibility(View.VISIBLE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewProductSort.setVisibility(View.GONE);
            pricetag.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
        } else if (status == 0 || status == 2) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.VISIBLE);
            viewProductSort.setVisibility(View.GONE);
            pricetag.setVisibility(View.GONE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            // No network also shows a short toast besides the error text.
            if (status == 0) {
                ToastUtils.getInstance().showShort(this, R.string.no_netword_tip);
                tvError.setText(getString(R.string.make_price_tag_no_net_tip));
            } else if (status == 2) {
                tvError.setText(getString(R.string.make_price_tag_get_data_error_tip));
            }

            // Tapping the error view retries: back to the loading view, then a new refresh. The
            // listener is set again on every error call.
            viewError.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    changeStatusView(-1, false);
                    presenter.refresh();
                }
            });
        } else if (status == 1) {
            if (isLoadMore) {
                refreshLayout.setEnableLoadmore(false);
            } else {
                viewLoading.setVisibility(View.GONE);
                viewNoData.setVisibility(View.VISIBLE);
                viewError.setVisibility(View.GONE);
                viewProductSort.setVisibility(View.GONE);
                pricetag.setVisibility(View.GONE);
                ((SmartRefreshLayout) refreshLayout).setVisibility(View.GONE);
            }
        } else if (status == 3) {
            viewLoading.setVisibility(View.GONE);
            viewNoData.setVisibility(View.GONE);
            viewError.setVisibility(View.GONE);
            viewProductSort.setVisibility(View.VISIBLE);
            pricetag.setVisibility(View.VISIBLE);
            ((SmartRefreshLayout) refreshLayout).setVisibility(View.VISIBLE);

        }


        // The matching refresh-layout animation is ended in every branch, including unknown status
        // values that change no view.
        if (isLoadMore) {
            refreshLayout.finishLoadmore();

        } else {
            refreshLayout.finishRefresh();
        }

    }


    @Override
    public void onClick(View view) {
        // Single click handler for the title back button, left bar items, the make-tag button,
        // search and both sort headers.
        switch (view.getId()) {
            case R.id.iv_main_left:
            case R.id.ll_main_left:
                MobclickAgent.onEvent(this, "close_pricetag");
                finish();
                break;
            case R.id.iv_title_back:
                MobclickAgent.onEvent(EPriceTagActivity.this, "close_pricetag");
                finish();
                break;
            case R.id.price_tag:
                gotoPriceTagPreview();
                break;
            // Search tap logs an analytics event with the stored username and current time, then
            // opens the search screen marked as coming from "pricetag".
            case R.id.iv_right_search:

                //搜索事件统计
                HashMap<String,String> map = new HashMap<>();
                String username = PreferencesUtils.getStringValue("username",this);
                String current_time = TimeUtils.getCurrentTime();
                map.put("登录账号 + 点击时间",username + " + " + current_time);
                MobclickAgent.onEvent(this, "pricetag_search",map);

                Bundle jumpBundle = new Bundle();
                jumpBundle.putString("from", "pricetag");
                jumpActivity(SearchPriceTagActivity.class, jumpBundle);
                break;
            case R.id.sort_store:
                //默认排序规则是降序排列
                if(cur_order_col == 1){
                    sort_store_desc = true; //每次第一次点击都是降序排列
                }else{
                    sort_store_desc = !sort_store_desc;
                }
                sort((sort_store_desc) ? ORDER_TYPE_INVENTORY_DESC : ORDER_TYPE_INVENTORY_ASC, 0);
                // Column is stored only after the toggle check above, which must read the previous
                // column; autoRefresh then runs the onRefresh listener with the new order.
                cur_order_col = 0;
                refreshLayout.autoRefresh();
                break;

            case R.id.sort_time:

                //默认排序规则是降序排列
                if(cur_order_col == 0){
                    // Same toggle rule as the inventory header, mirrored for the time column.
                    sort_time_desc = true; //每次第一次点击都是降序排列
                }else{
                    sort_time_desc = !sort_time_desc;
                }
                sort((sort_time_desc) ? ORDER_TYPE_TIME_DESC : ORDER_TYPE_TIME_ASC, 1);
                cur_order_col = 1;
                refreshLayout.autoRefresh();
                break;



            default:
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
        return this;
    }

    @Override
    public void fresh(List<ProductBeanEx> list) {
        // Switches to the data view and re-enables paging, which a no-data result during load more
        // may have turned off, before replacing the list contents.
        changeStatusView(3, false);
        refreshLayout.setEnableLoadmore(true);
        productList.clear();
        productList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh();
    }

    @Override
    public void more(List<ProductBeanEx> list) {
        // When the adapter already counts five picks, every item on the new page arrives hidden
        // (-1); below five the loop condition fails at once and items keep their flags.
        for (int i = 0; adapter.getSelectedNum() >= 5 && i < list.size(); i++) {
            list.get(i).setSelected(-1);
        }
        productList.addAll(list);
        adapter.notifyDataSetChanged();
        refreshLayout.finishLoadmore();
    }

    @Override
    public void error(int status, boolean isLoadMore) {
        // Status codes follow changeStatusView.
        changeStatusView(status, isLoadMore);
    }

    @Override
    public String getSearchKeyword() {
        return keyword;
    }

    @Override
    public String getOrderType() {
        return cur_order_type;
    }


    private void gotoPriceTagPreview() {
        // Nothing chosen only shows a hint toast and stays on this screen.
        if (adapter.getSelectedNum() == 0) {
            ToastUtils.getInstance().showLong(this, R.string.tip_no_product_select_price_tag);
            return;
        }
        ArrayList<PriceTagCreateBean> selectList = new ArrayList<>();
        boolean lastPriceTip = false;
        boolean maxPriceTip = false;
        boolean nolastPriceTip = false;
        long lastPrice = 0;

        String productName = "";

        // Walks items in list order, building one PriceTagCreateBean per chosen item, and stops at
        // the first item that fails a price check, so at most one of the three flags is set.
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getSelected() == 1) {
                double sugPrice = 0;
                double lastPriceTmp = 0;
                PriceTagCreateBean bean = new PriceTagCreateBean();
                // Custom cost carries the suggest price string unchanged; the numeric checks below
                // use a parsed copy.
                bean.setCustomCost(productList.get(i).getSuggestPrice());
                bean.setProductPn(productList.get(i).getProductPn());
                bean.setProductPnId(productList.get(i).getId());
                selectList.add(bean);


                // A last price string that is not a number makes Double.parseDouble throw
                // NumberFormatException; a typed price that is not a number, such as a lone ".",
                // counts as 0.
                if(!TextUtils.isEmpty(productList.get(i).getLastPrice())){
                    lastPriceTmp = Double.parseDouble(productList.get(i).getLastPrice());
                }

                if(!TextUtils.isEmpty(productList.get(i).getSuggestPrice())){
                    try {
                        sugPrice = Double.parseDouble(productList.get(i).getSuggestPrice());
                    } catch (NumberFormatException e) {
                        sugPrice = 0;
                    }
                }

                // A missing, empty or non-positive last price blocks the item; its name is shown
                // with the no-limit tip.
                if(lastPriceTmp <= 0){
                    productName = productList.get(i).getShowName();
                    nolastPriceTip = true;
                    break;
                }

                // The price may not go below the last price. Example: suggest 1999.5, last 2000.8
                // gives the tip with 2000, because the cast to long drops the fraction.
                if (sugPrice < lastPriceTmp) {
                    lastPriceTip = true;
                    lastPrice = (long)lastPriceTmp;
                    productName = productList.get(i).getShowName();
                    break;
                }

                // Upper bound check: 99999 passes, 99999.01 is rejected.
                if (sugPrice > 99999) {
                    maxPriceTip = true;
                    break;
                }
            }
        }

        if (nolastPriceTip) {
            ToastUtils.getInstance().showLong(this, productName + getString(R.string.product_last_price_tip_nolimit));
            return;
        }

        if (lastPriceTip) {
            ToastUtils.getInstance().showLong(this, productName + getString(R.string.product_last_price_tip) + lastPrice + getString(R.string.product_last_price_tip2));
            return;
        }

        if (maxPriceTip) {
            ToastUtils.getInstance().showLong(this, getString(R.string.product_max_price_tip));
            return;
        }

        //电子制价签时间统计
        HashMap<String,String> map = new HashMap<>();
        // Keys are fixed, so each selected product overwrites the previous entry and only the last
        // one's id, code and price reach the event.
        for(int i = 0; i < selectList.size(); i++) {
            map.put("商品ID", Integer.toString(selectList.get(i).getProductPnId()));
            map.put("商品编码",selectList.get(i).getProductPn());
            map.put("商品价格",selectList.get(i).getCustomCost());
        }
        MobclickAgent.onEvent(this, "generate_eprice",map);


        Bundle bundle = new Bundle();
        // The chosen beans travel to the preview screen as one Serializable list under
        // "select_products".
        bundle.putSerializable("select_products", selectList);
        jumpActivity(PriceTagPreviewActivity.class, bundle);

        // After the jump, hidden items become selectable again; chosen items keep flag 1 until
        // onResume clears them.
        for (int i = 0; i < productList.size(); i++) {
            if (productList.get(i).getSelected() == -1) {
                productList.get(i).setSelected(0);
            }
        }
        //实时更新adapter列表
        adapter.notifyDataSetChanged();

    }


    /**
     * Repaints the two sort headers, active one in the base color with an up or down icon, the
     * other grey, and stores orderType. A type that does not fit orderCol leaves the header
     * unchanged but is still stored.
     */
    private void sort(String orderType, int orderCol) {
        //库存默认降序降序
        if (orderType.equals(ORDER_TYPE_INVENTORY_DESC) && orderCol == 0) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_enable_desc);
            sort_store.setTextColor(getResources().getColor(R.color.base_color));
            iv_sort_time.setBackgroundResource(R.drawable.sort_disenable);
            sort_time.setTextColor(getResources().getColor(R.color.text_grey));
        } else if (orderType.equals(ORDER_TYPE_INVENTORY_ASC) && orderCol == 0) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_enable_asc);
            sort_store.setTextColor(getResources().getColor(R.color.base_color));
            iv_sort_time.setBackgroundResource(R.drawable.sort_disenable);
            sort_time.setTextColor(getResources().getColor(R.color.text_grey));
        } else if (orderType.equals(ORDER_TYPE_TIME_DESC) && orderCol == 1) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_disenable);
            sort_store.setTextColor(getResources().getColor(R.color.text_grey));
            iv_sort_time.setBackgroundResource(R.drawable.sort_enable_desc);
            sort_time.setTextColor(getResources().getColor(R.color.base_color));
        } else if (orderType.equals(ORDER_TYPE_TIME_ASC) && orderCol == 1) {
            iv_sort_store.setBackgroundResource(R.drawable.sort_disenable);
            sort_store.setTextColor(getResources().getColor(R.color.text_grey));
            iv_sort_time.setBackgroundResource(R.drawable.sort_enable_asc);
            sort_time.setTextColor(getResources().getColor(R.color.base_color));
        }
        cur_order_type = orderType;
    }

    /**
     * Reorders productList locally: inventory desc uses StoreLessCompare, inventory asc
     * StoreMoreCompare, time desc TimeLessCompare, time asc TimeMoreCompare; any other pairing
     * leaves the list as is.
     */
    private void sortProduct(String orderType,int orderCol){
        //库存默认降序降序
        if (orderType.equals(ORDER_TYPE_INVENTORY_DESC) && orderCol == 0) {
            Collections.sort(productList, new StoreLessCompare());
        } else if (orderType.equals(ORDER_TYPE_INVENTORY_ASC) && orderCol == 0) {
            Collections.sort(productList, new StoreMoreCompare());
        } else if (orderType.equals(ORDER_TYPE_TIME_DESC) && orderCol == 1) {
            Collections.sort(productList, new TimeLessCompare());
        } else if (orderType.equals(ORDER_TYPE_TIME_ASC) && orderCol == 1) {
            Collections.sort(productList, new TimeMoreCompare());
        }
    }



    /**
     * Larger inventory first. Items that are not ProductBeanEx compare as 0, a null inventory goes
     * after a non-null one, and numbers are parsed with Integer.parseInt, so a non-numeric string
     * throws. Example: "10" vs "3" gives -1, putting 10 first; equal values also give -1.
     */
    class StoreLessCompare implements Comparator {
        @Override
        public int compare(Object t1, Object t2) {
            int ret = 1;
            if (!(t1 instanceof ProductBeanEx) || !(t2 instanceof ProductBeanEx)) {
                ret = 0;
            } else {
                ProductBeanEx product1 = (ProductBeanEx) t1;
                ProductBeanEx product2 = (ProductBeanEx) t2;
                String store1 = product1.getStoreInventory();
                String store2 = product2.getStoreInventory();
                if (store1 == null && store2 == null) {
                    ret = 0;
                } else if (store1 == null) {
                    ret = 1;
                } else if (store2 == null) {
                    ret = -1;
                } else {
                    int s1 = Integer.parseInt(store1);
                    int s2 = Integer.parseInt(store2);
                    if (s1 >= s2) {
                        ret = -1;
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Smaller inventory first, with null inventory ahead of non-null; "3" vs "10" gives -1,
     * putting 3 first.
     */
    class StoreMoreCompare implements Comparator {
        @Override
        public int compare(Object t1, Object t2) {
            int ret = 1;
            if (!(t1 instanceof ProductBeanEx) || !(t2 instanceof ProductBeanEx)) {
                ret = 0;
            } else {
                ProductBeanEx product1 = (ProductBeanEx) t1;
                ProductBeanEx product2 = (ProductBeanEx) t2;
                String store1 = product1.getStoreInventory();
                String store2 = product2.getStoreInventory();
                if (store1 == null && store2 == null) {
                    ret = 0;
                } else if (store1 == null) {
                    ret = -1;
                } else if (store2 == null) {
                    ret = 1;
                } else {
                    int s1 = Integer.parseInt(store1);
                    int s2 = Integer.parseInt(store2);
                    if (s1 <= s2) {
                        ret = -1;
                    }
                }
            }
            return ret;
        }
    }


    /**
     * Later storage time first, null times last. When both strings pass TimeUtils.isNumber they
     * are compared as longs; otherwise both are parsed as "yyyy-MM-dd HH:mm:ss", and a
     * ParseException makes the pair compare as 0.
     */
    class TimeLessCompare implements Comparator {
        @Override
        public int compare(Object t1, Object t2) {
            int ret = 1;
            if (!(t1 instanceof ProductBeanEx) || !(t2 instanceof ProductBeanEx)) {
                ret = 0;
            } else {
                ProductBeanEx product1 = (ProductBeanEx) t1;
                ProductBeanEx product2 = (ProductBeanEx) t2;
                if(product1.getStorageTime() == null && product2.getStorageTime() == null){
                    ret = 0;
                }else if (product1.getStorageTime() == null){
                    ret = 1;
                }
                else if(product2.getStorageTime() == null){
                    ret = -1;
                }
                else{
                    //先对字符串进行数字判断
                    if(TimeUtils.isNumber(product1.getStorageTime()) && TimeUtils.isNumber(product2.getStorageTime())){
                        long time1 = Long.parseLong(product1.getStorageTime());
                        long time2 = Long.parseLong(product2.getStorageTime());
                        if(time1 >= time2){
                            ret = -1;
                        }
                    }else{
                        try {
                            Date date1 = TimeUtils.stringToDate(product1.getStorageTime(),"yyyy-MM-dd HH:mm:ss");
                            Date date2 = TimeUtils.stringToDate(product2.getStorageTime(),"yyyy-MM-dd HH:mm:ss");
                            if(date1.getTime() >= date2.getTime()){
                                ret = -1;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            ret = 0;
                        }
                    }
                }
            }
            return ret;
        }
    }

    /**
     * Earlier storage time first, null times first; same number-or-date parsing and ParseException
     * handling as TimeLessCompare, with the comparisons reversed.
     */
    class TimeMoreCompare implements Comparator {
        @Override
        public int compare(Object t1, Object t2) {
            int ret = 1;
            if (!(t1 instanceof ProductBeanEx) || !(t2 instanceof ProductBeanEx)) {
                ret = 0;
            } else {
                ProductBeanEx product1 = (ProductBeanEx) t1;
                ProductBeanEx product2 = (ProductBeanEx) t2;
                if(product1.getStorageTime() == null && product2.getStorageTime() == null){
                    ret = 0;
                }else if (product1.getStorageTime() == null){
                    ret = -1;
                }
                else if(product2.getStorageTime() == null){
                    ret = 1;
                }
                else{

                    //先对字符串进行数字判断
                    if(TimeUtils.isNumber(product1.getStorageTime()) && TimeUtils.isNumber(product2.getStorageTime())){
                        long time1 = Long.parseLong(product1.getStorageTime());
                        long time2 = Long.parseLong(product2.getStorageTime());
                        if(time1 <= time2){
                            ret = -1;
                        }
                    }else{
                        try {
                            Date date1 = TimeUtils.stringToDate(product1.getStorageTime(),"yyyy-MM-dd HH:mm:ss");
                            Date date2 = TimeUtils.stringToDate(product2.getStorageTime(),"yyyy-MM-dd HH:mm:ss");
                            if(date1.getTime() <= date2.getTime()){
                                ret = -1;
                            }
                        } catch (ParseException e) {
                            e.printStackTrace();
                            ret = 0;
                        }
                    }
                }


            }
            return ret;
        }
    }

}
