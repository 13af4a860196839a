/*
 * Lays out and draws a settings row whose subclass supplies the content, while this class adds a
 * right arrow, an error banner at the bottom and a bottom divider line. The arrow and banner are
 * created in init but never passed to addView, so onMeasure measures them by hand, onLayout
 * positions them and dispatchDraw paints them after the real children. getWishedHeight decides the
 * row height in onMeasure, and childLayout runs from onLayout only when the bounds changed. The
 * divider and banner setters change fields that are read at draw time.
 */
package com.taobao.tao.sku.widget.richsettingview;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

@Deprecated
public abstract class RichSettingsView extends ViewGroup {

    /**
     * When set, each method that checks it skips its own body and returns whatever ipc$dispatch
     * gives; ipc$super exposes two ViewGroup super calls by name.
     */
    public static transient volatile IpChange $ipChange;
    public static final int RICHTEXT = 1;
    public static final int CLASSICTEXT = 2;
    public static final int SLIDEVIEW = 3;
    public static final int CHECKBUTTON = 4;
    public static final int EDITTEXT = 5;
    public static final int AREATITLE = 6;
    public static final int SELECTVIEW = 7;
    public static final int RADIOBOX = 8;
    public static final int CHECKBOX = 9;
    /**
     * Filled from the display metrics in init, before any subclass constructor body runs; these
     * describe the whole display, not this view.
     */
    public int mScreenWidth;
    public float mScreenDensity;

    /**
     * 8dp in pixels, e.g. 24 at density 3; the right inset of the arrow and of subclass content.
     */
    public int mHorizontalPadding;
    private int mAttr_type = -1;

    private String mAttr_title;
    private String mAttr_content;
    private int mAttr_titleDrawableRight;

    public static final int DIVIDER_COLOR = 0xE5E5E5;
    public static final int SOLID      = 1;
    public static final int DOTTED      = 2;
    /**
     * Stored without alpha; drawLine rebuilds it with Color.rgb, so the solid line is always
     * opaque.
     */
    private int dividerColor = DIVIDER_COLOR;
    private boolean showDividerFlag = true;

    public static final int HORIZONTAL_PADING_RAW       = 8;

    private int dividerType = RichSettingsView.SOLID;

    // arrow
    private View arrow_expend_right;
    private TextView errToast;
    /**
     * Set on each onMeasure from getWishedHeight and returned by getDefaultHeight, so it reads 0
     * before the first measure.
     */
    private int mHeight;

    public RichSettingsView(Context context) {
        super(context);
        init(context, null);
    }

