package com.sellelor.uc.base.file;

import android.content.ContentValues;

import com.sellelor.uc.base.file.util.LogUtil;

public class FileTransportP2P {
  private static final String TAG = FileTransportP2P.class.getSimpleName();

  static {
    // Loads the library when the class is first touched, so any native P2P call has it ready;
    // FileTransportFS loads it again in its own init.
    System.loadLibrary("filetransport");
  }

  /**
   * p2p传输进度回调
   * 
   * 传输类型(传输文件成功值为1,失败为0x80)
   * 
   * 0-传输中，1-成功，2-本地错误，3-网络错误，4-服务端文件不存在，5-文件不存在 7-秘钥过期
   * 
   */
  public static interface P2PTransportCallBack {
    public void callBack(long taskId, short result, int percent, int level, String fileName);
  }

  /**
   * P2P初始化
   * 
   * @param userId
   *          自己用户ID
   * @param serverIp
   *          服务器IP
   * @param port
   *          服务器端口
   * @param logPath
   *          日志路径
   * @return 0-初始化成功 1-未开始传输 其他错误
   */
  public static native long p2pInit(long userId, String serverIp, int port, String logPath);

  public static native void p2pUnInit();

  /**
   * 启动点对点传送文件
   *
   * @param destUserId
   *          接收文件用户ID
   * @param fileId
   *          文件ID(图片ID)
   * @param fileSize
   *          文件大小
   * @param filePath
   *          文件路径
   * @param fileType
   *          文件类型(1-图片，2-语音，3-小视频， 4-大视频)
   * @param aesKey
   *          aeskey
   * @param sendType
   *          0x00-点对点聊天 0x01-群聊 0x02-语音短信 0x03-单聊背景 0x04-群别背景
   * @param extId
   *          对应消息ID
   * @return
   */
  public static native long p2pStartSendFile(long destUserId, long fileId, long fileSize,
      String filePath, short fileType, String aesKey, short sendType, String strExtId, long extId);

  /**
   * 启动点对点下载文件
   * 
   * @param callBack
   *          需要进行调用java的java静态方法进行回调(fileservice.java)
   * @param fileId
   *          // 文件ID
   * @param strSrcUserId
   *          // 下载文件用户ID
   * @param localUri
   *          // 本地文件路径
   * @param fileSize
   *          // 文件大小
   * @param offset
   *          // 偏移值
   * @param mode
   *          // 新建模式 0-从文件开始 1-继续
   * @param fileUri
   *          // 文件路径
   * @param fileType
   *          // 文件类型，用来计算aes（登陆时去设置的）
   * @param strExtId
   *          // 对应消息ID
   * @param sendId
   *          // 对应聊天消息
   * @return 内部下载任务ID
   */
  public static native ContentValues p2pStartReceiveFile(long callBack, long fileId, String fileUri,
      String localUri, long fileSize, long offset, byte mode, String strSrcUserId, short fileType,
      String strExtId, long sendId);

  /**
   * 取消点对点传送文件
   * 
   * @param sendid
   *          //发送ID
   * @return 0-取消成功
   */
  public static native long p2pStopSendFile(long sendid);

  /**
   * 取消点对点下载文件
   * 
   * @param sendid
   *          //下载ID;
   * @return 0-取消成功
   */
  public static native long p2pStopReceiveFile(long sendid);

  /**
   * 判断压缩文件(<120K)是有效的图片,语音,如果是视频则是原来文件
   * 
   * @param filePath
   *          //文件路径
   * @return 'type':0-其他，1-图片，2-语音，3-小视频， 4-大视频, 'width':如果是图片或者视频则显示分辨率
   */
  public static native ContentValues p2pAnalyzeFile(String filePath);

  /**
   * p2p传输进度回调
   * 
   * 传输类型(传输文件成功值为1,失败为0x80)
   * 
   * 0-传输中，1-成功，2-本地错误，3-网络错误，4-服务端文件不存在，5-文件不存在 7-秘钥过期
   * 
   */
  public static void p2pCallBack(long taskId, short result, int percent, int level,
      String fileName) {
    // Looks up in the receive registry only, so send progress that reuses this path is logged as
    // not found unless registered via put.
    P2PTransportCallBack callBack =
        FileTransportManager.instance().getP2pDownloadTask(Long.valueOf(taskId));
    if (callBack != null) {
      callBack.callBack(taskId, result, percent, level, fileName);
    } else {
      LogUtil.w(TAG, "p2pCallBack->callBack not found, taskId = " + taskId + ", localSavePath = "
          + fileName + ", status = " + result + ", percent = " + percent);
    }
  }

}
