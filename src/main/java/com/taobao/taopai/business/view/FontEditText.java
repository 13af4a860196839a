/*
 * Custom EditText that, whenever its text is empty, draws a hint of its own: an icon followed by a
 * styled hint string, centred horizontally in the view. The hint string, colour and size come from
 * the FontEditText styleable attributes and feed a Paint built in the constructor. The icon is
 * loaded on attach and dropped on detach, and onDraw paints both over the normal EditText drawing.
 * Each overridden method first hands control to the static IpChange hook when it is set.
 */
package com.taobao.taopai.business.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.util.DisplayUtils2;

/**
 * editor输入框，左侧显示search图标，当输入框没有输入内容时显示。hint的内容表示为eidtHintText属性。只对垂直居中显示做了处理，
 * gravity = "center"以及Left上下显示时该类不适用，但都可以扩展。
 */
public class FontEditText extends AppCompatEditText {

    public static transient volatile IpChange $ipChange;
    public Paint paint;
    /**
     * Hint string measured and drawn by drawSearchIcon; read from the eidtHintText attribute.
     */
    public String eidtHintText;
    public int eidtHintTextColor;
    /**
     * Text size in pixels from getDimension; -1 when the attribute is absent.
     */
    public float editHintTextSize;
    public int editHintSrc;
    /**
     * Icon drawn left of the hint text; loaded in onAttachedToWindow and set back to null in
     * onDetachedFromWindow.
     */
    public Drawable mDrawable;
    public Context mContext;

    public FontEditText(Context context, AttributeSet attrs){
        super(context, attrs);
        mContext = context;
        // Attributes must be read before initPaint, which copies the colour and size into the
        // Paint.
        initResource(context, attrs);
        initPaint();
    }

    private void initResource(Context context, AttributeSet attrs){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initResource.(Landroid/content/Context;Landroid/util/AttributeSet;)V", new Object[]{this, context, attrs});
            return;
        }

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.FontEditText);
        eidtHintText = typedArray.getString(R.styleable.FontEditText_eidtHintText);
        eidtHintTextColor = typedArray.getColor(R.styleable.FontEditText_eidtHintTextColor, 0xFF848484);
        editHintTextSize = typedArray.getDimension(R.styleable.FontEditText_editHintTextSize,-1f);
        editHintSrc = typedArray.getResourceId(R.styleable.FontEditText_editHintSrc,-1);
        // The TypedArray is recycled right after the last read, so it must not be used after this
        // line.
        typedArray.recycle();
    }

    private void initPaint() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("initPaint.()V", new Object[]{this});
            return;
        }
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(eidtHintTextColor);
        paint.setTextSize(editHintTextSize);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // The default EditText drawing comes first so the icon and hint are painted on top of it.
        super.onDraw(canvas);
        drawSearchIcon(canvas);
    }

    private void drawSearchIcon(Canvas canvas) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("drawSearchIcon.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // The hint is drawn only while the field is empty; any typed character hides it.
        int length = getText().toString().length();
        if (length == 0){
            float strWidth = paint.measureText(eidtHintText);
            float textHeight = getFontLeading(paint);
            // Horizontal centring of icon plus gap plus text: with width 600, icon 40 and text
            // 200, left = (600 - 40 - 200 - 8) / 2 = 176, before the 10dp shift in the translate
            // below.
            float left = (getWidth() - mDrawable.getMinimumWidth() - strWidth - 8)/2;
            float top = (getHeight() - mDrawable.getMinimumWidth())/2;
            canvas.save();
            // Adding the scroll offsets keeps the hint fixed in the visible area when the text
            // scrolls.
            canvas.translate(getScrollX()+left- DisplayUtils2.dpToPx(mContext,10), getScrollY()+top);
            if (mDrawable != null) {
                mDrawable.draw(canvas);
            }
            // x sits after the icon and the same 8px gap used in the centring; y is the baseline:
            // the bottom of a text box of height textHeight centred in the view, raised by
            // fm.bottom, minus top because the canvas is already shifted by top.
            canvas.drawText(eidtHintText,getScrollX()+mDrawable.getMinimumWidth()+8,getScrollY()+getHeight() - (getHeight()-textHeight)/2 -paint.getFontMetrics().bottom - top, paint);
            // Restore undoes the translate so later drawing is not offset.
            canvas.restore();
        }
    }

    @Override
    public void onAttachedToWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onAttachedToWindow.()V", new Object[]{this});
            return;
        }
        super.onAttachedToWindow();
        if (mDrawable == null) {
            try {
                mDrawable = getContext().getResources().getDrawable(R.drawable.tp_edit_font_hintimage);
                // Bounds are square, with the minimum width used for both sides; any exception
                // while loading leaves mDrawable null.
                mDrawable.setBounds(0, 0, mDrawable.getMinimumWidth(), mDrawable.getMinimumWidth());
            } catch (Exception e) {
            }
        }
    }

    @Override
    public void onDetachedFromWindow() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }

        if (mDrawable != null) {
            // Clearing the callback and the field lets the next attach load a fresh drawable.
            mDrawable.setCallback(null);
            mDrawable = null;
        }
        super.onDetachedFromWindow();
    }

    /**
     * 用来获取文本的高度
     * @param paint 画笔
     * @return 指定画笔字体度量的bottom与top之差
     */
    public float getFontLeading(Paint paint) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getFontLeading.(Landroid/graphics/Paint;)F", new Object[]{this, paint})).floatValue();
        }
        Paint.FontMetrics fm = paint.getFontMetrics();
        return fm.bottom - fm.top;
    }

    // 供热修复运行时调用父类方法
    public static Object ipc$super(FontEditText text, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -1117127205:
                text.super$onDraw((Canvas) os[0]);
                return null;
            case 949399698:
                text.super$onDetachedFromWindow();
                return null;
            case 1626033557:
                text.super$onAttachedToWindow();
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/taopai/business/view/FontEditText"));
        }
    }

    private void super$onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }
}
