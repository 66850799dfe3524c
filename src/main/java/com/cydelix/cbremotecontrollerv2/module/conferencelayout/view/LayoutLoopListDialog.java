/*
 * Shows a dialog for choosing the loop interval from four rows, with values 15, 30, 60 and 120,
 * and marks the current one with a check image. The check comes from
 * RemoteControllerApplication.getLoopInterval. A tap on a row sends that row's value to
 * ConferenceLayoutFragment.setInterval and then closes the dialog. Views are looked up in
 * onCreate, so the check and click logic only runs once the dialog is shown.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelayout.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.RemoteControllerApplication;
import com.cydelix.cbremotecontrollerv2.module.conferencelayout.ConferenceLayoutFragment;

public class LayoutLoopListDialog extends Dialog implements View.OnClickListener{

    private Context mContext;
    private String title;
    private int type;
    private TextView titleTxt;
    private ImageView closeImg;
    private ConferenceLayoutFragment fragment;
    private RelativeLayout sec30Layout, sec15Layout, min1Layout, min2Layout;
    private ImageView sec30Img, sec15Img, min1Img, min2Img;
    public LayoutLoopListDialog(Context context) {
        super(context);
        mContext = context;
    }

    public LayoutLoopListDialog(ConferenceLayoutFragment fragment) {
        super(fragment.getContext());
        mContext = fragment.getContext();
        this.fragment = fragment;
    }

    /**
     * Builds a dialog bound to the fragment without showing it; showing it is what runs onCreate
     * and the view lookups.
     */
    public static LayoutLoopListDialog getRoleDialogShow(ConferenceLayoutFragment fragment) {
        return new LayoutLoopListDialog(fragment);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_layout_loop_dialog);
        // A tap outside the dialog cancels it without changing the interval.
        this.setCanceledOnTouchOutside(true);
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
        // The check is set before the listeners are attached, so it reflects the interval the
        // application holds when the dialog opens.
        setCheckImg();
        closeImg.setOnClickListener(this);
        sec30Layout.setOnClickListener(this);
        sec15Layout.setOnClickListener(this);
        min1Layout.setOnClickListener(this);
        min2Layout.setOnClickListener(this);

    }

    /**
     * Hides all four checks first, then shows the one matching the stored interval. Any value
     * other than 15, 30, 60 or 120 leaves no check visible.
     */
    private void setCheckImg() {
        hideAll();
        if (RemoteControllerApplication.getInstance().getLoopInterval() == 120) {
            min2Img.setVisibility(View.VISIBLE);
        } else if (RemoteControllerApplication.getInstance().getLoopInterval() == 60) {
            min1Img.setVisibility(View.VISIBLE);
        } else if (RemoteControllerApplication.getInstance().getLoopInterval() == 30) {
            sec30Img.setVisibility(View.VISIBLE);
        } else if (RemoteControllerApplication.getInstance().getLoopInterval() == 15) {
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
    public void onClick(View v) {
        switch (v.getId()) {
            // The close image sends nothing and goes on to the shared redraw and dismiss after the
            // switch.
            case R.id.close_img:
                break;
            case R.id.sec30_layout:
                // Each row maps to a fixed value: sec30 sends 30, sec15 sends 15, min1 sends 60
                // and min2 sends 120.
                fragment.setInterval(30);
                break;
            case R.id.sec15_layout:
                fragment.setInterval(15);
                break;
            case R.id.min1_layout:
                fragment.setInterval(60);
                break;
            case R.id.min2_layout:
                fragment.setInterval(120);
                break;
    }

        // The checks are redrawn from the application's value, so they show the new choice only if
        // the fragment call updated that value. The dialog is then closed.
        setCheckImg();
        dismiss();
    }
}
