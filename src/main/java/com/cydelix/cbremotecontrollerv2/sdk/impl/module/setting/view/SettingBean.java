/*
 * Pairs the display text of one settings entry with its presenter. SettingAdapter shows the text
 * and reads the presenter's view when it binds the row.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;

public class SettingBean{
    private BasePresenter mPresenter;
    private String text;

    public SettingBean(String text, BasePresenter presenter) {
        this.text = text;
        this.mPresenter = presenter;
    }

    public BasePresenter getPresenter() {
        return mPresenter;
    }

    public void setPresenter(BasePresenter mPresenter) {
        this.mPresenter = mPresenter;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }
}
