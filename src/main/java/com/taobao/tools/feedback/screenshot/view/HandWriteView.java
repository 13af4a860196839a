package com.taobao.tools.feedback.screenshot.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * Shows the screenshot and lets the user draw on it with a finger, in the pen colour (color);
 * clear() wipes the strokes.
 */
public class HandWriteView extends View {
    public int color = Color.RED;

    private final Bitmap bitmap;
    private final List<Path> paths = new ArrayList<Path>();
    private final List<Integer> colors = new ArrayList<Integer>();
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Rect dest = new Rect();

    public HandWriteView(Context context, Bitmap bitmap) {
        super(context);
        this.bitmap = bitmap;
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6 * context.getResources().getDisplayMetrics().density);
    }

    public void clear() {
        paths.clear();
        colors.clear();
        invalidate();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                Path path = new Path();
                path.moveTo(event.getX(), event.getY());
                paths.add(path);
                colors.add(color);
                break;
            case MotionEvent.ACTION_MOVE:
                if (!paths.isEmpty()) {
                    paths.get(paths.size() - 1).lineTo(event.getX(), event.getY());
                }
                break;
            default:
                break;
        }
        invalidate();
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        dest.set(0, 0, getWidth(), getHeight());
        canvas.drawBitmap(bitmap, null, dest, null);
        for (int i = 0; i < paths.size(); i++) {
            paint.setColor(colors.get(i));
            canvas.drawPath(paths.get(i), paint);
        }
    }
}
