/*
 * Feeds a list dialog with one row per participant, showing each name and an audio icon picked
 * from that participant's audio status. Each row reads the current user from the fragment. A
 * master gets a more icon that reveals a removal text, and a master or the row's own user can tap
 * the audio icon to toggle mute. Mute, unmute and removal go through the fragment's command
 * methods. Only when such a method returns true does the row update its icon and stored status,
 * then refresh the controller's participant list adapter or dismiss the dialog.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.HardListDialog;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class HardDialogAdapter extends BaseAdapter {
    private ConferenceParticipantFragment fragment;
    private HardListDialog dialog;
    public Context context;
    public List<RCModelExtendUser> dataList;


    public HardDialogAdapter(ConferenceParticipantFragment fragment, HardListDialog dialog,
                             List<RCModelExtendUser> dataList) {
        this.fragment = fragment;
        this.dialog = dialog;
        // Taken once at construction from the fragment, so the fragment must already have a
        // context; every row is inflated with it.
        this.context = fragment.getContext();
        this.dataList = dataList;
    }


    @Override
    public int getCount() {
        // A null list counts as empty, so the dialog shows no rows.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns null for a null or empty list; otherwise the position must be in range.
        if (dataList == null || dataList.size() == 0)
            return null;
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position serves as the id, so ids shift when the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on each call, so the listeners and visibility set below belong
        // to this row alone.
        convertView = LayoutInflater.from(context).inflate(R.layout.adapter_conference_hard_devices_list, null);
        final RCModelExtendUser info = dataList.get(position);
        TextView nameTxt = (TextView) convertView.findViewById(R.id.conference_participant_list_name_text);
        final TextView outTv = (TextView) convertView.findViewById(R.id.out_conf_text);
        final ImageView audioImg = (ImageView) convertView.findViewById(R.id.img_audio);
        ImageView moreImg = (ImageView) convertView.findViewById(R.id.img_more);
        // Read each time a row is bound; the audio listener's permission check uses this captured
        // value.
        final RCModelExtendUser user = fragment.getCurrentUser();
        if (user != null) {
            boolean isMaster = CUserRole.isMaster(user.getUserRole());
            // Without the master role the more icon keeps its layout image and gets no listener,
            // so the removal text is never shown for that user.
            if (isMaster) {
                moreImg.setImageResource(R.mipmap.attendeelist_cell_more);
                moreImg.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        outTv.setVisibility(View.VISIBLE);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
            }
        }
        nameTxt.setText(info.getUserName());
        // The status is cast to int before matching: 1 shows the microphone, 2 and 3 the muted
        // microphone, 4 the phone, 5 and 6 the muted phone, 0 disables the icon, and any other
        // value leaves the layout image.
        switch ((int) info.getAudioStatus()) {
            case 0:
                audioImg.setEnabled(false);
                break;
            case 1:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_micro);
                break;
            case 2:
            case 3:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_micro_mute);
                break;
            case 4:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_phone);
                break;
            case 5:
            case 6:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_phone_mute);
                break;
        }
        audioImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no current user the tap is only tracked.
                if (user == null) {
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // In sync mode a non-master gets a tip and cannot toggle anyone; this role check
                // reads the user from the fragment again.
                if (QSRemoteController.getInstance().getCurrentConfInfo() != null &&
                        QSRemoteController.getInstance().getCurrentConfInfo().isSync()
                        && !CUserRole.isMaster(fragment.getCurrentUser().getUserRole())) {
                    ToastUtils.showToast(context, R.string.conference_participant_tip_open_sync);
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // A master may toggle any row, and a participant only their own row; any other tap
                // is only tracked.
                if (CUserRole.isMaster(user.getUserRole()) || user.getUserId() == info.getUserId()) {
                    // The row's current status picks the command: a muted row is sent unmute, any
                    // other row is sent mute.
                    boolean isMute = RCModelExtendUser.AudioStatus.isAudioMute(info.getAudioStatus());
                    if (isMute) {
                        if (fragment.sendUnMuteAudioCommand(info.getUserId())) {
                            resetAudioImg(audioImg, info, false);
                            // The local icon and status change only after the command reports
                            // success, and the main participant list is then refreshed so it shows
                            // the same state.
                            QSRemoteController.getInstance().getParticipantListAdapter().notifyDataSetChanged();
                        }
                    } else {
                        if (fragment.sendMuteAudioCommand(info.getUserId())) {
                            resetAudioImg(audioImg, info, true);
                            QSRemoteController.getInstance().getParticipantListAdapter().notifyDataSetChanged();
                        }
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        outTv.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // On success the dialog closes and the removal text is hidden again; on failure
                // both stay as they are.
                if (fragment.kickoutConfUserCommand(info.getUserId())) {
                    dialog.dismiss();
                    outTv.setVisibility(View.GONE);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    /**
     * Flips the icon and stored status between the pairs 1 and 2, and 4 and 5. For example, a
     * status of 4 becomes 5 and shows the muted phone icon. Statuses 3 and 6, and any other value,
     * leave both the icon and the status unchanged.
     */
    private void resetAudioImg(ImageView audioImg, RCModelExtendUser info, boolean isMute) {
        switch ((int) info.getAudioStatus()) {
            case 1:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_micro_mute);
                info.setAudioStatus(2);
                break;
            case 2:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_micro);
                info.setAudioStatus(1);
                break;
            case 4:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_phone_mute);
                info.setAudioStatus(5);
                break;
            case 5:
                audioImg.setImageResource(R.mipmap.attendeelist_cell_phone);
                info.setAudioStatus(4);
                break;
        }
    }
}
