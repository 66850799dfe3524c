/*
 * Shows a conference's participants in two panes and acts as the view for a presenter that owns
 * all commands. The grid pane holds the feeds being shown, and the list pane holds every
 * participant, either flat or grouped by first letter. The presenter pushes data through
 * setUserList and setShowList. Each keeps an untouched snapshot and a working copy that drags
 * edit: openCamera and closeCamera ask the presenter to change its turn-page list and then mirror
 * the result into showList. Publish sends the edited state, and cancel restores the snapshots.
 * setPresenter must run before any click or drag, because those paths use mPresenter without a
 * null check.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseFragment;
import com.cydelix.cbremotecontrollerv2.module.conferencelayout.ConferenceLayoutActivity;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.adapter.ConferenceParticipantGridAdapter;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.adapter.ConferenceParticipantListAdapter;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.view.DragGrid;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.view.DragList;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.utils.PinyinUtils;
import com.cydelix.library.view.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Implements the contract's view side: the presenter drives it through the overridden methods,
 * while the drag views call the public non-override methods back through the fragment reference
 * handed to them in initViews.
 */
public class ConferenceParticipantFragment extends BaseFragment implements ConferenceParticipantContract.ConferenceParticipantView {
    @BindView(R.id.listView)
    DragList listView;

    @BindView(R.id.gridView)
    DragGrid gridView;

    @BindView(R.id.left_main_disappear_cover_layout)
    LinearLayout leftDisappearCoverLayout;

    @BindView(R.id.left_main_cover_layout)
    LinearLayout leftCoverLayout;

    @BindView(R.id.left_main_loop_cover_layout)
    LinearLayout leftLoopCoverLayout;

    @BindView(R.id.group_text)
    TextView groupText;

    @BindView(R.id.show_list_title_count)
    TextView leftTitleCountTv;

    @BindView(R.id.user_list_title_count)
    TextView rightTitleCountTv;

    @BindView(R.id.conf_info_btn)
    ImageView hostRoleBtn;


    @BindView(R.id.publish)
    Button publishBtn;

    @BindView(R.id.cancel_publish)
    Button publishCancelBtn;

    @BindView(R.id.host_main_layout)
    RelativeLayout hostMainLayout;

    @BindView(R.id.host_btn_inv)
    LinearLayout hostBtn1;

    @BindView(R.id.host_btn_video)
    LinearLayout hostBtn2;

    @BindView(R.id.host_btn_sync)
    LinearLayout hostBtn3;

    @BindView(R.id.host_btn_mute)
    LinearLayout hostBtn4;

    @BindView(R.id.host_btn_lock)
    LinearLayout hostBtn5;

    @BindView(R.id.host_img_inv)
    ImageView hostImg1;

    @BindView(R.id.host_img_video)
    ImageView hostImg2;

    @BindView(R.id.host_img_sync)
    ImageView hostImg3;

    @BindView(R.id.host_img_mute)
    ImageView hostImg4;

    @BindView(R.id.host_img_lock)
    ImageView hostImg5;


    @BindView(R.id.host_tv_inv)
    TextView hostTv1;

    @BindView(R.id.host_tv_video)
    TextView hostTv2;

    @BindView(R.id.host_tv_sync)
    TextView hostTv3;

    @BindView(R.id.host_tv_mute)
    TextView hostTv4;

    @BindView(R.id.host_tv_lock)
    TextView hostTv5;

    @BindView(R.id.host_close_btn)
    ImageView hostCloseBtn;

    @BindView(R.id.left_main_layout)
    RelativeLayout leftMainLayout;

    @BindView(R.id.layout_icon)
    ImageView layoutIcon;

    private ConferenceParticipantListAdapter listAdapter;

    private ConferenceParticipantGridAdapter gridAdapter;

    @BindView(R.id.conference_participant_right_title_layout)
    RelativeLayout rLayoutTitle;

    @BindView(R.id.next_page_layout)
    LinearLayout nextPageBtn;

    @BindView(R.id.front_page_layout)
    LinearLayout prePageBtn;

    @BindView(R.id.page_area)
    LinearLayout pageArea;

    @BindView(R.id.tips_msg_tv)
    TextView mTipsTv;

    @BindView(R.id.tips_layout)
    LinearLayout mTipsLayout;

    @BindView(R.id.publishArea)
    LinearLayout mPublishArea;

    @BindView(R.id.loading_layout)
    RelativeLayout loadingLayout;

    @BindView(R.id.grid_drag_show_layout)
    RelativeLayout gridDragLayout;

    @BindView(R.id.list_drag_show_layout)
    RelativeLayout listDragLayout;


    /**
     * Target of every command this fragment issues. It is set only through setPresenter.
     */
    private ConferenceParticipantContract.Presenter mPresenter;


    /**
     * Last grid list pushed by the presenter through setShowList. Cancel-publish copies it back
     * into showList to drop local drag edits.
     */
    List<RCModelExtendUser> oriShowList = new ArrayList<>();

    /**
     * Last participant list pushed by the presenter through setUserList. Cancel-publish restores
     * userList from it.
     */
    List<RCModelExtendUser> oriUserList = new ArrayList<>();

