/*
 * Builds the work tab's home screen: a list with pull-to-refresh turned off, whose header holds an
 * auto-scrolling image banner and whose rows are groups of function cells read from the logged-in
 * user's role tree. Banner data is shown first from a cached JSON preference, then refreshed
 * through the presenter, whose bannerResult callback saves it to the cache again and rebuilds the
 * pager. A Handler moves the pager forward every 5000 ms while the shared pause flag is false;
 * dragging and turning invisible set the flag, and lazyLoad clears it. The fragment passes itself
 * as the HomeWork view to both WorkPresenterImp and AdHomeWork, and its go* callbacks log a
 * MobclickAgent event and start the matching screen. initView must run before initData, because
 * initData clears and refills the list that initView creates.
 */
package com.lenovo.smart.retailer.page.main.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.card_cancellation.base.CardConfig;
import com.lenovo.card_cancellation.ui.CardCancellationActivity;
import com.lenovo.login.bean.ItemBean;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.productupload.activity.MainActivity;
import com.lenovo.productupload.bean.LoginData;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.epricetag.EPriceTagActivity;
import com.lenovo.smart.retailer.page.epricetag.SearchPriceTagActivity;
import com.lenovo.smart.retailer.page.login.ForgetPasswordActivity;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.main.online.OnlineActivity;
import com.lenovo.smart.retailer.page.main.work.adapter.AdBanner;
import com.lenovo.smart.retailer.page.main.work.adapter.AdHomeWork;
import com.lenovo.smart.retailer.page.main.work.bean.BannerInfo;
import com.lenovo.smart.retailer.page.main.work.bean.CellInfo;
import com.lenovo.smart.retailer.page.main.work.bean.WorkHomeInfo;
import com.lenovo.smart.retailer.page.main.work.presenter.WorkPresenter;
import com.lenovo.smart.retailer.page.main.work.presenter.WorkPresenterImp;
import com.lenovo.smart.retailer.page.main.work.view.HomeWork;
import com.lenovo.smart.retailer.page.me.customer.CustomerActivity;
import com.lenovo.smart.retailer.page.message.activity.MessageListActivity;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.page.shopassistant.ShopAssistantActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.page.weekly.WeeklyListActivity;
import com.lenovo.smart.retailer.utils.DES;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.ToastUtils;
import com.umeng.analytics.MobclickAgent;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements HomeWork so the presenter can deliver banner results and the list adapter can route
 * cell taps back to the go* methods.
 */
public class WorkFragment extends BaseFragment implements HomeWork{
    private PullToRefreshListView listView;
    private AdHomeWork adapter;
    private List<WorkHomeInfo> homeInfoList;

    /**
     * Function ids that initDataFromService compares with each cell's functionId to hide cells and
     * pick icons; each id also becomes the cell's tag. They are public, static and not final.
     */
    public static String MODULE_TYPE_ID_SEARCH = "111";
    public static String MODULE_TYPE_ID_PRICE_TAG = "112";
    public static String MODULE_TYPE_ID_NOTIFY = "113";
    public static String MODULE_TYPE_ID_SET_PASSWORD = "114";
    public static String MODULE_TYPE_ID_WEEKLY_REPORT = "115";
    public static String MODULE_TYPE_ID_SALES_REPORT = "116";
    public static String MODULE_TYPE_ID_SHOP_ASSISTANT_MANAGEMENT = "117";
    public static String MODULE_TYPE_ID_CARD_CANCELLATION = "118";
    public static String MODULE_TYPE_ID_CARD_POSA = "119";
    public static String MODULE_TYPE_ID_SAMPLE_ECOLOGY = "120";
    public static String MODULE_TYPE_ID_TRAIN = "121"; // 小乐培训
    public static String MODULE_TYPE_ID_BBS = "122";   //  小乐论坛
    public static String MODULE_TYPE_ID_POINT_SHOP = "123";    // 积分商城
    public static String MODULE_TYPE_ID_IM = "124";    // 一对一在线（IM）
    public static String MODULE_TYPE_ID_OPS_ASSIST = "125";   // OPS助手
    public static String MODULE_TYPE_ID_CUSTOMER_MANAGEMENT = "126"; // 客户管理
    public static String MODULE_TYPE_ID_RANKING = "127"; // 门店排名
    public static String MODULE_TYPE_ID_ONLINE_SERVICE = "128";    // 在线客服
    public static String MODULE_TYPE_ID_RETAIL_COLLEGE = "129";    // 零售学院
    public static String MODULE_TYPE_ID_SHOP_HOME = "130";    // 店长之家

