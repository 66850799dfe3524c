/*
 * Feeds a sectioned participant list with two row kinds: index rows that act as group headers and
 * normal rows for participants, chosen per position by isIndex. Normal rows show a photo or share
 * picture, a "me" label, master and speaker labels, up to two camera icons, an audio icon and an
 * optional more button. Camera and audio taps call the fragment's open/close and mute commands.
 * When the fragment reports success, the participant's or camera's local state and its icon are
 * updated in place without a full refresh. Views are inflated fresh on each getView call. A
 * ViewHolder is filled and attached to the view as its tag.
 */
package com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.cbremotecontrollerv2.module.conferenceparticipant.view.ParticipantListDialog;
import com.cydelix.cbremotecontrollerv2.utils.AudioUtils;
import com.cydelix.common.bean.CUserRole;
import com.cydelix.common.bean.ptz.CMediaType;
import com.cydelix.common.bean.user.RCModelExtendUser;
import com.cydelix.common.bean.user.RCModelUserCamera;

import java.util.List;

public class ConferenceParticipantListAdapter extends BaseAdapter {
    private static final String TAG = "DragAdapter";
    public Context context;
    public boolean isItemShow = false;
    public boolean isChanged = false;
    public List<RCModelExtendUser> dataList;  // 数据集合
    public int holdPosition;
    private ConferenceParticipantFragment fragment ;
    private static final int TYPE_INDEX = 0;
    private static final int TYPE_NORMAL = 1;

    public ConferenceParticipantListAdapter(ConferenceParticipantFragment fragment, List<RCModelExtendUser> dataList) {
        this.fragment = fragment;
        this.context = fragment.getContext();
        this.dataList = dataList;
    }

    /**
     * Unlike the grid adapter's list setter, this one notifies the list right away, so the new
     * data is drawn at once.
     */
    public void setDataList(List<RCModelExtendUser> dataList) {
        this.dataList = dataList;
        notifyDataSetChanged();
    }
    
    public List<RCModelExtendUser> getDataList(){return dataList; }

    @Override
    public int getCount() {
        return dataList == null ? 0 : dataList.size();
    }

    @Override
    public RCModelExtendUser getItem(int position) {
        // Returns null only for a null or empty list; getView dereferences the result, so it is
        // only called with positions below getCount.
        if(dataList!=null&&dataList.size()!=0) {
            return dataList.get(position);
        }
        return null;
    }

    /**
     * 获取数据类型数，Android会根据类型数来回收View
     */
    @Override
    public int getViewTypeCount() {
        // Must match the two TYPE_ constants returned by getItemViewType, so that the list
        // recycles header and participant rows separately.
        return 2;
    }

