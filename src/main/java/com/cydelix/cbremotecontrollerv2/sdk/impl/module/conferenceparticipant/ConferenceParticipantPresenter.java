/*
 * Presenter for the conference participant screen: it keeps the participant list, the on-screen
 * preview list and the turn-page layout in step with the server and the view. start() registers
 * for EventBus and either queries the server over WSUtil or reuses the state cached in
 * QSRemoteController. Each incoming event stores its data in a field or in QSRemoteController and
 * then calls handleData, which snapshots the user list and rebuilds everything on a worker thread.
 * A Handler loop, started by the first finished rebuild, repaints the view every interval
 * milliseconds until stop() clears it. UI edits change reqUpdateTurnPageList, ShowOrHideButton
 * compares it with oriReqUpdateTurnPageList to show or hide the publish area, and
 * sendSyncTurnpagepreviewlistCmd pushes it to the server.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.bean.CMediaShareStatus;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageMedia;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageList;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageListMedia;
import com.cydelix.common.bean.cmd1044.RCModelUserChangeToRc;
import com.cydelix.common.bean.cmd11.RCReqRoleChanged;
import com.cydelix.common.bean.cmd2022.RCModelUserConnectState;
import com.cydelix.common.bean.cmd26.RCReqManualTurnPage;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageList;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageListMedia;
import com.cydelix.common.bean.cmd44.RCModelUserChange;
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.bean.user.RCModelUser;
import com.cydelix.common.events.AdminEvent;
import com.cydelix.common.events.AttendeeListChangeEvent;
import com.cydelix.common.events.ChangeNameEvent;
import com.cydelix.common.events.ConferenceClearVideoEvent;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.events.PreviewInfoListEvent;
import com.cydelix.common.events.SingChangeEvent;
import com.cydelix.common.events.UserStateChangeEvent;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.CopyBeanUtil;
import com.cydelix.common.utils.JsonUtils;
import com.cydelix.common.utils.PinyinUtils;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.common.websocket.util.CRCCommandRespWrapper;
import com.cydelix.library.view.ToastUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Listens to user actions from the UI, retrieves the data and updates
 * the UI as required.
 */
public class ConferenceParticipantPresenter implements ConferenceParticipantContract.Presenter {

    /**
     * Used for string resources and toasts in syncConfOrNot, the conference-info handler and the
     * share-entry builders.
     */
    private Context mContext;
    @SuppressWarnings("unused")
    private final PreconferenceRepository mPreconferenceRepository;
    /**
     * The view that every result is pushed to; the constructor hands this presenter to it through
     * setPresenter, so the view can call back before start() runs.
     */
    private final ConferenceParticipantContract.ConferenceParticipantView mConferenceParticipantView;


    /**
     * Only wires the view and repository; no event registration or server query happens until
     * start() is called.
     */
    public ConferenceParticipantPresenter(Context context,
                                          ConferenceParticipantContract.ConferenceParticipantView conferenceParticipantView,
                                          PreconferenceRepository preconferenceRepository) {
        mContext = context;
        mConferenceParticipantView = conferenceParticipantView;
        mConferenceParticipantView.setPresenter(this);
        mPreconferenceRepository = preconferenceRepository;
    }

    /**
     * Last turn-page list received from the server (or taken from QSRemoteController when
     * offline); handleDataThread reads its previews to seed both request copies, and
     * addToTurnPageList looks groups up in it.
     */
    private RCRespTurnPageList trunPageList;
    /**
     * Current page as last reported by the server; it supplies layout, interval, auto-turn flag
     * and the previews shown in handleDataThread, and its preview count bounds doLock.
     */
    private RCRespCurrentPageInfo currentPageInfo;
    /**
     * Working copy of the turn-page request that UI actions edit and
     * sendSyncTurnpagepreviewlistCmd sends; volatile because handleDataThread replaces it from a
     * worker thread while the main thread reads it.
     */
    private volatile RCReqUpdateTurnPageList reqUpdateTurnPageList = QSRemoteController.getInstance().getReqUpdateTurnPageList();
    /**
     * Baseline copy of the request as last rebuilt from server data; ShowOrHideButton diffs the
     * working copy against it, reverReqObj restores from it, and getNowLayout reads its layout.
     */
    private volatile RCReqUpdateTurnPageList oriReqUpdateTurnPageList = QSRemoteController.getInstance().getOriReqUpdateTurnPageList();
    /**
     * Set by handleDataThread on each rebuild: me is the entry whose user id matches the join
     * state, master and speaker are the last entries with those roles; each is then moved to the
     * front of the user list.
     */
    private RCModelExtendUser me = null;
    private RCModelExtendUser master = null;
    private RCModelExtendUser speaker = null;

    @Override
    public RCReqUpdateTurnPageList getReqUpdateTurnPageList() {
        return this.reqUpdateTurnPageList;
    }

    public void setReqUpdateTurnPageList(
            RCReqUpdateTurnPageList reqUpdateTurnPageList) {
        this.reqUpdateTurnPageList = reqUpdateTurnPageList;
    }

    @Override
    public RCReqUpdateTurnPageList getOriReqUpdateTurnPageList() {
        return this.oriReqUpdateTurnPageList;
    }

    public void setOriReqUpdateTurnPageList(
            RCReqUpdateTurnPageList oriReqUpdateTurnPageList) {
        this.oriReqUpdateTurnPageList = oriReqUpdateTurnPageList;
    }

    @Override
    public RCRespTurnPageList getTrunPageList() {
        return this.trunPageList;
    }

    public void setTrunPageList(RCRespTurnPageList trunPageList) {
        this.trunPageList = trunPageList;
    }

    @Override
    public RCRespCurrentPageInfo getCurrentPageInfo() {
        return this.currentPageInfo;
    }

    public void setCurrentPageInfo(RCRespCurrentPageInfo currentPageInfo) {
        this.currentPageInfo = currentPageInfo;
    }

    @Override
    public boolean addShareStoreUser(RCModelExtendUser user) {
        if (!shareUserList.contains(user)) {
            shareUserList.add(user);
            return true;
        }
        return false;
    }

    @Override
    public boolean removeShareStoreUser(RCModelExtendUser user) {
        if (shareUserList.contains(user)) {
            shareUserList.remove(user);
            return true;
        }
        return false;
    }

    /**
     * Reports the baseline layout, not the edited one, so the value reflects what the server last
     * confirmed; -10 is returned only when no baseline exists yet.
     */
    @Override
    public int getNowLayout() {
        if (oriReqUpdateTurnPageList != null) {
            return oriReqUpdateTurnPageList.getLayout();
        }
        return -10;
    }

