/*
 * Pairs a web page screen with a presenter. The presenter turns a URL tag into the address to
 * load, and the view exposes its presenter, its URL and page controls.
 */
package com.lenovo.productupload.posa.contract;

import com.lenovo.productupload.common.base.BasePresenter;
import com.lenovo.productupload.common.base.BaseView;

public interface JSBridgeContract {

    interface Presenter extends BasePresenter {
        /**
         * Returns the full address for the given tag.
         */
        String getLoadURl(String urlTag);
    }

    interface View extends BaseView<Presenter> {
        String getIntentURl();

        void finishActivity();

        void showDialog();

        Presenter getPresenter();

        void closeKeyBoard();
    }
}
