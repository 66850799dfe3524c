/*
 * Builds the action menu shown for one conference participant, handles clicks on its rows, and
 * turns two incoming JSON commands into EventBus events. showParticipantDialog picks rows from the
 * viewer's role and the clicked user's type, and collects that user's camera group ids. It hands
 * those ids to getParticipantDialogClick through the dialog's click lambda. Camera and
 * other-device rows call changeList to swap the open dialog's title and rows in place. Remove,
 * rename, presenter and pin rows send a command through the fragment, then dismiss the dialog.
 * Video orientation is read from QSRemoteController.getOrientationById and sent back through the
 * fragment.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl

import android.text.TextUtils
import com.google.gson.reflect.TypeToken
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.entity.SettingDialogEntity
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.ChangeNameDialog
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.ParticipantDialog
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.ParticipantSettingEnum
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.ParticipantSettingType
import com.cydelix.common.bean.CUserRole
import com.cydelix.common.bean.ptz.CMediaType
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation
import com.cydelix.common.bean.user.RCModelExtendUser
import com.cydelix.common.events.AttendeeListChangeEvent
import com.cydelix.common.events.PreviewInfoListEvent
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter
import com.cydelix.common.websocket.util.CJSONIOStream
import com.cydelix.common.websocket.util.CRCCommandWrapper
import com.cydelix.library.view.ToastUtils
import org.greenrobot.eventbus.EventBus

/**
 * The master's participant menu: the rows ParticipantListDialog.getRoleDialogShow offers, as
 * ParticipantDialog items; null when none applies.
 */
object Injector {
    fun showParticipantDialog(fragment: ConferenceParticipantFragment, user: RCModelExtendUser): ParticipantDialog? {
        val current = fragment.currentUser
        // Being the viewer requires a known current user, so a null currentUser never counts as
        // self.
        val isSelf = current != null && current.userId == user.userId
        val isShare = CMediaType.isShareType(user.mediaType)
        // Offering presenter starts from the viewer's rights: master, speaker, or the user whose
        // id matches lastBoxMasterId.
        var speaker = current != null && (CUserRole.isMaster(current.userRole) || CUserRole.isSpeaker(current.userRole)
                || current.userId == QSRemoteController.getInstance().lastBoxMasterId)
        var out = current != null && CUserRole.isMaster(current.userRole) && !isSelf
        // Renaming is open to a master viewing someone who is neither client type 13 nor a share
        // stream, and to any viewer looking at their own row.
        var change = (current != null && CUserRole.isMaster(current.userRole) && user.userClientType != 13L && !isShare) || isSelf
        var devices = false
        // The !! holds because isSelf is only true when current is non-null; a non-master cannot
        // make themselves presenter.
        if (isSelf && !CUserRole.isMaster(current!!.userRole)) speaker = false
        if (CUserRole.isSpeaker(user.userRole)) speaker = false
        // For client type 13, a non-zero mcuSuperior removes the presenter row, and a zero one
        // adds the devices row instead; renaming is never offered.
        if (user.userClientType == 13L) {
            if (user.mcuSuperior != 0L) speaker = false else devices = true
            change = false
        }
        val groups = ArrayList<Long>()
        // A share stream gets one pin row for its own groupId and loses presenter, remove and
        // rename.
        if (isShare) {
            groups.add(user.groupId)
            speaker = false; out = false; change = false
        } else {
            // Camera groups are taken in index order, skipping groupId 0; a null cameraList adds
            // none.
            user.cameraList?.sortedBy { it.index }?.forEach { if (it.groupId != 0L) groups.add(it.groupId) }
        }
        val list = ArrayList<SettingDialogEntity>()
        if (speaker) list.add(ParticipantSettingEnum.SPEAKER.value.copy())
        if (out) list.add(ParticipantSettingEnum.OUT.value.copy())
        if (change) list.add(ParticipantSettingEnum.CHANGE_NAME.value.copy())
        if (devices) list.add(ParticipantSettingEnum.DEVICES.value.copy())
        // Pin rows are unnumbered for a single group and 1-based otherwise. With groups [7, 9],
        // createPin gets (7, 1) and (9, 2), giving pin1/pin2 or un_pin1/un_pin2 as checkLock
        // reports.
        groups.forEachIndexed { i, id -> list.add(createPin(fragment.checkLock(id), id, if (groups.size == 1) 0 else i + 1)) }
        // Camera rows appear only for another user's non-share row, and only with exactly one or
        // two groups. Three or more groups get pin rows but no camera rows.
        if (!isShare && !isSelf) {
            if (groups.size == 1) list.add(ParticipantSettingEnum.CAMERA.value.copy())
            if (groups.size == 2) list.addAll(listOf(ParticipantSettingEnum.CAMERA1.value.copy(), ParticipantSettingEnum.CAMERA2.value.copy()))
        }
        if (list.isEmpty()) return null
        var dialog: ParticipantDialog? = null
        // The lambda reads the captured variable when a row is clicked, after the assignment, so
        // dialog!! relies on the constructor not invoking it.
        dialog = ParticipantDialog(fragment.context, user.userName, list) { getParticipantDialogClick(fragment, it, user, groups, dialog!!) }
        return dialog
    }
}

