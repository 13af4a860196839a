// Stand-in for com.taobao.message.chatbiz.actionmenu.bubble.BubbleRelativeLayout, a class that the first commit uses and holds in no file of its package, written from its callers: The bubble that a menu tip is shown in: a rounded box with an arrow at its lower (or upper) edge.
package com.taobao.message.chatbiz.actionmenu.bubble;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.widget.RelativeLayout;

/**
 * The bubble that a menu tip is shown in: a rounded box with an arrow at its lower (or upper)
 * edge. PADDING (px) is kept free around the content for the arrow and the shadow, so a caller
 * that lines the bubble up with a view adds it back.
 */
public class BubbleRelativeLayout extends RelativeLayout {
    public static final int PADDING = 30;
    private static final int ARROW = 20;
    private static final int RADIUS = 12;

    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path path = new Path();
    /** Distance of the arrow's tip from the right edge, px. */
    private int arrowOffset = PADDING + ARROW;
    private boolean arrowUp;

    public BubbleRelativeLayout(Context context) {
        super(context);
        setWillNotDraw(false);
        setPadding(PADDING, PADDING, PADDING, PADDING);
        paint.setColor(Color.WHITE);
        paint.setShadowLayer(4, 0, 2, 0x40000000);
    }

    public void setArrow(int offset, boolean up) {
        if (offset > 0) {
            arrowOffset = offset;
        }
        arrowUp = up;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = PADDING / 2f;
        RectF box = new RectF(half, half, getWidth() - half, getHeight() - half);
        path.reset();
        path.addRoundRect(box, RADIUS, RADIUS, Path.Direction.CW);
        float tip = getWidth() - arrowOffset;
        float edge = arrowUp ? box.top : box.bottom;
        float out = arrowUp ? 0 : getHeight();
        path.moveTo(tip - ARROW / 2f, edge);
        path.lineTo(tip, out);
        path.lineTo(tip + ARROW / 2f, edge);
        path.close();
        canvas.drawPath(path, paint);
        super.onDraw(canvas);
    }
}
