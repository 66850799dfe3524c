/*
 * Shows a grid of conference layouts and lets the user pick one, turn looping on or off, choose a
 * loop interval, and then submit the choice or clear the video. onCreateView binds the views,
 * builds the layout entries, marks the current layout read from QSRemoteController, and loads the
 * looping switch and interval from the same controller. Clicks go to the presenter, which posts
 * the matching event; submit and clear then finish the host activity. The adapter shows either the
 * full list or the first four entries, and the screen tracks which one by comparing the adapter's
 * count with the full list's size.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.ToggleButton;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.adapter.ConferenceLayoutAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.entity.LayoutEntity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.view.LayoutLoopListDialog;

import java.util.ArrayList;
import java.util.List;

public class ConferenceLayoutFragment extends BaseFragment implements ConferenceLayoutContract.ConferenceLayoutView {

    @BindView(R.id.gridView)
    GridView gridView;

    @BindView(R.id.more_or_less_img)
    ImageView moreLessImg;

    @BindView(R.id.more_or_less_text)
    TextView moreLessText;

    @BindView(R.id.loop_layout_toggle)
    ToggleButton toggleButton;

    @BindView(R.id.loop_time_set_layout)
    RelativeLayout timeSetLayout;

    @BindView(R.id.time_set)
    TextView timeSet;

    /**
     * Set by the presenter's constructor through setPresenter, and must be set before the clear or
     * submit button is pressed.
     */
    private ConferenceLayoutContract.Presenter mPresenter;

    /**
     * Holds all 15 entries in display order; lessList holds the same first four objects, so a
     * selection flag set on one of those shows in both lists.
     */
    private List<LayoutEntity> layoutList = new ArrayList<LayoutEntity>();
    private List<LayoutEntity> lessList = new ArrayList<LayoutEntity>(); // 折叠后
    /**
     * Receives this fragment and one of the two lists; swapping its list is how the grid collapses
     * or expands.
     */
    private ConferenceLayoutAdapter adapter;

    /**
     * A layout id, not a grid position; it starts as the controller's current layout and is the
     * value submit sends.
     */
    private int selectedLayout;
    /**
     * Starts from the application's saved interval when the view is built and is updated through
     * setInterval.
     */
    private int interval;

    public int getSelectedLayout() {
        return selectedLayout;
    }

    /**
     * Replaces the id that submit will send; nothing here changes the entries' selection flags.
     */
    public void setSelectedLayout(int selectedLayout) {
        this.selectedLayout = selectedLayout;
    }

    public ConferenceLayoutFragment() { }

    public static ConferenceLayoutFragment newInstance() {
        return new ConferenceLayoutFragment();
    }

    @Override
    protected void loadData() {

    }

    /**
     * initListData must run before the adapter is built because the adapter takes layoutList as it
     * stands. The loop looks at the four entries that lessList also holds: if the current layout
     * is 14 (index 3), the grid starts collapsed; if it is 5, the grid stays expanded so the
     * selected entry stays visible.
     */
    @Override
    protected void initViews(View root) {
        initListData();
        adapter = new ConferenceLayoutAdapter(this, layoutList);
        gridView.setAdapter(adapter);
        // Start collapsed when the current layout is one of the first four
        for (int i = 0; i < 4; i++) {
            if (layoutList.get(i).isSelected()) {
                lessLayout();
                break;
            }
        }
    }

    /**
     * Each entry pairs a normal and a pressed image with a layout id and is marked selected when
     * its id equals the current layout. If the current id matches no entry, nothing is marked, but
     * selectedLayout still holds that id.
     */
    private void initListData() {
        int currentLayout = QSRemoteController.getInstance().getmCurrentLayout();
        selectedLayout = currentLayout;
        LayoutEntity layoutEntity = new LayoutEntity();
        layoutEntity.setNormalId(R.mipmap.layout_larage_left4);
        layoutEntity.setPressId(R.mipmap.layout_larage_left4_press);
        layoutEntity.setLayoutId(11);
        if (currentLayout == layoutEntity.getLayoutId()) {
            layoutEntity.setSelected(true);
        }
        layoutList.add(layoutEntity);
        // The first four entries also go into lessList, which becomes the collapsed view.
        lessList.add(layoutEntity);

        LayoutEntity layoutEntity1 = new LayoutEntity();
        layoutEntity1.setNormalId(R.mipmap.layout_avg4);
        layoutEntity1.setPressId(R.mipmap.layout_avg4_press);
        layoutEntity1.setLayoutId(3);
        if (currentLayout == layoutEntity1.getLayoutId()) {
            layoutEntity1.setSelected(true);
        }
        layoutList.add(layoutEntity1);
        lessList.add(layoutEntity1);

        LayoutEntity layoutEntity2 = new LayoutEntity();
        layoutEntity2.setNormalId(R.mipmap.layout_avg2);
        layoutEntity2.setPressId(R.mipmap.layout_avg2_press);
        layoutEntity2.setLayoutId(1);
        if (currentLayout == layoutEntity2.getLayoutId()) {
            layoutEntity2.setSelected(true);
        }
        layoutList.add(layoutEntity2);
        lessList.add(layoutEntity2);

        LayoutEntity layoutEntity3 = new LayoutEntity();
        layoutEntity3.setNormalId(R.mipmap.layout_speaker);
        layoutEntity3.setPressId(R.mipmap.layout_speaker_press);
        layoutEntity3.setLayoutId(14);
        if (currentLayout == layoutEntity3.getLayoutId()) {
            layoutEntity3.setSelected(true);
        }
        layoutList.add(layoutEntity3);
        lessList.add(layoutEntity3);

        LayoutEntity layoutEntity4 = new LayoutEntity();
        layoutEntity4.setNormalId(R.mipmap.layout_avg1);
        layoutEntity4.setPressId(R.mipmap.layout_avg1_press);
        layoutEntity4.setLayoutId(0);
        if (currentLayout == layoutEntity4.getLayoutId()) {
            layoutEntity4.setSelected(true);
        }
        // From this entry on, entries go into the full list only.
        layoutList.add(layoutEntity4);

        LayoutEntity layoutEntity5 = new LayoutEntity();
        layoutEntity5.setNormalId(R.mipmap.layout_larage_left1);
        layoutEntity5.setPressId(R.mipmap.layout_larage_left1_press);
        layoutEntity5.setLayoutId(8);
        if (currentLayout == layoutEntity5.getLayoutId()) {
            layoutEntity5.setSelected(true);
        }
        layoutList.add(layoutEntity5);

        LayoutEntity layoutEntity6 = new LayoutEntity();
        layoutEntity6.setNormalId(R.mipmap.layout_larage_left2);
        layoutEntity6.setPressId(R.mipmap.layout_larage_left2_press);
        layoutEntity6.setLayoutId(9);
        if (currentLayout == layoutEntity6.getLayoutId()) {
            layoutEntity6.setSelected(true);
        }
        layoutList.add(layoutEntity6);

        LayoutEntity layoutEntity7 = new LayoutEntity();
        layoutEntity7.setNormalId(R.mipmap.layout_larage_left3);
        layoutEntity7.setPressId(R.mipmap.layout_larage_left3_press);
        layoutEntity7.setLayoutId(10);
        if (currentLayout == layoutEntity7.getLayoutId()) {
            layoutEntity7.setSelected(true);
        }
        layoutList.add(layoutEntity7);

        LayoutEntity layoutEntity8 = new LayoutEntity();
        layoutEntity8.setNormalId(R.mipmap.layout_avg3_new);
        layoutEntity8.setPressId(R.mipmap.layout_avg3_press_new);
        layoutEntity8.setLayoutId(2);
        if (currentLayout == layoutEntity8.getLayoutId()) {
            layoutEntity8.setSelected(true);
        }
        layoutList.add(layoutEntity8);

        LayoutEntity layoutEntity9 = new LayoutEntity();
        layoutEntity9.setNormalId(R.mipmap.layout_avg6);
        layoutEntity9.setPressId(R.mipmap.layout_avg6_press);
        layoutEntity9.setLayoutId(4);
        if (currentLayout == layoutEntity9.getLayoutId()) {
            layoutEntity9.setSelected(true);
        }
        layoutList.add(layoutEntity9);

        LayoutEntity layoutEntity10 = new LayoutEntity();
        layoutEntity10.setNormalId(R.mipmap.layout_avg9);
        layoutEntity10.setPressId(R.mipmap.layout_avg9_press);
        layoutEntity10.setLayoutId(5);
        if (currentLayout == layoutEntity10.getLayoutId()) {
            layoutEntity10.setSelected(true);
        }
        layoutList.add(layoutEntity10);

        LayoutEntity layoutEntity11 = new LayoutEntity();
        layoutEntity11.setNormalId(R.mipmap.layout_avg12);
        layoutEntity11.setPressId(R.mipmap.layout_avg12_press);
        layoutEntity11.setLayoutId(6);
        if (currentLayout == layoutEntity11.getLayoutId()) {
            layoutEntity11.setSelected(true);
        }
        layoutList.add(layoutEntity11);

        LayoutEntity layoutEntity12 = new LayoutEntity();
        layoutEntity12.setNormalId(R.mipmap.layout_avg16);
        layoutEntity12.setPressId(R.mipmap.layout_avg16_press);
        layoutEntity12.setLayoutId(7);
        if (currentLayout == layoutEntity12.getLayoutId()) {
            layoutEntity12.setSelected(true);
        }
        layoutList.add(layoutEntity12);

        LayoutEntity layoutEntity13 = new LayoutEntity();
        layoutEntity13.setNormalId(R.mipmap.layout_l_shape);
        layoutEntity13.setPressId(R.mipmap.layout_l_shape_press);
        layoutEntity13.setLayoutId(12);
        if (currentLayout == layoutEntity13.getLayoutId()) {
            layoutEntity13.setSelected(true);
        }
        layoutList.add(layoutEntity13);

        LayoutEntity layoutEntity14 = new LayoutEntity();
        layoutEntity14.setNormalId(R.mipmap.layout_circle);
        layoutEntity14.setPressId(R.mipmap.layout_circle_press);
        layoutEntity14.setLayoutId(13);
        if (currentLayout == layoutEntity14.getLayoutId()) {
            layoutEntity14.setSelected(true);
        }
        layoutList.add(layoutEntity14);
    }

    @OnClick({R.id.more_or_less_layout, R.id.close_layout, R.id.clear_layout, R.id.loop_time_set_layout, R.id.submit_btn, R.id.loop_layout_toggle})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.close_layout:
                // Close leaves without posting anything, so the current layout stays unchanged.
                getActivity().finish();
                break;
            case R.id.clear_layout:
                // The clear event is posted before finishing, while the fragment still holds its
                // presenter.
                mPresenter.clearVideo();
                getActivity().finish();
                break;
            case R.id.more_or_less_layout:
                // Equal counts mean the full list is shown, so this click collapses it; for
                // example, 15 == 15 switches to the 4-entry list, and any other count expands it
                // back to 15.
                if (adapter.getCount() == layoutList.size()) {
                    // 折叠
                    moreLessImg.setImageDrawable(getResources().getDrawable(R.mipmap.layout_stretched_down));
                    adapter.setLayoutList(lessList);
                    moreLessText.setText(R.string.conference_layout_more);
                } else {
                    // 展开
                    moreLessImg.setImageDrawable(getResources().getDrawable(R.mipmap.layout_stretched_up));
                    adapter.setLayoutList(layoutList);
                    moreLessText.setText(R.string.conference_layout_less);
                }
                // The grid redraws only after the adapter is told its data set changed.
                adapter.notifyDataSetChanged();
                break;
            case R.id.submit_btn:
                // Sends the switch state at the moment of submission and the interval last loaded
                // through setIntervalShow or setInterval, even when looping is off.
                mPresenter.submitLayout(selectedLayout, toggleButton.isChecked(), interval);
                getActivity().finish();
                break;
            case R.id.loop_time_set_layout:
                // 设置间隔时间
                LayoutLoopListDialog.getRoleDialogShow(this).show();
                break;
            case R.id.loop_layout_toggle:
                // 设置轮询开关
                if (toggleButton.isChecked()) {
                    timeSetLayout.setVisibility(View.VISIBLE);
                } else {
                    timeSetLayout.setVisibility(View.GONE);
                }
                break;
        }
    }

    /**
     * Does the same as the collapse branch of the click handler, for use when the screen first
     * opens.
     */
    private void lessLayout() {
        moreLessImg.setImageDrawable(getResources().getDrawable(R.mipmap.layout_stretched_down));
        adapter.setLayoutList(lessList);
        moreLessText.setText(R.string.conference_layout_more);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setPresenter(ConferenceLayoutContract.Presenter presenter) {
        mPresenter = presenter;
    }

    @Override
    public boolean isActive() {
        // Reports whether the fragment is currently added to an activity.
        return isAdded();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.conferencelayout_fragment_layout, container, false);
        // Binding must come before initViews, since initViews and the show methods use the bound
        // views.
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        // Both calls read the saved state from QSRemoteController, so the interval set in
        // initViews or earlier is overwritten by the controller's value.
        setToggleShow();
        setIntervalShow();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void setListener() {

    }

    /**
     * Saves the value to the controller first; setIntervalShow then reads it back, so interval
     * ends up equal to whatever the controller returns.
     */
    public void setInterval(int inputInterval) {
        QSRemoteController.getInstance().setLoopInterval(inputInterval);
        interval = inputInterval;
        setIntervalShow();
    }

    public void setToggleShow() {
        // Only reads the saved switch state; flipping the switch on screen does not write back to
        // the controller, and the state is sent only on submit.
        toggleButton.setChecked(QSRemoteController.getInstance().isLoopOpen());
        if (toggleButton.isChecked()) {
            timeSetLayout.setVisibility(View.VISIBLE);
        } else {
            timeSetLayout.setVisibility(View.GONE);
        }
    }

    public void setIntervalShow() {
        // Only 15, 30, 60 and 120 have a label; any other value, such as 45, still becomes
        // interval but leaves the label text unchanged.
        int setInterval = QSRemoteController.getInstance().getLoopInterval();
        interval = setInterval;
        switch (setInterval) {
            case 15:
                timeSet.setText(getString(R.string.conference_participant_loop_interval_15_s));
                break;
            case 30:
                timeSet.setText(getString(R.string.conference_participant_loop_interval_30_s));
                break;
            case 60:
                timeSet.setText(getString(R.string.conference_participant_loop_interval_1_min));
                break;
            case 120:
                timeSet.setText(getString(R.string.conference_participant_loop_interval_2_min));
                break;
        }
    }
}
