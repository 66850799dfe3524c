package com.sellelor.uc.base.file;

import android.content.ContentValues;

import com.sellelor.uc.base.file.util.LogUtil;
import com.sellelor.uc.base.file.util.Logger;

public class FileTransportFS {
  private static final String TAG = "FileTransportFS";

  private static String logPath;

  private static Logger logger;

  public static Logger getLogger() {
    return FileTransportFS.logger;
  }

  /**
   * Sets up the file-transport native library from a configuration. Any exception is logged and
   * swallowed, so the caller cannot tell whether initialisation happened.
   */
  public static void initFSFT(FsConfiguration configuration) {

    try {
      logPath = configuration.getLogPath();
      // The library must be loaded before the native fsInit call; otherwise it throws
      // UnsatisfiedLinkError.
      System.loadLibrary("filetransport");
      // The logger is taken even if it is null, replacing any logger set earlier.
      logger = configuration.getLogger();
      long result = fsInit(configuration.getSiteId(), configuration.getUploadThreadMaxCount(),
          configuration.getDownloadThreadMaxCount(), logPath);
      // A non-zero result is only logged, not acted on.
      LogUtil.i(TAG, "initFSFT->init result = " + result + ", logDir = " + logPath);
    } catch (Exception e) {
      e.printStackTrace();
      LogUtil.e(TAG, "initFSFT->exception, return -1", e);
    }
  }

  public static void setLogger(Logger logger) {
    FileTransportFS.logger = logger;

  }

  /**
   * Loads the library and records the log directory, but does not call fsInit.
   */
  public static void init(String logDir) {
    logPath = logDir;
    System.loadLibrary("filetransport");
  }

  /**
   * 上传回调，文件上传文件服务器成功后回调此处
   * 
   * @param taskId
   * @param fileKey
   * @param localSavePath
   * @param status
   * @param percent
   * @param message
   * @param data
   */
  public static void fsUploadCallBack(long taskId, String fileKey, String localSavePath, int status,
      int percent, String message, String data) {
    // Looks up the callback registered under taskId. An upload that was never registered, or was
    // removed or cleared, is only logged.
    FSUploadCallBack callBack =
        FileTransportManager.instance().getFsUploadTask(Long.valueOf(taskId));
    if (callBack != null) {
      callBack.callBack(taskId, fileKey, localSavePath, status, percent, message, data);
    } else {
      LogUtil.w(TAG, "fsUploadCallBack->callBack not found, taskId = " + taskId
          + ", localSavePath = " + localSavePath);
    }
  }

  /**
   * 上传回调，文件上传文件服务器成功后回调此处
   * 
   * @param taskId
   * @param fileKey
   * @param localSavePath
   * @param status
   * @param percent
   * @param message
   * @param data
   *          ：data中内容可能是fileName + extra
   * @param data2
   */
  public static void fsUploadCallBack(final long taskId, final String fileKey,
      final String localSavePath, final int status, final int percent, final String message,
      final String data, String data2) {
    // Only FSUploadCallBack_Ex receives data2; plain callbacks get the seven-argument form and
    // data2 is dropped.
    FSUploadCallBack callBack =
        FileTransportManager.instance().getFsUploadTask(Long.valueOf(taskId));
    if (callBack != null) {
      if (callBack instanceof FSUploadCallBack_Ex) {
        ((FSUploadCallBack_Ex) callBack).callBack(taskId, fileKey, localSavePath, status, percent,
            message, data, data2);
      } else {
        callBack.callBack(taskId, fileKey, localSavePath, status, percent, message, data);
      }
    } else {
      LogUtil.w(TAG, "fsUploadCallBack->callBack not found, taskId = " + taskId
          + ", localSavePath = " + localSavePath);
    }
  }

  /**
   * 加密服务器秘钥回调
   * 
   * @param result
   *          0-成功，非零失败
   */
  public static void fsSecretKeyCallBack(int result) {};

  public static String getLogPath() {
    return logPath;
  }

  /**
   * pc上传接口
   * 
   * @param localPath
   ***            本地完整路径
   * @param fileServer
   ***            文件服务器地址
   * @param fileSize
   ***            文件大小（读取超时）
   * @param fileKey
   ***            文件key,可以为空，当使用断点续传时，需要保存fileKey，续传时需要传入该值
   * @param sendType
   ***            发送方式(目前是暂时属于应用层，可以随意定义，下载时回传给应用)
   * @param sendMode
   ***            上传模式(上传短文件模式：sendMode值为1，获取秘钥接口不带userId 其他情况：sendMode值为0 ，带userId)
   * @param fileFlag
   ***            1为生成单一的key值, 2为拼接key值
   * @return 上传回调通知：taskId, fileKey, localSavePath, status, percent, data
   */
  public static native ContentValues fsUpload(String localPath, String fileServer, long fileSize,
      String fileKey, int sendType, int sendMode, int fileFlag);

