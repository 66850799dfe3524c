/*
 * Shows read-only details: the bound box's id and version name from QSRemoteController's box info,
 * and the value of PackageUtils.packageName in the control version field. All text is set once in
 * initViews when the view is created. The presenter is stored, but nothing in this class calls it.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.common.utils.PackageUtils;

public class BoxFragment extends BaseFragment implements SettingContract.BoxView {

    @BindView(R.id.box_boxid_tv)
    TextView mBoxBoxIdTv;
    @BindView(R.id.box_version_tv)
    TextView mBoxVersionTv;
    @BindView(R.id.control_version_tv)
    TextView mControlVersionTv;
    /**
     * Stored by setPresenter and not used by any code in this class.
     */
    private SettingContract.BoxPresenter mPresenter;

    public BoxFragment() {
    }

    public static BoxFragment newInstance() {
        return new BoxFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View root = inflater.inflate(R.layout.box_fragment_layout, container, false);
        // Binding must come before initViews, which writes into the bound text views.
        ButterKnife.bind(this, root);
        initViews(root);
        loadData();
        setListener();
        return root;
    }

    @Override
    protected void initViews(View rootView) {
        // With no box info, both box fields keep their layout text.
        if (QSRemoteController.getInstance().getRCBoxInfo() != null) {
            mBoxBoxIdTv.setText(QSRemoteController.getInstance().getRCBoxInfo().getBoxId());
            mBoxVersionTv.setText(QSRemoteController.getInstance().getRCBoxInfo().getVersionName());
        }

        // getContext is null when the fragment is detached, and then the control version is left
        // unset.
        if (getContext() != null)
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
