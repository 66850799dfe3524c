/*
 * A ListView that lays out all its rows at full height and lets a long press lift an item into a
 * floating, enlarged, translucent image in its own window. onInterceptTouchEvent records each down
 * point and installs a long-click listener bound to that event. The listener snapshots the item,
 * starts the floating window through startDrag and tells the fragment to show its drag layout.
 * While dragImageView is non-null, onTouchEvent moves the image and records x through OnMove. On
 * release, stopDrag removes the image and reports to the fragment, and onDrop flags the adapter.
 * setFragment must be called before any long press, since the listener and stopDrag dereference
 * it.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;
import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.adapter.ConferenceParticipantListAdapter;

public class DragList extends ListView {

    public int dragPosition; // 用于判断用户拖动和点击ITEM

    private int dropPosition; // 放下时候的位置
    private int startPosition; // 拖拽的起始点
    private int itemHeight; // item的高度
    private int itemWidth; // item的宽度
    private int itemTotalCount; // item 的总数
    /**
     * Used only to work out nRows: for example, 5 items in 2 columns give 2 full rows plus
     * remainder 1, so nRows is 3.
     */
    private int nColumns = 2; // 设置列数
    private int nRows; // 计算行数
    private int Remainder; // 余数

    int dragOffsetX; // 触点距getRawX()的偏移量(定位框变化的起始X坐标)
    int dragOffsetY; // 触点距getRawY()的偏移量(定位框变化的起始Y坐标)
    public int downX; // 触点距getX()的偏移量(其实是触点距内部item的距离)
    public int downY; // 触点距getY()的偏移量(其实是触点距内部item的距离)
    public int windowX; // 按下时触点在列表内的X坐标
    public int windowY; // 按下时触点在列表内的Y坐标

    /**
     * Reset to false by the long-press listener and never set true in this class, so OnMove runs
     * on every move event.
     */
    private boolean isMoving = false;

    /**
     * Non-null exactly while a floating image is attached to the window manager; onTouchEvent uses
     * it to decide whether drag handling applies.
     */
    private View dragImageView = null;
    private ViewGroup dragItemView = null;

    private WindowManager windowManager = null;
    private WindowManager.LayoutParams windowParams = null;

    private Vibrator mVibrator;

    /**
     * For example, a 200×100 snapshot becomes a 240×120 floating window.
     */
    private double dragScale = 1.2; // 镜像的放大倍数

    /**
     * Offset of the touch point inside the pressed item, subtracted from raw screen coordinates to
     * place the image's top-left corner near the finger.
     */
    private int win_view_x;
    private int win_view_y;

    // 空间间隔
    private int mHorizontalSpacing = 15;
    private int mVerticalSpacing = 15;
    private String LastAnimationID;

    private ConferenceParticipantFragment fragment;
    private ConferenceParticipantListAdapter adapter;

    /**
     * Last list x seen by OnMove, compared in stopDrag; the large start value fails the left-edge
     * test, so a drag with no move never sets the flag.
     */
    private int nowX = 99999999;
    private boolean isLeft = false;

    public DragList(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    public DragList(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public DragList(Context context) {
        super(context);
        init(context);
    }

    public void setFragment(ConferenceParticipantFragment fragment) {
        this.fragment = fragment;
    }

    public void init(Context context) {
        // The vibrator gives a 50 ms buzz when a drag begins.
        mVibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
    }


    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Each down re-registers the long-click listener around this event, because the listener
        // reads that event's coordinates when the long press fires.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downX = (int) ev.getX();
            downY = (int) ev.getY();
            windowX = (int) ev.getX();
            windowY = (int) ev.getY();
            setOnItemClickListener(ev);
        }

        return super.onInterceptTouchEvent(ev);
    }


    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // 未在拖动时按默认处理
        if (dragImageView == null || dragPosition == AdapterView.INVALID_POSITION) {
            return super.onTouchEvent(ev);
        }
        super.onTouchEvent(ev);
        int x = (int) ev.getX();
        int y = (int) ev.getY();
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = (int) ev.getX();
                windowX = (int) ev.getX();
                downY = (int) ev.getY();
                windowY = (int) ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                // 拖动item
                onDrag(x, y, (int) ev.getRawX(), (int) ev.getRawY());
                if (!isMoving)
                    OnMove(x, y);
                // Result not used; dropPosition is set in OnMove and onDrop.
                pointToPosition(x, y);
                break;
            case MotionEvent.ACTION_UP:
                // stopDrag runs first so the fragment is told about the drag, using nowX, before
                // onDrop updates the adapter.
                stopDrag();
                onDrop(x, y);
                // Lets parents intercept touches again after the long press blocked them.
                requestDisallowInterceptTouchEvent(false);
                break;
            case MotionEvent.ACTION_CANCEL:
                // A cancelled drag opens no camera, wherever the finger last was.
                nowX = Integer.MAX_VALUE;
                stopDrag();
                requestDisallowInterceptTouchEvent(false);
            // ACTION_CANCEL falls through here with no further effect.
            default:
                break;
        }

        return super.onTouchEvent(ev);
    }

    // 拖动item，在里面实现了拖动镜像跟随效果
    private void onDrag(int x, int y, int rawx, int rawy) {
        //x,y为落点在列表内的坐标  rawx,rawy为落点在屏幕上的坐标
        if (dragImageView != null) {
            // Window position is raw screen coordinate minus the grip offset, so the image follows
            // the finger with the same offset it had at the press.
            windowParams.alpha = 0.6f;
            windowParams.x = rawx - win_view_x;
            windowParams.y = rawy - win_view_y;


            windowManager.updateViewLayout(dragImageView, windowParams);// 时时移动
        }
    }

    // 释放item
    private void onDrop(int x, int y) {
        // The cast requires the adapter to be a ConferenceParticipantListAdapter.
        dropPosition = pointToPosition(x, y);
        ConferenceParticipantListAdapter adapter=(ConferenceParticipantListAdapter)(getAdapter());
        adapter.setShowDropItem(true);
        adapter.notifyDataSetChanged();
    }

    // 长按某个项目时开始拖动
    public void setOnItemClickListener(final MotionEvent ev) {

        // The listener is a long-click one; it captures ev from the last down, and returning true
        // consumes the long press so no item click follows.
        setOnItemLongClickListener(new OnItemLongClickListener() {

            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // When the fragment reports layout 14, no drag starts and the long press is not
                // consumed.
                if (fragment.getNowLayout() == 14) {
                    return false;
                }
                int x = (int) ev.getX();
                int y = (int) ev.getY();
                startPosition = position;
                dragPosition = position;
                // Child views are indexed from the first visible row, so the adapter position is
                // shifted by getFirstVisiblePosition.
                ViewGroup now = (ViewGroup) getChildAt(dragPosition - getFirstVisiblePosition());
                RelativeLayout layout = now.findViewById(R.id.adapter_drag_layout);
                // Items whose view lacks the drag layout cannot be dragged.
                if (layout == null)
                    return false;
                // The pressed item's drag layout is marked selected and disabled while it is being
                // dragged.
                layout.setSelected(true);
                layout.setEnabled(false);

                itemHeight = now.getHeight();
                itemWidth = now.getWidth();


                itemTotalCount = getCount();
                int extraRow = itemTotalCount / nColumns;
                Remainder = itemTotalCount % nColumns;
                if (Remainder != 0) {
                    nRows = extraRow + 1;
                } else {
                    nRows = extraRow;
                }

                if (dragPosition == AdapterView.INVALID_POSITION) {
                    return false;
                }
                // windowX and windowY are list coordinates, so subtracting the item's left and top
                // gives the grip point inside the item.
                win_view_x = windowX - now.getLeft();
                win_view_y = windowY - now.getTop();
                // Raw minus local coordinates gives the list's offset on screen.
                dragOffsetX = (int) (ev.getRawX() - x);
                dragOffsetY = (int) (ev.getRawY() - y);
                dragItemView = now;

                RelativeLayout ll = now.findViewById(R.id.conference_participant_user_drag_info);

                // The cache is rebuilt so the snapshot reflects current content, and createBitmap
                // copies it into a bitmap used for the floating image.
                ll.destroyDrawingCache();
                ll.setDrawingCacheEnabled(true);
                //拿到拖拽项的图像
                Bitmap bm = Bitmap.createBitmap(ll.getDrawingCache());
                // 震动
                mVibrator.vibrate(50);

                startDrag(bm, (int) ev.getRawX(), (int) ev.getRawY());

                fragment.showListDragLayout();

                isMoving = false;

                // 禁止父控件拦截触摸事件
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });


    }

    // 准备拖动，初始化拖动项图像
    public void startDrag(Bitmap bm, int x, int y) {

        // Removes any floating image still attached so two never stack.
        stopDrag();
        windowParams = new WindowManager.LayoutParams();
        windowParams.gravity = Gravity.TOP | Gravity.LEFT;
        // 得到preview左上角相对于屏幕的坐标，
        windowParams.x = x - win_view_x;
        windowParams.y = y - win_view_y;

        // 设置宽和高  并设置bitmap放大1.2倍，使其更明显
        windowParams.width = (int) (dragScale * bm.getWidth());
        windowParams.height = (int) (dragScale * bm.getHeight());

        // Not focusable and not touchable, so touches still reach the list underneath;
        // layout-in-screen lets raw screen coordinates place the window directly.
        windowParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE | WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
                | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN;

        windowParams.format = PixelFormat.TRANSLUCENT; // 支持透明
        windowParams.windowAnimations = 0;// 窗口所使用的动画设置

        ImageView iv = new ImageView(getContext());
        iv.setImageBitmap(bm);

        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);// "window"
        windowManager.addView(iv, windowParams);
        dragImageView = iv;

    }

    // 停止拖动，去除拖动项图像
    private void stopDrag() {
        // Only acts when an image is attached, so the ACTION_UP and ACTION_CANCEL calls do nothing
        // after the first removal. Example: midLine 300 sets the threshold to -100; a last x of
        // -150 reports true, and 50 reports false.
        if (dragImageView != null) {
            windowManager.removeView(dragImageView);
            dragImageView = null;

            boolean isShowText=false ;
            Log.i("textNowx",nowX+";"+getRight()+";"+fragment.getMidLine()+";"+windowParams.x+";"+itemWidth);
            if(nowX<0-(fragment.getMidLine()/3)){
                isShowText=true;
            }
            fragment.hideListDragLayout(startPosition,isShowText);
        }
    }


    // 重写，使列表完全展开，不能滚动
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // Integer.MAX_VALUE >> 2 is the largest size a MeasureSpec can carry; with AT_MOST the
        // list measures every row, so a scrolling parent sees its full height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }




    /**
     * Clears the flag that onDrop sets on the adapter.
     */
    private void hideDropItem() {
        ((ConferenceParticipantListAdapter) getAdapter()).setShowDropItem(false);
    }





    public Animation getMoveAnimation(float toXDelta, float toYDelta) {
        // Deltas are fractions of the view's own size: for example 1.0 and 0 slide it one width
        // right over 300 ms, and it stays there afterwards.
        TranslateAnimation mTranslateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, toXDelta,
                Animation.RELATIVE_TO_SELF, 0,
                Animation.RELATIVE_TO_SELF, toYDelta);
        mTranslateAnimation.setFillAfter(true);// 设置一个动画效果执行完毕后，View对象保留在终止的位置。
        mTranslateAnimation.setDuration(300);
        return mTranslateAnimation;

    }

    public void OnMove(int x, int y) {
        //dragPosition是拖拽项position，dropPosition是放下后项position

        nowX=x;
        // Only a move over a different, valid item updates dropPosition; a move over empty space
        // or the dragged item returns after recording x.
        int tempPosition = pointToPosition(x, y);
        if (tempPosition == AdapterView.INVALID_POSITION || tempPosition == dragPosition) {
            return;
        }
        dropPosition = tempPosition;
        if (dragPosition != startPosition)
            dragPosition = startPosition;

        int adjust;
        if (dragPosition != startPosition && dragPosition == dropPosition) {
            adjust = 0;
        } else {
            adjust = dropPosition - dragPosition;
        }
        if (adjust == 0)
            return;
    }

    /**
     * The adapter is told the start position first, then removes that entry.
     */
    private void removeAdapterItem() {
        ((ConferenceParticipantListAdapter) getAdapter()).setRemove(startPosition);
        ((ConferenceParticipantListAdapter) getAdapter()).remove();

    }


}
