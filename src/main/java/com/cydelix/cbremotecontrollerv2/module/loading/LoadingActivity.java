/*
 * Splash screen shown at launch. It fills the window with a loading image and, until the user has
 * accepted the privacy terms once, shows a privacy dialog that cannot be cancelled. Accepting
 * stores a flag and moves on, and declining exits the process. Moving on applies the saved
 * language, waits two seconds and replaces this activity with ConferenceListActivity.
 */
package com.cydelix.cbremotecontrollerv2.module.loading;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.module.conferencelist.ConferenceListActivity;
import com.cydelix.cbremotecontrollerv2.module.setting.LanguageFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.common.utils.BitmapUtils;
import com.cydelix.common.utils.SharedPreUtils;
import com.cydelix.library.view.CommomDialog;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Locale;

public class LoadingActivity extends BaseActivity {

    private ImageView imageView;

    private CommomDialog mCommomDialog;
    /**
     * Preference key whose stored boolean decides whether the privacy dialog still needs to be
     * shown.
     */
    private String canShowKey = "showSecretsDialogKey";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // If the intent carries FLAG_ACTIVITY_BROUGHT_TO_FRONT, the activity closes at once
        // instead of showing the splash and dialog again.
        if ((getIntent().getFlags() & Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT) != 0) {
            finish();
            return;
        }

        DisplayMetrics dm = getResources().getDisplayMetrics();

        imageView = new ImageView(this);
        imageView.setMaxWidth(dm.widthPixels);
        imageView.setMaxHeight(dm.heightPixels);
        // Decodes at about half the screen size to limit bitmap memory; CENTER_CROP then scales it
        // to fill the screen.
        imageView.setImageBitmap(BitmapUtils.decodeSampledBitmapFromResource(getResources(), R.drawable.loading, dm.widthPixels / 2, dm.heightPixels / 2));
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        setContentView(imageView);

        showSecretsDialog();
    }

    /**
     * 展示隐私dialog
     */
    private void showSecretsDialog() {
        // The default of true means a fresh install, with nothing stored yet, shows the dialog.
        boolean canShow = (boolean) SharedPreUtils.get(LoadingActivity.this, canShowKey, true);
        if (canShow) {
            mCommomDialog = new CommomDialog(this, R.style.Theme_AppCompat_Dialog,
                    getString(R.string.control_privacy_dialog_content),
                    getString(R.string.control_privacy_highlight),
                    Color.parseColor("#0000FF"),
                    new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View v) {
                            // The highlighted link opens the English terms page when the default
                            // locale's language is "en", and the default page for any other
                            // language.
                            if ((Locale.getDefault().getLanguage().equals("en"))){
                                intentToUri("https://www.vendor.example/terms/en/");
                            }else{
                                intentToUri("https://www.vendor.example/terms/");
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        }
                    }, new CommomDialog.OnCloseListener() {
                @Override
                public void onClick(Dialog dialog, boolean confirm) {
                    if (confirm) {
                        if (mCommomDialog != null && mCommomDialog.isShowing()) {
                            mCommomDialog.dismiss();
                        }
                        // Stored only on accept, so the dialog keeps appearing on every launch
                        // until it is accepted.
                        SharedPreUtils.put(LoadingActivity.this, canShowKey, false);
                        intentToListActivity();
                    } else {
                        // Declining ends the whole process rather than only finishing the
                        // activity.
                        System.exit(0);
                    }
                }
            });
            // Not cancelable, so the back key or an outside tap cannot close the dialog without a
            // choice.
            mCommomDialog.setCancelable(false);
            mCommomDialog.setPositiveButton(getString(R.string.control_approve_and_continue));
            mCommomDialog.setNegativeButton(getString(R.string.disconnected_box_negative));
            mCommomDialog.setTitleString(getString(R.string.control_privacy_dialog_title));
            mCommomDialog.show();
        } else {
            intentToListActivity();
        }
    }

    private void intentToListActivity() {
        // Saved language index, 0 when nothing is stored. Only LANGUAGE_CHINESE_INDEX selects
        // Chinese; any other value selects English.
        int language = (int) SharedPreUtils.get(this, "key_language", new Integer(0));
        LocaleUtils.updateLocale(this, language == LanguageFragment.LANGUAGE_CHINESE_INDEX ? LocaleUtils.LOCALE_CHINESE : LocaleUtils.LOCALE_ENGLISH);

        if (imageView != null) {
            // Posted on the image view's handler with a 2 * 1000 = 2000 ms delay, keeping the
            // splash visible for two seconds before the list opens and this activity finishes.
            imageView.postDelayed(() -> {
                startActivity(new Intent(LoadingActivity.this, ConferenceListActivity.class));
                LoadingActivity.this.finish();
            }, 2 * 1000);
        }
    }

    /**
     * 隐私协议内容
     */
    private void intentToUri(String url) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setAction("android.intent.action.VIEW");
        Uri content_url = Uri.parse(url);
        intent.setData(content_url);
        startActivity(intent);
    }

    @Override
    protected void onDestroy() {
        // Dismissing before destruction prevents the dialog's window from leaking when the
        // activity goes away while the dialog is still showing.
        if (mCommomDialog != null && mCommomDialog.isShowing()) {
            mCommomDialog.dismiss();
        }

        super.onDestroy();
    }
}
