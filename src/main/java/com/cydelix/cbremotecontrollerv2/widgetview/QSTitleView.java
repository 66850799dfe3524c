/*
 * Provides a reusable title bar: it inflates a layout with a back image, a back label and a title,
 * and adds that layout as its single child. Setters change the title and back label from strings
 * or string resources, and change back-control visibility. Clicks on either back control go
 * through the one onClick and reach the registered onBack callback.
 */
package com.cydelix.cbremotecontrollerv2.widgetview;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.cydelix.cbremotecontrollerv2.R;

/**
 * 通用标题
 */
public class QSTitleView extends RelativeLayout implements View.OnClickListener {
    private Context mContext;
    private View mView;
    private ImageView backImg;
    private TextView backTv,mTitle;
    private RelativeLayout mRoot;
    private onBackClickListener onBackClickListener;

    //回调方法
    public interface onBackClickListener {
        void onBack();
    }

    public QSTitleView(Context context) {
        this(context, null);
    }

    public QSTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public QSTitleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Inflation uses the application context, so the inflated views take the application theme
        // rather than the hosting activity's theme.
        mContext = context.getApplicationContext();
        initView();
        addView(mView);
    }

    private void initView() {
        // With a null parent, layout attributes on the root of the inflated layout are ignored,
        // and addView in the constructor gives it this layout's default parameters.
        mView = LayoutInflater.from(mContext).inflate(R.layout.qs_title, null);
        backImg = (ImageView) mView.findViewById(R.id.qs_title_back_img);
        backTv = (TextView) mView.findViewById(R.id.qs_title_back_tv);
        mRoot = (RelativeLayout) mView.findViewById(R.id.qs_title_root);
        mTitle = (TextView) mView.findViewById(R.id.qs_title_title_tv);
        backImg.setOnClickListener(this);
        backTv.setOnClickListener(this);
    }

    //-------------------------------------------------Control——Start-----------------------------------------------
    /**
     * 修改title
     * @param title title
     */
    public void setTitle(String title) {
        // The view fields are set in the constructor; they stay null only if the layout lacks the
        // matching id, and then the setter does nothing.
        if (mTitle != null){
            mTitle.setText(title);
        }
    }

    public void setTitle(int id) {
        if (mTitle != null){
            // The id must name a string resource; getString throws Resources.NotFoundException
            // otherwise.
            mTitle.setText(getResources().getString(id));
        }
    }

    /**
     * 获取Title
     * @return title
     */
    public String getTitle() {
        if (mTitle != null){
            return mTitle.getText().toString();
        }
        return "";
    }

    public void setBackText(String title) {
        if (backTv != null){
            backTv.setText(title);
        }
    }

    public void setBackText(int id) {
        if (backTv != null){
            backTv.setText(getResources().getString(id));
        }
    }

    public String getBackText() {
        if (backTv != null){
            return backTv.getText().toString();
        }
        return "";
    }

    /**
     * 修改返回键显示状态
     * @param view 可见状态
     */
    public void setMBackVisibility(int view){
        // Both back controls get the same value, which is one of View.VISIBLE, View.INVISIBLE or
        // View.GONE; only the image is checked for null.
        if (backImg != null){
            backImg.setVisibility(view);
            backTv.setVisibility(view);
        }
    }

    /**
     * 点击事件回调
     * @param l l
     */
    public void setOnBackClickListener(onBackClickListener l) {
        // Passing null removes the callback, and back clicks then do nothing.
        this.onBackClickListener = l;
    }

    @Override
    public void onClick(View v) {
        // Both back controls share one path, so tapping either image or label calls onBack once.
        switch (v.getId()) {
            case R.id.qs_title_back_img:
            case R.id.qs_title_back_tv:
                if (onBackClickListener != null) {
                    onBackClickListener.onBack();
                }
                break;
        }
    }
//-------------------------------------------------Control——End-----------------------------------------------
}
