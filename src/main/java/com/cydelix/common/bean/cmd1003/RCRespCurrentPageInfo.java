/*
 * Holds the current page state as a Gson-mapped bean: layout, page count, auto turn flag and
 * interval, mode, and a list of RCRespCurrentPageMedia preview entries. Each field is read and
 * written under the JSON key in its SerializedName annotation. The setters do no checks, so any
 * value given is stored as is.
 */
package com.cydelix.common.bean.cmd1003;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCRespCurrentPageInfo implements Serializable {

  private final String TAG = "RCRespCurrentPageInfo";

  /**
   * If this key is absent when parsing, the field keeps its initializer value of 0, because the
   * class has an implicit no-argument constructor.
   */
  @SerializedName("Layout")
  private int layout = 0;

  @SerializedName("PageCount")
  private int pageCount = 0;

  @SerializedName("AutoTurnPage")
  private boolean autoTurnPage = false;

  @SerializedName("TurnPageInterval")
  private int turnPageInterval = 0;

  /**
   * Starts as an empty list, so getPreviewList returns a list rather than null until
   * setPreviewList replaces it.
   */
  @SerializedName("PreviewList")
  private List<RCRespCurrentPageMedia> previewList = new ArrayList<>();

  @SerializedName("Mode")
  private int mode = 0;

  public int getLayout() {
    return layout;
  }

  public void setLayout(int layout) {
    this.layout = layout;
  }

  public int getPageCount() {
    return pageCount;
  }

  public void setPageCount(int pageCount) {
    this.pageCount = pageCount;
  }

  public boolean isAutoTurnPage() {
    return autoTurnPage;
  }

  public void setAutoTurnPage(boolean autoTurnPage) {
    this.autoTurnPage = autoTurnPage;
  }

  public int getTurnPageInterval() {
    return turnPageInterval;
  }

  public void setTurnPageInterval(int turnPageInterval) {
    this.turnPageInterval = turnPageInterval;
  }

  /**
   * Returns the held list itself, so a caller that adds or removes entries changes this bean.
   */
  public List<RCRespCurrentPageMedia> getPreviewList() {
    return previewList;
  }

  public void setPreviewList(List<RCRespCurrentPageMedia> previewList) {
    this.previewList = previewList;
  }

  public int getMode() {
    return mode;
  }

  public void setMode(int mode) {
    this.mode = mode;
  }
}