    /**
     * Working grid list, edited by drags and share updates. It is refilled in place rather than
     * reassigned, so it stays the same object handed to gridAdapter in initViews.
     */
    List<RCModelExtendUser> showList = new ArrayList<>();

    /**
     * Working participant list. The flat list mode passes this object itself to listAdapter, and
     * the letter map is rebuilt from it.
     */
    List<RCModelExtendUser> userList = new ArrayList<>();


    /**
     * Current user, master and speaker are pulled out of the letter groups by addAllAlaphaMap.
     * map2list pins them above the groups.
     */
    private RCModelExtendUser me = null;
    private RCModelExtendUser master = null;
    private RCModelExtendUser speaker = null;

    /**
     * Group key to members; keys come from each user's first-letter value, and the key "SHARE" is
     * treated specially by map2list.
     */
    Map<String, List<RCModelExtendUser>> alaphaMap = new HashMap<>();

    /**
     * Letters whose groups are collapsed. A click on an index row toggles its letter here, and
     * map2list hides members of listed letters.
     */
    List<String> alaphaList = new ArrayList<>();


    /**
     * True while the list pane shows the grouped view from map2list instead of the flat userList.
     */
    private boolean groupIsOpen = false;

    public ConferenceParticipantFragment() {
    }

    public static ConferenceParticipantFragment newInstance() {
        return new ConferenceParticipantFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Binding must come before initViews and setListener, since both dereference @BindView
        // fields that are null until ButterKnife.bind runs.
        super.onCreateView(inflater, container, savedInstanceState);
        View view = inflater.inflate(R.layout.conferenceparticipant_fragment_layout, container, false);
        ButterKnife.bind(this, view);
        initViews(view);
        loadData();
        setListener();
        return view;
    }

    @Override
    protected void initViews(View view) {
        // Each adapter receives the working list, so later in-place edits plus
        // notifyDataSetChanged are enough to redraw.
        gridAdapter = new ConferenceParticipantGridAdapter(this, showList);
        listAdapter = new ConferenceParticipantListAdapter(this, userList);
        listView.setFragment(this);
        gridView.setFragment(this);
        gridView.setAdapter(gridAdapter);
        listView.setAdapter(listAdapter);
        // Publishes the list adapter through the application singleton, letting code outside this
        // fragment reach it.
        RemoteControllerApplication.getInstance().setParticipantListAdapter(listAdapter);
    }


    @Override
    public void loadData() {

    }


    @Override
    public boolean isActive() {
        return false;
    }

    private void showLoading() {
        loadingLayout.setVisibility(View.VISIBLE);
    }

    private void hideLoading() {
        loadingLayout.setVisibility(View.GONE);
    }

    @Override
    public RCModelExtendUser getSpeaker() {
        return speaker;
    }

    @Override
    public RCModelExtendUser getMaster() {
        return master;
    }

    /**
     * Resets the three pinned users, then classifies each user by first match: current user, then
     * master role, then speaker role, else letter group. For example, a user who is both master
     * and speaker becomes master. When several users match one slot, the last one in list order
     * wins. The caller must clear alaphaMap first, since this only appends.
     */
    private void addAllAlaphaMap(List<RCModelExtendUser> list) {
        me = null;
        master = null;
        speaker = null;
        for (RCModelExtendUser u : list) {
            if (RemoteControllerApplication.getInstance().getCurrentUserFromList() != null && u.getUserId() == RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserId()) {
                me = u;
                continue;
            }
            if (CUserRole.isMaster(u.getUserRole())) {
                master = u;
                continue;
            }
            if (CUserRole.isSpeaker(u.getUserRole())) {
                speaker = u;
                continue;
            }
            addAlaphaMap(u);
        }
    }

    /**
     * Prefers the user's stored first-letter value and falls back to the pinyin initial of the
     * name when it is null or empty. The user is then appended to that key's bucket, creating the
     * bucket on first use.
     */
    private void addAlaphaMap(RCModelExtendUser user) {
        if (user != null) {
            String alpha = user.getFirstAlapha();
            if (alpha == null || "".equals(alpha)) {
                alpha = PinyinUtils.getFirstAlapha(user.getUserName());
            }
            if (alaphaMap.containsKey(alpha)) {
                alaphaMap.get(alpha).add(user);
            } else {
                List<RCModelExtendUser> tmpList = new ArrayList<>();
                tmpList.add(user);
                alaphaMap.put(alpha, tmpList);
            }
        }
    }

    /**
     * Derives the key only from the pinyin of the name, not from the stored first-letter value
     * that addAlaphaMap tries first. It removes the user, and then drops the bucket once it
     * becomes empty so map2list emits no zero-count header.
     */
    private void removeAlaphaMap(RCModelExtendUser user) {
        if (user != null) {
            String alpha = PinyinUtils.getFirstAlapha(user.getUserName());
            if (alaphaMap.containsKey(alpha)) {
                List<RCModelExtendUser> tmpList = alaphaMap.get(alpha);
                if (tmpList.contains(user)) {
                    tmpList.remove(user);
                }
                if (tmpList.size() == 0) {
                    alaphaMap.remove(alpha);
                }
            }
        }
    }

