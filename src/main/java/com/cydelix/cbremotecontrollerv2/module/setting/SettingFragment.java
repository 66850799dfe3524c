/*
 * Shows the settings menu and swaps the page for the selected item into R.id.contentFrame.
 * loadData builds three menu entries, for log upload, language and about, each holding a presenter
 * that owns its page fragment. It then shows the log upload page first and selects row 0. Row
 * clicks hide the page in currentFragment and replace it with the clicked row's fragment, skipping
 * the transaction when that fragment is already shown. The back button leaves for the conference
 * list.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.SettingAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view.SettingBean;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.LogUploadFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.LogUploadPresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.CheckUpdateRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.setting.DownloadRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.LogUploadRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.upload.MailRepository;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 设置 -- 所有条目界面
 */
public class SettingFragment extends BaseFragment implements SettingContract.View {

    @BindView(R.id.back_iv)
    ImageView mBackIv;
    @BindView(R.id.menu_lv)
    ListView mMenuLv;

    /**
     * Set by SettingPresenter's constructor through setPresenter.
     */
    private SettingContract.Presenter mPresenter;

    private SettingAdapter settingAdapter;
    private FragmentManager manager;
    private FragmentTransaction transaction;
    /**
     * The page now in contentFrame, compared by reference on each click to skip redundant swaps.
     */
    private BaseView currentFragment;

    public static SettingFragment newInstance() {return new SettingFragment();}

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        android.view.View view = inflater.inflate(R.layout.setting_fragment_layout, container, false);
        // Views must be bound before initViews, loadData and setListener, which use mMenuLv.
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        return view;
    }

    @Override
    public void setPresenter(SettingContract.Presenter presenter) {mPresenter = presenter;}

    @Override
    public boolean isActive() {
        // True only while the fragment is attached to its activity.
        return isAdded();
    }

    @Override
    protected void initViews(android.view.View view) {
        // Uses the activity's fragment manager, so pages are placed into contentFrame through the
        // activity's manager.
        manager = getActivity().getSupportFragmentManager();
    }

    @Override
    protected void loadData() {
        ArrayList<SettingBean> settingBeanList = new ArrayList<>();
        // Each presenter is created together with its page fragment; the log upload page is read
        // back later through getPresenter().getView().
        SettingBean settingBean0 = new SettingBean(getResources().getString(R.string.setting_menu_upload_log_name), new LogUploadPresenter(LogUploadFragment.newInstance(), LogUploadRepository.getInstance(), MailRepository.getInstance()));
        settingBeanList.add(settingBean0);
        SettingBean settingBean1 = new SettingBean(getResources().getString(R.string.setting_menu_language_name), new LanguagePresenter(LanguageFragment.newInstance()));
        settingBeanList.add(settingBean1);
        SettingBean settingBean2 = new SettingBean(getResources().getString(R.string.setting_menu_about_name), new AboutPresenter(AboutFragment.newInstance(), CheckUpdateRepository.getInstance(), DownloadRepository.getInstance()));
        settingBeanList.add(settingBean2);

        transaction = manager.beginTransaction();
        // currentFragment is null on first load and is only set here if loadData runs again, for
        // example when the view is recreated.
        if (currentFragment != null) {
            transaction.hide((Fragment) currentFragment);
        }
        // replace removes whatever is in contentFrame and adds the log upload page, so it is the
        // page shown before any click.
        transaction.replace(R.id.contentFrame, (Fragment) settingBean0.getPresenter().getView());
        transaction.commit();
        currentFragment = settingBean0.getPresenter().getView();

        settingAdapter = new SettingAdapter(getContext(), settingBeanList);
        // Row 0 is marked selected to match the page just shown.
        settingAdapter.setDefSelect(0);
        mMenuLv.setAdapter(settingAdapter);
    }

    @Override
    protected void setListener() {
        mMenuLv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onItemClick(AdapterView<?> parent, android.view.View view, int i, long l) {
                // Selection is updated before the same-page check, so tapping the current row
                // still marks it.
                settingAdapter.setDefSelect(i);
                view.setSelected(true);
                // The row's tag holds a ViewHolder whose mFragment is that row's page; if it is
                // the one already shown, only the click is tracked.
                if (currentFragment == ((SettingAdapter.ViewHolder) view.getTag()).mFragment) {
                    SensorsDataAutoTrackHelper.trackListView(parent, view, i);
                    return;
                }
                transaction = manager.beginTransaction();
                if (currentFragment != null) {
                    transaction.hide((Fragment) currentFragment);
                }
                transaction.replace(R.id.contentFrame, (Fragment) ((SettingAdapter.ViewHolder) view.getTag()).mFragment);
                transaction.commit();
                currentFragment = ((SettingAdapter.ViewHolder) view.getTag()).mFragment;
                // Tracking runs on both paths, so every row click is recorded whether or not the
                // page changed.
                SensorsDataAutoTrackHelper.trackListView(parent, view, i);
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @OnClick(R.id.back_iv)
    public void onViewClicked() {
        // Opens the conference list and finishes this activity, so back does not return to
        // settings.
        startActivity(new Intent(getActivity(), ConferenceListActivity.class));
        getActivity().finish();
    }

}
