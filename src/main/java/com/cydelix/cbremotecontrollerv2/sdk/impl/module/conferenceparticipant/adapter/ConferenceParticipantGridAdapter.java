/*
 * Backs a grid of conference participants with a list of RCModelExtendUser, building tiles that
 * show an avatar or share image, a name, a lock pin and a scale button. The list is supplied
 * through setList or setListDate, reordered by exchange while dragging, and trimmed by setRemove
 * and then remove, which deletes the index that setRemove stored. getView asks the owning fragment
 * for each group id's lock and top state. A click on the scale button calls the fragment's
 * scaleOne unless the current conference is in sync mode and the current user is neither master
 * nor speaker.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.utils.LoadNetImage;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.library.view.ToastUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 与会人员界面的grid布局
 */

public class ConferenceParticipantGridAdapter extends BaseAdapter {

    /**
     * setList and setListDate keep the caller's list itself, so addItem, exchange, remove and
     * clearList change that same list.
     */
    public List<RCModelExtendUser> channelList;
    public Context context;
    public boolean isItemShow = false;
    /**
     * Set by exchange to the index of the most recent drop.
     */
    public int holdPosition;
    public boolean isChanged = false;
    boolean isVisible = true;
    /**
     * -1 means no removal is pending; setRemove sets it and remove resets it after deleting.
     */
    public int remove_position = -1;
    private ConferenceParticipantFragment fragment;
    private static final String TAG = "DragAdapter";

    public ConferenceParticipantGridAdapter(ConferenceParticipantFragment fragment) {
        this.context = fragment.getContext();
        this.fragment = fragment;
    }

    public void setList(List<RCModelExtendUser> channelList) {
        this.channelList = channelList;
        notifyDataSetChanged();
    }

