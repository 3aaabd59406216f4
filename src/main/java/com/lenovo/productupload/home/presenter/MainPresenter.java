/*
 * Presenter for the main screen: it builds its own MainModelImpl, shows the view's loading state,
 * keeps the requested code and hands the lookup to the model with itself as the presenter.
 */
package com.lenovo.productupload.home.presenter;

import com.lenovo.productupload.home.contract.MainContract;
import com.lenovo.productupload.home.model.IMainModel;
import com.lenovo.productupload.home.model.MainModelImpl;

public class MainPresenter implements MainContract.Presenter {

    private MainContract.View view;
    private IMainModel iMainModel;
    private String code;

    public MainPresenter(MainContract.View view) {
        this.view = view;
        iMainModel = new MainModelImpl();
        // The flag is static, so it stays true for the rest of the process once any presenter has
        // been created.
        MainModelImpl.comeTomain = true;
    }

    @Override
    public void start() {

    }

    @Override
    public void getCouponInfo(String code,String shopId) {
        view.showLoading();
        this.code = code;
        iMainModel.getCouponDetail(code, shopId,this);
    }


}
