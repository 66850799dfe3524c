/*
 * Backs a settings menu list in which each row shows a SettingBean's text and one row is
 * highlighted. The highlighted position is a static field, so every SettingAdapter instance shares
 * it. setDefSelect changes that position and invalidates the data set, and getView then colours
 * the matching row with the selected colour and all other rows white. While binding a row, getView
 * also stores the bean's presenter view in the row's holder.
 */
package com.cydelix.cbremotecontrollerv2.module.setting.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import java.util.ArrayList;

public class SettingAdapter extends BaseAdapter{

    private static String TAG="SettingAdapter";
    private Context context;
    private ArrayList<SettingBean> data;
    /**
     * Static and starting at 0, so the first row is highlighted by default in every instance.
     */
    private static int defItem=0;
    private SettingBean mSettingBean;
    public class ViewHolder {
        public TextView mTextView;
        public BaseView mFragment;
        /**
         * Set only when the row is first inflated, so a recycled row keeps its first position here
         * rather than the one it currently shows.
         */
        public int index;
    }


    public SettingAdapter(Context context, ArrayList<SettingBean> data){
        this.context = context;
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the list view never asks getView for a row.
        if (data != null)
            return data.size();
        return 0;
    }

    @Override
    public Object getItem(int position) {
        if (data != null)
            return data.get(position);
        return null;
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids are only stable while the list order stays the same.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        CLogCatAdapter.d(TAG,"defItem="+defItem);
        CLogCatAdapter.d(TAG,"position="+position);

        ViewHolder holder;
        if (convertView == null) {//填充
            holder = new ViewHolder();
            // Inflating with a null parent means the layout's root layout parameters are not
            // resolved against the list.
            convertView = LayoutInflater.from(context).inflate(R.layout.setting_list_adapter_layout,null);
            if (defItem==position){
                convertView.setBackgroundResource(R.color.item_bg_selected_setting);
            }
            else{
                convertView.setBackgroundResource(R.color.white);
            }
            holder.mTextView=(TextView) convertView.findViewById(R.id.context_tv);

            holder.index=position;

            convertView.setTag(holder);
        } else {//缓存
            holder = (ViewHolder) convertView.getTag();
            // Recycled rows recompute the background because they may have been the highlighted
            // row at another position.
            if (defItem==position){
                convertView.setBackgroundResource(R.color.item_bg_selected_setting);
            }
            else{
                convertView.setBackgroundResource(R.color.white);
            }
        }
        mSettingBean=data.get(position);
        holder.mTextView.setText(mSettingBean.getText());
        // Each bound row stores the view returned by its bean's presenter, so getPresenter must
        // not return null here.
        holder.mFragment=mSettingBean.getPresenter().getView();
        return convertView;
    }

    public void setDefSelect(int position) {
        defItem = position;
        // Invalidating makes the list rebuild its rows, which runs getView again so the new
        // highlight is drawn.
        this.notifyDataSetInvalidated();//更新视图
    }
}
