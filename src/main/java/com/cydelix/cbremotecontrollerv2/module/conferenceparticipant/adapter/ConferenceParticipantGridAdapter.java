/*
 * Feeds a grid of conference participants from a shared list, one cell per RCModelExtendUser, and
 * adds, reorders or removes entries in that list before asking the grid to redraw. Each cell is
 * built in getView from the participant's photo, or from a share picture when the media type is a
 * share type. The pin and scale icons come from the owning fragment's lock and top state for the
 * participant's group id. Tapping the scale icon passes the group id and top flag back to the
 * fragment, unless a synced conference blocks the current user. Removal takes two calls: setRemove
 * records a position, then remove deletes it.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.library.view.ToastUtils;

import java.util.List;

public class ConferenceParticipantGridAdapter extends BaseAdapter {
	private static final String TAG = "DragAdapter";
	public boolean isItemShow = false;
    public boolean isChanged = false;
    public Context context;
    public List<RCModelExtendUser> channelList;  // 数据集合
    public int holdPosition;
    private ConferenceParticipantFragment fragment ;
    public ConferenceParticipantGridAdapter(ConferenceParticipantFragment fragment, List<RCModelExtendUser> channelList) {
        this.context = fragment.getContext();
        this.fragment = fragment;
        this.channelList = channelList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no views at all.
        return channelList == null ? 0 : channelList.size();
    }

    @Override
    public RCModelExtendUser getItem(int position) {
        // Returns null only for a null or empty list; for any other list, an out-of-range position
        // throws from List.get.
        if(channelList!=null&&channelList.size()!=0) {
            return channelList.get(position);
        }
		return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** 添加一个元素 */
    public void addItem(RCModelExtendUser user) {
        channelList.add(user);
        notifyDataSetChanged();
    }

    /** 拖动变更顺序 */
    public void exchange(int startPostion, int endPosition) {
        // Moves one item rather than swapping two. With [A,B,C,D], exchange(1,3) inserts B at
        // index 4 to give [A,B,C,D,B], then removes index 1 to give [A,C,D,B]. exchange(3,1)
        // inserts D at index 1 to give [A,D,B,C,D], then removes index 4 to give [A,D,B,C].
        holdPosition = endPosition;
        RCModelExtendUser startItem = getItem(startPostion);
        Log.d(TAG, "startPostion=" + startPostion + ";endPosition=" + endPosition);
        if (startPostion < endPosition) {
            channelList.add(endPosition + 1, startItem);
            channelList.remove(startPostion);
        } else {
            channelList.add(endPosition, startItem);
            channelList.remove(startPostion + 1);
        }
        isChanged = true;
        notifyDataSetChanged();
    }
    
    /** 设置列表 */
    public void setListDate(List<RCModelExtendUser> list) {
        // Only swaps the reference and does not call notifyDataSetChanged, so the caller must
        // trigger the redraw.
        channelList = list;
    }

    /** 要删除的position */
    public int remove_position = -1; 
    
    /** 设置删除的position */
	public void setRemove(int position){
		remove_position = position;
		notifyDataSetChanged();
	}
	/** 删除操作*/
	public void remove() {
		// setRemove must have recorded a position first; with remove_position still -1,
		// List.remove throws. The reset to -1 means each recorded position is consumed once.
		channelList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}
	/** 显示放下的ITEM*/
	boolean isVisible = true;
	
	/** 设置GridView的ITEM是否可见 */
	public void setVisible(boolean visible){
		isVisible = visible;
	}
	/** 指定哪个Item不显示 */
    public void setShowDropItem(boolean show){
    	isItemShow =show;
    }
    
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        
        // A new cell is inflated on every call and convertView is replaced, so no state carries
        // over from a recycled cell.
        convertView = LayoutInflater.from(context).
                                        inflate(R.layout.adapter_conference_participant_grid, null);
        
        RCModelExtendUser channel = getItem(position);
        RemoteControllerApplication.getInstance().getCurrentUserFromList();
        
        TextView name = (TextView) convertView.findViewById(R.id.conference_participant_grid_name_text);


        LinearLayout main_layout = (LinearLayout) convertView.findViewById(R.id.main_layout);
        ImageView pin_img = (ImageView) convertView.findViewById(R.id.pin_img);
        ImageView photo = (ImageView) convertView.findViewById(R.id.grid_main_img);
        // Without an icon path, the participant's default photo resource is drawn instead of its
        // bitmap.
        if(channel.getIconImagePath()==null){
        	photo.setImageDrawable(context.getResources().
                    getDrawable(channel.getDefaultPhoto()));
        }else{
            photo.setImageBitmap(channel.getBitmap());
        }
        
        if (fragment.checkLock(channel.getGroupId())) {
        	pin_img.setVisibility(View.VISIBLE);
        }else{
        	pin_img.setVisibility(View.GONE);
        }
        name.setText(channel.getUserName());
        
        // For media type 2 the desktop suffix is appended to the name; the contains check stops it
        // from being added a second time.
        if(CMediaType.isShareType(channel.getMediaType())){
        	if(channel.getMediaType()==2){
        		photo.setImageResource(R.mipmap.desktop_av);
        		if(!name.getText().toString().contains(context.getString(R.string.conference_participant_s_share_desktop))){
					name.setText(channel.getUserName()+context.getString(R.string.conference_participant_s_share_desktop));
        		}
        	}else if(channel.getMediaType()==3) {
            	photo.setImageResource(R.mipmap.doc_av);
            }else if(channel.getMediaType()==4) {
                photo.setImageResource(R.mipmap.whiteboard_av);
            }else if(channel.getMediaType()==5) {
                photo.setImageResource(R.mipmap.media_av);
            }
        }
        
        ImageView scale_img = (ImageView) convertView.findViewById(R.id.scale_img);
        // A top value of exactly 1 shows the magnified icon; any other value shows the magnify
        // icon.
        if (fragment.getIsTopByGroupId(channel.getGroupId()) == 1) {
        	scale_img.setImageResource(R.mipmap.magnified);
        }else {
        	scale_img.setImageResource(R.mipmap.magnify);
		}
        
        scale_img.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The check applies only when a current conference exists and is synced; there, a
				// user who is neither master nor speaker gets a toast and scaleOne is not called.
				if (RemoteControllerApplication.getInstance().getCurrentConfInfo()!=null) {
					if (RemoteControllerApplication.getInstance().getCurrentConfInfo().isSync()) {
						if (!CUserRole.isMaster(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole()) 
								&&!CUserRole.isSpeaker(RemoteControllerApplication.getInstance().getCurrentUserFromList().getUserRole())) {
							ToastUtils.showToast(context,R.string.conference_participant_tip_open_sync);
							return;
						}
					}
				}
				fragment.scaleOne(channel.getGroupId(),channel.getIsTop());
			}
		});
        
        return convertView;
    }

    public boolean isVisible() {
        return isVisible;
    }
}
