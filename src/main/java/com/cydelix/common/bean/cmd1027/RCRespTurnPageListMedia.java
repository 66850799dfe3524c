/*
 * Carries one entry of the turn-page preview list. It uses the same JSON keys and fields as
 * RCRespCurrentPageMedia and copies from a ModelMedia the same way, so both kinds of entry hold
 * matching values for the same media.
 */
package com.cydelix.common.bean.cmd1027;

import com.google.gson.annotations.SerializedName;
import com.cydelix.common.bean.media.ModelMedia;

import java.io.Serializable;

public class RCRespTurnPageListMedia implements Serializable {

  @SerializedName("UserID")
  private long userId;

  @SerializedName("GroupID")
  private long groupId;

  @SerializedName("PreviewType")
  private long previewType;

  @SerializedName("IsLocked")
  private boolean isLocked;

  /**
   * Holds 0 or 1 when built from a ModelMedia, but the setter and Gson parsing store any int
   * given.
   */
  @SerializedName("IsTop")
  private int isTop;

  @SerializedName("ScreenIndex")
  private int screenIndex;

  public RCRespTurnPageListMedia() { }

  /**
   * Copies each value once at construction, so later changes to previewMedia are not reflected. A
   * null argument throws NullPointerException on the first getter call.
   */
  public RCRespTurnPageListMedia(ModelMedia previewMedia) {
    userId = previewMedia.getUserId();
    groupId = previewMedia.getGroupId();
    previewType = previewMedia.getType();
    isLocked = previewMedia.isLock();
    // Converts the manual-top boolean to an int: true gives 1, false gives 0.
    isTop = previewMedia.isManualTop() ? 1 : 0;
    screenIndex = previewMedia.getScreenIndex();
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

  public boolean isLocked() {
    return isLocked;
  }

  public void setLocked(boolean isLocked) {
    this.isLocked = isLocked;
  }

  public int getIsTop() {
    return isTop;
  }

  public void setIsTop(int isTop) {
    this.isTop = isTop;
  }

  public int getScreenIndex() {
    return screenIndex;
  }

  public void setScreenIndex(int screenIndex) {
    this.screenIndex = screenIndex;
  }
}
