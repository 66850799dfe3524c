/*
 * One entry of a turn-page preview list. It is identified by user and group IDs and carries a
 * preview type plus lock and top flags stored as 1 or 0 ints. It can be built from a ModelMedia,
 * and equality compares only the two IDs.
 */
package com.cydelix.common.bean.cmd28;

import com.google.gson.annotations.SerializedName;
import com.cydelix.common.bean.media.ModelMedia;

import java.io.Serializable;

public class RCReqUpdateTurnPageListMedia implements Serializable {

    @SerializedName("UserID")
    private long userId;
    @SerializedName("GroupID")
    private long groupId;
    @SerializedName("PreviewType")
    private long previewType;
    @SerializedName("IsLocked")
    private int isLocked;
    private int sortIndex;
    @SerializedName("IsTop")
    private int isTop;

    public RCReqUpdateTurnPageListMedia() {

    }

    /**
     * The booleans from ModelMedia become 1 for true and 0 for false, which getLockedBool and
     * getTopBool later read back.
     */
    public RCReqUpdateTurnPageListMedia(ModelMedia modelMedia) {
        userId = modelMedia.getUserId();
        groupId = modelMedia.getGroupId();
        previewType = modelMedia.getType();
        isLocked = modelMedia.isLock() ? 1 : 0;
        isTop = modelMedia.isManualTop() ? 1 : 0;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getPreviewType() {
        return previewType;
    }

    public void setPreviewType(long previewType) {
        this.previewType = previewType;
    }

    public int isLocked() {
        return isLocked;
    }

    /**
     * Only the value 1 reads as true. 0 and any other number, such as 2 set through setLocked,
     * read as false.
     */
    public boolean getLockedBool(){
        return isLocked == 1 ? true : false;
    }

    /**
     * Follows the same rule as getLockedBool: only an isTop of exactly 1 counts as true.
     */
    public boolean getTopBool(){
        return isTop == 1 ? true : false;
    }

    public void setLocked(int locked) {
        isLocked = locked;
    }

    /** 指定index
     */
    public int getSortIndex() {
        return sortIndex;
    }

    public void setSortIndex(int sortIndex) {
        this.sortIndex = sortIndex;
    }

    /**
     * Two entries with the same groupId and userId are equal even when their type, lock, top or
     * sortIndex differ. List.contains, indexOf and remove therefore match on those IDs alone.
     */
    @Override
    public boolean equals(Object o) {
        if (o instanceof RCReqUpdateTurnPageListMedia) {
            RCReqUpdateTurnPageListMedia swap = (RCReqUpdateTurnPageListMedia) o;
            return getGroupId() == swap.getGroupId() && getUserId() == swap.getUserId();
        }
        return false;
    }
}