    /**
     * Linear scan of the working request; returns the first matching entry's isTop value, or -1
     * when the request, its preview list or the group is missing.
     */
    @Override
    public int getIsTopByGroupId(long groupId) {
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (media.getGroupId() == groupId) {
                    return media.getIsTop();
                }
            }
        }
        return -1;
    }

    /**
     * Returns straight after the removal, which also keeps the for-each loop from advancing over a
     * modified list; the publish-area check then runs on the changed request.
     */
    @Override
    public boolean removeFromTurnPageList(long groupId) {
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (media.getGroupId() == groupId) {
                    reqUpdateTurnPageList.getPreviewList().remove(media);
                    showOrNotPublishArea();
                    return true;
                }
            }
        }
        return false;
    }

    //isTop 1 0
    @Override
    public boolean addToTurnPageList(long groupId, long userId, int isTop, int locked, int previewType, int sortIndex) {
        // Returns false without changing anything when no turn-page list has been received. When
        // the group is found in the server list and not yet in the request, the entry copies the
        // server's user, isTop, lock, preview type and screen index instead of the arguments;
        // otherwise an entry is appended from the arguments.
        if (trunPageList != null && trunPageList.getPreviewList() != null) {
            for (RCRespTurnPageListMedia media : trunPageList.getPreviewList()) {
                if (media.getGroupId() == groupId) {
                    RCReqUpdateTurnPageListMedia media2 = new RCReqUpdateTurnPageListMedia();
                    media2.setUserId(media.getUserId());
                    media2.setGroupId(media.getGroupId());
                    media2.setIsTop(media.getIsTop());
                    // The server model carries lock as a boolean while the request media stores 1
                    // or 0.
                    if (media.isLocked()) {
                        media2.setLocked(1);
                    } else {
                        media2.setLocked(0);
                    }
                    media2.setPreviewType(media.getPreviewType());
                    // The request's sort index is taken from the server's screen index.
                    media2.setSortIndex(media.getScreenIndex());
                    if (reqUpdateTurnPageList.getPreviewList() != null) {
                        if (!reqUpdateTurnPageList.getPreviewList().contains(media2)) {
                            reqUpdateTurnPageList.getPreviewList().add(media2);
                            showOrNotPublishArea();
                            return true;
                        }
                    }
                }
            }
            // Reached when no server entry for the group was added above; the caller's values are
            // used as they are.
            RCReqUpdateTurnPageListMedia media = new RCReqUpdateTurnPageListMedia();
            media.setUserId(userId);
            media.setGroupId(groupId);
            media.setIsTop(isTop);
            media.setLocked(locked);
            media.setPreviewType(previewType);
            media.setSortIndex(sortIndex);
            reqUpdateTurnPageList.getPreviewList().add(media);
            showOrNotPublishArea();
            return true;
        }
        return false;
    }

    /**
     * True as soon as any entry in the working request has this group id; a null request or
     * preview list counts as not containing it.
     */
    @Override
    public boolean hasContainCamera(long groupId) {
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (groupId == media.getGroupId()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void reverReqObj() {
        reqUpdateTurnPageList = new RCReqUpdateTurnPageList();
        reqUpdateTurnPageList.setAutoTurnPage(oriReqUpdateTurnPageList.isAutoTurnPage());
        reqUpdateTurnPageList.setLayout(oriReqUpdateTurnPageList.getLayout());
        reqUpdateTurnPageList.setTurnPageInterval(oriReqUpdateTurnPageList.getTurnPageInterval());
        reqUpdateTurnPageList.getPreviewList().clear();
        if (oriReqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia sourceMedia : oriReqUpdateTurnPageList.getPreviewList()) {
                RCReqUpdateTurnPageListMedia media = new RCReqUpdateTurnPageListMedia();
                media.setIsTop(sourceMedia.getIsTop());
                media.setLocked(sourceMedia.isLocked());
                media.setSortIndex(sourceMedia.getSortIndex());
                media.setPreviewType(sourceMedia.getPreviewType());
                media.setGroupId(sourceMedia.getGroupId());
                media.setUserId(sourceMedia.getUserId());
                reqUpdateTurnPageList.getPreviewList().add(media);
            }
        }
    }

    /**
     * Runs the comparison off the main thread and applies the result on it; every edit method
     * calls this after changing the working request.
     */
    private void showOrNotPublishArea() {
        new ShowOrHideButton().execute();
    }

    /**
     * Decides whether the working request differs from the baseline. Interval, layout and
     * auto-turn are checked first, then the preview count, then each preview at the same index.
     * For example, baseline layout 3 and working layout 10 gives true, so the publish area is
     * shown; identical lists give false and it is hidden.
     */
    private class ShowOrHideButton extends AsyncTask<Object, Integer, Boolean> {
        @Override
        protected Boolean doInBackground(Object... params) {
            // Both lists are cloned before comparing, so the worker reads a fixed copy while the
            // main thread may keep editing or handleDataThread may swap the fields.
            RCReqUpdateTurnPageList oriList = CopyBeanUtil.clone(oriReqUpdateTurnPageList);
            RCReqUpdateTurnPageList reqList = CopyBeanUtil.clone(reqUpdateTurnPageList);
            // If either clone is null the method falls through to false, which hides the publish
            // area.
            if (oriList != null && reqList != null) {
                if (reqList.getTurnPageInterval() != oriList.getTurnPageInterval()) {
                    return true;
                }
                if (reqList.getLayout() != oriList.getLayout()) {
                    return true;
                }
                if (reqList.isAutoTurnPage() != oriList.isAutoTurnPage()) {
                    return true;
                }
                if (reqList.getPreviewList().size() != oriList.getPreviewList().size()) {
                    return true;
                }
                for (int i = 0; i < reqList.getPreviewList().size(); i++) {
                    RCReqUpdateTurnPageListMedia reqMedia = reqList.getPreviewList().get(i);
                    // Membership is tested with contains, then the lock, isTop and sort index are
                    // compared against the baseline entry at the same position i, so a reordered
                    // list also reports a change.
                    if (!oriList.getPreviewList().contains(reqMedia)) {
                        return true;
                    } else {
                        RCReqUpdateTurnPageListMedia oriMedia = oriList.getPreviewList().get(i);
                        if (oriMedia.isLocked() != reqMedia.isLocked()) {
                            return true;
                        }
                        if (oriMedia.getIsTop() != reqMedia.getIsTop()) {
                            return true;
                        }
                        if (oriMedia.getSortIndex() != reqMedia.getSortIndex()) {
                            return true;
                        }
                    }
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean b) {
            super.onPostExecute(b);
            if (b) {
                mConferenceParticipantView.showPublishArea();
            } else {
                mConferenceParticipantView.hiddenPublishArea();
            }
        }
    }

    public RCModelExtendUser getUserFromListById(long userId) {
        return mConferenceParticipantView.getUserFromListById(userId);
    }

    public RCModelExtendUser getUserFromGridById(long userId) {
        return mConferenceParticipantView.getUserFromGridById(userId);
    }

    /**
     * Registration is guarded so repeated start() calls do not register twice. When bound, the
     * four queries only send requests; their answers arrive later as events whose handlers fill
     * the fields and call handleData. When not bound, the cached state from QSRemoteController is
     * copied in and the rebuild starts at once.
     */
    @Override
    public void start() {

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        boolean isbinded = WSUtil.getInstance().isBinded();
        if (isbinded) {
            WSUtil.getInstance().queryUserList();
            WSUtil.getInstance().queryPreviewInfo();
            WSUtil.getInstance().getTurnPagePreviewList();
            // Passing null here is a query form of the orientation command rather than a change
            // for one user.
            WSUtil.getInstance().changeSomeoneVideoOrientation(null);
        } else {
            trunPageList = QSRemoteController.getInstance().getTrunPageList();
            currentPageInfo = QSRemoteController.getInstance().getCurrentPageInfo();
            reqUpdateTurnPageList = QSRemoteController.getInstance().getReqUpdateTurnPageList();
            oriReqUpdateTurnPageList = QSRemoteController.getInstance().getOriReqUpdateTurnPageList();
            handleData();
        }
    }

    @Override
    public boolean sendSyncTurnpagepreviewlistCmd() {
        if (reqUpdateTurnPageList.isAutoTurnPage()) {
            if (reqUpdateTurnPageList.getTurnPageInterval() == 0) {
                reqUpdateTurnPageList.setTurnPageInterval(30);
            }
        }
        return WSUtil.getInstance().syncTurnPagePreviewList(reqUpdateTurnPageList);
    }

    @Override
    public boolean changeSomeoneVideoOrientation(RCModelChangeConfSomeOneVideoOrientation userInfo) {
        return WSUtil.getInstance().changeSomeoneVideoOrientation(userInfo);
    }

    @Override
    public boolean changeName(RCModelUserChange changeName) {
        return WSUtil.getInstance().changeName(changeName);
    }

    @Override
    public void stop() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        firstIn = true;
        handler.removeCallbacksAndMessages(null);
    }

    @Override
    public void dragGrid2List() {
        mConferenceParticipantView.onDragGrid2List();
    }

    @Override
    public void dragList2Grid() {
        mConferenceParticipantView.onDragList2Grid();
    }

    @Override
    public boolean scaleOne(long groupId, int isTop) {
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (groupId == media.getGroupId()) {
                    changeLayoutId(media.getIsTop());
                    if (media.getIsTop() == 0) {
                        media.setIsTop(1);
                    } else {
                        media.setIsTop(0);
                    }
                } else {
                    media.setIsTop(0);
                }
            }
            showOrNotPublishArea();
        }
        return true;
    }

    /**
     * Maps between layouts when an entry is set to or cleared from top. Setting top (old isTop 0):
     * layouts 1 to 3 add 7, so 2 becomes 9, and 4 to 7 all become 12. Clearing top: 8 to 10
     * subtract 7, so 9 becomes 2, and 11 to 13 are chosen from the server's preview count, e.g. 7
     * previews gives 5 and 3 previews gives 2. Other layouts, and a count of 0, leave the layout
     * unchanged.
     */
    private void changeLayoutId(int isTop) {
        if (reqUpdateTurnPageList == null || trunPageList == null) {
            return;
        }

        if (isTop == 0) {
            switch (reqUpdateTurnPageList.getLayout()) {
                case 1:
                case 2:
                case 3:
                    reqUpdateTurnPageList.setLayout(reqUpdateTurnPageList.getLayout() + 7);
                    break;
                case 4:
                case 5:
                case 6:
                case 7:
                    reqUpdateTurnPageList.setLayout(12);
                    break;
            }
        } else {
            switch (reqUpdateTurnPageList.getLayout()) {
                case 8:
                case 9:
                case 10:
                    reqUpdateTurnPageList.setLayout(reqUpdateTurnPageList.getLayout() - 7);
                    break;
                case 11:
                case 12:
                case 13:
                    // Reads trunPageList, the full server list, not the working request, so the
                    // count is the number of previews on the server.
                    int size = trunPageList.getPreviewList().size();
                    if (size > 12) {
                        reqUpdateTurnPageList.setLayout(7);
                    } else if (size > 9) {
                        reqUpdateTurnPageList.setLayout(6);
                    } else if (size > 6) {
                        reqUpdateTurnPageList.setLayout(5);
                    } else if (size > 4) {
                        reqUpdateTurnPageList.setLayout(4);
                    } else if (size > 3) {
                        reqUpdateTurnPageList.setLayout(3);
                    } else if (size > 2) {
                        reqUpdateTurnPageList.setLayout(2);
                    } else if (size > 1) {
                        reqUpdateTurnPageList.setLayout(1);
                    } else if (size > 0) {
                        reqUpdateTurnPageList.setLayout(0);
                    }
                    break;
            }
        }
    }


    private void scaleLayoutId() {
        if (reqUpdateTurnPageList == null || trunPageList == null) {
            return;
        }

        reqUpdateTurnPageList.getLayout();
    }

    @Override
    public boolean sendMuteAudioCommand(long userId) {
        return WSUtil.getInstance().muteAudioCommand(userId);
    }

    @Override
    public boolean sendUnMuteAudioCommand(long userId) {
        return WSUtil.getInstance().unMuteAudioCommand(userId);
    }

    @Override
    public boolean setRoleTypeCommand(long userId) {
        RCReqRoleChanged form = new RCReqRoleChanged();
        //1主席  2发言人  3 参会者  16虚拟
        form.setRoleType(2L);
        form.setUserId(userId);
        return WSUtil.getInstance().setRoleTypeCommand(form);
    }

    @Override
    public boolean kickoutConfUserCommand(long userId) {
        return WSUtil.getInstance().kickoutConfUserCommand(userId);
    }

    @Override
    public int syncConfOrNot() {
        if (QSRemoteController.getInstance().getCurrentConfInfo().isSync()) {
            if (!QSRemoteController.getInstance().getCurrentConfInfo().isConfVideoCountLimit()) {
                if (WSUtil.getInstance().closeConfSync()) {
                    return 1;
                }
            } else {
                ToastUtils.showToast(mContext, mContext.getString(R.string.conference_participant_vedio_limit_close_tip));
                return 0;
            }
        } else {
            if (WSUtil.getInstance().openConfSync()) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public int allMuteOrNot() {
        if (QSRemoteController.getInstance().getCurrentConfInfo().isMute()) {
            if (WSUtil.getInstance().unMuteAll()) {
                return 1;
            }
        } else {
            if (WSUtil.getInstance().muteAll()) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public int lockConfOrNot() {
        if (QSRemoteController.getInstance().getCurrentConfInfo().isConfLocked()) {
            if (WSUtil.getInstance().unLockConf()) {
                return 1;
            }
        } else {
            if (WSUtil.getInstance().lockConf()) {
                return 2;
            }
        }
        return 0;
    }

    @Override
    public int doLock(long groupId) {
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (media.getGroupId() == groupId) {
                    if (media.getLockedBool()) {
                        return 0;//该画面已经被锁定
                    } else {
                        if (getLockNums() == currentPageInfo.getPreviewList().size() - 1) {
                            return 2; //最多锁定页面数量-1
                        } else {
                            media.setLocked(1);
                            // The lock takes effect immediately by sending the whole working
                            // request; its boolean result is not checked.
                            sendSyncTurnpagepreviewlistCmd();
                            return 1;//锁定成功
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Counts locked entries in the working request, not the baseline, so unsent locks are
     * included.
     */
    private int getLockNums() {
        int locks = 0;
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (media.getLockedBool()) {
                    locks++;
                }
            }
        }
        return locks;
    }

    @Override
    public boolean doUnLock(long groupId) {
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (media.getGroupId() == groupId) {
                    if (!media.getLockedBool()) {
                        return false;
                    } else {
                        media.setLocked(0);
                        sendSyncTurnpagepreviewlistCmd();
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean checkLock(long groupId) {
        if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia media : reqUpdateTurnPageList.getPreviewList()) {
                if (media.getGroupId() == groupId) {
                    if (media.getLockedBool()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    @Override
    public boolean manualTurnPage(boolean action) {
        RCReqManualTurnPage page = new RCReqManualTurnPage();
        if (action) {
            page.setAction(1);
        } else
            page.setAction(2);
        return WSUtil.getInstance().manualTurnPage(page);
    }

    /**
     * First entry with the id wins; null when none matches.
     */
    private RCModelExtendUser getUserById(List<RCModelExtendUser> list, long id) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserId() == id) {
                return list.get(i);
            }
        }
        return null;
    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearVideoEventReceived(ConferenceClearVideoEvent event) {
        int type = -1;

        switch (event.getType()) {
            case "CLEAR_VIDEO":
                type = 0;
                break;
            case "SUBMIT_LAYOUT":
                type = 1;
                break;
            default:
                break;
        }

        switch (type) {
            case 0:
                // Clearing only happens when there is at least one preview; an already empty list
                // leaves the layout and view untouched. Layout -1 and auto-turn off are set on the
                // working request only, so the publish-area diff and a later send see the change.
                if (reqUpdateTurnPageList != null && reqUpdateTurnPageList.getPreviewList() != null) {
                    if (reqUpdateTurnPageList.getPreviewList().size() > 0) {
                        reqUpdateTurnPageList.getPreviewList().clear();

                        reqUpdateTurnPageList.setLayout(-1);
                        reqUpdateTurnPageList.setAutoTurnPage(false);
                        mConferenceParticipantView.clearAllVideo();
                    }
                }
                break;
            case 1:
                // The data list holds the layout at index 0, the auto-turn flag at index 1 (1
                // means on) and the interval at index 2; each element must be an Integer for the
                // casts to work.
                List<Object> list = (List<Object>) event.getData();
                boolean autoLoop;

                if ((int) list.get(1) == 1) {
                    autoLoop = true;
                } else {
                    autoLoop = false;
                }
                int turnLayout = (int) list.get(0);
                // When layout, auto-turn and interval all match the working request, the event is
                // ignored and the publish area is left as it is.
                if (reqUpdateTurnPageList.getLayout() == turnLayout && reqUpdateTurnPageList.isAutoTurnPage() == autoLoop) {
                    if (reqUpdateTurnPageList.getTurnPageInterval() == (int) list.get(2)) {
                        return;
                    }
                }

                reqUpdateTurnPageList.setAutoTurnPage(autoLoop);
                reqUpdateTurnPageList.setTurnPageInterval((int) list.get(2));
                reqUpdateTurnPageList.setLayout(turnLayout);

                // For layouts 8 to 14 the first preview is flagged as top, so one entry is always
                // marked top after such a layout is chosen; other layouts leave the top flags
                // alone.
                switch (turnLayout) {
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        if (reqUpdateTurnPageList.getPreviewList() != null) {
                            if (reqUpdateTurnPageList.getPreviewList().size() > 0) {
                                reqUpdateTurnPageList.getPreviewList().get(0).setIsTop(1);
                            }
                        }
                        break;
                }

                // The publish area is shown directly here without running the ShowOrHideButton
                // comparison.
                mConferenceParticipantView.showPublishArea();

                break;
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onAttendeeListChangeCommand(AttendeeListChangeEvent event) {

        int type = -1;

        switch (event.getType()) {
            case "ATTENDEE_LIST_CHANGE":
                type = 0;
                break;
            default:
                break;
        }

        switch (type) {
            case 0:
                // The new list is stored in QSRemoteController first, because handleData snapshots
                // the user list from there.
                ArrayList<RCModelExtendUser> users = (ArrayList<RCModelExtendUser>) event.getData();
                QSRemoteController.getInstance().setmConferenceUserList(users);
                handleData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSingChangeEvent(SingChangeEvent event) {
        int type = -1;

        switch (event.getType()) {
            case "SING_MODE_CHANGE":
                type = 0;
                break;
            case "SING_USER_CHANGE":
                type = 1;
                break;
        }

        switch (type) {
            case 0:
                // The data map must hold an Integer under "SignMode"; 1 shows the sign cover and
                // any other value hides it. Either way the stored sign user is cleared.
                Map<String, Object> signMode = (Map<String, Object>) event.getData();
                int mode = (int) signMode.get("SignMode");
                if (mode == 1) {
                    mConferenceParticipantView.showLeftSignCoverLayout(true);
                } else {
                    mConferenceParticipantView.showLeftSignCoverLayout(false);
                }
                QSRemoteController.getInstance().setNowSignUser(null);

                break;
            case 1:
                Map<String, Object> signUserId = (Map<String, Object>) event.getData();
                // The id arrives as an Integer under "SignUserId" and is passed straight to the
                // view.
                int id = (int) signUserId.get("SignUserId");
                mConferenceParticipantView.showLeftSignCoverUserLayout(true, id);
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onUserStateChange(UserStateChangeEvent event) {
        int type = -1;

        switch (event.getType()) {
            case "STATE_CHANGE":
                type = 0;
                break;
        }

        switch (type) {
            case 0:
                RCModelUserConnectState data = (RCModelUserConnectState) event.getData();
                // Only sizes this list for the tip limit below; the online/offline update goes
                // through QSRemoteController directly.
                ArrayList<RCModelExtendUser> list = QSRemoteController.getInstance().getmConferenceUserList();
                mConferenceParticipantView.getCurrentUser();
                RCModelUser user = data.getUser();
                ModelConferenceConfig conf = QSRemoteController.getInstance().getCurrentConfInfo();

                // A tip is always shown for speakers and masters; for other roles only when join
                // alerts are on and the current list is smaller than the configured limit, e.g.
                // limit 20 and 15 users shows it, 20 users does not.
                if (CUserRole.isSpeaker(user.getUserRole()) || CUserRole.isMaster(user.getUserRole())) {
                    CLogCatAdapter.i("onUserStateChange", "showTipsLayout");
                    mConferenceParticipantView.showTipsLayout(data, true);
                } else if (conf.isNeedJoinConfAlertPop() && list.size() < conf.getJoinConfAlertPopUserCountLimit()) {
                    CLogCatAdapter.i("onUserStateChange", "showTipsLayout");
                    mConferenceParticipantView.showTipsLayout(data, true);
                }


                // The user is converted by a JSON round trip so the plain user model becomes the
                // extended type that QSRemoteController stores.
                RCModelExtendUser userTemp = JsonUtils.getJson2Object(JsonUtils.object2json(data.getUser()), RCModelExtendUser.class);
                if (data.getOnLine()) {
                    QSRemoteController.getInstance().addUser(userTemp);

                } else {
                    // For an offline user every stored entry with the same id is removed except
                    // share entries, marked by firstAlapha "SHARE", and then remove(userTemp) runs
                    // on the list as well.
                    if (QSRemoteController.getInstance().getmConferenceUserList() != null) {
                        if (QSRemoteController.getInstance().getmConferenceUserList().size() > 0) {
                            for (int i = 0; i < QSRemoteController.getInstance().getmConferenceUserList().size(); i++) {
                                RCModelExtendUser temp2 = QSRemoteController.getInstance().getmConferenceUserList().get(i);
                                if (temp2.getUserId() == userTemp.getUserId()) {
                                    if (!"SHARE".equals(temp2.getFirstAlapha())) {
                                        QSRemoteController.getInstance().getmConferenceUserList().remove(i);
                                    }
                                }
                            }
                        }
                    }
                    QSRemoteController.getInstance().getmConferenceUserList().remove(userTemp);
                }
                // Rebuild after both branches so the lists reflect the join or leave.
                handleData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onChangeNameCommand(ChangeNameEvent event) {
        int type = -1;

        // Only the success case shows a tip; a failed rename gives no feedback from here.
        if ("CHANGE_NAME".equals(event.getType())) {
            type = 0;
        }
        switch (type) {
            case 0:
                RCModelUserChangeToRc toRc = (RCModelUserChangeToRc) event.getData();
                if (toRc.isChangeOk()) {
                    mConferenceParticipantView.changeNameTip();
                }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryPreviewInfoCommand(PreviewInfoListEvent event) {
        int type = -1;

        if ("PREVIEW_INFO".equals(event.getType())) {
            type = 0;
        }

        switch (type) {
            case 0:
                RCRespCurrentPageInfo respCurrentPageInfo = (RCRespCurrentPageInfo) event.getData();
                // Stored both here and in QSRemoteController so an unbound start() later can reuse
                // it.
                currentPageInfo = respCurrentPageInfo;
                QSRemoteController.getInstance().setCurrentPageInfo(currentPageInfo);
                handleData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTurnPageViewListCommand(PreviewInfoListEvent event) {
        int type = -1;

        if ("TURNPAGE_INFO".equals(event.getType())) {
            type = 0;
        }

        switch (type) {
            case 0:
                RCRespTurnPageList turnPageViewList = (RCRespTurnPageList) event.getData();
                // Stored both here and in QSRemoteController, like the current page info, before
                // the rebuild reads it.
                trunPageList = turnPageViewList;
                QSRemoteController.getInstance().setTrunPageList(turnPageViewList);
                handleData();
                break;
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendeeStateChange(PreviewInfoListEvent event) {
        int type = -1;

        if ("ATTENDEESTATE_CHANGE".equals(event.getType())) {
            type = 0;
        }

        switch (type) {
            case 0:
                RCModelExtendUser request = (RCModelExtendUser) event.getData();
                // A null payload is dropped before any tip or list update.
                if (request == null) {
                    return;
                }
                //处理tips提示
                RCModelExtendUser old = QSRemoteController.getInstance().getCurrentUserFromListById(request.getUserId());

                // A speaker tip is shown when the user was not known before, or when a known
                // user's role changed to speaker and the media share status is not 3.
                if (old == null && CUserRole.isSpeaker(request.getUserRole())) {
                    mConferenceParticipantView.showTipsLayout(request.getUserName(), 0, 3);
                }
                if (old != null && old.getUserRole() != request.getUserRole() && CUserRole.isSpeaker(request.getUserRole()) && request.getMediaShareStatus() != 3) {
                    mConferenceParticipantView.showTipsLayout(request.getUserName(), 0, 3);
                }
                ArrayList<RCModelExtendUser> conferenceUsers = QSRemoteController.getInstance().getmConferenceUserList();
                if (conferenceUsers != null) {
                    // Only the first stored entry with the same id is updated, and the loop stops
                    // there. The view is refreshed at once with the edited entry, and handleData
                    // then rebuilds the derived lists.
                    for (RCModelExtendUser temp : conferenceUsers) {
                        if (temp.getUserId() == request.getUserId()) {
                            // The downgrade case applies only to the current user when the stored
                            // role is a master role and the incoming role value is smaller; then
                            // the role is set to 16 and the id recorded, and none of the other
                            // fields are copied.
                            if (temp.getUserId() == QSRemoteController.getInstance().getCurrentUserId()
                                    && CUserRole.isMaster(temp.getUserRole())
                                    && temp.getUserRole() > request.getUserRole()) {
                                //临时主持人降级为虚拟
                                temp.setUserRole(16L);
                                QSRemoteController.getInstance().setLastBoxMasterId(temp.getUserId());
                            } else {
                                temp.setUserRole(request.getUserRole());
                                temp.setUserType(request.getUserType());
                                temp.setUserClientType(request.getUserClientType());
                                temp.setUserCustomRole(request.getUserCustomRole());
                                temp.setAudioStatus(request.getAudioStatus());
                                temp.setBoxVersion(request.getBoxVersion());
                                temp.setUmsUserId(request.getUmsUserId());
                                temp.setMultiClient(request.isMultiClient());
                                temp.setMediaShareStatus(request.getMediaShareStatus());
                                temp.setMediaName(request.getMediaName());
                                temp.setUserName(request.getUserName());
                                temp.setMcuSuperior(request.getMcuSuperior());
                                temp.setMcuDisplay(request.getMcuDisplay());
                                temp.setMcuUuid(request.getMcuUuid());
                                temp.setDesktopId(request.getDesktopId());
                                temp.setMediaId(request.getMediaId());
                                temp.setWhiteId(request.getWhiteId());
                                temp.setCameraList(request.getCameraList());
                            }
                            mConferenceParticipantView.freshList();
                            mConferenceParticipantView.showHostBtn();
                            break;
                        }
                    }
                }
                handleData();
                break;
        }
    }

    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void eventBus(ControlPlatformEvent event) {

        int type = -1;

        switch (event.getType()) {
            case "type_conf_info_change":
                type = 0;

                break;

        }
        switch (type) {
            case 0:
                if (event.getData() != null) {
                    // The payload is expected to wrap a ModelConferenceConfig; the limit tip is
                    // updated for every user before the master check.
                    CRCCommandRespWrapper respWrapper = (CRCCommandRespWrapper) event.getData();
                    ModelConferenceConfig data = (ModelConferenceConfig) respWrapper.getCommandData();
                    mConferenceParticipantView.limitCurrentShowTip(data);
                    ModelConferenceConfig reqModelConferenceConfig = QSRemoteController.getInstance().getCurrentConfInfo();
                    // Masters get no sync toast, since break leaves the switch.
                    if (CUserRole.isMaster(mConferenceParticipantView.getCurrentUser().getUserRole())) {
                        break;
                    }
                    // The incoming config is compared with the stored one, which this handler does
                    // not update; a toast is shown only when sync changed and the video count
                    // limit is off.
                    if (reqModelConferenceConfig.isSync() != data.isSync()) {
                        if (!data.isConfVideoCountLimit()) {
                            if (data.isSync()) {
                                ToastUtils.showToast(mContext,
                                        mContext.getString(R.string.conference_participant_tip_open_sync));
                            } else {
                                ToastUtils.showToast(mContext,
                                        mContext.getString(R.string.conference_participant_tip_close_sync));
                            }
                        }
                    }
                }
                break;
        }
    }


    /**
     * Runs on a worker thread; synchronized so two rebuilds started close together do not
     * interleave on the shared me/master/speaker fields. It builds a sorted user list, the list of
     * previews on the current page and fresh working and baseline requests, then swaps them into
     * the volatile fields.
     */
    private synchronized void handleDataThread() {
        List<RCModelExtendUser> showList = new ArrayList<>();
        List<RCModelExtendUser> userList = new ArrayList<>();

        ArrayList<Long> userIdTemp = new ArrayList<>();
        me = null;
        speaker = null;
        master = null;

        // The snapshot taken by handleData on the caller's thread is cloned again, so the removals
        // below never touch the list getShareByUser reads.
        List<RCModelExtendUser> data = CopyBeanUtil.clone(conferenceUserSnapshot);
        QSRemoteController.getInstance().getUserPhotoList();
        clearShareType(data);
        if (data != null) {
            if (data.size() > 0) {
                // The repaint interval follows the user count, e.g. 15 users gives 1500 ms.
                interval = getInterval(data.size());
                for (int i = 0; i < data.size(); i++) {
                    RCModelExtendUser a = data.get(i);
                    // Entries with client type 13 or a share preview type skip the duplicate
                    // check; for every other entry a repeated user id is removed and i is stepped
                    // back so the next entry is not skipped.
                    if (a.getUserClientType() == 13 || CMediaType.isShareType((int) a.getPreviewType())) {
                        //是共享或者电视墙
                    } else {
                        if (userIdTemp.contains(a.getUserId())) {
                            //重复userid
                            data.remove(i);
                            i--;
                            continue;
                        } else {
                            userIdTemp.add(a.getUserId());
                        }
                    }
                    // The id is compared as text because the join state keeps the user id as a
                    // String.
                    String userid = "" + a.getUserId();

                    if (QSRemoteController.getInstance().getJoinConfState() != null) {
                        if (QSRemoteController.getInstance().getJoinConfState().getUserID().equals(userid)) {
                            me = a;
                        }
                    }

                    if (CUserRole.isMaster(a.getUserRole())) {
                        master = a;
                    }
                    if (CUserRole.isSpeaker(a.getUserRole())) {
                        speaker = a;
                    }


                    // Regular users get a grouping key from their department, or from the first
                    // letter given by PinyinUtils for their name. Their share entries from
                    // getShareByUser are inserted at the front of the list, skipping ones that
                    // contains already finds.
                    if (a.getUserClientType() != 13) {

                        if (a.getDepartment() != null) {
                            a.setFirstAlapha(a.getDepartment());
                        } else {
                            String firstAlapha = PinyinUtils.getFirstAlapha(a.getUserName());
                            a.setFirstAlapha(firstAlapha);
                        }
                        // orderId is the 1-based position in the cleaned snapshot, and the preview
                        // type is forced to 1.
                        a.setOrderId(i + 1);
                        a.setPreviewType(1L);
                        List<RCModelExtendUser> shareMedia = getShareByUser(a);
                        userList.add(a);
                        if (shareMedia != null && shareMedia.size() > 0) {
                            for (int j = 0; j < shareMedia.size(); j++) {
                                RCModelExtendUser out = shareMedia.get(j);
                                if (!userList.contains(out)) {
                                    userList.add(0, out);
                                }
                            }
                        }
                    } else {
                        // A client-type-13 entry whose first camera has device id "mcu" stays in
                        // the top level with the "#" key.
                        if (a.getCameraList() != null && a.getCameraList().size() > 0 && "mcu".equals(a.getCameraList().get(0).getDeviceId())) {
                            a.setDefaultPhoto(R.mipmap.doc_av);
                            a.setPreviewType(1L);
                            a.setHard(true);
                            a.setFirstAlapha("#");
                            userList.add(a);
                        } else {
                            // Other client-type-13 entries with a superior id are nested under the
                            // first entry with that id, when found, and removed from the top level
                            // with i stepped back; they are not added to userList here.
                            if (a.getMcuSuperior() != 0) {
                                // attach to its superior and drop it from the top level
                                RCModelExtendUser left = getUserById(data, a.getMcuSuperior());
                                if (left != null)
                                    left.getChildList().add(a);
                                data.remove(i);
                                a.setDefaultPhoto(R.mipmap.doc_av);
                                a.setPreviewType(1L);
                                a.setHard(true);
                                a.setFirstAlapha("#");
                                i--;
                            }
                        }
                    }
                }
            }
        }
        // Applied in this order, each move puts its entry at index 0, so the final order is me,
        // then master, then speaker, then the rest. If one entry holds two of these roles it ends
        // at the earliest of those places.
        if (speaker != null) {
            userList.remove(speaker);
            userList.add(0, speaker);
        }
        if (master != null) {
            userList.remove(master);
            userList.add(0, master);
        }
        if (me != null) {
            userList.remove(me);
            userList.add(0, me);
        }
        // Both requests start empty and are filled from server data; the previous working request
        // is replaced, so unsent UI edits are lost when a rebuild finishes.
        RCReqUpdateTurnPageList updateTurnPageList = new RCReqUpdateTurnPageList();
        RCReqUpdateTurnPageList oriUPTP = new RCReqUpdateTurnPageList();

        if (trunPageList != null) {
            // Each server entry is copied twice into separate objects, one for the working request
            // and one for the baseline, so editing the working entry does not change the baseline.
            for (RCRespTurnPageListMedia media : trunPageList.getPreviewList()) {

                RCReqUpdateTurnPageListMedia media2 = new RCReqUpdateTurnPageListMedia();
                media2.setUserId(media.getUserId());
                media2.setGroupId(media.getGroupId());
                media2.setIsTop(media.getIsTop());
                if (media.isLocked()) {
                    media2.setLocked(1);
                } else {
                    media2.setLocked(0);
                }
                media2.setPreviewType(media.getPreviewType());
                media2.setSortIndex(media.getScreenIndex());

                RCReqUpdateTurnPageListMedia media3 = new RCReqUpdateTurnPageListMedia();
                media3.setUserId(media.getUserId());
                media3.setGroupId(media.getGroupId());
                media3.setIsTop(media.getIsTop());
                if (media.isLocked()) {
                    media3.setLocked(1);
                } else {
                    media3.setLocked(0);
                }
                media3.setPreviewType(media.getPreviewType());
                media3.setSortIndex(media.getScreenIndex());
                // A server entry that contains already finds in the working list is skipped for
                // both lists.
                if (updateTurnPageList.getPreviewList() != null) {
                    if (!updateTurnPageList.getPreviewList().contains(media2)) {
                        updateTurnPageList.getPreviewList().add(media2);
                        oriUPTP.getPreviewList().add(media3);
                    }
                }
            }
        }


        // The current page also updates the layout, loop interval and loop flag kept in
        // QSRemoteController, and its values override the request header fields.
        if (currentPageInfo != null && currentPageInfo.getPreviewList() != null) {
            QSRemoteController.getInstance().setmCurrentLayout(currentPageInfo.getLayout());
            QSRemoteController.getInstance().setLoopInterval(currentPageInfo.getTurnPageInterval());
            QSRemoteController.getInstance().setLoopOpen(currentPageInfo.isAutoTurnPage());

            updateTurnPageList.setAutoTurnPage(currentPageInfo.isAutoTurnPage());
            updateTurnPageList.setLayout(currentPageInfo.getLayout());
            updateTurnPageList.setTurnPageInterval(currentPageInfo.getTurnPageInterval());

            oriUPTP.setAutoTurnPage(currentPageInfo.isAutoTurnPage());
            oriUPTP.setLayout(currentPageInfo.getLayout());
            oriUPTP.setTurnPageInterval(currentPageInfo.getTurnPageInterval());

            List<RCRespCurrentPageMedia> pageMedias = currentPageInfo.getPreviewList();

            for (RCRespCurrentPageMedia respCurrentPageMedia : pageMedias) {
                RCReqUpdateTurnPageListMedia media2 = new RCReqUpdateTurnPageListMedia();
                media2.setUserId(respCurrentPageMedia.getUserId());
                media2.setGroupId(respCurrentPageMedia.getGroupId());
                media2.setIsTop(respCurrentPageMedia.getIsTop());
                if (respCurrentPageMedia.isLocked()) {
                    media2.setLocked(1);
                } else {
                    media2.setLocked(0);
                }
                media2.setPreviewType(respCurrentPageMedia.getPreviewType());
                media2.setSortIndex(respCurrentPageMedia.getScreenIndex());

                // A page entry not yet present is added as one object to both lists; one already
                // present only has its isTop taken from the page.
                if (!updateTurnPageList.getPreviewList().contains(media2)) {
                    updateTurnPageList.getPreviewList().add(media2);
                    oriUPTP.getPreviewList().add(media2);
                } else {
                    RCReqUpdateTurnPageListMedia media3 = updateTurnPageList.getPreviewList().get(updateTurnPageList.getPreviewList().indexOf(media2));
                    media3.setIsTop(media2.getIsTop());
                }

                // Each page entry is matched to users by user id to build the show list.
                if (userList.size() > 0) {
                    for (RCModelExtendUser vMuser : userList) {
                        if (vMuser != null) {
                            if (respCurrentPageMedia.getUserId() == vMuser.getUserId()) {
                                // A user with two cameras is split into two clones, one per
                                // camera; each clone whose camera group matches the page entry is
                                // shown with that group id, the other camera's id as
                                // doubleGroupId, and its name suffixed with the camera index plus
                                // one, so camera index 0 gives "Name1".
                                if (vMuser.getCameraList() != null && vMuser.getCameraList().size() == 2) {
                                    //两路
                                    RCModelExtendUser a2 = (RCModelExtendUser) vMuser.clone();
                                    a2.setGroupId(a2.getCameraList().get(0).getGroupId());
                                    if (respCurrentPageMedia.getGroupId() == a2.getCameraList().get(0).getGroupId()) {
                                        if (!showList.contains(a2)) {
                                            a2.setIsTop(respCurrentPageMedia.getIsTop());
                                            a2.setDoubleGroupId(a2.getCameraList().get(1).getGroupId());
                                            a2.setUserName(a2.getUserName() + (a2.getCameraList().get(0).getIndex() + 1));
                                            showList.add(a2);
                                        }
                                    }

                                    RCModelExtendUser a3 = (RCModelExtendUser) vMuser.clone();
                                    a3.setGroupId(a3.getCameraList().get(1).getGroupId());
                                    if (respCurrentPageMedia.getGroupId() == a3.getCameraList().get(1).getGroupId()) {
                                        if (!showList.contains(a3)) {
                                            a3.setIsTop(respCurrentPageMedia.getIsTop());
                                            a3.setDoubleGroupId(a3.getCameraList().get(0).getGroupId());
                                            a3.setUserName(a3.getUserName() + (a3.getCameraList().get(1).getIndex() + 1));
                                            showList.add(a3);

                                        }
                                    }
                                } else {
                                    //一路
                                    if (vMuser.getCameraList() != null && vMuser.getCameraList().size() > 0) {
                                        if (respCurrentPageMedia.getGroupId() == vMuser.getCameraList().get(0).getGroupId()) {
                                            if (!showList.contains(vMuser)) {
                                                if (vMuser.getCameraList() != null && vMuser.getCameraList().size() == 1) {
                                                    vMuser.setIsTop(respCurrentPageMedia.getIsTop());
                                                    vMuser.setGroupId(vMuser.getCameraList().get(0).getGroupId());
                                                }
                                                showList.add(vMuser);
                                            }
                                        }
                                    }

                                }
                            }
                            if (vMuser != null) {
                                // Share entries are matched by preview type instead of user id, so
                                // any share entry whose type equals the page entry's type is
                                // shown.
                                if (respCurrentPageMedia.getPreviewType() == vMuser.getPreviewType() && "SHARE".equals(vMuser.getFirstAlapha())) {
                                    if (!showList.contains(vMuser)) {
                                        showList.add(vMuser);
                                    }
                                }
                            }
                        }
                    }
                }

            }


        }

        // Every share entry is moved to the front. Removing at i and inserting at 0 keeps the next
        // entry at i + 1, so none is skipped, and later shares end up ahead of earlier ones. For
        // example [me, master, S1, u, S2] becomes [S2, S1, me, master, u].
        if (userList.size() > 0) {
            for (int i = 0; i < userList.size(); i++) {
                RCModelExtendUser a = userList.get(i);
                if (a != null) {
                    if ("SHARE".equals(a.getFirstAlapha())) {
                        userList.remove(i);
                        userList.add(0, a);
                    }
                }
            }
        }

        // The new lists and requests replace the fields in one pass; the repaint loop on the main
        // thread picks them up on its next tick.
        userListShowAll = userList;
        showListAll = showList;

        reqUpdateTurnPageList = updateTurnPageList;
        oriReqUpdateTurnPageList = oriUPTP;
        // Called from the worker thread.
        mConferenceParticipantView.removeRefreshTag();
        // The repeating UI task is started on the main thread only by the first finished rebuild
        // while the presenter is started. Later rebuilds only swap the data that the running loop
        // reads.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (firstIn && EventBus.getDefault().isRegistered(ConferenceParticipantPresenter.this)) {
                    startShowUiTask();
                    firstIn = false;
                }
            }
        });
    }

    /**
     * Builds one share entry for a preview type and records it in shareUserList when contains does
     * not already find it: 3 uses the doc icon and string, 4 the whiteboard ones, 5 the media ones
     * with the owner's media name, and 2 the desktop icon with the owner's user name. Other types
     * return null. Names are read from the live QSRemoteController list, and for 5 the last
     * matching user wins.
     */
    private RCModelExtendUser getShareUser(long userId, long groupId, long ptype) {
        RCRespTurnPageListMedia media = new RCRespTurnPageListMedia();
        media.setUserId(userId);
        media.setGroupId(groupId);
        media.setPreviewType(ptype);
        if (media.getPreviewType() == 3L) {
            RCModelExtendUser a = new RCModelExtendUser();
            a.setUserId(media.getUserId());
            a.setMediaType((int) media.getPreviewType());
            a.setFirstAlapha("SHARE");
            a.setOrderId(0);
            a.setGroupId(media.getGroupId());
            a.setPreviewType(media.getPreviewType());
            a.setDefaultPhoto(R.mipmap.doc_av);
            a.setMediaShareStatus(16L);
            a.setUserName(mContext.getString(R.string.conference_participant_share_doc));
            if (!shareUserList.contains(a)) {
                shareUserList.add(a);
            }
            return a;
        } else if (media.getPreviewType() == 4L) {
            RCModelExtendUser a = new RCModelExtendUser();
            a.setDefaultPhoto(R.mipmap.whiteboard_av);
            a.setUserId(media.getUserId());
            a.setMediaType((int) media.getPreviewType());
            a.setFirstAlapha("SHARE");
            a.setOrderId(0);
            a.setGroupId(media.getGroupId());
            a.setPreviewType(media.getPreviewType());
            a.setMediaShareStatus(8L);
            a.setUserName(mContext.getString(R.string.conference_participant_share_wb));
            if (!shareUserList.contains(a)) {
                shareUserList.add(a);
            }
            return a;
        } else if (media.getPreviewType() == 5L) {
            RCModelExtendUser a = new RCModelExtendUser();
            a.setDefaultPhoto(R.mipmap.media_av);
            a.setUserId(media.getUserId());
            a.setMediaType((int) media.getPreviewType());
            a.setMediaShareStatus(4L);
            a.setUserName(mContext.getString(R.string.conference_participant_share_media));


            if (QSRemoteController.getInstance().getmConferenceUserList() != null) {
                if (QSRemoteController.getInstance().getmConferenceUserList().size() > 0) {
                    for (int i = 0; i < QSRemoteController.getInstance().getmConferenceUserList().size(); i++) {
                        RCModelExtendUser temp = QSRemoteController.getInstance().getmConferenceUserList().get(i);
                        if (temp.getUserId() == userId) {
                            a.setUserName(QSRemoteController.getInstance().getmConferenceUserList().get(i).getMediaName());
                        }
                    }
                }
            }
            a.setFirstAlapha("SHARE");
            a.setOrderId(0);
            a.setGroupId(media.getGroupId());
            a.setPreviewType(media.getPreviewType());
            if (!shareUserList.contains(a)) {
                shareUserList.add(a);
            }
            return a;
        } else if (media.getPreviewType() == 2L) {
            RCModelExtendUser a = new RCModelExtendUser();
            a.setDefaultPhoto(R.mipmap.desktop_av);
            a.setUserId(media.getUserId());
            a.setMediaType((int) media.getPreviewType());
            a.setOrderId(0);
            a.setGroupId(media.getGroupId());
            a.setPreviewType(media.getPreviewType());
            a.setMediaShareStatus(2L);
            a.setUserName(mContext.getString(R.string.conference_participant_share_media));


            RCModelExtendUser temp = null;
            if (QSRemoteController.getInstance().getmConferenceUserList() != null) {
                if (QSRemoteController.getInstance().getmConferenceUserList().size() > 0) {
                    for (int i = 0; i < QSRemoteController.getInstance().getmConferenceUserList().size(); i++) {
                        if (QSRemoteController.getInstance().getmConferenceUserList().get(i).getUserId() == userId) {
                            temp = QSRemoteController.getInstance().getmConferenceUserList().get(i);
                        }
                    }
                }
            }

            a.setFirstAlapha("SHARE");
            if (temp != null) {
                a.setUserName(temp.getUserName());
            } else {
                a.setUserName(mContext.getString(R.string.conference_participant_share_desktop));
            }
            if (!shareUserList.contains(a)) {
                shareUserList.add(a);
            }
            return a;
        }
        return null;
    }

    /**
     * Returns up to four share entries for one user, one for each share flag set in its media
     * share status. Each entry's group id comes from the matching id field on the user: group id
     * for doc, whiteboard id, media id or desktop id. Entries get orderId 0 and the "SHARE" key,
     * except that the desktop entry sets its key after the name lookup.
     */
    private List<RCModelExtendUser> getShareByUser(RCModelExtendUser user) {
        List<RCModelExtendUser> result = new ArrayList<>();
        // The loops below read the snapshot handleData took, not the list the main thread changes.
        List<RCModelExtendUser> users = conferenceUserSnapshot;

        if (CMediaShareStatus.isDocShare(user.getMediaShareStatus())) {
            RCModelExtendUser a = new RCModelExtendUser();
            a.setUserId(user.getUserId());
            a.setMediaType(3);
            a.setFirstAlapha("SHARE");
            a.setOrderId(0);
            a.setGroupId(user.getGroupId());
            a.setPreviewType(3L);
            a.setDefaultPhoto(R.mipmap.doc_av);
            a.setUserName(mContext.getString(R.string.conference_participant_share_doc));
            result.add(a);
        }
        if (CMediaShareStatus.isWbShare(user.getMediaShareStatus())) {
            RCModelExtendUser a1 = new RCModelExtendUser();
            a1.setDefaultPhoto(R.mipmap.whiteboard_av);
            a1.setUserId(user.getUserId());
            a1.setMediaType(4);
            a1.setFirstAlapha("SHARE");
            a1.setOrderId(0);
            a1.setGroupId(user.getWhiteId());
            a1.setPreviewType(4L);
            a1.setUserName(mContext.getString(R.string.conference_participant_share_wb));
            result.add(a1);
        }
        if (CMediaShareStatus.isMediaShare(user.getMediaShareStatus())) {
            RCModelExtendUser a2 = new RCModelExtendUser();
            a2.setDefaultPhoto(R.mipmap.media_av);
            a2.setUserId(user.getUserId());
            a2.setMediaType(5);
            a2.setUserName(mContext.getString(R.string.conference_participant_share_media));
            if (users != null) {
                if (users.size() > 0) {

                    // The last user with the same id supplies the media name.
                    for (int j = 0; j < users.size(); j++) {
                        if (users.get(j).getUserId() == user.getUserId()) {
                            a2.setUserName(users.get(j).getMediaName());
                        }
                    }
                }
            }
            a2.setFirstAlapha("SHARE");
            a2.setOrderId(0);
            a2.setGroupId(user.getMediaId());
            a2.setPreviewType(5L);
            result.add(a2);
        }
        if (CMediaShareStatus.isDesktopShare(user.getMediaShareStatus())) {
            RCModelExtendUser a3 = new RCModelExtendUser();
            a3.setDefaultPhoto(R.mipmap.desktop_av);
            a3.setUserId(user.getUserId());
            a3.setMediaType(2);
            a3.setOrderId(0);
            a3.setGroupId(user.getDesktopId());
            a3.setPreviewType(2L);
            a3.setUserName(mContext.getString(R.string.conference_participant_share_media));

            RCModelExtendUser sharingUser = null;

            if (users != null) {
                if (users.size() > 0) {
                    for (int z = 0; z < users.size(); z++) {
                        if (users.get(z).getUserId() == user.getUserId()) {
                            sharingUser = users.get(z);
                        }
                    }
                }
            }

            // The desktop entry is named after the sharing user when found in the snapshot,
            // otherwise it gets the desktop share string.
            a3.setFirstAlapha("SHARE");
            if (sharingUser != null) {
                a3.setUserName(sharingUser.getUserName());
            } else {
                a3.setUserName(mContext.getString(R.string.conference_participant_share_desktop));
            }
            result.add(a3);
        }


        return result;
    }


    /**
     * Removes entries whose media type is a share type, stepping i back after each removal so the
     * entry that moves into its place is also checked; a null list is left alone.
     */
    private void clearShareType(List<RCModelExtendUser> data) {
        if (data != null) {
            for (int i = 0; i < data.size(); i++) {
                RCModelExtendUser a = data.get(i);
                if (CMediaType.isShareType(a.getMediaType())) {
                    data.remove(i);
                    i--;
                }
            }
        }
    }

    /**
     * The snapshot is taken on the calling thread, which is the main thread for the EventBus
     * handlers, before the worker starts; each call starts a new thread, and the synchronized
     * rebuild runs them one after another.
     */
    private void handleData() {
        conferenceUserSnapshot = CopyBeanUtil.clone(QSRemoteController.getInstance().getmConferenceUserList());
        new Thread(new Runnable() {
            @Override
            public void run() {
                handleDataThread();
            }
        }).start();
    }

    /**
     * Called on each tick of the repaint loop. The current page and turn-page list are read once
     * into locals so one pass sees consistent values even if an event replaces the fields in
     * between.
     */
    private void handleShowUI() {

        RCRespCurrentPageInfo mCurrentPageInfo = currentPageInfo;
        RCRespTurnPageList mTurnPageList = trunPageList;

        QSRemoteController instance = QSRemoteController.getInstance();
        if (instance.getCurrentConfInfo() != null) {
            if (instance.getCurrentConfInfo().isSign()) {
                mConferenceParticipantView.showLeftSignCoverLayout(true);

                if (QSRemoteController.getInstance().getNowSignUser() != null) {
                    mConferenceParticipantView.showLeftSignCoverUserLayout(true, QSRemoteController.getInstance().getNowSignUser());
                }
            }
        }

        // one is true when speech/screen mode is off, or when neither meeting-enter nor
        // meeting-presetting is set; two is true when meeting-enter is not set.
        Boolean one = !QSRemoteController.getInstance().getIsSpeechOrScreenMode() ||
                (!QSRemoteController.getInstance().getIsMeetingEnter() &&
                        !QSRemoteController.getInstance().getIsMeetingPreSetting());
        Boolean two = !QSRemoteController.getInstance().getIsMeetingEnter();
        mConferenceParticipantView.canShowLayout(one, two);

        // Page buttons show only when the server has more previews than the current page holds,
        // the layout is not 14, and neither speech/screen mode nor meeting-enter is active; this
        // is skipped until both lists have arrived.
        if (mCurrentPageInfo != null && mTurnPageList != null) {
            if (mTurnPageList.getPreviewList().size() > mCurrentPageInfo.getPreviewList().size()
                    && reqUpdateTurnPageList != null
                    && reqUpdateTurnPageList.getLayout() != 14
                    && !QSRemoteController.getInstance().getIsSpeechOrScreenMode()
                    && !QSRemoteController.getInstance().getIsMeetingEnter()) {
                mConferenceParticipantView.showPageButtonArea();
            } else {
                mConferenceParticipantView.hidePageButtonArea();
            }

        }

        if (mCurrentPageInfo != null) {
            mConferenceParticipantView.changeLayoutIcon(mCurrentPageInfo.getLayout());
            if (mCurrentPageInfo.getPreviewList() != null) {
                mConferenceParticipantView.setShowList(showListAll);
            }
        }


        if (userListShowAll != null) {
            mConferenceParticipantView.setUserList(userListShowAll, true);
        }


        // With the baseline at layout 14, the speaker tip appears only when the view has neither
        // master nor speaker and the show list is empty; every other case hides it.
        if (getNowLayout() == 14) {
            if (mConferenceParticipantView.getMaster() == null && mConferenceParticipantView.getSpeaker() == null) {
                if (showListAll.size() == 0) {
                    mConferenceParticipantView.showLeftSpeakerTipLayout(true);
                } else {
                    mConferenceParticipantView.showLeftSpeakerTipLayout(false);
                }
            } else {
                mConferenceParticipantView.showLeftSpeakerTipLayout(false);
            }
        } else {
            mConferenceParticipantView.showLeftSpeakerTipLayout(false);
        }

        // The loop cover follows the baseline's auto-turn flag, so unsent edits to the working
        // request do not change it.
        if (oriReqUpdateTurnPageList != null && oriReqUpdateTurnPageList.isAutoTurnPage()) {
            //轮询屏保
            mConferenceParticipantView.showLeftLoopCoverLayout(true);
        } else {
            mConferenceParticipantView.showLeftLoopCoverLayout(false);
        }

        mConferenceParticipantView.freshList();


    }

    /**
     * Repaint period in milliseconds; 1000 until the first rebuild replaces it through
     * getInterval.
     */
    private int interval = 1000;
    /**
     * Bound to the Looper of the thread that constructs the presenter, which is where the repaint
     * loop and firstIn check run.
     */
    private Handler handler = new Handler();
    /**
     * Repaints and reschedules itself, so it keeps running until stop() removes the handler's
     * callbacks; the delay is read on each tick, so a new interval applies to the next one.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            handleShowUI();

            handler.postDelayed(this, interval);
        }
    };

    /**
     * Only read and reset on the handler's thread: the first rebuild after start() clears it when
     * it starts the loop, and stop() sets it again.
     */
    private boolean firstIn = true;
    /**
     * Share entries gathered by getShareUser and addShareStoreUser; membership is decided by
     * contains, so duplicates follow the model's equality.
     */
    private List<RCModelExtendUser> shareUserList = new ArrayList<>();
    protected ArrayList<RCModelChangeConfSomeOneVideoOrientation> videoChangeUsers = new ArrayList<>();

    private void startShowUiTask() {
        handler.post(runnable);
    }

    /**
     * Written by the worker thread in handleDataThread and read by the repaint loop, hence
     * volatile.
     */
    private volatile List<RCModelExtendUser> showListAll = new ArrayList<>();
    private volatile List<RCModelExtendUser> userListShowAll = new ArrayList<>();
    /**
     * Clone of the QSRemoteController user list taken by handleData; handleDataThread and
     * getShareByUser read it instead of the live list.
     */
    private volatile List<RCModelExtendUser> conferenceUserSnapshot;

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventListener(AdminEvent event) {
        switch (event.getType()) {
            case "ADMIN_CONTROL_MEETING_REFRESH_UI":
                handleData();
                break;
            default:
                break;
        }
    }

    /**
     * Longer repaint periods for larger conferences: below 10 users 500 ms, below 20 1500 ms,
     * below 50 2000 ms, otherwise 2500 ms. For example 49 users gives 2000 and 50 gives 2500.
     */
    private int getInterval(int count) {
        if (count < 10) {
            return 500;
        } else if (count < 20) {
            return 1500;
        } else if (count < 50)

        {
            return 2000;
        } else

        {
            return 2500;
        }
    }
}
