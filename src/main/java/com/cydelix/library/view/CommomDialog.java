/*
 * A confirm/cancel dialog that collects its text, button labels, colours and visibility through
 * chained setters and applies them once, when onCreate runs initView. Content can have a keyword,
 * matched as a regular expression, drawn in a given colour and made clickable through
 * HighLightSpan. Button taps go to an OnCloseListener with a flag for which button was pressed.
 * Cancel also dismisses the dialog, while submit leaves closing to the listener. Fields are read
 * only during creation, so setters must be called before the dialog is first shown. The one
 * exception is setConfirmStyle(boolean), which also updates an existing view.
 */
package com.cydelix.library.view;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.cydelix.library.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class CommomDialog extends Dialog implements View.OnClickListener {
    /**
     * Needed to resolve the colour resource ids in initView.
     */
    private Context mContext;

    private OnCloseListener listener;

    private String content;

    private String title;

    /**
     * When false the title view is shown even without title text, keeping the layout's default
     * text.
     */
    private boolean isNoTitle;

    private String positiveName;

    private String negativeName;

    private TextView submitTxt;

    private TextView cancelTxt;

    private TextView contentTxt;

    private TextView titleTxt;

    /**
     * Defaults to true, so the submit button stays visible unless setConfirmStyle(false) is called.
     */
    private boolean isConfirmStyle = true;

    private boolean isHideNagitiveButton = false;




    /**
     * Treated as a regular expression; when null the content is shown as plain text.
     */
    private String keyWords;
    private int keyWordsColor;
    private View.OnClickListener keyWordsListener ;


    private int positiveColor;  //确定 颜色
    private int negativeColor;  //取消 颜色

    /**
     * This constructor and the cancelable one leave content null, so the content view shows no
     * text.
     */
    public CommomDialog(Context context) {
        super(context);
        this.mContext = context;
    }

    public CommomDialog(Context context, int themeResId, String content) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;

    }

    public CommomDialog(Context context, int themeResId, String content, OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;

    }

    public CommomDialog(Context context, int themeResId, String content, String keyWords,int keyWordsColor, View.OnClickListener keyWordsListener,OnCloseListener listener) {
        super(context, themeResId);
        this.mContext = context;
        this.content = content;
        this.listener = listener;
        this.keyWords = keyWords;
        this.keyWordsColor = keyWordsColor;
        this.keyWordsListener = keyWordsListener;

    }


    /**
     * Passes cancelable and cancelListener to Dialog; onCreate still turns off closing on an
     * outside touch.
     */
    public CommomDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        this.mContext = context;
    }

    /**
     * Each setter returns this so calls can be chained before show().
     */
    public CommomDialog setTitleString(String title) {
        this.title = title;
        return this;
    }

    public CommomDialog setNoTitle(boolean isNoTitle) {
        this.isNoTitle = isNoTitle;
        return this;
    }


    public CommomDialog setPositiveButton(String name) {
        this.positiveName = name;
        return this;
    }

    public CommomDialog setPositiveColor(int positiveColor) {
        this.positiveColor = positiveColor;
        return this;
    }

    public CommomDialog setNegativeButton(String name) {
        this.negativeName = name;
        return this;
    }
    public CommomDialog setNegativeColor(int negativeColor) {
        this.negativeColor = negativeColor;
        return this;
    }


    /**
     * Stores name as the cancel button label and keeps the submit button shown.
     */
    public CommomDialog setConfirmStyle(String name) {
        this.negativeName = name;
        this.isConfirmStyle = true;
        return this;
    }

    public CommomDialog setHideNagitiveButton(boolean isHideNagitiveButton) {
        this.isHideNagitiveButton = isHideNagitiveButton;
        return this;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_commom);
        // Taps outside the dialog don't close it, so the user has to press a button.
        setCanceledOnTouchOutside(false);
        initView();

    }

    private void initView() {
        contentTxt = (TextView) findViewById(R.id.content);
        // Lets long content scroll in place; when a keyword is set, setTextHighLightWithClick
        // switches to LinkMovementMethod, which still scrolls and also makes the span clickable.
        contentTxt.setMovementMethod(ScrollingMovementMethod.getInstance());
        titleTxt = (TextView) findViewById(R.id.title);
        if (isNoTitle) {
            titleTxt.setVisibility(View.GONE);
        } else {
            titleTxt.setVisibility(View.VISIBLE);
        }
        submitTxt = (TextView) findViewById(R.id.submit);
        submitTxt.setOnClickListener(this);
        cancelTxt = (TextView) findViewById(R.id.cancel);
        cancelTxt.setOnClickListener(this);
        // content must not be null on this path, since SpannableString needs text.
        if (keyWords != null) { //设置哪些字需要高亮处理。
            setTextHighLightWithClick(contentTxt, content, keyWords, keyWordsColor, keyWordsListener);
        } else {
            contentTxt.setText(content);
        }

        // Null or empty labels and titles keep the layout's default text.
        if (!TextUtils.isEmpty(positiveName)) {
            submitTxt.setText(positiveName);
        }
        if (!TextUtils.isEmpty(negativeName)) {
            cancelTxt.setText(negativeName);
        }
        if (!TextUtils.isEmpty(title)) {
            titleTxt.setText(title);
        }
        if (!isConfirmStyle){
            submitTxt.setVisibility(View.GONE);
        }
        // The colour fields hold colour resource ids, not colour values, and 0 keeps the layout's
        // colour.
        if(negativeColor != 0){
            cancelTxt.setTextColor(mContext.getResources().getColor(negativeColor));
        }

        if(positiveColor != 0){
            submitTxt.setTextColor(mContext.getResources().getColor(positiveColor));
        }
        if(isHideNagitiveButton){
            cancelTxt.setVisibility(View.GONE);
        }
    }

    /**
     * 设置textView中的关键字高亮，同时响应Click事件
     */
    private void setTextHighLightWithClick(TextView textView, String totalString, String keyWords , int textColor, View.OnClickListener listener) {
        // Only the first match is highlighted, and with no match the text is set without a span;
        // e.g. content "Read the terms" with keyWords "terms" spans characters 9 to 14.
        if (textView != null) {
            textView.setClickable(true);//要响应点击必须设置该属性
            textView.setHighlightColor(textColor);
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableString spanString = new SpannableString(totalString);
            // Characters such as "." or "(" in keyWords act as regex syntax, not literal text.
            Pattern pattern = Pattern.compile(keyWords);
            Matcher matcher = pattern.matcher(spanString);
            if (matcher.find()) {
                int start = matcher.start();
                int end = matcher.end();
                spanString.setSpan(new HighLightSpan(listener,textColor), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(spanString);
        }
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel reports false and then dismisses; submit reports true and keeps the dialog open,
        // so the listener has to call dismiss() to close it.
        int id = v.getId();
        if (id == R.id.cancel) {
            if (listener != null) {
                listener.onClick(this, false);
            }
            dismiss();
        } else if (id == R.id.submit) {
            if (listener != null) {
                listener.onClick(this, true);
            }
        }
        // Each click on either button is passed to the analytics tracker after the listener has
        // run.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * dialog is this CommomDialog; confirm is true for the submit button and false for cancel.
     */
    public interface OnCloseListener {
        void onClick(Dialog dialog, boolean confirm);
    }

    public boolean isConfirmStyle() {
        return isConfirmStyle;
    }

    /**
     * Passing true shows the submit button if the view already exists, false hides it, matching how
     * initView treats the same flag.
     */
    public void setConfirmStyle(boolean isConfirmStyle) {
        if (submitTxt != null) {
            submitTxt.setVisibility(isConfirmStyle ? View.VISIBLE : View.GONE);
        }
        this.isConfirmStyle = isConfirmStyle;
    }

}
