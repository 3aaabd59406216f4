/*
 * Runs the app's main screen. It builds a bottom tab bar from the function ids in the stored login
 * roles, pairs each recognised id with a fragment in a view pager, and restyles the shared title
 * bar whenever a tab is clicked. Every tab click, real or simulated through performClick, goes
 * through onClick, which first redraws the checked state and then reads it to choose the title-bar
 * buttons. A push listener and a chat observer feed badge counts, a weekly popup and the work
 * tab's unread count back into this screen; they are registered in onResume and removed in onStop
 * or onDestroy. loadData also starts push registration, where a background token request and a
 * main-thread Handler chain into setting the push ticket, and checks for an app update.
 */
package com.lenovo.smart.retailer.page.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.request.RequestOptions;
import com.easemob.helpdeskdemo.interfaces.MessageListenerObservable;
import com.easemob.helpdeskdemo.interfaces.MessageListenerWatcher;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.lenovo.login.bean.ItemBean;
import com.lenovo.login.bean.LoginBean;
import com.lenovo.login.utils.LoginUtils;
import com.lenovo.samsundot.madppush.MadpPush;
import com.lenovo.samsundot.madppush.MadpPushCallBack;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.bean.ReceiverMsgBean;
import com.lenovo.smart.retailer.bean.UpdateBean;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.madp.MADPManagerCus;
import com.lenovo.smart.retailer.page.main.adapter.MainPagerAdapter;
import com.lenovo.smart.retailer.page.main.bean.TabViewTagBean;
import com.lenovo.smart.retailer.page.main.fragment.AchievementFragment;
import com.lenovo.smart.retailer.page.main.fragment.MeFragment;
import com.lenovo.smart.retailer.page.main.fragment.MessageFragment;
import com.lenovo.smart.retailer.page.main.fragment.WorkFragment;
import com.lenovo.smart.retailer.page.me.customer.CustomerActivity;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.me.setting.SettingActivity;
import com.lenovo.smart.retailer.page.scan.ScanActivity;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.BadgeUtil;
import com.lenovo.smart.retailer.utils.DensityUtils;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;
import com.lenovo.smart.retailer.utils.StatusBarUtils;
import com.lenovo.smart.retailer.utils.TimeUtils;
import com.lenovo.smart.retailer.utils.UpdateManager;
import com.lenovo.smart.retailer.utils.UpdateUtils;
import com.lenovo.smart.retailer.utils.dialog.DialogCallback;
import com.lenovo.smart.retailer.utils.dialog.DialogUtils;
import com.lenovo.smart.retailer.utils.dialog.PopupWindowUtil;
import com.lenovo.smart.retailer.view.CustomViewPager;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Observable;

import q.rorbin.badgeview.QBadgeView;

public class HostActivity extends BaseBarActivity {

    private CustomViewPager viewPager;
    private List<Fragment> fragmentList = new ArrayList<>();
    private LinearLayout tabContain;
    private LinearLayout tabWork;
    private LinearLayout tabMessage;
    private LinearLayout tabAchievement;
    private LinearLayout tabUser;
    private QBadgeView qBadgeMessage, qBadgeMe;
    /**
     * Set to the current instance in viewManipulation, which lets code outside this class reach
     * the host screen without holding a reference.
     */
    public static HostActivity mActivity;
    /**
     * Function ids from the login role items; addTabView and onClick compare each role's function
     * id against these four values to choose the fragment, icon and title-bar setup.
     */
    public static String TAB_TYPE_ID_WORK = "1";
    public static String TAB_TYPE_ID_MESSAGE = "2";
    public static String TAB_TYPE_ID_ACHIEVEMENT = "3";
    public static String TAB_TYPE_ID_USER = "4";
    private AchievementFragment achievementFragment;
    private WorkFragment workFragment;
    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;
    private ChatManager.MessageListener listener;
    /**
     * These three lists gain one entry per created tab, in the same order, so index i in each
     * refers to the same tab; reDrawTabView depends on that alignment.
     */
    private List<TextView> listText = new ArrayList<>();
    private List<ImageView> listImageView = new ArrayList<>();
    private List<LinearLayout> listTabs = new ArrayList<>();

    /**
     * Content passed in with the content extra when arriving from the message page; the Message
     * tab's click hands it to MessageFragment once and then sets it to null.
     */
    private String clickContent = "";

