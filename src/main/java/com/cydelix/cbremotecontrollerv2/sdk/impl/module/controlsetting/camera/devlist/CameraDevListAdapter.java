/*
 * Binds a list of camera configurations to list rows, showing each camera's name and a shared or
 * unshared label, with a heading visible only on the first row. The adapter keeps its own list,
 * which upData replaces wholesale before telling the list view to redraw, and getView reuses
 * recycled rows through a holder stored in each row's tag.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlsetting.camera.devlist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.common.bean.ptz.RCModelCameraConfig;

import java.util.ArrayList;
import java.util.List;

public class CameraDevListAdapter extends BaseAdapter {
    /**
     * Owned by the adapter: upData copies entries into it, so changes to the caller's list show up
     * only after the next upData call.
     */
    private ArrayList<RCModelCameraConfig> cameraConfig = new ArrayList<>();

    @Override
    public int getCount() {
        return cameraConfig == null ? 0 : cameraConfig.size();
    }

    @Override
    public Object getItem(int i) {
        return cameraConfig.get(i);
    }

    @Override
    public long getItemId(int i) {
        return i;
    }

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        MyViewHolder holder;
        // A null view means there is no recycled row, so the layout is inflated and its three text
        // views are cached in a holder. A recycled row gets its holder back from the tag.
        if (view == null) {
            holder = new MyViewHolder();
            view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.setting_cameralist_lv_item, null);
            holder.cameraName = view.findViewById(R.id.setting_cameralist_cameraName);
            holder.title = view.findViewById(R.id.setting_cameralist_itme_title);
            holder.sharedState = view.findViewById(R.id.setting_cameralist_cameraShare);
            view.setTag(holder);
        } else {
            holder = (MyViewHolder) view.getTag();
        }
        String name = cameraConfig.get(i).getCameraName();
        int state = cameraConfig.get(i).isCameraShareStatus() ? R.string.setting_cameraDev_item_Share : R.string.setting_cameraDev_item_UnShare;
        holder.cameraName.setText(name);
        holder.sharedState.setText(state);
        // The title must be hidden explicitly on every other position, because a recycled row that
        // once showed position 0 would otherwise keep its heading.
        if (i == 0) {
            holder.title.setVisibility(View.VISIBLE);
        } else {
            holder.title.setVisibility(View.GONE);
        }
        return view;
    }

    public void upData(List<RCModelCameraConfig> data) {
        // A null list empties the adapter just as an empty list does, so getCount then returns 0.
        if (data != null) {
            this.cameraConfig.clear();
            this.cameraConfig.addAll(data);
        } else {
            this.cameraConfig.clear();
        }
        notifyDataSetChanged();
    }

    class MyViewHolder {
        private TextView cameraName, sharedState, title;
    }
}
