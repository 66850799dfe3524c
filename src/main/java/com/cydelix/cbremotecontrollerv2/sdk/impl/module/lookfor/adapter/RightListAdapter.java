package com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.LookForFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.entity.LookFor;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class RightListAdapter extends BaseAdapter {
    private LookForFragment fragment;
    private List<LookFor> dataList;

    private Context context;

    public RightListAdapter(LookForFragment fragment, List<LookFor> list) {
        this.fragment = fragment;
        dataList = list;
        context = fragment.getContext();
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (dataList != null) {
            return dataList.get(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final LookFor lookFor = dataList.get(position);
        View view = null;
        // Only the exact string "0" picks the disabled layout; any other status, null included,
        // gets the normal one.
        if ("0".equals(lookFor.getStatus())) {
            //选中的搜索条目不可用
            view = LayoutInflater.from(context).inflate(R.layout.lookfor_adapter_right_disable, null);
        } else {
            //选中的搜索条目可用
            view = LayoutInflater.from(context).inflate(R.layout.lookfor_adapter_right_normal, null);
        }

        ImageView removeImg = (ImageView) view.findViewById(R.id.remove_img);
        removeImg.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // The row captured its own LookFor, so the fragment is told which entry to drop
                // even if positions have moved since the row was built.
                fragment.unCheckData(lookFor);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return view;
    }
}
