/*
 * Adds a selection border to a DetailImageView: when the view is selected, a red stroke is drawn
 * around its bounds on top of the image. The stroke paint is set up once at construction. The
 * rectangular path is rebuilt on every layout from the new size. setSelected triggers a redraw, so
 * onDraw adds or drops the border according to isSelected().
 */
package com.taobao.android.detail.core.detail.kit.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.protocol.image.DetailImageView;

/**
 * 处理了选择之后的边框类
 *
 */
public class SelectableImageView extends DetailImageView {

    /**
     * When this static hook is non-null, each method below forwards its arguments to it through
     * ipc$dispatch and skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private Paint mPaint;
    private Path mStatePath = null;
    private float mStrokeWidth;
    public SelectableImageView(Context context) {
        super(context);
        init();
    }

    public SelectableImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public SelectableImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init(){

        IpChange change = $ipChange;
        if(change instanceof IpChange){
            change.ipc$dispatch("init.()V", new Object[]{this});
            return;
        }

        mPaint = new Paint();
        // The stroke is 4dp wide, for example 12px at density 3.0. The stroke is centred on the
        // path, so roughly half of it falls inside the view's edges.
        mStrokeWidth = getContext().getResources().getDisplayMetrics().density * 4;
        mPaint.setStrokeWidth(mStrokeWidth);
        mPaint.setColor(Color.RED);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setAntiAlias(true);
    }

    @Override
    public void onLayout (boolean changed, int left, int top, int right, int bottom){

        IpChange change = $ipChange;
        if(change instanceof IpChange){
            change.ipc$dispatch("onLayout.(ZIIII)V", new Object[]{this, changed, left, top, right, bottom});
            return;
        }

        super.onLayout(changed, left, top, right, bottom);
        // The path is rebuilt after every layout so that the border follows the view's current
        // size.
        initPath(left, top, right, bottom);
    }

    private void initPath(int left, int top, int right, int bottom) {

        IpChange change = $ipChange;
        if(change instanceof IpChange){
            change.ipc$dispatch("initPath.(IIII)V", new Object[]{this, left, top, right, bottom});
            return;
        }
        // Coordinates are local to the view, so only width and height matter; bounds of left 20,
        // top 30, right 120 and bottom 80 give the rectangle (0,0)-(100,50).
        mStatePath = new Path();
        mStatePath.moveTo(0, 0);
        mStatePath.lineTo(right - left,0);
        mStatePath.lineTo(right - left,bottom - top);
        mStatePath.lineTo(0,bottom - top);
        mStatePath.close();
    }

    @Override
    public void setSelected(boolean selected) {

        IpChange change = $ipChange;
        if(change instanceof IpChange){
            change.ipc$dispatch("setSelected.(Z)V", new Object[]{this, selected});
            return;
        }

        super.setSelected(selected);
        // Forces onDraw to run again so that the border appears or disappears straight away.
        invalidate();
    }


    @Override
    public void onDraw(Canvas canvas) {

        IpChange change = $ipChange;
        if(change instanceof IpChange){
            change.ipc$dispatch("onDraw.(Landroid/graphics/Canvas;)V", new Object[]{this, canvas});
            return;
        }

        // The image is drawn first so that the border lies on top of it.
        super.onDraw(canvas);
        if (isSelected()){
            canvas.drawPath(mStatePath, mPaint);
        }
    }

    /**
     * Dispatches by hash code to one of three superclass calls: onLayout, onDraw or setSelected.
     * Any other signature throws InstantReloadException, and boxed arguments are unpacked from os.
     */
    public static Object ipc$super(SelectableImageView view, String s, Object... os) throws InstantReloadException {
        int hashCode = s.hashCode();
        if (hashCode != -1540204496) {
            if (hashCode != -1117127205) {
                if (hashCode != -244855388) {
                    throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                            s, Integer.valueOf(s.hashCode()),
                            "com/taobao/android/detail/core/detail/kit/view/widget/SelectableImageView"));
                }
                view.super$onLayout((Boolean) os[0], ((Number) os[1]).intValue(), ((Number) os[2]).intValue(),
                        ((Number) os[3]).intValue(), ((Number) os[4]).intValue());
                return null;
            }
            view.super$onDraw((Canvas) os[0]);
            return null;
        }
        view.super$setSelected((Boolean) os[0]);
        return null;
    }

    /**
     * These helpers expose the superclass methods to the static bridge above.
     */
    private void super$onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
    }

    private void super$onDraw(Canvas canvas) {
        super.onDraw(canvas);
    }

    private void super$setSelected(boolean selected) {
        super.setSelected(selected);
    }
}
