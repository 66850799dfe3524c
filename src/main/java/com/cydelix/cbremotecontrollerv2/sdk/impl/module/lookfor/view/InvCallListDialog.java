/*
 * Shows a dialog holding a title, a close icon and a list backed by DialogListAdapter. The
 * constructor only stores the context. onCreate inflates the layout, lets a touch outside dismiss
 * the dialog and looks up the views, so the views exist only once the dialog has been shown.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.lookfor.adapter.DialogListAdapter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class InvCallListDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private TextView titleTxt;
    private ImageView closeImg;
    private ListView listView;
    private DialogListAdapter adapter;

    public InvCallListDialog(Context context) {
        super(context);
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.look_for_call_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView(){
        titleTxt = (TextView) findViewById(R.id.title);
        closeImg = (ImageView) findViewById(R.id.close_img);
        listView = (ListView) findViewById(R.id.list_view);
        // The adapter gets the context kept by the constructor, not the dialog's own, and null as
        // its second argument.
        adapter = new DialogListAdapter(mContext,null);
        listView.setAdapter(adapter);
        closeImg.setOnClickListener(this);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        //只有关闭按钮注册了点击监听
        dismiss();
        // The click is reported to the analytics helper after the dialog is dismissed.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    /**
     * Only builds the dialog. The caller must call show(), and only then do onCreate and the view
     * lookups run.
     */
    public static InvCallListDialog getDialogShow(Context context) {
        InvCallListDialog dialog = new InvCallListDialog(context);
        return dialog;
    }
}
