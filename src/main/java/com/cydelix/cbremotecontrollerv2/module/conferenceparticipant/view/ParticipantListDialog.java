/*
 * Builds the action dialog for a tapped conference participant, or a read-only conference-details
 * panel when built with conference info. The static getRoleDialogShow factory reads the current
 * user's role from the application and the tapped user's camera list, then sets the type, group
 * ids and show flags. These must all be set before the first show, because onCreate then inflates
 * the layout once and initView reads them: it fills text, reveals sections per type, and then
 * applies the flags. onClick first enforces the sync-mode master check, then forwards the tapped
 * row to the fragment as a command and closes.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.bean.user.RCModelUserCamera;
import com.cydelix.library.view.ToastUtils;

/**
 * Acts as its own click listener, so every tappable row goes through the single onClick.
 */
public class ParticipantListDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    /**
     * User the dialog was opened for; onClick passes it to HardListDialog when the other-device
     * row is tapped.
     */
    private RCModelExtendUser clickUser;

    /**
     * Left at 0 by the two-argument constructor until setType, and 0 matches no case in
     * initByType.
     */
    private int type;//0:无,1:仅展示1行画,2:仅展示2行画面,3:仅展示会议信息,4:展示1行画面和root,5:展示2行画面和root,6:仅展示root

    /**
     * Target of the speaker-role and kick-out commands sent from onClick.
     */
    private long userId;
    /**
     * Camera group for the single pin row and also for the first of the two pin rows.
     */
    private long groupId1;
    private long groupId2;

    /**
     * These flags can only make rows visible: initView sets VISIBLE when a flag is true and never
     * hides a row that showRoleLayout already revealed.
     */
    private boolean showSpeakerLayout;
    private boolean showOutLayout;
    private boolean showDevices;

    private TextView titleTxt;
    private LinearLayout pinAllLayout;
    private LinearLayout pin1Layout;
    private LinearLayout pinLine;
    private TextView pinText;
    private LinearLayout pin2Layout;
    private LinearLayout pinLine1;
    private LinearLayout pinLine2;
    private TextView pinText1;
    private TextView pinText2;
    private LinearLayout confAllLayout;
    private TextView confInfoTitle;
    private TextView confInfoHost;
    private TextView confInfoTime;
    private TextView confInfoPass;
    private LinearLayout otherLayout;
    private LinearLayout speakerLayout;
    private LinearLayout outLayout;
    private ImageView closeImg;

    /**
     * Receiver of every command; the Context-only and conference-info constructors leave it null.
     */
    private ConferenceParticipantFragment fragment;
    private String title;

    private String confTitle;
    private String host;
    private String time;
    private String pass;

    public RCModelExtendUser getClickUser() {
        return clickUser;
    }

    public void setClickUser(RCModelExtendUser clickUser) {
        this.clickUser = clickUser;
    }

    public ParticipantListDialog(Context context) {
        super(context);
        mContext=context;
    }

    /**
     * Used by getRoleDialogShow, which fills type, ids and flags through setters afterwards.
     */
    public ParticipantListDialog(ConferenceParticipantFragment fragment, String title) {
        super(fragment.getContext());
        mContext=fragment.getContext();
        this.fragment=fragment;
        this.title=title;
    }

    public ParticipantListDialog(ConferenceParticipantFragment fragment, String title, int type,long groupId1,long groupId2,long userId) {
        super(fragment.getContext());
        mContext=fragment.getContext();
        this.fragment=fragment;
        this.title=title;
        this.type=type;
        this.groupId1=groupId1;
        this.groupId2=groupId2;
        this.userId=userId;
    }

    /**
     * Forces type 3 so initByType reveals the close image and the conference-info block; no
     * fragment is set.
     */
    public ParticipantListDialog(Context context, String title1, String confTitle, String host, String time, String pass) {
        super(context);
        mContext = context;
        this.title = title1;
        this.confTitle = confTitle;
        this.host = host;
        this.time = time;
        this.pass = pass;
        type=3;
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout is inflated here on the first show, so setters called after that do not
        // change what is shown.
        setContentView(R.layout.conference_participant_list_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        titleTxt.setText(title);
        closeImg = findViewById(R.id.close_img);
        pinAllLayout = findViewById(R.id.pin_all_layout);
        pin1Layout = findViewById(R.id.pin1_layout);
        pinLine = findViewById(R.id.pin_line);
        pinText = findViewById(R.id.pin_text);
        pin2Layout = findViewById(R.id.pin2_layout);
        pinLine1 = findViewById(R.id.pin_line1);
        pinLine2 = findViewById(R.id.pin_line2);
        pinText1 = findViewById(R.id.pin1_text);
        pinText2 = findViewById(R.id.pin2_text);
        confAllLayout = findViewById(R.id.conf_info_all_layout);
        confInfoTitle = findViewById(R.id.conf_info_title);
        confInfoHost = findViewById(R.id.conf_info_host);
        confInfoTime = findViewById(R.id.conf_info_time);
        confInfoPass = findViewById(R.id.conf_info_pass);
        otherLayout = findViewById(R.id.other_device_layout);
        speakerLayout = findViewById(R.id.speaker_layout);
        outLayout = findViewById(R.id.out_conf_layout);

        // A null field keeps whatever text the layout defines for that view.
        if(confTitle != null){
            confInfoTitle.setText(confTitle);
        }
        if(host != null){
            confInfoHost.setText(host);
        }
        if(time != null){
            confInfoTime.setText(time);
        }
        if(pass != null){
            confInfoPass.setText(pass);
        }

        closeImg.setOnClickListener(this);
        pinLine.setOnClickListener(this);
        pinLine1.setOnClickListener(this);
        pinLine2.setOnClickListener(this);
        speakerLayout.setOnClickListener(this);
        outLayout.setOnClickListener(this);
        otherLayout.setOnClickListener(this);

        // Runs before the flag checks so the flags add rows on top of the type's sections.
        initByType();

        if(showSpeakerLayout){
            speakerLayout.setVisibility(View.VISIBLE);
        }
        if(showOutLayout){
            outLayout.setVisibility(View.VISIBLE);
        }
        if(showDevices){
            otherLayout.setVisibility(View.VISIBLE);
        }
    }

    private void initByType(){
        // Any value outside 1 to 6, including the default 0, leaves every section at the layout's
        // own visibility.
        switch (type){
            case 1:
                showPinLine();
                break;
            case 2:
                showPinLine2();
                break;
            case 3:
                closeImg.setVisibility(View.VISIBLE);
                confAllLayout.setVisibility(View.VISIBLE);
                break;
            case 4:
                showRoleLayout();
                showPinLine();
                break;
            case 5:
                showRoleLayout();
                showPinLine2();
                break;
            case 6:
                showRoleLayout();
                break;
        }
    }

    private void showPinLine(){
        pin1Layout.setVisibility(View.VISIBLE);
        // fragment.checkLock decides the label: a locked group shows the un-pin text, otherwise
        // the layout's default text stays.
        if(fragment.checkLock(groupId1)){
            pinText.setText(mContext.getString(R.string.conference_participant_un_pin));
        }
    }

    private void showPinLine2(){
        pin2Layout.setVisibility(View.VISIBLE);
        // Each of the two rows checks its own group, so one camera can read un-pin while the other
        // reads pin.
        if(fragment.checkLock(groupId1)){
            pinText1.setText(mContext.getString(R.string.conference_participant_un_pin1));
        }
        if(fragment.checkLock(groupId2)){
            pinText2.setText(mContext.getString(R.string.conference_participant_un_pin2));
        }
    }

    private void showRoleLayout(){
        speakerLayout.setVisibility(View.VISIBLE);
        outLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View view) {

        // In a synced conference only a master may act: if the current user is missing or is not
        // master, every tap, including close, shows a tip and closes without sending a command.
        if(RemoteControllerApplication.getInstance().getCurrentConfInfo()!=null &&
                RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync() &&
                (RemoteControllerApplication.getInstance().getCurrentUserFromList()==null ||
                !CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole()))){
            ToastUtils.showToast(getContext(),R.string.conference_participant_tip_open_sync);
            dismiss();
            return;
        }

        int id = view.getId();
        // The close image needs no command; control falls through to the dismiss below.
        if(id == R.id.close_img){

        }else if(id == R.id.pin_line) {
            // The single pin row and the first of two rows both toggle groupId1.
            fragment.lockOrUnLock(groupId1);
        }else if(id == R.id.pin_line1) {
            fragment.lockOrUnLock(groupId1);
        }else if(id == R.id.pin_line2) {
            fragment.lockOrUnLock(groupId2);
        }else if(id == R.id.speaker_layout) {
            fragment.setRoleTypeCommand(userId);
        }else if(id == R.id.out_conf_layout) {
            fragment.kickoutConfUserCommand(userId);
        }else if(id == R.id.out_conf_layout) {
            fragment.kickoutConfUserCommand(userId);
        }else if(id == R.id.other_device_layout) {
            // The device dialog is created and shown before this dialog dismisses itself below.
            HardListDialog.getDialogShow(fragment,getClickUser()).show();
        }
        // Every path that passes the sync check ends by closing the dialog.
        dismiss();
    }

    /**
     * May return null, so callers must check before showing. Example: the current user is master
     * and the tapped user is someone else with cameras at index 0 and 1, giving type 2, both group
     * ids, and the speaker and out rows shown. A tapped user with no cameras, viewed by a user who
     * is neither master, speaker nor last box master, leaves type 0 and both flags false, so null
     * is returned.
     */
    public static ParticipantListDialog getRoleDialogShow(ConferenceParticipantFragment fragment,RCModelExtendUser user){//封装dialog的创建
        ParticipantListDialog dialog =new ParticipantListDialog(fragment,user.getUserName());
        dialog.setClickUser(user);
        dialog.setUserId(user.getUserId());
        // Called before the first show, while no content view has been set yet.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);//去掉title；

        //master才可以踢出会议

        RCModelExtendUser nowUser = RemoteControllerApplication.getInstance().getCurrentUserFromList();
        if(nowUser != null && CUserRole.isMaster(nowUser.getUserRole())){
            dialog.setShowSpeakerLayout(true);
            dialog.setShowOutLayout(true);
        }

        if(nowUser != null && CUserRole.isSpeaker(nowUser.getUserRole())){
            dialog.setShowSpeakerLayout(true);
        }

        // The last box master may also assign speaker, even without a master or speaker role.
        if(nowUser != null && nowUser.getUserId() == RemoteControllerApplication.getInstance().getLastBoxMasterId()){
            dialog.setShowSpeakerLayout(true);
        }

        // Only client type 13 gets the other-device row.
        if(user.getUserClientType() == 13L){
            dialog.setShowDevices(true);
        }

        // Applied after the role checks so a user's own entry never offers kick-out, even to a
        // master.
        if(nowUser != null && nowUser.getUserId() == user.getUserId()){
            dialog.setShowOutLayout(false);
        }

        // A tapped user who is already speaker gets no speaker row.
        if(user != null && CUserRole.isSpeaker(user.getUserRole())){
            dialog.setShowSpeakerLayout(false);
        }

        if(user != null && user.getCameraList() != null){
            if(user.getCameraList().size() == 2){
                dialog.setType(2);
                // The camera with index 0 fills groupId1 and any other index fills groupId2. A
                // camera list of any size other than one or two leaves type at 0.
                for (RCModelUserCamera cameraInfo:user.getCameraList()) {
                    if(cameraInfo.getIndex() == 0){
                        dialog.setGroupId1(cameraInfo.getGroupId());
                    }else{
                        dialog.setGroupId2(cameraInfo.getGroupId());
                    }
                }
            }else if(user.getCameraList().size() == 1){
                dialog.setType(1);
                dialog.setGroupId1(user.getCameraList().get(0).getGroupId());
            }
        }

        // showDevices is not counted here, so a user with only the device row and no camera or
        // role rows still yields null.
        if(dialog.getType() == 0 && !dialog.isShowOutLayout() && !dialog.isShowSpeakerLayout()){
            return null;
        }

        return dialog;
    }


}
