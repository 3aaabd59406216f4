/*
 * Presenter for the web page screen. It holds its view and returns page addresses from
 * URLConstants.
 */
package com.lenovo.productupload.posa.presenter;

import com.lenovo.productupload.constants.URLConstants;
import com.lenovo.productupload.posa.contract.JSBridgeContract;

public class JSBridgePresenter implements JSBridgeContract.Presenter {
    private JSBridgeContract.View view;

    public JSBridgePresenter(JSBridgeContract.View view) {
        this.view = view;
    }

    /**
     * Does nothing, so the view doesn't have to wait for start() before using the presenter.
     */
    @Override
    public void start() {
    }

    @Override
    public String getLoadURl(String urlTag) {
        // Passes the tag straight through to URLConstants.
        return URLConstants.getWebviewUrl(urlTag);
    }
}
