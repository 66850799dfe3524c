/*
 * Reports an audio device plug event by pairing an action code with the affected device lists.
 * action starts as PLUG_OUT, and the constructor stores any int without checking it.
 */
package com.cydelix.common.bean.cmd2015;

import java.io.Serializable;

public class RCRespAudioDeviceChanged implements Serializable {
    public static final int PLUG_OUT = 0;
    public static final int PLUG_IN = 1;
    public int action = PLUG_OUT;// 0:out 1:in

    public ModelAudioDeviceBean audios;

    public RCRespAudioDeviceChanged() {
    }

    public RCRespAudioDeviceChanged(int action, ModelAudioDeviceBean audios) {
        this.action = action;
        this.audios = audios;
    }
}
