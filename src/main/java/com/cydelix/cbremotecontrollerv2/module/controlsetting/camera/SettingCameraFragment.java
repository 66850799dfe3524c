/*
 * Hosts the camera settings screen: a title bar with a back button above a container into which
 * child pages are added by tag. The presenter built in newInstance or onAttach is started on
 * attach and stopped on detach, and it decides which page shows by calling the add, replace,
 * remove and clear methods. Those methods keep currentShowFragment in step with the child
 * FragmentManager and hide the back button whenever the camera list page is current. Pressing back
 * removes the current page.
 */
package com.cydelix.cbremotecontrollerv2.module.controlsetting.camera;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devlist.CameraDevListFragment;
import com.cydelix.cbremotecontrollerv2.widgetview.QSTitleView;

public class SettingCameraFragment extends BaseFragment implements  SettingCameraContract.SettingCameraView,QSTitleView.onBackClickListener{

    private View mView;
    /**
     * Each instance keeps its own presenter, bound to that instance.
     */
    private SettingCameraPresenter presenter;
    private QSTitleView title;
    /**
     * Assigned in onAttach; every page-changing method uses it, so none of them may run before
     * attach.
     */
    private FragmentManager childFragmentManager;
    // 当前正显示哪一个Fragment
    private BaseFragment currentShowFragment;

    public static SettingCameraFragment newInstance() {
        SettingCameraFragment f = new SettingCameraFragment();
        // Setting the presenter here makes onAttach reuse it instead of creating another.
        f.presenter = new SettingCameraPresenter(f);
        return f;
    }

    @Override
    protected void loadData() {

    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (presenter == null) {
            presenter = new SettingCameraPresenter(this);
        }
        // start registers the presenter with EventBus and requests camera data; the page changes
        // its event handler drives use childFragmentManager, which is assigned on the next line.
        presenter.start();
        childFragmentManager = getChildFragmentManager();
    }

    @Override
    public void onDetach() {
        // Unregistering before detaching stops event-driven page changes from reaching a fragment
        // that no longer has a host.
        presenter.stop();
        super.onDetach();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.camera_info_fragment, container,false);
        return mView;
    }

    @Override
    public void onViewCreated(View view,@Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Uses the stored mView rather than the view argument; both are the layout inflated in
        // onCreateView.
        initViews(mView);
    }

    @Override
    protected void initViews(View view) {
        title = (QSTitleView) mView.findViewById(R.id.settingCameraTitle);
        title.setTitle(R.string.setting_cameraDev_title_tab);
        title.setBackText(R.string.setting_cameraDev_title_back);
        setListener();
    }

    @Override
    protected void setListener() {
        title.setOnBackClickListener(this);
    }

    @Override
    public boolean isActive() {
        // Reports active only while resumed, so any caller that checks it skips work while the
        // fragment is paused or stopped.
        return this.isResumed();
    }

    @Override
    public synchronized void addAndShowFragment(BaseFragment fragment,String tagOrTable) {
        // A null fragment is ignored. The page is stacked on whatever the container already holds,
        // and nothing is removed. The back button is hidden only for the camera list, the root
        // page.
        if (fragment!=null){
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.add(R.id.settingCamera_frg_windows, fragment, tagOrTable);
            if (fragment instanceof CameraDevListFragment) {
                title.setMBackVisibility(View.GONE);
            } else {
                title.setMBackVisibility(View.VISIBLE);
            }
            fragmentTransaction.commitAllowingStateLoss();
            currentShowFragment = fragment;
        }

    }

    @Override
    public synchronized void replaceFragment(BaseFragment fragment,String goTabName){
        if (fragment != null) {
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            for (int i = 0; i < childFragmentManager.getFragments().size(); i++) {
                // Each existing child whose tag equals goTabName is removed in the same
                // transaction as the add, so only one page per tag remains; for example, reopening
                // camera 3 drops the earlier page tagged 3.
                if ( childFragmentManager.getFragments().get(i).getTag().equals(goTabName)){
                    //需要防止重复入栈进行移除操作
                    fragmentTransaction.remove(   childFragmentManager.getFragments().get(i));
                }
            }
            fragmentTransaction.add(R.id.settingCamera_frg_windows, fragment,goTabName);
            if (fragment instanceof CameraDevListFragment){
                title.setMBackVisibility(View.GONE);
            }else {
                title.setMBackVisibility(View.VISIBLE);
            }
            // State loss is allowed, as in add and remove, so the replace can still run after the state is saved.
            fragmentTransaction.commitAllowingStateLoss();
            currentShowFragment= fragment;
        }
    }
    @Override
    public synchronized void removeFragment(BaseFragment fragment){
        if (fragment != null) {
                // Chooses the page that becomes current. With two or more children, if the removed
                // page is current, the second from the top becomes current, so removing settings
                // from [list, settings] leaves the list current. With exactly one child, that
                // child is assigned. With none, nothing happens.
                if (childFragmentManager.getFragments().size()>=2) {
                    if (fragment == currentShowFragment) {
                        currentShowFragment = (BaseFragment) childFragmentManager.getFragments().get((childFragmentManager.getFragments().size() - 2));
                    }
                }else if (childFragmentManager.getFragments().size()==1){
                    currentShowFragment = (BaseFragment) childFragmentManager.getFragments().get((childFragmentManager.getFragments().size() - 1));
                }else {
                    return;
                }
            FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
            fragmentTransaction.remove(fragment);
            fragmentTransaction.commitAllowingStateLoss();
            // Back-button visibility follows the newly current page, so returning to the list
            // hides the button again.
            if (currentShowFragment instanceof CameraDevListFragment){
                title.setMBackVisibility(View.GONE);
            }else {
                title.setMBackVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public BaseFragment getCurrentFragment() {
        return currentShowFragment;
    }

    @Override
    public synchronized void removeAllFrgment() {
        // Removes every child in one transaction and clears currentShowFragment, which the
        // presenter treats as the signal to rebuild the list page.
        FragmentTransaction fragmentTransaction = childFragmentManager.beginTransaction();
        for (int i = 0; i < childFragmentManager.getFragments().size(); i++) {
            fragmentTransaction.remove(childFragmentManager.getFragments().get(i));
        }
        fragmentTransaction.commitAllowingStateLoss();
        currentShowFragment = null;
    }

    /**
     * Left empty: the presenter comes from newInstance or onAttach, so the presenter constructor's
     * call to this method has no effect.
     */
    @Override
    public void setPresenter(SettingCameraContract.SettingCameraPresenter presenter) {

    }

    @Override
    public void onBack() {
        // Back removes whichever page is current; removeFragment then makes the page below it
        // current.
        removeFragment(currentShowFragment);
    }
}
