/*
 * Runs the conference participant screen: a flat or grouped list of everyone in the conference
 * beside a grid of the video windows being shown, plus a host panel, sign-in overlays and a queue
 * of join/leave tips. The presenter pushes data in through setUserList and setShowList, and the
 * fragment calls back into it for every command, such as turn-page list edits, mute, lock, sync,
 * role and name changes. Opening or closing a camera edits a draft copy of the grid (tempShowList)
 * and opens a publish bar; publishing sends the draft, and cancelling restores the last pushed
 * lists. While a draft exists, grid pushes from setShowList are ignored. For the grouped list,
 * map2list rebuilds rows from letter, department and device maps, pinning the current user,
 * master, speaker and shared streams on top.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R2;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.ConferenceLayoutActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter.ConferenceParticipantGridAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter.ConferenceParticipantListAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.DragGrid;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.DragList;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.QSLoadingDialog;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ModelConferenceConfig;
import com.cydelix.common.bean.cmd1033.RCBoxInfo;
import com.cydelix.common.bean.cmd2022.RCModelUserConnectState;
import com.cydelix.common.bean.cmd44.RCModelUserChange;
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.bean.user.RCModelUser;
import com.cydelix.common.bean.user.RCModelUserCamera;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.utils.DeviceUtils;
import com.cydelix.common.utils.PinyinUtils;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.library.view.ToastUtils;
import com.zyao89.view.zloading.Z_TYPE;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

/**
 * Acts as the view half of ConferenceParticipantContract. mPresenter starts null and is only set
 * by setPresenter, so that call has to happen before any click, camera, lock or name method that
 * forwards to the presenter.
 */
public class ConferenceParticipantFragment extends BaseFragment implements ConferenceParticipantContract.ConferenceParticipantView {

    public static final String LOG_TAG = ConferenceParticipantFragment.class.getSimpleName();
    @BindView(R2.id.layout_btn)
    LinearLayout layout_btn;
    @BindView(R2.id.rLayout_title)
    RelativeLayout rLayoutTitle;
    @BindView(R2.id.left_main_layout)
    RelativeLayout leftMainLayout;
    @BindView(R2.id.left_cover_layout)
    LinearLayout leftCoverLayout;
    @BindView(R2.id.left_disappear_cover_layout)
    LinearLayout leftDisappearCoverLayout;
    @BindView(R2.id.left_loop_cover_layout)
    LinearLayout leftLoopCoverLayout;
    @BindView(R2.id.left_sign_cover_layout)
    LinearLayout leftSignCoverLayout;
    @BindView(R2.id.left_sign_cover_user_layout)
    LinearLayout leftSignCoverUserLayout;
    @BindView(R2.id.sign_title)
    LinearLayout signTitleLayout;
    @BindView(R2.id.sign_user_img)
    ImageView signUserImg;
    @BindView(R2.id.sign_user_text)
    TextView signUserText;
    @BindView(R2.id.look_for_already_select)
    ImageView layoutIcon;

    @BindView(R2.id.title_count_tv)
    TextView leftTitleCountTv;
    @BindView(R2.id.title_count_tv2)
    TextView rightTitleCountTv;
    @BindView(R2.id.show_list_title_layout)
    LinearLayout showListTitleLayout;
    @BindView(R2.id.group_btn)
    TextView groupText;
    @BindView(R2.id.group_layout)
    LinearLayout groupLayout;

    @BindView(R2.id.grid_view)
    DragGrid gridView;
    @BindView(R2.id.list_view)
    DragList listView;

    @BindView(R2.id.publish_area)
    LinearLayout mPublishArea;
    @BindView(R2.id.cancel_publish)
    Button publishCancelBtn;
    @BindView(R2.id.publish)
    Button publishBtn;
    @BindView(R2.id.left_more_layout)
    LinearLayout pageArea;

    @BindView(R2.id.next_page_layout)
    LinearLayout nextPageBtn;
    @BindView(R2.id.front_page_layout)
    LinearLayout prePageBtn;

    /**
     * Draft of the grid while the user edits it; null means no pending edit. While it is non-null,
     * setShowList ignores pushes, checkShowSize counts it, and the add/remove camera methods
     * change it instead of showList. hiddenPublishArea, onStop, onDestroy and removeRefreshTag set
     * it back to null.
     */
    List<RCModelExtendUser> tempShowList;
    /**
     * Copy of the last grid pushed through setShowList.
     */
    List<RCModelExtendUser> oriShowList = new ArrayList<>();
    /**
     * Baseline of the last setUserList call; the cancel_publish click restores userList from it,
     * undoing share entries added or removed since.
     */
    List<RCModelExtendUser> oriUserList = new ArrayList<>();
    /**
     * Committed grid contents, replaced by setShowList and changed directly by addShare2ShowList,
     * clearAllShareType and clearShareType.
     */
    List<RCModelExtendUser> showList = new ArrayList<>();
    /**
     * Flat user list handed to the list adapter in initViews; the fragment changes it in place
     * (clear/addAll/add/remove) and then calls notifyDataSetChanged.
     */
    List<RCModelExtendUser> userList = new ArrayList<>();
    /**
     * Rows that addAllAlaphaMap pulls out of grouping and map2list pins to the top of the grouped
     * list; all three are reset to null on each rebuild.
     */
    private RCModelExtendUser me = null;
    private RCModelExtendUser master = null;
    private RCModelExtendUser speaker = null;
    /**
     * Groups keyed by a single first letter, plus the "SHARE" key that collects shared streams;
     * map2list lists the SHARE entries separately.
     */
    Map<String, List<RCModelExtendUser>> alaphaMap = new HashMap<>();
    /**
     * Groups keyed by firstAlapha values longer than one character, other than "SHARE".
     */
    Map<String, List<RCModelExtendUser>> dePartMentMap = new HashMap<>();
    /**
     * Child devices of client type 13 users; addAlaphaMap only ever puts the key "#" here.
     */
    Map<String, List<RCModelExtendUser>> hardMap = new HashMap<>();
    /**
     * firstAlapha values of collapsed groups, toggled by header clicks in setListener and read by
     * map2list to hide members.
     */
    List<String> alaphaList = new ArrayList<>();
    // 主持人按钮布局合集
    @BindView(R2.id.host_main_layout)
    RelativeLayout hostMainLayout;
    @BindView(R2.id.host_close_btn)
    ImageView hostCloseBtn;
    @BindView(R2.id.host_role_btn)
    ImageView hostRoleBtn;

    /**
     * hostImg3, hostImg4 and hostImg5 show the sync, mute and lock state; refreshHostLayout sets
     * their icons.
     */
    @BindView(R2.id.host_img_1)
    ImageView hostImg1;
    @BindView(R2.id.host_img_2)
    ImageView hostImg2;
    @BindView(R2.id.host_img_3)
    ImageView hostImg3;
    @BindView(R2.id.host_img_4)
    ImageView hostImg4;
    @BindView(R2.id.host_img_5)
    ImageView hostImg5;

    @BindView(R2.id.host_tv_1)
    TextView hostTv1;
    @BindView(R2.id.host_tv_2)
    TextView hostTv2;
    @BindView(R2.id.host_tv_3)
    TextView hostTv3;
    @BindView(R2.id.host_tv_4)
    TextView hostTv4;
    @BindView(R2.id.host_tv_5)
    TextView hostTv5;

    /**
     * hostBtn3 is hidden in initViews when DeviceUtils.enableMeetingMaster() is true; hostBtn4 is
     * shown or hidden by canShowLayout.
     */
    @BindView(R2.id.host_btn_1)
    LinearLayout hostBtn1;
    @BindView(R2.id.host_btn_2)
    LinearLayout hostBtn2;
    @BindView(R2.id.host_btn_3)
    LinearLayout hostBtn3;
    @BindView(R2.id.host_btn_4)
    LinearLayout hostBtn4;
    @BindView(R2.id.host_btn_5)
    LinearLayout hostBtn5;

    private ConferenceParticipantListAdapter listAdapter;
    private ConferenceParticipantGridAdapter gridAdapter;
    private ConferenceParticipantContract.Presenter mPresenter;
    /**
     * Only written by changeName; changeNameTip reads it, so a tip shown before any changeName
     * call would dereference null.
     */
    private RCModelUserChange changeNameEntity;  //缓存的改名字实体
    private RCModelExtendUser currentUser;//当前APP用户的信息
    /**
     * True between onStart and onStop; each tip method returns at once while it is false, so no
     * tips queue up or animate while the fragment is stopped.
     */
    boolean canshow = true;

