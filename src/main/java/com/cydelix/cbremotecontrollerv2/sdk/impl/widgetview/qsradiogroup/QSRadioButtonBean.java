/*
 * The fields are set once in the constructor and never changed; getText returns the label as
 * given, null included.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.qsradiogroup;

import android.support.v4.app.Fragment;

/**
 * QSRadioGroup 的一个选项：位置、文字和对应的页面（可为空）
 */
public class QSRadioButtonBean {
    private int id;
    private String text;
    private Fragment fragment;

    public QSRadioButtonBean(int id, String text, Fragment fragment) {
        this.id = id;
        this.text = text;
        this.fragment = fragment;
    }

    public String getText() {
        return text;
    }
}
