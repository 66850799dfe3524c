/*
 * Serializable record of one media stream or shared item in a conference. It is identified by user
 * ID, group ID and type, and it carries display state such as lock, visibility, pinning, weight,
 * sort order and screen number. equals, hashCode and getKey use only the three identifying fields.
 * Two records that differ in name, status or display state therefore still count as the same item
 * in sets, maps and key lookups. createKey builds the same key from raw values without an
 * instance. The weight constants give fixed priority levels for the weight field.
 */
package com.cydelix.common.bean.media;

import java.io.Serializable;

/**服务器多媒体共享状态*/
public class ModelMedia implements Serializable {
		//"userid:共享本端多媒体发送userid"
		//"groupid:vodid"
		//"type:5"
		private long userId = 0;
		/**用户名*/
		private String userName = "";
		/**水印id*/
		private long groupId = 0;
		/**类型*/
		private int type = 1;
		/**状态*/
		private int status = 0;
		/**视频窗口编号*/
		private int cameraIndex = 0;
		/**客户端类型*/
		private long clientType = 0;

		private String mediaPath = "";//音视频路径
		private String mediaName = "";//音视频名称，含后缀名
		private int mediaType = 0;

		/**
		 * The levels rank manual top at 10000, host lock at 1000, media at 100, presenter at 10
		 * and self at 9. A manually pinned item therefore outranks even the sum of all the other
		 * levels, which is 1119.
		 */
		public static final int WEIGHT_LOCKED = 1000; // 权重：主持人锁定的
		public static final int WEIGHT_MANUAL_TOP = 10000; // 权重：手动置顶的
		public static final int WEIGHT_MEDIA = 100; // 权重：多媒体
		public static final int WEIGHT_PRESENTER = 10; // 权重：主持人
		public static final int WEIGHT_SELF = 9; // 权重：自己

		/** 是否锁定 */
		private boolean isLock = false;
		/** 多媒体是否可见 */
		private boolean isVisible = true;
		/** 是否手动置顶 */
		private boolean isManualTop = false;
		/** 是否置顶 */
		private boolean isFront = false;

		/** 多媒体权重值，越大越优先放大 */
		private int weight = 0;

		/** 多媒体排序索引值，优先级高的小 */
		private int sortIndex = 10000;

		/** 锁定的时间戳 */
		private long lockTimeStamp = 0;
		
		/** 屏幕编号 */
		private int screenIndex = 0;
		
		/** 构造函数*/
		public ModelMedia() {
		}
		
		/**
		 * Sets only the three identifying fields. Everything else keeps its default, such as
		 * sortIndex 10000 and visible true.
		 */
		public ModelMedia(long userId, long groupId, int type){
			this.userId = userId;
			this.groupId = groupId;
			this.type = type;
		}
		
		@Override
		public boolean equals(Object obj) {
			if (obj == null)
				return false;
			ModelMedia media = (ModelMedia) obj;

			// hashCode is overridden alongside this over the same three fields, so equal objects
			// hash alike; getKey gives a string with the same identity.
			if (userId == media.userId && groupId == media.groupId && type == media.type) {
				return true;
			}

			return false;
		}

		@Override
		public int hashCode() {
			// Folds each 64-bit ID into an int by XOR of its high and low halves, then mixes the
			// parts with 31. For userId 1, groupId 2 and type 5 this gives 1, then 31*1+2=33, then
			// 31*33+5=1028.
			int result = (int) (userId ^ (userId >>> 32));
			result = 31 * result + (int) (groupId ^ (groupId >>> 32));
			result = 31 * result + type;
			return result;
		}

		@Override
		public String toString() {
			return "userid: " + userId + " groupid: " + getGroupId() + " type:"
					+ getType();
		}

		/**
		 * True for type codes 2, 3, 4 and 5, the same set that CMediaType.isShareType accepts; the
		 * default type 1 gives false.
		 */
		public boolean isSharedType(){
			return type == 2 || type == 4 || type == 5 || type == 3;
		}

		public int getSortIndex() {
			return sortIndex;
		}

		public void setSortIndex(int sortIndex) {
			this.sortIndex = sortIndex;
		}

		/**
		 * Joins the three identifying fields with '#'; for example, user 1, group 2 and type 5
		 * give "1#2#5". It must stay in step with createKey so that keys built either way match.
		 */
		public String getKey() {
			return this.userId + "#" + this.groupId + "#" + this.type;
		}

		public long getUserId() {
			return userId;
		}

		public static String createKey(long userId, long groupId, int type) {
			return userId + "#" + groupId + "#" + type;
		}

		public void setUserId(long userId) {
			this.userId = userId;
		}

		public String getUserName() {
			return userName;
		}

		public void setUserName(String userName) {
			this.userName = userName;
		}

		public long getGroupId() {
			return groupId;
		}

		public void setGroupId(long groupId) {
			this.groupId = groupId;
		}

		public int getType() {
			return type;
		}

		public void setType(int type) {
			this.type = type;
		}

		public int getStatus() {
			return status;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public int getCameraIndex() {
			return cameraIndex;
		}

		public void setCameraIndex(int cameraIndex) {
			this.cameraIndex = cameraIndex;
		}

		public boolean isLock() {
			return isLock;
		}

		public void setLock(boolean isLock) {
			this.isLock = isLock;
		}

		public int getWeight() {
			return weight;
		}

		public void setWeight(int weight) {
			this.weight = weight;
		}

		public long getClientType() {
			return clientType;
		}

		public void setClientType(long clientType) {
			this.clientType = clientType;
		}

		public String getMediaPath() {
			return mediaPath;
		}

		public void setMediaPath(String mediaPath) {
			this.mediaPath = mediaPath;
		}

		public String getMediaName() {
			return mediaName;
		}

		public void setMediaName(String mediaName) {
			this.mediaName = mediaName;
		}

		/**
		 * Getter for mediaType, the field that setMediaType writes. It is separate from type,
		 * which is part of identity.
		 */
		public int getShareMediaType() {
			return mediaType;
		}

		public void setMediaType(int mediaType) {
			this.mediaType = mediaType;
		}

		public boolean isVisible() {
			return isVisible;
		}

		public void setVisible(boolean isVisible) {
			this.isVisible = isVisible;
		}

		public boolean isManualTop() {
			return isManualTop;
		}

		public void setManualTop(boolean isManualTop) {
			this.isManualTop = isManualTop;
		}

		public long getLockTimeStamp() {
			return lockTimeStamp;
		}

		public void setLockTimeStamp(long lockTimeStamp) {
			this.lockTimeStamp = lockTimeStamp;
		}

		public boolean isFront() {
			return isFront;
		}

		public void setFront(boolean isFront) {
			this.isFront = isFront;
		}

		public int getScreenIndex() {
			return screenIndex;
		}

		public void setScreenIndex(int screenIndex) {
			this.screenIndex = screenIndex;
		}
}