    /**
     * Re-reads the user from the controller on every call and overwrites currentUser, so a value
     * stored through setCurrentUser lasts only until the next call. The result can be null, and
     * addAllAlaphaMap and limitCurrentShowTip check for that.
     */
    @Override
    public RCModelExtendUser getCurrentUser() {
        currentUser = QSRemoteController.getInstance()
                .getCurrentUserFromList();
        return currentUser;
    }

    public void setCurrentUser(RCModelExtendUser rcModelUser) {
        currentUser = rcModelUser;
    }

    /**
     * Whether the list adapter is showing the grouped rows from map2list rather than userList;
     * only the group_btn click flips it.
     */
    private boolean groupIsOpen = false;

    public boolean isGroupIsOpen() {
        return groupIsOpen;
    }

    public void setGroupIsOpen(boolean groupIsOpen) {
        this.groupIsOpen = groupIsOpen;
    }

    public static ConferenceParticipantFragment newInstance() {
        return new ConferenceParticipantFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        // The layout must be inflated and bound before initViews, since every @BindView field
        // stays null until ButterKnife.bind runs.
        View view = inflater.inflate(R.layout
                        .conferenceparticipant_fragment_layout,
                container, false);
        ButterKnife.bind(this, view);
        currentUser = QSRemoteController.getInstance()
                .getCurrentUserFromList();
        initViews(view);
        loadData();
        setListener();
        return view;
    }

    @Override
    protected void initViews(View view) {
        // Device builds with the meeting-master feature hide the grouping toggle and host button
        // 3.
        if (DeviceUtils.enableMeetingMaster()) {
            groupLayout.setVisibility(View.GONE);
            hostBtn3.setVisibility(View.GONE);
        }
        gridAdapter = new ConferenceParticipantGridAdapter(this);
        // The list adapter starts on the flat userList; group_btn and setUserList later swap in
        // map2list output when grouping is on.
        listAdapter = new ConferenceParticipantListAdapter(this, userList);

        listView.setFragment(this);
        gridView.setFragment(this);

        gridView.setAdapter(gridAdapter);
        listView.setAdapter(listAdapter);
        // The same list adapter is registered with the controller singleton, so list refreshes can
        // come from outside this fragment too.
        QSRemoteController.getInstance().setParticipantListAdapter
                (listAdapter);
        // Passing null makes limitCurrentShowTip look up the current conference config itself.
        limitCurrentShowTip(null);
        // Since && binds tighter than ||, the layout button shows when the controller is not in
        // speech-or-screen mode, or when the meeting is neither entered nor in pre-setting. The
        // host button shows only before the meeting is entered. Example: in speech mode after
        // entering, both flags are false, so both buttons are hidden.
        canShowLayout(
                !QSRemoteController.getInstance().getIsSpeechOrScreenMode()
                        || !QSRemoteController.getInstance()
                        .getIsMeetingEnter() && !QSRemoteController
                        .getInstance()
                        .getIsMeetingPreSetting(),
                !QSRemoteController.getInstance().getIsMeetingEnter());
    }

    @Override
    public void canShowLayout(final boolean showLayoutBtn, final boolean
            showHostBtn) {
        // Only host button 4 and the layout button are toggled here; the other host buttons keep
        // their visibility.
        hostBtn4.setVisibility(showHostBtn ? View.VISIBLE : View.GONE);
        layout_btn.setVisibility(showLayoutBtn ? View
                .VISIBLE : View
                .GONE);
    }

    /**
     * 限制 算力的提示
     *
     * @param data
     */
    @Override
    public void limitCurrentShowTip(ModelConferenceConfig data) {
        // With no config passed in and none held by the controller, the tip is skipped and only an
        // error is logged.
        if (data == null) {
            data = QSRemoteController.getInstance().getCurrentConfInfo();
            if (data == null) {
                CLogCatAdapter.e(ConferenceParticipantFragment.class
                        .getSimpleName(), "limitCurrentShowTip =>data is null" +
                        " return!");
                return;
            }
        }
        // Tips are shown only for conferences that limit the number of videos.
        if (data.isConfVideoCountLimit()) {
            final RCModelExtendUser current = getCurrentUser();
            RCBoxInfo rcBoxInfo = QSRemoteController.getInstance()
                    .getRCBoxInfo();
            // Without a current user or box info, no preference key can be built, so nothing is
            // shown.
            if (current == null || rcBoxInfo == null) {
                return;
            }
            Boolean tag = new Boolean(true);
            Boolean tagNot = new Boolean(false);
            // Each role's tip shows once per conference and user. The key is
            // conferenceId;userId;role and is stored before the toast, so for example user 7 as
            // master in conference 88 writes "88;7;master", and later calls with that key skip the
            // toast. Each role has its own key, so a user who becomes speaker still sees the
            // speaker tip once.
            if (CUserRole.isMaster(current.getUserRole())) {
                if (!SharedPreUtils.contains(getContext(), rcBoxInfo
                        .getConferenceId() + ";" + current.getUserId() +
                        ";master")) {
                    SharedPreUtils.put(getContext(), rcBoxInfo
                            .getConferenceId() + ";" + current.getUserId() +
                            ";master", tag);
                    ToastUtils.showToast(getContext(), getActivity
                            ().getString(R.string
                            .conference_participant_vedio_limit_master_tip));
                }

            } else if (CUserRole.isSpeaker(current.getUserRole())) {
                if (!SharedPreUtils.contains(getContext(), rcBoxInfo
                        .getConferenceId() + ";" + current.getUserId() +
                        ";speaker")) {
                    SharedPreUtils.put(getContext(), rcBoxInfo
                            .getConferenceId() + ";" + current.getUserId() +
                            ";speaker", tag);
                    ToastUtils.showToast(getContext(), getActivity
                            ().getString(R.string
                            .conference_participant_vedio_limit_speaker_tip));
                }
            } else {
                System.out.println("hahatest=" + rcBoxInfo
                        .getConferenceId() + ";" + current.getUserId() +
                        ";master");
                if (!SharedPreUtils.contains(getContext(), rcBoxInfo
                        .getConferenceId() + ";" + current.getUserId() +
                        ";normal")) {
                    SharedPreUtils.put(getContext(), rcBoxInfo
                            .getConferenceId() + ";" + current.getUserId
                            () + ";normal", tag);
                    ToastUtils.showToast(getContext(), getActivity
                            ().getString(R.string
                            .conference_participant_vedio_limit_normal_tip));
                }
            }
        }
    }

    @Override
    public void removeRefreshTag() {
        // Only drops the snapshot when the publish bar is hidden, which is the copy kept after a
        // successful publish, never an open draft; afterwards setShowList accepts pushes again.
        if (mPublishArea != null && mPublishArea.getVisibility() == View
                .GONE) {
            tempShowList = null;
        }
    }

