/*
 * Contract for views: report whether active, accept a presenter of type T, and show a message.
 */
package com.cydelix.cbremotecontrollerv2.base;

public interface BaseView<T> {

    boolean isActive();

    void setPresenter(T presenter);

    void showMessage(String result);
}
