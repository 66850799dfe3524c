package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;

/**
 * The text shown when the box ends the control session with an exit code.
 */
public class ExitCode {

    public static String getExitCodeStr(Context context, long code) {
        // The code is passed as the string's format argument; it is not mapped to a separate text
        // per code.
        return context.getString(R.string.control_exit_code_text, code);
    }
}