    @Override
    public void setUserList(List<RCModelExtendUser> users, boolean b) {
        if (users != null) {
            oriUserList.clear();
            oriUserList.addAll(users);
            userList.clear();
            userList.addAll(users);
            alaphaMap.clear();
            addAllAlaphaMap(userList);
            if (b && listAdapter != null) {
                // In grouped mode the adapter holds a separately built list, so it has to be
                // regenerated from the new map; in flat mode it already holds userList.
                if (groupIsOpen) {
                    listAdapter.setDataList(map2list(null));
                }
                listAdapter.notifyDataSetChanged();
            }
            // The count covers every entry in userList, pinned users and share entries included.
            rightTitleCountTv.setText("(" + userList.size() + ")");
        } else {
            rightTitleCountTv.setText("(0)");
        }
        showHostBtn();
        refreshHostLayout();
    }

    @Override
    public void showHostBtn() {
        RCModelExtendUser currentUserFromList = RemoteControllerApplication.getInstance().getCurrentUserFromList();
        // The host panel button is shown only to a current user holding the master role. It is
        // hidden when that user is not yet known.
        if (currentUserFromList != null && CUserRole.isMaster(currentUserFromList.getUserRole())) {
            hostRoleBtn.setVisibility(View.VISIBLE);
        } else {
            hostRoleBtn.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLeftSpeakerTipLayout(boolean visible) {
        if (visible) {
            leftDisappearCoverLayout.setVisibility(View.VISIBLE);
        } else {
            leftDisappearCoverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showLeftLoopCoverLayout(boolean show) {
        if (show) {
            leftLoopCoverLayout.setVisibility(View.VISIBLE);
        } else {
            leftLoopCoverLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void setShowList(List<RCModelExtendUser> users, boolean b) {
        if (users != null) {
            oriShowList.clear();
            oriShowList.addAll(users);
            showList.clear();
            showList.addAll(users);
            checkShowSize();
            if (b && gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        } else {
            leftTitleCountTv.setText("(0)");
        }
    }

    @Override
    public RCModelExtendUser getUserFromListById(long userId) {
        if (userList != null) {
            for (RCModelExtendUser u : userList) {
                if (u.getUserId() == userId) {
                    return u;
                }
            }
        }
        return null;
    }

    @Override
    public RCModelExtendUser getUserFromGridById(long userId) {
        if (showList != null) {
            for (RCModelExtendUser u : showList) {
                if (u.getUserId() == userId) {
                    return u;
                }
            }
        }
        return null;
    }

    @Override
    public void showPageButtonArea() {
        pageArea.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePageButtonArea() {
        pageArea.setVisibility(View.GONE);
    }

    /**
     * 标题栏、翻页、发布及主持人面板按钮的点击事件
     */
    @OnClick({R.id.back_layout, R.id.front_page_layout, R.id.next_page_layout, R.id.group_btn, R.id.layout_btn, R.id.conf_info_btn, R.id.left_more_layout_btn, R.id.publish, R.id.cancel_publish, R.id.host_btn_inv, R.id.host_btn_video, R.id.host_btn_sync, R.id.host_btn_mute, R.id.host_btn_lock, R.id.host_close_btn})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.back_layout:
                // Closes the whole hosting activity, not just this fragment.
                getActivity().finish();
                break;
            // Discards local edits: the presenter reverts its pending request first, and then both
            // working lists are refilled from the snapshots. In grouped mode the letter map must
            // be rebuilt from the restored userList before regenerating the grouped rows.
            case R.id.cancel_publish:
                mPresenter.reverReqObj();
                userList.clear();
                userList.addAll(oriUserList);
                showList.clear();
                showList.addAll(oriShowList);
                checkShowSize();
                if (groupIsOpen) {
                    initMapFromUserList();
                    listAdapter.setDataList(map2list(null));
                }
                listAdapter.notifyDataSetChanged();
                gridAdapter.notifyDataSetChanged();
                hiddenPublishArea();
                break;
            case R.id.conf_info_btn:
                // Icons are refreshed before showing so the panel reflects the conference's
                // current sync, mute and lock state.
                refreshHostLayout();
                hostMainLayout.setVisibility(View.VISIBLE);
                break;
            case R.id.front_page_layout:
                mPresenter.manualTurnPage(false);
                break;
            case R.id.group_btn:
                // The branch is picked from the old state and the flag is flipped afterwards. The
                // label therefore always names the action that the next click will perform.
                if (!groupIsOpen) {
                    groupText.setText(getString(R.string.conference_participant_group_cancel));
                    listAdapter.setDataList(map2list(null));
                } else {
                    groupText.setText(getString(R.string.conference_participant_group));
                    listAdapter.setDataList(userList);
                }
                groupIsOpen = !groupIsOpen;
                break;
            case R.id.host_btn_inv:
                ToastUtils.showToast(getActivity(), "功能开发中");
                break;
            case R.id.host_btn_video:
                ToastUtils.showToast(getActivity(), "功能开发中");
                break;
            case R.id.host_btn_sync:
                // Result 1 and 2 pick which of the two tip strings is shown and close the panel.
                // Any other value leaves the panel open with no toast. The mute and lock cases
                // below follow the same scheme.
                int flag = mPresenter.syncConfOrNot();
                if (flag == 1) {
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_host_tip_unsync);
                    hideHostLayout();
                } else if (flag == 2) {
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_host_tip_sync);
                    hideHostLayout();
                }
                break;
            case R.id.host_btn_mute:
                int flag2 = mPresenter.allMuteOrNot();
                if (flag2 == 1) {
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_host_tip_unmute);
                    hideHostLayout();
                } else if (flag2 == 2) {
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_host_tip_mute);
                    hideHostLayout();
                }
                break;
            case R.id.host_btn_lock:
                int flag3 = mPresenter.lockConfOrNot();
                if (flag3 == 1) {
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_host_tip_unlock);
                    hideHostLayout();
                } else if (flag3 == 2) {
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_host_tip_lock);
                    hideHostLayout();
                }
                break;
            case R.id.host_close_btn:
                hideHostLayout();
                break;
            case R.id.left_more_layout_btn:
                // Forces layout 0 on the presenter's pending request and sends it at once,
                // bypassing the publish area.
                mPresenter.getReqUpdateTurnPageList().setLayout(0);
                mPresenter.sendSyncTurnpagepreviewlistCmd();
                break;
            case R.id.layout_btn:
                // While the conference is synced, only a master or speaker may open the layout
                // screen. Other users get a tip instead, and a missing conference info skips the
                // check.
                if (RemoteControllerApplication.getInstance().getCurrentConfInfo() != null && RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync() && !CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole()) && !CUserRole.isSpeaker(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole())) {
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_tip_open_sync);
                    break;
                } else {
                    startActivity(new Intent(getActivity(), ConferenceLayoutActivity.class));
                }
                break;
            case R.id.next_page_layout:
                mPresenter.manualTurnPage(true);
                break;
            case R.id.publish:
                // Publishing an empty grid is refused unless the presenter's current layout is 14,
                // the same number that selects the speech icon in changeLayoutIcon.
                if(showList.size() == 0 && mPresenter.getNowLayout() != 14){
                    ToastUtils.showToast(getActivity(), R.string.conference_participant_no_show_toast);
                    break;
                }
            // The publish area closes only when the presenter returns true. Otherwise it stays
            // open so the user can retry or cancel.
            if(mPresenter.sendSyncTurnpagepreviewlistCmd()){
                hiddenPublishArea();
            }
        }
    }

    @Override
    public void hideHostLayout() {
        hostMainLayout.setVisibility(View.GONE);
    }

    @Override
    protected void setListener() {
        // Only index rows react. Clicking one toggles its letter in alaphaList and rebuilds the
        // grouped rows, collapsing or expanding that group. The position indexes the adapter's
        // current list, so it matches the rows built by map2list.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                RCModelExtendUser mUser = listAdapter.getDataList().get(position);
                if (mUser.isIndex()) {
                    if (alaphaList.contains(mUser.getFirstAlapha())) {
                        alaphaList.remove(mUser.getFirstAlapha());
                    } else {
                        alaphaList.add(mUser.getFirstAlapha());
                    }
                    listAdapter.setDataList(map2list(mUser.getFirstAlapha()));
                    listAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    @Override
    public void setPresenter(ConferenceParticipantContract.Presenter presenter) {
        mPresenter = presenter;
    }

    public int getMidLine() {
        // Right edge of the grid view in its parent's coordinates.
        return gridView.getRight();
    }

    /**
     * Delayed messages drive the overlays: what 1 hides the loading layer and what 2 hides the tip
     * bar; other codes are ignored.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 1:
                    hideLoading();
                    break;
                case 2:
                    hiddenTipsLayout();
                    break;
                default:
                    break;
            }
        }
    };

    private void hiddenTipsLayout() {
        // Acts only while the bar is actually on screen, so a stale hide message after the bar is
        // already gone does nothing.
        if (mTipsLayout != null && mTipsLayout.isShown()) {
            mTipsLayout.clearAnimation();
            mTipsLayout.startAnimation(tipsMoveFromBottomToTop());
            mTipsLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void showTipsLayout(String text) {
        // The slide-in runs only when the bar was hidden. A second tip while one is showing just
        // swaps the text. Each call queues its own hide message without removing earlier ones, so
        // a tip replaced shortly after another may disappear before its own 2.5 s.
        if (mTipsLayout != null && mTipsLayout.getVisibility() == View.GONE) {
            mTipsLayout.clearAnimation();
            mTipsLayout.setAnimation(tipsMoveFromTopToBottom());
            mTipsLayout.setVisibility(View.VISIBLE);
        }
        mTipsTv.setText(text);
        handler.sendEmptyMessageDelayed(2, 2500);
    }

    @Override
    public void showTipsLayout(String text, int count, int type) {
        if (mTipsLayout != null && mTipsLayout.getVisibility() == View.GONE) {
            mTipsLayout.clearAnimation();
            mTipsLayout.setAnimation(tipsMoveFromTopToBottom());
            mTipsLayout.setVisibility(View.VISIBLE);
        }
        String tipText = null;
        if (type == 1) {
            if (count > 1) {
                tipText = String.format(getString(R.string.conference_participant_right_tip_out2), text, count);
            } else {
                tipText = String.format(getString(R.string.conference_participant_right_tip_out1), text);
            }
        } else if (type == 2) {

            if (count > 1) {
                tipText = String.format(getString(R.string.conference_participant_right_tip_in2), text, count);
            } else {
                tipText = String.format(getString(R.string.conference_participant_right_tip_in1), text);
            }

        } else if (type == 3) {
            tipText = String.format(getString(R.string.conference_participant_right_tip_speak), text);
        }
        if (tipText == null) return;
        mTipsTv.setText(tipText);
        handler.sendEmptyMessageDelayed(2, 2000);
    }

    @Override
    public void hiddenPublishArea() {
        // isShown also requires every ancestor to be visible, so the area is left as is while the
        // whole pane is hidden. Clickability is turned off so the hidden area takes no taps.
        if (mPublishArea != null && mPublishArea.isShown()) {
            mPublishArea.setVisibility(View.GONE);
            mPublishArea.clearAnimation();
            mPublishArea.setAnimation(moveToViewBottom());
            mPublishArea.setClickable(false);
        }
    }


    @Override
    public void changeLayoutIcon(int layoutInt) {

        // 按布局编号选择顶部布局图标
        switch (layoutInt){
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
            case 6:
            case 7:
                layoutIcon.setImageResource(R.mipmap.attendeelist_top_layout_avg);
                break;
            case 8:
            case 9:
            case 10:
            case 11:
                layoutIcon.setImageResource(R.mipmap.attendeelist_top_layout_enlarage);
                break;
            case 12:
                layoutIcon.setImageResource(R.mipmap.attendeelist_top_layout_l);
                break;
            case 13:
                layoutIcon.setImageResource(R.mipmap.attendeelist_top_layout_island);
                break;
            case 14:
                layoutIcon.setImageResource(R.mipmap.attendeelist_top_layout_speech);
                break;

        }
    }

    @Override
    public void showPublishArea() {
        // While synced, a user who is neither master nor speaker gets a tip and the area stays
        // hidden.
        if (RemoteControllerApplication.getInstance().getCurrentConfInfo() != null && RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync() && !CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole()) && !CUserRole.isSpeaker(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole())) {
            ToastUtils.showToast(getActivity(), R.string.conference_participant_tip_open_sync);
            return;
        }
        // Master or speaker in a synced conference sees the sync variant of the publish label.
        // Nothing in this method sets it back.
        if(RemoteControllerApplication.getInstance().getCurrentConfInfo() != null && RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync() && (CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole()) || CUserRole.isSpeaker(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole()))){
            publishBtn.setText(getString(R.string.conference_participant_publish_sync));

        }
        // Slides in from one own-height below only when the area was hidden, so repeated calls do
        // not restart the animation.
        if (mPublishArea != null && mPublishArea.getVisibility() == View.GONE) {
            mPublishArea.setVisibility(View.VISIBLE);
            mPublishArea.clearAnimation();
            mPublishArea.setAnimation(moveToViewLocation());
            mPublishArea.setClickable(true);
        }
    }

    public TranslateAnimation moveToViewBottom() {
        // Arguments are fromX, toX, fromY, toY relative to the view's own size; Y goes from 0 to
        // 1, a full own-height down over 500 ms.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 1.0f
        );
        // 向y轴的下方向移动
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    public TranslateAnimation moveToViewLocation() {
        // Y goes from 1 to 0, so the view enters from one own-height below its final place.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        // 向y轴的上方向移动
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }


    public TranslateAnimation tipsMoveFromTopToBottom() {
        // Y goes from -1 to 0, so the tip bar drops in from one own-height above.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, -1.0f,
                Animation.RELATIVE_TO_SELF, 0.0f
        );
        // 向y轴的下方向移动
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    public TranslateAnimation tipsMoveFromBottomToTop() {
        // Y goes from 0 to -1, so the tip bar leaves upward by its own height.
        TranslateAnimation mHiddenAction = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f,
                Animation.RELATIVE_TO_SELF, -1.0f
        );
        // 向y轴的上方向移动
        mHiddenAction.setDuration(500);
        return mHiddenAction;
    }

    @Override
    public void clearAllVideo() {
        // Only the local grid list is emptied here. The publish area is then offered so the empty
        // state can be published or cancelled.
        showList.clear();
        checkShowSize();
        listAdapter.notifyDataSetChanged();
        gridAdapter.notifyDataSetChanged();
        showPublishArea();
    }

    private void initMapFromUserList() {
        // Clears before refilling because addAllAlaphaMap only appends.
        alaphaMap.clear();
        addAllAlaphaMap(userList);
    }

    /**
     * Builds the grouped rows top to bottom as: the "SHARE" item with preview type 2, the other
     * "SHARE" items in reverse, the current user, master, speaker, then one header per letter
     * followed by its visible members. For example, with SHARE [A1, B1, C2], where the digit is
     * the preview type, the top rows are C, B, A. Letter groups follow HashMap iteration order,
     * not alphabetical order.
     */
    public List<RCModelExtendUser> map2list(String alpha) {
        List<RCModelExtendUser> list = new ArrayList<>();
        List<RCModelExtendUser> preViewList = new ArrayList<>();
        RCModelExtendUser preViewObejct = null;
        if (alaphaMap.containsKey("SHARE")) {
            List<RCModelExtendUser> preViewObjectList = alaphaMap.get("SHARE");
            if (preViewObjectList != null && preViewObjectList.size() > 0) {
                for (int i = 0; i < preViewObjectList.size(); i++) {
                    RCModelExtendUser u_share = preViewObjectList.get(i);
                    // Only one preview-type-2 item is kept; if several exist, the last one seen
                    // wins.
                    if (u_share.getPreviewType() == 2) {
                        preViewObejct = u_share;
                    } else {
                        preViewList.add(u_share);
                    }
                }
            }
        }
        for (String key : alaphaMap.keySet()) {
            if ("SHARE".equals(key)) {
                continue;
            }
            List<RCModelExtendUser> tmpList = alaphaMap.get(key);
            // Header rows are fresh objects flagged as index. They carry the group's key and
            // member count in the name, and key "_" gets a fixed label instead.
            RCModelExtendUser index = new RCModelExtendUser();
            index.setIndex(true);
            if ("_".equals(key)) {
                index.setUserName("其他(" + tmpList.size() + ")");
            } else {
                index.setUserName(key + "(" + tmpList.size() + ")");
            }
            // The header takes the first member's stored letter, which is what the click handler
            // toggles in alaphaList. This can differ from the key when the key came from the
            // pinyin fallback.
            index.setFirstAlapha(tmpList.get(0).getFirstAlapha());
            if (alaphaList.contains(index.getFirstAlapha())) {
                // A fresh header starts with the default close flag, so the toggle marks it closed
                // exactly when its letter is collapsed.
                index.setIndexClose(!index.isIndexClose());
            }
            list.add(index);
            for (RCModelExtendUser u : tmpList) {
                // Collapsed members are flagged hidden and left out of the returned list, while
                // still staying in alaphaMap.
                if (alaphaList.contains(u.getFirstAlapha())) {
                    u.setHide(true);
                } else {
                    u.setHide(false);
                    list.add(u);
                }
            }
        }
        if (speaker != null) {
            // Each pinned row is inserted at index 0, so later inserts land above earlier ones;
            // speaker ends up below master, which ends up below me.
            list.add(0, speaker);
        }
        // Master is pinned only while the application's conference user list still contains it.
        if (master != null && RemoteControllerApplication.getInstance().getmConferenceUserList().contains(master)) {
            list.add(0, master);
        }
        if (me != null) {
            list.add(0, me);
        }

        if (preViewList != null) {
            for (int i = 0; i < preViewList.size(); i++) {
                list.add(0, preViewList.get(i));
            }
        }

        if (preViewObejct != null) {
            list.add(0, preViewObejct);
        }
        return list;
    }


    public void closeOrOpenGroup(RCModelExtendUser user) {
    }

    private void initTestData() {
    }

    public boolean sendMuteAudioCommand(long userid) {
        return mPresenter.sendMuteAudioCommand(userid);
    }

    public boolean sendUnMuteAudioCommand(long userid) {

        return mPresenter.sendUnMuteAudioCommand(userid);
    }

    public boolean hasContainCamera(long userid) {

        return mPresenter.hasContainCamera(userid);
    }

    public void showGridDragLayout() {

        if (gridDragLayout != null) {
            gridDragLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Called when a grid drag ends. When isRemove is set, the dragged grid item's camera is closed
     * by its group id. Share-type items are skipped, so they stay in the grid.
     */
    public void hideGridDragLayout(int position, boolean isRemove) {

        if (gridDragLayout != null) {
            gridDragLayout.setVisibility(View.GONE);
        }
        if (isRemove) {
            if (gridAdapter != null) {
                RCModelExtendUser user = gridAdapter.getItem(position);
                boolean isClose = false;
                if (!CMediaType.isShareType((int) user.getPreviewType())) {
                    isClose = closeCamera(user, user.getGroupId());
                }
                if (isClose) {
                    listAdapter.notifyDataSetChanged();
                }

            }
        }
    }

    public void showListDragLayout() {
        if (listDragLayout != null) {
            listDragLayout.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Called when a list drag ends with the user dropped on the grid. Each of the user's cameras
     * is opened by group id. A single camera gets index 0, which adds no name suffix, and two
     * cameras get indexes 1 and 2, so the grid shows two separately named copies. Camera counts
     * other than 1 or 2 do nothing.
     */
    public void hideListDragLayout(int position, boolean isRemove) {
        if (listDragLayout != null) {
            listDragLayout.setVisibility(View.GONE);
        }
        if (isRemove) {
            if (listAdapter != null) {
                int tag = -1;
                int tag2 = -1;
                RCModelExtendUser user = listAdapter.getItem(position);
                if (user.getCameraList() != null) {
                    switch (user.getCameraList().size()) {
                        case 1:
                            tag = openCamera(user, user.getCameraList().get(0).getGroupId(), 0);
                            // Result -1 means the sync check refused and already showed its tip,
                            // so neither branch runs.
                            if (tag == 1) {
                                listAdapter.notifyDataSetChanged();
                            } else if (tag == 0) {
                                ToastUtils.showToast(getActivity(), R.string.conference_participant_already_exist);
                            }
                            break;
                        case 2:
                            tag = openCamera(user, user.getCameraList().get(0).getGroupId(), 1);
                            tag2 = openCamera(user, user.getCameraList().get(1).getGroupId(), 2);
                            // A sync refusal on either camera ends the handling; its tip was
                            // already shown.
                            if (tag == -1 || tag2 == -1) return;
                            // Refresh when at least one camera was added, otherwise both were
                            // refused by the presenter and the already-exists tip is shown.
                            if (tag == 1 || tag2 == 1) {
                                listAdapter.notifyDataSetChanged();
                            } else {
                                ToastUtils.showToast(getActivity(), R.string.conference_participant_already_exist);
                            }

                            break;
                    }
                }
            }
        }
    }


    /**
     * Unlike the layout and publish checks, only master is exempt from the sync block here, not
     * speaker. The userid argument is the camera group id, and showList is changed only after the
     * presenter accepts the removal.
     */
    public boolean closeCamera(RCModelExtendUser user, long userid) {
        if (RemoteControllerApplication.getInstance().getCurrentConfInfo() != null && RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync() && !CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole())) {
            ToastUtils.showToast(getActivity(), R.string.conference_participant_tip_open_sync);
            return false;
        } else {
            boolean flag = mPresenter.removeFromTurnPageList(userid);
            if (flag) {
                removeShowListByGroupId(userid);
            }
            return flag;
        }
    }

    /**
     * Returns 1 when the presenter adds the group to its turn-page list, 0 when it refuses, and -1
     * when the sync check blocks the user, who is not master. The userid argument carries the
     * camera group id, and user supplies the real user id and preview type.
     */
    public int openCamera(RCModelExtendUser user, long userid, int index) {
        if (RemoteControllerApplication.getInstance().getCurrentConfInfo() != null && RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync() && !CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole())) {
            ToastUtils.showToast(getActivity(), R.string.conference_participant_tip_open_sync);
            return -1;
        } else {
            boolean isOpen = mPresenter.addToTurnPageList(userid, user.getUserId(), 0, 0, (int) user.getPreviewType(), 0);
            if (isOpen) {
                addUserToShowList(user, userid, index);
            }
            if (isOpen) {
                return 1;
            } else {
                return 0;
            }
        }


    }

    /**
     * Matches on group id and removes only the first match. The break right after remove is
     * required because continuing a for-each over a modified ArrayList throws
     * ConcurrentModificationException.
     */
    public void removeShowListByGroupId(long userid) {

        if (showList != null) {
            for (RCModelExtendUser user : showList) {
                if (user.getGroupId() == userid) {
                    showList.remove(user);
                    checkShowSize();
                    gridAdapter.notifyDataSetChanged();
                    listAdapter.notifyDataSetChanged();
                    break;
                }
            }
        }
    }

    public void addUserToShowList(RCModelExtendUser user, long userid, int coun) {
        // A clone is added so the grid entry can carry its own group id and name suffix without
        // altering the list-side user. For example, name "Li" with coun 2 becomes "Li2".
        RCModelExtendUser user2 = (RCModelExtendUser) user.clone();
        if (coun > 0) {
            user2.setUserName(user2.getUserName() + coun);
        }
        user2.setGroupId(userid);
        // Duplicate detection uses the list's contains, so it depends on RCModelExtendUser's
        // equals.
        if (!showList.contains(user2)) {
            showList.add(user2);
            checkShowSize();
            gridAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
        }
    }

    public boolean lockOrUnLock(long groupid) {

        // Toggles: a locked group is unlocked and the unlock result returned; otherwise lock
        // counts as success only when the presenter returns 1.
        boolean isLocked = mPresenter.checkLock(groupid);
        if (isLocked) {
            return doUnLock(groupid);
        } else {

            int tag = doLock(groupid);
            if (tag == 1) {
                return true;
            } else {
                return false;
            }
        }
    }

    public int doLock(long groupid) {

        int tag = mPresenter.doLock(groupid);

        // Result 2 shows the lock-count tip; the value is still returned unchanged to the caller.
        if (tag == 2) {
            ToastUtils.showToast(getActivity(), R.string.conference_participant_lock_num_tips);
        }

        return tag;
    }

    public boolean doUnLock(long groupid) {

        return mPresenter.doUnLock(groupid);

    }

    public boolean checkLock(long groupid) {

        return mPresenter.checkLock(groupid);

    }

    public boolean setRoleTypeCommand(long userid) {
        // Local roles change only after the presenter reports success, so a failed command leaves
        // the lists untouched.
        boolean isSuccess = mPresenter.setRoleTypeCommand(userid);
        if (isSuccess) {
            RCModelExtendUser user2 = null;
            // 清除所有用户的角色位 2，再为目标用户置上该位
            for (RCModelExtendUser user : userList) {
                // Masking with 5 keeps only bits 0 and 2 and clears bit 1 along with every higher
                // bit. Since bit 1 is then clear, the XOR with 2 below sets it on the target. For
                // example, role 3 becomes 1 and then 3 again for the target, and stays 1 for
                // everyone else.
                user.setUserRole(user.getUserRole() & 5L);
                if (user.getUserId() == userid) {
                    user2 = user;
                }
            }
            user2.setUserRole(user2.getUserRole() ^ 2L);
            gridAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
        }

        return isSuccess;
    }

    public boolean kickoutConfUserCommand(long userid) {

        // Neither list is edited here; the redraw only reflects whatever state the presenter
        // changed.
        boolean isSuccess = mPresenter.kickoutConfUserCommand(userid);
        if (isSuccess) {
            gridAdapter.notifyDataSetChanged();
            listAdapter.notifyDataSetChanged();
        }
        return isSuccess;
    }

    /**
     * Only the grid redraws, and only on success.
     */
    public boolean scaleOne(long groupid, int factor) {
        boolean isSuccess = mPresenter.scaleOne(groupid, factor);
        if (isSuccess) {
            gridAdapter.notifyDataSetChanged();
        }
        return isSuccess;
    }

    public int getIsTopByGroupId(long userid) {

        return mPresenter.getIsTopByGroupId(userid);
    }


    /**
     * Call after every showList change: an empty grid shows the cover layout, and the left title
     * shows the current count.
     */
    private void checkShowSize() {
        if (showList.size() == 0) {
            leftCoverLayout.setVisibility(View.VISIBLE);
        } else {
            leftCoverLayout.setVisibility(View.GONE);
        }
        leftTitleCountTv.setText("(" + showList.size() + ")");
    }

    public RCModelExtendUser getShowUserByPosition(int position) {
        // Direct index into the grid list; an out-of-range position throws
        // IndexOutOfBoundsException.
        return showList.get(position);
    }

    @Override
    public void onDragGrid2List() {
    }

    @Override
    public void onDragList2Grid() {
    }

    @Override
    public void onDestroy() {
        // Drops the drag views' back-reference to this fragment before the fragment is torn down.
        listView.setFragment(null);
        gridView.setFragment(null);
        super.onDestroy();
    }

    @Override
    public void refreshHostLayout() {

        // Each of the three panel icons mirrors one flag of the current conference info: sync,
        // mute and lock.
        if (RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync()) {
            hostImg3.setImageResource(R.mipmap.synchronize_venue_selected);
        } else {
            hostImg3.setImageResource(R.mipmap.synchronize_venue_normal);
        }

        if (RemoteControllerApplication.getInstance().getCurrentConfInfo().isMute()) {
            hostImg4.setImageResource(R.mipmap.all_participant_mute_selected);
        } else {
            hostImg4.setImageResource(R.mipmap.all_participant_mute_normal);
        }

        if (RemoteControllerApplication.getInstance().getCurrentConfInfo().isConfLocked()) {
            hostImg5.setImageResource(R.mipmap.lock_venue_selected);
        } else {
            hostImg5.setImageResource(R.mipmap.lock_venue_normal);
        }


    }

    @Override
    public void freshList() {

        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void addShare2UserList(RCModelExtendUser mediaTypeUser, int position) {

        // An entry already in userList is skipped. A negative position appends, and any other
        // position inserts there. The letter map and the count are not updated, so grouped mode
        // shows the entry only after the map is rebuilt.
        if (userList != null && !userList.contains(mediaTypeUser)) {
            if (position >= 0) {
                userList.add(position, mediaTypeUser);
            } else {
                userList.add(mediaTypeUser);
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void addShare2ShowList(RCModelExtendUser mediaTypeUser, int position) {
        // Same insert rule as addShare2UserList, for the grid. The cover and the count are not
        // refreshed here.
        if (showList != null && !showList.contains(mediaTypeUser)) {
            if (position >= 0) {
                showList.add(position, mediaTypeUser);
            } else {
                showList.add(mediaTypeUser);
            }
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }

    }

    @Override
    public synchronized void clearAllShareType() {
        if (showList != null) {
            // Index loop with a step back after each removal, so the element that shifts into the
            // freed slot is still checked; a for-each would throw on removal.
            for (int i = 0; i < showList.size(); i++) {
                RCModelExtendUser user = showList.get(i);
                if (CMediaType.isShareType(user.getMediaType())) {
                    showList.remove(user);
                    i--;
                }
            }
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }
        // Removing the "SHARE" bucket drops preview rows from the next grouped list built by
        // map2list.
        alaphaMap.remove("SHARE");
        if (listAdapter != null) {
            listAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void clearShareType(int mediatype) {
        if (showList != null) {
            for (int i = 0; i < showList.size(); i++) {
                RCModelExtendUser user = showList.get(i);
                // In the grid only entries of exactly this media type are removed, whereas the
                // userList pass below removes every share-type entry.
                if (user.getMediaType() == mediatype) {
                    showList.remove(user);
                    i--;
                }
            }
            if (gridAdapter != null) {
                gridAdapter.notifyDataSetChanged();
            }
        }

        if (userList != null) {
            for (int i = 0; i < userList.size(); i++) {
                RCModelExtendUser user = userList.get(i);
                if (CMediaType.isShareType(user.getMediaType())) {
                    userList.remove(user);
                    i--;
                }
            }
            if (listAdapter != null) {
                listAdapter.notifyDataSetChanged();
            }
        }
    }

    public int getNowLayout() {

        // Delegates to the presenter; the publish check calls the presenter directly rather than
        // this method.
        return mPresenter.getNowLayout();
    }
}
