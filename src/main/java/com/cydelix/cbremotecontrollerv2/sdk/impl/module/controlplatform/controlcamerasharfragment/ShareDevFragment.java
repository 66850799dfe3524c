/*
 * Fragment that shows the sharing state of one camera device and lets the user start or cancel
 * sharing it. The camera config comes in through the arguments bundle built by newInstance and is
 * read back in onAttach and onResume. initViews binds the views, maps the config and the current
 * user's role to one of six share-state constants through haveCurrentShareState, and upView draws
 * the image, texts and button for that state. A button click chooses between cancel and open by
 * comparing the button label, sends the matching WSUtil command, and on success moves the view to
 * the canceling or sharing state; on failure it shows a toast.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcamerasharfragment;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.websocket.WSUtil;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 描述：云台控制 分享
 */
public class ShareDevFragment extends BaseFragment implements View.OnClickListener {

    private View mRootView;
    private ImageView mStateImageView;//状态图片
    private TextView mWarningTextView;//状态警告
    private TextView mHintTextView;//状态提示语
    private Button mShareButton;//按钮


    /**
     * These values select the cases in upView. haveCurrentShareState can return only 0, 1, 2 or 4;
     * states 3 and 5 are set only by onClick after a successful send.
     */
    public static final int SHARE_STATE_NO_FOUND_SHARE = 0;//没有得到可分享设备
    public static final int SHARE_STATE_NOT_SHARE = 1;//没有分享本地设备
    public static final int SHARE_STATE_CAN_SHARE_NOT_SHARE = 2;//开启了可分享但未分享别人
    public static final int SHARE_STATE_CAN_SHARE_SHARING = 3;//开启了可分享正在分享别人视频
    public static final int SHARE_STATE_CAN_SHARE_SHARE = 4;//当前正在分享我的视频
    public static final int SHARE_STATE_CAN_SHARE_CANCELING = 5;//当前正在取消分享我的视频


    private RCModelCameraConfig mData;//角色+在线状态+共享状态+序号+名称+描述+类型
    /**
     * Key shared by newInstance, onAttach and onResume.
     */
    public static final String BUNDLE_KEY_DATA = "DATA";

    public ShareDevFragment() {
    }

    /**
     * 描述: 传值newInstance
     */

    public static ShareDevFragment newInstance(RCModelCameraConfig data) {
        ShareDevFragment shareDevFragment = new ShareDevFragment();
        Bundle bundle = new Bundle();
        // Passing the config as arguments lets the framework restore it when it recreates the
        // fragment.
        bundle.putParcelable(BUNDLE_KEY_DATA, data);
        shareDevFragment.setArguments(bundle);
        return shareDevFragment;
    }