    /**
     * 获取View的类型
     */
    @Override
    public int getItemViewType(int position) {
        if (dataList.get(position).isIndex()) {
            return TYPE_INDEX;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * 添加一个元素
     */
    public void addItem(RCModelExtendUser participant) {
        dataList.add(participant);
        notifyDataSetChanged();
    }


    /** 要删除的position */
    public int remove_position = -1;
    
    /** 设置删除的position**/
	public void setRemove(int position){
		remove_position = position;
		notifyDataSetChanged();
	}
	/** 删除操作*/
	public void remove() {
		// Needs an earlier setRemove; while remove_position is -1, List.remove throws. Resetting
		// it afterwards stops the same position from being removed twice.
		dataList.remove(remove_position);
		remove_position = -1;
		notifyDataSetChanged();
	}
	/** 显示放下的ITEM */
	boolean isVisible = true;
	/** 设置GridView的ITEM是否可见*/
	public void setVisible(boolean visible){
		isVisible = visible;
	}
	
	/** 指定哪个Item不显示*/ 
    public void setShowDropItem(boolean show){
    	isItemShow =show;
    }
    
    
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
    	final RCModelExtendUser participant = getItem(position);
        View view = null;
        // A fresh holder is made per call. Header rows fill only img_icon and txt_aname, and the
        // shared code after the switch relies on the fields it skips staying null.
        final ViewHolder finalHolder = new ViewHolder();
        switch (getItemViewType(position)){
            case TYPE_INDEX:
            		view = LayoutInflater.from(context).inflate(R.layout.adapter_conference_participant_group_title, null);
                    // A hidden header is still counted and inflated; only its visibility is set to
                    // GONE.
                    if (participant.isHide()) {
                        view.setVisibility(View.GONE);
                    }
                    finalHolder.img_icon = (ImageView) view.findViewById(R.id.group_arrow);
                    finalHolder.txt_aname = (TextView) view.findViewById(R.id.conference_participant_list_name_text);
                    break;
            case TYPE_NORMAL:
		            view = LayoutInflater.from(context).
		                                            inflate(R.layout.adapter_conference_participant_list, null);
		            finalHolder.img_photo = (ImageView) view.findViewById(R.id.img_photo);
		            finalHolder.txt_aname = (TextView) view.findViewById(R.id.conference_participant_list_name_text);
		            finalHolder.lebel_me = (TextView) view.findViewById(R.id.lebel_me);
		            finalHolder.lebel_master = (TextView) view.findViewById(R.id.lebel_master);
		            finalHolder.lebel_speaker = (TextView) view.findViewById(R.id.lebel_speaker);
		            finalHolder.img_camera1 = (ImageView) view.findViewById(R.id.img_camera1);
		            finalHolder.img_camera2 = (ImageView) view.findViewById(R.id.img_camera2);
		            finalHolder.img_audio = (ImageView) view.findViewById(R.id.img_audio);
		            finalHolder.img_more = (ImageView) view.findViewById(R.id.img_more);
		            if(participant.getIconImagePath()==null){
			            finalHolder.img_photo.setImageDrawable(context.getResources().getDrawable(participant.getDefaultPhoto()));
			        }else{
			            finalHolder.img_photo.setImageBitmap(participant.getBitmap());
			        }
		            // Share rows take a share picture instead of the photo. For media type 2 the
		            // desktop suffix is appended to the name, and the contains check keeps it from
		            // doubling.
		            if(CMediaType.isShareType(participant.getMediaType())){
		            	if(participant.getMediaType()==2){
				    		finalHolder.img_photo.setImageResource(R.mipmap.desktop_av);
				            finalHolder.txt_aname.setText(participant.getUserName());
				    		if(!finalHolder.txt_aname.getText().toString().contains(context.getString(R.string.conference_participant_s_share_desktop))){
								finalHolder.txt_aname.setText(participant.getUserName()+context.getString(R.string.conference_participant_s_share_desktop));
				    		}
				    	}else if(participant.getMediaType()==3) {
				    		finalHolder.img_photo.setImageResource(R.mipmap.doc_av);
				            finalHolder.txt_aname.setText(participant.getUserName());
				        }else if(participant.getMediaType()==4) {
				        	finalHolder.img_photo.setImageResource(R.mipmap.whiteboard_av);
				            finalHolder.txt_aname.setText(participant.getUserName());
				        }else if(participant.getMediaType()==5) {
                            finalHolder.img_photo.setImageResource(R.mipmap.media_av);
                            finalHolder.txt_aname.setText(participant.getUserName());
                        }
	        	    	// This break leaves the TYPE_NORMAL case, so share rows skip the role
	        	    	// labels, cameras, more button and audio icon entirely.
	        	    	break;
	        	    }           
		            
		            final RCModelExtendUser currentUser = RemoteControllerApplication.getInstance().getCurrentUserFromList();
		            // A null dialog means the participant gets no more button. The resource id
		            // stored as the tag is what later enables the click listener.
		            final ParticipantListDialog dialog = ParticipantListDialog.getRoleDialogShow(fragment, participant);
		            if (dialog!=null) {
		            	finalHolder.img_more.setImageResource(R.mipmap.attendeelist_cell_more);
		            	finalHolder.img_more.setTag(R.mipmap.attendeelist_cell_more);
					}
		            
		            
		            if(currentUser!=null)
		            CUserRole.isMaster(currentUser.getUserRole());
		            
		            if(currentUser!=null)
		            	CUserRole.isSpeaker(currentUser.getUserRole());
		            
		            //设置自己的身份给与对应显示
		            if(currentUser!=null&&currentUser.getUserId()==participant.getUserId()) {
		                finalHolder.lebel_me.setVisibility(View.VISIBLE);
		            }
		            
		            if(CUserRole.isMaster(participant.getUserRole())) {
		                finalHolder.lebel_master.setVisibility(View.VISIBLE);
		            }
		            
		            if(CUserRole.isSpeaker(participant.getUserRole())) {
		                finalHolder.lebel_speaker.setVisibility(View.VISIBLE);
		            }
		            
		            //根据摄像头数量进行对应处理
		            List<RCModelUserCamera> cameraList = participant.getCameraList();
		            if(cameraList!=null) {
		                if(cameraList.size()==1) {
		                	setCameraIcon(participant,cameraList.get(0), finalHolder.img_camera2,0);
		                }else if(cameraList.size()==2) {
		                	if(cameraList.get(0).getIndex()==0){
		                		//主流辅流的排列有两种可能性，所以需要进行分别处理
		                		setCameraIcon(participant,cameraList.get(0), finalHolder.img_camera1,cameraList.get(0).getIndex()+1);
		                		setCameraIcon(participant,cameraList.get(1), finalHolder.img_camera2,cameraList.get(1).getIndex()+1);
		                	}else{
		                		setCameraIcon(participant,cameraList.get(0), finalHolder.img_camera2,cameraList.get(0).getIndex()+1);
		                		setCameraIcon(participant,cameraList.get(1), finalHolder.img_camera1,cameraList.get(1).getIndex()+1);
		                	}
		                	// Records the group id of the other camera stream. For example, with
		                	// participant group 7 and camera groups 7 and 9, the double group id
		                	// becomes 9; if the first camera's group is not 7, the first camera's
		                	// group is used.
		                	if(participant.getGroupId() == cameraList.get(0).getGroupId()) {
		                		participant.setDoubleGroupId(cameraList.get(1).getGroupId());
		                	}else {
		                		participant.setDoubleGroupId(cameraList.get(0).getGroupId());
		                	}
		                }
		            }
		            
		            //更多按钮点击时弹出角色对话框
		            if(finalHolder.img_more!=null&&finalHolder.img_more.getTag()!=null) {
                        // The tag is only set when a dialog exists, so this listener is bound only
                        // for rows whose more icon was set.
                        if ((int)finalHolder.img_more.getTag() == R.mipmap.attendeelist_cell_more) {
		                    finalHolder.img_more.setOnClickListener(new View.OnClickListener() {
		                        @Override
		                        public void onClick(View v) {
		                        	if(dialog!=null){
	                        			dialog.show();
		                        	}
		                        }
		                    });
		                }
                    }
		            
		            //对应静音状态有不同处理办法
		            switch ((int)participant.getAudioStatus()) {
		                case 0:
		                    finalHolder.img_audio.setEnabled(false);
		                    break;
		                case 1:
		                    finalHolder.img_audio.setImageResource(R.mipmap.attendeelist_cell_micro);
		                    break;
		                case 2:
		                case 3:
		                    finalHolder.img_audio.setImageResource(R.mipmap.attendeelist_cell_micro_mute);
		                    break;
		                case 4:
		                    finalHolder.img_audio.setImageResource(R.mipmap.attendeelist_cell_phone);
		                    break;
		                case 5:
		                case 6:
		                    finalHolder.img_audio.setImageResource(R.mipmap.attendeelist_cell_phone_mute);
		                    break;
		            }
		            
		            finalHolder.img_audio.setOnClickListener(new View.OnClickListener() {
		                @Override
		                public void onClick(View v) {
		                    // A muted participant is unmuted and any other is muted, each only if
		                    // AudioUtils allows it. The icon and stored status change only when
		                    // the fragment reports that the command was sent.
		                    if(RCModelExtendUser.AudioStatus.isAudioMute(participant.getAudioStatus())){
		                        if(!AudioUtils.canCancelMute(context,currentUser,participant)) {
		                            return;
		                        }
		                        boolean result = fragment.sendUnMuteAudioCommand(participant.getUserId());
		                        if(result)
		                        resetAudioImg(finalHolder.img_audio, participant,false);
		                    }else{
		                        if(!AudioUtils.canMute(context,currentUser,participant)){
		                            return;
		                        }
		                        boolean result = fragment.sendMuteAudioCommand(participant.getUserId());
		                        if(result)
		                        resetAudioImg(finalHolder.img_audio, participant,true);
		                    }

		                }
		            });
		            break;
		        }
        
        // The view's tag holds the holder; since every call builds a new holder, convertView's tag
        // is never read back.
        view.setTag(finalHolder);
        // Only header rows have img_icon, so this sets the group arrow to closed or open from
        // isIndexClose.
        if (finalHolder!=null&&finalHolder.img_icon != null) {
        	if (participant.isIndexClose()) {
        		finalHolder.img_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.attendeelist_group_close));
			}else {
				finalHolder.img_icon.setImageDrawable(context.getResources().getDrawable(R.mipmap.attendeelist_group_open));
			}
		}
        
