/*
 * Holds one choice in the layout grid: drawable resource ids for its unselected and selected
 * images, the layout id sent to the fragment when it is tapped, and a selected flag that
 * ConferenceLayoutAdapter clears and sets.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelayout.entity;

public class LayoutEntity {
    private int normalId;
    private int pressId;
    private int layoutId;
    private boolean selected;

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
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }
}
