/*
 * Defines the two sides of the participant screen's pairing. Presenter holds the conference
 * operations: page turning, locking, muting, roles, kicking users out, renaming, orientation
 * changes and the turn-page list. ConferenceParticipantView holds the UI callbacks those
 * operations drive. In the activity, the fragment is passed as the view when the presenter is
 * constructed.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd1003.RCRespCurrentPageInfo;
import com.cydelix.common.bean.cmd1027.RCRespTurnPageList;
import com.cydelix.common.bean.cmd2022.RCModelUserConnectState;
import com.cydelix.common.bean.cmd28.RCReqUpdateTurnPageList;
import com.cydelix.common.bean.cmd44.RCModelUserChange;
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation;
import com.cydelix.common.bean.user.RCModelExtendUser;

import java.util.List;

/**
 * Serves only as a container for the two interfaces. They have no access modifier, so they are
 * package-private and only classes in this package can implement or reference them.
 */
public class ConferenceParticipantContract {

    /**
     * The contract fixes only signatures. The meaning of each boolean result, and of the int
     * states returned by lockConfOrNot, syncConfOrNot, allMuteOrNot, doLock and getIsTopByGroupId,
     * is set by the implementation. Participants are addressed throughout by a long pmid.
     * addToTurnPageList takes the pmid together with five cmd1003-prefixed values, passed in that
     * order: pmid, sequence, volume, length and video orientation.
     */
    interface Presenter extends BasePresenter {
        /**
         * 刷新列表
         */
        void dragList2Grid();

        /**
         * 刷新列表
         */
        void dragGrid2List();

        /**
         * 发送同步用户列表
         */
        boolean sendSyncTurnpagepreviewlistCmd();

        /**
         * 手动上一页下一页
         */
        boolean manualTurnPage(boolean next);

        /**
         * 添加共享显示用户
         */
        boolean addShareStoreUser(RCModelExtendUser modelExtendUser);

        /**
         * 移除共享显示用户
         */
        boolean removeShareStoreUser(RCModelExtendUser modelExtendUser);

        /**
         * 还原请求对象
         */
        void reverReqObj();

        /**
         * 锁定按钮显示状态
         */
        int lockConfOrNot();

        /**
         * 同步按钮显示状态
         */
        int syncConfOrNot();

        /**
         * 全员静音按钮显示状态
         */
        int allMuteOrNot();

        /**
         * 解锁
         */
        boolean doUnLock(long pmid);

        /**
         * 锁定
         */
        int doLock(long pmid);

        /**
         * 根据用户ID获取群组显示优先级
         */
        int getIsTopByGroupId(long pmid);

        /**
         * 列表是否包含此显示用户
         */
        boolean hasContainCamera(long pmid);

        /**
         * 设置角色
         */
        boolean setRoleTypeCommand(long pmid);

        /**
         * 锁定检查
         */
        boolean checkLock(long pmid);

        /**
         * 静音用户
         */
        boolean sendMuteAudioCommand(long pmid);

        /**
         * 取消用户静音
         */
        boolean sendUnMuteAudioCommand(long pmid);

        /**
         * 删除与会人
         */
        boolean kickoutConfUserCommand(long pmid);

        /**
         * 将用户添加到陆续对象
         */
        boolean addToTurnPageList(long pmid, long cmd1003pmid, int cmd1003sequence, int cmd1003volume, int cmd1003length, int cmd1003videoOrientation);

        /**
         * 移除用户陆续对象
         */
        boolean removeFromTurnPageList(long pmid);

        /**
         * 获取修改过后的更新列表
         */
        RCReqUpdateTurnPageList getReqUpdateTurnPageList();

        /**
         * 获取最初从服务器拿到的更新列表
         */
        RCReqUpdateTurnPageList getOriReqUpdateTurnPageList();

        //获取当前布局
        int getNowLayout();

        /**
         * 获取同步后当前显示列表
         */
        RCRespCurrentPageInfo getCurrentPageInfo();

        /**
         * 获取陆续后显示列表
         */
        RCRespTurnPageList getTrunPageList();

        /**
         * 修改用户姓名
         */
        boolean changeName(RCModelUserChange modelUserChange);

        /**
         * Takes the cmd45 orientation-change model. Like the other command senders, it reports its
         * outcome as a boolean.
         */
        boolean changeSomeoneVideoOrientation(RCModelChangeConfSomeOneVideoOrientation modelUserOrientation);

