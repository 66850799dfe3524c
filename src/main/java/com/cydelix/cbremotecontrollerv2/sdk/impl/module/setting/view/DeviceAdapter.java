/*
 * Renders a list of USB audio devices as rows that show the device card name, a check mark on the
 * selected row and a bottom divider. Rounded top and bottom backgrounds make the rows read as one
 * card. Callers set the selected position with setSelectedID, and getView reads it each time a row
 * is drawn. Row views are recycled through a ViewHolder stored in the view tag.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view;

import android.content.Context;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.xqd.sdk.audio.UsbAudioDevice;

import java.util.List;

public class DeviceAdapter extends ArrayAdapter<UsbAudioDevice> {
    private Context mContext;
    /**
     * Holds a list position, not a device id. It defaults to 0, so the first row shows as checked
     * until a value is set.
     */
    private int mSelectedID;
    /**
     * Row layout used when no positive resource id is passed to the constructor.
     */
    private int mResource = R.layout.language_list_item;

    public DeviceAdapter(Context context, List<UsbAudioDevice> objects) {
        super(context, 0, objects);
        mContext = context;
    }

    public DeviceAdapter(Context context, List<UsbAudioDevice> objects, int Resource) {
        super(context, 0, objects);
        mContext = context;
        // A zero or negative id keeps the default layout.
        if (Resource > 0) {
            mResource = Resource;
        }
    }

    public int getSelectedID() {
        return mSelectedID;
    }

    /**
     * Only stores the position. The caller must refresh the adapter, for example with
     * notifyDataSetChanged, before rows redraw.
     */
    public void setSelectedID(int mSelectedID) {
        this.mSelectedID = mSelectedID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // Recycled rows keep their ViewHolder in the tag, so lookups run only when a new row is
        // inflated.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mResource, parent, false);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.lineBottom = convertView.findViewById(R.id.line_bottom);
            viewHolder.checkedImageView = convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int selectedId = getSelectedID();
        // Both branches must set the image, because a recycled row may still carry the check mark
        // from another position. Passing 0 clears it.
        if (selectedId == position) {
            viewHolder.checkedImageView.setImageResource(R.mipmap.checked);
        } else {
            viewHolder.checkedImageView.setImageResource(0);
        }

        // The last row hides its divider. Other rows must set it visible again, since a recycled
        // row may have been the last one before.
        if (position + 1 == getCount()) {
            viewHolder.lineBottom.setVisibility(View.GONE);
        } else {
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
        }

        // With a count of 3, position 0 gets the rounded-top drawable, position 2 the
        // rounded-bottom one and position 1 stays white. A single row gets rounded corners on all
        // sides.
        if (getCount() == 1) {
            convertView.setBackgroundResource(R.drawable.corner_smooth_bg);
        } else {
            // White is applied first so that middle rows drop a rounded background left over from
            // reuse. Positions 0 and count-1 then overwrite it.
            convertView.setBackgroundColor(Color.WHITE);
            if (position == 0) {
                convertView.setBackgroundResource(R.drawable.corner_smooth_up_bg);
            }
            if (position == getCount() - 1) {
                convertView.setBackgroundResource(R.drawable.corner_smooth_down_bg);
            }
        }

        UsbAudioDevice audioDevice = getItem(position);
        viewHolder.title.setText(audioDevice.mCardName);
        return convertView;
    }

    class ViewHolder {
        TextView title;
        ImageView checkedImageView;
        View lineBottom = null;
    }
}