        if (finalHolder!=null&&finalHolder.txt_aname != null) {
        	// The name is reset for every row kind except media type 2, so the desktop-share
        	// suffix added earlier is not overwritten.
        	if (participant.getMediaType()!=2) {
        		finalHolder.txt_aname.setText(participant.getUserName());
        	}
        	
		}

        
        return view;
    }
    
    /**
     * 重设声音对应ICON
     */
    private void resetAudioImg(ImageView imgView, RCModelExtendUser participant,boolean isMute){
        // Flips 1 and 2 (microphone) and 4 and 5 (phone), storing the new status so the next tap
        // goes the other way. For statuses 3 and 6, and any other value, both the icon and the
        // status stay unchanged.
        switch ((int)participant.getAudioStatus()){
            case 1:
                imgView.setImageResource(R.mipmap.attendeelist_cell_micro_mute);
                participant.setAudioStatus(2L);
                break;
            case 2:
                imgView.setImageResource(R.mipmap.attendeelist_cell_micro);
                participant.setAudioStatus(1L);
                break;
            case 4:
                imgView.setImageResource(R.mipmap.attendeelist_cell_phone_mute);
                participant.setAudioStatus(5L);
                break;
            case 5:
                imgView.setImageResource(R.mipmap.attendeelist_cell_phone);
                participant.setAudioStatus(4L);
                break;
        }
    }
    
    /**
     * 根据不同类型摄像头设置标识显示
     */
    private void setCameraIcon(final RCModelExtendUser participant,final RCModelUserCamera camera ,final ImageView imgView, final int index) {
    	// A camera with group id 0 returns early, leaving the layout's image and no click
    	// listener.
    	if (camera != null&&camera.getGroupId() == 0) {
			return;
		}
    	// Whether the fragment holds this group id picks the open or the closed icon set. Index 0
    	// is the single-camera icon, 1 and 2 are the numbered icons, and other values keep the
    	// current image.
    	if (fragment.hasContainCamera(camera.getGroupId())) {
	    	switch (index) {
			case 0:
	    		imgView.setImageResource(R.mipmap.attendeelist_cell_camera);
				break;
				
			case 1:
	    		imgView.setImageResource(R.mipmap.attendeelist_cell_camera1);
				break;
				
			case 2:
	    		imgView.setImageResource(R.mipmap.attendeelist_cell_camera2);
				break;
			default:
				break;
			}
    	}else {
	    	switch (index) {
			case 0:
	    		imgView.setImageResource(R.mipmap.attendeelist_cell_camera_close);
				break;
				
			case 1:
	    		imgView.setImageResource(R.mipmap.attendeelist_cell_camera1_close);
				break;
				
			case 2:
	    		imgView.setImageResource(R.mipmap.attendeelist_cell_camera2_close);
				break;
			default:
				break;
			}
    	}
			// The tap re-checks the fragment's state rather than the icon, closing a held camera
			// or opening one that is not held. Opening counts as done only when the result is 1.
			// On success the recursive call redraws the icon and attaches a new listener.
			imgView.setOnClickListener(new View.OnClickListener() {
			    @Override
			    public void onClick(View v) {
				    boolean isSendSuccess = false;
				    int result = -10;
				    if (fragment.hasContainCamera(camera.getGroupId())) {
					    isSendSuccess = fragment.closeCamera(participant,camera.getGroupId());
					    if (isSendSuccess) {
						    camera.setIconShow(false);
						    setCameraIcon(participant, camera, (ImageView) v, index);
					    }
				    } else {
					    result = fragment.openCamera(participant, camera.getGroupId(), index);
					    if (result == 1) {
						    camera.setIconShow(true);
						    setCameraIcon(participant, camera, (ImageView) v, index);
					    }
				    }
			    }
			});
    }


    /**
     * view holder
     */
    private class ViewHolder {
        ImageView img_icon;
        TextView txt_aname;
        ImageView img_photo;
        TextView lebel_me;
        TextView lebel_master;
        TextView lebel_speaker;
        ImageView img_camera1;
        ImageView img_camera2;
        ImageView img_audio;
        ImageView img_more;
    }


}
