// Stand-in for the MLKit camera-scan library (com.king.mlkit, not served): the viewfinder over the
// camera preview. It draws the scan frame, or the points of the codes found; a tap on a point tells
// which one was picked.
package com.king.mlkit.vision.camera;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public class ViewfinderView extends View {
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float radius = 12 * getResources().getDisplayMetrics().density;
    private final List<Point> points = new ArrayList<>();
    private boolean showPoints;
    private OnItemClickListener listener;

    public ViewfinderView(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeWidth(radius / 4);
    }

    public boolean isShowPoints() {
        return showPoints;
    }

    public void showScanner() {
        showPoints = false;
        points.clear();
        invalidate();
    }

    public void showResultPoints(List<Point> resultPoints) {
        showPoints = true;
        points.clear();
        points.addAll(resultPoints);
        invalidate();
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (showPoints) {
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(Color.GREEN);
            for (Point point : points) {
                canvas.drawCircle(point.x, point.y, radius, paint);
            }
        } else {
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(Color.WHITE);
            // Draws only a white outlined square, 70% of the shorter side and centred, with none
            // of the dimmed mask or scanning line that the library's viewfinder draws.
            float side = Math.min(getWidth(), getHeight()) * 0.7f;
            float left = (getWidth() - side) / 2;
            float top = (getHeight() - side) / 2;
            canvas.drawRect(left, top, left + side, top + side, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!showPoints) {
            return super.onTouchEvent(event);
        }
        if (event.getAction() == MotionEvent.ACTION_UP && listener != null) {
            for (int i = 0; i < points.size(); i++) {
                if (Math.hypot(event.getX() - points.get(i).x, event.getY() - points.get(i).y) <= 2 * radius) {
                    listener.onItemClick(i);
                    break;
                }
            }
        }
        return true;
    }

    public interface OnItemClickListener {
        void onItemClick(int position);
    }
}
