/*
 * View contract that receives its presenter of type T through setPresenter.
 */
package com.lenovo.productupload.common.base;

/**
 * 界面View基本规范
 */
public interface BaseView<T extends BasePresenter> {
    void setPresenter(T presenter);
}
