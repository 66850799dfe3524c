/*
 * Feeds the layout grid from a list of LayoutEntity, drawing each cell with its pressed or normal
 * image depending on whether it is selected. Tapping a cell makes it the only selected entry,
 * passes its layoutId to the fragment through setSelectedLayout, and redraws the grid. The list is
 * shared by reference, so selection changes are made directly on the caller's entities.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.ConferenceLayoutFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.entity.LayoutEntity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class ConferenceLayoutAdapter extends BaseAdapter {
    private Context mContext;

    private List<LayoutEntity> layoutList;

    private ConferenceLayoutFragment fragment;

    /**
     * The context is read from the fragment once here and used to inflate rows and load drawables.
     */
    public ConferenceLayoutAdapter(ConferenceLayoutFragment fragment, List<LayoutEntity> layoutList) {
        this.mContext = fragment.getContext();
        this.fragment = fragment;
        this.layoutList = layoutList;
    }

    /**
     * Only swaps the reference; the caller has to call notifyDataSetChanged for the grid to show
     * the new list.
     */
    public void setLayoutList(List<LayoutEntity> layoutList) {
        this.layoutList = layoutList;
    }

    @Override
    public int getCount() {
        // A null list is treated as empty, so the grid shows no cells instead of failing.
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
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is not reused, so each cell gets a
        // fresh ImageView and a fresh click listener.
        convertView = LayoutInflater.from(mContext).inflate(R.layout.adapter_conference_layout_grid, null);

        ImageView imageView = (ImageView) convertView.findViewById(R.id.layout_img);
        LayoutEntity entity = layoutList.get(position);
        // The selected flag decides which drawable id is loaded: pressId when selected, normalId
        // otherwise.
        if (entity.isSelected()) {
            imageView.setImageDrawable(mContext.getResources().getDrawable(entity.getPressId()));
        } else {
            imageView.setImageDrawable(mContext.getResources().getDrawable(entity.getNormalId()));
        }

        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Every entry is cleared before the tapped one is set, so at most one stays
                // selected. For example, with entries 0..3 and entry 1 selected, tapping 3 leaves
                // only 3 selected.
                for (int i = 0; i < layoutList.size(); i++) {
                    layoutList.get(i).setSelected(false);
                }
                layoutList.get(position).setSelected(true);
                // The fragment receives the entity's layoutId, not its position in the list.
                fragment.setSelectedLayout(layoutList.get(position).getLayoutId());
                // Redrawing the grid refreshes every cell's image from the updated flags.
                notifyDataSetChanged();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return convertView;
    }
}
