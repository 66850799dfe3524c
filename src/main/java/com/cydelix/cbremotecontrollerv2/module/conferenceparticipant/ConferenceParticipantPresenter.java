/*
 * Drives the conference participant screen: it listens on EventBus for user-list, preview-page and
 * turn-page responses, merges them into the shared user list, the grid of shown users and two
 * turn-page request objects, and sends remote-control commands through RemoteControlMTPUtil.
 * handleDataThread is the hub: each data event ends there, and it rebuilds reqUpdateTurnPageList
 * (the working copy the user edits) and oriReqUpdateTurnPageList (the snapshot of server state)
 * from currentPageInfo and trunPageList. Editing methods change only the working copy and then
 * call showOrNotPublishArea, which compares it with the snapshot to show or hide the publish area.
 * sendSyncTurnpagepreviewlistCmd sends the working copy, and start must run before any data
 * arrives because it registers for the events.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Message;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageMedia;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageList;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageListMedia;
import com.cydelix.common.bean.cmd11.RCReqRoleChanged;
import com.cydelix.common.bean.cmd26.RCReqManualTurnPage;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageList;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageListMedia;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.events.AttendeeListChangeEvent;
import com.cydelix.common.events.ConferenceClearVideoEvent;
import com.cydelix.common.events.ControlPlatformEvent;
import com.cydelix.common.events.PreviewInfoListEvent;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.common.mtp.util.CRCCommandRespWrapper;
import com.cydelix.common.network.NetworkCallback;
import com.cydelix.common.utils.PinyinUtils;
import com.cydelix.library.view.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class ConferenceParticipantPresenter implements ConferenceParticipantContract.Presenter {
    /**
     * Avatar pool for users with no icon URL; getDefaultPhoto picks from it with an index in
     * 0..11, so its length must stay 12.
     */
    private int[] defalutPhotos = new int[]{R.mipmap.photo1, R.mipmap.photo2, R.mipmap.photo3, R.mipmap.photo4, R.mipmap.photo5, R.mipmap.photo6, R.mipmap.photo7, R.mipmap.photo8, R.mipmap.photo9, R.mipmap.photo10, R.mipmap.photo11, R.mipmap.photo12};
    /**
     * The no-argument Handler binds to the looper of the thread that builds the presenter; a
     * message with what == 1 rebuilds all view data through handleDataThread.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 1) {
                handleDataThread();
            }
        }
    };
    private Context mContext;
    private final ConferenceParticipantContract.ConferenceParticipantView mConferenceParticipantView;
    private final PreconferenceRepository mPreconferenceRepository;
    /**
     * Working copy of the turn-page list: drag, scale, lock and layout edits change it, and it is
     * what sendSyncTurnpagepreviewlistCmd sends.
     */
    private RCReqUpdateTurnPageList reqUpdateTurnPageList;
    /**
     * Snapshot of the server's layout and entries as of the last rebuild; hasChange compares
     * against it and reverReqObj copies it back.
     */
    private RCReqUpdateTurnPageList oriReqUpdateTurnPageList;
    /**
     * Latest preview-page response, holding the layout, auto-turn settings and the entries shown
     * on the current page.
     */
    private RCRespCurrentPageInfo currentPageInfo;
    /**
     * Latest full turn-page list from the server, which can hold more entries than fit on one
     * page.
     */
    private RCRespTurnPageList trunPageList;

    @Override
    public RCReqUpdateTurnPageList getReqUpdateTurnPageList() {
        return reqUpdateTurnPageList;
    }

    public void setReqUpdateTurnPageList(RCReqUpdateTurnPageList reqUpdateTurnPageList) {
        this.reqUpdateTurnPageList = reqUpdateTurnPageList;
    }

    @Override
    public RCReqUpdateTurnPageList getOriReqUpdateTurnPageList() {
        return oriReqUpdateTurnPageList;
    }

    public void setOriReqUpdateTurnPageList(RCReqUpdateTurnPageList oriReqUpdateTurnPageList) {
        this.oriReqUpdateTurnPageList = oriReqUpdateTurnPageList;
    }

    @Override
    public RCRespTurnPageList getTrunPageList() {
        return trunPageList;
    }

    public void setTrunPageList(RCRespTurnPageList trunPageList) {
        this.trunPageList = trunPageList;
    }

    @Override
    public RCRespCurrentPageInfo getCurrentPageInfo() {
        return currentPageInfo;
    }

    public void setCurrentPageInfo(RCRespCurrentPageInfo currentPageInfo) {
        this.currentPageInfo = currentPageInfo;
    }

    /**
     * Needs oriReqUpdateTurnPageList, which is null until handleDataThread has run once.
     */
    @Override
    public int getNowLayout() {
        return oriReqUpdateTurnPageList.getLayout();
    }

    /**
     * Searches the working copy by group id and returns that entry's isTop; -1 means the group is
     * not in the list or the list is not built yet.
     */
    @Override
    public int getIsTopByGroupId(long groupId) {
        if (reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia previewList : reqUpdateTurnPageList.getPreviewList()) {
                    if (previewList.getGroupId() == groupId)
                        return previewList.getIsTop();
                }
            }
        }
        return -1;
    }

    /**
     * Removes the first working-copy entry with this group id and re-checks whether the publish
     * area should show.
     */
    @Override
    public boolean removeFromTurnPageList(long groupId) {
        if (reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia previewList : reqUpdateTurnPageList.getPreviewList()) {
                    if (previewList.getGroupId() == groupId) {
                        // The method returns straight after this removal, so the for-each never
                        // continues over the changed list.
                        reqUpdateTurnPageList.getPreviewList().remove(previewList);
                        showOrNotPublishArea();
                        return true;
                    }
                }
            }
        }

        return false;
    }

    /**
     * Returns false only when the server turn-page list or its preview list is missing; otherwise
     * it appends one entry and returns true, and it needs reqUpdateTurnPageList to be built
     * already.
     */
    @Override
    public boolean addToTurnPageList(long groupId, long userId, int isTop, int locked, int previewType, int sortIndex) {
        if (trunPageList != null && trunPageList.getPreviewList() != null) {
            for (RCRespTurnPageListMedia turnPageListMedia : trunPageList.getPreviewList()) {
                // When the server already knows this group, its stored isTop, locked flag, type
                // and screen index are used in place of the caller's arguments.
                if (turnPageListMedia.getGroupId() == groupId) {
                    RCReqUpdateTurnPageListMedia tmp = new RCReqUpdateTurnPageListMedia();
                    tmp.setUserId(turnPageListMedia.getUserId());
                    tmp.setGroupId(turnPageListMedia.getGroupId());
                    tmp.setIsTop(turnPageListMedia.getIsTop());
                    if (turnPageListMedia.isLocked()) {
                        tmp.setLocked(1);
                    } else {
                        tmp.setLocked(0);
                    }
                    tmp.setPreviewType(turnPageListMedia.getPreviewType());
                    tmp.setSortIndex(turnPageListMedia.getScreenIndex());

                    if (reqUpdateTurnPageList.getPreviewList() != null)
                        if (!reqUpdateTurnPageList.getPreviewList().contains(tmp)) {
                            reqUpdateTurnPageList.getPreviewList().add(tmp);
                            showOrNotPublishArea();
                            return true;
                        }
                }
            }
            // Reached when no server entry matches the group, or when the matching entry is
            // already in the working list; the entry is then built from the caller's arguments and
            // appended.
            RCReqUpdateTurnPageListMedia rcReqUpdateTurnPageListMedia = new RCReqUpdateTurnPageListMedia();
            rcReqUpdateTurnPageListMedia.setUserId(userId);
            rcReqUpdateTurnPageListMedia.setGroupId(groupId);
            rcReqUpdateTurnPageListMedia.setIsTop(isTop);
            rcReqUpdateTurnPageListMedia.setLocked(locked);
            rcReqUpdateTurnPageListMedia.setPreviewType(previewType);
            rcReqUpdateTurnPageListMedia.setSortIndex(sortIndex);
            reqUpdateTurnPageList.getPreviewList().add(rcReqUpdateTurnPageListMedia);
            showOrNotPublishArea();
            return true;
        }
        return false;
    }

    /**
     * True when any working-copy entry has this group id; false when the list is not built yet.
     */
    @Override
    public boolean hasContainCamera(long groupId) {
        if (reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia turnPageListMedia : reqUpdateTurnPageList.getPreviewList()) {
                    if (groupId == turnPageListMedia.getGroupId()) {
                        return true;
                    }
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
        // clear() runs on the list of a freshly built object, so the constructor must provide that
        // list.
        reqUpdateTurnPageList.getPreviewList().clear();

        if (oriReqUpdateTurnPageList.getPreviewList() != null) {
            for (RCReqUpdateTurnPageListMedia mplv : oriReqUpdateTurnPageList.getPreviewList()) {
                RCReqUpdateTurnPageListMedia tmpM = new RCReqUpdateTurnPageListMedia();
                tmpM.setIsTop(mplv.getIsTop());
                tmpM.setLocked(mplv.isLocked());
                tmpM.setSortIndex(mplv.getSortIndex());
                tmpM.setPreviewType(mplv.getPreviewType());
                tmpM.setGroupId(mplv.getGroupId());
                tmpM.setUserId(mplv.getUserId());
                reqUpdateTurnPageList.getPreviewList().add(tmpM);
            }
        }
    }

    /**
     * Reports a difference in interval, layout, auto-turn flag, entry count, or in any working
     * entry that the snapshot does not contain; false whenever either object is still null.
     */
    private boolean hasChange() {
        if (oriReqUpdateTurnPageList != null && reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getTurnPageInterval() != oriReqUpdateTurnPageList.getTurnPageInterval()) {
                return true;
            }
            if (reqUpdateTurnPageList.getLayout() != oriReqUpdateTurnPageList.getLayout()) {
                return true;
            }
            if (reqUpdateTurnPageList.isAutoTurnPage() != oriReqUpdateTurnPageList.isAutoTurnPage()) {
                return true;
            }
            // Different sizes already prove a change, and equal sizes keep the indexed get on the
            // snapshot below inside its bounds.
            if (reqUpdateTurnPageList.getPreviewList().size() != oriReqUpdateTurnPageList.getPreviewList().size()) {
                return true;
            }
            for (int i = 0; i < reqUpdateTurnPageList.getPreviewList().size(); i++) {
                RCReqUpdateTurnPageListMedia mplv = reqUpdateTurnPageList.getPreviewList().get(i);
                if (!oriReqUpdateTurnPageList.getPreviewList().contains(mplv)) {
                    return true;
                } else {
                    // Once contains has found the entry, locked, isTop and sortIndex are compared
                    // against the snapshot entry at the same index i.
                    RCReqUpdateTurnPageListMedia tmp = oriReqUpdateTurnPageList.getPreviewList().get(i);
                    if (tmp.isLocked() != mplv.isLocked()) {
                        return true;
                    }
                    if (tmp.getIsTop() != mplv.getIsTop()) {
                        return true;
                    }
                    if (tmp.getSortIndex() != mplv.getSortIndex()) {
                        return true;
                    }
                }
            }
        }
        return false;
    }

    /**
     * Called after each local edit so that the publish area appears only while the working copy
     * differs from the snapshot.
     */
    private void showOrNotPublishArea() {
        if (hasChange()) {
            mConferenceParticipantView.showPublishArea();
        } else {
            mConferenceParticipantView.hiddenPublishArea();
        }
    }


    public RCModelExtendUser getUserFromListById(long userId) {
        return mConferenceParticipantView.getUserFromListById(userId);
    }

    public RCModelExtendUser getUserFromGridById(long userId) {
        return mConferenceParticipantView.getUserFromGridById(userId);
    }


    /**
     * Links both ways: the view gets this presenter through setPresenter before any event can
     * arrive.
     */
    public ConferenceParticipantPresenter(Context mContext, ConferenceParticipantContract.ConferenceParticipantView mConferenceParticipantView, PreconferenceRepository mPreconferenceRepository) {
        this.mContext = mContext;
        this.mConferenceParticipantView = mConferenceParticipantView;
        this.mConferenceParticipantView.setPresenter(this);
        this.mPreconferenceRepository = mPreconferenceRepository;
    }

    @Override
    public void start() {
        // Registration comes before the three queries so that their response events already reach
        // the subscribers below.
        EventBus.getDefault().register(this);
        //获取用户列表
        RemoteControlMTPUtil.getInstance().queryUserList();
        RemoteControlMTPUtil.getInstance().queryPreviewInfo();
        //发送获取底层成员列表的命令
        RemoteControlMTPUtil.getInstance().getTurnPagePreviewList();
    }


    /**
     * Returns the command result; the working copy is changed in place before sending.
     */
    @Override
    public boolean sendSyncTurnpagepreviewlistCmd() {
        if (reqUpdateTurnPageList.isAutoTurnPage()) {
            // With auto-turn on and no interval set, 30 is filled in; an interval already set is
            // kept.
            if (reqUpdateTurnPageList.getTurnPageInterval() == 0) {
                reqUpdateTurnPageList.setTurnPageInterval(30);
            }
        }
        return RemoteControlMTPUtil.getInstance().syncTurnPagePreviewList(reqUpdateTurnPageList);
    }

    @Override
    public void stop() {
        // Must pair with start, since EventBus keeps a registered presenter and goes on delivering
        // events to it.
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void dragGrid2List() {
        mConferenceParticipantView.onDragGrid2List();
    }

    @Override
    public void dragList2Grid() {
        mConferenceParticipantView.onDragList2Grid();
    }


    /**
     * Toggles isTop for the chosen group and clears it on every other entry, so afterwards at most
     * one entry is on top; the layout is shifted first from the chosen entry's old isTop, and the
     * call returns true even when nothing matched.
     */
    @Override
    public boolean scaleOne(long groupId, int isTop) {
        if (reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia mplv : reqUpdateTurnPageList.getPreviewList()) {
                    if (groupId == mplv.getGroupId()) {
                        // The old isTop is passed before it is toggled: 0 means the entry is about
                        // to become top, so changeLayoutId moves to the upper layout range.
                        this.changeLayoutId(mplv.getIsTop());
                        if (mplv.getIsTop() == 0) {
                            mplv.setIsTop(1);
                        } else {
                            mplv.setIsTop(0);
                        }
                    } else {
                        mplv.setIsTop(0);
                    }
                }
                showOrNotPublishArea();
            }
        }
        return true;
    }

    /**
     * Maps between the layout ids of the two ranges; it needs both the working copy and
     * trunPageList, and ids outside the switch cases stay unchanged.
     */
    private void changeLayoutId(int isTop) {
        if (reqUpdateTurnPageList != null && trunPageList != null) {
            if (isTop == 0) {
                switch (reqUpdateTurnPageList.getLayout()) {
                    case 1:
                    case 2:
                    case 3:
                        // Example: layout 2 becomes 9 when an entry goes on top.
                        reqUpdateTurnPageList.setLayout(reqUpdateTurnPageList.getLayout() + 7);
                        break;
                    case 4:
                    case 5:
                    case 6:
                    case 7:
                        // Layouts 4 to 7 all go to 12.
                        reqUpdateTurnPageList.setLayout(12);
                        break;
                }
            } else {
                switch (reqUpdateTurnPageList.getLayout()) {
                    case 8:
                    case 9:
                    case 10:
                        // Example: layout 9 becomes 2 when the top entry is released.
                        reqUpdateTurnPageList.setLayout(reqUpdateTurnPageList.getLayout() - 7);
                        break;
                    case 11:
                    case 12:
                    case 13:
                        // The id is picked from the server entry count; for instance 10 entries
                        // give 6, 4 give 3 and 1 gives 0, while 0 entries leave the layout as it
                        // was.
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
    }

    private void scaleLayoutId() {
        if (reqUpdateTurnPageList != null && trunPageList != null) {
            int nowLayout = reqUpdateTurnPageList.getLayout();

        }
    }


    @Override
    public boolean sendMuteAudioCommand(long userId) {
        return RemoteControlMTPUtil.getInstance().muteAudioCommand(userId);
    }

    @Override
    public boolean sendUnMuteAudioCommand(long userId) {
        return RemoteControlMTPUtil.getInstance().unMuteAudioCommand(userId);
    }

    @Override
    public boolean setRoleTypeCommand(long userId) {
        RCReqRoleChanged rcReqRoleChanged = new RCReqRoleChanged();
        // The new role type is always 2 whatever the user's current role.
        rcReqRoleChanged.setRoleType((long) 2);
        rcReqRoleChanged.setUserId(userId);
        return RemoteControlMTPUtil.getInstance().setRoleTypeCommand(rcReqRoleChanged);
    }

    @Override
    public boolean kickoutConfUserCommand(long userId) {
        return RemoteControlMTPUtil.getInstance().kickoutConfUserCommand(userId);
    }

    /**
     * Flips conference sync from the stored conference info: 1 means it was on and closing
     * succeeded, 2 means it was off and opening succeeded, 0 means the command reported failure;
     * the stored flag is not changed here.
     */
    @Override
    public int syncConfOrNot() {
        if (RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync()) {
            if (RemoteControlMTPUtil.getInstance().closeConfSync()) {
                return 1;
            }
        } else {
            if (RemoteControlMTPUtil.getInstance().openConfSync()) {
                return 2;
            }

        }
        return 0;
    }


    /**
     * Same result codes as syncConfOrNot, applied to the mute-all state: 1 after unmuting, 2 after
     * muting, 0 on failure.
     */
    @Override
    public int allMuteOrNot() {
        if (RemoteControllerApplication.getInstance().getCurrentConfInfo().isMute()) {
            if (RemoteControlMTPUtil.getInstance().unMuteAll()) {
                return 1;
            }
        } else {
            if (RemoteControlMTPUtil.getInstance().muteAll()) {
                return 2;
            }
        }
        return 0;
    }

    /**
     * Same result codes for the conference lock: 1 after unlocking, 2 after locking, 0 on failure.
     */
    @Override
    public int lockConfOrNot() {
        if (RemoteControllerApplication.getInstance().getCurrentConfInfo().isConfLocked()) {
            if (RemoteControlMTPUtil.getInstance().unLockConf()) {
                return 1;
            }
        } else {
            if (RemoteControlMTPUtil.getInstance().lockConf()) {
                return 2;
            }
        }
        return 0;
    }


    /**
     * Returns 0 when the group is missing or already locked, 2 when locking would leave no
     * unlocked entry, and 1 after locking; a successful lock is sent to the server at once instead
     * of waiting for publish.
     */
    @Override
    public int doLock(long groupId) {
        if (reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia mplv : reqUpdateTurnPageList.getPreviewList()) {
                    if (mplv.getGroupId() == groupId) {
                        if (mplv.getLockedBool()) {
                            return 0;
                        } else {
                            // Example: with 4 entries of which 3 are locked, the count equals size
                            // - 1, so the fourth lock is refused with 2.
                            if(this.getLockNums() == (reqUpdateTurnPageList.getPreviewList().size() - 1)){
                                return 2;
                            }
                            mplv.setLocked(1);
                            sendSyncTurnpagepreviewlistCmd();
                            return 1;
                        }
                    }
                }
            }
        }
        return 0;
    }

    /**
     * Counts locked entries in the working copy; 0 when it is not built.
     */
    private int getLockNums(){
        int count = 0;
        if(reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia mplv : reqUpdateTurnPageList.getPreviewList()) {
                    if(mplv.getLockedBool()){count++;}
                }
            }
        }
        return count;
    }

    /**
     * True only when the matching entry was locked; like doLock it syncs immediately.
     */
    @Override
    public boolean doUnLock(long groupId) {
        if (reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia mplv : reqUpdateTurnPageList.getPreviewList()) {
                    if (mplv.getGroupId() == groupId) {
                        if (mplv.getLockedBool()) {
                            mplv.setLocked(0);
                            sendSyncTurnpagepreviewlistCmd();
                            return true;
                        } else {
                            return false;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * True only when an entry with this group id exists and is locked.
     */
    @Override
    public boolean checkLock(long groupId) {
        if (reqUpdateTurnPageList != null) {
            if (reqUpdateTurnPageList.getPreviewList() != null) {
                for (RCReqUpdateTurnPageListMedia mplv : reqUpdateTurnPageList.getPreviewList()) {
                    if (mplv.getGroupId() == groupId) {
                        if (mplv.getLockedBool()) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }


    @Override
    public boolean manualTurnPage(boolean isNext) {
        RCReqManualTurnPage rcReqManualTurnPage = new RCReqManualTurnPage();
        if (isNext) {
            // The action is 1 for the next page and 2 for the previous page.
            rcReqManualTurnPage.setAction(1);
        } else {
            rcReqManualTurnPage.setAction(2);
        }
        return RemoteControlMTPUtil.getInstance().manualTurnPage(rcReqManualTurnPage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onClearVideoEventReceived(ConferenceClearVideoEvent event) {
        switch (event.getType()) {
            case "CLEAR_VIDEO":
                if (reqUpdateTurnPageList != null) {
                    if (reqUpdateTurnPageList.getPreviewList() != null) {
                        if (reqUpdateTurnPageList.getPreviewList().size() > 0) {
                            reqUpdateTurnPageList.getPreviewList().clear();
                            reqUpdateTurnPageList.setLayout(-1);
                            mConferenceParticipantView.clearAllVideo();
                        }
                    }
                }
                break;
            case "SUBMIT_LAYOUT":
                // The event data is a list of layout id at 0, auto-turn flag at 1 (1 means on) and
                // interval at 2.
                List list = (List) event.getData();
                boolean autoTurnPage = ((Integer) list.get(1)).intValue() == 1 ? true : false;
                int nowLayout = (int) list.get(0);
                // Nothing is changed and the publish area is not shown when layout, auto-turn and
                // interval all match the working copy.
                if(reqUpdateTurnPageList.getLayout() == nowLayout && reqUpdateTurnPageList.isAutoTurnPage() == autoTurnPage && reqUpdateTurnPageList.getTurnPageInterval() == ((Integer) list.get(2)).intValue()){
                    break;
                }
                reqUpdateTurnPageList.setAutoTurnPage(autoTurnPage);
                reqUpdateTurnPageList.setTurnPageInterval((int)list.get(2));
                reqUpdateTurnPageList.setLayout(nowLayout);
                // Layouts 8 to 14 need a top entry, so the first working entry is promoted; any
                // other entry already on top keeps its flag.
                switch (nowLayout){
                    case 8:
                    case 9:
                    case 10:
                    case 11:
                    case 12:
                    case 13:
                    case 14:
                        if(reqUpdateTurnPageList.getPreviewList() != null){
                            if(reqUpdateTurnPageList.getPreviewList().size() >0){
                                reqUpdateTurnPageList.getPreviewList().get(0).setIsTop(1);
                            }
                        }
                        break;
                }
                // Shown directly without hasChange, since this branch only runs after a real
                // difference was found above.
                mConferenceParticipantView.showPublishArea();
                break;
        }
    }

    /**
     * Priority 1 makes this subscriber run before lower-priority subscribers of the same event on
     * the main thread.
     */
    @Subscribe(priority = 1, threadMode = ThreadMode.MAIN)
    public void onAttendeeListChangeCommand(AttendeeListChangeEvent event) {
        if ("ATTENDEE_LIST_CHANGE".equals(event.getType())) {
            ArrayList<RCModelExtendUser> list = (ArrayList<RCModelExtendUser>) event.getData();
            // Must run before setmConferenceUserList, because fragmentShowTip compares the new
            // list with the one still stored in the application.
            fragmentShowTip(list);
            RemoteControllerApplication.getInstance().setmConferenceUserList(list);
            this.handleData();
        }
    }

    /**
     * Shows a join or leave tip from the change in list size; equal sizes show nothing even if
     * members were swapped.
     */
    private void fragmentShowTip(ArrayList<RCModelExtendUser> list) {
        List<RCModelExtendUser> rcModelExtendUserList = RemoteControllerApplication.getInstance().getmConferenceUserList();

        if (list != null && rcModelExtendUserList != null) {
            // Example: 5 stored users and 3 new ones give -2, so a leave tip (type 1) with count 2
            // is shown.
            int num = list.size() - rcModelExtendUserList.size();
            if (num < 0) {
                // Fallback name is the last stored user, used when every stored user is still in
                // the new list.
                RCModelExtendUser rcModelExtendUser = rcModelExtendUserList.get(rcModelExtendUserList.size() - 1);
                leftSearch:
                for (RCModelExtendUser before : rcModelExtendUserList) {
                    for (RCModelExtendUser later : list) {
                        if (later.getUserId() == before.getUserId()) {
                            continue leftSearch;
                        }
                    }
                    rcModelExtendUser = before;
                    break;
                }
                mConferenceParticipantView.showTipsLayout(rcModelExtendUser.getUserName(), Math.abs(num), 1);
            } else if (num > 0) {
                // For joins the fallback is the last new user, and the search below looks for the
                // first new user absent from the stored list; the tip type is 2.
                RCModelExtendUser rcModelExtendUser = list.get(list.size() - 1);
                joinSearch:
                for (RCModelExtendUser later : list) {
                    for (RCModelExtendUser before : rcModelExtendUserList) {
                        if (later.getUserId() == before.getUserId()) {
                            continue joinSearch;
                        }
                    }
                    rcModelExtendUser = later;
                    break;
                }
                mConferenceParticipantView.showTipsLayout(rcModelExtendUser.getUserName(), Math.abs(num), 2);
            }
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onQueryPreviewInfoCommand(PreviewInfoListEvent event) {
        if ("PREVIEW_INFO".equals(event.getType())) {
            // The stored page info is replaced before the rebuild that reads it.
            currentPageInfo = (RCRespCurrentPageInfo) event.getData();
            handleData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onGetTurnPageViewListCommand(PreviewInfoListEvent event) {
        if ("TURNPAGE_INFO".equals(event.getType())) {
            // Same pattern for the full turn-page list: store it, then rebuild.
            trunPageList = (RCRespTurnPageList) event.getData();
            handleData();
        }
    }

    /**
     * 普通人员变成主持人/演讲人
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAttendeeStateChange(PreviewInfoListEvent event) {
        // Shows a speaker tip (type 3) when a user not yet in the stored list arrives as speaker,
        // or when a stored user's role changes to speaker and mediaShareStatus is not 3.
        if ("ATTENDEESTATE_CHANGE".equals(event.getType())) {
            RCModelExtendUser rcModelExtendUser = (RCModelExtendUser) event.getData();
            if (rcModelExtendUser != null) {
                RCModelExtendUser preUser = RemoteControllerApplication.getInstance().getCurrentUserFromListById(rcModelExtendUser.getUserId());
                if (null == preUser && CUserRole.isSpeaker(rcModelExtendUser.getUserRole())) {
                    mConferenceParticipantView.showTipsLayout(rcModelExtendUser.getUserName(), 0, 3);
                }
                if (preUser != null && preUser.getUserRole() != rcModelExtendUser.getUserRole() && CUserRole.isSpeaker(rcModelExtendUser.getUserRole()) && rcModelExtendUser.getMediaShareStatus() != 3) {
                    mConferenceParticipantView.showTipsLayout(rcModelExtendUser.getUserName(), 0, 3);
                }

                // Updates the stored user in place, so every holder of the shared list sees the
                // new state; only the first user with the id is changed.
                List<RCModelExtendUser> list = RemoteControllerApplication.getInstance().getmConferenceUserList();
                if (list != null) {
                    for (RCModelExtendUser conferenceUser : list) {
                        if (conferenceUser.getUserId() == rcModelExtendUser.getUserId()) {
                            //如果是主持人转为与会人，判断是不是本地与会人，如果是，状态设置为与会人
                            if (conferenceUser.getUserId() == RemoteControllerApplication.getInstance().getCurrentUserId() && CUserRole.isMaster(conferenceUser.getUserRole()) && conferenceUser.getUserRole() > rcModelExtendUser.getUserRole()) {
                                //主持人转为与会人，则设置为与会人
                                conferenceUser.setUserRole(16);
                                // Records the local user's id as the last master after the
                                // demotion above.
                                RemoteControllerApplication.getInstance().setLastBoxMasterId(conferenceUser.getUserId());
                            } else {
                                //否则同步该用户的最新状态
                                conferenceUser.setUserRole(rcModelExtendUser.getUserRole());
                                conferenceUser.setUserType(rcModelExtendUser.getUserType());
                                conferenceUser.setUserClientType(rcModelExtendUser.getUserClientType());
                                conferenceUser.setUserCustomRole(rcModelExtendUser.getUserCustomRole());
                                conferenceUser.setAudioStatus(rcModelExtendUser.getAudioStatus());
                                conferenceUser.setBoxVersion(rcModelExtendUser.getBoxVersion());
                                conferenceUser.setUmsUserId(rcModelExtendUser.getUmsUserId());
                                conferenceUser.setMultiClient(rcModelExtendUser.isMultiClient());
                                conferenceUser.setMediaShareStatus(rcModelExtendUser.getMediaShareStatus());
                                conferenceUser.setMediaName(rcModelExtendUser.getMediaName());
                                conferenceUser.setUserName(rcModelExtendUser.getUserName());
                                conferenceUser.setMcuSuperior(rcModelExtendUser.getMcuSuperior());
                                conferenceUser.setMcuDisplay(rcModelExtendUser.getMcuDisplay());
                                conferenceUser.setMcuUuid(rcModelExtendUser.getMcuUuid());
                                conferenceUser.setDesktopId(rcModelExtendUser.getDesktopId());
                                conferenceUser.setMediaId(rcModelExtendUser.getMediaId());
                                conferenceUser.setWhiteId(rcModelExtendUser.getWhiteId());
                                conferenceUser.setCameraList(rcModelExtendUser.getCameraList());
                            }
                            // The list and host button refresh only when the user was found.
                            mConferenceParticipantView.freshList();
                            mConferenceParticipantView.showHostBtn();
                            break;
                        }
                    }
                }
            }
        }
    }

    /**
     * Single entry point used by the event handlers; the handler message path calls
     * handleDataThread directly.
     */
    private void handleData() {
        handleDataThread();
    }

    /**
     * Linear search by user id; null when absent.
     */
    private RCModelExtendUser getUserById(List<RCModelExtendUser> list, long userId) {
        for (int i = 0; i < list.size(); i++) {
            if (list.get(i).getUserId() == userId) {
                return list.get(i);
            }
        }
        return null;
    }

    /**
     * Reset to false at the end of each rebuild.
     */
    private boolean hasSend = false;

    /**
     * Rebuilds everything from the shared user list, currentPageInfo and trunPageList: tags and
     * nests users, decides the page buttons, recreates both turn-page objects, builds the show
     * list and pushes it all to the view. It is synchronized because it can be reached from both
     * event handlers and the handler message, and it changes the application's user list in place.
     */
    private synchronized void handleDataThread() {
        System.out.println("hasinhasinhasinhasinhasin");
        List<RCModelExtendUser> showList = new ArrayList<>();
        List<RCModelExtendUser> userList = RemoteControllerApplication.getInstance().getmConferenceUserList();
        Map<String, List<RCModelExtendUser>> map = new HashMap<>();

        // First pass over the shared user list; a user whose firstAlapha is already set was
        // handled in an earlier pass and is skipped, so each user is set up once.
        for (int i = 0; i < userList.size(); i++) {
            RCModelExtendUser user = userList.get(i);
            if (CMediaType.isShareType((int) user.getPreviewType())) {
                continue;
            }
            if (user.getFirstAlapha() != null) {
                continue;
            }
            //处理BOX与会方
            if (user.getUserClientType() == 13L) {
                if (user.getCameraList() != null && user.getCameraList().size() > 0 && "mcu".equals(user.getCameraList().get(0).getDeviceId())) {
                    //mcu用户
                    user.setDefaultPhoto(R.mipmap.doc_av);
                    user.setPreviewType(1L);
                    user.setHard(true);
                } else if (user.getMcuSuperior() != 0) {
                    // A user whose superior is not in userList stays in the list as it is.
                    RCModelExtendUser superior = this.getUserById(userList, user.getMcuSuperior());
                    if (superior != null) {
                        // Moving the user into the superior's child list removes it from the flat
                        // list; i is stepped back so the element that shifts into slot i is not
                        // skipped.
                        superior.getChildList().add(user);
                        userList.remove(i);
                        i--;
                    }
                }
                continue;
            }


            // The grouping key is the department when present, otherwise the first letter of the
            // name's pinyin.
            if (null != user.getDepartment()) {
                user.setFirstAlapha(user.getDepartment());
            } else {
                user.setFirstAlapha(PinyinUtils.getFirstAlapha(user.getUserName()));
            }
            // Order id is one-based from the position in this pass, so index 0 gets 1.
            user.setOrderId(i + 1);
            user.setPreviewType(1);

            // A photo is chosen only when neither a bitmap nor a default photo exists: the icon
            // URL is fetched in the background, or else a random avatar from the pool is assigned.
            if (user.getBitmap() == null && user.getDefaultPhoto() == 0) {
                if (user.getIconImagePath() != null) {
                  loadImg(user, null);
                } else {
                    user.setDefaultPhoto(this.getDefaultPhoto());
                }
                CUserRole.isMaster(user.getUserRole());
                CUserRole.isSpeaker(user.getUserRole());
            }
        }

        //为了显示箭头
        if (currentPageInfo != null && trunPageList != null) {
            // Page buttons show when the server list has more entries than the current page,
            // outside layout 14; for example 10 entries against 6 on the page show them.
            if (trunPageList.getPreviewList().size() > currentPageInfo.getPreviewList().size() && reqUpdateTurnPageList != null && reqUpdateTurnPageList.getLayout() != 14) {
                mConferenceParticipantView.showPageButtonArea();
            } else {
                mConferenceParticipantView.hidePageButtonArea();
            }
        }

        // Both objects are created anew, which discards any unpublished edits in the working copy
        // whenever data arrives.
        reqUpdateTurnPageList = new RCReqUpdateTurnPageList();
        oriReqUpdateTurnPageList = new RCReqUpdateTurnPageList();
        if (trunPageList != null) {
            // Share pseudo-users from the previous pass are removed before the loop below adds the
            // current ones back.
            clearShareType(userList);
            for (RCRespTurnPageListMedia turnPageListMedia : trunPageList.getPreviewList()) {
                RCReqUpdateTurnPageListMedia tmp = new RCReqUpdateTurnPageListMedia();
                tmp.setUserId(turnPageListMedia.getUserId());
                tmp.setGroupId(turnPageListMedia.getGroupId());
                tmp.setIsTop(turnPageListMedia.getIsTop());
                if (turnPageListMedia.isLocked()) {
                    tmp.setLocked(1);
                } else {
                    tmp.setLocked(0);
                }
                tmp.setPreviewType(turnPageListMedia.getPreviewType());
                tmp.setSortIndex(turnPageListMedia.getScreenIndex());

                // A separate snapshot object is built so that edits to the working entry do not
                // change the snapshot that hasChange compares against.
                RCReqUpdateTurnPageListMedia oriTmp = new RCReqUpdateTurnPageListMedia();
                oriTmp.setUserId(turnPageListMedia.getUserId());
                oriTmp.setGroupId(turnPageListMedia.getGroupId());
                oriTmp.setIsTop(turnPageListMedia.getIsTop());
                if (turnPageListMedia.isLocked()) {
                    oriTmp.setLocked(1);
                } else {
                    oriTmp.setLocked(0);
                }
                oriTmp.setPreviewType(turnPageListMedia.getPreviewType());
                oriTmp.setSortIndex(turnPageListMedia.getScreenIndex());

                if (reqUpdateTurnPageList.getPreviewList() != null)
                    if (!reqUpdateTurnPageList.getPreviewList().contains(tmp)) {
                        reqUpdateTurnPageList.getPreviewList().add(tmp);
                        oriReqUpdateTurnPageList.getPreviewList().add(oriTmp);
                    }

                RCModelExtendUser shareUser = this.getShareUser(turnPageListMedia.getUserId(), turnPageListMedia.getGroupId(), turnPageListMedia.getPreviewType());
                if (shareUser != null) {
                    if (!userList.contains(shareUser)) {
                        // Share pseudo-users go to the front of the shared list, and the view is
                        // updated right away.
                        userList.add(0, shareUser);
                        mConferenceParticipantView.setUserList(userList, true);
                    }
                }

            }
        }
        // The current page settings overwrite both objects, so after this they start out equal in
        // layout, auto-turn and interval.
        if (currentPageInfo != null) {
            mConferenceParticipantView.clearAllShareType();
            mConferenceParticipantView.changeLayoutIcon(currentPageInfo.getLayout());
            if (currentPageInfo.getPreviewList() != null) {
                RemoteControllerApplication.getInstance().setmCurrentLayout(currentPageInfo.getLayout());
                //定时模式
                RemoteControllerApplication.getInstance().setLoopInterval(currentPageInfo.getTurnPageInterval());
                RemoteControllerApplication.getInstance().setLoopOpen(currentPageInfo.isAutoTurnPage());
                reqUpdateTurnPageList.setAutoTurnPage(currentPageInfo.isAutoTurnPage());
                reqUpdateTurnPageList.setLayout(currentPageInfo.getLayout());
                reqUpdateTurnPageList.setTurnPageInterval(currentPageInfo.getTurnPageInterval());

                oriReqUpdateTurnPageList.setAutoTurnPage(currentPageInfo.isAutoTurnPage());
                oriReqUpdateTurnPageList.setLayout(currentPageInfo.getLayout());
                oriReqUpdateTurnPageList.setTurnPageInterval(currentPageInfo.getTurnPageInterval());

                for (RCRespCurrentPageMedia previewList : currentPageInfo.getPreviewList()) {
                    RCReqUpdateTurnPageListMedia tmp = new RCReqUpdateTurnPageListMedia();
                    tmp.setUserId(previewList.getUserId());
                    tmp.setGroupId(previewList.getGroupId());
                    tmp.setIsTop(previewList.getIsTop());
                    if (previewList.isLocked()) {
                        tmp.setLocked(1);
                    } else {
                        tmp.setLocked(0);
                    }
                    tmp.setPreviewType(previewList.getPreviewType());
                    tmp.setSortIndex(previewList.getScreenIndex());

                    // Current page entries not in the server list are appended to both; entries
                    // already there only take the current page's isTop.
                    if (!reqUpdateTurnPageList.getPreviewList().contains(tmp)) {
                        reqUpdateTurnPageList.getPreviewList().add(tmp);
                        oriReqUpdateTurnPageList.getPreviewList().add(tmp);
                    } else {
                        reqUpdateTurnPageList.getPreviewList().get(reqUpdateTurnPageList.getPreviewList().indexOf(tmp)).setIsTop(tmp.getIsTop());
                    }

                    for (RCModelExtendUser user : userList) {
                        if (previewList.getUserId() == user.getUserId()) {
                            // A user with exactly two cameras becomes two cloned grid items, one
                            // per camera, each linked to the other camera's group through
                            // doubleGroupId.
                            if (user.getCameraList() != null && user.getCameraList().size() == 2) {
                                //双流
                                RCModelExtendUser tmpUser1 = (RCModelExtendUser) user.clone();
                                tmpUser1.setGroupId(tmpUser1.getCameraList().get(0).getGroupId());
                                if (previewList.getGroupId() == tmpUser1.getCameraList().get(0).getGroupId() && !showList.contains(tmpUser1)) {
                                    tmpUser1.setIsTop(previewList.getIsTop());
                                    tmpUser1.setDoubleGroupId(tmpUser1.getCameraList().get(1).getGroupId());
                                    // The camera index plus one is appended to the name; for
                                    // example camera index 0 of a user named Li shows as Li1.
                                    tmpUser1.setUserName(tmpUser1.getUserName() + (tmpUser1.getCameraList().get(0).getIndex() + 1));
                                    showList.add(tmpUser1);
                                }

                                RCModelExtendUser tmpUser2 = (RCModelExtendUser) user.clone();
                                tmpUser2.setGroupId(tmpUser2.getCameraList().get(1).getGroupId());
                                if (previewList.getGroupId() == tmpUser2.getCameraList().get(1).getGroupId() && !showList.contains(tmpUser2)) {
                                    tmpUser2.setIsTop(previewList.getIsTop());
                                    tmpUser2.setDoubleGroupId(tmpUser2.getCameraList().get(0).getGroupId());
                                    tmpUser2.setUserName(tmpUser2.getUserName() + (tmpUser2.getCameraList().get(1).getIndex() + 1));
                                    showList.add(tmpUser2);
                                }
                            } else if (user.getCameraList() != null && user.getCameraList().size() > 0 && previewList.getGroupId() == user.getCameraList().get(0).getGroupId() && !showList.contains(user)) {
                                if (user.getCameraList() != null && user.getCameraList().size() == 1) {
                                    user.setIsTop(previewList.getIsTop());
                                    user.setGroupId(user.getCameraList().get(0).getGroupId());
                                }
                                showList.add(user);
                            }
                        }
                    }
                    RCModelExtendUser shareUser = this.getShareUser(previewList.getUserId(), previewList.getGroupId(), previewList.getPreviewType());
                    if (shareUser != null) {
                        // Share entries are appended to the grid without a duplicate check.
                        showList.add(shareUser);
                    }
                }
                mConferenceParticipantView.setShowList(showList, true);
            }
        }

        if (userList != null) {
            mConferenceParticipantView.setUserList(userList, true);
        }
        hasSend = false;
        // Layout 0x0e is 14; the tip shows only when that layout has no master, no speaker and no
        // shown user.
        if (this.getNowLayout() == 0x0e && mConferenceParticipantView.getMaster() == null && mConferenceParticipantView.getSpeaker() == null && showList.size() == 0) {
            mConferenceParticipantView.showLeftSpeakerTipLayout(true);
        } else {
            mConferenceParticipantView.showLeftSpeakerTipLayout(false);
        }

        // The cover follows the snapshot's auto-turn flag taken from the current page info.
        if (oriReqUpdateTurnPageList.isAutoTurnPage()) {
            mConferenceParticipantView.showLeftLoopCoverLayout(true);
        } else {
            mConferenceParticipantView.showLeftLoopCoverLayout(false);
        }
    }

    /**
     * Builds a grid pseudo-user for a shared stream from its preview type: 3, 4, 5 and 2 give an
     * item, and any other type gives null. The values pass through a temporary
     * RCRespTurnPageListMedia first and are read back from it.
     */
    private RCModelExtendUser getShareUser(long userId, long groupId, long previewType) {
        RCRespTurnPageListMedia turnPageListMedia = new RCRespTurnPageListMedia();
        turnPageListMedia.setUserId(userId);
        turnPageListMedia.setGroupId(groupId);
        turnPageListMedia.setPreviewType(previewType);
        if (turnPageListMedia.getPreviewType() == 3) {
            //文档共享

            RCModelExtendUser shareUser = new RCModelExtendUser();
            shareUser.setUserId(turnPageListMedia.getUserId());
            shareUser.setMediaType((int) turnPageListMedia.getPreviewType());
            // firstAlapha SHARE and order id 0 group these items together, and a set firstAlapha
            // also makes the first pass of handleDataThread skip them.
            shareUser.setFirstAlapha("SHARE");
            shareUser.setOrderId(0);
            shareUser.setGroupId(turnPageListMedia.getGroupId());
            shareUser.setPreviewType(turnPageListMedia.getPreviewType());
            shareUser.setDefaultPhoto(R.mipmap.doc_av);
            shareUser.setUserName(mContext.getString(R.string.conference_participant_share_doc));
            return shareUser;
        } else if (turnPageListMedia.getPreviewType() == 4) {
            //白板共享
            RCModelExtendUser share = new RCModelExtendUser();
            share.setDefaultPhoto(R.mipmap.whiteboard_av);
            share.setUserId(turnPageListMedia.getUserId());
            share.setMediaType((int) turnPageListMedia.getPreviewType());
            share.setFirstAlapha("SHARE");
            share.setOrderId(0);
            share.setGroupId(turnPageListMedia.getGroupId());
            share.setPreviewType(turnPageListMedia.getPreviewType());
            share.setUserName(mContext.getString(R.string.conference_participant_share_wb));
            return share;
        } else if (turnPageListMedia.getPreviewType() == 5) {
            //媒体共享
            RCModelExtendUser shareUser = new RCModelExtendUser();
            shareUser.setDefaultPhoto(R.mipmap.media_av);
            shareUser.setUserId(turnPageListMedia.getUserId());
            shareUser.setMediaType((int) turnPageListMedia.getPreviewType());
            shareUser.setUserName(mContext.getString(R.string.conference_participant_share_media));
            shareUser.setFirstAlapha("SHARE");
            shareUser.setOrderId(0);
            shareUser.setGroupId(turnPageListMedia.getGroupId());
            shareUser.setPreviewType(turnPageListMedia.getPreviewType());
            return shareUser;
        } else if (turnPageListMedia.getPreviewType() == 2) {
            //桌面共享
            RCModelExtendUser shareUser = new RCModelExtendUser();
            shareUser.setDefaultPhoto(R.mipmap.desktop_av);
            shareUser.setUserId(turnPageListMedia.getUserId());
            shareUser.setMediaType((int) turnPageListMedia.getPreviewType());
            shareUser.setOrderId(0);
            shareUser.setGroupId(turnPageListMedia.getGroupId());
            shareUser.setPreviewType(turnPageListMedia.getPreviewType());
            // Desktop shares take the sharing user's name from the view's list when found,
            // otherwise a generic label.
            RCModelExtendUser shareUserName = this.getUserFromListById(turnPageListMedia.getUserId());
            shareUser.setFirstAlapha("SHARE");
            if (shareUserName != null) {
                shareUser.setUserName(shareUserName.getUserName());
            } else {
                shareUser.setUserName(mContext.getString(R.string.conference_participant_share_desktop));
            }
            return shareUser;
        }
        return null;
    }

    /**
     * Removes every entry whose media type counts as a share; the index is stepped back after each
     * removal so that adjacent share entries are all removed, for example two at index 0 and 1.
     */
    private void clearShareType(List<RCModelExtendUser> userList) {
        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                if (CMediaType.isShareType(userList.get(i).getMediaType())) {
                    userList.remove(i);
                    i--;
                }
            }
        }
    }


    /**
     * No thread mode is set, so this runs on the posting thread; priority 1 orders it ahead of
     * lower-priority subscribers.
     */
    @Subscribe(priority = 1)
    public void eventBus(ControlPlatformEvent event) {
        String type = event.getType();
        switch (type) {
            case "type_conf_info_change":
                if (event.getData() != null) {
                    ModelConferenceConfig config = (ModelConferenceConfig) ((CRCCommandRespWrapper) event.getData()).getCommandData();
                    ModelConferenceConfig oldConfig = RemoteControllerApplication.getInstance().getCurrentConfInfo();
                    // Masters get no toast, since the sync change was most likely made from this
                    // side; the method returns before the comparison.
                    if (CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole())) {
                        return;
                    }
                    // The toast shows only when the sync flag flips between the stored and the
                    // incoming config; the stored config is not replaced here.
                    if (oldConfig.isSync() != config.isSync()) {
                        if (config.isSync()) {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.conference_participant_tip_open_sync));
                        } else {
                            ToastUtils.showToast(mContext, mContext.getString(R.string.conference_participant_tip_close_sync));
                        }
                    }
                }
                break;
        }
    }


    /**
     * Fetches the icon asynchronously with a new OkHttpClient; the callback runs on an OkHttp
     * worker thread and stores the decoded bitmap on the user object.
     */
    public void loadImg(final RCModelExtendUser user, NetworkCallback callback){
        //向服务器发送请求
        OkHttpClient okHttpClient = new OkHttpClient();
        Request request = new Request.Builder()
                .url(user.getIconImagePath())
                .build();
        Call call = okHttpClient.newCall(request);
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // On failure the user keeps no bitmap and no default photo.
                System.out.println(e);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                //获取返回数据，可以是串，流
                Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                user.setBitmap(bitmap);
            }
        });
    }

    @Override
    public BaseView getView() {
        return null;
    }

    /**
     * nextInt(12) yields 0..11, matching the twelve entries of defalutPhotos; a new Random is made
     * on every call.
     */
    private int getDefaultPhoto() {
        Random ran = new Random();
        int index = ran.nextInt(12);
        return defalutPhotos[index];
    }
}
