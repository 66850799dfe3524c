/*
 * Presenter contract: exposes its view plus a start/stop pair that begin and end work.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.base;

/**
 * @Description P基类
 */

public interface BasePresenter{

    BaseView getView();
    /**
     * 开始执行操作
     */
    void start();

    /**
     * 停止执行操作
     */
    void stop();
}
