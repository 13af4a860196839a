/*
 * Pads a view so that a box of a fixed width-to-height ratio sits inside it at the chosen gravity.
 * The constructor registers the helper as the view's layout-change listener. setAspectRatio
 * requests a layout, and each layout callback then reads the view's size, works out the content
 * size and four paddings, and stores them. When they differ from the stored ones, it also posts a
 * task that applies them to the view. Whenever the static $ipChange field is non-null, the
 * instance methods and the posted task hand their call to it and skip their own body.
 */
package com.taobao.taopai.business.edit;

import android.view.Gravity;
import android.view.View;

import com.android.alibaba.ip.runtime.IpChange;

@Deprecated
public class AspectLayoutHelper implements View.OnLayoutChangeListener {
    public static transient volatile IpChange $ipChange;
    private final View view;
    private int viewWidth;
    private int viewHeight;
    /**
     * Gravity is read only in the next layout callback; setGravity does not request a layout
     * itself.
     */
    private int gravity = Gravity.CENTER;
    private boolean fitInside = false;
    private float aspectRatio = 1.0f;

    /**
     * Paddings from the last layout callback: new results are compared against them to decide
     * whether to post, and the posted task reads them.
     */
    private int paddingLeft = 0;
    private int paddingTop = 0;
    private int paddingRight = 0;
    private int paddingBottom = 0;

    public AspectLayoutHelper(View view){
        this.view = view;
        this.view.addOnLayoutChangeListener(this);
    }

    public View getView(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return (View)ipChange.ipc$dispatch("a.()Landroid/view/View;",new Object[]{this});
        }
        return this.view;
    }

    public void setGravity(int gravity){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(I)V",new Object[]{this,new Integer(gravity)});
            return;
        }
        this.gravity = gravity;
    }

    public void setAspectRatio(float aspectRatio){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("a.(F)V",new Object[]{this,new Float(aspectRatio)});
            return;
        }

        // An unchanged ratio returns early; a changed one requests layout so the next layout
        // callback recomputes the paddings.
        if(this.aspectRatio == aspectRatio){
            return;
        }
        this.aspectRatio = aspectRatio;
        // term: 请求重新设置布局
        this.view.requestLayout();
    }

    public float getAspectRatio(){
        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            return ((Number)ipChange.ipc$dispatch("b.()F",new Object[]{this})).floatValue();
        }
        return this.aspectRatio;
    }

    /**
     * The posted Runnable reads the fields through these static accessors, so it applies the
     * values stored when it runs, not those stored when it was posted.
     */
    public static int getPaddingLeft(AspectLayoutHelper aspectLayoutHelper){
        return aspectLayoutHelper.paddingLeft;
    }

    public static int getPaddingTop(AspectLayoutHelper aspectLayoutHelper){
        return aspectLayoutHelper.paddingTop;
    }

    public static int getPaddingRight(AspectLayoutHelper aspectLayoutHelper){
        return aspectLayoutHelper.paddingRight;
    }

    public static int getPaddingBottom(AspectLayoutHelper aspectLayoutHelper){
        return aspectLayoutHelper.paddingBottom;
    }

    public static View viewOf(AspectLayoutHelper aspectLayoutHelper){
        return aspectLayoutHelper.view;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {

        IpChange ipChange = $ipChange;
        if(ipChange!=null){
            ipChange.ipc$dispatch("onLayoutChange.(Landroid/view/View;IIIIIIII)V",new Object[]{this, v,new Integer(left),new Integer(top),new Integer(right),new Integer(bottom),new Integer(oldLeft),new Integer(oldTop),new Integer(oldRight),new Integer(oldBottom)});
            return;
        }
        // The bounds arguments are ignored; the size is read from the helper's own view.
        this.viewWidth = this.view.getWidth();
        this.viewHeight = this.view.getHeight();
        // term: 内容区域宽度、高度、左padding、上padding、右padding、下padding
        int contentWidth, contentHeight, padLeft, padTop, padRight , padBottom;

        // When the view is wider than the ratio allows, the height is kept and the width shrinks;
        // otherwise the width is kept. For example, a 1000x400 view at ratio 1.0 fails the check
        // (1000 < 400 is false) and gets 400x400 content.
        if(fitInside) {
            // 内含边固定
            if(this.viewWidth < this.viewHeight * this.aspectRatio){
                contentWidth = this.viewWidth;
                contentHeight = Math.round(this.viewWidth / this.aspectRatio);
            } else {
                contentWidth = Math.round(this.viewHeight * this.aspectRatio);
                contentHeight = this.viewHeight;
            }
        } else {
            // 宽度铺满，高度按比例计算
            contentWidth = this.viewWidth;
            // A 1080x1920 view at ratio 0.75 gets content height round(1080 / 0.75) = 1440.
            contentHeight = Math.round(this.viewWidth / this.aspectRatio);
        }

        // Only LEFT and RIGHT are matched; any other horizontal value falls to the default, which
        // centers.
        switch (this.gravity & Gravity.HORIZONTAL_GRAVITY_MASK){
            case Gravity.LEFT:
                padLeft = 0;
                padRight = this.viewWidth - contentWidth;
                break;
            case Gravity.RIGHT:
                padLeft = this.viewWidth - contentWidth;
                padRight = 0;
                break;
            default:
            case Gravity.CENTER_HORIZONTAL:
                // Integer division drops an odd pixel: 5 spare pixels give 2 on each side.
                padLeft = padRight = (this.viewWidth - contentWidth) / 2;
                break;
        }

        switch (this.gravity & Gravity.VERTICAL_GRAVITY_MASK){
            case Gravity.TOP:
                padTop = 0;
                padBottom = this.viewHeight - contentHeight;
                break;
            case Gravity.BOTTOM:
                padTop = this.viewHeight - contentHeight;
                padBottom = 0;
                break;
            default:
            case Gravity.CENTER_VERTICAL:
                // In the 1080x1920 example with 1440-high content, top and bottom each get (1920 -
                // 1440) / 2 = 240.
                padTop = padBottom = (this.viewHeight - contentHeight) /2;
                break;
        }

        // Applying padding triggers another layout and another callback; this comparison ends that
        // cycle once the stored paddings match.
        if(this.paddingLeft!=padLeft||this.paddingTop!=padTop||this.paddingRight!=padRight||this.paddingBottom!=padBottom){
            this.paddingLeft = padLeft;
            this.paddingTop = padTop ;
            this.paddingRight = padRight;
            this.paddingBottom = padBottom;
            // term: 用 post 延迟设置 padding，不在布局回调中直接修改
            view.post(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    IpChange ipChange = $ipChange;
                    if(ipChange!=null){
                        ipChange.ipc$dispatch("run.()V",new Object[]{this});
                        return;
                    }

                    viewOf(AspectLayoutHelper.this).setPadding(getPaddingLeft(AspectLayoutHelper.this),getPaddingTop(AspectLayoutHelper.this),getPaddingRight(AspectLayoutHelper.this),getPaddingBottom(AspectLayoutHelper.this));
                }
            });
        }
    }
}
