/*
 * Shows a dialog for renaming a conference participant. The text field starts with the given name
 * selected, and the clear icon and submit color follow whether the field is empty. Submit checks
 * the input before passing it on. A valid name is wrapped with the stored user id in an
 * RCModelUserChange and handed to the fragment's changeName, and then the dialog closes. The views
 * exist only after onCreate runs, which happens when the dialog is first shown.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.EmojiFilter;
import com.cydelix.common.bean.cmd44.RCModelUserChange;
import com.cydelix.common.utils.StringUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class ChangeNameDialog extends Dialog implements View.OnClickListener {
    private TextView titleTxt;
    private EditText editText;
    private ImageView clearImage;
    private TextView cancelTv;
    private TextView submitTv;
    private LinearLayout tipLayout;
    private TextView tipInfo;
    private String title;
    private Context mContext;
    private ConferenceParticipantFragment fragment;
    /**
     * Id of the participant being renamed; it is copied into the change request on submit.
     */
    private long userId;

    public ChangeNameDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    /**
     * The title string serves both as the dialog heading and as the starting text of the field.
     */
    public ChangeNameDialog(ConferenceParticipantFragment fragment, String title, long userId) {
        super(fragment.getContext());
        this.mContext = fragment.getContext();
        this.fragment = fragment;
        this.title = title;
        this.userId = userId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.conference_change_name_dialog);
        setCanceledOnTouchOutside(true);

        initView();
    }

    private void initView() {
        titleTxt = (TextView) findViewById(R.id.title);
        titleTxt.setText(title);
        editText = (EditText) findViewById(R.id.editText);
        clearImage = (ImageView) findViewById(R.id.input_close_img);
        tipLayout = (LinearLayout) findViewById(R.id.tip_layout);
        tipInfo = (TextView) findViewById(R.id.tip_info);
        cancelTv = (TextView) findViewById(R.id.cancel_btn);
        submitTv = (TextView) findViewById(R.id.submit_btn);

        // The watcher is attached before the field is filled, so setting the starting text below
        // already sets the clear icon and the submit color.
        editText.addTextChangedListener(textWatcher);
        clearImage.setOnClickListener(this);
        cancelTv.setOnClickListener(this);
        submitTv.setOnClickListener(this);
        editText.setText(title);
        // Selecting all the text lets the first keystroke replace the old name.
        editText.selectAll();
    }

    private TextWatcher textWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // An empty field hides the clear icon and grays the submit label; any text shows the
            // icon and turns the label orange.
            if (editText.getEditableText().length() < 1) {
                clearImage.setVisibility(View.GONE);
                // Context.getColor exists only from API 23, so on older devices the submit color
                // stays as the layout set it.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    submitTv.setTextColor(mContext.getColor(R.color.dialog_btn_gray));
                }
            } else {
                clearImage.setVisibility(View.VISIBLE);
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    submitTv.setTextColor(mContext.getColor(R.color.orange_deep));
                }
            }
        }
    };

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        int id = v.getId();
        // Clearing empties the field, which runs the watcher, and keeps the dialog open.
        if (id == R.id.input_close_img) {
            editText.setText("");
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
            return;
        } else if (id == R.id.cancel_btn) {
            // cancel only dismisses the dialog
        } else if (id == R.id.submit_btn) {
            String name = editText.getText().toString();
            // An empty name leaves the dialog open and sends nothing.
            if (StringUtils.isEmpty(name)) {
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            // A name containing @, /, ^, % or an emoji shows a tip and keeps the dialog open so
            // the user can edit it.
            if (name.contains("@") || name.contains("/") ||
                    name.contains("^") || name.contains("%") || EmojiFilter.containsEmoji(name)) {
                tipLayout.setVisibility(View.VISIBLE);
                tipInfo.setText(getContext().getString(R.string.conference_participant_change_name_special));
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                return;
            }
            RCModelUserChange info = new RCModelUserChange();
            info.setUserId(userId);
            info.setUserName(name);
            // Only a name that passed both checks reaches the fragment; cancel skips this block
            // and falls through to dismiss.
            fragment.changeName(info);
        }
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * Only builds the dialog; the caller must call show() before onCreate lays out the views.
     */
    public static ChangeNameDialog getDialogShow(ConferenceParticipantFragment fragment, String data, long userId) {
        return new ChangeNameDialog(fragment, data, userId);
    }
}
