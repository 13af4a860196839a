/*
 * Lays out up to three children in a row: the first is pinned to the left edge, the third to the
 * right edge, and the second is centred in the space between them, with all three centred
 * vertically. onMeasure only measures the children. onLayout then reads children 0, 1 and 2 into
 * the left, center and right fields and places the two side views. It uses the wider side to
 * reserve equal space on both edges, which keeps the center view centred on the whole width. Each
 * method with an $ipChange check forwards its call to that object when it is set.
 */
package com.taobao.message.chatbiz.layer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.MessageLog;

public class CenterLayouer extends FrameLayout{
    /**
     * Read at the top of each method below; when non-null, the method passes its signature string
     * and arguments to it and, except in init, returns without running its own code.
     */
    public static transient volatile IpChange $ipChange;

    private String TAG = "CenterLayouer";
    /**
     * These fields are overwritten in onLayout by whichever children exist at index 0, 1 and 2, so
     * a view given through a setter only stays in use when no child exists at the matching index.
     */
    private View mLeftView;
    private View mCenterView;
    private View mRightView;

    public CenterLayouer(Context context) {
        super(context);
        init(context);
    }

    public CenterLayouer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public CenterLayouer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    /**
     * Does nothing beyond the $ipChange forward; all three constructors call it.
     */
    private void init(Context context){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("init.(Landroid/content/Context;)V", new Object[]{this, context});
        }
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("onMeasure.(II)V", new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
            return;
        }
        // Children are measured with this view's own specs, which gives the measured widths that
        // onLayout reads. Any error is logged and measuring goes on with super.onMeasure, which
        // sizes this FrameLayout from its children.
        try {
            measureChildren(widthMeasureSpec,heightMeasureSpec);
        } catch (Throwable tx) {
            MessageLog.e(TAG,"e:"+tx.toString());
        }

        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public void onLayout(boolean changed, int left, int top, int right, int bottom) {
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, new Boolean(changed), new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)});
            return;
        }
        //1.finding view
        if(getChildAt(0)!= null) {
            // getChildAt returns null past the last child, so with fewer than three children each
            // missing slot keeps its previous field value.
            mLeftView = getChildAt(0);
        }
        if(getChildAt(1)!= null) {
            mCenterView = getChildAt(1);
        }
        if(getChildAt(2)!= null) {
            mRightView = getChildAt(2);
        }

        //2.layout left and right view
        int leftWidth = 0;
        int rightWidth = 0;
        // The slot width includes the view's horizontal margins, while the view itself spans
        // leftMargin to leftWidth - rightMargin, which is exactly its measured width. Example:
        // measured 40 with margins 8 and 8 gives leftWidth 56 and bounds 8..48.
        if(mLeftView != null){
            leftWidth = mLeftView.getMeasuredWidth();
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)mLeftView.getLayoutParams();
            int leftMargin = 0;
            int rightMargin = 0;
            // FrameLayout.LayoutParams is a MarginLayoutParams, so this test only fails when the
            // params are null, and the margins then count as zero.
            if(fl instanceof ViewGroup.MarginLayoutParams){
                leftMargin = fl.leftMargin;
                rightMargin = fl.rightMargin;
                leftWidth = fl.leftMargin + fl.rightMargin + leftWidth;
            }
            // Child bounds are local to this view, so the height used is bottom - top; a child
            // taller than this view gets a negative t.
            int t = (bottom - top - mLeftView.getMeasuredHeight()) / 2;//左边块按垂直剧中排版
            mLeftView.layout(leftMargin,
                    t,
                    leftWidth - rightMargin,
                    t + mLeftView.getMeasuredHeight());
        }

        if(mRightView != null){
            rightWidth = mRightView.getMeasuredWidth();
            FrameLayout.LayoutParams fl = (FrameLayout.LayoutParams)mRightView.getLayoutParams();
            int leftMargin = 0;
            int rightMargin = 0;
            if(fl instanceof ViewGroup.MarginLayoutParams){
                leftMargin = fl.leftMargin;
                rightMargin = fl.rightMargin;
                rightWidth = fl.leftMargin +  fl.rightMargin + rightWidth;
            }
            int t = (bottom - top - mRightView.getMeasuredHeight()) / 2;//右边块按垂直剧中排版
            // Placed from the right edge in local coordinates. Example: with width 400, measured
            // width 60 and margins 0 and 10, rightWidth is 70 and the bounds are 330..390.
            mRightView.layout(right - left - rightWidth + leftMargin,
                    t,
                    right - left - rightMargin,
                    t + mRightView.getMeasuredHeight());
        }

        //3.layout center view
        int maxWidth = (leftWidth > rightWidth) ? leftWidth : rightWidth;
        // Both sides reserve the wider slot, so the center area is symmetric about the middle.
        // left_ and right_ are in the parent's coordinates and get left subtracted before layout.
        // Example: width 400 with slots 56 and 70 gives the local area 70..330, 260 wide.
        int left_ = left + maxWidth;
        int right_ = right - maxWidth;
        if(mCenterView != null){
            int t = (bottom - top - mCenterView.getMeasuredHeight()) / 2; //居中显示
            if(mCenterView.getMeasuredWidth() <=  (right_ - left_)){
                // Example: a 100-wide center view gets position (260 - 100) / 2 = 80 and
                // centerLeft 70 + 80 = 150, so it spans 150..250 around the midpoint 200.
                int position = ((right_ - left_) - mCenterView.getMeasuredWidth()) / 2;//居中显示
                int centerLeft = left_ + position - left;
                mCenterView.layout(centerLeft,
                        t,
                        centerLeft + mCenterView.getMeasuredWidth(),
                        t + mCenterView.getMeasuredHeight());
            }else{
                // When the view is too wide for the area, it is measured again with at most the
                // area width and this view's height. It is then laid out across the whole area
                // whatever width it reports, while t still comes from the height measured before
                // this call.
                mCenterView.measure(
                        MeasureSpec.makeMeasureSpec(right_ - left_,MeasureSpec.AT_MOST),
                        MeasureSpec.makeMeasureSpec((bottom - top),MeasureSpec.AT_MOST)
                );
                //确保FWWH能占满
                mCenterView.layout(
                        left_ - left,
                        t,
                        right_ - left,
                        t + mCenterView.getMeasuredHeight());
            }
        }
    }

    /**
     * Takes effect in onLayout only when there is no child at index 0; the same holds for the
     * center and right setters at index 1 and 2.
     */
    public void setLeftView(View leftView){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setLeftView.(Landroid/view/View;)V", new Object[]{this, leftView});
            return;
        }
        this.mLeftView = leftView;
    }

    public void setCenterView(View centerView){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setCenterView.(Landroid/view/View;)V", new Object[]{this, centerView});
            return;
        }
        this.mCenterView = centerView;
    }

    public void setRightView(View rightView){
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null) {
            ipChange$.ipc$dispatch("setRightView.(Landroid/view/View;)V", new Object[]{this, rightView});
            return;
        }
        this.mRightView = rightView;
    }

    /**
     * Routes a forwarded call back to the superclass: the one known hash of s calls
     * super$onMeasure with the two ints in os, and any other string throws InstantReloadException
     * naming s and its hash.
     */
    public static Object ipc$super(CenterLayouer layouer, String s, Object... os) throws InstantReloadException {
        switch (s.hashCode()) {
            case 650865254:
                layouer.super$onMeasure(((Number) os[0]).intValue(), ((Number) os[1]).intValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/message/chatbiz/layer/CenterLayouer"));
        }
    }

    /**
     * Gives the static ipc$super a way to reach FrameLayout.onMeasure, which it cannot call
     * through super itself.
     */
    private void super$onMeasure(int p0, int p1) {
        super.onMeasure(p0, p1);
    }
}
