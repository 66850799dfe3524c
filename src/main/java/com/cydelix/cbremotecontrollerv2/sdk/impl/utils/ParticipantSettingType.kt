/*
 * Gives each setting row kind an Int code from 0 to 4, which is passed into SettingDialogEntity.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.utils

enum class ParticipantSettingType(val value: Int) {
    NORMAL(0),
    JUMP(1),
    UNCHECKED(2),
    CHECKED(3),
    OTHER_DEVICE(4),
}