    /**
     * 描述: 单纯得到旧的值
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // onAttach runs before onCreateView, so mData is already set when initViews computes the
        // state.
        mData = getArguments().getParcelable(BUNDLE_KEY_DATA);
    }

    /**
     * 描述: 每次进入时设置新的值
     */
    @Override
    public void onResume() {
        super.onResume();
        // Only the field is replaced here; the views keep the state drawn in initViews until a
        // click changes it.
        mData = getArguments().getParcelable(BUNDLE_KEY_DATA);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.share_dev_fragment, container, false);
        initViews(mRootView);
        return mRootView;

    }


    @Override
    protected void initViews(View view) {
        mStateImageView = (ImageView) view.findViewById(R.id.shareFgmImgState);
        mWarningTextView = (TextView) view.findViewById(R.id.shareFgmTvWarning);
        mHintTextView = (TextView) view.findViewById(R.id.shareFgmTvHint);
        mShareButton = (Button) view.findViewById(R.id.shareFgmBtnShareAndCancel);
        this.setListener();
        // The state is computed from mData, so the config must already be loaded from the
        // arguments.
        this.upView(haveCurrentShareState(mData));
    }


    /**
     * 描述:   可以分享与共享的设备类型
     */
    private int haveCurrentShareState(RCModelCameraConfig modelCameraConfig) {
        // An empty camera name returns state 0 before the type or role is checked.
        if (TextUtils.isEmpty(modelCameraConfig.getCameraName())) {
            return SHARE_STATE_NO_FOUND_SHARE;
        }
        int ty = SHARE_STATE_NO_FOUND_SHARE;
        // Worked cases: type 2 with a speaker role gives 2, and 4 if sharing is on and share type
        // is 2; type 2 with any other role gives 1; every other type stays 0. For example, type 2,
        // role 6, share status true and share type 2 give 4.
        if (modelCameraConfig.getCameraType() == 2) {
            if (isCurrentUserIsSpeaker()) {
                ty = SHARE_STATE_CAN_SHARE_NOT_SHARE;
                if (modelCameraConfig.isCameraShareStatus() && modelCameraConfig.getShareType() != 1
                        && modelCameraConfig.getShareType() == 2) {
                    ty = SHARE_STATE_CAN_SHARE_SHARE;
                }
            } else {
                ty = SHARE_STATE_NOT_SHARE;
            }
        }
        CLogCatAdapter.d(ControlPlatformActivity.LOG_TAG, "获取当前设备共享类型判断得=" + ty);
        return ty;
    }

    private boolean isCurrentUserIsSpeaker() {
        RCModelExtendUser user = QSRemoteController.getInstance().getCurrentUserFromList();
        // A missing user counts as not a speaker, so a type-2 device shows state 1.
        if (user == null) {
            CLogCatAdapter.d(ControlPlatformActivity.LOG_TAG, "当前我的共享判断主持人,因为获取不到当前的用户被判定为不是主持人");
            return false;
        }
        // Only role values 6 and 2 pass; any other value returns false.
        if (((int) user.getUserRole() == 6) || ((int) user.getUserRole() == 2)) {
            CLogCatAdapter.d(ControlPlatformActivity.LOG_TAG, "当前我的共享判断主持人,是主持人+主讲人或者主讲人");
            return true;
        }
        CLogCatAdapter.d(ControlPlatformActivity.LOG_TAG, "当前我的共享判断主持人,均不满足,判定为不是主讲人");
        return false;


    }


    /**
     * 描述:  提示语与状态改变 最外层界面UI
     */

    public void upView(int modelCameraShareType) {

        // Each case sets the image, warning, hint and visibility. Only states 2 and 4 show the
        // button, and they differ in background, text colour and label; onClick later compares
        // that label.
        switch (modelCameraShareType) {
            case SHARE_STATE_NO_FOUND_SHARE:
                //设置图片/警告/提示语
                mStateImageView.setBackgroundResource(R.mipmap.share_state_noshare);
                mWarningTextView.setText(R.string.share_state_no_found_share_warning);
                mHintTextView.setText(R.string.share_state_no_found_share_hint);
                //设置显示与消失
                mHintTextView.setVisibility(View.VISIBLE);
                mShareButton.setVisibility(View.GONE);
                break;
            case SHARE_STATE_NOT_SHARE:
                mStateImageView.setBackgroundResource(R.mipmap.share_state_not_share);
                mWarningTextView.setText(R.string.share_state_not_share_warning);
                mHintTextView.setText(R.string.share_state_not_share_hint);
                mHintTextView.setVisibility(View.GONE);
                mShareButton.setVisibility(View.GONE);
                break;
            case SHARE_STATE_CAN_SHARE_NOT_SHARE:
                mStateImageView.setBackgroundResource(R.mipmap.share_state_can_share_not_share);
                mWarningTextView.setText(R.string.share_state_can_share_not_share_warning);
                mHintTextView.setText(R.string.share_state_can_share_not_share_hint);
                mHintTextView.setVisibility(View.GONE);
                mShareButton.setVisibility(View.VISIBLE);
                mShareButton.setBackground(getResources().getDrawable(R.drawable.sharefgmbtnshareandcancle_share));
                mShareButton.setText(getResources().getString(R.string.share_state_can_share_not_share_btn));
                mShareButton.setTextColor(getResources().getColor(R.color.white));
                break;
            case SHARE_STATE_CAN_SHARE_SHARING:
                mStateImageView.setBackgroundResource(R.mipmap.share_state_can_share_share);
                mWarningTextView.setText(R.string.share_state_can_share_sharing_warning);
                mHintTextView.setText(R.string.share_state_can_share_sharing_hint);
                mHintTextView.setVisibility(View.GONE);
                mShareButton.setVisibility(View.GONE);
                break;
            case SHARE_STATE_CAN_SHARE_SHARE:
                mStateImageView.setBackgroundResource(R.mipmap.share_state_can_share_share);
                mWarningTextView.setText(R.string.share_state_can_share_share_warning);
                mHintTextView.setText(R.string.share_state_can_share_share_hint);
                mHintTextView.setVisibility(View.GONE);
                mShareButton.setVisibility(View.VISIBLE);
                mShareButton.setBackground(getResources().getDrawable(R.drawable.sharefgmbtnshareandcancle_cancel));
                mShareButton.setTextColor(getResources().getColor(R.color.orange));
                mShareButton.setText(R.string.share_state_can_share_share_btn);
                break;
            case SHARE_STATE_CAN_SHARE_CANCELING:
                mStateImageView.setBackgroundResource(R.mipmap.share_state_can_share_share);
                mWarningTextView.setText(R.string.share_state_can_share_canceling_warning);
                mHintTextView.setText(R.string.share_state_can_share_canceling_hint);
                mHintTextView.setVisibility(View.GONE);
                mShareButton.setVisibility(View.GONE);
                break;
            // An unknown value leaves the views as they were.
            default:
        }
    }


    @Override
    protected void setListener() {
        mShareButton.setOnClickListener(this);
    }

    @Override
    protected void loadData() {

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {//按钮点击
        // The label decides the action: if the button shows the state-4 label the click cancels
        // sharing, otherwise it opens sharing for this camera.
        if (mShareButton.getText().toString().trim().equals(getString(R.string.share_state_can_share_share_btn))) {//close 当前共享我的
            if (WSUtil.getInstance().shareCloseDev()) {
                // The view moves to canceling as soon as the command is sent, and that state hides
                // the button so it cannot be clicked again.
                upView(SHARE_STATE_CAN_SHARE_CANCELING);
            } else {
                ToastUtils.showToast(getContext(), "MTP-ERROR");
            }
        } else {//open index 点击共享别人
            // The camera index is sent as its decimal string form.
            String curControlIndex = String.valueOf(mData.getCameraIndex());
            if (WSUtil.getInstance().shareOpenDev(curControlIndex)) {
                // State 3 also hides the button.
                upView(SHARE_STATE_CAN_SHARE_SHARING);
            } else {
                ToastUtils.showToast(getContext(), "MTP-ERROR");
            }

        }
        // The click is tracked for analytics after either branch, whether or not the send
        // succeeded.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
