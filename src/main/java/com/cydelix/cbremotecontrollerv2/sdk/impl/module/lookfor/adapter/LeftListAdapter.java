package com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.adapter;

import android.content.Context;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.utils.LoadNetImage;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.LookForFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.entity.LookFor;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.view.CustomRoundAngleImageView;
import com.cydelix.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

import se.emilsjolander.stickylistheaders.StickyListHeadersAdapter;

public class LeftListAdapter extends BaseAdapter implements StickyListHeadersAdapter {
    private LookForFragment fragment;
    private List<LookFor> dataList;

    private Context context;
    /**
     * Text to colour inside titles; null or empty turns colouring off. It is read only in getView,
     * so rows already on screen keep their old colouring until they are built again.
     */
    private String highLightWord;

    public LeftListAdapter(LookForFragment fragment, List list) {
        this.fragment = fragment;
        dataList = list;
        context = fragment.getContext();
    }

    public String getHighLightWord() {
        return highLightWord;
    }

    public void setHighLightWord(String highLightWord) {
        this.highLightWord = highLightWord;
    }

    @Override
    public View getHeaderView(int position, View convertView, ViewGroup parent) {
        // The header text comes from the entry at this position, so the first row of each group
        // supplies its group name.
        LookFor lf = dataList.get(position);
        View view;
        // Passing the parent with attach set to false keeps the header root's layout parameters
        // without adding the view to the parent; the row views below pass null instead.
        view = LayoutInflater.from(context).inflate(R.layout.lookfor_adapter_left_group, parent, false);
        ((TextView) view.findViewById(R.id.id_tv_head_item)).setText(lf.getGroupName());
        return view;
    }

    @Override
    public long getHeaderId(int position) {
        // Rows that return the same group id share one header, so a change of id between
        // neighbouring rows starts a new section.
        return dataList.get(position).getGroupId();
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
        // gets the normal one. Each call inflates a fresh view and leaves convertView unused.
        if ("0".equals(lookFor.getStatus())) {
            //搜索条目不可用
            view = LayoutInflater.from(context).inflate(R.layout.lookfor_adapter_left_disable, null);
        } else {
            //搜索条目可用
            view = LayoutInflater.from(context).inflate(R.layout.lookfor_adapter_left_normal, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.title);
        CustomRoundAngleImageView imageView = (CustomRoundAngleImageView) view.findViewById(R.id.img);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // The box is set before its listener is attached, so showing the stored state does not
        // call checkData or unCheckData.
        if (lookFor.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        if (!StringUtils.isEmpty(highLightWord)) {
            // String.replace is case-sensitive and wraps every occurrence: with the word "ab", the
            // title "abcab" gets two coloured spans, and a title with a different case, such as
            // "AB", is left plain.
            String text = lookFor.getTilte().replace(highLightWord, "<font color='#FA9F00'>" + highLightWord +"</font>");
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText(lookFor.getTilte());
        }
        // With no image URL the image view keeps whatever the inflated layout shows; otherwise
        // LoadNetImage fills it.
        if (!StringUtils.isEmpty(lookFor.getImg())) {
            //添加图片
            LoadNetImage.loadImg(context, lookFor.getImg(), imageView);
        }

        //设置点击效果
        view.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // A tap on the row flips the box, which fires the listener below, so row taps
                    // and box taps take the same path to the fragment.
                    checkBox.setChecked(!checkBox.isChecked());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
        });

        checkBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            @SensorsDataInstrumented
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The listener holds this row's LookFor itself, so the fragment is told which
                // entry changed rather than which position.
                if (isChecked) {
                    fragment.checkData(lookFor);
                } else {
                    fragment.unCheckData(lookFor);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(buttonView);
            }
        });
        return view;
    }
}
