/*
 * Builds the per-participant action dialog for a conference: pin or unpin camera groups, flip a
 * camera's video orientation, set the speaker role, remove a participant, open other-device or
 * rename dialogs, or show conference details (type 3). The static factory getRoleDialogShow
 * derives the type, group ids and visibility flags from the clicked user and the current user's
 * role. All of these must be set before show(), because onCreate runs initView once and reads them
 * only then. Most row clicks forward a command to the owning fragment and dismiss. Camera rows and
 * the back arrow instead swap the main panel and the direction panel in place, and each
 * orientation toggle click sends the edited model to the fragment.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.cmd45.RCModelChangeConfSomeOneVideoOrientation;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.bean.user.RCModelUserCamera;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ParticipantListDialog extends Dialog implements View.OnClickListener {

    private ConferenceParticipantFragment fragment;
    private String title;
    private String confTitle;
    private String host;
    private String time;
    private String pass;
    private LinearLayout mainLayout;
    private LinearLayout derectionLayout;
    private LinearLayout pinAllLayout;
    private LinearLayout pin1Layout;
    private LinearLayout pin2Layout;
    private LinearLayout pinLine;
    private LinearLayout pinLine1;
    private LinearLayout pinLine2;
    private LinearLayout cameraAllLayout;
    private LinearLayout camera1Layout;
    private LinearLayout camera2Layout;
    private LinearLayout cameraLine;
    private LinearLayout cameraLine1;
    private LinearLayout cameraLine2;
    /**
     * Picks the rows initByType reveals: 1 and 4 give one pin row and one camera row, 2 and 5 give
     * two of each, 7 and 8 give pin rows only, 4 to 6 add the role rows, and 3 shows the
     * conference info block. Any other value, including the default 0, reveals nothing.
     */
    private int type;
    private long userId;
    /**
     * Video group id used for the first pin row and the first camera row: it is passed to
     * checkLock, to lockOrUnLock and to the orientation lookup. groupId2 is read only by the
     * two-camera rows.
     */
    private long groupId1;
    private long groupId2;
    private Context mContext;
    private ToggleButton verFanToggle;// 上下颠倒
    private ToggleButton horFanToggle;// 左右颠倒
    private ImageView backImg;
    private TextView titleTxt;
    private TextView pinText;
    private TextView pinText1;
    private TextView pinText2;
    private TextView cameraText;
    private TextView cameraText1;
    private TextView cameraText2;
    private LinearLayout confAllLayout;
    private TextView confInfoTitle;
    private TextView confInfoHost;
    private TextView confInfoTime;
    private TextView confInfoPass;

    /**
     * Orientation model edited in the direction panel. It is replaced on each showDerectionLayout
     * call and shared by both toggle listeners, so each toggle sends the latest value of the other
     * axis as well.
     */
    private RCModelChangeConfSomeOneVideoOrientation now;

    /**
     * Defaults to true. When false, initView hides both camera-row containers after initByType has
     * revealed them.
     */
    private boolean showOri = true;

    private LinearLayout speakerLayout;
    private LinearLayout outLayout;
    private LinearLayout otherLayout;
    private LinearLayout changeNameLayout;

    /**
     * These flags are read once in initView and can only turn rows VISIBLE. A row that initByType
     * has already shown, such as the role rows for types 4 to 6, stays visible even if its flag is
     * false.
     */
    private boolean showSpeakerLayout;
    private boolean showOutLayout;
    private boolean showDevices;
    private boolean showChange = false;

    /**
     * Read by the other-device and rename rows. The rename handler calls methods on it directly,
     * so it must be set before that row can be clicked.
     */
    private RCModelExtendUser clickUser;

    public RCModelExtendUser getClickUser() {
        return clickUser;
    }

    public void setClickUser(RCModelExtendUser clickUser) {
        this.clickUser = clickUser;
    }

    private RCModelChangeConfSomeOneVideoOrientation orientationUser;

    private RCModelChangeConfSomeOneVideoOrientation orientationUser1;

    private RCModelChangeConfSomeOneVideoOrientation orientationUser2;

    public RCModelChangeConfSomeOneVideoOrientation getOrientationUser() {
        return orientationUser;
    }

    public boolean isShowChange() {
        return showChange;
    }

    public void setShowChange(boolean showChange) {
        this.showChange = showChange;
    }

    public void setOrientationUser(RCModelChangeConfSomeOneVideoOrientation orientationUser) {
        this.orientationUser = orientationUser;
    }

    public RCModelChangeConfSomeOneVideoOrientation getOrientationUser1() {
        return orientationUser1;
    }

    public void setOrientationUser1(RCModelChangeConfSomeOneVideoOrientation orientationUser1) {
        this.orientationUser1 = orientationUser1;
    }

    public RCModelChangeConfSomeOneVideoOrientation getOrientationUser2() {
        return orientationUser2;
    }

    public void setOrientationUser2(RCModelChangeConfSomeOneVideoOrientation orientationUser2) {
        this.orientationUser2 = orientationUser2;
    }


    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getGroupId1() {
        return groupId1;
    }

    public void setGroupId1(long groupId1) {
        this.groupId1 = groupId1;
    }

    public long getGroupId2() {
        return groupId2;
    }

    public void setGroupId2(long groupId2) {
        this.groupId2 = groupId2;
    }

    public boolean isShowSpeakerLayout() {
        return showSpeakerLayout;
    }

    public void setShowSpeakerLayout(boolean showSpeakerLayout) {
        this.showSpeakerLayout = showSpeakerLayout;
    }

    public boolean isShowOutLayout() {
        return showOutLayout;
    }

    public void setShowOutLayout(boolean showOutLayout) {
        this.showOutLayout = showOutLayout;
    }

    public boolean isShowDevices() {
        return showDevices;
    }

    public void setShowDevices(boolean showDevices) {
        this.showDevices = showDevices;
    }

    /**
     * Leaves type at 0 and fragment null, so initByType reveals no rows unless setType is called
     * before show().
     */
    public ParticipantListDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Conference-info variant: type 3 shows the back arrow and the info block. fragment stays
     * null, so onClick skips the sync-mode permission check.
     */
    public ParticipantListDialog(Context context, String title, String confTitle, String host, String time, String pass) {
        super(context);
        mContext = context;
        this.title = title;
        this.confTitle = confTitle;
        this.host = host;
        this.time = time;
        this.pass = pass;
        this.type = 3;
    }

    /**
     * type stays 0 here. The factory sets it afterwards from the user's camera list.
     */
    public ParticipantListDialog(ConferenceParticipantFragment fragment, String title) {
        super(fragment.getContext());
        mContext = fragment.getContext();
        this.fragment = fragment;
        this.title = title;
    }

    public ParticipantListDialog(ConferenceParticipantFragment fragment, String title, int type, long groupId1, long groupId2, long userId) {
        super(fragment.getContext());
        mContext = fragment.getContext();
        this.fragment = fragment;
        this.title = title;
        this.type = type;
        this.groupId1 = groupId1;
        this.groupId2 = groupId2;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initView, because every findViewById there depends on
        // it.
        setContentView(R.layout.conference_participant_list_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    /**
     * Binds the views, fills the conference-info texts and registers this dialog as the click
     * listener for every row. Then it applies the type and the flags in a fixed order.
     */
    private void initView() {
        titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText(title);
        backImg = (ImageView) findViewById(R.id.back_img);
        mainLayout = (LinearLayout) findViewById(R.id.main_layout);
        derectionLayout = (LinearLayout) findViewById(R.id.derection_layout);
        pinAllLayout = (LinearLayout) findViewById(R.id.pin_all_layout);
        pin1Layout = (LinearLayout) findViewById(R.id.pin1_layout);
        pinLine = (LinearLayout) findViewById(R.id.pin_line);
        pinText = (TextView) findViewById(R.id.pin_text);
        pin2Layout = (LinearLayout) findViewById(R.id.pin2_layout);
        pinLine1 = (LinearLayout) findViewById(R.id.pin_line1);
        pinLine2 = (LinearLayout) findViewById(R.id.pin_line2);
        pinText1 = (TextView) findViewById(R.id.pin1_text);
        pinText2 = (TextView) findViewById(R.id.pin2_text);
        cameraAllLayout = (LinearLayout) findViewById(R.id.camera_all_layout);
        camera1Layout = (LinearLayout) findViewById(R.id.camera1_layout);
        cameraLine = (LinearLayout) findViewById(R.id.camera_line);
        cameraText = (TextView) findViewById(R.id.camera_text);
        camera2Layout = (LinearLayout) findViewById(R.id.camera2_layout);
        cameraLine1 = (LinearLayout) findViewById(R.id.camera_line1);
        cameraLine2 = (LinearLayout) findViewById(R.id.camera_line2);
        cameraText1 = (TextView) findViewById(R.id.camera1_text);
        cameraText2 = (TextView) findViewById(R.id.camera2_text);
        verFanToggle = (ToggleButton) findViewById(R.id.ver_fan_toggle);
        horFanToggle = (ToggleButton) findViewById(R.id.hor_fan_toggle);

        confAllLayout = (LinearLayout) findViewById(R.id.conf_info_all_layout);
        confInfoTitle = (TextView) findViewById(R.id.conf_info_title);
        confInfoHost = (TextView) findViewById(R.id.conf_info_host);
        confInfoTime = (TextView) findViewById(R.id.conf_info_time);
        confInfoPass = (TextView) findViewById(R.id.conf_info_pass);

        otherLayout = (LinearLayout) findViewById(R.id.other_device_layout);
        changeNameLayout = (LinearLayout) findViewById(R.id.change_name_layout);

        speakerLayout = (LinearLayout) findViewById(R.id.speaker_layout);
        outLayout = (LinearLayout) findViewById(R.id.out_conf_layout);

        // Each info text is overwritten only when its value was supplied, so a null argument keeps
        // the text from the layout.
        if (null != confTitle) {
            confInfoTitle.setText(confTitle);
        }
        if (null != host) {
            confInfoHost.setText(host);
        }
        if (null != time) {
            confInfoTime.setText(time);
        }
        if (null != pass) {
            confInfoPass.setText(pass);
        }
        backImg.setOnClickListener(this);
        pinLine.setOnClickListener(this);
        pinLine1.setOnClickListener(this);
        pinLine2.setOnClickListener(this);
        cameraLine.setOnClickListener(this);
        cameraLine1.setOnClickListener(this);
        cameraLine2.setOnClickListener(this);
        verFanToggle.setOnClickListener(this);
        horFanToggle.setOnClickListener(this);

        speakerLayout.setOnClickListener(this);
        outLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);
        changeNameLayout.setOnClickListener(this);

        // Runs before the flag checks so that showOri == false can still hide camera rows that a
        // type of 1, 2, 4 or 5 has just made visible.
        initByType();
        if (showSpeakerLayout) {
            speakerLayout.setVisibility(View.VISIBLE);
        }
        if (showOutLayout) {
            outLayout.setVisibility(View.VISIBLE);
        }
        if (showDevices) {
            otherLayout.setVisibility(View.VISIBLE);
        }
        if (!showOri) {
            camera1Layout.setVisibility(View.GONE);
            camera2Layout.setVisibility(View.GONE);
        }
        if (showChange) {
            changeNameLayout.setVisibility(View.VISIBLE);
        }

    }

    /**
     * Only shows rows; it never hides them. Cases 4 and 5 repeat cases 1 and 2 with the speaker
     * and remove rows added.
     */
    private void initByType() {
        switch (type) {
            case 1:
                showPinLine();
                showCameraLine();
                break;
            case 2:
                showPinLine2();
                showCameraLine2();
                break;
            case 3:
                backImg.setVisibility(View.VISIBLE);
                confAllLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                showRoleLayout();
                showPinLine();
                showCameraLine();
                break;
            case 5:
                showRoleLayout();
                showPinLine2();
                showCameraLine2();
                break;
            case 6:
                showRoleLayout();
                break;
            case 7:
                showPinLine();
                break;
            case 8:
                showPinLine2();
                break;
        }
    }

    /**
     * The label switches to the unpin text only when the fragment reports groupId1 as locked.
     * Otherwise the layout's default pin text stays.
     */
    private void showPinLine() {
        pin1Layout.setVisibility(View.VISIBLE);
        if (fragment.checkLock(groupId1)) {
            pinText.setText(mContext.getString(R.string.conference_participant_un_pin));
        }
    }

    /**
     * Both labels are checked separately. For example, if only groupId2 is locked, the first row
     * keeps its pin text and the second reads unpin.
     */
    private void showPinLine2() {
        pin2Layout.setVisibility(View.VISIBLE);
        if (fragment.checkLock(groupId1)) {
            pinText1.setText(mContext.getString(R.string.conference_participant_un_pin1));
        }
        if (fragment.checkLock(groupId2)) {
            pinText2.setText(mContext.getString(R.string.conference_participant_un_pin2));
        }
    }

    /**
     * Labels the single camera row with the direction title, the same string the direction panel
     * uses as its header.
     */
    private void showCameraLine() {
        camera1Layout.setVisibility(View.VISIBLE);
        cameraText.setText(mContext.getString(R.string.conference_participant_camera_derection_title));
    }

    private void showCameraLine2() {
        camera2Layout.setVisibility(View.VISIBLE);
        cameraText1.setText(mContext.getString(R.string.conference_participant_camera_derection_title1));
        cameraText2.setText(mContext.getString(R.string.conference_participant_camera_derection_title2));
    }

    /**
     * Used by types 4 to 6 to show the speaker and remove rows whatever the showSpeakerLayout and
     * showOutLayout flags say.
     */
    private void showRoleLayout() {
        speakerLayout.setVisibility(View.VISIBLE);
        outLayout.setVisibility(View.VISIBLE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {

        // When the current conference is in sync mode and a fragment is attached, only a master
        // may act. An unknown current user or a non-master gets a toast, and the dialog closes
        // before any row is handled.
        if (QSRemoteController.getInstance().getCurrentConfInfo() != null && QSRemoteController.getInstance().getCurrentConfInfo().isSync()) {
            if (fragment != null && (fragment.getCurrentUser() == null || !CUserRole.isMaster(fragment.getCurrentUser().getUserRole()))) {
                ToastUtils.showToast(getContext(), R.string.conference_participant_tip_open_sync);
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
        }
        // Pin rows pass groupId1 (rows pin_line and pin_line1) or groupId2 (pin_line2) to the
        // fragment and then fall through to dismiss. Camera rows and back return early so the
        // dialog stays open while it switches panels, and each early return records the click
        // itself.
        int id = v.getId();
        if (id == R.id.pin_line) {
            fragment.lockOrUnLock(groupId1);
        } else if (id == R.id.pin_line1) {
            fragment.lockOrUnLock(groupId1);
        } else if (id == R.id.pin_line2) {
            fragment.lockOrUnLock(groupId2);
        } else if (id == R.id.camera_line) {
            showDerectionLayout(groupId1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (id == R.id.camera_line1) {
            showDerectionLayout(groupId1);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (id == R.id.camera_line2) {
            showDerectionLayout(groupId2);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (id == R.id.back_img) {
            hideDerectionLayout();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (id == R.id.speaker_layout) {// 设置东道主
            fragment.setRoleTypeCommand(userId);
        } else if (id == R.id.out_conf_layout) {// 踢出会议
            fragment.kickoutConfUserCommand(userId);
        } else if (id == R.id.other_device_layout) {// 其他设备
            // The follow-up dialog is opened before this one is dismissed. Both follow-up dialogs
            // receive the clicked user set by the factory.
            HardListDialog.getDialogShow(fragment, getClickUser()).show();
        } else if (id == R.id.change_name_layout) {
            ChangeNameDialog.getDialogShow(fragment, getClickUser().getUserName(), getClickUser().getUserId()).show();
        }
        // Every branch that did not return above closes the dialog, including clicks on ids not
        // matched here.
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Reverses showDerectionLayout: the main panel returns, the back arrow hides and the header
     * goes back to the participant title.
     */
    private void hideDerectionLayout() {
        derectionLayout.setVisibility(View.GONE);
        mainLayout.setVisibility(View.VISIBLE);
        backImg.setVisibility(View.GONE);
        titleTxt.setText(title);
    }


    /**
     * Read and written only through the public accessors. The factory sets it to false for shared
     * media so that no camera row appears.
     */
    public boolean isShowOri() {
        return showOri;
    }

    public void setShowOri(boolean showOri) {
        this.showOri = showOri;
    }

    /**
     * Looks up the stored orientation for this userId and groupId. If one is found, the toggles
     * mirror it. If not, a new model is seeded with the ids, and the toggles keep whatever checked
     * state they already had. The listeners set here replace the dialog listener registered in
     * initView, so later toggle clicks no longer reach onClick or dismiss.
     */
    private void showDerectionLayout(long groupId) {
        derectionLayout.setVisibility(View.VISIBLE);
        mainLayout.setVisibility(View.GONE);
        backImg.setVisibility(View.VISIBLE);
        titleTxt.setText(fragment.getString(R.string.conference_participant_camera_derection_title));
        now = QSRemoteController.getInstance().getOrientationById(getUserId(), groupId);
        if (null != now) {
            verFanToggle.setChecked(now.isVertical());
            horFanToggle.setChecked(now.isHorizontal());
        } else {
            now = new RCModelChangeConfSomeOneVideoOrientation();
            now.setUserId(userId);
            now.setUserVideoGroupId(groupId);
        }
        verFanToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Only the vertical axis is written, but the whole model is sent. For example, if
                // the lookup gave horizontal true and the user checks vertical, the fragment
                // receives vertical true and horizontal true.
                now.setVertical(verFanToggle.isChecked());
                fragment.changeSomeoneVideoOrientation(now);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        horFanToggle.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                now.setHorizontal(horFanToggle.isChecked());
                fragment.changeSomeoneVideoOrientation(now);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Builds a dialog for the clicked participant from the current user's role, the clicked user's
     * role, the client type, the camera list and the media type. It returns null when no row would
     * be shown.
     */
    public static ParticipantListDialog getRoleDialogShow(ConferenceParticipantFragment fragment, RCModelExtendUser user) {
        ParticipantListDialog modelDialog = new ParticipantListDialog(fragment, user.getUserName());
        // A desktop-share entry, where the first alpha is "SHARE" and the media type is 2, gets
        // the share-desktop suffix appended to its title.
        if (user.getFirstAlapha().equals("SHARE") && user.getMediaType() == 2) {
            modelDialog = new ParticipantListDialog(fragment, user.getUserName() + fragment.getResources().getString(R.string.conference_participant_s_share_desktop));
        } else {
            modelDialog = new ParticipantListDialog(fragment, user.getUserName());
        }

        modelDialog.setClickUser(user);
        modelDialog.setUserId(user.getUserId());
        // Title removal has to be requested before the content view is set, which happens in
        // onCreate, so it is done here before the dialog is shown.
        modelDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // 当前用户UserRole
        RCModelExtendUser currentUser = fragment.getCurrentUser();
        // A master gets the speaker and remove rows, and the rename flag too unless the client
        // type is 13 or the media is a share type.
        if (currentUser!=null && CUserRole.isMaster(currentUser.getUserRole())) {// 主持人
            modelDialog.setShowSpeakerLayout(true);
            modelDialog.setShowOutLayout(true);
            if(user.getUserClientType() != 13L && !CMediaType.isShareType(user.getMediaType())) {
                modelDialog.setShowChange(true);
            }
        }
        // A speaker, or the user whose id matches the last box master id, also gets the speaker
        // row.
        if (currentUser!=null && CUserRole.isSpeaker(currentUser.getUserRole())) {// 发言人
            modelDialog.setShowSpeakerLayout(true);
        }
        if (currentUser != null && currentUser.getUserId() == QSRemoteController.getInstance().getLastBoxMasterId()) {
            modelDialog.setShowSpeakerLayout(true);
        }
        //本人可以改名字
        if (currentUser != null && currentUser.getUserId() == user.getUserId()) {
            modelDialog.setShowOutLayout(false);
            modelDialog.setShowChange(true);
            //非主持人不显示设置发言人
            if (!CUserRole.isMaster(currentUser.getUserRole())) {
                modelDialog.setShowSpeakerLayout(false);
            }
        }
        //被点击者已是发言人时不显示设置发言人
        if (user != null && CUserRole.isSpeaker(user.getUserRole())) {
            modelDialog.setShowSpeakerLayout(false);
        }

        // Client type 13: a nonzero getMcuSuperior removes the speaker row, otherwise the
        // other-device row is shown. Camera rows stay allowed and the rename flag is cleared.
        if(user.getUserClientType() == 13L) {
            if(user.getMcuSuperior() != 0) {
                modelDialog.setShowSpeakerLayout(false);
            }else {
                modelDialog.setShowDevices(true);
            }
            modelDialog.setShowOri(true);
            modelDialog.setShowChange(false);
        }
        // Two cameras with nonzero groups give type 2, with index 0 mapped to groupId1 and any
        // other index to groupId2. If only one group is nonzero, the type is 1 with that group.
        // For example, groups [0, 57] give type 1 with groupId1 = 57. If both groups are zero, the
        // type is left as it was.
        if (null != user && null != user.getCameraList()) {
            if (user.getCameraList().size() == 2) {
                if (user.getCameraList().get(0).getGroupId() != 0 && user.getCameraList().get(1).getGroupId() != 0) {
                    modelDialog.setType(2);
                    for (RCModelUserCamera camera : user.getCameraList()) {
                        if (camera.getIndex() == 0) {
                            modelDialog.setGroupId1(camera.getGroupId());
                        } else {
                            modelDialog.setGroupId2(camera.getGroupId());
                        }
                    }
                } else if (user.getCameraList().get(0).getGroupId() != 0) {
                    modelDialog.setType(1);
                    modelDialog.setGroupId1(user.getCameraList().get(0).getGroupId());
                } else if (user.getCameraList().get(1).getGroupId() != 0) {
                    modelDialog.setType(1);
                    modelDialog.setGroupId1(user.getCameraList().get(1).getGroupId());
                }
            }
            // A single camera with a nonzero group gives type 1. A single camera with group 0
            // leaves the type unchanged.
            if (user.getCameraList().size() == 1 && user.getCameraList().get(0).getGroupId() != 0) {
                modelDialog.setType(1);
                modelDialog.setGroupId1(user.getCameraList().get(0).getGroupId());
            }

            //本人只显示固定位
            if (currentUser != null && currentUser.getUserId() == user.getUserId()) {
                if (user.getCameraList().size() == 1) {
                    modelDialog.setType(7);
                } else if (user.getCameraList().size() == 2) {
                    modelDialog.setType(8);
                }
            }
        }

        // Share media overrides everything above: type 1 on the user's own groupId, with camera
        // rows, role rows and rename all switched off, which leaves only the single pin row.
        if (CMediaType.isShareType(user.getMediaType())) {
            modelDialog.setType(1);
            modelDialog.setGroupId1(user.getGroupId());
            modelDialog.setShowOri(false);
            modelDialog.setShowSpeakerLayout(false);
            modelDialog.setShowOutLayout(false);
            modelDialog.setShowChange(false);
        }


        // Returns null when no type and no role or rename flag would give a visible row, so
        // callers must check the result before calling show().
        if (modelDialog.getType() == 0 && !modelDialog.isShowOutLayout() && !modelDialog.isShowSpeakerLayout() && !modelDialog.isShowChange()) {
            return null;
        }

        //不显示更改名称
        modelDialog.setShowChange(false);

        return modelDialog;
    }


}
