package com.cydelix.cbremotecontrollerv2.sdk;

import android.app.Application;
import android.content.Context;

import com.cydelix.common.bean.ConfInfoEntity;
import com.cydelix.common.bean.user.ConferenceStatusCallback;

/**
 * Entry point of the remote-control SDK, obtained through
 * QSRemoteControlCreator.getRemoteControlSDK().
 */
public interface IQSRemoteControlSDK {
    /**
     * 初始化遥控器SDK，不连接WS，需要自己通过joinConferenceWithParameters()方法加入会议
     *
     * @param application application
     * @param appKey      SDKKey
     * @return true-初始化成功, false-初始化失败
     */
    boolean initSdk(Application application, String appKey);

    /**
     * 初始化遥控器SDK，连接WS，无需调用joinConferenceWithParameters()方法加入会议
     *
     * @param application application
     * @param appKey      SDKKey
     * @return true-初始化成功, false-初始化失败
     */
    boolean initSdkEx(Application application, String appKey);

    /**
     * 遥控器SDK注销
     *
     * @return true-注销成功, false-注销失败
     */
    boolean unInitSdk();

    /**
     * 添加监听器
     *
     * @param qsRemoteControlListener 监听器
     */
    void addListener(QSRemoteControlListener qsRemoteControlListener);

    /**
     * 移除监听器
     *
     * @param qsRemoteControlListener 监听器
     */
    void removeListener(QSRemoteControlListener qsRemoteControlListener);

    /**
     * 移除所有监听器
     */
    void removeAll();

    /**
     * 上传本地日志
     */
    void uploadLocalLog();

    /**
     * 上传本地日志
     *
     * @param conferenceId 会议号
     * @param pCode        p码
     * @param conName      终端名称
     * @param boxId        遥控器号
     */
    void uploadLocalLog(long conferenceId, String pCode, String conName, String boxId);

    /**
     * 设置语言种类
     *
     * @param language 语言类型
     */
    void setLanguage(Context currentContext, QSRemoteControlSDKConstants.Language language);

    /**
     * 挂起自己绑定的遥控器
     *
     * @param context context
     */
    void joinConference(Context context);

    /**
     * 加入该遥控器会议.
     *
     * @param info 加入会议信息，包含遥控器号、名称等信息
     */
    void joinConferenceWithParameters(Context currentContext, ConferenceInfo info);

    /**
     * 获取当前会议的所有信息
     */
    ConfInfoEntity getConfInfoFromSP(Context context);

    /**
     * 获取会议断链情况
     *
     * @param context context
     * @return true-正常退出 ， false-断链
     */
    boolean getExitStatus(Context context);

    /**
     * 设置会议退出情况
     *
     * @param context context
     * @param status  true-正常挂会 ， false-断链
     */
    void setExitStatus(Context context, boolean status);

    /**
     * 绑定遥控器
     *
     * @param context 上下文
     * @param boxId   遥控器号
     * @param status  遥控器链接状态
     * @param isBind  遥控器是否绑定
     */
    void bindBox(Context context, String boxId, int status, boolean isBind);

    /**
     * 获取遥控器会议状态的接口
     *
     * @param source      1表示从遥控详情进入，0表示从遥控器列表进入
     * @param boxId       遥控器号
     * @param terminalIp  ip地址
     * @param productType 0表示后台遥控器，1表示麦洛克
     */
    void getConferenceStatus(int source, String boxId, String terminalIp, final int productType, final ConferenceStatusCallback callback);
}
