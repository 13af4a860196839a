/*
 * Shows a single-line text bubble with a downward arrow above an anchor view, as a child of a
 * FrameLayout container, and removes it on the next touch of that container. The static create
 * builds the shared instance, dismissing any earlier one, records the container's screen origin
 * and measures the bubble; show then turns the anchor's screen position into container coordinates
 * and adds the bubble. The static dismiss clears the shared instance and removes the view, and the
 * bubble's own detach also goes through dismiss. Below API 19, create returns an instance with no
 * container, so show adds nothing. When $ipChange is set, each method hands its call to it and
 * skips its own body.
 */
package com.taobao.tao.sku.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public class FloatWindow {

    /**
     * When non-null, each method of this class passes its arguments to this object and returns its
     * result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Pixel gaps kept between the bubble and the screen edges; they both shrink the measuring
     * width in create and bound the x position in adjustX.
     */
    private int mMarginRight;
    private int mMarginLeft;
    private FrameLayout mContainer;
    private BubbleTextView mBubble;
    private int mScreenWidth;
    private View mAnchor;
    private int mScreenHeight;
    /**
     * Screen origin of the container, captured in create; show subtracts it so the anchor's screen
     * position becomes a margin inside the container.
     */
    private int mAnchorX;
    private int mAnchorY;
    /**
     * Set once dismiss has removed the bubble, so a second dismiss of the same instance does not
     * remove it again.
     */
    private boolean mDismissed;
    /**
     * Pixel gap between the bubble's bottom and the anchor's top; create replaces the default 2
     * with twice the truncated density.
     */
    private int mVerticalOffset;

    /**
     * Only the result of the latest create is held here; getInstance returns null after dismiss.
     */
    private static FloatWindow sInstance = null;

    public FloatWindow() {
        mMarginLeft = 4;
        mMarginRight = 4;
        mScreenWidth = 0;
        mScreenHeight = 0;
        mAnchorX = 0;
        mAnchorY = 0;
        mDismissed = false;
        mVerticalOffset = 2;
    }

    public static FloatWindow getInstance() {
        return sInstance;
    }

    /**
     * Must run before show, which relies on the container, anchor and measured bubble stored here;
     * any touch on the container afterwards dismisses the bubble.
     */
    public static FloatWindow create(FrameLayout container, View anchor, String text) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (FloatWindow)ipChange.ipc$dispatch("a.(Landroid/widget/FrameLayout;Landroid/view/View;Ljava/lang/String;)Lcom/taobao/tao/sku/widget/FloatWindow;", new Object[]{
                container, anchor, text
            });
        }
        // Replacing a live bubble removes it from its container first, so at most one bubble is
        // shown through this class.
        if(sInstance != null){
            dismiss();
        }
        sInstance = new FloatWindow();
        if (Build.VERSION.SDK_INT < 19) {
            return sInstance;
        }
        int[] location = new int[2];
        container.getLocationOnScreen(location);
        sInstance.mAnchorX = location[0];
        sInstance.mAnchorY = location[1];
        sInstance.mAnchor = anchor;
        sInstance.mContainer = container;
        DisplayMetrics displayMetrics = anchor.getResources().getDisplayMetrics();
        sInstance.mScreenWidth = displayMetrics.widthPixels;
        sInstance.mScreenHeight = displayMetrics.heightPixels;
        // Density is truncated before doubling, e.g. 2.75 becomes 2 and gives a 4px gap.
        sInstance.mVerticalOffset = ((int) displayMetrics.density) << 1;
        sInstance.mBubble = new BubbleTextView(container.getContext());
        sInstance.mBubble.setTextColor(-1);
        float density = container.getContext().getResources().getDisplayMetrics().density;
        // At density 3 this is 24px left and right, 12px top and 30px bottom; the larger bottom
        // padding covers the 4dp strip onLayout keeps below the body for the arrow.
        sInstance.mBubble.setPadding((int) density << 3, (int) density << 2, (int) density << 3, (int) density * 10);
        // adjustX lines the bubble's left edge, or its right edge when flipped, up with the
        // anchor's, so half the anchor width puts the arrow over the anchor's centre.
        sInstance.mBubble.setHostCenterX(anchor.getWidth() / 2);
        sInstance.mBubble.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
        sInstance.mBubble.setText(text);
        // Stays invisible until show adds it to the container.
        sInstance.mBubble.setVisibility(View.INVISIBLE);
        sInstance.mBubble.setMaxLines(1);
        sInstance.mBubble.setEllipsize(TextUtils.TruncateAt.END);
        // The location array now holds the anchor's screen position instead of the container's.
        anchor.getLocationOnScreen(location);
        int anchorRight = anchor.getWidth();
        int widthR = displayMetrics.widthPixels - location[0] - anchorRight;
        int widthL = location[0];
        // The smaller free space beside the anchor, never negative; e.g. screen 1080, anchor at x
        // 100 with width 200 gives 780 right and 100 left, so the bubble may be at most 1080 - 4 -
        // 4 - 100 = 972px wide.
        int minGap = widthR < widthL ? widthR : widthL;
        minGap = minGap >= 0 ? minGap : 0;
        int widthSpec = View.MeasureSpec.makeMeasureSpec(
                displayMetrics.widthPixels - sInstance.mMarginLeft - sInstance.mMarginRight - minGap,
                View.MeasureSpec.AT_MOST);
        int heightSpec = View.MeasureSpec.makeMeasureSpec(displayMetrics.heightPixels, View.MeasureSpec.AT_MOST);
        sInstance.mBubble.measure(widthSpec, heightSpec);
        // The listener stays on the container after dismiss; a later touch calls dismiss again,
        // which does nothing while no instance is live.
        container.setOnTouchListener(new View.OnTouchListener() {

            public static transient volatile IpChange $ipChange;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    return (Boolean)ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, v, event});
                }
                dismiss();
                // Returning false leaves the touch unconsumed, so the container and its children
                // still handle it.
                return false;
            }
        });
        return sInstance;
    }

    /**
     * Uses the size measured in create; after dismiss mContainer is null and this returns without
     * adding anything.
     */
    public void show() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (Build.VERSION.SDK_INT < 19 || mContainer == null) {
            return;
        }
        int w = mBubble.getMeasuredWidth();
        int h = mBubble.getMeasuredHeight();
        int[] location = new int[2];
        mAnchor.getLocationOnScreen(location);
        // Converts screen coordinates to container-relative ones using the origin saved in create.
        location[0] -= mAnchorX;
        location[1] -= mAnchorY;
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        // Places the bubble's bottom mVerticalOffset pixels above the anchor's top; this can be
        // negative when the anchor sits near the container's top.
        int y = location[1] - h - mVerticalOffset;
        // adjustX must run before addView because it may call setIsLeft, and the arrow path is
        // built only once, at the bubble's first layout.
        params.leftMargin = adjustX(location[0], mScreenWidth, w, mMarginLeft, mMarginRight, mAnchor.getWidth());
        params.topMargin = y;
        mContainer.addView(mBubble, params);
        mBubble.setVisibility(View.VISIBLE);
        mBubble.bringToFront();
    }

    /**
     * Static, so it acts on whatever instance is current; with none live it does nothing.
     */
    public static void dismiss() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.()V", new Object[0]);
            return;
        }
        if (Build.VERSION.SDK_INT < 19) {
            sInstance = null;
            return;
        }
        if (sInstance != null) {
            FloatWindow instance = sInstance;
            // Cleared before removeView so that the bubble's onDetachedFromWindow, which runs
            // during removal, finds no instance and does not call back into dismiss.
            sInstance = null;
            if (instance.mContainer == null || instance.mDismissed) {
                return;
            }
            instance.mDismissed = true;
            instance.mContainer.removeView(instance.mBubble);
            instance.mContainer = null;
            instance.mBubble = null;
        }
    }

    // Keeps the bubble within the screen margins; if it would overflow on the right,
    // aligns its right edge with the anchor's and points the arrow from the right.
    private int adjustX(final int x, int screenWidth, int bubbleWidth, int minMarginLeft, int marginRight, int width) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number)ipChange.ipc$dispatch("a.(IIIIII)I", new Object[]{
                    this, new Integer(x), new Integer(screenWidth), new Integer(bubbleWidth),
                    new Integer(minMarginLeft), new Integer(marginRight), new Integer(width)
            })).intValue();
        }
        int resultX;
        int maxRight = screenWidth - marginRight;
        // Clamps the start position to the left margin.
        if (x >= minMarginLeft) {
            resultX = x;
        } else {
            resultX = minMarginLeft;
        }
        // Flips only when the bubble fits within the margins yet would cross the right limit; e.g.
        // screen 1080, margins 4, x 900, bubble 300, anchor 100 wide: 900 + 300 > 1076, so x
        // becomes 900 + 100 - 300 = 700 and the arrow sits at 300 - 50 = 250, over the anchor
        // centre at 950.
        if (bubbleWidth <= screenWidth - minMarginLeft - marginRight && resultX + bubbleWidth > maxRight) {
            int newResultX = resultX + width - bubbleWidth;
            // If right-aligning would cross the left margin, the clamped x is kept and the arrow
            // stays measured from the left.
            if (newResultX >= minMarginLeft) {
                resultX = newResultX;
                mBubble.setIsLeft(false);
            }
        }
        return resultX;
    }

    /**
     * Text view that paints a rounded translucent body with a small downward triangle under its
     * text; the shapes are built at first layout from the width, the density and the arrow
     * position set beforehand.
     */
    public static class BubbleTextView extends TextView {

        public static transient volatile IpChange $ipChange;
        private Paint mPaint;

        private Path mBackground;
        private Path mTrianglePath;
        /**
         * True measures the arrow's x from the left edge, false from the right edge; it is read
         * only when the arrow path is first built.
         */
        private boolean isLeft = true;
        private int mHostCenterX;

        public BubbleTextView(Context context) {
            super(context);
            init();
        }

        public BubbleTextView(Context context, AttributeSet attrs) {
            super(context, attrs);
            init();
        }

        public BubbleTextView(Context context, AttributeSet attrs, int defStyleAttr) {
            super(context, attrs, defStyleAttr);
            init();
        }

        private void init() {
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("init.()V", new Object[]{this});
                return;
            }
            mPaint = new Paint();
            mPaint.setAntiAlias(true);
            // Translucent black fill shared by the body and the arrow.
            mPaint.setColor(0xB3000000);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setStrokeWidth(1);
        }

        public void setHostCenterX(int x) {
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("setHostCenterX.(I)V", new Object[]{
                        this, new Integer(x)
                });
                return;
            }
            mHostCenterX = x;
        }

        public void setIsLeft(boolean isLeft) {
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("setIsLeft.(Z)V", new Object[]{
                        this, new Boolean(isLeft)
                });
                return;
            }
            this.isLeft = isLeft;
        }

        @Override
        public void onLayout(boolean changed, int left, int top, int right, int bottom) {
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{
                        this, new Boolean(changed), new Integer(left), new Integer(top),
                        new Integer(right), new Integer(bottom)
                });
                return;
            }
            super.onLayout(changed, left, top, right, bottom);
            int width = right - left;
            // The body stops 4dp above the bottom, leaving that strip for the arrow tip.
            float heightNoArrow = bottom - top - getResources().getDisplayMetrics().density * 4;
            float r = getResources().getDisplayMetrics().density * 4;
            // Built only once; a later layout at another size reuses the first shape.
            if (mBackground == null) {
                mBackground = new Path();
                // Traces a rounded rectangle clockwise from the top edge, with quarter arcs of
                // radius r at each corner.
                mBackground.moveTo(r, 0);
                mBackground.lineTo(width - r, 0);
                mBackground.arcTo(new RectF(width - 2 * r, 0, width, 2 * r), 270, 90);
                mBackground.lineTo(width, heightNoArrow - r);
                mBackground.arcTo(new RectF(width - 2 * r, heightNoArrow - 2 * r, width, heightNoArrow), 0, 90);
                mBackground.lineTo(r, heightNoArrow);
                mBackground.arcTo(new RectF(0, heightNoArrow - 2 * r, 2 * r, heightNoArrow), 90, 90);
                mBackground.lineTo(0, r);
                mBackground.arcTo(new RectF(0, 0, 2 * r, 2 * r), 180, 90);
                mBackground.close();
            }
            if (mTrianglePath == null) {
                mTrianglePath = new Path();
                float arrowSpread = 9 * getResources().getDisplayMetrics().density;
                float trianX;
                // With no centre set, the arrow sits in the middle of the view.
                if (mHostCenterX == 0) {
                    mHostCenterX = (right - left) / 2;
                }
                if (isLeft) {
                    trianX = mHostCenterX;
                } else {
                    // When flipped, the same distance is measured from the right edge, mirroring
                    // the anchor's half-width.
                    trianX = width - mHostCenterX;
                }
                // A triangle 9dp wide at its base on the body's bottom edge, with its tip r below.
                mTrianglePath.moveTo(trianX - arrowSpread / 2, heightNoArrow);
                mTrianglePath.lineTo(trianX, heightNoArrow + r);
                mTrianglePath.lineTo(trianX + arrowSpread / 2, heightNoArrow);
                mTrianglePath.close();
            }
        }

        @Override
        public void draw(Canvas canvas) {
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("draw.(Landroid/graphics/Canvas;)V", new Object[]{
                        this, canvas
                });
                return;
            }
            // Shapes go down before super.draw so the text is painted on top of them.
            canvas.drawPath(mBackground, mPaint);
            canvas.drawPath(mTrianglePath, mPaint);
            super.draw(canvas);
        }

        @Override
        public void onDetachedFromWindow() {
            IpChange ipChange = $ipChange;
            if(ipChange != null){
                ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{
                        this
                });
                return;
            }
            super.onDetachedFromWindow();
            // Detaching while an instance is live, e.g. the container leaving the window, runs
            // dismiss so the static instance does not outlive the view.
            if (FloatWindow.getInstance() != null) {
                dismiss();
            }

        }

        // Lets patch code invoke the superclass implementations by signature.
        public static Object ipc$super(BubbleTextView view, String s, Object... os) throws InstantReloadException {
            // Chooses the superclass method by the hash of the signature string; an unknown
            // signature throws InstantReloadException.
            switch (s.hashCode()) {
                case -1665133574:
                    view.super$draw((Canvas) os[0]);
                    break;
                case -244855388:
                    view.super$onLayout((Boolean) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                            ((Number) os[3]).intValue(), ((Number) os[4]).intValue());
                    break;
                case 949399698:
                    view.super$onDetachedFromWindow();
                    break;
                default:
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()), "com/taobao/tao/sku/widget/FloatWindow$BubbleTextView"));
            }
            return null;
        }

        private void super$draw(Canvas p0) {
            super.draw(p0);
        }

        private void super$onLayout(boolean p0, int p1, int p2, int p3, int p4) {
            super.onLayout(p0, p1, p2, p3, p4);
        }

        private void super$onDetachedFromWindow() {
            super.onDetachedFromWindow();
        }

    }

}
