/*
 * Turns a list of DeviceBean items into rows of a single-choice list. Each row shows the item's
 * title, a check mark when its position equals the selected index, and a divider unless it is the
 * last row. getView inflates the row layout only when no recycled view is given, and caches the
 * child views in a ViewHolder stored as the view's tag. The selected index lives only in this
 * adapter, and setSelectedID does not notify the list, so the caller must trigger a refresh.
 */
package com.cydelix.cbremotecontrollerv2.module.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.common.bean.DeviceBean;

import java.util.List;

public class DeviceAdapter extends ArrayAdapter<DeviceBean> {

    /**
     * A constructor's resource argument replaces this row layout only when it is positive, so
     * passing 0 keeps this default.
     */
    private int mResource = R.layout.language_list_item;
    private Context mContext;
    /**
     * Position of the checked row. It starts at 0, so the first row shows the check mark until
     * another index is set.
     */
    private int mSelectedID;

    public DeviceAdapter(Context context, List<DeviceBean> objects) {
        // ArrayAdapter's own layout inflation is never used because getView inflates mResource
        // itself, so 0 is passed here.
        super(context, 0, objects);
        mContext = context;
    }

    public DeviceAdapter(Context context, List<DeviceBean> objects, int resource) {
        super(context, 0, objects);
        mContext = context;
        if (resource > 0) {
            mResource = resource;
        }
    }

    public int getSelectedID() {
        return mSelectedID;
    }

    public void setSelectedID(int selectedID) {
        mSelectedID = selectedID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ViewHolder holder = null;
        // A null convertView means no row can be reused, so the layout is inflated with parent but
        // not attached, and its children are looked up once.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mResource, parent, false);

            holder.title = convertView.findViewById(R.id.title);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            holder.checkedImageView = convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(holder);
        } else {
            // A reused row carries the holder set at inflation time, which avoids repeated
            // findViewById calls.
            holder = (ViewHolder) convertView.getTag();
        }

        // 设置选中状态
        if (getSelectedID() == position) {
            holder.checkedImageView.setImageResource(R.mipmap.checked);
        } else {
            // Clearing the image matters because a recycled row may still show the check mark from
            // the position it displayed before.
            holder.checkedImageView.setImageResource(0);
        }

        // 设置下划线
        if (position + 1 == getCount()) {
            // With 3 rows, positions 0 and 1 show the divider and position 2 hides it.
            holder.lineBottom.setVisibility(View.GONE);
        } else {
            holder.lineBottom.setVisibility(View.VISIBLE);
        }

        //设置整个item背景
        if (getCount() == 1) {
            // A lone row gets fully rounded corners. Otherwise the first row gets the top-rounded
            // shape and the last row the bottom-rounded one.
            convertView.setBackgroundResource(R.drawable.corner_smooth_bg);
        } else {
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.corner_smooth_up_bg);
            }
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.corner_smooth_down_bg);
            }
        }

        // The title is read straight from the bean's public title field.
        holder.title.setText(getItem(position).title);
        //设置整个item背景
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.corner_smooth_bg);
        } else {
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.corner_smooth_up_bg);
            }
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.corner_smooth_down_bg);
            }
        }
        return convertView;
    }


    class ViewHolder {
        TextView title;
        View lineBottom = null;
        ImageView checkedImageView;
    }
}
