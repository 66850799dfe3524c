/*
 * Contract every presenter fulfils: start and stop hooks, plus access to its BaseView.
 */
package com.cydelix.cbremotecontrollerv2.base;

public interface BasePresenter {

    void start();

    void stop();

    BaseView getView();
}