    private ViewPager viewPager;
    private LinearLayout dotView;
    private ImageView ivBannerDef;
    private AdBanner adBanner;

    /**
     * Parallel arrays with one slot per banner, rebuilt on every non-null initBanner call;
     * setDotImage indexes dotViews by the current page.
     */
    private ImageView[] imageViews;
    private ImageView[] dotViews;

    /**
     * The only message kind this fragment's handler acts on; it drives the banner's timed
     * auto-scroll.
     */
    private int SCROLL_IDLE_MSG = 1;
    private LoginBean loginBean;
    private boolean first = false;
    private WorkPresenter presenter;

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_work, null);
    }

    @Override
    public void initView() {
        // Pulling is disabled, so the widget behaves as a plain list that hosts the banner header.
        listView = find(R.id.lv_work_main);
        listView.setMode(PullToRefreshBase.Mode.DISABLED);
        View view = View.inflate(getActivity(), R.layout.view_work_main_header, null);
        // The header is added here, before initData sets the adapter, so the banner sits above the
        // first group.
        listView.getRefreshableView().addHeaderView(view);
        viewPager = (ViewPager) view.findViewById(R.id.vp_main_work_banner);
        dotView = (LinearLayout) view.findViewById(R.id.ll_main_work_banner_dot);
        ivBannerDef = (ImageView) view.findViewById(R.id.iv_main_work_banner_default);
        // The cached JSON is parsed only when it is non-empty; otherwise dataList stays null and
        // initBanner shows the default banner image until the network result arrives.
        List<BannerInfo> dataList = null;
        if (!TextUtils.isEmpty(PreferencesUtils.getStringValue("banner", getActivity()))) {
            dataList =  GsonUtils.getBeanList(PreferencesUtils.getStringValue("banner", getActivity()),BannerInfo.class);
        }
        initBanner(viewPager, dataList);
        homeInfoList = new ArrayList<>();
        presenter = new WorkPresenterImp(this);
        // Two banner codes are requested, but bannerResult only acts on "retail_banner" and
        // "retail_banner_ad", so the "retail_help" reply leaves the screen unchanged.
        presenter.loadBanner("retail_banner");
        presenter.loadBanner("retail_help");

    }

    /**
     * Appends groups to homeInfoList without clearing it, so callers must clear the list first.
     * Only the first role is read, and only when its functionId equals
     * HostActivity.TAB_TYPE_ID_WORK. Each child item of that role becomes one titled group
     * (WorkHomeInfo), and each grandchild becomes one CellInfo inside it.
     */
    private void initDataFromService() {
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        if(loginBean != null && loginBean.getRole() != null && loginBean.getRole().size()>0){
            ItemBean bean = loginBean.getRole().get(0);
            if(bean.getFunctionId().equals(HostActivity.TAB_TYPE_ID_WORK) && bean != null && bean.getItem() != null){
                for (int i = 0; i < bean.getItem().size(); i++) {
                    ItemBean item = bean.getItem().get(i);
                    WorkHomeInfo workHomeInfo = new WorkHomeInfo();
                    workHomeInfo.setTitle(item.getName());
                    List<CellInfo> list = new ArrayList<>();
                    if(item != null && item.getItem() != null){
                        for (int j = 0; j < item.getItem().size(); j++) {
                            ItemBean cell = item.getItem().get(j);
                            if(cell != null){
                                // Role-based hiding: the set-password cell is dropped for userType
                                // 0 and the weekly-report cell for userType 1, so neither gets a
                                // CellInfo.
                                if((cell.getFunctionId().equals(MODULE_TYPE_ID_SET_PASSWORD) && loginBean.getUserType() == 0) ||
                                        (cell.getFunctionId().equals(MODULE_TYPE_ID_WEEKLY_REPORT) && loginBean.getUserType() == 1)){
                                    continue;
                                }
                                // Maps a function id to a drawable. Ids with no branch here (112,
                                // 113, 114, 115 and 126) keep 0, so, for example, a "112" cell is
                                // still added but with icon 0. The train and retail-college cells
                                // share the same drawable.
                                int iconRes = 0;
                                if(cell.getFunctionId().equals(MODULE_TYPE_ID_SEARCH)){
                                    iconRes = R.drawable.icon_product_search;
                                } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_SALES_REPORT)){
                                        iconRes = R.drawable.sales_report;
                                    } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_CARD_CANCELLATION)){
                                        iconRes = R.drawable.cards_check;
                                    } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_CARD_POSA)){
                                        iconRes = R.drawable.posa_card;
                                    }else if(cell.getFunctionId().equals(MODULE_TYPE_ID_OPS_ASSIST)){
                                    iconRes = R.drawable.assitant;
                                } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_SHOP_ASSISTANT_MANAGEMENT)){
                                    iconRes = R.drawable.employee;
                                } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_SAMPLE_ECOLOGY)) {
                                    iconRes = R.drawable.computer;
                                } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_TRAIN)) { // 小乐培训
                                    iconRes = R.drawable.trainning;
                                } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_BBS)) { //  小乐论坛
                                    iconRes = R.drawable.discusion;
                                } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_POINT_SHOP)) { // 积分商城
                                    iconRes = R.drawable.points;
                                } else if(cell.getFunctionId().equals(MODULE_TYPE_ID_IM)) { // 一对一在线（IM）
                                    iconRes = R.drawable.online;
                                }else if(cell.getFunctionId().equals(MODULE_TYPE_ID_RANKING)) { // 门店排名
                                    iconRes = R.drawable.ranking_icon;
                                }else if(cell.getFunctionId().equals(MODULE_TYPE_ID_ONLINE_SERVICE)) { // 在线客服
                                    iconRes = R.drawable.onlineservice_icon;
                                }else if(cell.getFunctionId().equals(MODULE_TYPE_ID_RETAIL_COLLEGE)) { // 零售学院
                                    iconRes = R.drawable.trainning;
                                }else if(cell.getFunctionId().equals(MODULE_TYPE_ID_SHOP_HOME)) { // 店长之家
                                    iconRes = R.drawable.dianzhangzhijia;
                                }
                                // The functionId is stored as the cell's tag, which
                                // updateOnlineMsgCount later matches to set the online-service
                                // badge.
                                list.add(new CellInfo(iconRes, cell.getName(), cell.getFunctionId()));
                            }
                        }
                        // A group is added only when its item and child list are non-null; a group
                        // whose cells were all skipped is still added, with an empty cell list.
                        workHomeInfo.setCellInfo(list);
                        homeInfoList.add(workHomeInfo);
                    }
                }
            }
        }
    }

    @Override
    protected void initData() {
        // Clears the list before rebuilding it, so running initData again gives the role tree once
        // rather than twice; a new adapter is then bound to the rebuilt list.
        homeInfoList.clear();
        initDataFromService();
        adapter = new AdHomeWork(getActivity(), homeInfoList, this);
        listView.setAdapter(adapter);
        first = false;
        // Caches the login bean in the field that goCardCancellation and goPointShop read; the
        // other handlers fetch a fresh one with LoginUtils on each tap.
        loginBean = LoginUtils.getLoginBean(getActivity());
    }

    @Override
    public void onResume() {
        super.onResume();


    }


    @Override
    public void goSearch() {
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        if (loginBean != null) {
            // The analytics attribute pairs the user name with the click time and is added only
            // when a login bean exists; otherwise the event is sent with an empty map.
            map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        MobclickAgent.onEvent(getActivity(), "work_search", map);

        Bundle bundle = new Bundle();
        // The "from" extra tells SearchPriceTagActivity it was opened from this search entry.
        bundle.putString("from", "search");
        jumpActivity(SearchPriceTagActivity.class, bundle);
    }

    @Override
    public void goPriceTag() {
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        if (loginBean != null) {
            map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        MobclickAgent.onEvent(getActivity(), "work_pricetag", map);

        jumpActivity(EPriceTagActivity.class);
    }

    /**
     * A null list shows the default image and leaves the pager untouched. A non-null list hides
     * the default image and creates one ImageView and one dot per banner, binding or refreshing
     * the pager adapter. It then starts a new 5-second scroll chain.
     */
    private void initBanner(ViewPager viewPager, List<BannerInfo> dataList) {
        if (dataList != null    ) {
            ivBannerDef.setVisibility(View.GONE);
            imageViews = new ImageView[dataList.size()];
            dotViews = new ImageView[dataList.size()];
            dotView.removeAllViews();

            // Drops any pending scroll message before the rebuild, so a second call (cache first,
            // then network) does not leave two timer chains running.
            mHandler.removeMessages(SCROLL_IDLE_MSG);
            for (int i = 0; i < dataList.size(); i++) {
                ImageView imageView = new ImageView(getActivity());
                imageView.setScaleType(ImageView.ScaleType.FIT_XY);
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.icon_default_banner);
                options.placeholder(R.drawable.icon_default_banner);
                // Glide shows the default banner drawable while each image loads and if loading
                // fails.
                Glide.with(getActivity()).load(dataList.get(i).getAdContent()).apply(options).into(imageView);
                imageViews[i] = imageView;
                ImageView dotView = new ImageView(getActivity());
                dotViews[i] = dotView;
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        getResources().getDimensionPixelOffset(R.dimen.dp_size_6),
                        getResources().getDimensionPixelOffset(R.dimen.dp_size_6));

                params.leftMargin = getResources().getDimensionPixelOffset(R.dimen.dp_size_6);
                params.rightMargin = getResources().getDimensionPixelOffset(R.dimen.dp_size_6);

                this.dotView.addView(dotView, params);

                // Each banner's own link is captured in a final local, so a tap opens that
                // banner's URL in CommonWebActivity with a title bar.
                final String url = dataList.get(i).getAdUrl();
                imageView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        Bundle bundle = new Bundle();
                        bundle.putString("url", url);
                        bundle.putBoolean("has_title", true);
                        jumpActivity(CommonWebActivity.class, bundle);
                    }
                });
            }
            // Marks the first dot white and the rest grey before any page is selected.
            setDotImage(0);
            // The pager adapter is created once and then only given new image arrays, so later
            // rebuilds keep the same adapter instance.
            if (adBanner == null) {
                adBanner = new AdBanner(imageViews);
                viewPager.setAdapter(adBanner);
            } else {
                adBanner.setData(imageViews);
            }
            mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);

            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                }

                @Override
                public void onPageSelected(int position) {
                    // The modulo maps the pager position onto a dot index; for example, position 7
                    // with 3 banners lights dot 1.
                    setDotImage(position % imageViews.length);
                }

                @Override
                public void onPageScrollStateChanged(int state) {
                    switch (state) {
                        // When scrolling settles, auto-scroll restarts only if it was paused; the
                        // pause flag is cleared first so the restart happens once.
                        case ViewPager.SCROLL_STATE_IDLE: {   // idle
                            if (pause) {
                                pause = false;
                                mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
                            }
                        }
                        break;
                        // Touch dragging pauses auto-scroll and removes the pending message, so
                        // the timer does not move the page while the user is swiping.
                        case ViewPager.SCROLL_STATE_DRAGGING: { // drag
                            pause = true;
                            mHandler.removeMessages(SCROLL_IDLE_MSG);

                        }
                        break;
                    }
                }
            });
        }else{
            ivBannerDef.setVisibility(View.VISIBLE);
        }

    }

    /**
     * State shared by the handler, the page listener, lazyLoad and inVisibleLoad: while it is
     * true, no further scroll messages are posted.
     */
    boolean pause = false;

    /**
     * Lights only the dot at the given index; an index outside the array leaves every dot grey.
     */
    private void setDotImage(int position) {
        for (int i = 0; i < dotViews.length; i++) {
            if (i == position) {
                dotViews[i].setImageResource(R.drawable.icon_banner_dot_white);
            } else {
                dotViews[i].setImageResource(R.drawable.icon_banner_dot_grey);

            }
        }
    }

    @Override
    protected void lazyLoad() {
        pause = false;
        if (adBanner != null) {
            mHandler.removeMessages(SCROLL_IDLE_MSG);
            mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
        }
    }

    @Override
    protected void inVisibleLoad() {
        super.inVisibleLoad();
        pause = true;
    }

    /**
     * Advances the pager with wrap-around and schedules the next step 5000 ms later. For example,
     * with 3 pages and current item 2, (2 + 1) % 3 moves to page 0. When paused, the pending
     * messages are removed and the chain stops until something posts again.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == SCROLL_IDLE_MSG) {
                if (!pause) {
                    if (viewPager.getAdapter() != null) {
                        viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % viewPager.getAdapter().getCount());
                        mHandler.sendEmptyMessageDelayed(SCROLL_IDLE_MSG, 5000);
                    }
                } else {
                    mHandler.removeMessages(SCROLL_IDLE_MSG);
                }
            }
        }
    };


    /**
     * Sets the unread count on every cell tagged with the online-service id in every group, then
     * redraws the list. goOnline passes 0 to clear the badge.
     */
    public void updateOnlineMsgCount(int count){
        if(homeInfoList != null){
            for (int i = 0; i < homeInfoList.size(); i++) {
                for (int j = 0; j < homeInfoList.get(i).getCellInfo().size(); j++) {
                    if(homeInfoList.get(i).getCellInfo().get(j).getTag().equals(MODULE_TYPE_ID_ONLINE_SERVICE)){
                        homeInfoList.get(i).getCellInfo().get(j).setUnReadCount(count);
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void bannerResult(String code, List<BannerInfo> dataList) {
        if (code.equals("retail_banner_ad")
                || code.equals("retail_banner")) {
            PreferencesUtils.saveKeyValue("banner", GsonUtils.toJson(dataList), getActivity());
            initBanner(viewPager, dataList);
        }
    }

    @Override
    public void goNotifyList() {
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        if (loginBean != null) {
            map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        MobclickAgent.onEvent(getActivity(), "work_notify", map);

        // Builds a fixed MessageInfo (id and title) that MessageListActivity receives as the
        // serializable "messageInfo" extra, together with the "from" marker.
        MessageInfo info = new MessageInfo();
        info.setId(1);
        info.setTitle("内部通知");
        Bundle bundle = new Bundle();
        bundle.putString("from", "work");
        bundle.putSerializable("messageInfo", info);
        jumpActivity(MessageListActivity.class, bundle);
    }

    @Override
    public void goCustomerList() {
        MobclickAgent.onEvent(getActivity(), "work_customer");
        Bundle bundle = new Bundle();
        bundle.putString("from", "work");
        jumpActivity(CustomerActivity.class, bundle);
    }

    @Override
    public void goSetPassword() {
        MobclickAgent.onEvent(getActivity(), "work_password");
        Bundle bundle = new Bundle();
        bundle.putString("from", "work");
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        if (loginBean != null) {
            // The phone is passed as "PHONE" only when logged in; otherwise ForgetPasswordActivity
            // gets just the "from" extra.
            bundle.putString("PHONE", loginBean.getPhone());
        }
        jumpActivity(ForgetPasswordActivity.class, bundle);
    }

    @Override
    public void goWeekly() {
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        if (loginBean != null) {
            map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        MobclickAgent.onEvent(getActivity(), "work_report", map);

        jumpActivity(WeeklyListActivity.class);
    }

    @Override
    public void goSalesReport() {
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        if (loginBean != null) {
            map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        MobclickAgent.onEvent(getActivity(), "work_sales_report", map);

        Bundle bundle = new Bundle();
        // The "leftTxt" extra carries the home string, presumably as the scan screen's back label.
        bundle.putString("leftTxt", getResources().getString(R.string.home));
        jumpActivity(ScanActivity.class, bundle);
    }

    @Override
    public void goShopAssistantManagement() {
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        if (loginBean != null) {
            map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        MobclickAgent.onEvent(getActivity(), "work_shop_assistant_management", map);

        jumpActivity(ShopAssistantActivity.class);
    }

    @Override
    public void goPOSA() {
        MobclickAgent.onEvent(getActivity(), "work_posa");
        // Copies phone, name, shop, token and key fields from the login bean into a LoginData
        // extra and passes a fixed openPageFlag value. When there is no login bean, an empty
        // LoginData is sent.
        Intent intent = new Intent(getActivity(), MainActivity.class);
        LoginData loginData = new LoginData();
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        if (loginBean != null) {
            loginData.setPhone(loginBean.getPhone());
            loginData.setName(loginBean.getUserName());
            loginData.setSaleplacename(loginBean.getShopName());
            loginData.setSaleplaceno(loginBean.getShopCode());
            loginData.setToken(loginBean.getToken());
            loginData.setMSP_AppKey(loginBean.getAppKey());
            loginData.setMSP_AuthKey(loginBean.getAuthKey());
        }
        intent.putExtra("LoginData", loginData);
        intent.putExtra("openPageFlag", 3);
        startActivity(intent);
    }

    @Override
    public void goRanking() {
        MobclickAgent.onEvent(getActivity(), "work_ranking");
        LoginBean loginBean = LoginUtils.getLoginBean(getActivity());
        HashMap<String, String> map = new HashMap<String, String>();
        if (loginBean != null) {
            map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
        }
        Bundle bundle = new Bundle();
        // Appends the shop code as "&shopCode=..." to the web-server URL. For example, shop S01
        // gives "...tab.html&shopCode=S01"; without a login the value is empty.
        String paramterUrl = "&shopCode=" + (loginBean != null ? loginBean.getShopCode() : "");
        bundle.putString("url", Constants.getWebServer(getActivity(), "retail/retailhome/rank/tab.html") +paramterUrl);
        bundle.putBoolean("has_title", true);
        bundle.putString("title", getResources().getString(R.string.ranking));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle);

    }

    @Override
    public void goOnline() {
        MobclickAgent.onEvent(getActivity(), "work_online");
        // Clears the online-service badge before leaving, since the user is about to view those
        // messages.
        updateOnlineMsgCount(0);
        jumpActivity(OnlineActivity.class);
    }

    @Override
    public void goCardCancellation() {
        MobclickAgent.onEvent(getActivity(), "work_card_cancellation");

        // 设置是否启用debug模式，true-启用debug模式，false-不启用
        CardConfig.getInstance().setDebug(false);

        Intent intent = new Intent();
        intent.setClass(getActivity(), CardCancellationActivity.class);
        // Reads the login bean cached by initData, not a fresh one.
        intent.putExtra("shopCode", loginBean.getShopCode());
        intent.putExtra("shopName", loginBean.getShopName());
        startActivity(intent);
    }

    // 积分商城
    @Override
    public void goPointShop() {
        MobclickAgent.onEvent(getActivity(), "work_point_shop");

        Bundle bundle = new Bundle();
        String secretKey = "";
        String name = "";
        try {
            // The plain text is userId, shopCode and the 14-digit yyyyMMddHHmmss time, joined by
            // underscores; for example, user 42 at shop S01 gives "42_S01_" followed by the time.
            // It is encrypted with DES.POINT_SHOP_DES_KEY and then URL-encoded so it can travel as
            // a query parameter.
            String desResult = DES.encryptDES(loginBean.getUserId() + "_" + loginBean.getShopCode()
                    + "_" + TimeUtils.getFormatTime(System.currentTimeMillis(), "yyyyMMddHHmmss"), DES.POINT_SHOP_DES_KEY);
            secretKey = URLEncoder.encode(desResult, "UTF-8");
            name = URLEncoder.encode(loginBean.getUserName(), "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Builds the single-sign-on URL with secretKey, nickName and empty return and fail URLs,
        // then passes it through Constants.getWebToken before loading it in CommonWebActivity.
        bundle.putString("url", Constants.getWebToken(getActivity(), "https://pointshop.example/openApi/sso/login.php" + "?secretKey=" + secretKey + "&nickName=" + name + "&retUrl=&failUrl="));
        bundle.putBoolean("has_title", true);
        bundle.putString("title", getResources().getString(R.string.point_shop));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle);
    }

    // 零售学院
    @Override
    public void goRetailCollege() {
        MobclickAgent.onEvent(getActivity(), "work_retail_college");

        Bundle bundle = new Bundle();
        // Opens a fixed training URL, passed through Constants.getWebToken, in the shared web
        // activity with the retail-college title.
        bundle.putString("url", Constants.getWebToken(getActivity(), "http://training.example/newretail/index"));
        bundle.putBoolean("has_title", true);
        bundle.putString("title", getResources().getString(R.string.retail_college));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle);
    }

    // 样机生态
    @Override
    public void goSampleEcology() {
        MobclickAgent.onEvent(getActivity(), "work_sample_ecology");

        Bundle bundle = new Bundle();
        // Uses a relative page path that Constants.getWebServer resolves, like goRanking but with
        // no shop parameter.
        bundle.putString("url", Constants.getWebServer(getActivity(), "retail/retailhome/prototype/prototype.html"));
        bundle.putBoolean("has_title", true);
        bundle.putString("title", getResources().getString(R.string.sample_ecology));
        bundle.putString("back_mark", getResources().getString(R.string.home));
        jumpActivity(CommonWebActivity.class, bundle);
    }



    @Override
    public void jumpPointShop(String webUrl) {
        if (!TextUtils.isEmpty(webUrl)) {
            Bundle bundle = new Bundle();
            bundle.putString("url", webUrl);
            bundle.putBoolean("has_title", true);
            bundle.putString("title", getResources().getString(R.string.point_shop));
            bundle.putString("back_mark", getResources().getString(R.string.home));
            jumpActivity(CommonWebActivity.class, bundle);
        } else {
            ToastUtils.getInstance().showShort(getActivity(), R.string.upcoming_online);
        }
    }
}
