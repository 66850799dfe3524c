/*
 * Serializable snapshot of one conference's settings. meetingMode packs mode flags into bits:
 * isVideo tests bit 1, isSync tests 2, isMax tests 4 and isSign tests 8. The per-mode setters
 * change single bits, while setMeetingMode replaces the whole value. propChangeType names which
 * property changed, using the nested enum's values, and starts null.
 */
package com.cydelix.common.bean;

import java.io.Serializable;

public class ModelConferenceConfig implements Serializable {
    private long userId;// 用户id
    private long confStatus;// 会议状态
    private long isConfDataReady;// 会议数据是否就绪
    private ConfPropertyChangeType propChangeType;
    private long networkQuality;
    private boolean confLocked;
    /**
     * Bit field, not a single mode id; 0 means no flag is set.
     */
    private int meetingMode = 0; // 默认非视频会议模式
    private String confTitle = "";// 会议标题
    private boolean isUserDataReady = false; // 判断用户信息是否已就绪
    private boolean mute = false;
    private boolean enableRelieveMute = false;
    private boolean isConfVideoCountLimit = false; // 是否是超过限制的视频会议
    /**
     * Stored as an int but read as a boolean: isNeedJoinConfAlertPop is true only for exactly 1,
     * so 0, 2 or -1 all read as false.
     */
    private int isNeedJoinConfAlertPop = 1; // 1:需要入会提示 其他:不需要 默认为1(需要)
    /**
     * Public, so it can be written directly as well as through setJoinConfAlertPopUserCountLimit;
     * both paths only assign.
     */
    public int JoinConfAlertPopUserCountLimit = 15; // 入会提示的参会人数设置
    public enum ConfPropertyChangeType {
        none,
        networkQuality,
        userDataReady,
        confTitle,
        confDataReady,
        confStatus,
        confLocked,
        conferMuteStatus
    }

    public int getMeetingMode() {
        return meetingMode;
    }

    public void setNormalMode(boolean value){
        if(value){
            // Anding with 0 clears every flag (video, sync, max and sign alike), and passing false
            // leaves the mode untouched.
            meetingMode = meetingMode & 0 ;
        }
    }

    /**
     * 设置会议模式
     */
    public void setVideoMode(boolean value){
        if(value){
            // Only sets bit 1; passing false does nothing, so clearing video needs setNormalMode
            // or setMeetingMode.
            meetingMode = meetingMode | 1 ;
        }
    }

    /**
     * 设置会议模式
     */
    public void setSyncMode(boolean value){
        if(value){
            // Example: mode 1 becomes 1 | 2 = 3; passing false on 3 gives 3 & ~2 = 1, leaving the
            // other bits intact.
            meetingMode = meetingMode | 2 ;
        }else{
            meetingMode = meetingMode & (~2) ;
        }
    }

    /**
     * 设置会议模式
     */
    public void setSignMode(boolean value){
        if(value){
            // Example: mode 3 becomes 3 | 8 = 11, after which isVideo, isSync and isSign all
            // return true and isMax returns false.
            meetingMode = meetingMode | 8 ;
        }else{
            meetingMode = meetingMode & (~8) ;
        }
    }

    public boolean isMute() {
        return mute;
    }

    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /**
     * 判断当前模式是否是视频会议模式
     */
    public boolean isVideo(){
        return 1 == (meetingMode & 1) ;
    }

    /**
     * 判断当前模式是否是音频同步
     */
    public boolean isSync(){
        return 2 == (meetingMode & 2) ;
    }

    /**
     * 判断当前模式是否是文档签署
     */
    public boolean isSign(){
        return 8 == (meetingMode & 8) ;
    }

    /**
     * 判断当前设置的会议是否为最大用户数模式
     */
    public boolean isMax(){
        // No per-mode setter here sets bit 4; it can only arrive through setMeetingMode.
        return 4 == (meetingMode & 4) ;
    }

    public ConfPropertyChangeType getPropChangeType() {
        return propChangeType;
    }

    public void setPropChangeType(ConfPropertyChangeType propChangeType) {
        this.propChangeType = propChangeType;
    }

    public String getConfTitle() {
        return confTitle;
    }

    public boolean isConfLocked() {
        return confLocked;
    }

    public void setConfLocked(boolean locked) {
        confLocked = locked;
    }

    public boolean isEnableRelieveMute() {
        return enableRelieveMute;
    }

    public void setEnableRelieveMute(boolean enableRelieveMute) {
        this.enableRelieveMute = enableRelieveMute;
    }

    public void setMeetingMode(int meetingMode) {
        this.meetingMode = meetingMode;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getConfStatus() {
        return confStatus;
    }

    public void setConfStatus(long confStatus) {
        this.confStatus = confStatus;
    }

    public void setConfTitle(String confTitle) {
        this.confTitle = confTitle;
    }

    public boolean isConfVideoCountLimit() {
        return isConfVideoCountLimit;
    }

    public void setConfVideoCountLimit(boolean confVideoCountLimit) {
        isConfVideoCountLimit = confVideoCountLimit;
    }

    public boolean isNeedJoinConfAlertPop() {
        return isNeedJoinConfAlertPop == 1;
    }

    public void setNeedJoinConfAlertPop(int needJoinConfAlertPop) {
        isNeedJoinConfAlertPop = needJoinConfAlertPop;
    }

    public int getJoinConfAlertPopUserCountLimit() {
        return JoinConfAlertPopUserCountLimit;
    }

    public void setJoinConfAlertPopUserCountLimit(int joinConfAlertPopUserCountLimit) {
        JoinConfAlertPopUserCountLimit = joinConfAlertPopUserCountLimit;
    }
}