        /**
         * 放大一个视频窗口
         */
        boolean scaleOne(long miliSeconds, int windowIndex);
    }

    /**
     * Extends BaseView parameterised with this contract's Presenter, which ties the view to the
     * presenter type. Several methods come as overloads: showTipsLayout takes either an id, a text
     * with x and y coordinates, or a connect-state model with a hide flag.
     */
    interface ConferenceParticipantView extends BaseView<Presenter> {
        /**
         * 显示翻页按钮及与会人数
         */
        void showPageButtonArea();


        /**
         * 隐藏翻页按钮及与会人数
         */
        void hidePageButtonArea();

        /**
         * There are two overloads of the loading indicator, one with a caption text and one
         * without; dissmissZLoading, spelled as it stands, is the matching hide call.
         */
        void showZLoading(String text);

        void showZLoading();

        void dissmissZLoading();

        /**
         * 改变布局
         *
         * @param layout
         */
         void changeLayoutIcon(int layout);

        /**
         * 拖动调整大列表
         */
        void onDragList2Grid();

        /**
         * 拖动调整小列表
         */
        void onDragGrid2List();

        /**
         * 刷新会议列表
         */
        void freshList();

        /**
         * 显示提示
         */
        void showTipsLayout(String meId);

        /**
         * 自定义提示栏坐标
         */
        void showTipsLayout(String txt, int x, int y);

        /**
         * 显示出提示信息
         * iscameraopen true 代表摄像头打开 false 代表摄像头关闭
         * ismicmute true 代表闭音 false 代表开音
         */
        void showTipsLayout(RCModelUserConnectState rcModelExtendUser, boolean isHide);

        /**
         * 获取当前正说话表情人员
         */
        RCModelExtendUser getSpeaker();

        /**
         * 获取会议主持人
         */
        RCModelExtendUser getMaster();

        /**
         * 获取会议当前自己
         */
        RCModelExtendUser getCurrentUser();

        /**
         * 在大列表里面通过id获取对应人员信息
         */
        RCModelExtendUser getUserFromListById(long pmid);

        /**
         * 在小列表里面通过id获取对应人员信息
         */
        RCModelExtendUser getUserFromGridById(long pmid);

        /**
         * 移除刷新标记
         */
        void removeRefreshTag();

        /**
         * 隐藏主持人按钮
         */
        void hideHostLayout();

        /**
         * 显示主持人按钮
         */
        void showHostBtn();

        /**
         * 隐藏发表按钮
         */
        void hiddenPublishArea();

        /**
         * 显示发表按钮
         */
        void showPublishArea();

        /**
         * Takes two independent flags: whether the layout may be shown, and whether the
         * special-frame case applies.
         */
        void canShowLayout(boolean canShow, boolean isSpecialFrame);

        void changeNameTip();

        /**
         * clearAllShareType takes no argument, while clearShareType below narrows the clear to a
         * single int share type.
         */
        void clearAllShareType();

        void clearShareType(int videoShareTp);

        void clearAllVideo();

        //显示有标记的用户
        void showLeftSignCoverLayout(boolean isShow);

        //显示有圆圈图标用户
        void showLeftLoopCoverLayout(boolean isShow);

        //显示左边说话圈图标右边大框说话图标
        void showLeftSpeakerTipLayout(boolean isShow);

        //显示有图标用户
        void showLeftSignCoverUserLayout(boolean isShow, RCModelExtendUser modelExtendUser);

        /**
         * Overload of the call above that identifies the user by pmid instead of by the full user
         * model.
         */
        void showLeftSignCoverUserLayout(boolean isShow, long pmid);

        /**
         * Both addShare2ShowList and addShare2UserList take a user and an int operate code, whose
         * values are defined by the implementation.
         */
        void addShare2ShowList(RCModelExtendUser remoteUser, int operate);

        void addShare2UserList(RCModelExtendUser remoteUser, int operate);

        void refreshHostLayout();

        /**
         * The boolean controls whether the right-hand title is refreshed together with the list.
         */
        void setUserList(List<RCModelExtendUser> showedUserList, boolean isRefreshRightTitle);

        /**
         * Receives the list for the show side, separate from the user list passed to setUserList.
         */
        void setShowList(List<RCModelExtendUser> showList);

        /**
         * 显示显示数量限制提示
         */
        void limitCurrentShowTip(ModelConferenceConfig conferenceConfig);
    }
}
