/*
 * Draws a bubble shape (a rounded rectangle with an optional arrow) behind the children of a
 * RelativeLayout. The setters store shape and color settings in fields, and onLayout turns them
 * into a new WXBubble sized to the view's current width and height. dispatchDraw then paints that
 * bubble before the children, so the children appear on top of it. Some setters call
 * requestLayout, while others only take effect at the next layout pass. Each method first checks
 * the static $ipChange hook; when it is set, the call is forwarded to the hook and the method body
 * below it is skipped.
 */
package com.taobao.wangxin.inflater.flex.view.wxbubblelayout;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.os.Build;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class WXBubbleLayout extends RelativeLayout {
    /**
     * When this hook is non-null, every method hands its signature string and arguments to it and
     * returns the hook's result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    private WXBubble mWXBubble; //气泡
    /**
     * Defaults to LEFT, obtained by mapping LEFT's own int value back through fromInt.
     */
    private WXBubbleArrowDirection mWXBubbleArrowDirection = WXBubbleArrowDirection.fromInt(WXBubbleArrowDirection.LEFT.getValue()); //箭头方向
    private float mArrowWidth = 0; //箭头宽度
    private float mCornersRadius = 0; //四角圆角半径
    private float mTopLeftRadius = 0;
    private float mTopRightRadius = 0;
    private float mBottomLeftRadius = 0;
    private float mBottomRightRadius = 0;
    private float mArrowHeight = 0; //箭头高度
    /**
     * Any value given through setArrowPosition is overwritten at each layout when the direction is
     * LEFT, RIGHT, TOP or BOTTOM.
     */
    private float mArrowPosition = 0; //箭头位置
    private int mBubbleColor = 0; //气泡颜色
    private float mStrokeWidth = 0; //边线大小
    private int mStrokeColor = 0; //边线颜色
    /**
     * Only read by isHasArrow; drawing depends on the arrow size fields, not on this flag.
     */
    private boolean hasArrow = true;

    public WXBubbleLayout(Context context) {
        this(context, null);
    }

    public WXBubbleLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WXBubbleLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

        // Below API level 16, the view is set to draw in a software layer instead of a hardware
        // one.
        if (Build.VERSION.SDK_INT < 16) {
            setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        }
    }

    @Override
    public void onLayout(boolean changed, int l, int t, int r, int b) {
        IpChange change = $ipChange;
        if (change != null) {change.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{ WXBubbleLayout.this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});return;}
        super.onLayout(changed, l, t, r, b);
        // The arguments are passed in the order left, right, top, bottom to match initDrawable's
        // (l, r, t, b) signature, not Android's usual l, t, r, b order. For a 200×100 view this
        // gives r=200 and b=100.
        initDrawable(0, getWidth(), 0, getHeight());
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        IpChange change = $ipChange;
        if (change != null) {change.ipc$dispatch("dispatchDraw.(Landroid/graphics/Canvas;)V", new Object[]{ WXBubbleLayout.this, canvas});return;}
        // mWXBubble stays null until the first layout has run, so nothing is painted before then.
        if (mWXBubble != null) {
            mWXBubble.draw(canvas);
        }
        // The bubble is drawn first so the children are painted over it.
        super.dispatchDraw(canvas);
    }

    /**
     * Init the drawable object.
     *
     * @param l left
     * @param r right
     * @param t top
     * @param b bottom
     */
    private void initDrawable(int l, int r, int t, int b) {
        IpChange change = $ipChange;
        if (change != null) {change.ipc$dispatch("initDrawable.(IIII)V", new Object[]{ WXBubbleLayout.this, new Integer(l), new Integer(r), new Integer(t), new Integer(b)});return;}
        // An inverted rectangle leaves the previous bubble, or null, in place.
        if (r < l || b < t) {
            return;
        }
        RectF rectF = new RectF(l, t, r, b);
        switch (mWXBubbleArrowDirection) {
            case LEFT:
            case RIGHT:
                // The arrow is centred along the vertical edge. (b - t) / 2 uses integer division
                // before the float subtraction: for a height of 101 and an arrowHeight of 20, this
                // gives 50 - 10 = 40.
                mArrowPosition = (b - t) / 2 - mArrowHeight / 2;
                break;
            case TOP:
            case BOTTOM:
                // The arrow is centred along the horizontal edge. For a width of 200 and an
                // arrowWidth of 30, this gives 100 - 15 = 85.
                mArrowPosition = (r - l) / 2 - mArrowWidth / 2;
                break;
            default:
                break;
        }
        // The per-corner radii are used only when their sum is positive; for example, 4, 0, 0, 0
        // sums to 4 and selects this constructor. Otherwise the single mCornersRadius applies to
        // all four corners.
        if (mTopLeftRadius + mTopRightRadius + mBottomRightRadius + mBottomLeftRadius > 0) {
            mWXBubble = new WXBubble(rectF, mArrowWidth, mTopLeftRadius, mTopRightRadius, mBottomLeftRadius, mBottomRightRadius, mArrowHeight, mArrowPosition, mStrokeWidth, mStrokeColor, mBubbleColor,
                                     mWXBubbleArrowDirection);
        } else {
            // A new WXBubble is built on every layout pass, so a setter change is only picked up
            // after onLayout runs again.
            mWXBubble = new WXBubble(rectF, mArrowWidth, mCornersRadius, mArrowHeight, mArrowPosition, mStrokeWidth, mStrokeColor, mBubbleColor, mWXBubbleArrowDirection);
        }
    }

    /**
     * 设置箭头方向
     */
    public WXBubbleLayout setArrowDirection(WXBubbleArrowDirection arrowDirection) {
        // Changing the direction does not request a layout, so the current bubble keeps its old
        // direction until something else triggers a layout.
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setArrowDirection.(Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleArrowDirection;)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, arrowDirection});}
        mWXBubbleArrowDirection = arrowDirection;
        return this;
    }

    /**
     * 设置箭头宽度
     */
    public WXBubbleLayout setArrowWidth(float arrowWidth) {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setArrowWidth.(F)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Float(arrowWidth)});}
        mArrowWidth = arrowWidth;
        return this;
    }

    /**
     * 设置气泡四个角的圆角半径
     */
    public WXBubbleLayout setCornersRadius(float cornersRadius) {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setCornersRadius.(F)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Float(cornersRadius)});}
        mCornersRadius = cornersRadius;
        // A layout is requested so that initDrawable rebuilds the bubble with the new radius.
        requestLayout();
        return this;
    }

    /**
     * 设置每个角不同的弧度
     */
    public WXBubbleLayout setCornersRadius(float topLeftRadius,float topRightRadius,float bottomLeftRadius,float bottomRightRadius){
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setCornersRadius.(FFFF)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Float(topLeftRadius), new Float(topRightRadius), new Float(bottomLeftRadius), new Float(bottomRightRadius)});}
        // Setting all four to 0 makes initDrawable fall back to the uniform radius from the
        // single-argument setCornersRadius.
        mTopLeftRadius=topLeftRadius;
        mTopRightRadius=topRightRadius;
        mBottomLeftRadius=bottomLeftRadius;
        mBottomRightRadius=bottomRightRadius;
        requestLayout();
        return this;
    }

    /**
     * 设置箭头高度
     */
    public WXBubbleLayout setArrowHeight(float arrowHeight) {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setArrowHeight.(F)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Float(arrowHeight)});}
        // No layout is requested here, unlike the color and radius setters.
        mArrowHeight = arrowHeight;
        return this;
    }

    /**
     * 设置箭头位置
     */
    public WXBubbleLayout setArrowPosition(float arrowPosition) {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setArrowPosition.(F)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Float(arrowPosition)});}
        // This value only survives layout when the direction matches none of the four cases in
        // initDrawable.
        mArrowPosition = arrowPosition;
        return this;
    }

    /**
     * 设置气泡颜色
     */
    public WXBubbleLayout setBubbleColor(int bubbleColor) {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setBubbleColor.(I)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Integer(bubbleColor)});}
        // The new color is applied when the requested layout rebuilds the bubble.
        mBubbleColor = bubbleColor;
        requestLayout();
        return this;
    }

    /**
     * 设置边线宽度
     */
    public WXBubbleLayout setStrokeWidth(float strokeWidth) {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setStrokeWidth.(F)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Float(strokeWidth)});}
        // Only stored; the width is picked up by the next bubble built at layout.
        mStrokeWidth = strokeWidth;
        return this;
    }

    /**
     * 设置边线颜色
     */
    public WXBubbleLayout setStrokeColor(int strokeColor) {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleLayout)change.ipc$dispatch("setStrokeColor.(I)Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout;", new Object[]{ WXBubbleLayout.this, new Integer(strokeColor)});}
        mStrokeColor = strokeColor;
        requestLayout();
        return this;
    }

    public WXBubbleArrowDirection getArrowDirection() {
        IpChange change = $ipChange;
        if (change != null) {return (WXBubbleArrowDirection)change.ipc$dispatch("getArrowDirection.()Lcom/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleArrowDirection;", new Object[]{ WXBubbleLayout.this});}
        return mWXBubbleArrowDirection;
    }

    public float getArrowWidth() {
        IpChange change = $ipChange;
        if (change != null) {return ((Number)change.ipc$dispatch("getArrowWidth.()F", new Object[]{ WXBubbleLayout.this})).floatValue();}
        return mArrowWidth;
    }

    public float getCornersRadius() {
        IpChange change = $ipChange;
        if (change != null) {return ((Number)change.ipc$dispatch("getCornersRadius.()F", new Object[]{ WXBubbleLayout.this})).floatValue();}
        return mCornersRadius;
    }

    public float getArrowHeight() {
        IpChange change = $ipChange;
        if (change != null) {return ((Number)change.ipc$dispatch("getArrowHeight.()F", new Object[]{ WXBubbleLayout.this})).floatValue();}
        return mArrowHeight;
    }

    /**
     * After a layout, this returns the centred value computed in initDrawable rather than the last
     * value passed to setArrowPosition.
     */
    public float getArrowPosition() {
        IpChange change = $ipChange;
        if (change != null) {return ((Number)change.ipc$dispatch("getArrowPosition.()F", new Object[]{ WXBubbleLayout.this})).floatValue();}
        return mArrowPosition;
    }

    public int getBubbleColor() {
        IpChange change = $ipChange;
        if (change != null) {return ((Number)change.ipc$dispatch("getBubbleColor.()I", new Object[]{ WXBubbleLayout.this})).intValue();}
        return mBubbleColor;
    }

    public float getStrokeWidth() {
        IpChange change = $ipChange;
        if (change != null) {return ((Number)change.ipc$dispatch("getStrokeWidth.()F", new Object[]{ WXBubbleLayout.this})).floatValue();}
        return mStrokeWidth;
    }

    public int getStrokeColor() {
        IpChange change = $ipChange;
        if (change != null) {return ((Number)change.ipc$dispatch("getStrokeColor.()I", new Object[]{ WXBubbleLayout.this})).intValue();}
        return mStrokeColor;
    }

    public boolean isHasArrow() {
        IpChange change = $ipChange;
        if (change != null) {return ((Boolean)change.ipc$dispatch("isHasArrow.()Z", new Object[]{ WXBubbleLayout.this})).booleanValue();}
        return hasArrow;
    }

    /**
     * Passing true only sets the flag, and earlier arrow sizes are not restored.
     */
    public void setHasArrow(boolean hasArrow) {
        IpChange change = $ipChange;
        if (change != null) {change.ipc$dispatch("setHasArrow.(Z)V", new Object[]{ WXBubbleLayout.this, new Boolean(hasArrow)});return;}
        this.hasArrow = hasArrow;
        // Turning the arrow off zeroes its width, height and position. At the next layout, the
        // position is recomputed as half the edge length; for example, it becomes 50 for a LEFT
        // arrow on a view 100 high.
        if(!hasArrow){
            setArrowPosition(0);
            setArrowHeight(0);
            setArrowWidth(0);
        }
    }

    /**
     * Lets the hook call the parent-class versions of onLayout and dispatchDraw by matching the
     * hashCode of the signature string and unpacking the argument array. It returns null in both
     * cases.
     */
    public static Object ipc$super(WXBubbleLayout layout, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case -244855388:
                layout.super$onLayout((Boolean) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                        ((Number) os[3]).intValue(), ((Number) os[4]).intValue());
                break;
            case 623593120:
                layout.super$dispatchDraw((Canvas) os[0]);
                break;
            default:
                // Any signature string not listed above throws, with the string, its hash and the
                // class path in the message.
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()),
                        "com/taobao/wangxin/inflater/flex/view/wxbubblelayout/WXBubbleLayout"));
        }
        return null;
    }

    /**
     * Exposes super.onLayout to the static ipc$super, which cannot call super on another instance
     * directly.
     */
    private void super$onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    /**
     * Same as super$onLayout, but for dispatchDraw.
     */
    private void super$dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
    }
}
