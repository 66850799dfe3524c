/*
 * Carries one user's audio selection in model messages. The JSON keys are fixed by the
 * SerializedName annotations, so renaming the Java fields leaves the Gson output unchanged.
 * isValid rejects a non-positive user id, and a PSTN type with no number, and isVoip checks for
 * type 0.
 */
package com.cydelix.common.bean.ptz;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 * 音频选择实体类，用于model通信
 */

public class RCModelAudioSelector implements Serializable {
    /**
     * 音频会议类型
     */
    public class CAudioType {
        //默认值
        public static final long AUDIO_TYPE_NONE = -1;
        //VoIP
        public static final long AUDIO_TYPE_VOIP = 0;
        //PSTN
        public static final long AUDIO_TYPE_PSTN = 1;
    }

    // 用户的ID
    @SerializedName("UserID")
    protected long mUserID = 0;
    // 音频类型
    @SerializedName("AudioType")
    protected long mAudioType = 0;
    // 音频的状态
    @SerializedName("AudioStatus")
    protected long mAudioStatus = 0;
    // PSTN号码
    @SerializedName("Param")
    protected String mParam = null;

    public long getmUserID() {
        return mUserID;
    }

    public void setmUserID(long mUserID) {
        this.mUserID = mUserID;
    }

    public long getmAudioType() {
        return mAudioType;
    }

    public void setmAudioType(long mAudioType) {
        this.mAudioType = mAudioType;
    }

    public long getmAudioStatus() {
        return mAudioStatus;
    }

    public void setmAudioStatus(long mAudioStatus) {
        this.mAudioStatus = mAudioStatus;
    }

    public String getmParam() {
        return mParam;
    }

    public void setmParam(String mParam) {
        this.mParam = mParam;
    }

    /**
     * Example: user 12 with type 1 and a null or empty param returns false; user 12 with type -1
     * and a null param returns true, because only PSTN needs a number; user 0 fails whatever the
     * type.
     */
    public boolean isValid() {
        if (0 >= mUserID) {
            //1. 用户ID异常处理
            return false;
        } else if (CAudioType.AUDIO_TYPE_PSTN == mAudioType &&
                (null == mParam || mParam.isEmpty())
                ) {
            //2. 如果是PSTN，但是PSTN号码为空/null
            return false;
        }
        return true;

    }


    public boolean isVoip() {
        // mAudioType starts at 0, so a freshly built object reports VoIP until a different type is
        // set.
        return getmAudioType() == CAudioType.AUDIO_TYPE_VOIP;
    }

}
