/*
 * Declares the two package-private interfaces of the participant screen, one for the presenter and
 * one for the view. The presenter side offers commands for paging, locking, syncing, muting,
 * kicking out users, scaling video and editing the turn-page list, most returning a boolean or int
 * result. The view side offers methods to fill and refresh the user grid and list, show tips, and
 * show or hide the page, publish and host areas.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant;

import com.cydelix.cbremotecontrollerv2.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageList;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageList;
import com.cydelix.common.bean.user.RCModelExtendUser;

import java.util.List;

public class ConferenceParticipantContract {

    interface Presenter extends BasePresenter {

        boolean manualTurnPage(boolean isNext);

        int lockConfOrNot();

        int syncConfOrNot();

        int getIsTopByGroupId(long groupId);

        /**
         * 是否有带C用户
         **/
        boolean hasContainCamera(long groupId);

        void dragGrid2List();

        void dragList2Grid();

        boolean kickoutConfUserCommand(long userid);

        /**
         * 设置单个用户视频缩放比例
         **/
        boolean scaleOne(long uid, int scale);

        int getNowLayout();

        /**
         * 锁会议之前
         **/
        boolean checkLock(long userId);
        int doLock(long userId);
        boolean doUnLock(long userId);

        int allMuteOrNot();

        /**
         * Takes the group, user, stream id, stream type, a position and a command code in one
         * call, while removeFromTurnPageList needs only the group id.
         */
        boolean addToTurnPageList(long groupId, long uid, int streamId, int streamType, int position, int command);

        boolean removeFromTurnPageList(long groupId);

        boolean sendSyncTurnpagepreviewlistCmd();

        RCReqUpdateTurnPageList getReqUpdateTurnPageList();

        RCReqUpdateTurnPageList getOriReqUpdateTurnPageList();

        void reverReqObj();

        RCRespCurrentPageInfo getCurrentPageInfo();

        RCRespTurnPageList getTrunPageList();

        boolean sendMuteAudioCommand(long userId);
        boolean sendUnMuteAudioCommand(long userId);
        boolean setRoleTypeCommand(long userId);
    }

    /**
     * Ties itself to Presenter through BaseView's type parameter, so this screen's view and
     * presenter types are declared together.
     */
    interface ConferenceParticipantView extends BaseView<Presenter> {

        void changeLayoutIcon(int layout);

        void showTipsLayout(String pText);

        void showTipsLayout(String pText, int x, int y);

        void showPageButtonArea();

        void hidePageButtonArea();

        void showPublishArea();

        void showLeftLoopCoverLayout(boolean showLoop);

        void showLeftSpeakerTipLayout(boolean show);

        void freshList();

        /**
         * Both lists are replaced as a whole with an isRefresh flag, while the addShare2 methods
         * add a single user with a share type of the same kind that clearShareType takes.
         */
        void setShowList(List<RCModelExtendUser> infoList, boolean isRefresh);
        void setUserList(List<RCModelExtendUser> infoList, boolean isRefresh);
        void addShare2ShowList(RCModelExtendUser userInfo, int type);
        void addShare2UserList(RCModelExtendUser userInfo, int type);
        void clearShareType(int type);
        void clearAllShareType();
        void clearAllVideo();
        void hiddenPublishArea();

        void onDragGrid2List();

        void onDragList2Grid();

        /**
         * User lookups by id are split between the grid and the list, matching the two drag
         * directions onDragGrid2List and onDragList2Grid.
         */
        RCModelExtendUser getUserFromGridById(long userId);

        RCModelExtendUser getUserFromListById(long userId);

        RCModelExtendUser getMaster();

        RCModelExtendUser getSpeaker();

        void showHostBtn();

        void hideHostLayout();

        void refreshHostLayout();

    }
}
