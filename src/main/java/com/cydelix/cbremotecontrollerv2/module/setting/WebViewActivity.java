/*
 * Full-screen page that shows one web document chosen by the integer extra type, and closes on
 * back. DESCRIPTION and USE_GUIDE both load the guide help address, and PROTOCOL builds a terms
 * address with an English suffix for users whose locale language is not zh. Any other type leaves
 * the web view unloaded and empties the version container.
 */
package com.cydelix.cbremotecontrollerv2.module.setting;

import android.os.Bundle;
import android.support.percent.PercentRelativeLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.config.NetworkConfig;
import com.cydelix.cbremotecontrollerv2.sdk.impl.utils.LocaleUtils;
import com.cydelix.cbremotecontrollerv2.utils.ProgressWebView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

public class WebViewActivity extends AppCompatActivity {
    public static final int DESCRIPTION = 0;//详细功能介绍
    public static final int PROTOCOL = 1;//隐私协议
    public static final int USE_GUIDE = 2;//应用使用帮助

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs before setContentView, so the layout is inflated after the app language is applied.
        LocaleUtils.changeAppLanguage(this);
        // Window features and flags are set before setContentView, since requesting a feature
        // afterwards throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.webview_activity_layout);
        // A missing type extra defaults to 0, which is DESCRIPTION.
        int intExtra = getIntent().getIntExtra("type", 0);
        String url = null;
        if (intExtra == DESCRIPTION) {
            url = NetworkConfig.GUIDE_HELP_URL;
        } else if (intExtra == PROTOCOL){
            StringBuilder stringBuilder = new StringBuilder();
            stringBuilder.append("http://www.vendor-site.example/terms");
            // Only the lower-cased language code is compared: zh_TW keeps the base address, while
            // en_US or fr gets /en appended.
            if (!"zh".equals(LocaleUtils.getUserLocale(this).getLanguage().toLowerCase())) {
                stringBuilder.append("/");
                stringBuilder.append("en");
            }
            url = stringBuilder.toString();
        }else if (intExtra == USE_GUIDE){
            url = NetworkConfig.GUIDE_HELP_URL;
        }

        final ProgressWebView webView = (ProgressWebView) findViewById(R.id.webview);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptEnabled(true); // 可用JS
        webView.getSettings().setSupportZoom(true); // 支持屏幕缩放
        webView.getSettings().setBuiltInZoomControls(true); // 显示放大缩小
        webView.getSettings().setUseWideViewPort(true);  //将图片调整到适合webview的大小
        webView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.NARROW_COLUMNS);
        // With wide viewport and overview mode, pages open zoomed out to fit the screen width.
        webView.getSettings().setLoadWithOverviewMode(true);
        // An unknown type leaves url null, so nothing is loaded and the version container is
        // replaced by an empty centered TextView.
        if (!TextUtils.isEmpty(url)) {
            loadurl(webView, url);
        } else {
            PercentRelativeLayout percentRelativeLayout = (PercentRelativeLayout) findViewById(R.id.app_version_ctn);
            percentRelativeLayout.removeAllViews();
            TextView textView = new TextView(this);
            PercentRelativeLayout.LayoutParams mainParams = new PercentRelativeLayout.LayoutParams(PercentRelativeLayout.LayoutParams.WRAP_CONTENT, PercentRelativeLayout.LayoutParams.WRAP_CONTENT);
            mainParams.addRule(RelativeLayout.CENTER_IN_PARENT, RelativeLayout.TRUE);
            textView.setLayoutParams(mainParams);
            textView.setLayoutParams(mainParams);
            percentRelativeLayout.addView(textView);
        }
        findViewById(R.id.back_iv).setOnClickListener(v -> {
            finish();
            // The click is still tracked after finish, because finish only schedules the close.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }


    private void loadurl(final WebView view, final String url) {
        // post queues the load on the view's message queue, so it runs after the current onCreate
        // work finishes.
        view.post(() -> view.loadUrl(url));
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }


}