  /**
   * pc上传接口
   * 
   * @param localPath
   ***            本地完整路径
   * @param fileServer
   ***            文件服务器地址
   * @param fileSize
   ***            文件大小（读取超时）
   * @param fileKey
   ***            文件key,可以为空，当使用断点续传时，需要保存fileKey，续传时需要传入该值
   * @param sendType
   ***            发送方式(目前是暂时属于应用层，可以随意定义，下载时回传给应用)
   * @param sendMode
   ***            上传模式(上传短文件模式：sendMode值为1，获取秘钥接口不带userId 其他情况：sendMode值为0 ，带userId)
   * @param fileFlag
   ***            1为生成单一的key值, 2为拼接key值
   * @return 上传回调通知：taskId, fileKey, localSavePath, status, percent, data, extra
   */
  public static native ContentValues fsUploadEx(String localPath, String fileServer, long fileSize,
      String fileKey, int sendType, int sendMode, int fileFlag);

  /**
   * 根据下载地址进行下载
   * 
   * @param downloadUrl
   *          下载地址。注意如果包含空格等特殊字符需要进行编码
   * @param localPath
   *          本地路径
   * @param fileName
   *          文件名
   * @param callBack
   * @return 0：保存本地路径 1：任务ID 2：错误码
   */
  public static native ContentValues fsDownload(String downloadUrl, String localPath,
      String fileName, FSDownloadCallBack callBack);

  public interface FSUploadCallBack {
    /**
     * 
     * @param taskId
     * @param fileKey
     * @param localSavePath
     * @param status
     *          状态(仅此次传输文件状态,非指整个业务状态): 0-上传中，1-成功，2-本地错误，3-网络错误，4-服务器文件不存在，5-文件不存在, 11 上传队列超限（同时没有超过上传阀值）
     * @param percent
     * @param message
     * @param data
     */
    void callBack(long taskId, String fileKey, String localSavePath, int status, int percent,
        String message, String data);
  }

  public interface FSUploadCallBack_Ex extends FSUploadCallBack {
    void callBack(long taskId, String fileKey, String localSavePath, int status, int percent,
        String message, String data, String fileName);
  }

  public interface FSDownloadCallBack {
    /**
     * 
     * @param taskId
     * @param url
     * @param localSavePath
     * @param status
     *          下载进度
     * @param percent
     *          下载完成百分比
     */
    void callBack(long taskId, String url, String localSavePath, int status, int percent);
  }

  /**
   * 取消下载
   * 
   * @param taskId
   * @return 0-取消成功 其他-错误码 1-取消任务不存在
   */
  public static native long cancelDownload(long taskId);

  /**
   * 取消上传
   * 
   * @param taskId
   * @return 0-取消成功 其他-错误码 1-取消任务不存在
   */
  public static native long cancelUpload(long taskId);

  /**
   * 判断文件是否正在下载
   * 
   * @param taskId
   * @return values中字段isDownloading. 0-无任务 1-正在下载
   */
  public static native ContentValues isFileDownloading(long taskId);

  /**
   * 判断文件是否正在上传
   * 
   * @param taskId
   * @return 0-无任务 1-正在上传
   */
  public static native ContentValues isFileUploading(long taskId);

  /**
   * 初始化n9filetransport组件。
   * 
   * @param siteId
   *          站点id
   * @param uploadThreadMaxCount
   *          上传线程最大数量
   * @param downloadThreadMaxCount
   *          下载线程最大数量
   * @param logDir
   *          日志路径
   * @return 返回值0：成功。
   */
  public static native long fsInit(int siteId, int uploadThreadMaxCount,
      int downloadThreadMaxCount, String logDir);

  /**
   * 去初始化n9filetransport组件，释放资源
   * 
   * @return 返回值0：成功, -1:失败, 1：未初始化。
   */
  public static native long fsUnInit();

  public interface FSSecretKeyCallBack {
    void callBack(int result);
  }

  /**
   * Completion is reported through the callback passed in, not through fsSecretKeyCallBack.
   */
  public static native long fsLoginComplete(String url, FSSecretKeyCallBack callBack);

  /**
   * 获取下载链接
   * 
   * @param moduleChannel 上传模式， 0-云盘，1-支持频道
   * @param pubToken 云盘为公共令牌, 频道为复合号
   */
  public static native ContentValues fsGetDownloadUrl(String fileUrl, String moduleChannel,
      long pubToken);

  /**
   * 解密下载url
   */
  public static native ContentValues fsDecryptDownloadUrl(String secretUrl);

  /**
   * url转为secret的url
   * 
   * @param fileUrl
   * @return 正常为: 1-errorCode 0表示无错, 其它值表示有错, 2-secretUrl
   */
  public static native ContentValues fsSecretDownloadUrl(String fileUrl);

}
