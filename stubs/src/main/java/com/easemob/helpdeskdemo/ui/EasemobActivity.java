// Stand-in for the Easemob helpdesk demo module's chat screen (com.easemob.helpdeskdemo), a hosted chat service no
// registry serves: hands the identity from the init* methods to the ChatClient stand-in, logs in, offers its message
// listener to MessageListenerObservable, and reports the unread count when a message arrives. No chat UI.
package com.easemob.helpdeskdemo.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.easemob.helpdeskdemo.interfaces.MessageListenerObservable;
import com.hyphenate.chat.ChatClient;
import com.hyphenate.chat.ChatManager;
import com.hyphenate.helpdesk.callback.Callback;

import java.util.List;

/**
 * Login creates ChatClient's ChatManager before checking the credentials, so chatManager() is
 * non-null by onResume even when login fails. onResume and onPause both zero the unread count, so
 * LISTENER posts the number received since the screen last resumed or paused.
 */
public abstract class EasemobActivity extends Activity {
    private static final ChatManager.MessageListener LISTENER = new ChatManager.MessageListener() {
        @Override
        public void onMessage(List<String> messages) {
            MessageListenerObservable.getInstance().post(ChatClient.getInstance().chatManager().getUnreadMsgsCount());
        }
    };

    protected abstract String initUserHeadUrl();

    protected abstract String initAppKey();

    protected abstract String initAuthKey();

    protected abstract String initToken();

    protected abstract String initUname();

    protected abstract String initUpwd();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final TextView text = new TextView(this);
        text.setGravity(Gravity.CENTER);
        text.setText("在线客服");
        setContentView(text);
        ChatClient client = ChatClient.getInstance();
        client.visitorInfo().put("headUrl", initUserHeadUrl());
        client.visitorInfo().put("appKey", initAppKey());
        client.visitorInfo().put("authKey", initAuthKey());
        client.visitorInfo().put("token", initToken());
        client.login(initUname(), initUpwd(), new Callback() {
            @Override
            public void onSuccess() {
                MessageListenerObservable.getInstance().post(LISTENER);
            }

            @Override
            public void onError(int code, final String error) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        text.setText(error);
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        ChatClient.getInstance().chatManager().markAllMessagesAsRead();
    }

    @Override
    protected void onPause() {
        super.onPause();
        ChatClient.getInstance().chatManager().markAllMessagesAsRead();
    }
}
