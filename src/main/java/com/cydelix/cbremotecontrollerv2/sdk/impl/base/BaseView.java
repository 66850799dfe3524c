/*
 * View contract, typed by its presenter, with an activity check and message display.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.base;

/**
 * @Description V基类
 */

public interface BaseView<T> {

    /**
     * 设置指定的presenter
     * @param presenter
     */
    void setPresenter(T presenter);

    boolean isActive();

    void showMessage(String msg);
}
