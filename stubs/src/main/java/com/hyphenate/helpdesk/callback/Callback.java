// Stand-in for the Hyphenate/Easemob helpdesk SDK, a hosted chat service no registry serves: result of a call.
package com.hyphenate.helpdesk.callback;

public interface Callback {
    void onSuccess();

    void onError(int code, String error);
}
