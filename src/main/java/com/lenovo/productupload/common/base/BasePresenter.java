/*
 * Presenter contract; start() begins the presenter's work.
 */
package com.lenovo.productupload.common.base;

/**
 * 基础Presenter接口
 */
public interface BasePresenter {
    void start();
}