    public void clearList() {
        channelList.clear();
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list reports zero items, so the grid binds no tiles before a list is set.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public RCModelExtendUser getItem(int position) {
        // An empty or null list yields null; otherwise the position must be a valid index.
        if (channelList == null || channelList.size() == 0) {
            return null;
        }
        return channelList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 添加
     *
     * @param item
     */
    public void addItem(RCModelExtendUser item) {
        channelList.add(item);
        notifyDataSetChanged();
    }

    /**
     * 拖拽效果的交换
     *
     * @param dragPostion
     * @param dropPostion
     */
    public void exchange(int dragPostion, int dropPostion) {
        holdPosition = dropPostion;
        RCModelExtendUser dragItem = getItem(dragPostion);
        Log.d(TAG, "startPostion=" + dragPostion + ";endPosition=" + dropPostion);
        // Insert first and then delete the old entry. For [A,B,C,D] with drag 0 and drop 2, adding
        // at 3 gives [A,B,C,A,D] and removing 0 gives [B,C,A,D]. With drag 3 and drop 1, adding at
        // 1 shifts the original to 4, so index 4 is removed, giving [A,D,B,C].
        if (dragPostion < dropPostion) {
            channelList.add(dropPostion + 1, dragItem);
            channelList.remove(dragPostion);
        } else {
            channelList.add(dropPostion, dragItem);
            channelList.remove(dragPostion + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }

    /**
     * 被滑动到删除位置
     */
    public void setRemove(int position) {
        remove_position = position;
        notifyDataSetChanged();
    }

    /**
     * 删除操作
     */
    public void remove() {
        channelList.remove(remove_position);
        remove_position = -1;
        notifyDataSetChanged();
    }

    /**
     * 控制item的显示与隐藏
     */
    public void setShowDropItem(boolean showItem) {
        this.isItemShow = showItem;
    }

    /**
     * Unlike setList, this swaps the list without notifyDataSetChanged, so the grid keeps its
     * current tiles until another refresh.
     */
    public void setListDate(List<RCModelExtendUser> list) {
        channelList = list;
    }

    public boolean isVisible() {
        return isVisible;
    }

    public void setVisible(boolean visible) {
        isVisible = visible;
    }

    private static class ViewHolder {
        TextView item_text;
        LinearLayout mainLayout;
        ImageView pinImg;
        ImageView mainImg;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // The fresh holder is filled only when a view is inflated; a recycled view supplies its
        // own holder through its tag.
        ViewHolder holder = new ViewHolder();
        if (convertView != null) {
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = LayoutInflater.from(context).inflate(R.layout.adapter_conference_participant_grid, null);
            holder.item_text = (TextView) convertView.findViewById(R.id.conference_participant_grid_name_text);
            holder.mainLayout = (LinearLayout) convertView.findViewById(R.id.adapter_drag_layout);
            holder.pinImg = (ImageView) convertView.findViewById(R.id.pin_img);
            holder.mainImg = (ImageView) convertView.findViewById(R.id.grid_main_img);
            convertView.setTag(holder);
        }
        final RCModelExtendUser channel = getItem(position);

        // A recycled view may arrive in any visibility state, so it is made visible again.
        convertView.setVisibility(View.VISIBLE);
        fragment.getCurrentUser();
        //头像
        if (null == channel.getIconImagePath()) {
            // With no icon path, a positive default-photo resource id is drawn, and a failure to
            // load it is ignored.
            if (channel.getDefaultPhoto() > 0) {
                try {
                    holder.mainImg.setImageDrawable(context.getResources().getDrawable(channel.getDefaultPhoto()));
                } catch (Exception e) {
                }
            }
        }else {
            // A bitmap already held by the participant is shown directly; otherwise LoadNetImage
            // fetches the image from its path into the view.
            if (channel.getBitmap() == null) {
                //告诉他图片地址去异步获取
                LoadNetImage.loadImg(context, channel.getIconImagePath(), holder.mainImg);
            } else {
                //已下载好的图片
                holder.mainImg.setImageBitmap(channel.getBitmap());
            }
        }

        // The pin appears only for groups the fragment reports as locked.
        if (fragment.checkLock(channel.getGroupId())) {
            holder.pinImg.setVisibility(View.VISIBLE);
        } else {
            holder.pinImg.setVisibility(View.GONE);
        }
        holder.item_text.setText(channel.getUserName());
        //设置共享图片
        if (CMediaType.isShareType(channel.getMediaType())) {
            //桌面共享
            if (channel.getMediaType() == 2) {
                // Media type 2 replaces the avatar set above and appends the desktop-share suffix
                // to the name, unless the text already contains it.
                holder.mainImg.setImageResource(R.mipmap.desktop_av);
                if (!holder.item_text.getText().toString().contains(context.getString(R.string.conference_participant_s_share_desktop))) {
                    holder.item_text.setText(channel.getUserName() + context.getString(R.string.conference_participant_s_share_desktop));
                }
                //文档共享
            } else if (channel.getMediaType() == 3) {
                // Types 3 to 5 swap only the image and leave the name unchanged; any other share
                // type keeps the avatar.
                holder.mainImg.setImageResource(R.mipmap.doc_av);
                //白板共享
            } else if (channel.getMediaType() == 4) {
                holder.mainImg.setImageResource(R.mipmap.whiteboard_av);
                //多媒体共享
            } else if (channel.getMediaType() == 5) {
                holder.mainImg.setImageResource(R.mipmap.media_av);
            }
        }
        // The scale button is not held in the ViewHolder, so it is looked up again on every bind.
        ImageView scaleImg = (ImageView) convertView.findViewById(R.id.scale_img);
        // A top value of exactly 1 shows the magnified icon; any other value shows the plain one.
        if (fragment.getIsTopByGroupId(channel.getGroupId()) == 1) {
            scaleImg.setImageResource(R.mipmap.magnified);
        } else {
            scaleImg.setImageResource(R.mipmap.magnify);
        }
        // In speech or screen mode, during meeting entry or pre-setting, the scale button is
        // hidden. Otherwise it is shown, so a recycled view does not keep it hidden.
        if (QSRemoteController.getInstance().getIsSpeechOrScreenMode() &&
                (QSRemoteController.getInstance().getIsMeetingEnter() || QSRemoteController.getInstance().getIsMeetingPreSetting())) {
            scaleImg.setVisibility(View.GONE);
        } else {
            scaleImg.setVisibility(View.VISIBLE);
        }

        // A new listener is set on each bind, so it captures the participant now at this position
        // rather than one from an earlier use of the view.
        scaleImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The click is refused only when conference info exists, sync is on and the user
                // is neither master nor speaker. In that case a tip is shown and scaleOne is
                // skipped.
                if (QSRemoteController.getInstance().getCurrentConfInfo() != null
                        && QSRemoteController.getInstance().getCurrentConfInfo().isSync()) {
                    if (
                            !CUserRole.isMaster(fragment.getCurrentUser().getUserRole()) &&
                                    !CUserRole.isSpeaker(fragment.getCurrentUser().getUserRole())) {
                        ToastUtils.showToast(context, R.string.conference_participant_tip_open_sync);
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                }
                // Passes the participant's own isTop value, not the fragment's per-group value
                // used to choose the icon.
                fragment.scaleOne(channel.getGroupId(), channel.getIsTop());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }

}
