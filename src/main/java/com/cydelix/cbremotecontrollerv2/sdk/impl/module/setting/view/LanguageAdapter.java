/*
 * Lists language choices as rows with the language title, a check mark on the selected position
 * and a bottom divider. The first and last rows get rounded backgrounds. The selected position is
 * set by callers through setSelectedID and read during each getView. Inflated rows are reused
 * through a ViewHolder kept in the view tag.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.common.bean.LanguageBean;

import java.util.List;

public class LanguageAdapter extends ArrayAdapter<LanguageBean> {
    private Context mContext;
    /**
     * A list position, defaulting to 0, which means the first row is checked until a caller sets a
     * value.
     */
    private int mSelectedID;
    private int mResource = R.layout.language_list_item;

    public LanguageAdapter(Context context, List<LanguageBean> objects) {
        super(context, 0, objects);
        mContext = context;
    }

    public LanguageAdapter(Context context, List<LanguageBean> objects, int Resource) {
        super(context, 0, objects);
        mContext = context;
        // Only a positive resource id replaces the default row layout.
        if (Resource > 0) {
            mResource = Resource;
        }
    }

    public int getSelectedID() {
        return mSelectedID;
    }

    /**
     * Stores the position only. Rows redraw with the new check mark after the adapter is
     * refreshed.
     */
    public void setSelectedID(int mSelectedID) {
        this.mSelectedID = mSelectedID;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder;
        // A new row is inflated with the parent for layout params but not attached, and its views
        // are cached in the tag for later reuse.
        if (convertView == null) {
            viewHolder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mResource, parent, false);
            viewHolder.title = convertView.findViewById(R.id.title);
            viewHolder.lineBottom = convertView.findViewById(R.id.line_bottom);
            // Looked up and cached in the holder, but getView does not change it afterwards.
            viewHolder.line = convertView.findViewById(R.id.line);
            viewHolder.checkedImageView = convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
        }

        int selectedId = getSelectedID();
        // Both states are set explicitly so a recycled row does not keep a stale check mark.
        // Resource 0 removes the image.
        if (selectedId == position) {
            viewHolder.checkedImageView.setImageResource(R.mipmap.checked);
        } else {
            viewHolder.checkedImageView.setImageResource(0);
        }

        // Only the final row hides its divider, so with 4 items position 3 is GONE and positions 0
        // to 2 are VISIBLE.
        if (position + 1 == getCount()) {
            viewHolder.lineBottom.setVisibility(View.GONE);
        } else {
            viewHolder.lineBottom.setVisibility(View.VISIBLE);
        }

        LanguageBean languageBean = getItem(position);
        viewHolder.title.setText(languageBean.title);
        // A single item is rounded on all corners. Otherwise position 0 gets a rounded top, and
        // position count-1 gets a rounded bottom.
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
        ImageView checkedImageView;
        View lineBottom = null;
        View line = null;
    }
}
