/*
 * Backs a list of conference participants drawn from a list of RCModelExtendUser, using two row
 * layouts: group title rows, chosen by isIndex(), and participant rows. getView binds each
 * participant row from the model and from the fragment's state: avatar, role labels, camera icons,
 * microphone icon and a more button that opens a dialog. Click listeners on the camera and
 * microphone icons send commands through the fragment and, on success, update the model and the
 * icon in place. The caller and the adapter share dataList, and a removal needs setRemove before
 * remove, because remove deletes the index that setRemove stored.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.Injector;
import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.utils.LoadNetImage;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view.ParticipantListDialog;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.AudioUtils;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.bean.user.RCModelUserCamera;
import com.cydelix.common.utils.DeviceUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Collections;
import java.util.List;

/**
 * 会议成员列表适配器
 */
public class ConferenceParticipantListAdapter extends BaseAdapter {

    private static final String TAG = "DragAdapter";

    /**
     * The two view type values must lie in 0 to getViewTypeCount() minus 1, which is 2, so they
     * are 1 and 0.
     */
    private static final int TYPE_NORMAL = 1;

    private static final int TYPE_INDEX = 0;

    /**
     * Supplies the context at construction, the current user, the camera and group state, and
     * every mute, unmute, open and close command sent from the rows.
     */
    private ConferenceParticipantFragment fragment;

    public boolean isItemShow = false;

    /**
     * A value of -1 means no removal is pending; setRemove stores an index and remove deletes that
     * index and resets this to -1.
     */
    public int remove_position = -1;

    public int holdPosition;

    public boolean isChanged = false;

    boolean isVisible = true;

    /**
     * Held by reference, so changes made by the caller and by addItem and remove act on the same
     * list; getView also writes audio status and double group id into its elements and can sort
     * their camera lists.
     */
    public List<RCModelExtendUser> dataList;
    /**
     * Read once from the fragment in the constructor, so it keeps whatever the fragment returned
     * at that moment.
     */
    public Context context;

