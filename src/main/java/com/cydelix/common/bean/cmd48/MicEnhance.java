/*
 * Serializable holder for one flag that says whether microphone enhancement is switched on; it
 * starts off.
 */
package com.cydelix.common.bean.cmd48;

import java.io.Serializable;

public class MicEnhance implements Serializable {
	private boolean isOpenMicEnhance = false; // 是否打开麦克风增强功能

	public boolean isOpenMicEnhance() {
		return isOpenMicEnhance;
	}

	public void setOpenMicEnhance(boolean isOpenMicEnhance) {
		this.isOpenMicEnhance = isOpenMicEnhance;
	}
}
