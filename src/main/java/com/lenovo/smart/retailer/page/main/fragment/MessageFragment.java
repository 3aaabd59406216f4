package com.lenovo.smart.retailer.page.main.fragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.lenovo.smart.retailer.R;
import com.lenovo.smart.retailer.base.BaseFragment;
import com.lenovo.smart.retailer.bean.ReceiverMsgBean;
import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.main.HostActivity;
import com.lenovo.smart.retailer.page.me.customer.CustomerPushReceiverManager;
import com.lenovo.smart.retailer.page.message.activity.MessageListActivity;
import com.lenovo.smart.retailer.page.message.adapter.MessageAdapter;
import com.lenovo.smart.retailer.page.message.bean.MessageInfo;
import com.lenovo.smart.retailer.page.message.bean.MessageListBean;
import com.lenovo.smart.retailer.page.message.db.MessageDBHelper;
import com.lenovo.smart.retailer.page.message.presenter.MessagePresenter;
import com.lenovo.smart.retailer.page.message.presenter.MessagePresenterImp;
import com.lenovo.smart.retailer.page.message.view.MessageView;
import com.lenovo.smart.retailer.page.weekly.bean.WeeklyMsgBean;
import com.lenovo.smart.retailer.utils.GsonUtils;
import com.lenovo.smart.retailer.utils.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

public class MessageFragment extends BaseFragment implements MessageView {
    private ListView listView;
    private MessageAdapter adapter;

    private ArrayList<MessageInfo> messageList = new ArrayList<>();

    private String userId;

    @Override
    public View initContentView() {
        return View.inflate(getActivity(), R.layout.fragment_message, null);
    }


    private CustomerPushReceiverManager.IPushReceiveProcessListener pushReceiveProcessListener;

    @Override
    public void initView() {
        userId = PreferencesUtils.getStringValue("userId", getActivity());
        listView = (ListView) view.findViewById(R.id.lv_message);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (messageList.size() > position) {

                    isPause = true;
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("messageInfo", messageList.get(position));
                    jumpActivity(MessageListActivity.class, bundle);
                }

            }
        });

        pushReceiveProcessListener = new CustomerPushReceiverManager.IPushReceiveProcessListener() {
            @Override
            public void process(String tag, String title, String msgBody) {
                if (tag.equals(Constants.MADP.PUSH_TAG_NEW_MESSAGE_NOTICE)) {
                    if (!TextUtils.isEmpty(msgBody)) {
                        ReceiverMsgBean msgBean = GsonUtils.getBean(msgBody, ReceiverMsgBean.class);
                        if (msgBean != null) {
                            for (int i = 0; i < messageList.size(); i++) {
                                MessageInfo info = messageList.get(i);
                                if (String.valueOf(info.getId()).equals(msgBean.getType())) {
                                    info.setTitle(info.getTitle());
                                    info.setLastMessageContent(msgBean.getTitle());
                                    info.setLastMessageTime(msgBean.getCreate_time());
                                    if (!isPause) {
                                        info.setMessageCount(info.getMessageCount() + 1);
                                    }
                                }
                            }
                            adapter.notifyDataSetChanged();
                            if (!isPause) {
                                setMessageCount();
                            }
                        }
                    }
                } else if (tag.equals("messageRead")) {
                    if (!TextUtils.isEmpty(msgBody)) {
                        int typeId = Integer.parseInt(msgBody);
                        messageRead(typeId);
                    }
                }
            }

            @Override
            public void read(String tag) {
            }
        };
    }

    @Override
    public void onResume() {
        super.onResume();
        CustomerPushReceiverManager.getInstance(getContext()).addPushProcessListener(pushReceiveProcessListener);

        isPause = false;
        if (!TextUtils.isEmpty(noticeContent)) {
            MessageListBean bean = GsonUtils.getBean(noticeContent, MessageListBean.class);
            if (bean != null && bean.getType() == 2) {
                WeeklyMsgBean msgBean = new WeeklyMsgBean();
                msgBean.setId(bean.getId());
                msgBean.setName(bean.getTitle());
                msgBean.setCreate_time(bean.getCreate_time());
                msgBean.setUrl(bean.getUrlList());
                Bundle bundle = new Bundle();
                bundle.putSerializable("weeklyDetail", msgBean);
                MessageInfo typeInfo = new MessageInfo();
                typeInfo.setId(bean.getType());
                for (MessageInfo info : messageList) {
                    if (info.getId() == bean.getType()) {
                        typeInfo = info;
                    }
                }
                bundle.putSerializable("messageInfo", typeInfo);
                jumpActivity(MessageListActivity.class, bundle);
            }
            noticeContent = null;
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    private boolean isPause = false;

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        isPause = true;
        CustomerPushReceiverManager.getInstance(getContext()).removePushProcessListener(pushReceiveProcessListener);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void initData() {
        adapter = new MessageAdapter(getActivity(), messageList);
        listView.setAdapter(adapter);
        listView.setSelection(messageList.size() - 1);

        getData();
    }

    private void getData() {
        messageList.clear();
        presenter = new MessagePresenterImp(this);
        presenter.getDBNotice();
        presenter.getNetMessage();
    }

    private MessagePresenter presenter;

    @Override
    public void showLoading() {

    }

    @Override
    public void hindLoading() {

    }

    @Override
    public Context getCustomContext() {
        return getActivity();
    }

    private String noticeContent = null;

    public void setNoticeContent(String content) {
        noticeContent = content;
    }

    @Override
    public void messageResult(int from, String result) {
        List<MessageInfo> messageInfos = GsonUtils.getBeanList(result, MessageInfo.class);
        if (messageInfos != null && messageInfos.size() > 0) {
            if (from != 0){
                MessageDBHelper.getInstance(getActivity()).deleteAllNotice(userId);
                MessageDBHelper.getInstance(getActivity()).insertNotice(userId, messageInfos);
            }

            messageList.clear();
            messageList.addAll(messageInfos);
            adapter.notifyDataSetChanged();
        }

        setMessageCount();
    }

    private void setMessageCount() {
        int size = 0;
        for (int i = 0; i < messageList.size(); i++) {
            size += messageList.get(i).getMessageCount();
        }

        if (getActivity() != null) {
            ((HostActivity) getActivity()).setMessageDot(size);
        }
    }

    @Override
    public void messageRead(int typeId) {
        int size = 0;
        for (int i = 0; i < messageList.size(); i++) {
            if (typeId == messageList.get(i).getId()) {
                messageList.get(i).setMessageCount(0);
            } else {
                size += messageList.get(i).getMessageCount();
            }
        }
        adapter.notifyDataSetChanged();

        if (getActivity() != null) {
            ((HostActivity) getActivity()).setMessageDot(size);
        }
    }
}
