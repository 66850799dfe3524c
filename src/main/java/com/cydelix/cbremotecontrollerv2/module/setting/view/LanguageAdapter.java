/*
 * Turns a list of LanguageBean items into single-choice list rows, each showing a title, a check
 * mark on the row at the selected index, and a divider below every row but the last. getView
 * reuses recycled rows through a ViewHolder kept in the view tag and rebinds the check mark, the
 * divider, the title and the corner background for each position. setSelectedID only stores the
 * index, so the list changes only when it is refreshed.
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
import com.cydelix.common.bean.LanguageBean;

import java.util.List;

public class LanguageAdapter extends ArrayAdapter<LanguageBean> {

    /**
     * A constructor argument greater than 0 replaces this default row layout.
     */
    private int mResource = R.layout.language_list_item;
    private Context mContext;
    /**
     * Defaults to 0, so the first language appears checked before anything is selected.
     */
    private int mSelectedID;

    public LanguageAdapter(Context context, List<LanguageBean> objects) {
        super(context, 0, objects);
        mContext = context;
    }
    public LanguageAdapter(Context context, List<LanguageBean> objects ,int resource) {
        super(context, 0, objects);
        mContext = context;
        if(resource>0){
            mResource=resource;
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
        // The layout is inflated and its children looked up only for new rows. Recycled rows get
        // their holder back from the tag.
        if (convertView == null) {
            holder = new ViewHolder();
            LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            convertView = inflater.inflate(mResource, parent, false);

            holder.title = convertView.findViewById(R.id.title);
            holder.lineBottom = convertView.findViewById(R.id.line_bottom);
            holder.checkedImageView=convertView.findViewById(R.id.checkedImageView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        if(getSelectedID()==position){
            holder.checkedImageView.setImageResource(R.mipmap.checked);
        }else{
            // Resource 0 clears the image so a reused row does not keep a stale check mark.
            holder.checkedImageView.setImageResource(0);
        }
        // The last row hides its divider, and every other row shows it again, since a recycled row
        // may have hidden it earlier.
        if( position+ 1==getCount()){
            holder.lineBottom.setVisibility(View.GONE);
        }else{
            holder.lineBottom.setVisibility(View.VISIBLE);
        }

        holder.title.setText(getItem(position).title);
        // One row gets all corners rounded. With several rows, position 0 gets the top-rounded
        // background and the last position the bottom-rounded one.
        if(getCount()==1){
            convertView.setBackgroundResource(R.drawable.corner_smooth_bg);
        }else{
            if(position==0){
                convertView.setBackgroundResource(R.drawable.corner_smooth_up_bg);
            }
            if(position==getCount()-1){
                convertView.setBackgroundResource(R.drawable.corner_smooth_down_bg);
            }
        }
        return convertView;
    }


    class ViewHolder {
        TextView title;
        View lineBottom = null, line = null;
        ImageView checkedImageView;
    }
}
