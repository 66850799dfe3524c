/*
 * Describes one choice in the layout grid: the layout id passed to the fragment when it is chosen,
 * two drawable resource ids for the unselected and selected image, and the selection flag the
 * adapter changes.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.entity;

public class LayoutEntity {

    /**
     * Value handed to the fragment's setSelectedLayout when this entry is tapped.
     */
    private int layoutId;
    private int normalId;
    private int pressId;
    private boolean isSelected;

    public int getNormalId() {
        return normalId;
    }

    public void setNormalId(int normalId) {
        this.normalId = normalId;
    }

    public int getPressId() {
        return pressId;
    }

    public void setPressId(int pressId) {
        this.pressId = pressId;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
