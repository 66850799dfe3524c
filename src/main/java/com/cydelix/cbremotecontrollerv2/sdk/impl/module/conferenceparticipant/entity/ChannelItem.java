/*
 * Serializable item holding an id, a name, a position and a selection value, plus first-letter,
 * index, hide and index-close fields set through accessors. Items sort by the first character of
 * their first-letter field and count as equal when their ids match.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.entity;

import android.support.annotation.NonNull;

import java.io.Serializable;

public class ChannelItem implements Serializable, Comparable {

    private static final long serialVersionUID = -6465237897027410019L;
    // 栏目对应ID
    public String id;
    // 栏目对应NAME
    public String name;
    // 当前栏目在整个数组中的位置
    public Integer orderId;
    // 栏目是否选中
    public Integer selected;

    private String firstAlapha;

    private boolean isIndex;

    private boolean hide;

    private boolean indexClose;

    public ChannelItem() {
    }

    public ChannelItem(String id, String name, int orderId, int selected) {
        this.id = id;
        this.name = name;
        this.orderId = orderId;
        this.selected = selected;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    /**
     * Unboxes orderId, so orderId must be set first; the no-argument constructor leaves it null.
     */
    public int getOrderId() {
        return orderId;
    }

    public Integer getSelected() {
        return selected;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setSelected(Integer selected) {
        this.selected = selected;
    }

    public String getFirstAlapha() {
        return firstAlapha;
    }

    public void setFirstAlapha(String firstAlapha) {
        this.firstAlapha = firstAlapha;
    }

    public boolean isIndex() {
        return isIndex;
    }

    public void setIndex(boolean index) {
        isIndex = index;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }

    public boolean isIndexClose() {
        return indexClose;
    }

    public void setIndexClose(boolean indexClose) {
        this.indexClose = indexClose;
    }

    @Override
    public String toString() {
        return "ChannelItem [id=" + id + ", name=" + name + ", selected="
                + selected + "]";
    }

    @Override
    public int compareTo(@NonNull Object o) {
        // Compares the first code points of each item's firstAlapha, so both must be non-null and
        // non-empty. For example, "A" (65) against "C" (67) gives -2, so the first item sorts
        // ahead. Any object that is not a ChannelItem compares as 0.
        if (o != null && o instanceof ChannelItem) {
            ChannelItem other = (ChannelItem) o;
            String firstAlpha1 = getFirstAlapha();
            int firstAlphaValue = firstAlpha1.codePointAt(0);
            String firstAlpha2 = other.getFirstAlapha();
            int firstAlpha2Value = firstAlpha2.codePointAt(0);
            System.out.println(firstAlpha2Value);

            return firstAlphaValue - firstAlpha2Value;
        }
        return 0;
    }

    @Override
    public boolean equals(Object obj) {
        // Equality rests on the id alone, so this item's id must be non-null; name, order and
        // flags are ignored.
        return obj != null && obj instanceof ChannelItem && ((ChannelItem) obj).getId().equals(getId());
    }
}
