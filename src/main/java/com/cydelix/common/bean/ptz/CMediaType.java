/*
 * Int codes for the kinds of conference media.
 */
package com.cydelix.common.bean.ptz;

public class CMediaType {
	/**无类型*/
	public static final int NONE = 0;
	/**视频*/
	public static final int VIDEO = 1;
	/**桌面*/
	public static final int DESKTOP = 2;
	/**文档*/
	public static final int DOC = 3;
	/**白板*/
	public static final int WB = 4;
	/**多媒体*/
	public static final int MEDIA = 5;
	
	/**
	 * Returns true for DESKTOP, DOC, WB and MEDIA (2 to 5); NONE, VIDEO and any other number give
	 * false.
	 */
	public static boolean isShareType(int type) {
		if (DESKTOP == type || DOC == type || WB == type || MEDIA == type) {
			return true;
		}
		return false;
	}
}
