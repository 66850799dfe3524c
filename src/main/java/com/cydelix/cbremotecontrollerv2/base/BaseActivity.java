package com.cydelix.cbremotecontrollerv2.base;

import android.support.v7.app.AppCompatActivity;

/**
 * Base of the host app's own screens (loading, conference list, settings).
 * Unlike the SDK's BaseActivity it does not close on the exit broadcast: the SDK sends it to go
 * back to the conference list, which must stay open under the SDK screens.
 */
public class BaseActivity extends AppCompatActivity {
}
