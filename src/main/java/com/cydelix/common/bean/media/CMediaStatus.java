package com.cydelix.common.bean.media;

/**共享状态*/
public class CMediaStatus{
	/**未知类型 */
	public static final int UNKNOWN = 0;
	/**缓冲*/
	public static final int BUFFER = 1;
	/**就绪*/
	public static final int READY = 2;
	/**播放*/
	public static final int PLAY = 3;
	/**暂停*/
	public static final int PAUSE = 4;
	
	/**停止*/
	public static final int STOP = 5;
	
	/**跳转*/
	public static final int SEEK = 6;
}
