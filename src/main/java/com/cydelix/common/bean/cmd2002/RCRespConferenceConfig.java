/*
 * Converts conference settings between ModelConferenceConfig and a JSON form in which each flag is
 * an int, 1 for true and 0 for false. The constructor encodes a model into these ints.
 * getModelConferenceConfigFromValue decodes them back onto a given or new model, and convertBool
 * treats only 1 as true.
 */
package com.cydelix.common.bean.cmd2002;

import com.google.gson.annotations.SerializedName;
import com.cydelix.common.bean.ModelConferenceConfig;

import java.io.Serializable;

/**
 * Description: 会议配置返回参数实体类
 */
public class RCRespConferenceConfig implements Serializable{


  @SerializedName("ConfMute")
  private int confMute = 0;

  @SerializedName("VideoMeetingMode")
  private int confMode = 0;

  @SerializedName("ConfSync")
  private int confSync = 0;

  @SerializedName("ConfSign")
  private int confSign = 0;

  @SerializedName("ConfLock")
  private int confLock = 0;

  @SerializedName("EnableRelieveMute")
  private int enableRelieveMute = 0;

  @SerializedName("AutoSync")
  private int autoSync = 0;

  @SerializedName("isNeedJoinConfAlertPop")
  private int isNeedJoinConfAlertPop = 0;

  @SerializedName("JoinConfAlertPopUserCountLimit")
  private int JoinConfAlertPopUserCountLimit=-1;

  public RCRespConferenceConfig(ModelConferenceConfig modelConferenceConfig) {
    confMute = modelConferenceConfig.isMute() ? 1 : 0;
    // autoSync comes from the model's video count limit flag.
    autoSync = modelConferenceConfig.isConfVideoCountLimit() ? 1 : 0;
    confSync = modelConferenceConfig.isSync() ? 1 : 0;
    confMode = 0;
    confLock = modelConferenceConfig.isConfLocked() ? 1 : 0;
    confSign = modelConferenceConfig.isSign() ? 1 : 0;
    enableRelieveMute = modelConferenceConfig.isEnableRelieveMute() ? 1 : 0;
    isNeedJoinConfAlertPop = modelConferenceConfig.isNeedJoinConfAlertPop() ? 1 : 0;
    JoinConfAlertPopUserCountLimit = modelConferenceConfig.getJoinConfAlertPopUserCountLimit();
  }

  /**
   * Writes the decoded values onto the passed model and returns that same object, or a new
   * ModelConferenceConfig when null is passed. Settings this method does not touch keep their
   * earlier values on the passed model.
   */
  public ModelConferenceConfig getModelConferenceConfigFromValue(
      ModelConferenceConfig modelConferenceConfigTemp) {

    if (null == modelConferenceConfigTemp) {
      modelConferenceConfigTemp = new ModelConferenceConfig();
    }

    modelConferenceConfigTemp.setMute(convertBool(confMute));
    modelConferenceConfigTemp.setSyncMode(convertBool(confSync));
    modelConferenceConfigTemp.setConfLocked(convertBool(confLock));
    modelConferenceConfigTemp.setSignMode(convertBool(confSign));
    modelConferenceConfigTemp.setEnableRelieveMute(convertBool(enableRelieveMute));

    // This is the only place the video count limit is set, and it can only be set to true, when
    // both ints are 1. Otherwise the model keeps its value. For example, confSync=1 with
    // autoSync=0 leaves it unchanged.
    if (confSync == 1 && autoSync == 1) {
      modelConferenceConfigTemp.setConfVideoCountLimit(true);
    }

    // Passed as the raw int without convertBool, so any value received, such as 2, reaches the
    // model as is.
    modelConferenceConfigTemp.setNeedJoinConfAlertPop(isNeedJoinConfAlertPop);
    modelConferenceConfigTemp.setJoinConfAlertPopUserCountLimit(JoinConfAlertPopUserCountLimit);

    return modelConferenceConfigTemp;
  }

  /**
   * Any value other than exactly 1, including 2 or -1, decodes as false.
   */
  private boolean convertBool(int value) {

    return value == 1;
  }

}
