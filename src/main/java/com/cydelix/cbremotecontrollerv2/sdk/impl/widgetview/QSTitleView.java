/*
 * Title bar view that inflates its own layout, adds it as its child, and offers setters and
 * getters for a title text and a back label. A tap on either the back arrow image or the back
 * label goes through one onClick handler. That handler forwards the tap to the listener set with
 * setOnBackClickListener and then reports the click to the Sensors Data analytics helper. All
 * three constructors lead into the three-argument one, so each instance builds the layout once.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * title 自定义控件
 * 默认带返回按钮，点击返回时回调setOnBackClickListener()设置的监听
 */

public class QSTitleView extends RelativeLayout implements View.OnClickListener {
    /**
     * Child views looked up from the inflated layout in initView; the setters and getters below
     * read and write them.
     */
    private ImageView backImg;
    private TextView backTv;
    private TextView mTitle;
    private Context mContext;
    private View mView;
    private RelativeLayout mRoot;

    public QSTitleView(Context context) {
        this(context,null);
    }

    public QSTitleView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    /**
     * initView runs before addView, so every child field is assigned before any setter can be
     * called.
     */
    public QSTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        mContext= context.getApplicationContext();
        initView();
        this.addView(mView);
    }

    private void initView() {
        // Inflated with no parent, so the layout root's own layout_ attributes are dropped, and
        // addView then gives it RelativeLayout's default wrap-content params.
        mView=LayoutInflater.from(mContext).inflate(R.layout.qs_title,null);
        backImg= (ImageView) mView.findViewById(R.id.qs_title_back_img);
        backTv= (TextView) mView.findViewById(R.id.qs_title_back_tv);
        mRoot= (RelativeLayout) mView.findViewById(R.id.qs_title_root);
        mTitle= (TextView) mView.findViewById(R.id.qs_title_title_tv);
        backImg.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    /**
     * 设置标题,只有在设置以后才会显示，否则为空
     * @param title 标题 string
     */
    public void setTitle(String title){
        if (mTitle!=null)
        {
            mTitle.setText(title);
        }
    }

    /**
     * 设置标题view内容，只有在设置以后才会显示，默认为空
     * @param resId 标题 string
     */
    public void setTitle(int resId){
        if (mTitle!=null)
        {
            // getString throws Resources.NotFoundException for an id that is not a string
            // resource.
            mTitle.setText(getResources().getString(resId));
        }
    }

    /**
     * 获取标题
     */
    public String getTitle(){
        if (mTitle!=null)
        {
            return mTitle.getText().toString();
        }
        // Empty string only when the title view is absent; otherwise the view's current text.
        return "";
    }

    /**
     * 设置返回按钮文字内容
     * @param text 文字内容
     */
    public void setBackText(String text){
        if (backTv!=null)
        {
            backTv.setText(text);
        }
    }
    /**
     * 设置返回按钮文字内容
     * @param resId 文字资源
     */
    public void setBackText(int resId){
        if (backTv!=null)
        {
            backTv.setText(getResources().getString(resId));
        }
    }
    /**
     * 获取返回按钮文字内容
     */
    public String getBackText(){
        if (backTv!=null)
        {
            return backTv.getText().toString();
        }
        return "";
    }

    /**
     * 设置返回按钮以及文字是否可见
     * @param visibility 可见性
     */
    public void setMBackVisibility(int visibility){
        if (backImg!=null)
        {
            backImg.setVisibility(visibility);
            // The label follows the image's visibility, so the arrow and the label appear or
            // vanish together.
            backTv.setVisibility(visibility);
        }
    }

    public interface onBackClickListener{
        void onBack();
    }
    /**
     * Null until set; a back tap then reaches only the analytics call.
     */
    private QSTitleView.onBackClickListener onBackClickListener;
    public void setOnBackClickListener(QSTitleView.onBackClickListener onBackClickListener){
        this.onBackClickListener=onBackClickListener;
    }


    @Override
    @SensorsDataInstrumented
    public void onClick(View view) {
        int id = view.getId();
        // Image and label share one handler; a click from any other view id skips the callback but
        // is still tracked below.
        if (id == R.id.qs_title_back_img || id == R.id.qs_title_back_tv)
        {
            if (onBackClickListener!=null)
            {
                onBackClickListener.onBack();
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }
}
