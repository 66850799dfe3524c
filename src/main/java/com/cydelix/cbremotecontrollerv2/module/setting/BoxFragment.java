/*
 * Shows the bound box's id and version, plus this app's package name, in three text views. The
 * values are read once in initViews, which onCreateView calls right after binding, so they change
 * only when the view is recreated and not on resume. The presenter is stored through setPresenter
 * but nothing in this class calls it.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.common.utils.PackageUtils;

public class BoxFragment extends BaseFragment implements SettingContract.BoxView{

    @BindView(R.id.box_box_id_tv)
    TextView mBoxBoxIdTv;
    @BindView(R.id.box_version_tv)
    TextView mBoxVersionTv;
    @BindView(R.id.control_version_tv)
    TextView mControlVersionTv;

    private SettingContract.BoxPresenter mPresenter;

    public static BoxFragment newInstance(){
        return new BoxFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.box_fragment_layout, container, false);
        // Binding must come before initViews, otherwise the three text views are still null when
        // their text is set.
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
    }

    @Override
    protected void initViews(View root) {
        // getRCBoxInfo() is used without a null check, so box info must already be set on the
        // application before this view is created.
        mBoxBoxIdTv.setText(RemoteControllerApplication.getInstance().getRCBoxInfo().getBoxId());
        mBoxVersionTv.setText(RemoteControllerApplication.getInstance().getRCBoxInfo().getVersionName());
        // control_version_tv receives the value of PackageUtils.packageName for this context.
        mControlVersionTv.setText(PackageUtils.packageName(getContext()));

    }

    @Override
    protected void loadData() {

    }

    @Override
    protected void setListener() {

    }

    @Override
    public void setPresenter(SettingContract.BoxPresenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Active only while the fragment is attached to an activity.
        return isAdded();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onDestroyView() {

        super.onDestroyView();
    }


}