    @Override
    protected View layoutView() {
        return View.inflate(this, R.layout.activity_host, null);
    }

    @Override
    protected void viewManipulation() {
        viewPager = find(R.id.vp_main);
        mActivity = this;
        addTabView();
        // Built here but only registered in onResume and removed in onDestroy.
        pushReceiveProcessListener = new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void process(String tag, String title, String msgBody) {
                if (tag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)) {
                    //客户有新的跟进提示，显示Me页面红点
                    if (CustomerPushReceiverManager.getInstance(HostActivity.this).getListCustomerNewNotRead().size() > 0) {
                        // The Me badge is only updated when unread follow-ups exist; a zero count
                        // leaves the current badge as is, and clearing is left to read().
                        setMeDot(CustomerPushReceiverManager.getInstance(HostActivity.this).getListCustomerNewNotRead().size());
                    }
                } else if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {
                    //提醒有新的消息列表
                    //当前处于Achievement页面且消息为周提时展示周报提醒
                    if (!TextUtils.isEmpty(msgBody)) {
                        // The JSON body is parsed into ReceiverMsgBean; the popup only appears
                        // when its type is "2" and the Achievement tab's tag reports it as
                        // checked, which onClick keeps current through reDrawTabView.
                        ReceiverMsgBean msgBean = GsonUtils.getBean(msgBody, ReceiverMsgBean.class);
                        if (msgBean != null && tabAchievement != null) {
                            TabViewTagBean tabViewTagBean = (TabViewTagBean) tabAchievement.getTag();
                            if (msgBean.getType().equals("2") && tabViewTagBean.isChecked()) {//周提
                                WeeklyMsgBean weeklyMsgBean = new WeeklyMsgBean();
                                weeklyMsgBean.setId(msgBean.getId());
                                weeklyMsgBean.setName(msgBean.getTitle());
                                weeklyMsgBean.setCreate_time(msgBean.getCreate_time());
                                // The popup is anchored to the title bar and fed the id, title and
                                // creation time copied across from the push message.
                                PopupWindowUtil.getInstance().showWeeklyRemind(HostActivity.this, llTitleBar, weeklyMsgBean);
                            }
                        }
                    }
                }
            }

