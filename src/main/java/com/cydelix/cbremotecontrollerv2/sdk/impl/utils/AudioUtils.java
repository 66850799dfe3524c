package com.cydelix.cbremotecontrollerv2.sdk.impl.utils;

import android.content.Context;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.library.view.ToastUtils;

/**
 * Whether the current user may mute or unmute a user (himself when user is null): with the
 * meeting's sync on only a master may, a non-master only his own audio, and a user the leader
 * muted is unmuted only by a master.
 */
public class AudioUtils {

    public static boolean canMute(Context context, RCModelExtendUser currentUser, RCModelExtendUser user) {
        // Without a current user, nothing may be muted or unmuted.
        if (currentUser == null) {
            return false;
        }
        boolean isMaster = CUserRole.isMaster(currentUser.getUserRole());
        ModelConferenceConfig config = QSRemoteController.getInstance().getCurrentConfInfo();
        // Shows a toast as a side effect, so canCancelMute shows the same toast when it refuses.
        if (config != null && config.isSync() && !isMaster) {
            ToastUtils.showToast(context, R.string.conference_participant_tip_open_sync);
            return false;
        }
        // A master may act on anyone; anyone else only on himself (null user or the same id).
        return isMaster || user == null || user.getUserId() == currentUser.getUserId();
    }

    public static boolean canCancelMute(Context context, RCModelExtendUser currentUser, RCModelExtendUser user) {
        if (!canMute(context, currentUser, user)) {
            return false;
        }
        // A null user means the current user.
        RCModelExtendUser target = user == null ? currentUser : user;
        // A user the leader muted is unmuted only by a master.
        return CUserRole.isMaster(currentUser.getUserRole())
                || !RCModelExtendUser.AudioStatus.isAudioMuteByLeader(target.getAudioStatus());
    }

    public static boolean canCancelMute(Context context, RCModelExtendUser currentUser) {
        return canCancelMute(context, currentUser, null);
    }
}
