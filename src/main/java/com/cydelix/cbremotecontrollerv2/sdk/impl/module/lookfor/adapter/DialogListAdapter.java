/*
 * Builds one row view per LookFor for a dialog list, keeping a reference to the caller's list.
 * When the list is set, the row count and getItem follow it, but every row is the same inflated
 * layout with no entry data bound to it.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.entity.LookFor;

import java.util.List;

public class DialogListAdapter extends BaseAdapter {
    private List<LookFor> dataList;

    private Context context;

    public DialogListAdapter(Context context, List<LookFor> list) {
        dataList = list;
        this.context = context;
    }

    @Override
    public int getCount() {
        if (dataList != null) {
            return dataList.size();
        }
        return 5;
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
        // The id is just the position, so it names a slot rather than a particular LookFor.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(R.layout.look_for_call_dialog_adapter, null);
    }
}