    public RichSettingsView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public RichSettingsView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context, attrs);
    }

    private void init(Context context, AttributeSet attrs) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("init.(Landroid/content/Context;Landroid/util/AttributeSet;)V", new Object[]{this, context, attrs});
            return;
        }
        setBackgroundResource(R.drawable.taobao_list_item_bg);

        DisplayMetrics displayMetrics = new DisplayMetrics();
        displayMetrics = this.getResources().getDisplayMetrics();
        mScreenDensity = displayMetrics.density;
        mScreenWidth = displayMetrics.widthPixels;
        mHorizontalPadding = (int) (HORIZONTAL_PADING_RAW * mScreenDensity);

        //init right arrow .
        arrow_expend_right = new ImageView(context);
        // The arrow is 8dp by 12dp; it and errToast get layout params so that measureChild can
        // size them.
        LayoutParams lmParams = new LayoutParams((int) (8 * mScreenDensity), (int) (12 * mScreenDensity));
        arrow_expend_right.setLayoutParams(lmParams);
        arrow_expend_right.setBackgroundResource(R.drawable.ic_next);
        arrow_expend_right.bringToFront();

        errToast = new TextView(context);
        errToast.setGravity(Gravity.CENTER);
        errToast.setTextColor(this.getResources().getColor(R.color.detail_white));
        errToast.setBackgroundResource(R.color.detail_half_orange_light_2);
        lmParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        errToast.setLayoutParams(lmParams);
        errToast.setVisibility(GONE);

    }

    private void createView(int type, Context context, int attr) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("createView.(ILandroid/content/Context;I)V", new Object[]{this, new Integer(type), context, new Integer(attr)});
            return;
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // super.onMeasure fixes the width, which setMeasuredDimension below keeps; only the height
        // is replaced.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        measureChild(arrow_expend_right, widthMeasureSpec, heightMeasureSpec);
        measureChild(errToast, widthMeasureSpec, heightMeasureSpec);

        mHeight = getWishedHeight();
        // Each real child is measured against the row's own specs; the arrow and banner fall
        // outside getChildCount, hence their separate calls above.
        for (int i = 0; i < getChildCount(); i++) {
            this.measureChild(getChildAt(i), widthMeasureSpec, heightMeasureSpec);
        }
        // resolveSize gives the spec size for EXACTLY, the smaller of mHeight and the spec size
        // for AT_MOST, and mHeight for UNSPECIFIED; e.g. 144px under AT_MOST 100 gives 100.
        setMeasuredDimension(getMeasuredWidth(),
            resolveSize(mHeight, heightMeasureSpec));
    }

    abstract public int getWishedHeight();

    abstract public void childLayout(int l, int t, int r, int b);

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
            return;
        }
        // Subclass content and the banner move only when the bounds changed; the banner spans the
        // measured width along the bottom, e.g. rows 84 to 144 for a 60px banner in a 144px row.
        if (changed) {
            childLayout(l, t, r, b);
            errToast.layout(0, b - t - errToast.getMeasuredHeight(), getMeasuredWidth(), b - t);
        }
        //layout arrow .
        arrow_expend_right.layout(mScreenWidth - mHorizontalPadding - arrow_expend_right.getMeasuredWidth(), (getWishedHeight() - arrow_expend_right.getMeasuredHeight()) / 2,
            mScreenWidth - mHorizontalPadding, (getWishedHeight() - arrow_expend_right.getMeasuredHeight()) / 2 + arrow_expend_right.getMeasuredHeight());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }
        // Children draw first, so the divider, banner and arrow are painted over them, in that
        // order.
        super.dispatchDraw(canvas);

        if (showDividerFlag) {   //默认情况下show divider ，可以通过showDivider方法在业务层关闭
            drawLine(canvas, 0, this.getHeight() - 1, getWidth(), this.getHeight() - 1);
        }
        if (errToast.getVisibility() == View.VISIBLE) {
            this.drawChild(canvas, errToast, this.getDrawingTime());
        }
        if (arrow_expend_right.getVisibility() == View.VISIBLE) {
            this.drawChild(canvas, arrow_expend_right, this.getDrawingTime());
        }
    }

    private void drawLine(Canvas canvas, float startX, float startY, float stopX, float stopY) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("drawLine.(Landroid/graphics/Canvas;FFFF)V", new Object[]{this, canvas, new Float(startX), new Float(startY), new Float(stopX), new Float(stopY)});
            return;
        }
        // Only SOLID and DOTTED draw; any other dividerType leaves the bottom edge bare.
        if (dividerType == RichSettingsView.SOLID) {
            Paint paint = new Paint();
            paint.setStrokeWidth(1);
            int color = dividerColor;
            // Color.rgb drops any alpha in dividerColor, so 0xE5E5E5 becomes 0xFFE5E5E5; the line
            // is one pixel wide.
            paint.setColor(Color.rgb(Color.red(color), Color.green(color), Color.blue(color)));
            canvas.drawLine(startX, startY, stopX, stopY, paint);
        } else if (dividerType == RichSettingsView.DOTTED) {
            // The dot image is decoded on every draw and recycled at the end, so no bitmap is kept
            // between frames.
            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.ic_split_dot);
            // Ceiling division makes the dots cover the full screen width: with 1080px and a 7px
            // image, (1080 + 6) / 7 = 155 tiles, or 1085px.
            int count = (mScreenWidth + bitmap.getWidth() - 1) / bitmap.getWidth();
            for (int i = 0; i < count; i++) {
                // Dots are aligned to the bottom edge, then moved down by one dp (mScreenDensity
                // pixels), without using the coordinates passed in.
                canvas.drawBitmap(bitmap, i * bitmap.getWidth(), this.getHeight() - bitmap.getHeight() + mScreenDensity, null);
            }
            bitmap.recycle();
        }
    }

    /**
     * Takes SOLID or DOTTED; like the other divider setters it does not invalidate, so the change
     * shows on the next draw.
     */
    public void setDividerType(int dividerType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDividerType.(I)V", new Object[]{this, new Integer(dividerType)});
            return;
        }
        this.dividerType = dividerType;
    }

    /**
     * Only VISIBLE draws the arrow; INVISIBLE and GONE both hide it, though onLayout still
     * positions it.
     */
    public void setArrowRightVisibility(int visibility) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setArrowRightVisibility.(I)V", new Object[]{this, new Integer(visibility)});
            return;
        }
        this.arrow_expend_right.setVisibility(visibility);
    }

    /**
     * 设置divider线条颜色
     */
    public void setDividerColor(int color) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDividerColor.(I)V", new Object[]{this, new Integer(color)});
            return;
        }
        dividerColor = color;
    }

    /**
     * 获得view默认高度
     */
    public int getDefaultHeight() {
        IpChange ipChange = $ipChange;
        return ipChange != null ? ((Number) ipChange.ipc$dispatch("getDefaultHeight.()I", new Object[]{this})).intValue() : mHeight;
    }

    /**
     * 显示错误提示信息
     */
    public void showErrInfo(String txt) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showErrInfo.(Ljava/lang/String;)V", new Object[]{this, txt});
            return;
        }
        // Only invalidates, so the banner appears where the last layout with changed bounds placed
        // it.
        errToast.setText(txt);
        errToast.setVisibility(VISIBLE);
        invalidate();
    }

    /**
     * 隐藏错误提示
     */
    public void hideErrInfo() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideErrInfo.()V", new Object[]{this});
            return;
        }
        errToast.setVisibility(GONE);
        invalidate();
    }

    /**
     * 在业务层指定pull line是否需要显示
     */
    public void showDivider(boolean showDividerFlag) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showDivider.(Z)V", new Object[]{this, new Boolean(showDividerFlag)});
            return;
        }
        this.showDividerFlag = showDividerFlag;
    }

    /**
     * Matches the name by its hash code and runs the matching ViewGroup super call with the
     * unpacked args, returning null; a name with no case throws InstantReloadException naming this
     * class.
     */
    public static Object ipc$super(RichSettingsView view, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case 623593120:
                view.super$dispatchDraw((Canvas) args[0]);
                break;
            case 650865254:
                view.super$onMeasure(((Number) args[0]).intValue(), ((Number) args[1]).intValue());
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/tao/sku/widget/richsettingview/RichSettingsView"));
        }
        return null;
    }

    private void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }

    private void super$onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
