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
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.LookForFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.entity.LookFor;
import com.cydelix.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class LeftHistoryListAdapter extends BaseAdapter {
    private LookForFragment fragment;
    private List<LookFor> dataList;

    private Context context;
    /**
     * Text to colour inside titles; null or empty turns colouring off. It is read only in getView,
     * so rows already on screen keep their old colouring until they are built again.
     */
    private String highLightWord;

    public LeftHistoryListAdapter(LookForFragment fragment, List<LookFor> list) {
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
            //历史记录不可用
            view = LayoutInflater.from(context).inflate(R.layout.lookfor_adapter_left_history_disable, null);
        } else {
            //历史记录可用
            view = LayoutInflater.from(context).inflate(R.layout.lookfor_adapter_left_history_normal, null);
        }

        TextView textView = (TextView) view.findViewById(R.id.title);
        TextView numText = (TextView) view.findViewById(R.id.num_text);
        final CheckBox checkBox = (CheckBox) view.findViewById(R.id.checkbox);
        // The box is set before any listener is attached, so showing the stored state here does
        // not call back into the fragment.
        if (lookFor.isChecked()) {
            checkBox.setChecked(true);
        } else {
            checkBox.setChecked(false);
        }
        if (!StringUtils.isEmpty(highLightWord)) {
            // String.replace is case-sensitive and wraps every occurrence: with the word "ab", the
            // title "abcab" becomes two coloured "ab" spans around a plain "c" once Html.fromHtml
            // renders it.
            String text = lookFor.getTilte().replace(highLightWord, "<font color='#FA9F00'>" + highLightWord +"</font>");
            textView.setText(Html.fromHtml(text));
        } else {
            textView.setText(lookFor.getTilte());
        }
        // The count appears only when it is positive; otherwise the label keeps the visibility the
        // freshly inflated layout gives it.
        if (lookFor.getNum() > 0) {
            numText.setVisibility(View.VISIBLE);
            numText.setText("(" + lookFor.getNum() + ")");
        }

        //设置点击效果
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Tapping anywhere on the row flips the box, which fires the listener below, so
                // both paths end in the same fragment call.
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
