/*
 * Backs the settings menu list. Each SettingBean row shows its text, and the row at the selected
 * index is highlighted. setDefSelect changes the highlighted index and invalidates the list so
 * that getView repaints the backgrounds. While a row is bound, the holder also records the view of
 * that row's presenter.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter {
    private static String TAG="SettingAdapter";
    private Context context;
    /**
     * Static, so one selected index is shared by every SettingAdapter instance. It starts at 0,
     * which highlights the first row.
     */
    private static int defItem;
    private ArrayList<SettingBean> data;
    private SettingBean mSettingBean;

    public SettingAdapter(Context context, ArrayList<SettingBean> data) {
        this.context = context;
        this.data = data;
    }


    @Override
    public int getCount() {
        // A null list is treated as empty, so the list shows no rows.
        if (data != null) {
            return data.size();
        }
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null) {
            return data.get(position);
        }
        return null;
    }

    /**
     * notifyDataSetInvalidated makes the attached list rebuild its rows, so the highlight moves to
     * the new position.
     */
    public void setDefSelect(int position) {
        defItem = position;
        notifyDataSetInvalidated();
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the id, so ids shift if the list changes.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        CLogCatAdapter.d(TAG,"defItem="+defItem);
        CLogCatAdapter.d(TAG,"position="+position);
        if (convertView == null) {
            viewHolder = new ViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_list_adapter_layout, null);
            // The background is chosen in both branches, because a recycled row may have been the
            // highlighted one.
            if(defItem==position){
                convertView.setBackgroundResource(R.color.item_bg_selected_setting);
            }else{
                convertView.setBackgroundResource(R.color.white);
            }
            viewHolder.mTextView = convertView.findViewById(R.id.context_tv);
            viewHolder.index = position;
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (ViewHolder) convertView.getTag();
            if(defItem==position){
                convertView.setBackgroundResource(R.color.item_bg_selected_setting);
            }else{
                convertView.setBackgroundResource(R.color.white);
            }
        }
        mSettingBean=data.get(position);
        viewHolder.mTextView.setText(mSettingBean.getText());
        // Each bind overwrites this holder field with the view from the current row's presenter.
        viewHolder.mFragment=mSettingBean.getPresenter().getView();
        return convertView;
    }

    public class ViewHolder {
        public TextView mTextView;
        public int index;
        public BaseView mFragment;
    }

}
