package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

/**
 * The text shown when the box refuses to set the user's audio (its result code).
 */
public class SelectVoiceErrorCode {

    public static String getErrorStr(Context context, int code) {
        // The code fills the string's format argument. Every code shares one text.
        return context.getString(R.string.control_select_voice_error_text, code);
    }
}
