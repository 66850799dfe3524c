package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devlist.CameraDevListFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devsetting.CameraDevSettingFrgment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.QSTitleView;

/**
 * 设置相机管理界面
 */
public class SettingCameraFragment extends BaseFragment implements SettingCameraContract.SettingCameraView, QSTitleView.onBackClickListener {

    private QSTitleView title;
    private FragmentManager childFragmentManager;
    /**
     * The presenter belongs to this instance; a fragment recreated by the system builds its own
     * in onAttach.
     */
    private SettingCameraPresenter presenter;
    private BaseFragment currentShowFragment;

    private View mView;

    public static SettingCameraFragment newInstance() {
        SettingCameraFragment settingCameraFragment = new SettingCameraFragment();
        settingCameraFragment.presenter = new SettingCameraPresenter(settingCameraFragment);
        return settingCameraFragment;
    }

    /**
     * Called when a fragment is first attached to its context.
     * {@link #onCreate(Bundle)} will be called after this.
     *
     * @param context
     */
    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Starting the presenter here registers it on EventBus and requests the device list before
        // the view exists, so results rely on onViewCreated having run by the time events arrive
        // on the main thread.
        if (presenter == null) {
            presenter = new SettingCameraPresenter(this);
        }
        presenter.start();
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDetach() {
        presenter.stop();
        super.onDetach();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.camera_info_fragment, container, false);
        return mView;
    }

    /**
     * Called immediately after {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}
     * has returned, but before any saved state has been restored in to the view.
     * This gives subclasses a chance to initialize themselves once
     * they know their view hierarchy has been completely created.  The fragment's
     * view hierarchy is not however attached to its parent at this point.
     *
     * @param view               The View returned by {@link #onCreateView(LayoutInflater, ViewGroup, Bundle)}.
     * @param savedInstanceState If non-null, this fragment is being re-constructed
     *                           from a previous saved state as given here.
     */
    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // mView is the view inflated in onCreateView, the same as the view argument.
        initViews(mView);
    }

    @Override
    public void setPresenter(SettingCameraContract.SettingCameraPresenter presenter) {
    }

    @Override
    protected void initViews(View view) {
        title = (QSTitleView) mView.findViewById(R.id.settingCameraTitle);
        title.setTitle(R.string.setting_cameraDev_title_tab);
        title.setBackText(R.string.setting_cameraDev_title_back);
        setListener();
    }

    @Override
    protected void loadData() {

    }

    /**
     * 设置监听
     */
    @Override
    protected void setListener() {
        title.setOnBackClickListener(this);
    }

    /**
     * Return true if the fragment is in the resumed state.
     */
    @Override
    public boolean isActive() {
        return isResumed();
    }

    /**
     * 增加并显示Fragment
     * 如果是 CameraDevListFragment 隐藏title的后退按钮
     *
     * @param frg
     */
    @Override
    public synchronized void addAndShowFragment(BaseFragment frg, String tag) {
        if (frg != null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.add(R.id.settingCamera_frg_windows, frg, tag);
            if (frg instanceof CameraDevListFragment) {
                // The device list is the root page, so the back button shows only while a deeper
                // page is on top.
                title.setMBackVisibility(View.GONE);
            } else {
                title.setMBackVisibility(View.VISIBLE);
            }
            // commitAllowingStateLoss runs asynchronously, so getFragments() may not list frg
            // until the transaction executes.
            transaction.commitAllowingStateLoss();
            setCurrentShowFragment(frg);
        }
    }

    /**
     * 替换并显示 Fragment
     * 如果是 CameraDevListFragment 隐藏title的后退按钮
     *
     * @param frg
     */
    @Override
    public synchronized void replaceFragment(BaseFragment frg, String tag) {
        if (frg != null) {
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            // Every child fragment with the same tag is removed before the new one is added,
            // keeping at most one page per camera index tag; a child with a null tag would throw
            // here.
            for (int i = 0; i < childFragmentManager.getFragments().size(); i++) {
                //移除tag相等的
                if (childFragmentManager.getFragments().get(i).getTag().equals(tag)) {
                    transaction.remove(childFragmentManager.getFragments().get(i));
                }
            }
            transaction.add(R.id.settingCamera_frg_windows, frg, tag);
            if (frg instanceof CameraDevListFragment) {
                title.setMBackVisibility(View.GONE);
            } else {
                title.setMBackVisibility(View.VISIBLE);
            }
            transaction.commitAllowingStateLoss();
            setCurrentShowFragment(frg);
        }
    }

    /**
     * 移除一个 {@link BaseFragment}
     *
     * @param frg
     */
    @Override
    public synchronized void removeFragment(BaseFragment frg) {
        if (frg != null) {
            // With two or more children, removing the current page makes the next-to-last child
            // current, assumed to be the page below it; when the list holds a single child, that
            // child itself becomes current even though it is the one being removed.
            if (childFragmentManager.getFragments().size() >= 2) {
                if (frg == currentShowFragment) {
                    setCurrentShowFragment((BaseFragment) childFragmentManager.getFragments().get(childFragmentManager.getFragments().size() - 2));
                }
            } else if (childFragmentManager.getFragments().size() == 1) {
                setCurrentShowFragment((BaseFragment) childFragmentManager.getFragments().get(childFragmentManager.getFragments().size() - 1));
            } else return;
            FragmentTransaction transaction = childFragmentManager.beginTransaction();
            transaction.remove(frg);
            transaction.commitAllowingStateLoss();
            if (currentShowFragment instanceof CameraDevListFragment) {
                title.setMBackVisibility(View.GONE);
            } else {
                title.setMBackVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * 获取当前 显示的 {@link BaseFragment}
     *
     * @return
     */
    @Override
    public BaseFragment getCurrentFragment() {
        return currentShowFragment;
    }

    /**
     * 移除所有Fragment
     */
    @Override
    public synchronized void removeAllFrgment() {
        FragmentTransaction transaction = childFragmentManager.beginTransaction();
        for (int i = 0; i < childFragmentManager.getFragments().size(); i++) {
            transaction.remove(childFragmentManager.getFragments().get(i));
        }
        transaction.commitAllowingStateLoss();
        setCurrentShowFragment(null);
    }

    @Override
    public void onBack() {
        // Back always pops the page on top; the title hides the button while the list page is
        // current, so it is not offered at the root.
        removeFragment(currentShowFragment);
    }

    public BaseFragment getCurrentShowFragment() {
        return currentShowFragment;
    }

    public void setCurrentShowFragment(BaseFragment baseFragment) {
        this.currentShowFragment = baseFragment;
        // A settings page reloads its data only if it is already resumed when it becomes current.
        if (currentShowFragment != null && currentShowFragment instanceof CameraDevSettingFrgment && currentShowFragment.isResumed()) {
            ((CameraDevSettingFrgment) currentShowFragment).mLoadData();
        }
    }
}
