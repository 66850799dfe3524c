/*
 * Builds the rows of a settings list dialog in a RecyclerView, with each row's look and click
 * handling chosen from its entity's type. The adapter holds the list and gives every ViewHolder
 * the same callback. On bind, the shared views are first reset, then the icon, title and handlers
 * are set for the row's type. Toggle rows store their new state in entity.type before calling
 * back, and device rows put the chosen action in entity.title. A tap on the audio icon first runs
 * resetAudioImg, which may flip entity.audioType and the icon depending on the current user's
 * role.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter

import android.support.v7.widget.RecyclerView
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.ToggleButton
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController
import com.cydelix.cbremotecontrollerv2.sdk.impl.R
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.entity.SettingDialogEntity
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.ParticipantSettingType
import com.cydelix.common.bean.CUserRole
import com.cydelix.library.view.ToastUtils
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented

class ParticipantDialogAdapter(
    list: ArrayList<SettingDialogEntity>,
    private var itemClickListener: (SettingDialogEntity) -> Unit
) : RecyclerView.Adapter<ParticipantDialogAdapter.ViewHolder>() {

    /**
     * Points at the caller's list without copying it, and is swapped out by setList.
     */
    private var localList = list

    /**
     * The callback comes from the adapter, so every row reports clicks to one handler.
     */
    class ViewHolder(itemView: View, private var itemClickListener: (SettingDialogEntity) -> Unit) :
        RecyclerView.ViewHolder(itemView) {

        fun bind(entity: SettingDialogEntity) {
            // Rows are recycled, so these views are hidden on every bind; otherwise a reused row
            // could keep the remove text or the more image from an earlier device row.
            val outTextView = itemView.findViewById<TextView>(R.id.conference_participant_item_outtv)
            outTextView.visibility = View.GONE
            val moreImage = itemView.findViewById<ImageView>(R.id.conference_participant_item_more)
            moreImage.visibility = View.GONE
            val audioImage = itemView.findViewById<ImageView>(R.id.conference_participant_item_audio)
            audioImage.visibility = View.GONE

            //Icon
            if (entity.icon != null) {
                val iconImage = itemView.findViewById<ImageView>(R.id.conference_participant_item_icon_iv)
                iconImage.setImageDrawable(itemView.context.resources.getDrawable(entity.icon!!))
                iconImage.visibility = View.VISIBLE
            } else {
                val iconImage = itemView.findViewById<ImageView>(R.id.conference_participant_item_icon_iv)
                iconImage.visibility = View.GONE
            }

            //Title
            // On device rows a title of 1 or 2 is an action code set below, not a string resource id.
            if (entity.title != null && !(entity.type == ParticipantSettingType.OTHER_DEVICE.value && (entity.title == 1 || entity.title == 2))) {
                val titleView = itemView.findViewById<TextView>(R.id.conference_participant_item_tv)
                // For non-device rows, title is used as a string resource id.
                titleView.text = itemView.context.resources.getText(entity.title!!)
            }

            //Listener
            if (entity.type == ParticipantSettingType.NORMAL.value || entity.type == ParticipantSettingType.JUMP.value) {
                val button = itemView.findViewById<ToggleButton>(R.id.conference_participant_item_button)
                button.visibility = View.GONE
                // NORMAL and JUMP rows respond to a tap anywhere on the row.
                itemView.setOnClickListener {
                    itemClickListener.invoke(entity)
                }
            } else if (entity.type == ParticipantSettingType.CHECKED.value || entity.type == ParticipantSettingType.UNCHECKED.value) {
                val button = itemView.findViewById<ToggleButton>(R.id.conference_participant_item_button)
                button.visibility = View.VISIBLE
                // The toggle's state is read from the type, so CHECKED shows as on.
                button.isChecked = entity.type == ParticipantSettingType.CHECKED.value
                button.setOnClickListener {
                    // The toggle has already flipped when this runs, so the type stores the new
                    // state; for example, tapping an UNCHECKED row makes isChecked true and the
                    // type becomes CHECKED.
                    entity.type =
                        if (button.isChecked) ParticipantSettingType.CHECKED.value else ParticipantSettingType.UNCHECKED.value
                    itemClickListener.invoke(entity)
                }
                // Only the toggle should react, not the row around it.
                itemView.setClickable(false)
            } else if (entity.type == ParticipantSettingType.OTHER_DEVICE.value) {
                val iconImage = itemView.findViewById<ImageView>(R.id.conference_participant_item_icon_iv)
                iconImage.visibility = View.GONE

                if (!TextUtils.isEmpty(entity.audioName)) {
                    val titleView = itemView.findViewById<TextView>(R.id.conference_participant_item_tv)
                    // When present, the audio name replaces any title text set above.
                    titleView.text = entity.audioName
                }
                // On device rows, icon holds the audio state image, and the left icon stays
                // hidden.
                if (entity.icon != null) {
                    audioImage.visibility = View.VISIBLE
                    audioImage.setImageDrawable(itemView.context.resources.getDrawable(entity.icon!!))
                } else {
                    audioImage.visibility = View.GONE
                }

                // When canShowOut is null, the more image stays hidden from the reset at the top
                // of bind.
                if (entity.canShowOut != null) {
                    if (entity.canShowOut!!) {
                        moreImage.visibility = View.VISIBLE
                    } else {
                        moreImage.visibility = View.GONE
                    }
                }
                // Tapping more swaps the more and audio images for the remove text, which stays
                // shown until the row is bound again.
                moreImage.setOnClickListener {
                    outTextView.visibility = View.VISIBLE
                    moreImage.visibility = View.GONE
                    audioImage.visibility = View.GONE
                }
                outTextView.setOnClickListener {
                    entity.title = 1 // 通过title来传递踢出的类型
                    itemClickListener.invoke(entity)
                }
                audioImage.setOnClickListener {
                    if (entity.audioType != null) {
                        // resetAudioImg runs before the callback, so the callback may already see
                        // the flipped audioType. The callback still fires when resetAudioImg
                        // returns early.
                        resetAudioImg(audioImage, entity.audioType!!, entity)
                    }
                    entity.title = 2 // 通过title来传递静音的类型
                    itemClickListener.invoke(entity)
                }
                itemView.isClickable = false
            }
        }

        /**
         * Does nothing if there is no current user, if the user is blocked by the sync rule (a
         * toast is shown), or if a non-master user targets someone else's id.
         */
        private fun resetAudioImg(audioImg: ImageView, status: Int, entity: SettingDialogEntity) {
            //是否可以操作：同步状态下非master不可操作；非master只能操作自己
            val currentUser =
                QSRemoteController.getInstance().currentUserFromList ?: return
            if (QSRemoteController.getInstance().currentConfInfo != null && QSRemoteController.getInstance().currentConfInfo.isSync && !CUserRole.isMaster(currentUser.userRole)) {
                ToastUtils.showToast(audioImg.context, R.string.conference_participant_tip_open_sync)
                return
            }

            if (!CUserRole.isMaster(currentUser.userRole) && currentUser.userId != entity.id) {
                return
            }

            // Each known status maps to its paired value and image; for example, status 3 sets the
            // microphone image and audioType 1. Statuses with no branch change nothing.
            when (status) {
                1 -> {
                    audioImg.setImageResource(R.mipmap.attendeelist_cell_micro_mute)
                    entity.audioType = 2
                }
                2, 3 -> {
                    audioImg.setImageResource(R.mipmap.attendeelist_cell_micro)
                    entity.audioType = 1
                }
                4 -> {
                    audioImg.setImageResource(R.mipmap.attendeelist_cell_phone_mute)
                    entity.audioType = 5
                }
                5, 6 -> {
                    audioImg.setImageResource(R.mipmap.attendeelist_cell_phone)
                    entity.audioType = 4
                }
            }
        }
    }

    /**
     * Replaces the whole list and redraws every row, with no item-level diffing.
     */
    fun setList(list: ArrayList<SettingDialogEntity>) {
        localList = list
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflate =
            LayoutInflater.from(parent.context).inflate(R.layout.conference_participant_dialog_item_layout, parent, false)
        // Each holder gets the adapter's callback once, when it is created, not on every bind.
        return ViewHolder(inflate, itemClickListener)
    }

    override fun getItemCount(): Int {
        return localList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(localList[position])
    }


}
