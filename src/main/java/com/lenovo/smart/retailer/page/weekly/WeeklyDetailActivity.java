/*
 * Opens one weekly report in a swipeable pager: a home page followed by one web page per address
 * in the report. `loadData` reads the `WeeklyMsgBean` passed under "weeklyDetail" in the "param"
 * bundle, stores it in `msgBean`, builds `fragmentList` and hands it to the pager adapter. Both
 * fragment types read the report back through `getMsgBean` when they attach, so `msgBean` is set
 * before the adapter is installed. A page change listener hides the activity's own title bar on
 * the home page and shows it on the first web page.
 */
package com.lenovo.smart.retailer.page.weekly;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.page.main.adapter.MainPagerAdapter;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.page.weekly.fragment.WeeklyDetailContentFragment;
import com.lenovo.smart.retailer.page.weekly.fragment.WeeklyDetailHomeFragment;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.view.CustomViewPager;

import java.util.ArrayList;
import java.util.List;

public class WeeklyDetailActivity extends BaseBarActivity {
    private CustomViewPager viewPager;
    private WeeklyMsgBean msgBean;
    /**
     * Pages in pager order: index 0 is always the home fragment, and indexes 1..n hold the
     * report's addresses in array order.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_weekly_report_detail, null);
    }

    @Override
    protected void viewManipulation() {
        tvLeftTxt.setText(R.string.back);
        llBack.setVisibility(View.VISIBLE);
        llBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        viewPager = find(R.id.vp_weekly_main);
        // Starts from an empty page list so that pages built by an earlier `loadData` run are not
        // kept.
        fragmentList.clear();
    }

    @Override
    protected void loadData() {
        // If the bundle or the bean is missing, no adapter is set and the pager stays empty.
        Bundle bundle = getIntent().getBundleExtra("param");
        if (bundle != null) {
            msgBean = (WeeklyMsgBean) bundle.getSerializable("weeklyDetail");
            if (msgBean != null) {
                // The title is built from two string resources, the week number derived from the
                // creation time, and the report name. `WeeklyDetailHomeFragment` composes the same
                // text for its own header.
                setBTitle(getResources().getString(R.string.text_number_no) + TimeUtils.getWeekByTime(msgBean.getCreate_time()) + getResources().getString(R.string.text_week) + " " + msgBean.getName());
                fragmentList.clear();
                fragmentList.add(new WeeklyDetailHomeFragment());
                // A report with a null address array gets only the home page. With three addresses
                // the pager has four pages, at indexes 0 to 3.
                if (msgBean.getUrl() != null) {
                    for (int i = 0; i < msgBean.getUrl().length; i++) {
                        WeeklyDetailContentFragment fragment = new WeeklyDetailContentFragment();
                        Bundle b = new Bundle();
                        // Each content fragment reads this "url" argument in `initView` to decide
                        // what to load.
                        b.putString("url", msgBean.getUrl()[i]);
                        fragment.setArguments(b);
                        fragmentList.add(fragment);
                    }
                }
                MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), viewPager, fragmentList);
                viewPager.setAdapter(adapter);
                viewPager.setPagingEnabled(true);
                viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageSelected(int position) {
                        setTitleBar(position);
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });
                // Page 0 is shown first and `onPageSelected` does not fire for it, so the title
                // bar state is applied by hand.
                setTitleBar(0);
            }
        }
    }

    /**
     * Only positions 0 and 1 change visibility. Pages 2 and beyond keep whatever state the last
     * matched case left. For example, swiping 0→1→2 hides the bar, then shows it, then leaves it
     * shown.
     */
    private void setTitleBar(int position) {
        switch (position) {
            case 0:
                llTitleBar.setVisibility(View.GONE);
                break;
            case 1:
                llTitleBar.setVisibility(View.VISIBLE);
                break;
        }
    }

    private void fullScreen(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = activity.getWindow();
                View decorView = window.getDecorView();
                int option = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                decorView.setSystemUiVisibility(option);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
            } else {
                Window window = activity.getWindow();
                WindowManager.LayoutParams localLayoutParams = window.getAttributes();
                localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
                window.setAttributes(localLayoutParams);
            }
        }
    }

    public WeeklyMsgBean getMsgBean() {
        return msgBean;
    }
}
