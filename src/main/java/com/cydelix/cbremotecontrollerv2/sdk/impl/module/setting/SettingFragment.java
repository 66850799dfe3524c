/*
 * Hosts the settings menu as a ListView of five entries: camera, speaker, microphone, box and log
 * upload. Each SettingBean pairs a title with a presenter that wraps its fragment. Selecting a row
 * swaps that fragment into contentFrame through the activity's FragmentManager. currentFragment
 * tracks which fragment is shown, so the click handler can skip a transaction when the row's
 * fragment is already on screen. The back button opens ControlPlatformActivity and finishes the
 * current activity.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R2;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity.ControlPlatformActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.SettingCameraFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.SettingCameraPresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.SettingAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.SettingBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.SettingRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.LogUploadRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.MailRepository;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class SettingFragment extends BaseFragment implements SettingContract.View {

    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * Holds the fragment now shown in contentFrame, or null before the first load; it is compared
     * by reference with a row's fragment.
     */
    private BaseView currentFragment;
    @BindView(R2.id.back_iv)
    ImageView mBackIv;
    @BindView(R2.id.menu_lv)
    ListView mMenuLv;
    private SettingAdapter settingAdapter;
    private boolean isDuringMeeting = false;

    private SettingContract.Presenter mPresenter;

    public static SettingFragment newInstance(){
        return new SettingFragment();
    }


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View root = inflater.inflate(R.layout.setting_fragment_layout, container, false);

        // Reads the flag from the host activity's intent, defaulting to false when the extra is
        // absent.
        isDuringMeeting = getActivity().getIntent().getBooleanExtra(SettingActivity.DURING_MEETING,false);

        // Binding must come before loadData and setListener, because both use mMenuLv.
        ButterKnife.bind(this,root);

        initViews(root);

        loadData();

        setListener();


        return root;
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        return isAdded();
    }


    @Override
    protected void initViews(View root) {
        // Uses the activity's manager, so transactions target the activity's contentFrame
        // container.
        manager = getActivity().getSupportFragmentManager();
    }

    @Override
    protected void loadData() {

        ArrayList<SettingBean> itemList = new ArrayList<>();
        // Kept in its own variable because the camera entry is the one shown first.
        SettingBean itemBean = new SettingBean(getResources().getString(R.string.setting_menu_camera_name),new SettingCameraPresenter(SettingCameraFragment.newInstance()));
        itemList.add(itemBean);
        // Each presenter is built around a fresh fragment instance. SpeakerPresenter, for example,
        // calls setPresenter on its fragment in its constructor, so every fragment is already
        // linked when it is added.
        itemList.add(new SettingBean(getResources().getString(R.string.setting_menu_speaker_name),new SpeakerPresenter(SpeakerFragment.newInstance())));
        itemList.add(new SettingBean(getResources().getString(R.string.setting_menu_mic_name),new MicPresenter(MicFragment.newInstance())));
        itemList.add(new SettingBean(getResources().getString(R.string.setting_menu_box_name),new BoxPresenter(BoxFragment.newInstance(), SettingRepository.getInstance())));
        itemList.add(new SettingBean(getResources().getString(R.string.setting_menu_upload_log_name),new LogUploadPresenter(LogUploadFragment.newInstance(), LogUploadRepository.getInstance(), MailRepository.getInstance())));




        // On the first load currentFragment is null, so no hide is added and the camera fragment
        // simply replaces the container's content.
        transaction = manager.beginTransaction();
        if (currentFragment != null) {
            transaction.hide((Fragment)currentFragment);
        }
        transaction.replace(R.id.contentFrame,(Fragment) itemBean.getPresenter().getView());
        transaction.commit();
        currentFragment = itemBean.getPresenter().getView();

        settingAdapter = new SettingAdapter(getContext(),itemList);
        // Highlights row 0 so the selection matches the camera fragment just committed.
        settingAdapter.setDefSelect(0);
        mMenuLv.setAdapter(settingAdapter);
    }

    @Override
    protected void setListener() {

        mMenuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                settingAdapter.setDefSelect(position);
                view.setSelected(true);
                // The row's fragment comes from its ViewHolder tag. When it is the one already
                // shown, only the click is tracked and the method returns without a transaction.
                if (currentFragment == ((SettingAdapter.ViewHolder) view.getTag()).mFragment) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, position);
                    return;
                }
                transaction = manager.beginTransaction();
                if (currentFragment != null) {
                    // Hides the old fragment, then replaces the container with the row's fragment,
                    // and finally records that fragment as current for the next click.
                    transaction.hide((Fragment)currentFragment);
                }
                transaction.replace(R.id.contentFrame,(Fragment) ((SettingAdapter.ViewHolder) view.getTag()).mFragment);
                transaction.commit();
                currentFragment = ((SettingAdapter.ViewHolder) view.getTag()).mFragment;
                SensorsDataAutoTrackHelper.trackListView(parent, view, position);
            }
        });

    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R2.id.back_iv)
    public void onViewClicked() {
        // Goes back by starting ControlPlatformActivity explicitly and finishing this activity.
        Intent intent = new Intent(getActivity(),ControlPlatformActivity.class);
        startActivity(intent);
        getActivity().finish();
    }

}