fun getParticipantDialogClick(
    fragment: ConferenceParticipantFragment,
    entity: SettingDialogEntity,
    user: RCModelExtendUser,
    list: ArrayList<Long>,
    dialog: ParticipantDialog
) {
    // Rows are matched by their title resource id, so each branch must use the same id the row was
    // built with.
    when(entity.title) {
        R.string.conference_participant_out_conf -> {
            CLogCatAdapter.i("getParticipantDialogClick", "remove, userId: ${user.userId}")
            fragment.kickoutConfUserCommand(user.userId)
            dialog.dismiss()
        }
        R.string.conference_participant_change_name -> {
            CLogCatAdapter.i("getParticipantDialogClick", "change name, userName: ${user.userName}, userId: ${user.userId}")
            ChangeNameDialog.getDialogShow(fragment, user.userName, user.userId).show()
            dialog.dismiss()
        }
        R.string.conference_participant_set_speaker -> {
            CLogCatAdapter.i("getParticipantDialogClick", "set as presenter, userId: ${user.userId}")
            fragment.setRoleTypeCommand(user.userId)
            dialog.dismiss()
        }
        R.string.conference_participant_other_device -> {
            CLogCatAdapter.i("getParticipantDialogClick", "check all terminals")
            // The dialog stays open; its rows are replaced by the child device list.
            createOtherDevice(user, dialog)
        }
        // Each camera branch checks the group count, so a stale row cannot index past the list.
        // title1 maps to list[0] and title2 to list[1].
        R.string.conference_participant_camera_derection_title -> {
            if (list.size == 1) {
                navigationToCameraSet(fragment, user, list[0], dialog)
            }
        }
        R.string.conference_participant_camera_derection_title1 -> {
            if (list.size == 2) {
                navigationToCameraSet(fragment, user, list[0], dialog)
            }
        }
        R.string.conference_participant_camera_derection_title2 -> {
            if (list.size == 2) {
                navigationToCameraSet(fragment, user, list[1], dialog)
            }
        }
        // entity.id carries the groupId set by navigationToCameraSet. A stored message is reused
        // so its horizontal flag is kept, and only isVertical follows whether the row is now
        // CHECKED. The dialog stays open for further toggles.
        R.string.conference_participant_camera_derection_ver -> {
            if (entity.id == null) {
                return
            }
            var changeMsg = QSRemoteController.getInstance().getOrientationById(user.userId, entity.id!!)
            if (changeMsg == null) {
                changeMsg = RCModelChangeConfSomeOneVideoOrientation()
                changeMsg.userId = user.userId
                changeMsg.userVideoGroupId = entity.id!!
            }
            changeMsg.isVertical = entity.type == ParticipantSettingType.CHECKED.value
            fragment.changeSomeoneVideoOrientation(changeMsg)
        }
        // Mirrors the vertical branch, changing only isHorizontal and keeping the stored vertical
        // flag.
        R.string.conference_participant_camera_derection_hor -> {
            if (entity.id == null) {
                return
            }
            var changeMsg = QSRemoteController.getInstance().getOrientationById(user.userId, entity.id!!)
            if (changeMsg == null) {
                changeMsg = RCModelChangeConfSomeOneVideoOrientation()
                changeMsg.userId = user.userId
                changeMsg.userVideoGroupId = entity.id!!
            }
            changeMsg.isHorizontal = entity.type == ParticipantSettingType.CHECKED.value
            fragment.changeSomeoneVideoOrientation(changeMsg)
        }
        // All six pin labels make the same lockOrUnLock call with the row's groupId. The label
        // only shows checkLock's state at the time the menu was built.
        R.string.conference_participant_pin,
        R.string.conference_participant_pin1,
        R.string.conference_participant_pin2,
        R.string.conference_participant_un_pin,
        R.string.conference_participant_un_pin1,
        R.string.conference_participant_un_pin2 -> {
            if (entity.id == null) {
                return
            }
            CLogCatAdapter.i("getParticipantDialogClick", "pin or unPin, groupId: ${entity.id}")
            fragment.lockOrUnLock(entity.id!!)
            dialog.dismiss()
        }
        // These branches match titles equal to the plain numbers 1 and 2 rather than string
        // resource ids.
        1 -> { // remove
            fragment.kickoutConfUserCommand(user.userId)
            dialog.dismiss()
        }
        2 -> { // change audio state
            changeAudioStatus(fragment, user)
        }
    }
}

