/*
 * Shows a single-choice list of the four environment codes in ENVS, built in code without a layout
 * file, with the application's current environment checked. Tapping a row stores that code through
 * RCApplication.setENV and closes the screen.
 */
package com.cydelix.cbremotecontrollerv2.module.evn;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.cydelix.cbremotecontrollerv2.RCApplication;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;

import java.util.Arrays;

/**
 * The hidden server environment switch: lists the environments WSUtil knows, the current one
 * checked; a pick becomes the app's environment.
 */
public class ChangeEnvActivity extends BaseActivity {

    /**
     * The array order is the row order, so a clicked position indexes straight back into this
     * array.
     */
    private static final String[] ENVS = {"D", "E", "OD", "OE"};

    public static void launch(Activity activity) {
        activity.startActivity(new Intent(activity, ChangeEnvActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListView listView = new ListView(this);
        listView.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        listView.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_single_choice, ENVS));
        // indexOf gives -1 when the current environment is none of these codes.
        listView.setItemChecked(Arrays.asList(ENVS).indexOf(RCApplication.getInstance().getENV()), true);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            RCApplication.getInstance().setENV(ENVS[position]);
            finish();
        });
        setContentView(listView);
    }
}
