/*
 * Shows the messages of one message type as a scrolling list and keeps it current from three
 * sources: the first page loaded on open, older pages loaded by pull-to-refresh, and push notices
 * received while the screen is in front. The activity, its adapter and the presenter callbacks all
 * share one list, so each path changes that list and then tells the adapter to redraw. The type id
 * comes from the launching bundle and decides both which messages are requested and which pushed
 * messages are accepted. Tapping a row opens either a weekly-report screen or a web page.
 */
package com.lenovo.smart.retailer.page.message.activity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseBarActivity;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.message.adapter.MessageListAdapter;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.page.message.presenter.MessagePresenter;
import com.lenovo.smart.retailer.page.message.presenter.MessagePresenterImp;
import com.lenovo.smart.retailer.page.message.view.MessageView;
import com.lenovo.smart.retailer.page.web.CommonWebActivity;
import com.lenovo.smart.retailer.page.weekly.WeeklyDetailActivity;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class MessageListActivity extends BaseBarActivity implements MessageView, CustomerPushReceiverManager.IPushReceiveProcessListener {

    private PullToRefreshListView listView;
    private MessageListAdapter adapter;
    private MessagePresenter presenter;
    /**
     * Built in the constructor and handed to the adapter by reference, so every add here is shown
     * after notifyDataSetChanged.
     */
    private List<MessageListBean> messageList;
    private MessageInfo messageInfo;
    /**
     * Page of the last request: reset to 1 for the first load and raised by one on each pull.
     * messageResult reads it to tell a first page from an older one.
     */
    private int pageNum = 1 ;
    /**
     * Stays -1 when no bundle was passed, and that value is then used for the request and the push
     * filter.
     */
    private int typeId = -1;

    public MessageListActivity() {
        messageList = new ArrayList<>();
    }
    @Override
    protected View layoutView() {
        return View.inflate(this,R.layout.activity_message_list,null);
    }

    @Override
    protected void viewManipulation() {
        llBack.setVisibility(View.VISIBLE);
        tvLeftBack.setText(R.string.message);
        listView = findViewById(R.id.lv_message_list);
        // The "param" bundle is optional. When present it must hold a MessageInfo, because its
        // title and id are read without a null check.
        Bundle bundle = getIntent().getBundleExtra("param");

        if (bundle != null) {
            messageInfo = (MessageInfo) bundle.getSerializable("messageInfo");
            setBTitle(messageInfo.getTitle());
            typeId = messageInfo.getId();
            // Only whether "from" is present matters; any value relabels the back button.
            String from = bundle.getString("from");
            if (from != null) {
                tvLeftBack.setText(R.string.work);
            }
            // A weekly detail passed in opens its detail screen straight away, on top of this
            // list, which is still built below.
            WeeklyMsgBean weeklyMsgBean = (WeeklyMsgBean) bundle.getSerializable("weeklyDetail");
            if (weeklyMsgBean != null) {
                Bundle data = new Bundle();
                data.putSerializable("weeklyDetail", weeklyMsgBean);
                jumpActivity(WeeklyDetailActivity.class, data);
            }
        }
        adapter = new MessageListAdapter(this, messageList);
        listView.setAdapter(adapter);
        // The presenter has to exist before loadData, which calls it.
        presenter = new MessagePresenterImp(this);
        presenter.setIsRead(typeId);
        loadData(0);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // A pull asks for the page before the oldest message shown, not for newer ones.
                loadData(1);
            }
        });
        adapter.setItemClick(new MessageListAdapter.itemClick() {
            @Override
            public void click(MessageListBean bean) {
                // Type 2 rows open the native weekly screen with the row's id, title, time and
                // attachment URLs. Every other type opens a web detail page.
                if (bean.getType() == 2) {
                    WeeklyMsgBean msgBean = new WeeklyMsgBean();
                    msgBean.setId(bean.getId());
                    msgBean.setName(bean.getTitle());
                    msgBean.setCreate_time(bean.getCreate_time());
                    msgBean.setUrl(bean.getUrlList());
                    Bundle data = new Bundle();
                    data.putSerializable("weeklyDetail",msgBean);
                    jumpActivity(WeeklyDetailActivity.class,data);
                } else {
                    Bundle data = new Bundle();
                    // The page URL carries the stored username, token, userId, authKey and appKey
                    // read from preferences, followed by the row's id.
                    data.putString("url", "https://portal.example/retail/retailhome/html/notice/detail.html?username=" + PreferencesUtils.getStringValue("username", MessageListActivity.this) +
                            "&token=" + PreferencesUtils.getStringValue("mytoken", MessageListActivity.this) + "&userId=" +
                            PreferencesUtils.getStringValue("userId", MessageListActivity.this) +
                            "&authKey=" + PreferencesUtils.getStringValue("authKey", MessageListActivity.this) +
                            "&appKey=" + PreferencesUtils.getStringValue("appKey", MessageListActivity.this) +
                            "&id="+bean.getId());
                    data.putString("title", bean.getTitle());
                    jumpActivity(CommonWebActivity.class, data);
                }

            }
        });

    }

    /**
     * Builds the next request. Type 0 starts over at page 1 with the current time. Any other type
     * moves to the next page and anchors on the creation time of the first row, which is the top
     * and oldest row, so one pull sends page 2 with that row's time. With an empty list the anchor
     * stays at the current time.
     */
    private void loadData(int type) {
        long time = System.currentTimeMillis();
        if (type == 0) {
            pageNum = 1;
        } else {
            pageNum++;
            if (messageList.size() > 0) {
                time = messageList.get(0).getCreate_time();
            }
        }
        presenter.getNetMessageByType(typeId, time, pageNum);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ll_main_left:
                finish();
                break;
        }
    }

    @Override
    public void showLoading() {

    }
    @Override
    protected void onResume() {
        super.onResume();
        // Push notices are received only while the screen is resumed. The listener is removed
        // again in onPause.
        CustomerPushReceiverManager.getInstance(this).addPushProcessListener(this);
    }
    @Override
    public void onPause() {
        super.onPause();
        CustomerPushReceiverManager.getInstance(this).removePushProcessListener(this);
    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return this;
    }

    @Override
    public void messageResult(int from, String result) {
        // Only pulled pages start from the refresh control, so the spinner is stopped only for
        // them. The page count still rose even if the page comes back empty.
        if (pageNum != 1) {
            listView.onRefreshComplete();
        }
        List<MessageListBean> messages = GsonUtils.getBeanList(result, MessageListBean.class);
        if (messages != null && messages.size() > 0) {
            // Each page is reversed before it is placed.
            Collections.reverse(messages);
            if (pageNum != 1) {
                // Older pages go in at the top. Selecting index messages.size()-1 leaves the view
                // at the last row of the new block, just above the rows already shown. For
                // example, 10 new rows over 5 old ones select index 9.
                messageList.addAll(0, messages);
                adapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(messages.size() - 1);
            } else {
                // A first page is appended and the list jumps to its last row.
                messageList.addAll(messages);
                adapter.notifyDataSetChanged();
                listView.getRefreshableView().setSelection(messageList.size() - 1);
            }

        }
    }

    @Override
    public void messageRead(int typeId) {
        // Passes the read event back through the push manager with tag "messageRead" and the type
        // id as the body.
        CustomerPushReceiverManager.getInstance(this).process("messageRead", "", typeId + "");
    }
    //收到消息通知
    @Override
    public void process(String tag, String title, String msgBody) {
        // Only new-message notices with a body are handled. The body must parse into a row of this
        // screen's type, or it is dropped.
        if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE) && !TextUtils.isEmpty(msgBody)) {
            MessageListBean messageListBean = GsonUtils.getBean(msgBody, MessageListBean.class);
            if (messageListBean != null && messageListBean.getType() == typeId) {
                // Appended at the bottom, the same end where the first page finishes, and then
                // marked read at once because it is on screen.
                messageList.add(messageList.size(), messageListBean);
                adapter.notifyDataSetChanged();
                presenter.setIsRead(messageListBean.getType());
            }
        }
    }
    //消息已读
    @Override
    public void read(String tag) {

    }
}