    private void showLoading() {
        // Handler message 1 calls hideLoading to hide this layout again.
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private QSLoadingDialog loadingDialog;

    @Override
    public void showZLoading(String hite) {
    }

    @Override
    public void showZLoading() {
    }

    @Override
    public void dissmissZLoading() {
    }

    @Override
    public boolean isActive() {
        return false;
    }


    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public RCModelExtendUser getSpeaker() {
        return speaker;
    }

    @Override
    public RCModelExtendUser getMaster() {
        return master;
    }

    /**
     * Sorts users into me, master, speaker or the grouping maps. The three pinned fields are
     * cleared first, but the maps are not, so callers clear them beforehand (setUserList,
     * initMapFromUserList).
     */
    private void addAllAlaphaMap(List<RCModelExtendUser> userList) {
        me = null;
        master = null;
        speaker = null;
        for (RCModelExtendUser user : userList) {
            // The current user becomes me unless their entry has firstAlapha "SHARE"; a shared
            // stream carrying the current user's id goes into the grouping maps instead.
            // getCurrentUser is called again for every user.
            if (getCurrentUser() != null
                    && user.getUserId() == getCurrentUser()
                    .getUserId() && !"SHARE".equals(user.getFirstAlapha())) {
                me = user;
            } else {
                if (CUserRole.isMaster(user.getUserRole())) {
                    // With several masters or several speakers, the last one in list order wins
                    // and the earlier ones get no row in the grouped list.
                    master = user;
                } else if (CUserRole.isSpeaker(user.getUserRole())) {
                    speaker = user;
                } else {
                    addAlaphaMap(user);
                }
            }
        }
    }

    @BindView(R2.id.loading_layout)
    RelativeLayout loadingLayout;


    /**
     * Chooses one map and key per user from firstAlapha, falling back to the pinyin first letter
     * of the user name when firstAlapha is null or empty.
     */
    private void addAlaphaMap(RCModelExtendUser user) {
        if (user != null) {
            String firstAlapha = user.getFirstAlapha();
            if (firstAlapha == null || "".equals(firstAlapha)) {
                firstAlapha = PinyinUtils.getFirstAlapha(user.getUserName());
            }
            // 其他设备终端，子设备统一归入 "#" 分组
            if (user.getUserClientType() == 13) {
                String otherDeviceName = getString(R.string
                        .conference_participant_other_device_title);
                if (user.getChildList() != null && user.getChildList().size()
                        > 0) {
                    for (int i = 0; i < user.getChildList().size(); i++) {
                        // A child already in the "#" group is not appended a second time.
                        if (hardMap.containsKey("#") && !hardMap.get
                                ("#").contains(user.getChildList()
                                .get(i))) {
                            hardMap.get("#").add(user.getChildList().get(i));
                        } else {
                            List<RCModelExtendUser> users = new ArrayList<>();
                            users.add(user.getChildList().get(i));
                            hardMap.put("#", users);
                        }
                    }
                }
            } else if (firstAlapha.length() > 1 && !firstAlapha.equals
                    ("SHARE")) {
                if (dePartMentMap.containsKey(firstAlapha) && !dePartMentMap
                        .get(firstAlapha).contains(user)) {
                    dePartMentMap.get(firstAlapha).add(user);
                } else {
                    List<RCModelExtendUser> users = new ArrayList<>();
                    users.add(user);
                    dePartMentMap.put(firstAlapha, users);
                }
            } else {
                // Single-letter keys and "SHARE" land here with no duplicate check, so a user
                // passed in twice appears twice.
                if (alaphaMap.containsKey(firstAlapha)) {
                    alaphaMap.get(firstAlapha).add(user);
                } else {
                    List<RCModelExtendUser> users = new ArrayList<>();
                    users.add(user);
                    alaphaMap.put(firstAlapha, users);
                }
            }
        }
    }

    /**
     * Recomputes the key from the user name with PinyinUtils rather than reading the stored
     * firstAlapha, and drops a letter group once its last user is removed.
     */
    private void removeAlaphaMap(RCModelExtendUser user) {
        if (user != null) {
            String firstAlapha = PinyinUtils.getFirstAlapha(user.getUserName
                    ());
            if (alaphaMap.containsKey(firstAlapha)) {
                List<RCModelExtendUser> userList = alaphaMap.get(firstAlapha);
                if (userList.contains(user)) {
                    userList.remove(user);
                }
                if (userList.size() == 0) {
                    alaphaMap.remove(firstAlapha);
                }
            }
        }
    }

    /**
     * Replaces the flat list and its cancel baseline, rebuilds all grouping maps, and updates the
     * participant count shown on the right title.
     */
    @Override
    public void setUserList(List<RCModelExtendUser> userList, boolean
            isRefresh) {
        // A null list only resets the count to "(0)"; the existing lists and maps stay as they
        // were.
        if (userList != null) {
            oriUserList.clear();
            oriUserList.addAll(userList);
            this.userList.clear();
            this.userList.addAll(userList);
            alaphaMap.clear();
            dePartMentMap.clear();
            hardMap.clear();
            addAllAlaphaMap(this.userList);
            // Without isRefresh the adapter is not notified here, even though userList has already
            // changed in place.
            if (isRefresh) {
                if (listAdapter != null) {
                    if (groupIsOpen) {
                        listAdapter.setDataList(map2list(null));
                    }
                    listAdapter.notifyDataSetChanged();
                }
            }
            // Shared streams are not counted as participants: 5 entries of which 2 have a share
            // media type give "(3)".
            int count = this.userList.size();
            for (int i = 0; i < this.userList.size(); i++) {
                if (CMediaType.isShareType(this.userList.get(i)
                        .getMediaType())) {
                    count--;
                }
            }
            rightTitleCountTv.setText("(" + count + ")");
        } else {
            rightTitleCountTv.setText("(0)");
        }
        // Host controls are updated on every call, including the null case.
        showHostBtn();
        refreshHostLayout();
    }

    /**
     * The role button is visible only when the current user is a master.
     */
    @Override
    public void showHostBtn() {
        RCModelExtendUser current = getCurrentUser();
        if (current != null && CUserRole.isMaster(current.getUserRole())) {
            hostRoleBtn.setVisibility(View.VISIBLE);
        } else {
            hostRoleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLeftSpeakerTipLayout(boolean isShow) {
        if (isShow) {
            leftDisappearCoverLayout.setVisibility(View.VISIBLE);
        } else {
            leftDisappearCoverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLeftLoopCoverLayout(boolean isShow) {
        if (isShow) {
            leftLoopCoverLayout.setVisibility(View.VISIBLE);
        } else {
            leftLoopCoverLayout.setVisibility(View.GONE);
        }
    }

    /**
     * The sign cover takes the place of the grid and the list title; hiding it also hides the
     * per-user sign cover.
     */
    @Override
    public void showLeftSignCoverLayout(boolean isShow) {
        if (isShow) {
            showListTitleLayout.setVisibility(View.GONE);
            signTitleLayout.setVisibility(View.VISIBLE);
            gridView.setVisibility(View.GONE);
            leftSignCoverLayout.setVisibility(View.VISIBLE);
        } else {
            showListTitleLayout.setVisibility(View.VISIBLE);
            signTitleLayout.setVisibility(View.GONE);
            gridView.setVisibility(View.VISIBLE);
            leftSignCoverLayout.setVisibility(View.GONE);
            leftSignCoverUserLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLeftSignCoverUserLayout(boolean isShow, RCModelExtendUser
            user) {
        // With a null user nothing changes, even when isShow is false.
        if (user == null) {
            return;
        }
        if (isShow) {
            showListTitleLayout.setVisibility(View.GONE);
            signTitleLayout.setVisibility(View.VISIBLE);
            leftSignCoverLayout.setVisibility(View.GONE);
            leftSignCoverUserLayout.setVisibility(View.VISIBLE);
            if (user != null) {
                if (user.getIconImagePath() == null) {
                    // With no icon path, a positive default photo resource id is loaded; if the
                    // lookup throws, the exception is swallowed and the previous image stays.
                    if (user.getDefaultPhoto() > 0) {
                        try {
                            signUserImg.setImageDrawable(
                                    getResources().getDrawable(user
                                            .getDefaultPhoto()));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    Bitmap bitmap = user.getBitmap();
                    signUserImg.setImageBitmap(bitmap);
                }
                signUserText.setText(user.getUserName());
            }
        } else {
            showListTitleLayout.setVisibility(View.VISIBLE);
            signTitleLayout.setVisibility(View.GONE);
            leftSignCoverLayout.setVisibility(View.GONE);
            leftSignCoverUserLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLeftSignCoverUserLayout(boolean isShow, long userId) {
        // The user is resolved through the controller; an unknown id gives null, and the call then
        // changes nothing.
        showLeftSignCoverUserLayout(isShow, QSRemoteController.getInstance()
                .getCurrentUserFromListById(userId));
    }

    @Override
    public void setShowList(List<RCModelExtendUser> showList) {
        // Pushes are ignored while a draft or the post-publish snapshot exists, so an incoming
        // update cannot overwrite the user's edit; removeRefreshTag or hiding the publish bar
        // lifts this.
        if (tempShowList == null) {
            if (showList != null) {
                oriShowList.clear();
                oriShowList.addAll(showList);
                this.showList.clear();
                this.showList.addAll(showList);
                checkShowSize();
                if (gridAdapter != null) {
                    gridAdapter.setList(this.showList);
                } else {
                    CLogCatAdapter.e(LOG_TAG, "setShowList gridAdapter == " +
                            "null");
                }
            } else {
                // A null push only resets the left count; the grid keeps its contents.
                leftTitleCountTv.setText("(0)");
            }
        }
    }

    @Override
    public RCModelExtendUser getUserFromListById(long userId) {
        if (userList != null) {
            for (RCModelExtendUser user : userList) {
                if (user.getUserId() == userId) {
                    return user;
                }
            }
        }
        return null;
    }

    @Override
    public RCModelExtendUser getUserFromGridById(long userId) {
        if (showList != null) {
            for (RCModelExtendUser user : showList) {
                if (user.getUserId() == userId) {
                    return user;
                }
            }
        }
        return null;
    }

    @Override
    public void showPageButtonArea() {
        pageArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageButtonArea() {
        pageArea.setVisibility(View.GONE);
    }

    @OnClick({R2.id.layout_btn, R2.id.left_more_layout_btn, R2.id
            .test_click_title, R2.id.cancel_publish, R2.id.publish, R2.id
            .group_btn, R2.id.conf_info_btn, R2.id.back_layout, R2.id
            .front_page_layout, R2.id.next_page_layout, R2.id
            .host_close_btn, R2.id.host_btn_inv, R2.id.host_btn_video, R2.id
            .host_btn_sync, R2.id.host_btn_mute, R2.id.host_btn_lock})
    public void onViewClicked(View view) {
        // Host button results: 1 and 2 pick which toast to show and close the host panel; any
        // other result leaves the panel open without a message.
        int id = view.getId();
        if (id == R.id.back_layout) {
            getActivity().finish();
        } else if (id == R.id.host_btn_mute) {
            int muteResult = mPresenter.allMuteOrNot();
            if (muteResult == 1) {
                ToastUtils.showToast(getActivity(),
                        R.string.conference_participant_host_tip_unmute);
                hideHostLayout();
            } else if (muteResult == 2) {
                ToastUtils.showToast(getActivity(),
                        R.string.conference_participant_host_tip_mute);
                hideHostLayout();
            }
        } else if (id == R.id.host_btn_sync) {
            int syncResult = mPresenter.syncConfOrNot();
            if (syncResult == 1) {
                ToastUtils.showToast(getActivity(),
                        R.string.conference_participant_host_tip_unsync);
                hideHostLayout();
            } else if (syncResult == 2) {
                ToastUtils.showToast(getActivity(),
                        R.string.conference_participant_host_tip_sync);
                hideHostLayout();
            }
        } else if (id == R.id.host_btn_lock) {
            int lockResult = mPresenter.lockConfOrNot();
            if (lockResult == 1) {
                ToastUtils.showToast(getActivity(),
                        R.string.conference_participant_host_tip_unlock);
                hideHostLayout();
            } else if (lockResult == 2) {
                ToastUtils.showToast(getActivity(),
                        R.string.conference_participant_host_tip_lock);
                hideHostLayout();
            }
        } else if (id == R.id.host_btn_video) {
            ToastUtils.showToast(getActivity(), "功能开发中");
        } else if (id == R.id.host_btn_inv) {
            ToastUtils.showToast(getActivity(), "功能开发中");
        } else if (id == R.id.layout_btn) {
            // In a synced conference only the master may open the layout screen; others get a
            // toast.
            if (QSRemoteController.getInstance().getCurrentConfInfo() !=
                    null && QSRemoteController.getInstance()
                    .getCurrentConfInfo().isSync()
                    && !CUserRole.isMaster(getCurrentUser()
                    .getUserRole())) {
                ToastUtils.showToast(getActivity(), R.string
                        .conference_participant_tip_open_sync);
                return;
            }
            startActivity(new Intent(getActivity(),
                    ConferenceLayoutActivity.class));
        } else if (id == R.id.left_more_layout_btn) {
            // Sets layout 0 on the turn-page request before sending it.
            mPresenter.getReqUpdateTurnPageList().setLayout(0);
            mPresenter.sendSyncTurnpagepreviewlistCmd();
        } else if (id == R.id.host_close_btn) {
            hideHostLayout();
        } else if (id == R.id.group_btn) {
            // While grouped, the button shows the cancel label; the first click switches the
            // adapter to map2list rows, the next back to the flat userList.
            if (!groupIsOpen) {
                groupText.setText(getString(R.string
                        .conference_participant_group_cancel));
                List<RCModelExtendUser> showList;
                showList = map2list(null);
                listAdapter.setDataList(showList);
            } else {
                groupText.setText(getString(R.string
                        .conference_participant_group));
                listAdapter.setDataList(userList);
            }
            groupIsOpen = !groupIsOpen;
        } else if (id == R.id.conf_info_btn) {
            // Icons are refreshed before the panel is shown, so it opens with the current sync,
            // mute and lock state.
            refreshHostLayout();
            hostMainLayout.setVisibility(View.VISIBLE);
        } else if (id == R.id.publish) {
            // Publishing needs a draft, except in layout 14, where the current grid is sent
            // without one.
            if (tempShowList != null || mPresenter.getNowLayout() == 14) {
                if (mPresenter.sendSyncTurnpagepreviewlistCmd()) {
                    // hiddenPublishArea nulls the draft; recreating it as a copy of showList keeps
                    // setShowList blocked until removeRefreshTag runs.
                    hiddenPublishArea();
                    if (tempShowList == null) {
                        tempShowList = new ArrayList<>();
                        tempShowList.addAll(this.showList);
                    }
                }
            } else {
                ToastUtils.showToast(getActivity(), R.string
                        .conference_participant_no_show_toast);
            }
        } else if (id == R.id.cancel_publish) {
            // The presenter reverts its pending request, and userList returns to the last pushed
            // list. Groups are rebuilt only while grouped, because the flat view reads userList
            // directly. The grid goes back to showList, and hiding the publish bar discards the
            // draft.
            mPresenter.reverReqObj();
            userList.clear();
            userList.addAll(oriUserList);
            checkShowSize();
            if (groupIsOpen) {
                initMapFromUserList();
                listAdapter.setDataList(map2list(null));
            }
            listAdapter.notifyDataSetChanged();
            gridAdapter.setList(showList);
            hiddenPublishArea();
        } else if (id == R.id.front_page_layout) {  //开启手动上一页
            mPresenter.manualTurnPage(false);
        } else if (id == R.id.next_page_layout) {
            //开启手动下一页
            mPresenter.manualTurnPage(true);
        }
    }

    @Override
    public void hideHostLayout() {
        hostMainLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        // Only header rows react to a click. Example: clicking the "B(3)" header adds "B" to
        // alaphaList, and map2list then marks B's users hidden, leaves them out and flags the
        // header closed; clicking again removes "B" and shows them.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener
                () {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int
                    position, long id) {
                RCModelExtendUser user = listAdapter
                        .getDataList().get(position);
                if (user.isIndex()) {
                    if (alaphaList.contains(user.getFirstAlapha())) {
                        alaphaList.remove(user.getFirstAlapha());
                    } else {
                        alaphaList.add(user.getFirstAlapha());
                    }
                    listAdapter.setDataList(map2list(user.getFirstAlapha()));
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setPresenter(ConferenceParticipantContract.Presenter
                                     presenter) {
        mPresenter = presenter;
    }

    public int getMidLine() {
        // Right edge of the grid in its parent's coordinates.
        return gridView.getRight();
    }

    @BindView(R2.id.tips_layout)
    LinearLayout mTipsLayout;
    @BindView(R2.id.tips_tv)
    TextView mTipsTv;

    private void hiddenTipsLayout() {
        // Acts only while the tip bar is on screen: it starts the slide-up animation and then sets
        // the bar GONE.
        if (mTipsLayout != null && mTipsLayout.isShown()) {
            mTipsLayout.clearAnimation();
            mTipsLayout.startAnimation(tipsMoveFromBottomToTop());
            mTipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTipsLayout(String tipInfo) {
        // The bar slides in only if it was hidden; the text is replaced either way. Each call
        // posts its own hide after 2.5 seconds, so an earlier pending hide can end a later tip
        // sooner.
        if (mTipsLayout != null && mTipsLayout.getVisibility() == View.GONE) {
            mTipsLayout.clearAnimation();
            mTipsLayout.setAnimation(tipsMoveFromTopToBottom());
            mTipsLayout.setVisibility(View.VISIBLE);
        }
        mTipsTv.setText(tipInfo);
        handler.sendEmptyMessageDelayed(2, 2500);
    }

    @Override
    public void showTipsLayout(String userName, int type, int showType) {
        String info = null;
        // While stopped the method returns before touching the bar.
        if (canshow) {
            if (mTipsLayout != null && mTipsLayout.getVisibility() == View
                    .GONE) {
                CLogCatAdapter.i("showTipsLayout", "show tips from user " +
                        "change and tip is show now");
                mTipsLayout.clearAnimation();
                mTipsLayout.setAnimation(tipsMoveFromTopToBottom());
                mTipsLayout.setVisibility(View.VISIBLE);
            }

            CLogCatAdapter.i("showTipsLayout", "show tips from user change; " +
                    "name = " + userName + " , num = " + type
                    + " type = " + showType);
            // showType 1 is leaving, 2 is joining, 3 is speaking; a type above 1 picks the format
            // that includes the count. Example: showType 2, type 3 formats the second join string
            // with the name and 3. Other showType values leave info null and return before the
            // text and hide timer.
            if (showType == 1) {
                if (type > 1) {
                    info = String.format(getString(R.string
                                    .conference_participant_right_tip_out2),
                            userName, type);
                } else {
                    info = String.format(getString(R.string
                                    .conference_participant_right_tip_out1),
                            userName);
                }
            } else if (showType == 2) {
                if (type > 1) {
                    info = String.format(getString(R.string
                                    .conference_participant_right_tip_in2),
                            userName, type);
                } else {
                    info = String.format(getString(R.string
                                    .conference_participant_right_tip_in1),
                            userName);
                }
            } else if (showType == 3) {
                info = String.format(getString(R.string
                                .conference_participant_right_tip_speak),
                        userName);
            }
        } else {
            return;
        }
        if (info == null) {
            return;
        }
        mTipsTv.setText(info);
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    /**
     * Queue of connection changes still to be shown as tips; the head is the one on screen.
     */
    private List<RCModelUserConnectState> tipStates = new ArrayList<>();

    public static final int LOADING_DISMISS_TIME = 10 * 1000; // loading 消失时间

    /**
     * Posts run on the Looper of the thread that builds the fragment. What codes: 1 hides the
     * loading layout, 2 hides the tip bar, 3 moves the tip queue on through showNext.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 2:
                    hiddenTipsLayout();
                    break;
                case 1:
                    hideLoading();
                    break;
                case 3:
                    showNext();
                    break;
            }
        }
    };


    @Override
    public void showTipsLayout(RCModelUserConnectState state, boolean
            isFrommScribe) {
        if (canshow) {
            CLogCatAdapter.i("showTipsLayout", "show tips , add = " +
                    isFrommScribe);
            // Only states from the subscription are appended; showNext passes false so the queued
            // head is shown again without being added twice.
            if (isFrommScribe) {
                tipStates.add(state);

            }
            if (state != null && state.getUser() != null) {
                CLogCatAdapter.i("showTipsLayout", "show tips , state = " +
                        state.getOnLine() + " user = " + state.getUser()
                        .getUserName());
            } else {
                CLogCatAdapter.i("showTipsLayout", "show tips , user = null");
            }

            // If a tip is already visible, the new state only waits in the queue; the pending
            // message 3 chain reaches it. Example: A and B arrive together, A shows, and 2 seconds
            // later showNext drops A and shows B.
            if (mTipsLayout != null && mTipsLayout.getVisibility() == View
                    .GONE) {
                CLogCatAdapter.d("inoutInfo", "begin showTipsLayout");
                mTipsLayout.clearAnimation();
                mTipsLayout.setVisibility(View.VISIBLE);
                mTipsTv.setText(genTipMessage());
                CLogCatAdapter.d("inoutInfo", "after genTipMessage " +
                        mTipsTv.getText().toString());
                // Message 3 fires showNext after 2 seconds; the handler does not read msg.obj.
                Message msgs = new Message();
                msgs.what = 3;
                msgs.obj = state;
                handler.sendMessageDelayed(msgs, 2000);
            }
        } else {
            return;
        }
    }

    public void showNext() {
        CLogCatAdapter.d("inoutInfo", "begin showNext");
        // Hiding first sets the bar GONE, which lets the following showTipsLayout call slide it in
        // again for the next state.
        hiddenTipsLayout();

        CLogCatAdapter.d("inoutInfo", "tipStates size is " +
                tipStates.size() + "  showNext");
        if (tipStates.size() > 0) {
            // The head is the tip that was just shown, so it is dropped before the next one is
            // displayed.
            tipStates.remove(0);
            if (tipStates.size() > 0) {
                showTipsLayout(tipStates.get(0), false);
                CLogCatAdapter.d("inoutInfo", "tipStates size is " +
                        tipStates.size() + "  showNext next");
            }
        } else {
            CLogCatAdapter.d("inoutInfo", "tipStates size == 0");
            return;
        }
        CLogCatAdapter.d("inoutInfo", "end showNext");
    }

    private String genTipMessage() {
        CLogCatAdapter.d("inoutInfo", "begin genTipMessage");
        String info = "";
        // Reads only the queue head, using the join or leave format by online state; an empty
        // queue gives "".
        if (tipStates.size() > 0) {
            RCModelUser user = tipStates.get(0).getUser();
            if (tipStates.get(0).getOnLine()) {
                info = String.format(getString(R.string
                                .conference_participant_right_tip_in1)
                        , user.getUserName());
            } else {
                info = String.format(getString(R.string
                                .conference_participant_right_tip_out1)
                        , user.getUserName());

            }
        }
        CLogCatAdapter.d("inoutInfo", "message is " + info + "  .end " +
                "genTipMessage");
        return info;
    }

    /**
     * 从控件所在位置移动到控件的底部
     */
    public TranslateAnimation moveToViewBottom() {
        // RELATIVE_TO_SELF 1.0 is one view height, so the view slides down its own height in 500
        // ms; hiddenPublishArea uses it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation
                .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, 1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * 从控件的底部移动到控件所在位置
     */
    public TranslateAnimation moveToViewLocation() {
        // Reverse of moveToViewBottom: starts one view height below and slides into place;
        // showPublishArea uses it.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation
                .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f, Animation
                .RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    public TranslateAnimation tipsMoveFromTopToBottom() {
        // Starts one view height above and slides down into place; used when a tip bar appears.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation
                .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f, Animation
                .RELATIVE_TO_SELF, 0.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    public TranslateAnimation tipsMoveFromBottomToTop() {
        // Slides up by one view height; used by hiddenTipsLayout as the bar goes away.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation
                .RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation
                .RELATIVE_TO_SELF, -1.0f);
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    /**
     * Empties the pending grid edit and opens the publish bar. The committed showList is kept, so
     * cancel can restore it.
     */
    @Override
    public void clearAllVideo() {
        if (tempShowList == null) {
            tempShowList = new ArrayList<>();
        }
        tempShowList.clear();
        // With the draft empty, the left cover shows and the count reads "(0)".
        checkShowSize();
        listAdapter.notifyDataSetChanged();
        gridAdapter.setList(tempShowList);
        showPublishArea();
    }

    /**
     * Rebuilds every grouping map from the current userList, clearing each one first so nothing is
     * duplicated.
     */
    private void initMapFromUserList() {
        alaphaMap.clear();
        dePartMentMap.clear();
        hardMap.clear();
        addAllAlaphaMap(userList);
    }

    /**
     * Returns a new list of header rows and member rows; the pinned rows are prepended at the end.
     * Members of collapsed groups get setHide(true) and are left out, while their header stays.
     */
    public List<RCModelExtendUser> map2list(String alapha) {
        List<RCModelExtendUser> list = new ArrayList<>();
        List<RCModelExtendUser> shareList = new ArrayList<>();
        RCModelExtendUser sharePhoto = null;
        Object[] s; //首字母数组
        // Device children come first, in HashMap order; in practice only the "#" group exists.
        for (String key : hardMap.keySet()) {
            if ("SHARE".equals(key)) {
                continue;
            }
            List<RCModelExtendUser> listuser = hardMap.get(key);
            RCModelExtendUser rcModelIndex = new RCModelExtendUser();
            rcModelIndex.setIndex(true);
            String otherName = getString(R.string
                    .conference_participant_other_device_title);
            if ("#".equals(key)) {
                rcModelIndex.setUserName(otherName + "(" + listuser.size()
                        + ")");
            }
            // The header takes firstAlapha from its first member; that value is what a header
            // click adds to or removes from alaphaList.
            rcModelIndex.setFirstAlapha(listuser.get(0).getFirstAlapha());
            if (alaphaList.contains(rcModelIndex.getFirstAlapha())) {
                // Flips the close flag of a freshly built header, so collapsed groups get the
                // opposite of the default flag.
                rcModelIndex.setIndexClose(!rcModelIndex.isIndexClose());
            }
            list.add(rcModelIndex);
            for (RCModelExtendUser userShow : listuser) {
                if (alaphaList.contains(userShow.getFirstAlapha())) {
                    userShow.setHide(true);
                } else {
                    userShow.setHide(false);
                    list.add(userShow);
                }
            }
        }
        // Shared streams are split: preview type 2 becomes sharePhoto (the last one wins if
        // several match), the rest go to shareList.
        if (alaphaMap.containsKey("SHARE")) {
            List<RCModelExtendUser> shareUser = alaphaMap.get("SHARE");
            if (shareUser != null && shareUser.size() > 0) {
                for (int i = 0; i < shareUser.size(); i++) {
                    RCModelExtendUser user = shareUser.get(i);
                    if (user.getPreviewType() == 2) {
                        sharePhoto = user;
                    } else {
                        shareList.add(user);
                    }
                }
            }
        }
        // Department groups follow in HashMap order, not sorted; the "_" key is labelled with a
        // fixed literal.
        for (String key : dePartMentMap.keySet()) {
            if ("SHARE".equals(key)) {
                continue;
            }
            List<RCModelExtendUser> listuser = dePartMentMap.get(key);
            RCModelExtendUser rcModelIndex = new RCModelExtendUser();
            rcModelIndex.setIndex(true);
            if ("_".equals(key)) {
                rcModelIndex.setUserName("其他(" + listuser.size() + ")");
            } else {
                rcModelIndex.setUserName(key + "(" + listuser.size() + ")");
            }
            rcModelIndex.setFirstAlapha(listuser.get(0).getFirstAlapha());
            if (alaphaList.contains(rcModelIndex.getFirstAlapha())) {
                rcModelIndex.setIndexClose(!rcModelIndex.isIndexClose());
            }
            list.add(rcModelIndex);
            for (RCModelExtendUser userShow : listuser) {
                if (alaphaList.contains(userShow.getFirstAlapha())) {
                    userShow.setHide(true);
                } else {
                    userShow.setHide(false);
                    list.add(userShow);
                }
            }
        }

        // Letter groups are sorted by key in natural String order before being added.
        s = alaphaMap.keySet().toArray();
        Arrays.sort(s);
        for (Object key : s) {
            if ("SHARE".equals((String) key)) {
                continue;
            }
            List<RCModelExtendUser> listuser = alaphaMap.get(key);
            RCModelExtendUser rcModelIndex = new RCModelExtendUser();
            rcModelIndex.setIndex(true);
            String otherName = getString(R.string
                    .conference_participant_other_title);
            if ("_".equals((String) key)) {
                rcModelIndex.setUserName(otherName + "(" + listuser.size()
                        + ")");
            } else {
                rcModelIndex.setUserName((String) key + "(" + listuser.size()
                        + ")");
            }

            // A "#" key overrides the label chosen above with the other-device title.
            otherName = getString(R.string
                    .conference_participant_other_device_title);
            if ("#".equals((String) key)) {
                rcModelIndex.setUserName(otherName + "(" + listuser.size()
                        + ")");
            }
            rcModelIndex.setFirstAlapha(listuser.get(0).getFirstAlapha());
            if (alaphaList.contains(rcModelIndex.getFirstAlapha())) {
                rcModelIndex.setIndexClose(!rcModelIndex.isIndexClose());
            }
            list.add(rcModelIndex);
            for (RCModelExtendUser userShow : listuser) {
                if (alaphaList.contains(userShow.getFirstAlapha())) {
                    userShow.setHide(true);
                } else {
                    userShow.setHide(false);
                    list.add(userShow);
                }
            }
        }
        // Each pinned row is inserted at index 0 in turn, so the final top order is sharePhoto,
        // shareList in reverse, me, master, speaker. Example: shareList [S1, S2] ends up as S2, S1
        // at the top.
        if (speaker != null) {
            list.add(0, speaker);
        }
        // The master is pinned only if the controller still reports that user.
        if (master != null && QSRemoteController.getInstance().hasUser
                (master)) {
            list.add(0, master);
        }

        if (me != null) {
            list.add(0, me);
        }
        for (int i = 0; i < shareList.size(); i++) {
            list.add(0, shareList.get(i));
        }
        if (sharePhoto != null) {
            list.add(0, sharePhoto);
        }
        return list;
    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-enables tips and starts from an empty queue and a hidden bar.
        canshow = true;
        tipStates.clear();
        hiddenTipsLayout();
    }

    @Override
    public void onStop() {
        super.onStop();
        canshow = false;
        // Stopping also drops any draft, so an unpublished grid edit is lost.
        tempShowList = null;
        tipStates.clear();
        hiddenTipsLayout();
    }

    @Override
    public void onDestroy() {
        // Unlinks the drag views from this fragment before the fragment goes away.
        listView.setFragment(null);
        gridView.setFragment(null);
        tempShowList = null;
        super.onDestroy();
    }

    @Override
    public void loadData() {
    }

    @Override
    public void onDragGrid2List() {
    }

    @Override
    public void onDragList2Grid() {
    }

    public boolean sendMuteAudioCommand(long userId) {
        // Forwards to the presenter and returns its result unchanged; no view is refreshed here.
        return mPresenter.sendMuteAudioCommand(userId);
    }

    public boolean sendUnMuteAudioCommand(long userId) {
        return mPresenter.sendUnMuteAudioCommand(userId);
    }

    public boolean hasContainCamera(long groupId) {
        return mPresenter.hasContainCamera(groupId);
    }

    /**
     * 拖动点击的时候的背景框
     */

    @BindView(R2.id.grid_drag_layout)
    RelativeLayout gridDragLayout;

    public void showGridDragLayout() {
        // Shows the frame around the grid while a tile is being dragged.
        if (gridDragLayout != null) {
            gridDragLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * @param needCloseCamera true表示需要真的关闭摄像头
     */
    public void hideGridDragLayout(int position, boolean needCloseCamera) {
        if (gridDragLayout != null) {
            gridDragLayout.setVisibility(View.GONE);
        }

        // When the drop should close the camera, the tile at position is closed using its own
        // groupId; the list is refreshed only if closeCamera succeeds.
        if (needCloseCamera) {
            if (gridAdapter != null) {
                RCModelExtendUser closeCameraUser = gridAdapter.getItem
                        (position);
                if (closeCamera(closeCameraUser, closeCameraUser.getGroupId())) {
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    @BindView(R2.id.list_drag_layout)
    RelativeLayout listDragLayout;

    public void showListDragLayout() {
        if (listDragLayout != null) {
            listDragLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Decides whether a list row can be dragged into the grid. One camera needs a nonzero groupId,
     * two need at least one nonzero, three or more always pass. Without cameras, preview types 2
     * to 5 count. Example: cameras with groupIds 0 and 12 give true.
     */
    public boolean hasCamera(int positon) {
        if (listAdapter != null) {
            RCModelExtendUser user = listAdapter.getItem(positon);
            if (user == null) {
                return false;
            }
            List<RCModelUserCamera> userCameras = user.getCameraList();
            if (userCameras != null && userCameras.size() > 0) {
                if (userCameras.size() == 1) {
                    return userCameras.get(0) != null
                            && userCameras.get(0)
                            .getGroupId() != 0;
                } else if (userCameras.size() == 2) {
                    if (userCameras.get(0) != null && userCameras.get(0)
                            .getGroupId() != 0) {
                        return true;
                    } else {
                        return userCameras.get(1) != null
                                && userCameras.get(1).getGroupId() != 0;
                    }
                } else {
                    return true;
                }
            } else {
                return user.getPreviewType() == 2 || user.getPreviewType()
                        == 3 || user.getPreviewType() == 5 || user
                        .getPreviewType() == 4;
            }
        }
        return false;
    }

    public void hideListDragLayout(int positon, boolean needOpenCamera) {
        if (listDragLayout != null) {
            listDragLayout.setVisibility(View.GONE);
        }

        // When the drop should open a camera, the row at positon is opened per camera; a row with
        // an empty camera list does nothing.
        if (needOpenCamera) {
            if (listAdapter != null) {
                RCModelExtendUser user = listAdapter.getItem(positon);
                if (user.getCameraList() != null) {
                    switch (user.getCameraList().size()) {
                        case 0:
                            break;

                        case 1:
                            // With one camera, pos 0 keeps the name without a suffix; a result of
                            // 1 refreshes the list and 0 shows an already-exists toast.
                            if (openCamera(user, user.getCameraList()
                                    .get(0).getGroupId(), 0) == 1) {
                                listAdapter.notifyDataSetChanged();
                            } else if (openCamera(user, user.getCameraList()
                                    .get(0).getGroupId(), 0) == 0) {
                                ToastUtils.showToast(getActivity(),
                                        R.string
                                                .conference_participant_already_exist);
                            }
                            break;
                        case 2:
                            // Two cameras are opened as pos 1 and 2, so their grid copies get the
                            // suffixes 1 and 2 on the name.
                            int leftRet = openCamera(user, user
                                    .getCameraList().get(0).getGroupId(), 1);
                            int rightRet = openCamera(user, user.getCameraList
                                    ().get(1).getGroupId(), 2);
                            // -1 means the sync check already showed its toast; the list refreshes
                            // if either camera opened, otherwise the already-exists toast shows.
                            if (leftRet == -1 || rightRet == -1) {
                                return;
                            }
                            if (leftRet == 1 || rightRet == 1) {
                                listAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(getActivity(),
                                        R.string
                                                .conference_participant_already_exist);
                            }
                            break;
                    }
                } else if (CMediaType.isShareType(user.getMediaType())) {
                    // A shared stream without a camera list opens its own groupId, and the list is
                    // refreshed whatever the result.
                    openCamera(user, user.getGroupId(), 0);
                    listAdapter.notifyDataSetChanged();
                }
            }
        }
    }

    /**
     * @param closeUser  关闭摄像头的人
     * @param buingGroup 要关闭摄像头的groupId
     * @return boolean
     */
    public boolean closeCamera(RCModelExtendUser closeUser, long buingGroup) {
        // In a synced conference only the master may change the grid; others get a toast and
        // false.
        if (QSRemoteController.getInstance().getCurrentConfInfo() != null &&
                QSRemoteController.getInstance().getCurrentConfInfo().isSync()
                && !CUserRole.isMaster(getCurrentUser().getUserRole())) {
            ToastUtils.showToast(getActivity(), R.string
                    .conference_participant_tip_open_sync);
            return false;
        }
        // Shared streams are handed to the presenter's share store before removal; openCamera
        // takes them out again.
        if (CMediaType.isShareType(closeUser.getMediaType())) {
            mPresenter.addShareStoreUser(closeUser);
        }
        // The draft changes only if the presenter accepted the removal from the turn-page list.
        boolean result = mPresenter.removeFromTurnPageList(buingGroup);
        if (result) {
            removeShowListByGroupId(buingGroup);
        }
        return result;
    }


    public RCModelExtendUser getShowUserByPosition(int pos) {
        // Reads the committed grid, not the draft; an index out of range throws.
        return showList.get(pos);
    }

    /**
     * -1 同步会场下非主持人无权操作
     * 0 开启失败（已存在）
     * 1 开启成功
     */
    public int openCamera(RCModelExtendUser openUser, long buingGroup, int
            pos) {
        // Same sync permission check as closeCamera, reported as -1.
        if (QSRemoteController.getInstance().getCurrentConfInfo() != null &&
                QSRemoteController.getInstance().getCurrentConfInfo().isSync()
                && !CUserRole.isMaster(getCurrentUser().getUserRole())) {
            ToastUtils.showToast(getActivity(), R.string
                    .conference_participant_tip_open_sync);
            return -1;
        }
        if (CMediaType.isShareType(openUser.getMediaType())) {
            mPresenter.removeShareStoreUser(openUser);
        }
        // The request carries the group, the user id and the user's preview type; the other
        // arguments are passed as 0.
        boolean result = mPresenter.addToTurnPageList(buingGroup, openUser
                .getUserId(), 0, 0, (int) openUser.getPreviewType(), 0);
        // The grid copy is added only after the presenter accepted the addition.
        if (result) {
            addUserToShowList(openUser, buingGroup, pos);
        }
        return result ? 1 : 0;
    }

    public void removeShowListByGroupId(long groupId) {
        if (showList != null) {
            // Searches the draft when one exists, otherwise the committed grid.
            for (RCModelExtendUser user : tempShowList != null ? tempShowList : showList) {
                if (user.getGroupId() == groupId) {
                    // The first removal creates the draft as a copy of showList, so showList
                    // itself stays intact for cancel.
                    if (tempShowList == null) {
                        tempShowList = new ArrayList<>();
                        tempShowList.addAll(showList);
                    }
                    tempShowList.remove(user);
                    checkShowSize();
                    gridAdapter.setList(this.tempShowList);
                    listAdapter.notifyDataSetChanged();
                    // Only the first tile with the group is removed; continuing to iterate after
                    // changing tempShowList would throw ConcurrentModificationException.
                    break;
                }
            }
        }
    }

    /**
     * @param index   index>0表示添加多个摄像头
     */
    public void addUserToShowList(RCModelExtendUser addUser, long groupId,
                                  int index) {
        // The grid gets a clone, so the list entry keeps its own name and groupId. Example: index
        // 2 turns "Alice" into "Alice2".
        RCModelExtendUser newUser = (RCModelExtendUser) addUser.clone();
        if (index > 0) {
            newUser.setUserName(newUser.getUserName() + index);
        }
        newUser.setGroupId(groupId);
        // The duplicate check is made against the committed showList, not against the draft.
        if (showList.contains(newUser)) {
            return;
        } else {
            if (tempShowList == null) {
                tempShowList = new ArrayList<>();
                tempShowList.addAll(showList);
            }
            tempShowList.add(newUser);
            checkShowSize();
            gridAdapter.setList(tempShowList);
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void showPublishArea() {

        // Non-masters in a synced conference get a toast, and the bar stays hidden.
        if (QSRemoteController.getInstance().getCurrentConfInfo() != null &&
                QSRemoteController.getInstance().getCurrentConfInfo().isSync()
                && !CUserRole.isMaster(getCurrentUser().getUserRole())) {
            ToastUtils.showToast(getActivity(), R.string
                    .conference_participant_tip_open_sync);
            return;
        }

        // The sync label is used when the conference is synced, otherwise the plain publish label.
        if (QSRemoteController.getInstance().getCurrentConfInfo() != null &&
                QSRemoteController.getInstance().getCurrentConfInfo().isSync()
                && (CUserRole.isMaster(getCurrentUser().getUserRole()) ||
                CUserRole.isSpeaker(getCurrentUser().getUserRole()))) {
            publishBtn.setText(getString(R.string
                    .conference_participant_publish_sync));
        } else {
            publishBtn.setText(getString(R.string
                    .conference_participant_publish));
        }


        // The slide-in animation runs only when the bar was hidden, so repeated calls do not
        // restart it.
        if (mPublishArea != null && mPublishArea.getVisibility() == View
                .GONE) {
            mPublishArea.setVisibility(View.VISIBLE);
            mPublishArea.clearAnimation();
            mPublishArea.setAnimation(moveToViewLocation());
            mPublishArea.setClickable(true);
        }
        // Opening the bar starts a draft from the current grid if none exists.
        if (tempShowList == null) {
            tempShowList = new ArrayList<>();
            tempShowList.addAll(showList);
        }
    }

    @Override
    public void hiddenPublishArea() {
        // Acts only while the bar is on screen; the draft is discarded together with the bar.
        if (mPublishArea != null && mPublishArea.isShown()) {
            mPublishArea.setVisibility(View.GONE);
            mPublishArea.clearAnimation();
            mPublishArea.setAnimation(moveToViewBottom());
            mPublishArea.setClickable(false);
            if (tempShowList != null) {
                tempShowList = null;
            }
        }
    }

    @Override
    public void changeLayoutIcon(int itemId) {
        // Ids outside 0 to 14 leave the icon unchanged.
        switch (itemId) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:   //平均
                layoutIcon.setImageResource(R.mipmap
                        .attendeelist_top_layout_avg);
                break;
            case 8:
            case 9:
            case 10:
            case 11://满屏
                layoutIcon.setImageResource(R.mipmap
                        .attendeelist_top_layout_enlarage);
                break;
            case 12://主讲
                layoutIcon.setImageResource(
                        R.mipmap.attendeelist_top_layout_l);
                break;
            case 13: //岛屿
                layoutIcon.setImageResource(
                        R.mipmap.attendeelist_top_layout_island
                );
                break;
            case 14://轮询
                layoutIcon.setImageResource(R.mipmap
                        .attendeelist_top_layout_speech);
                break;
        }
    }

    public boolean doUnLock(long pageId) {
        // Forwards to the presenter and returns its result unchanged.
        return mPresenter.doUnLock(pageId);
    }

    public int doLock(long pageId) {
        // Result 1 is success and 2 shows the lock-limit toast; other results show nothing.
        int result = mPresenter.doLock(pageId);
        if (result != 1) {
            if (result == 2) {
                ToastUtils.showToast(getActivity(), R.string
                        .conference_participant_lock_num_tips);
            }
        }
        return result;
    }

    public boolean checkLock(long pageId) {
        return mPresenter.checkLock(pageId);
    }

    /**
     * Unlocks a locked page and locks an unlocked one; true only when the chosen operation
     * succeeds.
     */
    public boolean lockOrUnLock(long groupId) {
        if (checkLock(groupId)) {
            return doUnLock(groupId);
        } else {
            int result = doLock(groupId);
            if (result == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public boolean setRoleTypeCommand(long reqRoleUserId) {
        // Forwards the role request to the presenter; no view is refreshed here.
        return mPresenter.setRoleTypeCommand(reqRoleUserId);
    }

    public boolean kickoutConfUserCommand(long userId) {
        // Both adapters are refreshed only if the kick command was sent.
        boolean result = mPresenter.kickoutConfUserCommand(userId);
        if (result) {
            gridAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
        }
        return result;
    }

    public boolean scaleOne(long groupId, int layerId) {
        // Only the grid adapter is refreshed, and only on success.
        boolean result = mPresenter.scaleOne(groupId, layerId);
        if (result) {
            gridAdapter.notifyDataSetChanged();
        }
        return result;
    }

    public void closeOrOpenGroup(RCModelExtendUser user) {
    }

    public int getIsTopByGroupId(long groupId) {
        // Forwards to the presenter and returns its value unchanged.
        return mPresenter.getIsTopByGroupId(groupId);
    }

    private void checkShowSize() {
        // Counts the draft when one exists, otherwise the committed grid; an empty count shows the
        // left cover.
        if (tempShowList != null) {
            if (tempShowList.size() == 0) {
                leftCoverLayout.setVisibility(View.VISIBLE);
            } else {
                leftCoverLayout.setVisibility(View.GONE);
            }
            if (tempShowList != null) {
                leftTitleCountTv.setText("(" + tempShowList.size() + ")");
            }

        } else {
            if (showList.size() == 0) {
                leftCoverLayout.setVisibility(View.VISIBLE);
            } else {
                leftCoverLayout.setVisibility(View.GONE);
            }
            leftTitleCountTv.setText("(" + showList.size() + ")");
        }
    }

    @Override
    public void refreshHostLayout() {
        // Without conference info the host icons keep their current state.
        if (QSRemoteController.getInstance().getCurrentConfInfo() == null) {
            return;
        }
        if (QSRemoteController.getInstance().getCurrentConfInfo().isSync()) {
            hostImg3.setImageResource(R.mipmap
                    .synchronize_venue_selected);
        } else {
            hostImg3.setImageResource(R.mipmap
                    .synchronize_venue_normal);
        }
        if (QSRemoteController.getInstance().getCurrentConfInfo().isMute()) {
            hostImg4.setImageResource(R.mipmap
                    .all_participant_mute_selected);
        } else {
            hostImg4.setImageResource(R.mipmap
                    .all_participant_mute_normal);
        }

        if (QSRemoteController.getInstance().getCurrentConfInfo()
                .isConfLocked()) {
            hostImg5.setImageResource(R.mipmap.lock_venue_selected);
        } else {
            hostImg5.setImageResource(R.mipmap.lock_venue_normal);
        }
    }

    @Override
    public void freshList() {
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void addShare2ShowList(RCModelExtendUser user, int index) {
        // A user already in the grid is ignored. A non-negative index inserts there and has to be
        // at most the list size, or ArrayList throws; a negative index appends. The grid is reset
        // to the committed list even while a draft exists.
        if (showList == null) {
            return;
        }
        if (showList.contains(user)) {
            return;
        }
        if (index >= 0) {
            showList.add(index, user);
        } else {
            showList.add(user);
        }
        if (gridAdapter != null) {
            gridAdapter.setList(showList);
        }
    }

    @Override
    public void addShare2UserList(RCModelExtendUser user, int index) {
        // Same insert rules as addShare2ShowList; the grouping maps are not rebuilt, so only the
        // flat list shows the new entry until the next rebuild.
        if (userList == null) {
            return;
        }
        if (userList.contains(user)) {
            return;
        }
        if (index >= 0) {
            userList.add(index, user);
        } else {
            userList.add(user);
        }
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    synchronized public void clearAllShareType() {
        // Stepping i back after a removal rechecks the element that shifted into slot i. Example:
        // in [A, S1, S2, B], removing S1 at 1 moves S2 to 1, and i-- makes the next pass check it.
        if (showList != null) {
            for (int i = 0; i < showList.size(); i++) {
                RCModelExtendUser user = showList.get(i);
                if (CMediaType.isShareType(user.getMediaType())) {
                    showList.remove(user);
                    i--;
                }
            }
            if (gridAdapter != null) {
                gridAdapter.setList(showList);
            }
        }
        // The shared group is dropped from the letter map; userList itself keeps its share
        // entries.
        alaphaMap.remove("SHARE");
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearShareType(int type) {
        // The grid drops only entries whose media type equals type, while the list below drops
        // every share-type entry.
        if (showList != null) {
            Iterator<RCModelExtendUser> showIterator = showList.iterator();
            while (showIterator.hasNext()) {
                if (showIterator.next().getMediaType() == type) {
                    showIterator.remove();
                }
            }
            if (gridAdapter != null) {
                gridAdapter.setList(showList);
            }
        }
        if (userList != null) {
            Iterator<RCModelExtendUser> userIterator = userList.iterator();
            while (userIterator.hasNext()) {
                if (CMediaType.isShareType(userIterator.next().getMediaType())) {
                    userIterator.remove();
                }
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public int getNowLayout() {
        // Forwards to the presenter; the publish click also treats layout 14 specially.
        return mPresenter.getNowLayout();
    }

    public boolean changeSomeoneVideoOrientation(RCModelChangeConfSomeOneVideoOrientation orientation) {
        // Forwards to the presenter and returns its result unchanged.
        return mPresenter.changeSomeoneVideoOrientation(orientation);
    }

    public boolean changeName(RCModelUserChange rcModelUserChange) {
        // The entity is cached whatever the result, for changeNameTip to show.
        boolean result = mPresenter.changeName(rcModelUserChange);
        changeNameEntity = rcModelUserChange;
        return result;
    }

    @Override
    public void changeNameTip() {
        // Shows the cached name in quotes; changeName must have run first.
        ToastUtils.showToast(getActivity(), getString(R.string
                .conference_participant_change_name_tip) + '\"' +
                changeNameEntity.getUserName() + '\"');
    }

    /**
     * Builds a non-cancelable dialog with a black single-circle spinner and the loading hint,
     * which touches outside the dialog cannot dismiss.
     */
    private void creatLoadingDg() {
        loadingDialog = new QSLoadingDialog(getActivity());
        loadingDialog.setLoadingBuilder(Z_TYPE.SINGLE_CIRCLE)//设置类型
                .setLoadingColor(Color.BLACK)//颜色
                .setHintText(getResources().getString(R.string.loading))
                .setHintTextSize(16) // 设置字体大小 dp
                .setHintTextColor(Color.BLACK)  // 设置字体颜色
                .setDurationTime(0.5) // 设置动画时间百分比 - 0.5倍
                .setDialogBackgroundColor(Color.parseColor("#00FFFFFF")) // 设置背景色
                .setCancelable(false)
                .setCanceledOnTouchOutside(false);
    }
}
