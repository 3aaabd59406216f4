// Stand-in for the Hyphenate/Easemob helpdesk SDK (com.hyphenate.chat), a hosted chat service no registry serves:
// keeps the visitor's identity and login state; the chat manager exists once a login has been made.
package com.hyphenate.chat;

import android.text.TextUtils;

import com.hyphenate.helpdesk.callback.Callback;

import java.util.HashMap;
import java.util.Map;

public class ChatClient {
    private static final ChatClient INSTANCE = new ChatClient();
    private final Map<String, String> visitorInfo = new HashMap<>();
    private ChatManager chatManager;
    private String user;

    public static ChatClient getInstance() {
        return INSTANCE;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    public Map<String, String> visitorInfo() {
        return visitorInfo;
    }

    public void login(String userName, String password, Callback callback) {
        if (chatManager == null) chatManager = new ChatManager();
        if (TextUtils.isEmpty(userName) || TextUtils.isEmpty(password)) {
            callback.onError(-1, "user name or password empty");
            return;
        }
        user = userName;
        callback.onSuccess();
    }

    public boolean isLoggedInBefore() {
        return user != null;
    }

    public String currentUserName() {
        return user;
    }

    public void logout(boolean unbindToken, Callback callback) {
        user = null;
        if (callback != null) callback.onSuccess();
    }
}
