/*
 * Adds a drag gesture to a grid. A long press records the tile's position and asks the fragment to
 * show its drag layout. When that same touch is lifted or cancelled, the position goes back to the
 * fragment with a flag for a drop past the right edge.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferenceparticipant.ConferenceParticipantFragment;

/**
 * The video wall of the participant screen. A long press on a tile starts dragging it; letting go
 * right of the grid (over the participant list) closes that camera, anywhere else cancels.
 */
public class DragGrid extends GridView {

    private ConferenceParticipantFragment fragment;
    /**
     * INVALID_POSITION means no drag is in progress.
     */
    private int startPosition = AdapterView.INVALID_POSITION;

    public DragGrid(Context context) {
        this(context, null);
    }

    public DragGrid(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnItemLongClickListener(new OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Without a fragment, or while the fragment's layout is 14, the press is left
                // unhandled and no drag begins.
                if (fragment == null || fragment.getNowLayout() == 14) {
                    return false;
                }
                startPosition = position;
                fragment.showGridDragLayout();
                // Keeps parent views from intercepting the rest of this touch, so its UP or CANCEL
                // reaches onTouchEvent here.
                requestDisallowInterceptTouchEvent(true);
                return true;
            }
        });
    }

    public void setFragment(ConferenceParticipantFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (startPosition != AdapterView.INVALID_POSITION
                && (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL)) {
            int position = startPosition;
            startPosition = AdapterView.INVALID_POSITION;
            if (fragment != null) {
                // getX is relative to this view: on a 600-px-wide grid, an UP at x = 650 passes
                // true and one at x = 300 passes false; CANCEL always passes false.
                fragment.hideGridDragLayout(position, action == MotionEvent.ACTION_UP && ev.getX() > getWidth());
            }
            return true;
        }
        return super.onTouchEvent(ev);
    }
}
