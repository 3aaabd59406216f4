// Stand-in for the Hyphenate/Easemob helpdesk SDK (com.hyphenate.chat), a hosted chat service no registry serves:
// receive() is where the hosted service delivers a message; it counts as unread until marked read.
package com.hyphenate.chat;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {
    public interface MessageListener {
        void onMessage(List<String> messages);
    }

    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();
    private int unread;

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) listeners.add(listener);
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    public int getUnreadMsgsCount() {
        return unread;
    }

    public void markAllMessagesAsRead() {
        unread = 0;
    }

    public void receive(String message) {
        unread++;
        for (MessageListener l : listeners) l.onMessage(Collections.singletonList(message));
    }
}
