/*
 * Shows customers in two paged tabs, opened-card customers first and unopened second, under one
 * shared pull-to-refresh layout. Refresh and load-more gestures go to the list fragment of the
 * current page, and that list reports back through a callback that ends the matching animation. A
 * new-follower banner is driven by a push manager: it is shown at startup if unread customers
 * exist, and it is updated by a listener added in onResume and removed in onDestroy. After layout,
 * reflex sizes each tab to the width of its text.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.me.customer.NewFollowCustomerActivity;
import com.lenovo.smart.retailer.page.me.customer.adapter.CustomListFragmentPagerAdapter;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.page.me.customer.fragment.CustomerListFragment;
import com.lenovo.smart.retailer.view.flowLayout.TagFlowLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadmoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Field;
import java.util.ArrayList;

import q.rorbin.badgeview.QBadgeView;

public class CustomerFragment extends BaseFragment {
    /**
     * Shared by both list fragments; whichever one finishes loading ends the animation on it.
     */
    private RefreshLayout refreshLayout;
    private ViewPager mViewPager;
    private TabLayout mTabLayout;
    private ArrayList<Fragment> fragmentList;
    private CustomListFragmentPagerAdapter adapter;

    /**
     * The order must match fragmentList: the adapter pairs titles and pages by position, and the
     * listeners treat page 0 as the opened-card list.
     */
    private ArrayList<String> titleList =  new ArrayList<String>(){
        {
            add("已开卡");
            add("未开卡");
        }
    };

    /**
     * Replaced by getLastCustomer, which may return null; updateUI is called only when it is not
     * null.
     */
    private CustomerBean customerBeanNewFollow = new CustomerBean();//有新客户时显示的客户信息

    private ImageView imgIcon;
    private TextView title;
    private TextView followNumbers;
    private View newFollow;
    private TextView new_follow_tv;
    private View sep_customer_first;
    /**
     * Kept as fields so the refresh listeners and callbacks can reach each list directly,
     * whichever page is showing.
     */
    private CustomerListFragment fragmentOpenedCard;
    private CustomerListFragment fragmentUnopenedCard;

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_customer, null);
    }

    @Override
    public void initView() {
        refreshLayout = find(R.id.refreshLayout);
        mViewPager = find(R.id.viewpager);
        mTabLayout = find(R.id.tablayout);
        imgIcon = find(R.id.icon);
        title = find(R.id.title);
        followNumbers = find(R.id.follow_numbers);
        newFollow = find(R.id.new_follow);
        new_follow_tv = find(R.id.new_follow_tv);
        sep_customer_first = find(R.id.sep_customer_first);

        // The first argument, 1 or 0, is the only thing that sets the two lists apart; the other
        // flags are false for both.
        fragmentOpenedCard = CustomerListFragment.newInstance(1, false, false);
        fragmentUnopenedCard = CustomerListFragment.newInstance(0, false, false);
        // Both callbacks are the same: loadMore true ends the load-more animation, and false ends
        // the refresh animation.
        fragmentOpenedCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback() {
            @Override
            public void finish(boolean loadMore) {
                if (loadMore) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });
        fragmentUnopenedCard.setFreshCallback(new CustomerListFragment.CustomerListFreshCallback() {
            @Override
            public void finish(boolean loadMore) {
                if (loadMore) {
                    refreshLayout.finishLoadmore();
                } else {
                    refreshLayout.finishRefresh();
                }
            }
        });

        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 0 is the opened-card list because of the order in fragmentList.
                if (mViewPager.getCurrentItem() == 0) {
                    fragmentOpenedCard.refresh();
                } else {
                    fragmentUnopenedCard.refresh();
                }
            }
        });
        refreshLayout.setOnLoadmoreListener(new OnLoadmoreListener() {
            @Override
            public void onLoadmore(RefreshLayout refreshlayout) {
                if (mViewPager.getCurrentItem() == 0) {
                    fragmentOpenedCard.loadmore();
                } else {
                    fragmentUnopenedCard.loadmore();
                }
            }
        });

        // The double-brace initializer builds an anonymous ArrayList subclass; its order must
        // match titleList.
        fragmentList = new ArrayList<Fragment>() {
            {
                add(fragmentOpenedCard);
                add(fragmentUnopenedCard);
            }
        };
        adapter = new CustomListFragmentPagerAdapter(getChildFragmentManager(), titleList, fragmentList);
        mViewPager.setAdapter(adapter);
        // Creates one tab per adapter page and takes each tab's label from titleList.
        mTabLayout.setupWithViewPager(mViewPager);
        // Created once here; updateUI binds it to followNumbers each time it runs.
        qBadgeView = new QBadgeView(getActivity());

        // Called on incoming pushes. read does nothing. process re-reads the latest customer and
        // hides the banner if there is none, otherwise shows it and refreshes it.
        pushReceiveProcessListener =  new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void read(String account) {

            }

            @Override
            public void process(String account, String title, String subtitle) {
                customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getActivity()).getLastCustomer();
                if (customerBeanNewFollow == null) {
                    setNewFollowView(false);
                } else {
                    setNewFollowView(true);
                    updateUI();
                }
            }
        };
        // Hidden by default, and shown at view creation only when the unread list is not empty.
        setNewFollowView(false);
        if (CustomerPushReceiverManager.getInstance(getActivity()).getListCustomerNewNotRead().size() > 0) {
            customerBeanNewFollow = CustomerPushReceiverManager.getInstance(getActivity()).getLastCustomer();
            setNewFollowView(true);
            updateUI();
        }

        // Each tab gets 55 dp of margin on both sides.
        reflex(mTabLayout, 55);
    }

    /**
     * Declared here but assigned in initView, which runs before onResume registers the listener.
     */
    private QBadgeView qBadgeView;
    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;

    @Override
    public void onResume() {
        super.onResume();
        // Added on every resume and removed only in onDestroy.
        CustomerPushReceiverManager.getInstance(getActivity()).addPushProcessListener(pushReceiveProcessListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        CustomerPushReceiverManager.getInstance(getActivity()).removePushProcessListener(pushReceiveProcessListener);
    }

    /**
     * The three banner views are always toggled together; GONE also frees their layout space.
     */
    private void setNewFollowView(boolean show) {
        newFollow.setVisibility(show ? View.VISIBLE : View.GONE);
        new_follow_tv.setVisibility(show ? View.VISIBLE : View.GONE);
        sep_customer_first.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    /**
     * Needs customerBeanNewFollow to be non-null, because it reads the avatar and nickname without
     * a check.
     */
    private void updateUI() {
        RequestOptions requestOptions = new RequestOptions();
        requestOptions.error(R.drawable.icon_customer_place_new);
        requestOptions.placeholder(R.drawable.icon_customer_place_new);
        if (getActivity() != null) {
            // The same drawable serves as placeholder and error image; the avatar load is skipped
            // when the fragment has no activity.
            Glide.with(getActivity()).setDefaultRequestOptions(requestOptions).load(customerBeanNewFollow.getAvatar()).into(imgIcon);
        }

        // The badge shows how many customers are unread at call time; for example, three unread
        // customers show 3.
        qBadgeView.bindTarget(followNumbers)
                .setBadgeGravity(Gravity.CENTER)
                .setBadgeBackground(getResources().getDrawable(R.drawable.tip))
                .setBadgeTextSize(10f,true)
                .setBadgeNumber(CustomerPushReceiverManager.getInstance(getActivity()).getListCustomerNewNotRead().size())
                .setBadgeTextColor(getResources().getColor(R.color.customer_bage_text_color));
        title.setText(customerBeanNewFollow.getNickname());
        // The click listener is set again on each update. A click acts only while unread customers
        // remain: it hides the banner first, then opens NewFollowCustomerActivity.
        newFollow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CustomerPushReceiverManager.getInstance(getActivity()).getListCustomerNewNotRead().size() > 0) {
                    setNewFollowView(false);
                    jumpActivity(NewFollowCustomerActivity.class);
                }
            }
        });
    }

    /**
     * Posted to the TabLayout so it runs after layout, when real text widths exist. It treats
     * child 0 as the tab strip and reads each tab's private mTextView by reflection. It then sets
     * the tab width to the text width, with itemWidth dp of margin on each side.
     */
    public void reflex(final TabLayout tabLayout, final int itemWidth) {
        //了解源码得知 线的宽度是根据 tabView的宽度来设置的
        tabLayout.post(new Runnable() {
            @Override
            public void run() {
                try {
                    //拿到tabLayout的mTabStrip属性
                    LinearLayout mTabStrip = (LinearLayout) tabLayout.getChildAt(0);

                    // itemWidth is converted from dp to pixels once, and that value is used for
                    // both side margins of every tab.
                    int margin = TagFlowLayout.dip2px(tabLayout.getContext(), itemWidth);

                    for (int i = 0; i < mTabStrip.getChildCount(); i++) {
                        View tabView = mTabStrip.getChildAt(i);

                        //拿到tabView的mTextView属性  tab的字数不固定一定用反射取mTextView
                        Field mTextViewField = tabView.getClass().getDeclaredField("mTextView");
                        mTextViewField.setAccessible(true);

                        TextView mTextView = (TextView) mTextViewField.get(tabView);

                        // Padding is cleared so the tab's width is exactly the text width set
                        // below.
                        tabView.setPadding(0, 0, 0, 0);

                        //因为我想要的效果是   字多宽线就多宽，所以测量mTextView的宽度
                        int width = 0;
                        width = mTextView.getWidth();
                        // getWidth is 0 before layout; measure(0, 0) uses UNSPECIFIED specs, so
                        // getMeasuredWidth gives the text's natural width.
                        if (width == 0) {
                            mTextView.measure(0, 0);
                            width = mTextView.getMeasuredWidth();
                        }

                        //设置tab的宽度为TextView的宽度，左右间距为itemWidth对应的像素值
                        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tabView.getLayoutParams();
                        params.width = width;
                        params.leftMargin = margin;
                        params.rightMargin = margin;


                        // Applying the params again starts a new layout pass, and invalidate
                        // redraws the tab with its new size.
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
