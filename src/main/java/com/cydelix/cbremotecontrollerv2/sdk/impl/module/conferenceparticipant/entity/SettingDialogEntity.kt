package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.entity

/**
 * One row of the participant dialog.
 * type: a ParticipantSettingType value; icon: a drawable id; title: a string id (the adapter also
 * uses it to pass the kind of click on a device row); id: the user or video group id; audioType,
 * audioName, canShowOut: the other-device rows.
 */
data class SettingDialogEntity(
    var type: Int,
    var icon: Int?,
    var title: Int?,
    var id: Long? = null,
    var audioType: Int? = null,
    var audioName: String? = null,
    var canShowOut: Boolean? = null
)
