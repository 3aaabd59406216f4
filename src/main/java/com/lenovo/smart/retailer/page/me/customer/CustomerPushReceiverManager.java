/*
 * Process-wide singleton that passes push messages on to registered listeners and keeps the
 * customers announced by new-follow pushes until read is called. process turns the message body
 * into a CustomerBean only for the new-follow tag, then hands every message, whatever its tag, to
 * each listener in registration order. read empties the unread list before telling the listeners.
 */
package com.lenovo.smart.retailer.page.me.customer;

import android.content.Context;

import com.lenovo.smart.retailer.config.Constants;
import com.lenovo.smart.retailer.page.me.customer.bean.CustomerBean;
import com.lenovo.smart.retailer.utils.GsonUtils;

import java.util.ArrayList;
import java.util.List;

public class CustomerPushReceiverManager {

    private static Context mContext = null;

    private static CustomerPushReceiverManager instance = null;

    private List<CustomerBean> listCustomerNewNotRead = new ArrayList<>();

    private List<IPushReceiveProcessListener> listeners = new ArrayList<>();

    private CustomerPushReceiverManager(Context ctx) {
        // Keeps only the application context, so the caller's activity is not held.
        mContext = ctx.getApplicationContext();
    }

    /**
     * Double-checked creation; the context argument is used only on the call that creates the
     * instance.
     */
    public static CustomerPushReceiverManager getInstance(Context context){
        if (instance == null) {
            synchronized (CustomerPushReceiverManager.class){
                if (instance == null) {
                    instance = new CustomerPushReceiverManager(context);
                }
            }
        }
        return instance;
    }

    public interface IPushReceiveProcessListener {
        void process(String tag, String msgTitle, String msgBody);
        void read(String tag);
    }

    public void addPushProcessListener(IPushReceiveProcessListener pushProcessListener) {
        // A listener already present is not added twice, so it gets each message once.
        if (!listeners.contains(pushProcessListener)) {
            listeners.add(pushProcessListener);
        }
    }

    public void removePushProcessListener(IPushReceiveProcessListener pushProcessListener) {
        listeners.remove(pushProcessListener);
    }

    public void process(String tag, String msgTitle, String msgBody) {
        // tag must not be null, since equals is called on it.
        if (tag.equals(Constants.MADP.PUSH_TAG_NEW_CUSTOMER_FOLLOW)){
            createNewFollow(msgBody);
        }

        for(int i = 0; i < listeners.size(); i++) {
            listeners.get(i).process(tag, msgTitle, msgBody);
        }
    }

    public void read(String tag) {
        listCustomerNewNotRead.clear();
        for(int i = 0; i < listeners.size(); i++) {
            listeners.get(i).read(tag);
        }
    }

    public List<CustomerBean> getListCustomerNewNotRead() {
        // Returns the live list, so callers see later additions and the clear done by read.
        return listCustomerNewNotRead;
    }

    public CustomerBean getLastCustomer() {
        // Newest unread follower, i.e. the one appended last, or null when there is none.
        return listCustomerNewNotRead.isEmpty() ? null : listCustomerNewNotRead.get(listCustomerNewNotRead.size() - 1);
    }

    private void createNewFollow(String msg) {
        CustomerBean newcustomer = GsonUtils.getBean(msg, CustomerBean.class);
        // A null parse result is skipped, so no null entry reaches the list or getLastCustomer.
        if (newcustomer != null) {
            listCustomerNewNotRead.add(newcustomer);
        }
    }
}
