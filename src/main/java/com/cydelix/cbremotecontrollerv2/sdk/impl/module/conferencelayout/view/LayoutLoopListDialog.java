/*
 * A dialog for choosing the layout loop interval from four rows: 15 s, 30 s, 1 min and 2 min. A
 * check mark appears next to the row matching the interval currently held by QSRemoteController.
 * Tapping a row passes its value in seconds to the fragment's setInterval; tapping a row or the
 * close icon redraws the check marks and dismisses the dialog.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.QSRemoteController;
import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout.ConferenceLayoutFragment;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LayoutLoopListDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;

    private ImageView closeImg;

    private RelativeLayout sec30Layout;
    private RelativeLayout sec15Layout;
    private RelativeLayout min1Layout;
    private RelativeLayout min2Layout;

    private ImageView sec30Img;
    private ImageView sec15Img;
    private ImageView min1Img;
    private ImageView min2Img;

    private Context mContext;

    private String title;
    private int type;

    private ConferenceLayoutFragment fragment;

    /**
     * This constructor leaves fragment unset, while onClick calls fragment.setInterval when a row
     * is tapped.
     */
    public LayoutLoopListDialog(Context context) {
        super(context);
        mContext = context;
    }

    /**
     * Takes both the context and the fragment that will receive the chosen interval.
     */
    public LayoutLoopListDialog(ConferenceLayoutFragment context) {
        super(context.getContext());
        mContext = context.getContext();
        fragment = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_layout_loop_dialog);
        // A touch outside the dialog closes it without changing the interval.
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.title);
        closeImg = (ImageView) findViewById(R.id.close_img);
        sec30Layout = (RelativeLayout) findViewById(R.id.sec30_layout);
        sec15Layout = (RelativeLayout) findViewById(R.id.sec15_layout);
        min1Layout = (RelativeLayout) findViewById(R.id.min1_layout);
        min2Layout = (RelativeLayout) findViewById(R.id.min2_layout);

        sec30Img = (ImageView) findViewById(R.id.sec30_img);
        sec15Img = (ImageView) findViewById(R.id.sec15_img);
        min1Img = (ImageView) findViewById(R.id.min1_img);
        min2Img = (ImageView) findViewById(R.id.min2_img);

        // The views have to be looked up first, because setCheckImg changes their visibility.
        setCheckImg();

        closeImg.setOnClickListener(this);
        sec30Layout.setOnClickListener(this);
        sec15Layout.setOnClickListener(this);
        min1Layout.setOnClickListener(this);
        min2Layout.setOnClickListener(this);

    }

    private void setCheckImg() {
        hideAll();
        // The interval is read in seconds: 120 checks the 2 min row, 60 the 1 min row, 30 the 30 s
        // row and 15 the 15 s row. Any other value leaves all four hidden.
        if (QSRemoteController.getInstance().getLoopInterval() == 120) {
            min2Img.setVisibility(View.VISIBLE);
        } else if (QSRemoteController.getInstance().getLoopInterval() == 60) {
            min1Img.setVisibility(View.VISIBLE);
        } else if (QSRemoteController.getInstance().getLoopInterval() == 30) {
            sec30Img.setVisibility(View.VISIBLE);
        } else if (QSRemoteController.getInstance().getLoopInterval() == 15) {
            sec15Img.setVisibility(View.VISIBLE);
        }
    }

    private void hideAll() {
        min2Img.setVisibility(View.GONE);
        min1Img.setVisibility(View.GONE);
        sec30Img.setVisibility(View.GONE);
        sec15Img.setVisibility(View.GONE);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Resource ids are not constants in a library module, so no switch here
        int id = v.getId();
        // The close icon skips the interval update and only redraws the check marks and dismisses
        // the dialog.
        if (id != R.id.close_img) {
            if (id == R.id.min2_layout) {
                fragment.setInterval(120);
            } else if (id == R.id.min1_layout) {
                fragment.setInterval(60);
            } else if (id == R.id.sec30_layout) {
                fragment.setInterval(30);
            } else if (id == R.id.sec15_layout) {
                fragment.setInterval(15);
            }
        }
        // The check marks are read again from QSRemoteController, not from the id that was just
        // tapped.
        setCheckImg();
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only creates the dialog; the caller must still call show().
     */
    public static LayoutLoopListDialog getRoleDialogShow(ConferenceLayoutFragment context) {
        return new LayoutLoopListDialog(context);
    }
}
