/*
 * Links native transfer callbacks back to Java listeners. The static callbacks in FileTransportFS
 * and FileTransportP2P look up a listener here by the task ID the native layer reports. fsUpload
 * registers its listener only when the native call reports error_code 0. In the shown code,
 * entries leave the maps only through removeFsUploadTask or clear, and clear also shuts down the
 * P2P layer.
 */
package com.sellelor.uc.base.file;

import android.content.ContentValues;

import com.sellelor.uc.base.file.util.LogUtil;
import com.sellelor.uc.base.file.util.StringUtil;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Process-wide registry mapping native task IDs to Java callbacks, kept separately for uploads,
 * downloads and P2P receives. The maps are synchronized HashMaps.
 */
public class FileTransportManager {

	private static final String TAG = FileTransportManager.class.getSimpleName();

	private static FileTransportManager instance;
	/**
	 * FS上传队列
	 */
	private Map<Long, FileTransportFS.FSUploadCallBack> fsUploadTaskList = Collections.synchronizedMap(new HashMap<Long, FileTransportFS.FSUploadCallBack>(0));
	/**
	 * FS下载任务队列
	 */
	private Map<Long, FileTransportFS.FSDownloadCallBack> fsDownloadTaskList = Collections.synchronizedMap(new HashMap<Long, FileTransportFS.FSDownloadCallBack>(0));
	/**
	 * P2P接收任务队列
	 */
	private Map<Long, FileTransportP2P.P2PTransportCallBack> p2pReceiveTaskList = Collections.synchronizedMap(new HashMap<Long, FileTransportP2P.P2PTransportCallBack>(0));

	private FileTransportManager() {

	}

	/**
	 * Creates the singleton lazily; the lock object is the TAG string constant.
	 */
	public static FileTransportManager instance() {
		if (instance == null) {
			synchronized (TAG) {
				if (instance == null) {
					instance = new FileTransportManager();
				}
			}
		}
		return instance;
	}

	/**
	 * 上传入口<br>
	 *
	 * @param localPath
	 * @param fileServer
	 * @param fileSize
	 * @param fileKey
	 * @param sendType
	 * @param fsUploadCallBack
	 * @return the transport's error_code: 0 when the upload is under way, else no callback comes
	 */
	public int fsUpload(String localPath, String fileServer, int fileSize, String fileKey, int sendType, FileTransportFS.FSUploadCallBack fsUploadCallBack) {
		// Passes sendMode 0 and fileFlag 1. Per the native method's doc, these mean the key
		// request carries the user ID and a single key is generated. The int fileSize widens to
		// long.
		ContentValues values = FileTransportFS.fsUpload(localPath, fileServer, fileSize, fileKey, sendType,
				0, 1);
		if (values != null) {
			// A missing or unparsable error_code becomes 1 and task_id becomes 0. For example,
			// values without error_code return 1 and register nothing.
			int errorCode = StringUtil.parseStringToInt(values.getAsString("error_code"), 1);
			long taskId = StringUtil.parseStringToLong(values.getAsString("task_id"), 0);
			LogUtil.i(TAG, "fsUpload->errorCode = " + errorCode + ", taskId = " + taskId);
			if (errorCode == 0) {
				// Registration happens only after the native call returns. Any upload callback
				// delivered before this put finds no entry and is only logged.
				FileTransportManager.instance().put(taskId, fsUploadCallBack);
			}
			return errorCode;
		} else {
			LogUtil.w(TAG, "fsUpload->values is null");
		}
		// A null result from the native call also reports 1, the same as an unparsable error code.
		return 1;
	}

	/**
	 * 添加上传任务队列
	 * 
	 * @param fsUploadTask
	 */
	public void put(long taskId, FileTransportFS.FSUploadCallBack fsUploadTask) {
		// A duplicate task ID replaces the earlier callback; the put overloads for the other two
		// maps behave the same.
		this.fsUploadTaskList.put(Long.valueOf(taskId), fsUploadTask);
	}

	/**
	 * 添加下载任务队列
	 * 
	 * @param fsDownloadTask
	 */
	public void put(long taskId, FileTransportFS.FSDownloadCallBack fsDownloadTask) {
		this.fsDownloadTaskList.put(Long.valueOf(taskId), fsDownloadTask);
	}

	/**
	 * 添加p2p下载队列
	 * 
	 * @param task
	 */
	public void put(long taskId, FileTransportP2P.P2PTransportCallBack task) {
		this.p2pReceiveTaskList.put(Long.valueOf(taskId), task);
	}

	public FileTransportFS.FSUploadCallBack getFsUploadTask(long taskId) {
		return fsUploadTaskList.get(Long.valueOf(taskId));
	}

	public FileTransportFS.FSDownloadCallBack getFsDownloadTask(long taskId) {
		return fsDownloadTaskList.get(Long.valueOf(taskId));
	}

	public FileTransportP2P.P2PTransportCallBack getP2pDownloadTask(long taskId) {
		return p2pReceiveTaskList.get(Long.valueOf(taskId));
	}

	/**
	 * Only the upload map has a remover; download and P2P entries stay until clear.
	 */
	public FileTransportFS.FSUploadCallBack removeFsUploadTask(long taskId) {
		return fsUploadTaskList.remove(Long.valueOf(taskId));
	}

	/**
	 * Works without an instance; p2pUnInit is still called, which loads the native library through
	 * FileTransportP2P's static initializer if it is not yet loaded.
	 */
	public static void clear() {
		LogUtil.i(TAG, "clear->");
		if (instance != null) {
			instance.fsUploadTaskList.clear();
			instance.fsDownloadTaskList.clear();
			instance.p2pReceiveTaskList.clear();
		}
		FileTransportP2P.p2pUnInit();
	}

}
