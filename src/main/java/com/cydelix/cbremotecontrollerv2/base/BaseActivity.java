package com.cydelix.cbremotecontrollerv2.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;

/**
 * Base of the host app's own screens (loading, conference list, settings).
 * Unlike the SDK's BaseActivity it does not close on the exit broadcast: the SDK sends it to go
 * back to the conference list, which must stay open under the SDK screens.
 * Like WebViewActivity, each screen applies the user's language before its layout is inflated.
 */
public class BaseActivity extends AppCompatActivity {
    /**
     * The user's language is set after super.onCreate and before any subclass calls
     * setContentView, so the layouts inflate in that language.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        LocaleUtils.changeAppLanguage(this);
    }
}