            @Override
            public void read(String tag) {
                //有新的跟进消息，查看过了
                if (tag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)) {
                    // Passing 0 hides the Me badge, see setMeDot.
                    setMeDot(0);
                }
            }
        };
        // The adapter is set before the simulated click below, because onClick moves the pager
        // with setCurrentItem.
        MainPagerAdapter adapter = new MainPagerAdapter(getSupportFragmentManager(), viewPager, fragmentList);
        viewPager.setAdapter(adapter);

        //接收从消息页跳转到该页面的消息
        clickContent = getIntent().getStringExtra("content");
        // 初始时选中工作tab
        if (tabWork != null) {
            // 模拟点击
            tabWork.performClick();
        }
    }

    /**
     * 按服务端返回的类型逐个添加不同tab及对应类型的fragment
     */
    private void addTabView() {
        // Each role from the stored login bean becomes at most one tab; with no login bean, no tab
        // and no badge is created.
        tabContain = find(R.id.tab_contain);
        LoginBean loginBean = LoginUtils.getLoginBean(this);
        if (loginBean != null) {
            for (int i = 0; i < loginBean.getRole().size(); i++) {
                ItemBean role = loginBean.getRole().get(i);
                // 添加tab及对应的fragment
                final LinearLayout tabItemView = new LinearLayout(this);
                tabItemView.setOrientation(LinearLayout.VERTICAL);
                //使用layout通过weight进行分配
                tabItemView.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT, 1));
                tabItemView.setGravity(Gravity.CENTER);

                //tab图片
                ImageView tabIcon = new ImageView(this);
                // Icon and label are sized in dp through DensityUtils: 24x24 for the icon, 24x16
                // for the label with a 2 dp top margin.
                tabIcon.setLayoutParams(new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 24)));
                tabItemView.addView(tabIcon);
                // Icon and text are added to their lists before the id is checked, so the else
                // branch below must remove them again to keep the lists aligned with listTabs.
                listImageView.add(tabIcon);

                //tab文本
                TextView tabText = new TextView(this);
                tabText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
                tabText.setText(role.getName());
                LinearLayout.LayoutParams paramsText = new LinearLayout.LayoutParams(DensityUtils.dp2px(this, 24), DensityUtils.dp2px(this, 16));
                paramsText.setMargins(0, DensityUtils.dp2px(this, 2), 0, 0);
                tabText.setLayoutParams(paramsText);
                tabText.setGravity(Gravity.CENTER);
                tabItemView.addView(tabText);
                listText.add(tabText);

                // Each recognised function id appends one fragment here; any other gets no tab. The
                // tab index set below is the tab's position, and onClick uses it both as the pager
                // position and as the fragmentList index.
                String tabId = role.getFunctionId();
                if (tabId.equals(TAB_TYPE_ID_WORK)) {
                    tabWork = tabItemView;
                    workFragment = new WorkFragment();
                    fragmentList.add(workFragment);
                    tabIcon.setBackgroundResource(R.drawable.view_main_tab_work);
                } else if (tabId.equals(TAB_TYPE_ID_MESSAGE)) {
                    tabMessage = tabItemView;
                    fragmentList.add(new MessageFragment());
                    tabIcon.setBackgroundResource(R.drawable.view_main_tab_message);
                } else if (tabId.equals(TAB_TYPE_ID_ACHIEVEMENT)) {
                    tabAchievement = tabItemView;
                    achievementFragment = new AchievementFragment();
                    fragmentList.add(achievementFragment);
                    tabIcon.setBackgroundResource(R.drawable.view_main_tab_achievement);
                } else if (tabId.equals(TAB_TYPE_ID_USER)) {
                    tabUser = tabItemView;
                    fragmentList.add(new MeFragment());
                    tabIcon.setBackgroundResource(R.drawable.view_main_tab_me);
                } else {
                    // An unrecognised function id drops this role: the just-added icon and text
                    // leave the lists and the view is never added to the bar; e.g. roles with ids
                    // 1, 9, 4 give two tabs, with indices 0 and 1.
                    listImageView.remove(tabIcon);
                    listText.remove(tabText);
                    continue;
                }

                TabViewTagBean tabViewTagBean = new TabViewTagBean();
                tabViewTagBean.setRoleBean(role);
                tabViewTagBean.setTabIndex(listTabs.size());
                // The initial checked look goes by the role's position i, not the tab index, so if
                // the first role is dropped above, no tab is drawn as checked until a click runs
                // reDrawTabView.
                if (i == 0) {
                    RequestOptions options = new RequestOptions();
                    options.error(R.drawable.module_place_holder_selected);
                    options.placeholder(R.drawable.module_place_holder_selected);
                    tabViewTagBean.setChecked(true);
                    tabText.setTextColor(getResources().getColor(R.color.base_color));
                    tabIcon.setSelected(true);
                } else {
                    RequestOptions options = new RequestOptions();
                    options.error(R.drawable.module_place_holder);
                    options.placeholder(R.drawable.module_place_holder);
                    tabViewTagBean.setChecked(false);
                    tabText.setTextColor(getResources().getColor(R.color.tab_text_color));
                    tabIcon.setSelected(false);
                }

                // The tag carries the role and the tab index that onClick and reDrawTabView read
                // back; the activity itself is the click listener.
                tabItemView.setTag(tabViewTagBean);
                tabItemView.setOnClickListener(this);
                listTabs.add(tabItemView);
                tabContain.addView(tabItemView);
            }
        }
        // Badges are attached only after the loop and only for tabs that exist, so setMessageDot
        // and setMeDot do nothing when the roles hold no Message or Me tab.
        if (tabMessage != null) {
            qBadgeMessage = BadgeUtil.getQView(this, tabMessage);
        }
        if (tabUser != null) {
            qBadgeMe = BadgeUtil.getQView(this, tabUser);
        }
    }

    @Override
    public void onClick(View v) {
        // Fetched on each click and kept final so the scan listener below can read the user name
        // when it is tapped later.
        final LoginBean loginBean = LoginUtils.getLoginBean(this);
        TabViewTagBean tabViewTagBean = (TabViewTagBean) v.getTag();
        // Redrawing must come first: it sets the clicked tab's checked flag, which every isChecked
        // test below reads, so for the clicked tab those tests are true.
        reDrawTabView(tabViewTagBean.getTabIndex());
        // tab对应的fragment
        viewPager.setCurrentItem(tabViewTagBean.getTabIndex());
        // 设置标题栏
        setBTitle(tabViewTagBean.getRoleBean().getName());

        String mobEventName = "";
        // 根据不同的类型设置是否要显示标题栏右侧的浮层按钮
        String tabId = tabViewTagBean.getRoleBean().getFunctionId();
        // Shared title-bar parts are reset to their default state before the branch, so leaving
        // the Me tab hides its Setting and medal texts and restores the title colour.
        tvRight.setVisibility(View.GONE);
        tvLeftTxt.setVisibility(View.GONE);
        rlTitle.setBackgroundColor(getResources().getColor(R.color.title_bg));
        StatusBarUtils.setWindowStatusBarColor(this, R.color.title_bg);
        if (tabId.equals(TAB_TYPE_ID_WORK)) {
            mobEventName = "main_work";
            if (tabViewTagBean.isChecked()) {
                ivRight.setImageResource(R.drawable.icon_scan);
                // 设置点击事件
                ivRight.setVisibility(View.GONE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // 友盟统计
                        HashMap<String, String> map = new HashMap<String, String>();
                        map.put("登录账号 + 点击时间", loginBean.getUserName() + " + " + TimeUtils.getCurrentTime());
                        MobclickAgent.onEvent(HostActivity.this, "work_scan", map);

                        jumpActivity(ScanActivity.class);
                    }
                });
            } else {
                ivRight.setVisibility(View.GONE);
            }
        } else if (tabId.equals(TAB_TYPE_ID_MESSAGE)) {
            mobEventName = "main_message";
            if (tabViewTagBean.isChecked()) {
                // User type 0 gets the customer-page listener; any other type only has the button
                // hidden.
                if (loginBean.getUserType() == 0) {
                    ivRight.setImageResource(R.drawable.customer_btn);
                    ivRight.setVisibility(View.GONE);
                    ivRight.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            jumpActivity(CustomerActivity.class);
                        }
                    });
                } else {
                    ivRight.setVisibility(View.GONE);
                }
            } else {
                ivRight.setVisibility(View.GONE);
            }
            //将从消息列表带来的内容传给消息fragment
            if (!TextUtils.isEmpty(clickContent)) {
                // The cast relies on the tab index equalling this fragment's position in
                // fragmentList, which holds because addTabView appends exactly one fragment per
                // created tab.
                MessageFragment fragment = (MessageFragment) fragmentList.get(tabViewTagBean.getTabIndex());
                fragment.setNoticeContent(clickContent);
                //清空已处理的content
                getIntent().putExtra("content", "");
                // Clearing both the intent extra and the field stops a later loadData from
                // switching to the Message tab again and keeps the content from being delivered
                // twice.
                clickContent = null;
            }
        } else if (tabId.equals(TAB_TYPE_ID_ACHIEVEMENT)) {
            mobEventName = "main_achievement";
            if (tabViewTagBean.isChecked()) {
                // This branch shows the right icon, and tapping it calls filter on the achievement
                // fragment created in addTabView.
                ivRight.setImageResource(R.drawable.icon_achievement_filter);
                ivRight.setVisibility(View.VISIBLE);
                ivRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (achievementFragment != null) {
                            achievementFragment.filter();
                        }
                    }
                });
            } else {
                ivRight.setVisibility(View.GONE);
            }
        } else if (tabId.equals(TAB_TYPE_ID_USER)) {
            mobEventName = "main_me";
            ivRight.setVisibility(View.GONE);
            if (tabViewTagBean.isChecked()) {
                //岗位角色为2或3时显示徽章墙
                int jobRole = Constants.getRole(loginBean.getJob());
                if (jobRole == 2 || jobRole == 3) {
                    tvLeftTxt.setText(getResources().getString(R.string.medals_wall));
                    tvLeftTxt.setVisibility(View.VISIBLE);
                }
                tvRight.setVisibility(View.VISIBLE);
                tvRight.setText(R.string.setting);
                // The Me tab switches the status bar and title background to the base colour; the
                // reset before the branch undoes this on the next click of another tab.
                StatusBarUtils.setWindowStatusBarColor(this, R.color.base_color);
                rlTitle.setBackgroundColor(getResources().getColor(R.color.base_color));
                tvRight.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        jumpActivity(SettingActivity.class);
                    }
                });
                //点击查看徽章墙
                tvLeftTxt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Bundle bundle = new Bundle();
                        // The medal page opens in the common web screen, with a URL built from the
                        // web server base and this relative path, and with a title bar.
                        bundle.putString("url", Constants.getWebServer(HostActivity.this, "retail/retailhome/medal/index.html"));
                        bundle.putBoolean("has_title", true);
                        jumpActivity(CommonWebActivity.class, bundle);
                    }
                });
            }
        }

        // 添加统计
        HashMap<String, String> map = new HashMap<String, String>();
        // Every click, real or simulated, logs one analytics event named after the tab, carrying
        // the stored user name and the click time.
        map.put("登录账号", PreferencesUtils.getStringValue("username", this));
        map.put("登录账号 + 点击时间", PreferencesUtils.getStringValue("username", this) + " + " + TimeUtils.getCurrentTime());
        MobclickAgent.onEvent(this, mobEventName, map);
    }

    /**
     * Walks all tabs and marks only the one at curTabIndex as checked, giving its text the base
     * colour and selecting its icon; e.g. with Work, Message, Me and curTabIndex 1, only Message
     * is checked. The loop bound comes from listText, so it relies on the three lists having equal
     * size.
     */
    private void reDrawTabView(int curTabIndex) {
        for (int i = 0; i < listText.size(); i++) {
            LinearLayout tabItem = listTabs.get(i);
            TextView textView = listText.get(i);
            ImageView imageView = listImageView.get(i);
            TabViewTagBean tabViewTagBean = (TabViewTagBean) tabItem.getTag();
            if (curTabIndex == i) {
                tabViewTagBean.setChecked(true);
            } else {
                tabViewTagBean.setChecked(false);
            }
            if (tabViewTagBean.isChecked()) {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.module_place_holder_selected);
                options.placeholder(R.drawable.module_place_holder_selected);
                textView.setTextColor(getResources().getColor(R.color.base_color));
                imageView.setSelected(true);
            } else {
                RequestOptions options = new RequestOptions();
                options.error(R.drawable.module_place_holder);
                options.placeholder(R.drawable.module_place_holder);
                textView.setTextColor(getResources().getColor(R.color.tab_text_color));
                imageView.setSelected(false);
            }
            tabItem.setTag(tabViewTagBean);
        }
    }

    @Override
    protected void loadData() {
        //推送服务
        initMadp();
        String token = PreferencesUtils.getStringValue("mytoken", this);
        // A missing stored token closes the screen, so neither the tab switch nor the update check
        // runs; push setup above has already started by then.
        if (TextUtils.isEmpty(token)) {
            finish();
        } else {
            //带有消息内容时切到消息tab，否则切到工作tab
            String content = getIntent().getStringExtra("content");
            // Either the intent extra or clickContent being non-empty selects the Message tab;
            // after onNewIntent, getIntent() still returns the original intent, so new content
            // arrives through clickContent.
            if (!TextUtils.isEmpty(content) || !TextUtils.isEmpty(clickContent)) {
                if (tabMessage != null) {
                    tabMessage.performClick();
                }
            } else {
                if (tabWork != null) {
                    // 模拟点击
                    tabWork.performClick();
                }
            }
            //检查版本更新
            checkVersion();
        }
    }

    /**
     * 接收从其他页面跳转到此页面的意图
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        //接收从消息页跳转到该页面的消息
        clickContent = intent.getStringExtra("content");
        // Rerunning loadData starts push setup again, re-checks the token and the version, and
        // switches tabs based on the new content.
        loadData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // 统计页面
        MobclickAgent.onPageStart(getLocalClassName());
        MobclickAgent.onResume(this);
        // These listeners are registered again on every resume; the chat observer and the chat
        // listener are removed in onStop, the push listener only in onDestroy.
        CustomerPushReceiverManager.getInstance(this).addPushProcessListener(pushReceiveProcessListener);
        MessageListenerObservable.getInstance().addObserver(messageListenerWatcher);
        // listener is only set once the observer has delivered one, so on the first resume this
        // step may be skipped.
        if (listener != null && ChatClient.getInstance().chatManager() != null) {
            ChatClient.getInstance().chatManager().addMessageListener(listener);
        }
    }

    private void checkVersion() {
        // For a newer version, a dialog shows the update notes, and confirming starts an APK
        // download from the returned URL; the error callback does nothing.
        UpdateUtils.checkVersion(this, new UpdateUtils.OnVersionListener() {

            @Override
            public void onNewVersion(final UpdateBean updateBean) {
                DialogUtils.versionDialog(HostActivity.this, updateBean.getData().getUpdateContent(), new DialogCallback() {
                    @Override
                    public void onPositive() {
                        UpdateManager manager = new UpdateManager(HostActivity.this);
                        manager.setFileType(".apk");
                        manager.showDownloadDialog(updateBean.getData().getAppUrl());
                    }
                });
            }

            @Override
            public void onError() {

            }
        });

    }

    @Override
    protected void onPause() {
        super.onPause();
        // 统计页面
        MobclickAgent.onPageEnd(getLocalClassName());
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CustomerPushReceiverManager.getInstance(this).removePushProcessListener(pushReceiveProcessListener);
    }

    /**
     * Starts the push SDK in debug mode, then requests the push token on a new thread, passing the
     * login name and the main-thread handler so results can come back to the UI thread.
     */
    private void initMadp() {
        // 初始化推送服务
        MadpPush.init(this);
        // 设置调试模式
        MadpPush.setDebugMode(true);
        final String loginName = PreferencesUtils.getStringValue("username", this);
        new Thread(new Runnable() {
            @Override
            public void run() {
                //获取推送token
                MADPManagerCus.getInstance().getToken(HostActivity.this, loginName, handler);
            }
        }).start();
    }

    private void madpPushTicket() {
        final String loginName = PreferencesUtils.getStringValue("username", this);
        // Registers the stored user name as the push ticket; the success and failure callbacks
        // become handler messages 1 and 2, carrying the result with a ===== prefix or the error
        // code as text.
        MadpPush.setPushTicket(loginName, new MadpPushCallBack() {
            @Override
            public void onSuccess(String result) {
                Message.obtain(handler, 1, "=====" + result).sendToTarget();
            }

            @Override
            public void onFailure(int errcode, String errmsg) {
                Message.obtain(handler, 2, "" + errcode).sendToTarget();
            }
        });
    }

    /**
     * Created while the activity is constructed and given no Looper, so it is bound to the main
     * thread; what 3 is never posted within this class, and the handler's only outside use is the
     * getToken call.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 3://设置推送Ticket
                    madpPushTicket();
                    break;
                case 1://设置推送Ticket成功
                    String receiveTitle = (String) msg.obj;
                    break;
                case 2://设置推送Ticket失败，错误码
                    String errCode = (String) msg.obj;
                    break;
                default:
                    break;
            }
        }
    };

    //Hyphenate消息监听，注册消息监听并更新未读消息数
    private MessageListenerWatcher messageListenerWatcher = new MessageListenerWatcher() {
        @Override
        public void update(Observable observable, Object data) {
            // Takes two kinds of payload from MessageListenerObservable: a chat MessageListener,
            // kept in listener so onResume can add it again and onStop can remove it, or an
            // Integer unread count passed on to the work fragment.
            if (data != null) {
                if (data instanceof ChatManager.MessageListener) {
                    listener = (ChatManager.MessageListener) data;
                    if (listener != null && ChatClient.getInstance().chatManager() != null) {
                        // 注册消息监听
                        ChatClient.getInstance().chatManager().addMessageListener(listener);
                    }
                }
                //更新工作页的在线未读消息数
                if (data instanceof Integer) {
                    int unReadMsgCount = (int) data;
                    if (workFragment != null) {
                        workFragment.updateOnlineMsgCount(unReadMsgCount);
                    }
                }
            }
        }
    };

    /**
     * Shows size on the Message tab badge, or hides the badge for 0; e.g. 3 shows 3. Does nothing
     * when no Message tab exists.
     */
    public void setMessageDot(int size) {
        if (qBadgeMessage != null) {
            if (size != 0) {
                qBadgeMessage.setBadgeNumber(size);
            } else {
                qBadgeMessage.hide(true);
            }
        }
    }

    /**
     * Same rule for the Me tab badge, which the push listener drives with the count of unread
     * customer follow-ups.
     */
    public void setMeDot(int size) {
        if (qBadgeMe != null) {
            if (size != 0) {
                qBadgeMe.setBadgeNumber(size);
            } else {
                qBadgeMe.hide(true);
            }
        }
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removing the observer and the chat listener here pairs with adding them in onResume, so
        // both are only active between resume and stop.
        MessageListenerObservable.getInstance().deleteObserver(messageListenerWatcher);
        if (ChatClient.getInstance().chatManager() != null && listener != null) {
            ChatClient.getInstance().chatManager().removeMessageListener(listener);
        }
    }
}
