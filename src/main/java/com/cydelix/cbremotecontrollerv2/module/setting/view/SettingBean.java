/*
 * Pairs a settings row label with the BasePresenter whose view SettingAdapter stores when that row
 * is bound.
 */
package com.cydelix.cbremotecontrollerv2.module.setting.view;

import com.cydelix.cbremotecontrollerv2.base.BasePresenter;

public class SettingBean {
    private String text;
    /**
     * Replaced through setPresenter. SettingAdapter reads the current presenter on each getView
     * call.
     */
    private BasePresenter mPresenter;

    public SettingBean(String text, BasePresenter basePresenter) {
        this.text = text;
        this.mPresenter = basePresenter;
    }

    public BasePresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(BasePresenter basePresenter) {
        this.mPresenter = basePresenter;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
