package com.taobao.wangxin.inflater.flex.view.wxbubblelayout;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

/**
 * The bubble WXBubbleLayout draws behind its children: a rounded box filled with the bubble
 * colour, an arrow out of one side (its width across the side for TOP/BOTTOM, its height along the
 * side for LEFT/RIGHT, starting at the arrow position), and an outline of the stroke width and
 * colour.
 */
public class WXBubble extends Drawable {
    private final Path path = new Path();
    private final Paint fillPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint strokePaint;

    public WXBubble(RectF rect, float arrowWidth, float cornersRadius, float arrowHeight, float arrowPosition,
                    float strokeWidth, int strokeColor, int bubbleColor, WXBubbleArrowDirection arrowDirection) {
        this(rect, arrowWidth, cornersRadius, cornersRadius, cornersRadius, cornersRadius, arrowHeight, arrowPosition,
                strokeWidth, strokeColor, bubbleColor, arrowDirection);
    }

    public WXBubble(RectF rect, float arrowWidth, float topLeftRadius, float topRightRadius, float bottomLeftRadius,
                    float bottomRightRadius, float arrowHeight, float arrowPosition, float strokeWidth, int strokeColor,
                    int bubbleColor, WXBubbleArrowDirection arrowDirection) {
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(bubbleColor);
        if (strokeWidth > 0) {
            strokePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            strokePaint.setStyle(Paint.Style.STROKE);
            strokePaint.setStrokeWidth(strokeWidth);
            strokePaint.setColor(strokeColor);
        } else {
            strokePaint = null;
        }
        RectF box = new RectF(rect);
        box.inset(strokeWidth / 2, strokeWidth / 2);
        Path arrow = new Path();
        switch (arrowDirection) {
            case LEFT:
                box.left += arrowWidth;
                arrow.moveTo(box.left, arrowPosition);
                arrow.lineTo(box.left - arrowWidth, arrowPosition + arrowHeight / 2);
                arrow.lineTo(box.left, arrowPosition + arrowHeight);
                break;
            case RIGHT:
                box.right -= arrowWidth;
                arrow.moveTo(box.right, arrowPosition);
                arrow.lineTo(box.right + arrowWidth, arrowPosition + arrowHeight / 2);
                arrow.lineTo(box.right, arrowPosition + arrowHeight);
                break;
            case TOP:
                box.top += arrowHeight;
                arrow.moveTo(arrowPosition, box.top);
                arrow.lineTo(arrowPosition + arrowWidth / 2, box.top - arrowHeight);
                arrow.lineTo(arrowPosition + arrowWidth, box.top);
                break;
            case BOTTOM:
            default:
                box.bottom -= arrowHeight;
                arrow.moveTo(arrowPosition, box.bottom);
                arrow.lineTo(arrowPosition + arrowWidth / 2, box.bottom + arrowHeight);
                arrow.lineTo(arrowPosition + arrowWidth, box.bottom);
                break;
        }
        arrow.close();
        path.addRoundRect(box, new float[]{topLeftRadius, topLeftRadius, topRightRadius, topRightRadius,
                bottomRightRadius, bottomRightRadius, bottomLeftRadius, bottomLeftRadius}, Path.Direction.CW);
        path.op(arrow, Path.Op.UNION);
    }

    @Override
    public void draw(Canvas canvas) {
        canvas.drawPath(path, fillPaint);
        if (strokePaint != null) {
            canvas.drawPath(path, strokePaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        fillPaint.setAlpha(alpha);
        if (strokePaint != null) {
            strokePaint.setAlpha(alpha);
        }
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        fillPaint.setColorFilter(colorFilter);
        if (strokePaint != null) {
            strokePaint.setColorFilter(colorFilter);
        }
    }

    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
