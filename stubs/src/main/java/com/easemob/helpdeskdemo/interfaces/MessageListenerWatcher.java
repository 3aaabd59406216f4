// Stand-in for the Easemob helpdesk demo module (com.easemob.helpdeskdemo), not served by any registry: an observer
// of MessageListenerObservable.
package com.easemob.helpdeskdemo.interfaces;

import java.util.Observer;

public interface MessageListenerWatcher extends Observer {
}
