/*
 * Draws one string at the centre of the view, rotated by 0, 90, 180 or 270 degrees around that
 * centre. onSizeChanged stores the size and onDraw uses it as the rotation pivot and the text
 * anchor.
 */
package com.taobao.avplayer.core.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import app.media.DimenUtil;

/**
 * 旋转文字View
 */
public class DWRotateTextView extends View
{
    public enum Type
    {
        ORITATION, ORITATION_90, ORITATION_180, ORITATION_270
    }

    private Paint   mPaint = null;
    private int     mW     = 0;
    private int     mH     = 0;

    /**
     * Starts empty, so a view drawn before any text is set shows nothing.
     */
    private String  mContentText = "";
    private Type    mOrientation = Type.ORITATION;

    public DWRotateTextView(Context context, AttributeSet attrs, int defStyle)
    {
        super(context, attrs, defStyle);
        initData();
    }

    public DWRotateTextView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }

    public DWRotateTextView(Context context)
    {
        this(context, null);
    }

    private void initData()
    {
        mPaint = new Paint();
        mPaint.setAntiAlias(true);
        mPaint.setDither(true);
        mPaint.setColor(Color.parseColor("#000000"));
        mPaint.setStyle(Paint.Style.STROKE);
        // A fixed 15dp size in black; no setter changes the paint afterwards.
        mPaint.setTextSize(DimenUtil.dipToPx(getContext(), 15));
    }

    /**
     * 绘制区域改变
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh)
    {
        super.onSizeChanged(w, h, oldw, oldh);
        mW = w;
        mH = h;
    }

    /**
     * 设置绘制文字内容
     */
    public void setText(String txt)
    {
        if (null == txt)
        {
            new IllegalArgumentException("Invalid args && draw text no null");
        } else
        {
            mContentText = txt;
        }
    }

    /**
     * 设置绘制文字偏移角度
     */
    public void setOrientation(Type oritation)
    {
        mOrientation = oritation;
    }

    @Override
    public void onDraw(Canvas canvas)
    {
        super.onDraw(canvas);
        canvas.save();
        // ORITATION matches no case and keeps 0, drawing the text unrotated.
        int angle = 0;
        switch (mOrientation)
        {
            case ORITATION_90:
                angle = 90;
                break;
            case ORITATION_180:
                angle = 180;
                break;
            case ORITATION_270:
                angle = 270;
                break;
        }
        // Integer halves of the stored size; a 201x100 view pivots at (100, 50).
        int w = mW / 2;
        int h = mH / 2;
        canvas.rotate(angle, w, h);
        int m = (int) mPaint.measureText(mContentText);
        // The text is centred horizontally with its baseline on the centre line, so the glyphs sit
        // above it; a 60px text in a 200px-wide view starts at x = 70.
        canvas.drawText(mContentText, w - m / 2, h, mPaint);
        // Restoring undoes the rotation so later drawing on this canvas is not rotated.
        canvas.restore();
    }
}
