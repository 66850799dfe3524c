/*
 * Dialog over a ConferenceListFragment whose publish button starts the APK download through that
 * fragment and reports the click to the Sensors Data tracker.
 */
package com.cydelix.cbremotecontrollerv2.view;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class UpdateDialog extends Dialog {
    private ConferenceListFragment mContext;
    private Button submitBtn;

    public UpdateDialog(ConferenceListFragment context) {
        // The fragment must be attached, since its context is what backs the dialog.
        super(context.getContext());
        mContext = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.update_dialog_layout);
        setCanceledOnTouchOutside(true);
        setCancelable(false);
        initView();
    }

    private void initView() {
        submitBtn = (Button) findViewById(R.id.publish);
        // Overrides the true set in onCreate; together with setCancelable(false) there, neither
        // back nor an outside tap closes the dialog, and the click handler does not dismiss it.
        setCanceledOnTouchOutside(false);
        // A transparent window background leaves only the layout's own drawing visible.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        submitBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                mContext.startDownloadApk();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }
}
