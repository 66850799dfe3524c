/*
 * Shows a user's child devices in a list dialog. initView builds a HardDialogAdapter over
 * dataUser.getChildList() and titles the dialog with that list's size. Only the two-argument
 * constructor sets the fragment and user that initView needs. getDialogShow only builds the
 * dialog, so the caller calls show.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter.HardDialogAdapter;
import com.cydelix.common.bean.user.RCModelExtendUser;

public class HardListDialog extends Dialog implements View.OnClickListener {

    private Context mContext;

    private TextView titleTxt;
    private ImageView closeImg;
    private ListView listView;
    private HardDialogAdapter adapter;

    private ConferenceParticipantFragment fragment;
    private RCModelExtendUser dataUser;

    public HardListDialog(Context context) {
        super(context);
        mContext=context;
    }

    public HardListDialog(ConferenceParticipantFragment fragment, RCModelExtendUser dataUser) {
        super(fragment.getContext());
        mContext=fragment.getContext();
        this.fragment=fragment;
        this.dataUser=dataUser;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.conference_layout_other_device_dialog);
        setCanceledOnTouchOutside(true);
        initView();
    }

    private void initView() {
        titleTxt = findViewById(R.id.title);
        closeImg = findViewById(R.id.close_img);
        listView = findViewById(R.id.list_view);
        // The adapter also receives this dialog along with the fragment and child list.
        adapter = new HardDialogAdapter(fragment, this, dataUser.getChildList());
        listView.setAdapter(adapter);

        // Example: three children give the title text followed by "(3)".
        titleTxt.setText(fragment.getString(R.string.conference_participant_other_device_title)+"("+dataUser.getChildList().size()+")");

        closeImg.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        // Registered only on the close image, so any call simply closes the dialog.
        dismiss();
    }

    public static HardListDialog getDialogShow(ConferenceParticipantFragment fragment,RCModelExtendUser user){//封装dialog的创建
        return new HardListDialog(fragment,user);
    }


}
