/*
 * Defines the participant setting entries, each pairing a ParticipantSettingType code with an icon
 * and a string resource inside one SettingDialogEntity.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.utils

import com.cydelix.cbremotecontrollerv2.sdk.impl.R
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.entity.SettingDialogEntity

/**
 * Each constant builds its entity once, when the enum class is initialized, so every use of a
 * constant shares that single instance.
 */
enum class ParticipantSettingEnum(val value: SettingDialogEntity) {
    /**
     * SPEAKER, OUT, CHANGE_NAME, DEVICES, PIN and UNPIN use type NORMAL (0); only the three camera
     * entries use JUMP (1).
     */
    SPEAKER(SettingDialogEntity(ParticipantSettingType.NORMAL.value, R.mipmap.attendeelist_cell_set_speaker, R.string.conference_participant_set_speaker)),
    OUT(SettingDialogEntity(ParticipantSettingType.NORMAL.value, R.mipmap.attendeelist_cell_kickout, R.string.conference_participant_out_conf)),
    CHANGE_NAME(SettingDialogEntity(ParticipantSettingType.NORMAL.value, R.mipmap.attendeelist_cell_kickout, R.string.conference_participant_change_name)),
    DEVICES(SettingDialogEntity(ParticipantSettingType.NORMAL.value, R.mipmap.attendeelist_cell_other_device, R.string.conference_participant_other_device)),
    /**
     * The three CAMERA entries share the same type and icon and differ only in their title string.
     */
    CAMERA(SettingDialogEntity(ParticipantSettingType.JUMP.value, R.mipmap.attendeelist_cell_camera, R.string.conference_participant_camera_derection_title)),
    CAMERA1(SettingDialogEntity(ParticipantSettingType.JUMP.value, R.mipmap.attendeelist_cell_camera, R.string.conference_participant_camera_derection_title1)),
    CAMERA2(SettingDialogEntity(ParticipantSettingType.JUMP.value, R.mipmap.attendeelist_cell_camera, R.string.conference_participant_camera_derection_title2)),
    /**
     * PIN and UNPIN share one icon and differ only in their string.
     */
    PIN(SettingDialogEntity(ParticipantSettingType.NORMAL.value, R.mipmap.attendeelist_cell_pin, R.string.conference_participant_pin)),
    UNPIN(SettingDialogEntity(ParticipantSettingType.NORMAL.value, R.mipmap.attendeelist_cell_pin, R.string.conference_participant_un_pin))
}
