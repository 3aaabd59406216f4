/*
 * Shows one customer's profile header plus two paged lists, purchase history and available
 * coupons, under one shared pull-to-refresh layout. loadData first fills the header from the
 * CustomerBean passed in the launch bundle, builds both list fragments, then calls autoRefresh.
 * That refresh reloads the visible list and asks the presenter for full details, which come back
 * through fresh or error. The fragments' callbacks, fresh and error each call finishRefresh on the
 * same refreshLayout. The edit icon opens ModCustomerRemarkActivity for a result, and
 * onActivityResult writes the saved note back into the header title.
 */
package com.lenovo.smart.retailer.page.me.customer;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.page.me.customer.adapter.CustomListFragmentPagerAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerDetailBean;
import com.lenovo.smart.retailer.page.me.customer.fragment.AvailableCouponsListFragment;
import com.lenovo.smart.retailer.page.me.customer.fragment.PurchaseHistoryListFragment;
import com.lenovo.smart.retailer.page.me.customer.presenter.CustomerDetailPresenterImpl;
import com.lenovo.smart.retailer.page.me.customer.presenter.ICustomerDetailPresenter;
import com.lenovo.smart.retailer.page.me.customer.view.ICustomerDetailView;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Date;

public class CustomerDetailActivity extends BaseActivity implements ICustomerDetailView {

    protected ImageView ivLeft;
    protected TextView tvTitle;
    private ImageView imgIcon;
    private ImageView edit;
    private ImageView isvip;
    private TextView title;
    private TextView regtime;
    private TextView buytime;
    private TextView weixinname;
    private TextView weixincard;
    private TextView totalpoints;
    private TextView phone;

    private Toolbar toolbar;
    private LinearLayout ll_titlebar_header;
    private AppBarLayout appBarLayout;
    private TabLayout mTabLayout;
    private ViewPager mViewPager;

    private RefreshLayout refreshLayout;

    private ICustomerDetailPresenter presenter;
    private PurchaseHistoryListFragment purchaseHistoryListFragment;
    private AvailableCouponsListFragment availableCouponsListFragment;
    private CustomListFragmentPagerAdapter adapter;

    /**
     * Starts non-null so the header and the click handlers can read it before any data arrives;
     * fresh later replaces this object with the server's bean.
     */
    private CustomerDetailBean customerBean = new CustomerDetailBean();

    /**
     * Tab titles, purchase history then available coupons; the order must match fragmentList,
     * because the refresh listener treats page 0 as the purchase list.
     */
    private ArrayList<String> titleList = new ArrayList<String>(){{
        add("消费记录");
        add("可用消费券");
    }};

    private ArrayList<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected void initView() {
        setContentView(R.layout.activity_customer_detail);
    }

