/*
 * Start screen that chooses between a guide pager, the main host screen and login. loadData first
 * checks whether the installed version code is newer than the stored one. If so, it shows the
 * guide with transparent system bars, and a long left swipe on the guide's last page opens login.
 * Otherwise, a stored token leads to HostActivity, directly when offline or through the
 * presenter's token refresh and the TokenView callbacks. With no token, refreshFail opens login
 * after a delay.
 */
package com.lenovo.smart.retailer.page;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Build;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.page.launch.adapter.ViewPagerAdapter;
import com.lenovo.smart.retailer.page.launch.fragment.Fragment1;
import com.lenovo.smart.retailer.page.launch.fragment.Fragment4;
import com.lenovo.smart.retailer.page.login.LoginActivity;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenter;
import com.lenovo.smart.retailer.page.login.presenter.LoginPresenterImp;
import com.lenovo.smart.retailer.page.login.view.TokenView;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.utils.NetUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

public class LaunchActivity extends BaseActivity implements TokenView {

    /**
     * Guide pages in pager order; the last index marks the page where a swipe leaves the guide.
     */
    private List<Fragment> mListFragment = new ArrayList<>();
    private ViewPager viewPage;
    private PagerAdapter mPgAdapter;

    @Override
    protected void initView() {
        // loadData sets the content view again on both branches, replacing this layout when the
        // guide is shown.
        setContentView(R.layout.activity_launch);
    }

    @Override
    protected void viewManipulation() {

    }

    @Override
    protected void loadData() {
        // True only on the first run of a newer version code, because checkFist saves that code as
        // it returns true.
        if (checkFist()) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                Window window = getWindow();
                // Clearing the translucent flags and adding FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS lets
                // the transparent bar colours below take effect. The layout flags let guide
                // content extend behind both bars.
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(Color.TRANSPARENT);
                window.setNavigationBarColor(Color.TRANSPARENT);
            }

            setContentView(R.layout.activity_guide);

            initViewPager();
        } else {
            setContentView(R.layout.activity_launch);
            String token = PreferencesUtils.getStringValue("mytoken", this);
            if (!TextUtils.isEmpty(token)) {
                // Offline with a saved token, the refresh is skipped and the app goes straight to
                // the host screen.
                if (!NetUtils.isConnected(this)) {
                    refreshSuccess();
                } else {
                    LoginPresenter mLoginPresenter = new LoginPresenterImp();
                    // This activity is passed as the TokenView, so the presenter can report back
                    // through refreshSuccess or refreshFail.
                    mLoginPresenter.refreshToken(this, this);
                }
            } else {
                refreshFail();
            }
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void refreshSuccess() {
        // Records an analytics event named launch with the stored username, and again with the
        // username joined to the current time.
        HashMap<String,String > map = new HashMap<>();
        map.put("登录账号",PreferencesUtils.getStringValue("username",LaunchActivity.this));
        map.put("登录账号 + 点击时间",PreferencesUtils.getStringValue("username",LaunchActivity.this) + " + " + TimeUtils.getCurrentTime());
        MobclickAgent.onEvent(LaunchActivity.this,"launch",map);

        jumpActivity(HostActivity.class);
        finish();
    }

    @Override
    public void refreshFail() {
        // Login opens after a 1000 ms delay, run from a Timer thread that ends after it.
        final Timer mTimer = new Timer();
        TimerTask mTimerTask = new TimerTask() {
            @Override
            public void run() {
                jumpActivity(LoginActivity.class);
                finish();
                mTimer.cancel();
            }
        };
        mTimer.schedule(mTimerTask, 1000);
    }

    /**
     * Compares the installed version code with the one saved under ll_version, and saves the new
     * one when it is higher. Example: saved 3 and installed 4 gives true and stores 4, so on the
     * next launch 4 > 4 is false. If the package lookup fails, currentVersion stays 0.
     */
    private boolean checkFist() {
        int currentVersion = 0;
        boolean isFirst = false;
        try {
            currentVersion = this.getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        int lastVersion = PreferencesUtils.getIntValue("ll_version", this);
        if (currentVersion > lastVersion) {
            isFirst = true;
            PreferencesUtils.saveIntValue("ll_version", currentVersion, this);
        }
        return isFirst;
    }

    /**
     * Index of the selected guide page; MyPagerChangeListener writes it and the touch listener
     * reads it.
     */
    private int currentItem;

    private void initViewPager() {
        viewPage = findViewById(R.id.viewpager);
        viewPage.setOffscreenPageLimit(3);
        Fragment mFragment1 = new Fragment1();
        Fragment mFragment4 = new Fragment4();
        // With one page in the list, index 0 is both the first and the last page, so the leaving
        // swipe works from the start.
        mListFragment.add(mFragment4);

        mPgAdapter = new ViewPagerAdapter(getSupportFragmentManager(), mListFragment);
        viewPage.setAdapter(mPgAdapter);
        viewPage.addOnPageChangeListener(new MyPagerChangeListener());
        viewPage.setOnTouchListener(new View.OnTouchListener() {
            float startX;
            float startY;
            float endX;
            float endY;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        startX = event.getX();
                        startY = event.getY();
                        break;

                    case MotionEvent.ACTION_UP:
                        endX = event.getX();
                        endY = event.getY();

                        WindowManager wm = (WindowManager) getApplicationContext().getSystemService(WINDOW_SERVICE);
                        Point point = new Point();

                        wm.getDefaultDisplay().getSize(point);
                        int srceenwidth = point.x;

                        // a left swipe of at least a quarter screen on the last page leaves the guide
                        if (LaunchActivity.this.currentItem == mListFragment.size() - 1) {
                            if (startX - endX > 0) {
                                // Example: on a 1080 px wide display the threshold is 270 px. A
                                // swipe from x = 900 to x = 600 (300 px) opens login; one that
                                // ends at x = 700 (200 px) does not.
                                if (startX - endX >= srceenwidth / 4) {
                                    jumpActivity(LoginActivity.class);
                                    finish();
                                }
                            }
                        }
                        break;
                }
                // Returning false leaves the event to the ViewPager, so paging still works
                // alongside this check.
                return false;
            }
        });
    }

    public class MyPagerChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            LaunchActivity.this.currentItem = position;
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}
