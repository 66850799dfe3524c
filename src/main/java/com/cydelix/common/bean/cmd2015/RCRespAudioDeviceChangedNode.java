/*
 * Flattens a ModelAudioDev into a serializable node. It copies the device's index and name and
 * packs its capture and playback abilities into the type bitmask.
 */
package com.cydelix.common.bean.cmd2015;

import com.cydelix.common.bean.hardware.ModelAudioDev;

import java.io.Serializable;

public class RCRespAudioDeviceChangedNode implements Serializable {
    public int type = 0;// capture_mask 0x01;playback_mask 0x02
    public String index;
    public String name;

    public RCRespAudioDeviceChangedNode(ModelAudioDev modelAudioDev) {
        index = modelAudioDev.getIndex();
        name = modelAudioDev.getDevName();
        type = 0;
        // Each bit is ORed in on its own, so a device with both abilities gets 0x01 | 0x02 = 0x03,
        // and one with neither keeps 0.
        if (modelAudioDev.isHasCapture()) {
            type = type | 0x01;
        }
        if (modelAudioDev.isHasPlayBack()) {
            type = type | 0x02;
        }
    }
}
