/*
 * Feeds a ListView with one row per camera config, showing the camera name and a shared or
 * unshared label. The owner pushes new data through upData, which replaces the adapter's own list
 * and asks the list to redraw. getView reuses row views through a holder kept in each view's tag,
 * and shows the header title only on the first row.
 */
package com.cydelix.cbremotecontrollerv2.module.controlsetting.camera.devlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;

import java.util.ArrayList;
import java.util.List;

public class CameraDevListAdapter extends BaseAdapter {
    /**
     * The adapter owns this list: upData copies the elements into it, and the caller's list object
     * itself is not kept.
     */
    private ArrayList<RCModelCameraConfig> cameraConfig = new ArrayList<>();

    @Override
    public int getCount() {
        return cameraConfig == null ? 0 : cameraConfig.size();
    }

    @Override
    public Object getItem(int position) {
        return cameraConfig.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row position is used as the id, so ids are not stable across upData calls.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MyViewHolder mHold;
        // The row is inflated and its children looked up once per new view. Recycled views get
        // their holder back from the tag.
        if (convertView==null){
            mHold = new MyViewHolder();
            convertView = LayoutInflater.from(parent.getContext()).inflate(
                    R.layout.setting_cameralist_lv_item, null);
            mHold.cameraName = convertView.findViewById(R.id.setting_cameralist_cameraName);
            mHold.title = convertView.findViewById(R.id.setting_cameralist_itme_title);
            mHold.sharedState = convertView.findViewById(R.id.setting_cameralist_cameraShare);
            convertView.setTag(mHold);
        }else {
            mHold = (MyViewHolder) convertView.getTag();
        }

        String itemName = cameraConfig.get(position).getCameraName();
        boolean state = cameraConfig.get(position).isCameraShareStatus();
        // Picks the label resource. It defaults to the shared text and switches to the unshared
        // text when the config's share status is false.
        int ownerState = R.string.setting_cameraDev_item_Share;
        if (!state) {
            ownerState = R.string.setting_cameraDev_item_UnShare;
        }
        mHold.cameraName.setText(itemName);
        mHold.sharedState.setText(ownerState);
        // The title must be set to GONE explicitly, because a recycled view that last showed row 0
        // would otherwise keep its title visible.
        if (position == 0){
            mHold.title.setVisibility(View.VISIBLE);
        }else {
            mHold.title.setVisibility(View.GONE);
        }
        return convertView;
    }

    class MyViewHolder{
        private TextView cameraName, title, sharedState;
    }

    /**
     * A null argument just empties the list. Either way notifyDataSetChanged makes the ListView
     * ask getCount again and rebind its rows.
     */
    public void upData(List<RCModelCameraConfig> data) {
        if (data == null) {
            cameraConfig.clear();
        }else {
            cameraConfig.clear();
            cameraConfig.addAll(data);
        }
        notifyDataSetChanged();
    }
}
