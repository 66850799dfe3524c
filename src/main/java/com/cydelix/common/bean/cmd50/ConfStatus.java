/*
 * Holds an int flag, set by the constructor, telling whether this terminal is currently in a
 * conference.
 */
package com.cydelix.common.bean.cmd50;

/**
 * 该类表示本终端在会中还是会外
 */

public class ConfStatus {

	private int isInConf;

	public ConfStatus(int isInConf) {
		this.isInConf = isInConf;
	}

	public int getIsInConf() {
		return isInConf;
	}

	public void setIsInConf(int isInConf) {
		this.isInConf = isInConf;
	}
}
