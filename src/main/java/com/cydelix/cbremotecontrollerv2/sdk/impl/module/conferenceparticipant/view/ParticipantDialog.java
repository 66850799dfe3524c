/*
 * Builds a dialog in code from a title TextView above a vertical RecyclerView, whose adapter gets
 * the given rows and click listener. changeList later replaces the title and the adapter's rows in
 * place, so the same open dialog and listener serve a sub-menu.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view;

import android.app.Dialog;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter.ParticipantDialogAdapter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.entity.SettingDialogEntity;

import java.util.ArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * The master's menu on a participant: a title over the rows of ParticipantDialogAdapter; a row's
 * click goes to the listener, and changeList swaps in a sub-menu (camera set, other devices).
 */
public class ParticipantDialog extends Dialog {

    private final TextView titleView;
    private final ParticipantDialogAdapter adapter;

    public ParticipantDialog(Context context, String title, ArrayList<SettingDialogEntity> list,
                             Function1<SettingDialogEntity, Unit> itemClickListener) {
        super(context);
        // Window features must be requested before content is set; doing this after setContentView
        // throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setCanceledOnTouchOutside(true);
        LinearLayout layout = new LinearLayout(context);
        layout.setOrientation(LinearLayout.VERTICAL);
        titleView = new TextView(context);
        titleView.setText(title);
        layout.addView(titleView);
        RecyclerView recyclerView = new RecyclerView(context);
        // A RecyclerView lays out nothing without a layout manager; this one stacks the rows
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        adapter = new ParticipantDialogAdapter(list, itemClickListener);
        recyclerView.setAdapter(adapter);
        layout.addView(recyclerView);
        setContentView(layout);
    }

    /**
     * The listener passed at construction stays in force for the new rows.
     */
    public void changeList(String title, ArrayList<SettingDialogEntity> list) {
        titleView.setText(title);
        adapter.setList(list);
    }
}
