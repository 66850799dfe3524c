/*
 * Serializable settings for how a conference screen is laid out: the split count, page, automatic
 * page turning and its interval, auto-fill, sync mode and a page reset flag. It only holds values.
 * The setters store whatever they are given and do not check the ranges named in the field
 * comments, so callers must keep to those ranges.
 */
package com.cydelix.common.bean.layout;

import java.io.Serializable;

/**
 * 会议布局
 */
public class ModelLayout implements Serializable {
	/** 布局 1-4-6-9-16. -1为桌面1分屏。 */
	private int layout = 1;

	/** 页码 0-2 */
	private int pageCount = 2;

	/** 是否自动切页 */
	private boolean autoTurnPage = false;

	/** 自动翻页间隔 */
	private int turnPageInterval = 0;

	/** 是否自动填充 */
	private boolean autoFill = true;

	/** 是否是同步模式 **/
	private boolean isSyncMode = false;

	/** 开启自动填充再关掉的时候，页面归位*/
	private boolean resetPage = false;

	/**
	 * Reports five of the seven fields; turnPageInterval and resetPage do not appear in the text.
	 */
	@Override
	public String toString() {
		return "layout: " + layout + " #pageCount: " + pageCount + " #autoTurnPage: " + autoTurnPage
				+ " #autoFill: " + autoFill + " #isSyncMode: " + isSyncMode;
	}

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

	public boolean isAutoFill() {
		return autoFill;
	}

	public void setAutoFill(boolean autoFill) {
		this.autoFill = autoFill;
	}

	public int getTurnPageInterval() {
		return turnPageInterval;
	}

	public void setTurnPageInterval(int turnPageInterval) {
		this.turnPageInterval = turnPageInterval;
	}

	public boolean isSyncMode() {
		return isSyncMode;
	}

	public void setSyncMode(boolean isSyncMode) {
		this.isSyncMode = isSyncMode;
	}

	public boolean isResetPage() {
		return resetPage;
	}

	public void setResetPage(boolean resetPage) {
		this.resetPage = resetPage;
	}
}