/**
 * Shows one group's orientation switches inside the open dialog, checked according to the message
 * stored for this user and group.
 */
private fun navigationToCameraSet(
    fragment: ConferenceParticipantFragment,
    user: RCModelExtendUser,
    groupId: Long,
    dialog: ParticipantDialog
) {
    // Both switches start unchecked when nothing is stored for the user and group.
    var verStatus = ParticipantSettingType.UNCHECKED.value
    var horStatus = ParticipantSettingType.UNCHECKED.value
    val changeMsg = QSRemoteController.getInstance().getOrientationById(user.userId, groupId)
    if (changeMsg != null) {
        if (changeMsg.isHorizontal) {
            horStatus = ParticipantSettingType.CHECKED.value
        }
        if (changeMsg.isVertical) {
            verStatus = ParticipantSettingType.CHECKED.value
        }
    } else {
        val newChangeMsg = RCModelChangeConfSomeOneVideoOrientation()
        newChangeMsg.userId = user.userId
        newChangeMsg.userVideoGroupId = groupId
    }
    val dataList = ArrayList<SettingDialogEntity>()
    // Horizontal comes first, then vertical. Each row carries groupId as its id so the click
    // handler can find the group's message.
    dataList.add(SettingDialogEntity(horStatus, null, R.string.conference_participant_camera_derection_hor, groupId))
    dataList.add(SettingDialogEntity(verStatus, null, R.string.conference_participant_camera_derection_ver, groupId))
    dialog.changeList(fragment.getString(R.string.conference_participant_camera_derection_title), dataList)
}

/**
 * Type 0 gives the unnumbered label, 1 the first-camera label, and any other value the
 * second-camera label. isPin switches to the unpin wording; the icon is the same in every case.
 */
fun createPin(isPin: Boolean, groupId: Long, type: Int): SettingDialogEntity {
    return if (isPin) {
        when (type) {
            0 -> SettingDialogEntity(
                ParticipantSettingType.NORMAL.value,
                R.mipmap.attendeelist_cell_pin,
                R.string.conference_participant_un_pin,
                groupId
            )
            1 -> SettingDialogEntity(
                ParticipantSettingType.NORMAL.value,
                R.mipmap.attendeelist_cell_pin,
                R.string.conference_participant_un_pin1,
                groupId
            )
            else -> SettingDialogEntity(
                ParticipantSettingType.NORMAL.value,
                R.mipmap.attendeelist_cell_pin,
                R.string.conference_participant_un_pin2,
                groupId
            )
        }
    } else {
        when (type) {
            0 -> SettingDialogEntity(
                ParticipantSettingType.NORMAL.value,
                R.mipmap.attendeelist_cell_pin,
                R.string.conference_participant_pin,
                groupId
            )
            1 -> SettingDialogEntity(
                ParticipantSettingType.NORMAL.value,
                R.mipmap.attendeelist_cell_pin,
                R.string.conference_participant_pin1,
                groupId
            )
            else -> SettingDialogEntity(
                ParticipantSettingType.NORMAL.value,
                R.mipmap.attendeelist_cell_pin,
                R.string.conference_participant_pin2,
                groupId
            )
        }
    }
}

fun createOtherDevice(clickUser: RCModelExtendUser, dialog: ParticipantDialog) {
    // The title gets the child count appended; three children give the title followed by "(3)".
    val title = dialog.context.getString(R.string.conference_participant_other_device_title) + "(${clickUser.childList.size})"
    val dataList = ArrayList<SettingDialogEntity>()
    clickUser.childList.forEach { user ->
        dataList.add(createOtherDeviceItem(user))
    }
    dialog.changeList(title, dataList)
}