    /**
     * 构造方法
     *
     * @param fragment 当前fragment
     * @param dataList 数据
     */
    public ConferenceParticipantListAdapter(ConferenceParticipantFragment fragment, List<RCModelExtendUser> dataList) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.dataList = dataList;
    }

    /**
     * Replaces the list reference rather than its contents, then refreshes every visible row.
     */
    public void setDataList(List<RCModelExtendUser> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }

    public List<RCModelExtendUser> getDataList() {
        return dataList;
    }

    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // Reads dataList directly with no bounds or null check, so position must be a valid index.
        if (this.dataList.get(position).isIndex()) {
            return TYPE_INDEX;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getCount() {
        // A null list shows as an empty list rather than failing.
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RCModelExtendUser getItem(int position) {
        // Returns null past the end: with three items, position 3 gives size 3 < 4, so the result
        // is null; a negative position is not guarded.
        if (dataList == null || dataList.size() == 0 || dataList.size() < position + 1) {
            return null;
        }
        return dataList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when an earlier item is removed.
        return position;
    }

    public void addItem(final RCModelExtendUser it) {
        // Needs a non-null dataList; the new user is appended after any group title rows already
        // present.
        dataList.add(it);
        notifyDataSetChanged();
    }

    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    public void remove() {
        // With no pending index, remove_position is -1 and List.remove(int) throws, so setRemove
        // must be called first.
        dataList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    public void setShowDropItem(boolean show) {
        isItemShow = show;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // getView is only called for positions below getCount, so obj is non-null here.
        final RCModelExtendUser obj = getItem(position);
        ViewHolder holder = new ViewHolder();
        // Read on each bind and captured by the microphone listener, so a click uses the user that
        // was current when the row was last bound.
        final RCModelExtendUser currentUser = fragment.getCurrentUser();
        if (convertView != null) {
            // The recycled view comes from a row of the same view type, so its tag holds a holder
            // filled for that layout.
            holder = (ViewHolder) convertView.getTag();
        } else {
            // Views are inflated only when convertView is null; a recycled view keeps whatever
            // visibility and listeners an earlier row left on it, unless the bind below sets them.
            switch (getItemViewType(position)) {
                case TYPE_INDEX:
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_conference_participant_group_title, null);
                    // Title rows fill only img_icon and txt_aname; the code after the switch
                    // relies on img_icon being non-null only for title rows.
                    holder.img_icon = convertView.findViewById(R.id.group_arrow);
                    holder.txt_aname = convertView.findViewById(R.id.conference_participant_list_name_text);
                    convertView.setTag(holder);
                    break;
                case TYPE_NORMAL:
                    // Inflating with a null parent means the layout's root layout parameters are
                    // not applied to the row.
                    convertView = LayoutInflater.from(context).inflate(R.layout.adapter_conference_participant_list, null);
                    holder.img_photo = convertView.findViewById(R.id.img_photo);
                    holder.txt_aname = convertView.findViewById(R.id.conference_participant_list_name_text);
                    holder.lebel_me = convertView.findViewById(R.id.lebel_me);
                    holder.lebel_master = convertView.findViewById(R.id.lebel_master);
                    holder.lebel_speaker = convertView.findViewById(R.id.lebel_speaker);
                    holder.img_camera1 = convertView.findViewById(R.id.img_camera1);
                    holder.img_camera2 = convertView.findViewById(R.id.img_camera2);
                    holder.img_audio = convertView.findViewById(R.id.img_audio);
                    holder.img_more = (ImageView) convertView.findViewById(R.id.img_more);
                    convertView.setTag(holder);
                    break;
                default:
                    break;
            }
        }
        // holder is reassigned above, so this fixed copy is what the anonymous listeners can
        // capture.
        final ViewHolder finalHolder = holder;
        switch (getItemViewType(position)) {
            case TYPE_INDEX:
                // A group title hidden by isHide() is hidden, or shown again on a recycled view.
                convertView.setVisibility(obj.isHide() ? View.GONE : View.VISIBLE);
                break;
            case TYPE_NORMAL:
                // 是否是当前用户
                final boolean isMe = currentUser != null && currentUser.getUserId() == obj.getUserId();
                // With no icon path, a default drawable is used only when its id is positive; if
                // the lookup throws, the photo keeps the image a recycled row left on it.
                if (obj.getIconImagePath() == null) {
                    if (obj.getDefaultPhoto() > 0) {
                        try {
                            holder.img_photo.setImageDrawable(this.context.getResources().getDrawable(obj.getDefaultPhoto()));
                        } catch (Exception e) {
                        }
                    }
                } else {
                    //  设置默认头像需要判断图片是否从服务器得到
                    if (obj.getBitmap() == null) {
                        // A cached bitmap on the model is used when present; otherwise the image
                        // is loaded from the icon path into the photo view.
                        LoadNetImage.loadImg(this.context, obj.getIconImagePath(), holder.img_photo);
                    } else {
                        holder.img_photo.setImageBitmap(obj.getBitmap());
                    }
                }
                //  分享图标
                if (CMediaType.isShareType(obj.getMediaType())) {
                    holder.img_camera1.setVisibility(View.GONE);
                    holder.lebel_me.setVisibility(View.GONE);
                    holder.lebel_master.setVisibility(View.GONE);
                    holder.lebel_speaker.setVisibility(View.GONE);
                    holder.img_audio.setVisibility(View.INVISIBLE);
                    if (obj.getMediaType() == 2) {
                        holder.img_photo.setImageResource(R.mipmap.desktop_av);
                        holder.txt_aname.setText(obj.getUserName());
                        // The suffix is appended only when the name does not already contain it,
                        // so a name that already ends with the suffix is not doubled; the name
                        // line at the end of getView skips type 2 so this suffixed name stays.
                        if (!holder.txt_aname.getText().toString()
                            .contains(context.getString(R.string.conference_participant_s_share_desktop))) {
                            holder.txt_aname.setText(obj.getUserName() + context.getString(R.string.conference_participant_s_share_desktop));
                        }
                    } else if (obj.getMediaType() == 3) {
                        holder.img_photo.setImageResource(R.mipmap.doc_av);
                        holder.txt_aname.setText(obj.getUserName());
                    } else if (obj.getMediaType() == 4) {
                        holder.img_photo.setImageResource(R.mipmap.whiteboard_av);
                        holder.txt_aname.setText(obj.getUserName());
                    } else if (obj.getMediaType() == 5) {
                        holder.img_photo.setImageResource(R.mipmap.media_av);
                        holder.txt_aname.setText(obj.getUserName());
                    }
                    holder.img_camera2.setVisibility(View.VISIBLE);
                    // The icon reflects whether the fragment currently holds a camera for the
                    // row's own group id.
                    if (fragment.hasContainCamera(obj.getGroupId())) {
                        holder.img_camera2.setImageResource(R.mipmap.attendeelist_cell_camera);
                    } else {
                        holder.img_camera2.setImageResource(R.mipmap.attendeelist_cell_camera_close);
                    }
                    holder.img_camera2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            //  关闭共享
                            if (fragment.hasContainCamera(obj.getGroupId())) {
                                fragment.closeCamera(obj, obj.getGroupId());
                            } else {
                                //  打开共享
                                fragment.openCamera(obj, obj.getGroupId(), 0);
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                } else {
                    //网页版处理
                    if (obj.getUserClientType() == 13L
                        && !fragment.isGroupIsOpen()) {
                        if (obj.getChildList() != null) {
                            boolean allChildMute = true;
                            for (RCModelExtendUser u : obj.getChildList()) {
                                //  网页端麦克风图标显示规则：所有麦克风全部被打开网页端显示打开,有一个麦克风未打开 网页端显示关闭。
                                if (!RCModelExtendUser.AudioStatus.isAudioMute(u.getAudioStatus())) {
                                    allChildMute = false;
                                    break;
                                }
                            }
                            //  网页端麦克风全部静音
                            if (allChildMute) {
                                obj.setAudioStatus(2L);
                            } else {
                                obj.setAudioStatus(1L);
                            }
                        }
                    }
                    if (isMe) {
                        holder.lebel_me.setVisibility(View.VISIBLE);
                        // This visibility is decided only for the current user with no cameras,
                        // and the dialog check near the end of getView sets img_more's visibility
                        // again for every participant row.
                        if (obj.getCameraList() == null || obj.getCameraList().size() == 0) {
                            //  自己不显示
                            if (CUserRole.isMaster(obj.getUserRole()) && !CUserRole.isSpeaker(obj.getUserRole())) {
                                holder.img_more.setVisibility(View.VISIBLE);
                            } else {
                                holder.img_more.setVisibility(View.INVISIBLE);
                            }
                        }
                    } else {
                        holder.lebel_me.setVisibility(View.GONE);
                    }
                    //  是否是主持人
                    if (CUserRole.isMaster(obj.getUserRole())) {
                        holder.lebel_master.setVisibility(View.VISIBLE);
                    } else {
                        holder.lebel_master.setVisibility(View.GONE);
                    }
                    //  是否是发言人
                    if (CUserRole.isSpeaker(obj.getUserRole())) {
                        holder.lebel_speaker.setVisibility(View.VISIBLE);
                    } else {
                        holder.lebel_speaker.setVisibility(View.GONE);
                    }
                    //  显示摄像头图标
                    List<RCModelUserCamera> cameras = obj.getCameraList();
                    if (cameras != null) {
                        if (cameras.size() == 0) {
                            holder.img_camera1.setVisibility(View.INVISIBLE);
                            holder.img_camera2.setVisibility(View.INVISIBLE);
                        } else if (cameras.size() == 1) {
                            holder.img_camera1.setVisibility(View.INVISIBLE);
                            holder.img_camera2.setVisibility(View.VISIBLE);
                            setCameraIcon(obj, cameras.get(0), holder.img_camera2, 0);
                        } else if (cameras.size() == 2) {
                            //  摄像头排序后显示摄像头标记
                            Collections.sort(cameras, new RCModelUserCamera.SortComparator());
                            holder.img_camera1.setVisibility(View.VISIBLE);
                            holder.img_camera2.setVisibility(View.VISIBLE);
                            setCameraIcons(obj, cameras, holder.img_camera1, holder.img_camera2);

                            //  存储另一个摄像头的GroupId
                            if (obj.getGroupId() == cameras.get(0).getGroupId()) {
                                obj.setDoubleGroupId(cameras.get(1).getGroupId());
                            } else {
                                obj.setDoubleGroupId(cameras.get(0).getGroupId());
                            }
                        }
                    } else {
                        holder.img_camera1.setVisibility(View.INVISIBLE);
                        holder.img_camera2.setVisibility(View.INVISIBLE);
                    }
                    //  麦克风图标
                    holder.img_audio.setEnabled(true);
                    // Status 0 disables and hides the icon; 1 shows the microphone, 2 and 3 the
                    // muted microphone, 4 the phone, 5 and 6 the muted phone; any other value
                    // keeps the previous image.
                    switch ((int) obj.getAudioStatus()) {
                        case 0:
                            holder.img_audio.setEnabled(false);
                            break;
                        case 1:
                            holder.img_audio.setImageResource(R.mipmap.attendeelist_cell_micro);
                            break;
                        case 2:
                        case 3:
                            holder.img_audio.setImageResource(R.mipmap.attendeelist_cell_micro_mute);
                            break;
                        case 4:
                            holder.img_audio.setImageResource(R.mipmap.attendeelist_cell_phone);
                            break;
                        case 5:
                        case 6:
                            holder.img_audio.setImageResource(R.mipmap.attendeelist_cell_phone_mute);
                            break;
                    }
                    if (obj.getAudioStatus() == 0L) {
                        holder.img_audio.setVisibility(View.INVISIBLE);
                    } else {
                        holder.img_audio.setVisibility(View.VISIBLE);
                    }
                    holder.img_audio.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // Without a current user the click is only tracked and no command is
                            // sent.
                            if (currentUser == null) {
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                return;
                            }
                            // Mute or unmute is chosen from the model's status at click time;
                            // AudioUtils decides whether the current user may do it, and the icon
                            // changes only when the fragment reports that the command was sent.
                            if (RCModelExtendUser.AudioStatus.isAudioMute(obj.getAudioStatus())) {
                                //  静音的时候取消静音
                                if (!AudioUtils.canCancelMute(context, currentUser, obj)) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                if (fragment.sendUnMuteAudioCommand(obj.getUserId())) {
                                    //  当前麦克风打开，所有的麦克风都打开
                                    muteAllChildHard(obj, false);

                                    // resetAudioImg flips the icon and status from the current
                                    // value, so an unmute from status 1 is never reached here; it
                                    // only acts on statuses 1, 2, 4 and 5.
                                    resetAudioImg(finalHolder.img_audio, obj, false);
                                }
                            } else {
                                //  没静音的时候进行静音
                                if (!AudioUtils.canMute(context, currentUser, obj)) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }
                                if (fragment.sendMuteAudioCommand(obj.getUserId())) {
                                    //  当前麦克风关了，所有的麦克风都关
                                    muteAllChildHard(obj, true);

                                    resetAudioImg(finalHolder.img_audio, obj, true);
                                }
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    });
                }
                //  是否是语音模式
                if (!isMe && QSRemoteController.getInstance().getIsSpeechOrScreenMode()
                    && (QSRemoteController.getInstance().getIsMeetingEnter() ||
                    QSRemoteController.getInstance().getIsMeetingPreSetting())) {
                    holder.img_camera1.setVisibility(View.GONE);
                    holder.img_camera2.setVisibility(View.GONE);
                }

                // 判断弹框是否进行显示
                final android.app.Dialog dialog1;
                // A dialog is built on every bind, from one of two sources picked by
                // DeviceUtils.enableMeetingMaster(); null means the row has no more menu.
                if (DeviceUtils.enableMeetingMaster()) {
                    dialog1 = Injector.INSTANCE.showParticipantDialog(this.fragment, obj);
                } else {
                    dialog1 = ParticipantListDialog.getRoleDialogShow(this.fragment, obj);
                }
                if (dialog1 != null) {
                    holder.img_more.setImageResource(R.mipmap.attendeelist_cell_more);
                    // The tag marks the button for the check below.
                    holder.img_more.setTag(R.mipmap.attendeelist_cell_more);
                    holder.img_more.setVisibility(View.VISIBLE);
                } else {
                    holder.img_more.setVisibility(View.INVISIBLE);
                }
                // The tag is never cleared, so a recycled view that once had a dialog passes this
                // check even when dialog1 is null; the listener's null check then makes the click
                // only tracked.
                if (holder.img_more == null || holder.img_more.getTag() == null || ((Integer) holder.img_more.getTag()) != R.mipmap.attendeelist_cell_more) {
                    break;
                }
                //  显示弹框
                holder.img_more.setOnClickListener(new View.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(View v) {
                        if (dialog1 != null) {
                            dialog1.show();
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    }
                });
                break;
            default:
                break;
        }
        // Only title rows have img_icon, so this sets the group arrow from isIndexClose().
        if (holder != null && holder.img_icon != null) {
            if (obj.isIndexClose()) {
                holder.img_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.attendeelist_group_close));
            } else {
                holder.img_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.attendeelist_group_open));
            }
        }
        if (holder != null && holder.txt_aname != null) {
            // Sets the name for both row types, except media type 2, whose suffixed name was set
            // above.
            if (obj.getMediaType() != 2) {
                holder.txt_aname.setText(obj.getUserName());
            }
        }
        return convertView;
    }

    /**
     * 设置子麦克风状态,全部麦克状态成一致
     *
     * @param rcModelExtendUser 本地用户,包含的麦克风和自己
     * @param isMute            是否是静音
     */
    private void muteAllChildHard(RCModelExtendUser rcModelExtendUser, boolean isMute) {
        // Changes nothing when the group is open, the user is not client type 13, or there is no
        // child list; otherwise every child becomes 2 when muting or 1 when unmuting.
        if (fragment.isGroupIsOpen()) {
            //  群组不处理
        } else {
            if (rcModelExtendUser == null || rcModelExtendUser.getUserClientType() != 13L) {
                return;
            }
            if (rcModelExtendUser.getChildList() == null) {
                //  不包含子列表
                return;
            }
            for (RCModelExtendUser node : rcModelExtendUser.getChildList()) {
                if (isMute) {
                    node.setAudioStatus(2L);
                } else {
                    node.setAudioStatus(1L);
                }
            }
        }

    }

    /**
     * 设置麦克风状态
     *
     * @param img            麦克风图标
     * @param rcModelExtendUser 麦克风对应的用户
     * @param isMute         是否是静音
     */
    private void resetAudioImg(ImageView img, RCModelExtendUser rcModelExtendUser, boolean isMute) {
        // Goes by the current status alone and ignores isMute: 1 becomes 2 with the muted icon, 2
        // becomes 1, 4 becomes 5 with the muted phone, 5 becomes 4; statuses 0, 3 and 6 leave both
        // icon and status unchanged.
        switch ((int) rcModelExtendUser.getAudioStatus()) {
            case 2:
                img.setImageResource(R.mipmap.attendeelist_cell_micro);
                rcModelExtendUser.setAudioStatus(1L);
                break;
            case 1:
                img.setImageResource(R.mipmap.attendeelist_cell_micro_mute);
                rcModelExtendUser.setAudioStatus(2L);
                break;
            case 4:
                img.setImageResource(R.mipmap.attendeelist_cell_phone_mute);
                rcModelExtendUser.setAudioStatus(5L);
                break;
            case 5:
                img.setImageResource(R.mipmap.attendeelist_cell_phone);
                rcModelExtendUser.setAudioStatus(4L);
                break;
            default:
                break;
        }
    }

    /**
     * 设置两个摄像头图标
     *
     * @param rcModelExtendUser 是用户
     * @param cameras        摄像头列表
     * @param camera1        摄像头1图标
     * @param camera2        摄像头2图标
     */
    private void setCameraIcons(RCModelExtendUser rcModelExtendUser, List<RCModelUserCamera> cameras, ImageView camera1, ImageView camera2) {
        // Acts only on exactly two cameras; the first gets number 1 and the second number 2, which
        // choose the numbered icons.
        if (cameras == null || cameras.size() != 2) {
            return;
        }
        setCameraIcon(rcModelExtendUser, cameras.get(0), camera1, 1);
        setCameraIcon(rcModelExtendUser, cameras.get(1), camera2, 2);
    }

    /**
     * 设置摄像头图标
     *
     * @param rcModelExtendUser  用户
     * @param camera  摄像头对象
     * @param imgView 摄像头图标
     * @param cameraNum  摄像头序号
     */
    private void setCameraIcon(final RCModelExtendUser rcModelExtendUser, final RCModelUserCamera camera, final ImageView imgView, final int cameraNum) {
        // A camera with group id 0 is hidden and returns before any listener is set; a null camera
        // passes this check and fails on the next line, so callers must pass a non-null camera.
        if (camera != null && camera.getGroupId() == 0) {
            //  摄像头没有收到，隐藏
            imgView.setVisibility(View.INVISIBLE);
            return;
        }
        if (fragment.hasContainCamera(camera.getGroupId())) {
            //  打开摄像头图标
            switch (cameraNum) {
                case 0:
                    imgView.setImageResource(R.mipmap.attendeelist_cell_camera);

                    break;
                case 1:
                    imgView.setImageResource(R.mipmap.attendeelist_cell_camera1);
                    break;
                case 2:
                    imgView.setImageResource(R.mipmap.attendeelist_cell_camera2);
                    break;
            }
        } else {
            //  close
            switch (cameraNum) {
                case 0:
                    imgView.setImageResource(R.mipmap.attendeelist_cell_camera_close);

                    break;
                case 1:
                    imgView.setImageResource(R.mipmap.attendeelist_cell_camera1_close);
                    break;
                case 2:
                    imgView.setImageResource(R.mipmap.attendeelist_cell_camera2_close);
                    break;
            }
        }
        imgView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Checks the fragment's state again at click time. A close succeeds on true and an
                // open only when the result is 1; on success, iconShow is updated and this method
                // redraws the clicked view, which also installs a fresh listener.
                if (fragment.hasContainCamera(camera.getGroupId())) {
                    //  关闭摄像头
                    if (fragment.closeCamera(rcModelExtendUser, camera.getGroupId())) {
                        camera.setIconShow(false);
                        //  改变按钮的颜色等
                        setCameraIcon(rcModelExtendUser, camera, (ImageView) v, cameraNum);
                    }
                } else {
                    //  打开摄像头
                    int result = fragment.openCamera(rcModelExtendUser, camera.getGroupId(), cameraNum);
                    if (result == 1) {
                        camera.setIconShow(true);
                        //  改变按钮的颜色等
                        setCameraIcon(rcModelExtendUser, camera, (ImageView) v, cameraNum);
                    }
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Caches the row's views on the row view's tag so rebinding skips findViewById; holders for
     * title rows fill only img_icon and txt_aname.
     */
    private static class ViewHolder {
        ImageView img_photo;// 来自于服务器或者本地或者默认图片
        ImageView img_camera1;
        ImageView img_camera2;
        ImageView img_audio;
        TextView lebel_me;//  是否是自己
        TextView lebel_master;//  主持人
        TextView lebel_speaker;//  发言人
        ImageView img_icon;
        TextView txt_aname;
        ImageView img_more;
    }


}