    @Override
    protected void viewManipulation() {
        refreshLayout = find(R.id.refreshLayout);
        appBarLayout = find(R.id.app_bar);
        ll_titlebar_header = find(R.id.ll_titlebar_header);

        /**
        自定义UI
         */
        ivLeft = find(R.id.iv_main_left);
        tvTitle = find(R.id.tv_main_title);
        toolbar = find(R.id.toolbar);
        tvTitle.setText(getResources().getText(R.string.customer_detail));
        ivLeft.setVisibility(View.VISIBLE);
        ivLeft.setOnClickListener(this);

        mViewPager = find(R.id.viewpager);
        mTabLayout = find(R.id.tablayout);

        imgIcon = find(R.id.icon);
        edit = find(R.id.edit);
        isvip = find(R.id.isvip);
        title = find(R.id.title);
        regtime = find(R.id.time_reg);
        buytime = find(R.id.time_buy);
        weixinname = find(R.id.weixin_name);
        weixincard = find(R.id.weixin_card_no);
        totalpoints = find(R.id.total_points);
        phone = find(R.id.phone);

        // The presenter talks back through ICustomerDetailView and reports its result via fresh or
        // error.
        presenter = new CustomerDetailPresenterImpl(this);

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Only the list on the visible page reloads; the presenter refresh always runs so
                // the header is reloaded too.
                if (mViewPager.getCurrentItem() == 0)
                    purchaseHistoryListFragment.refresh();
                else
                    availableCouponsListFragment.refresh();
                presenter.refresh();
            }
        });

        // Swaps the large header for the compact toolbar when the app bar is fully collapsed, and
        // back when it is fully expanded; any other state leaves both views as they are, so the
        // switch only happens at the ends of the scroll.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener() {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                Log.d("STATE", state.name());
                if (state == State.EXPANDED) {
                    //展开状态
                    ll_titlebar_header.setVisibility(View.VISIBLE);
                    toolbar.setVisibility(View.GONE);
                } else if (state == State.COLLAPSED) {
                    //折叠状态
                    ll_titlebar_header.setVisibility(View.GONE);
                    toolbar.setVisibility(View.VISIBLE);
                }
            }
        });

        // The keys remark, remarkid and uid inside the param bundle are the ones
        // ModCustomerRemarkActivity.loadData reads; request code 1000 is the one matched in
        // onActivityResult.
        edit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(CustomerDetailActivity.this, ModCustomerRemarkActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("remark", customerBean.getNote());
                bundle.putString("remarkid", customerBean.getNoteId());
                bundle.putInt("uid", customerBean.getUid());
                if (bundle != null) {
                    intent.putExtra("param", bundle);
                }
                startActivityForResult(intent, 1000);
            }
        });

        phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no mobile number the tap does nothing; otherwise the dialer opens with the
                // number filled in, e.g. a mobile of 123 gives tel:123, and ACTION_DIAL does not
                // place the call itself.
                if (!TextUtils.isEmpty(customerBean.getMobile())) {
                    Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + customerBean.getMobile()));
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    startActivity(intent);
                }
            }
        });

        // Narrows each tab to its text width with margins derived from 55 so the indicator line is
        // as wide as the text; see reflex.
        reflex(mTabLayout, 55);
    }

    @Override
    protected void loadData() {
        // Copies the list entry passed under CUSTOMER into the detail bean so the header shows at
        // once; fields not copied here, such as last order time and total points, stay unset until
        // fresh supplies them.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            CustomerBean cb = (CustomerBean)bundle.get("CUSTOMER");
            customerBean.setUid(cb.getUid());
            customerBean.setNickname(cb.getNickname());
            customerBean.setAvatar(cb.getAvatar());
            customerBean.setCreated(cb.getCreated());
            customerBean.setIs_member(cb.getIs_member());
            customerBean.setMobile(cb.getMobile());
            customerBean.setRegistered(cb.getRegistered());
            customerBean.setVipcard_code(cb.getVipcard_code());
            customerBean.setNote(cb.getNote());
            customerBean.setVid(cb.getVid());

            // An empty note falls back to the nickname, so the header title is not blank while a
            // nickname exists.
            if (TextUtils.isEmpty(customerBean.getNote())) {
                customerBean.setNote(customerBean.getNickname());
            }
        }

        updateDetailUI();

        // Purchase history is keyed by the customer's mobile and coupons by vid, both as copied
        // above.
        purchaseHistoryListFragment = PurchaseHistoryListFragment.newInstance(0,false, true, customerBean.getMobile());
        availableCouponsListFragment = AvailableCouponsListFragment.newInstance(1,false, true, customerBean.getVid());

        // Both list callbacks end the shared layout's load-more state when loading more, and its
        // refresh state otherwise.
        purchaseHistoryListFragment.setFreshCallback(new PurchaseHistoryListFragment.PurchaseHistoryListFreshCallback() {
            @Override
            public void finish(boolean isLoadMore) {
                if (isLoadMore) {
                    refreshLayout.finishLoadmore();
                }else{
                    refreshLayout.finishRefresh();
                }
            }
        });
        availableCouponsListFragment.setFreshCallback(new AvailableCouponsListFragment.AvailableCouponsListFreshCallback() {
            @Override
            public void finish(boolean isLoadMore) {
                if (isLoadMore) {
                    refreshLayout.finishLoadmore();
                }else{
                    refreshLayout.finishRefresh();
                }
            }
        });

        fragmentList.add(purchaseHistoryListFragment);
        fragmentList.add(availableCouponsListFragment);
        // The adapter and fragments must exist before the autoRefresh call below, because it fires
        // the refresh listener that calls into purchaseHistoryListFragment or
        // availableCouponsListFragment.
        adapter = new CustomListFragmentPagerAdapter(getSupportFragmentManager(), titleList, fragmentList);
        mViewPager.setAdapter(adapter);
        mTabLayout.setupWithViewPager(mViewPager);

        // loadData
        refreshLayout.autoRefresh();
    }

    /**
     * Redraws the whole header from customerBean; it runs once with the launch data and again from
     * fresh with the server data.
     */
    private void updateDetailUI() {
        RequestOptions options = new RequestOptions();
        options.error(R.drawable.icon_customer_place_detail);
        options.placeholder(R.drawable.icon_customer_place_detail);
        Glide.with(this).setDefaultRequestOptions(options).load(customerBean.getAvatar()).into(imgIcon);
        title.setText(customerBean.getNote());

        // Members (is_member 1) show the VIP badge and their registered time under the
        // registration label; everyone else shows the created time under the follow label. Both
        // are epoch milliseconds, formatted as yyyy-MM-dd HH:mm:ss.
        isvip.setVisibility(customerBean.getIs_member() == 1 ? View.VISIBLE : View.GONE);
        Date date;
        String sdate;
        if (customerBean.getIs_member() == 1) {
            date = new Date(customerBean.getRegistered());
            sdate = getString(R.string.customer_time_reg);
        } else {
            date = new Date(customerBean.getCreated());
            sdate = getString(R.string.customer_time_follow);
        }

        regtime.setText(sdate + TimeUtils.getFormatTime(date.getTime(), "yyyy-MM-dd HH:mm:ss"));

        // An empty last order time shows the label followed by 无记录 (no record).
        if (TextUtils.isEmpty(customerBean.getLastOrderTime())) {
            buytime.setText(getString(R.string.customer_time_buy_last) + "无记录");
        } else {
            buytime.setText(getString(R.string.customer_time_buy_last) + customerBean.getLastOrderTime());
        }

        weixinname.setText(customerBean.getNickname());

        // Without a VIP card code the field reads 未注册 (not registered).
        weixincard.setText(TextUtils.isEmpty(customerBean.getVipcard_code()) ? "未注册" : customerBean.getVipcard_code());

        totalpoints.setText("" + customerBean.getTotalPoints());

        // Without a mobile the field shows 暂无 (none) in the title_bg colour, and the phone click
        // handler ignores taps.
        if (TextUtils.isEmpty(customerBean.getMobile())) {
            phone.setText("暂无");
            phone.setTextColor(getResources().getColor(R.color.title_bg));
        } else {
            phone.setText(customerBean.getMobile());
            phone.setTextColor(getResources().getColor(R.color.customer_phone_text_color));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_main_left:
                MobclickAgent.onEvent(this, "close_customer_detail");
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a successful save from the remark editor changes the title; leaving the editor by
        // its back control gives no RESULT_OK, so the note stays as it was.
        if (requestCode == 1000 && resultCode == RESULT_OK && data != null) {
            String remark = data.getExtras().getString("remark");
            customerBean.setNote(remark);
            title.setText(customerBean.getNote());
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

    /**
     * Replaces the whole bean with the server copy, so later edits and getUID use server values.
     * It repeats the nickname fallback because the server note can be empty, then closes the
     * refresh spinner.
     */
    @Override
    public void fresh(CustomerDetailBean detailBean) {
        this.customerBean = detailBean;
        if (TextUtils.isEmpty(customerBean.getNote())) {
            customerBean.setNote(customerBean.getNickname());
        }
        updateDetailUI();
        refreshLayout.finishRefresh();
    }

    @Override
    public void error(int statusCode) {
        // On failure the header keeps its current data; only the spinner is closed.
        refreshLayout.finishRefresh();
    }

    @Override
    public int getUID() {
        // Uid of the current bean; before fresh it is the one copied from the launch bundle.
        return customerBean.getUid();
    }

    /**
     * Posted so it runs after layout, when the tab views exist. The TabLayout's first child holds
     * one view per tab; each tab's private mTextView is read by reflection, the tab padding is
     * cleared, and the tab width is set to the text width with equal left and right margins from
     * dip2px of dpOffset. If the field is not found, the exception is printed and the tabs keep
     * their stock layout.
     */
    public void reflex(final TabLayout tabLayout, final int dpOffset) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    int margin = TagFlowLayout.dip2px(tabLayout.getContext(), dpOffset);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        tabView.setPadding(0, 0, 0, 0);

                        //字多宽线就多宽，所以测量mTextView的宽度
                        int width = mTextView.getWidth();
                        // Before layout the text view's width is 0, so it is measured with
                        // unspecified size to get its natural text width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab左右间距 注意这里不能使用Padding 因为源码中线的宽度是根据 tabView的宽度来设置的
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;
                        tabView.setLayoutParams(params);

                        tabView.invalidate();
                    }

                } catch (NoSuchFieldException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        });
    }
}
