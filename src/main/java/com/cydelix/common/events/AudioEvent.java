/*
 * Audio event keyed by one of two type strings; its constructors take type first and set the
 * inherited type and data fields directly.
 */
package com.cydelix.common.events;

public class AudioEvent<T> extends BaseEvent<T> {

    public static final String syncAudioDevPlugInStateChange = "syncAudioDevPlugInStateChange";
    public static final String SYNC_AUDIO_MIC_ENHANCE = "sync_audio_mic_enhance";

    public AudioEvent(String type) {
        this.type = type;
    }

    public AudioEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

}
