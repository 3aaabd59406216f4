/*
 * Shows the login screen as two tabs, mobile and "ad", backed by a ViewPager whose fragments come
 * from AdLoginFragment. Page changes, whether swiped or set by tapping a tab header, go through
 * switchTab to recolor the headers and show one underline. The starting tab comes from the saved
 * "username" preference. Tapping the hint image saves a per-tab flag and hides it.
 * onResume/onPause report page start and end to the analytics agent.
 */
package com.lenovo.smart.retailer.page.login;

import android.os.Build;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseActivity;
import com.lenovo.smart.retailer.page.login.adapter.AdLoginFragment;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.StringUtils;
import com.umeng.analytics.MobclickAgent;

public class LoginActivity extends BaseActivity {

    private TextView tvMobile, tvAd;
    private View vMobile, vAd;
    private LinearLayout llMobile, llAd;
    private ViewPager viewPager;
    private ImageView ivGlide;

    @Override
    protected void initView() {
        setContentView(R.layout.activity_login);

        // Automatic activity duration tracking is turned off; the page is reported by name in
        // onResume and onPause instead.
        MobclickAgent.setDebugMode(true);
        MobclickAgent.openActivityDurationTrack(false);
        MobclickAgent.setScenarioType(LoginActivity.this, MobclickAgent.EScenarioType.E_UM_NORMAL);

        tvMobile = find(R.id.tv_login_tab_mobile);
        vMobile = find(R.id.v_login_tab_mobile);
        tvAd = find(R.id.tv_login_tab_ad);
        vAd = find(R.id.v_login_tab_ad);
        llMobile = find(R.id.ll_login_tab_mobile);
        llAd = find(R.id.ll_login_tab_ad);
        llMobile.setOnClickListener(this);
        llAd.setOnClickListener(this);

        ivGlide = find(R.id.iv_login_glide);
        ivGlide.setOnClickListener(this);
    }

    /**
     * XOR flips each flag, so calling this twice restores the original visibility. Each flag is
     * applied only on API levels that define it.
     */
    public void toggleHideyBar() {
        int uiOptions = getWindow().getDecorView().getSystemUiVisibility();
        int newUiOptions = uiOptions;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH){
            newUiOptions ^= View.SYSTEM_UI_FLAG_HIDE_NAVIGATION;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_FULLSCREEN;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            newUiOptions ^= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        }
        getWindow().getDecorView().setSystemUiVisibility(newUiOptions);
    }

    @Override
    protected void viewManipulation() {
        viewPager = find(R.id.vp_login);
        AdLoginFragment adapter = new AdLoginFragment(getSupportFragmentManager());
        viewPager.setAdapter(adapter);
        // onPageSelected keeps the headers in sync for both swipes and tab taps, which is why the
        // tab clicks only call setCurrentItem.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                switchTab(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        String username = PreferencesUtils.getStringValue("username", this);
        // A saved username that is non-empty and not a mobile number (e.g. "abc") opens tab 1;
        // empty or mobile values such as "13800138000" open tab 0.
        if (!TextUtils.isEmpty(username) && !StringUtils.isMobile(username)) {
            viewPager.setCurrentItem(1);
            // switchTab is also called directly because setting the item the pager is already on
            // does not fire onPageSelected.
            switchTab(1);
        } else {
            viewPager.setCurrentItem(0);
            switchTab(0);
        }
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_login_glide:
                // The dismissal flag is stored under "glideTel" for tab 0 and "glideItcode" for
                // any other tab.
                int index = viewPager.getCurrentItem();
                if (index == 0) {
                    PreferencesUtils.saveBooleanValue("glideTel", true, this);
                } else {
                    PreferencesUtils.saveBooleanValue("glideItcode", true, this);
                }
                ivGlide.setVisibility(View.GONE);
                break;
            case R.id.ll_login_tab_mobile:
                viewPager.setCurrentItem(0);
                break;
            case R.id.ll_login_tab_ad:
                viewPager.setCurrentItem(1);
                break;
        }
    }

    /**
     * Position 0 highlights the mobile header and 1 the ad header; any other value greys both and
     * hides both underlines.
     */
    private void switchTab(int position) {
        tvMobile.setTextColor(position == 0 ? getResources().getColor(R.color.base_color) : getResources().getColor(R.color.base_grey));
        vMobile.setVisibility(position == 0 ? View.VISIBLE : View.INVISIBLE);
        tvAd.setTextColor(position == 1 ? getResources().getColor(R.color.base_color) : getResources().getColor(R.color.base_grey));
        vAd.setVisibility(position == 1 ? View.VISIBLE : View.INVISIBLE);
    }

    /**
     * 友盟统计页面启动
     * */
    @Override
    protected void onResume() {
        super.onResume();
        // The same page name is used in onPause so the start and end events pair up.
        MobclickAgent.onPageStart("登录页");
        MobclickAgent.onResume(this);
    }

    /**
     * 友盟统计页面暂停
     * */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPageEnd("登录页");
        MobclickAgent.onPause(this);
    }
}
