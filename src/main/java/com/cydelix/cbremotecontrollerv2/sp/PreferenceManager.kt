/*
 * Singleton preference store, opened on first use with ControllerApplication.context, which must
 * already be set.
 */
package com.cydelix.cbremotecontrollerv2.sp

import com.cydelix.cbremotecontrollerv2.ControllerApplication

object PreferenceManager : PreferenceHelper() {

    private const val SP_NAME = "controller_common_sp"

    init {
        init(ControllerApplication.context, SP_NAME)
    }

}