fun createOtherDeviceItem(itemUser: RCModelExtendUser): SettingDialogEntity {
    // Status 0 gives no icon and 1 a microphone. 2 and 3 give a muted microphone, 4 a phone, and 5
    // and 6 a muted phone. Any other status gives 0 rather than null.
    var audioRes: Int? = when (itemUser.audioStatus) {
        0L -> null
        1L -> R.mipmap.attendeelist_cell_micro
        2L, 3L -> R.mipmap.attendeelist_cell_micro_mute
        4L -> R.mipmap.attendeelist_cell_phone
        5L, 6L -> R.mipmap.attendeelist_cell_phone_mute
        else -> 0
    }
    val currentUser = QSRemoteController.getInstance().currentUserFromList
    // Operations on child devices are enabled only for a master, and only while isMeetingEnter is
    // false.
    val isEnableAllOperation = currentUser != null && CUserRole.isMaster(currentUser.userRole) && !QSRemoteController.getInstance().isMeetingEnter
    // The raw audio status goes into the row as an Int beside the icon, so the row can tell muted
    // from unmuted without the icon.
    return SettingDialogEntity(ParticipantSettingType.OTHER_DEVICE.value, audioRes, null, itemUser.userId, itemUser.audioStatus.toInt(), itemUser.userName, isEnableAllOperation)
}

/**
 * Toggles a participant's microphone. Nothing happens when the current user is unknown.
 */
fun changeAudioStatus(fragment: ConferenceParticipantFragment, clickUser: RCModelExtendUser) {
    var myUser = QSRemoteController.getInstance().currentUserFromList
    if (myUser != null) {
        val conferenceConfig = QSRemoteController.getInstance().currentConfInfo
        // When the conference is in sync mode, only a master may change audio; others get a toast
        // and nothing is sent.
        if (conferenceConfig != null &&
            conferenceConfig.isSync &&
            !CUserRole.isMaster(myUser.userRole)) {
            ToastUtils.showToast(fragment.context, R.string.conference_participant_tip_open_sync)
            return
        }
        var isSuccess = false
        // Only a master, or the user acting on themselves, can toggle audio. Any other click is
        // ignored without feedback.
        if (CUserRole.isMaster(myUser.userRole) || myUser.userId == clickUser.userId) {
            // A muted user is unmuted, anyone else is muted. The participant list is refreshed
            // only when the fragment reports the command was sent.
            if (RCModelExtendUser.AudioStatus.isAudioMute(clickUser.audioStatus)) {
                isSuccess = fragment.sendUnMuteAudioCommand(clickUser.userId)
                if (isSuccess) {
                    // menu local update
                    QSRemoteController.getInstance().participantListAdapter.notifyDataSetChanged()
                }
            } else {
                isSuccess = fragment.sendMuteAudioCommand(clickUser.userId)
                if (isSuccess) {
                    // menu local update
                    QSRemoteController.getInstance().participantListAdapter.notifyDataSetChanged()
                }
            }
        }
    }
}

fun onAttendeeListChangeCommand(json: String) {
    // Gson needs the anonymous TypeToken to keep the generic ArrayList<RCModelExtendUser> type
    // when parsing the wrapper.
    val result = CJSONIOStream.analyzeJSONStringGT(json, object: TypeToken<CRCCommandWrapper<ArrayList<RCModelExtendUser>>>(){}.type) as CRCCommandWrapper<ArrayList<RCModelExtendUser>>
    // Subscribers get the parsed user list tagged ATTENDEE_LIST_CHANGE.
    val attendeeListChangeEvent = AttendeeListChangeEvent(result.commandData, "ATTENDEE_LIST_CHANGE")
    EventBus.getDefault().post(attendeeListChangeEvent)
}

fun onQueryPreviewInfoCommand(json: String) {
    // Null or empty input returns before parsing, so no event is posted.
    if (TextUtils.isEmpty(json)) {
        return
    }
    val result = CJSONIOStream.analyzeJSONStringGT(json, object: TypeToken<CRCCommandWrapper<RCRespCurrentPageInfo>>(){}.type) as CRCCommandWrapper<RCRespCurrentPageInfo>
    // The parsed page info is posted tagged PREVIEW_INFO for subscribers.
    val previewInfoListEvent = PreviewInfoListEvent(result.commandData, "PREVIEW_INFO")
    EventBus.getDefault().post(previewInfoListEvent)
}
