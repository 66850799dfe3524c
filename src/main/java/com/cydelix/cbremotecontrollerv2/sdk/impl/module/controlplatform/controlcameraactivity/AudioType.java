/*
 * Integer audio codes in three separate groups: which audio sources a user may select, which audio
 * type a user picks, and the user's current audio with who applied any mute.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

public class AudioType {

    public static final int USER_CAN_SELECT_CALL_AND_NET = 0;

    public static final int USER_CAN_SELECT_CALL = 1;

    public static final int USER_CAN_SELECT_NET = 2;

    public static final int USER_CAN_SELECT_NET_AND_LOCAL = 3;


    /**
     * These values reuse 0 and 1 from the group above, and 5 from the group below, so a code only
     * means something together with the group it is read from.
     */
    public static final int USER_WILL_CHOOSE_AUDIO_TYPE_NET = 0;

    public static final int USER_WILL_CHOOSE_AUDIO_TYPE_CALL_PHONE = 1;

    public static final int USER_WILL_CHOOSE_AUDIO_TYPE_HANG_UP = 5;


    public static final int USER_CURRENT_AUDIO_NULL = 0;

    public static final int USER_CURRENT_AUDIO_NET = 1;

    public static final int USER_CURRENT_AUDIO_NET_MUTE_FOR_MYSELF = 2;

    public static final int USER_CURRENT_AUDIO_NET_MUTE_FOR_COMPERE = 3;

    public static final int USER_CURRENT_AUDIO_CALL = 4;

    public static final int USER_CURRENT_AUDIO_CALL_MUTE_FOR_MYSELF = 5;

    public static final int USER_CURRENT_AUDIO_CALL_MUTE_FOR_COMPERE = 6;
}
