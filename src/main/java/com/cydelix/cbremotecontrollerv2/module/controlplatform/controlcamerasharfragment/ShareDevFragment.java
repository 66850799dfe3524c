/*
 * Shows whether the camera device passed in through the fragment arguments can be shared into the
 * conference, and lets the user start or stop that share. newInstance stores the config as a
 * parcelable, and onAttach and onResume read it back into mData. onCreateView inflates the layout
 * and calls initViews, which wires the button and maps the config to one of the SHARE_STATE codes
 * through haveCurrentShareState; upView then picks the image, texts and button for that code. A
 * click sends open or close through RemoteControlMTPUtil and, on success, switches the view to the
 * sharing or canceling state without re-reading the config.
 */
package com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcamerasharfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.mtp.RemoteControlMTPUtil;
import com.cydelix.library.view.ToastUtils;

public class ShareDevFragment extends BaseFragment implements View.OnClickListener {

    /**
     * 提示图像
     */
    private ImageView hintImg;
    /**
     * 提示文本
     */
    private TextView hintTv;
    /**
     * 警告
     */
    private TextView warning;
    /**
     * 分享按钮
     */
    private Button shareBtn;
    /**
     * 参数键
     */
    public static final String BUNDLE_KEY_DATA = "DATA";
    /**
     * 内部数据
     */
    private RCModelCameraConfig mData;
    /**
     * 根布局
     */
    private View mRootView;
    /**
     * Use this instead of the constructor. The arguments bundle is kept when the fragment is
     * re-created, which is why the config is read back from it rather than only held in a field.
     */
    public static ShareDevFragment newInstance(RCModelCameraConfig data){
        ShareDevFragment fragment = new ShareDevFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable(BUNDLE_KEY_DATA, data);
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Loaded here so that mData is ready before onCreateView runs initViews, which reads it.
        mData = getArguments().getParcelable(BUNDLE_KEY_DATA);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Re-read on every resume. This does not recompute the share state or redraw the view.
        mData = getArguments().getParcelable(BUNDLE_KEY_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        mRootView = inflater.inflate(R.layout.share_dev_fragment,container,false);
        initViews(mRootView);
        return mRootView;
    }

    @Override
    protected void initViews(View view) {
        hintImg = (ImageView) view.findViewById(R.id.shareFgmImgState);
        warning = (TextView) view.findViewById(R.id.shareFgmTvWarning);
        hintTv = (TextView) view.findViewById(R.id.shareFgmTvHint);
        shareBtn = (Button) view.findViewById(R.id.shareFgmBtnShareAndCancel);
        setListener();
        // Must come after all four views are found, since upView writes to them.
        upView(haveCurrentShareState(mData));
    }

    /**
     * <p>描述：设备没有分享权限</p>
     */
    public static final int  SHARE_STATE_NO_FOUND_SHARE = 0;
    /**
     * <p>描述：不可以分享,正在被分享 </p>
     */
    public static final int  SHARE_STATE_NOT_SHARE = 1;
    /**
     * <p>描述：可以分享有主持人正在分享其他设</p>
     */
    public static final int  SHARE_STATE_CAN_SHARE_NOT_SHARE = 2;
    /**
     * <p>描述：可以分享有主持人正在分享当前设备</p>
     */
    public static final int  SHARE_STATE_CAN_SHARE_SHARING = 3;
    /**
     * <p> 描述：可以分享,没有人正在分享，仅可分享</p>
     */
    public static final int  SHARE_STATE_CAN_SHARE_SHARE = 4;
    /**
     * 可以分享,正在关闭分享
     */
    public static final int  SHARE_STATE_CAN_SHARE_CANCELING = 5;


    /**
     * 根据设备配置和当前用户角色判断共享状态
     * @param data
     * @return
     */
    private int haveCurrentShareState(RCModelCameraConfig data) {
        // data must be non-null. An empty or null camera name means no device, which gives code 0
        // and no button.
        if(TextUtils.isEmpty(data.getCameraName())){
            return SHARE_STATE_NO_FOUND_SHARE;
        }
        // This default stays for a type-2 camera with a speaker user when share status is off or
        // the share type is not 2. Codes 3 and 5 are never returned here; only onClick sets them.
        int shareState = SHARE_STATE_CAN_SHARE_NOT_SHARE;//当无法判被该设备走这个结果
        int cameraType = data.getCameraType();
        // Worked cases: type 2, role 6, share status true and share type 2 gives 4, the cancel
        // button. The same with share type 1 gives 2, the share button. Type 2 with role 0 gives
        // 1. Type 0, 1 or any other type gives 0.
        switch (cameraType) {
            case 2:
                if(isCurrentUserIsSpeaker()){
                    if(data.isCameraShareStatus()){
                        if(data.getShareType()!=1) {
                            if (data.getShareType() == 2) {
                                shareState = SHARE_STATE_CAN_SHARE_SHARE;
                            }
                        }
                    }
                }else{
                    //不可以操作----->不可以
                    shareState = SHARE_STATE_NOT_SHARE;
                }
                break;
            case 0:
            case 1:
            default:
                shareState = SHARE_STATE_NO_FOUND_SHARE;
                break;
        }
        CLogCatAdapter.d(ControlPlatformActivity.LOG_TAG,"获取当前设备共享类型判断得="+shareState);
        return shareState;
    }
    /**
     * True only when a current user exists and its role value is 6 or 2; no current user counts as
     * not a speaker.
     */
    private boolean isCurrentUserIsSpeaker() {
        RCModelExtendUser speaker = RemoteControllerApplication.getInstance().getCurrentUserFromList();
        if(speaker == null){
            return false;
        }else{
            //主持人判断当为6或者2时代表主持人
            if((int)speaker.getUserRole() != 6 && (int)speaker.getUserRole() != 2){
                return false;
            }else{
                return true;
            }
        }
    }

    /**
     * 根据共享状态刷新UI
     * @param shareState
     */
    public void upView(int shareState) {
        // Requires initViews to have run. Any code outside 0 to 5 leaves the views unchanged. The
        // button is visible only for codes 2 and 4, so onClick can fire only from those states.
        switch (shareState) {
            case SHARE_STATE_NO_FOUND_SHARE:
                hintImg.setBackgroundResource(R.mipmap.share_state_noshare);
                warning.setText(R.string.share_state_no_found_share_warning);
                hintTv.setText(R.string.share_state_no_found_share_hint);
                hintTv.setVisibility(View.VISIBLE);
                shareBtn.setVisibility(View.GONE);
                break;
            case SHARE_STATE_NOT_SHARE:
                hintImg.setBackgroundResource(R.mipmap.share_state_not_share);
                warning.setText(R.string.share_state_not_share_warning);
                hintTv.setText(R.string.share_state_not_share_hint);
                hintTv.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
            case SHARE_STATE_CAN_SHARE_NOT_SHARE:
                hintImg.setBackgroundResource(R.mipmap.share_state_can_share_not_share);
                warning.setText(R.string.share_state_can_share_not_share_warning);
                hintTv.setText(R.string.share_state_can_share_not_share_hint);
                hintTv.setVisibility(View.GONE);
                shareBtn.setVisibility(View.VISIBLE);
                // Share style: white text on the share background. Code 4 below uses the cancel
                // background with orange text instead.
                shareBtn.setBackground(getResources().getDrawable(R.drawable.sharefgmbtnshareandcancle_share));
                shareBtn.setText(getResources().getString(R.string.share_state_can_share_not_share_btn));
                shareBtn.setTextColor(getResources().getColor(R.color.white));
                break;
            case SHARE_STATE_CAN_SHARE_SHARING:
                hintImg.setBackgroundResource(R.mipmap.share_state_can_share_share);
                warning.setText(R.string.share_state_can_share_sharing_warning);
                hintTv.setText(R.string.share_state_can_share_sharing_hint);
                hintTv.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
            case SHARE_STATE_CAN_SHARE_SHARE:
                hintImg.setBackgroundResource(R.mipmap.share_state_can_share_share);
                warning.setText(R.string.share_state_can_share_share_warning);
                hintTv.setText(R.string.share_state_can_share_share_hint);
                hintTv.setVisibility(View.GONE);
                shareBtn.setVisibility(View.VISIBLE);
                shareBtn.setBackground(getResources().getDrawable(R.drawable.sharefgmbtnshareandcancle_cancel));
                shareBtn.setTextColor(getResources().getColor(R.color.orange));
                // onClick compares the button text against this label to choose between closing
                // and opening the share.
                shareBtn.setText(R.string.share_state_can_share_share_btn);
                break;
            case SHARE_STATE_CAN_SHARE_CANCELING:
                hintImg.setBackgroundResource(R.mipmap.share_state_can_share_share);
                warning.setText(R.string.share_state_can_share_canceling_warning);
                hintTv.setText(R.string.share_state_can_share_canceling_hint);
                hintTv.setVisibility(View.GONE);
                shareBtn.setVisibility(View.GONE);
                break;
        }
    };
    @Override
    protected void setListener() {
        shareBtn.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onClick(View v) {
        // The action is chosen from the button's visible text, not from a stored state. The code-4
        // label means close and anything else, in practice the code-2 label, means open. Both
        // sides read the same string resource, so the comparison holds in any language.
        if(shareBtn.getText().toString().trim().equals(getString(R.string.share_state_can_share_share_btn))){//取消共享
            boolean isSuccess =RemoteControlMTPUtil.getInstance().shareCloseDev();
            if(isSuccess){
                // On a true result the view moves to code 5, which hides the button, so another
                // close cannot be sent from this screen.
                upView(SHARE_STATE_CAN_SHARE_CANCELING);
            }else{
                // On a false result the current view and button stay as they were, so the click
                // can be tried again.
                ToastUtils.showToast(getContext(),"MTP-ERROR");
            }

        }else{//共享
            // The camera index is sent as its decimal string.
            String currentIndex = String.valueOf(mData.getCameraIndex());
            boolean isSuccess =RemoteControlMTPUtil.getInstance().shareOpenDev(currentIndex);
            if(isSuccess){
                // On success the view shows code 3, which hides the button; mData itself is not
                // changed.
                upView(SHARE_STATE_CAN_SHARE_SHARING);
            }else{
                ToastUtils.showToast(getContext(),"MTP-ERROR");
            }

        }
    }


}
