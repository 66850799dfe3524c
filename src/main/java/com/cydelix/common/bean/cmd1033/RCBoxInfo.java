/*
 * Holds box details for a conference: conference and user ids, box id, a version number, a version
 * code and name, audio input and output as strings, a nested ModelAudioDeviceBean and a mic
 * enhancement flag. Every field has a plain getter and setter with no checks. toString joins all
 * of them into one line.
 */
package com.cydelix.common.bean.cmd1033;

import com.cydelix.common.bean.cmd2015.ModelAudioDeviceBean;

import java.io.Serializable;

public class RCBoxInfo implements Serializable {
    private long conferenceId;
    private long userId;
    private String boxId;
    /**
     * Defaults to 2, so an instance that never calls setVersion still reports 2. This field is
     * separate from versionCode and versionName, which start at 0 and null.
     */
    private int version = 2;
    private String audioOutput;
    private String audioInput;
    private int versionCode;
    private String versionName;
    /**
     * The accessors expose this field without the m prefix, as getModelAudioDeviceBean and
     * setModelAudioDeviceBean. The prefixed name appears only in toString.
     */
    private ModelAudioDeviceBean mModelAudioDeviceBean;
    private boolean audioMicEnhance; //机顶盒是否启用硬件增强

    public long getConferenceId() {
        return conferenceId;
    }

    public void setConferenceId(long conferenceId) {
        this.conferenceId = conferenceId;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public String getBoxId() {
        return boxId;
    }

    public void setBoxId(String boxId) {
        this.boxId = boxId;
    }

    public int getVersion() {
        return version;
    }

    public void setVersion(int version) {
        this.version = version;
    }

    public String getAudioOutput() {
        return audioOutput;
    }

    public void setAudioOutput(String audioOutput) {
        this.audioOutput = audioOutput;
    }

    public String getAudioInput() {
        return audioInput;
    }

    public void setAudioInput(String audioInput) {
        this.audioInput = audioInput;
    }

    public int getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(int versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public ModelAudioDeviceBean getModelAudioDeviceBean() {
        return mModelAudioDeviceBean;
    }

    public void setModelAudioDeviceBean(ModelAudioDeviceBean modelAudioDeviceBean) {
        mModelAudioDeviceBean = modelAudioDeviceBean;
    }

    public boolean isAudioMicEnhance() {
        return audioMicEnhance;
    }

    public void setAudioMicEnhance(boolean audioMicEnhance) {
        this.audioMicEnhance = audioMicEnhance;
    }

    @Override
    public String toString() {
        // Lists all ten fields, but not in declaration order: the version fields come before the
        // audio strings, and the nested bean comes last. String fields are wrapped in single
        // quotes, so a null boxId prints as boxId='null'. The nested bean prints through its own
        // toString, or as null.
        return "RCBoxInfo{" +
                "conferenceId=" + conferenceId +
                ", userId=" + userId +
                ", boxId='" + boxId + '\'' +
                ", version=" + version +
                ", versionCode=" + versionCode +
                ", versionName='" + versionName + '\'' +
                ", audioOutput='" + audioOutput + '\'' +
                ", audioInput='" + audioInput + '\'' +
                ", audioMicEnhance=" + audioMicEnhance +
                ", mModelAudioDeviceBean=" + mModelAudioDeviceBean +
                '}';
    }
}
