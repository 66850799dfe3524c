/*
 * Supplies the cells of the layout-picker grid. Each LayoutEntity becomes one image, showing its
 * pressed drawable when selected and its normal drawable otherwise. Tapping an image makes that
 * entry the only selected one, passes its layout id to ConferenceLayoutFragment.setSelectedLayout
 * and redraws the grid. The adapter keeps the caller's list by reference, and setLayoutList swaps
 * it without triggering a redraw.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.module.conferencelayout.ConferenceLayoutFragment;
import com.cydelix.cbremotecontrollerv2.module.conferencelayout.entity.LayoutEntity;

import java.util.List;

public class ConferenceLayoutAdapter extends BaseAdapter{
    private List<LayoutEntity> layoutList;
    private Context mContext;
    private ConferenceLayoutFragment fragment;
    public ConferenceLayoutAdapter(ConferenceLayoutFragment fragment, List<LayoutEntity> list) {
        mContext = fragment.getContext();
        this.fragment = fragment;
        this.layoutList = list;
    }

    public void setLayoutList(List<LayoutEntity> layoutList) {
        this.layoutList = layoutList;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the grid asks for no cells and getView never calls
        // layoutList.get on a null list.
        if (layoutList != null) {
            return layoutList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (layoutList != null) {
            return layoutList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // Each call inflates its own cell from adapter_conference_layout_grid, so the listener
        // attached below always belongs to the image for this position.
        View v = LayoutInflater.from(mContext).inflate(R.layout.adapter_conference_layout_grid, null);
        ImageView layoutImg = (ImageView) v.findViewById(R.id.layout_img);
        final LayoutEntity entity = layoutList.get(position);
        if (entity.isSelected()) {
            layoutImg.setImageDrawable(mContext.getResources().getDrawable(entity.getPressId()));
        } else {
            layoutImg.setImageDrawable(mContext.getResources().getDrawable(entity.getNormalId()));
        }
        layoutImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing every entry before marking this one keeps at most one selected. With
                // four entries and a tap on position 2, entries 0 to 3 are cleared, then entry 2
                // is set.
                for (int i = 0; i < layoutList.size(); i++) {
                    layoutList.get(i).setSelected(false);
                }
                layoutList.get(position).setSelected(true);
                fragment.setSelectedLayout(layoutList.get(position).getLayoutId());
                // Redrawing runs getView again for the visible cells, which now pick the pressed
                // drawable only for the tapped entry.
                notifyDataSetChanged();
            }
        });

        return v;
    }
}
