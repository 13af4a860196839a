/*
 * Sizes a frame for one photo from that photo's width/height ratio. setPic supplies the pic. While
 * the frame has one child or none and a pic is set, onMeasure resizes the first child with
 * initDefViewLayoutParam and copies the child's size into this frame's own layout params before
 * the normal measure. initDefViewLayoutParam is static, so other single-image views can reuse the
 * same sizing rule.
 */
package com.taobao.homeai.myhome.widgets.post.rulephoto;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.taobao.homeai.myhome.datatype.PostInfo;
import com.taobao.homeai.myhome.rule.enums.ShapeEnum;
import com.taobao.homeai.myhome.rule.enums.TypeEnum;

public class OnePhoto extends FrameLayout implements PhotoItem{

    private static final String TAG = "OnePhoto";
    private PostInfo.Pic pic;

    public OnePhoto(Context context) {
        this(context , null);
    }

    public OnePhoto(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OnePhoto(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (getChildCount() >1){ // 已经设置好 不在需要重新测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        if (pic == null){
            super.onMeasure(widthMeasureSpec, heightMeasureSpec);
            return;
        }
        // From this point the code expects exactly one child and non-null layout params on this
        // frame.
        View child = getChildAt(0);
        // The ratio is computed in double, so 800×600 gives 1.333 instead of the integer 1.
        initDefViewLayoutParam(child, (double)pic.width/(double)pic.height);
        if (child.getLayoutParams() !=null) { // 布局默认的宽高
            ViewGroup.LayoutParams params = getLayoutParams();
            params.width =  child.getLayoutParams().width ;
            params.height = child.getLayoutParams().height ;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    public View getView() {
        return this;
    }
    public void setPic(PostInfo.Pic pic) {
        this.pic = pic;
    }

    /**
     * 图片尺寸按照 显示比例 默认尺寸 最大尺寸
     * @param child
     * @param ratio
     */
    public static void initDefViewLayoutParam(View child , double ratio) {
        // The shape is taken from the ratio alone; shapes other than tall, square and wide leave
        // the current width and height as they are.
        ViewGroup.LayoutParams childParams = child.getLayoutParams();
        ShapeEnum shapeEnum = ShapeEnum.getShapeEnum(ratio);
        if (childParams == null){
            return;
        }
        int childWidth  = childParams.width;
        int childHeigh = childParams.height;
        if (shapeEnum == ShapeEnum.HIGH_SHAPE ||   shapeEnum == ShapeEnum.SQUARE){//高图，以默认宽度按比例算高度
            // A tall or square image gets the default width and a height of DEF_SHAPE_SIZE /
            // ratio, capped at LIMIT_SHAPE_SIZE. For example, a ratio of 0.5 gives twice the
            // default height, then the cap applies.
            childWidth = (int) ( DEF_SHAPE_SIZE);
            childHeigh = (int) (DEF_SHAPE_SIZE / ratio);
            if (childHeigh > LIMIT_SHAPE_SIZE){
                childHeigh = LIMIT_SHAPE_SIZE;
            }
        }else if(shapeEnum ==ShapeEnum.WIDE_SHAPE){ // 宽图，以默认高度按比例算宽度
            // A wide image gets the default height and a width of DEF_SHAPE_SIZE × ratio, capped
            // at LIMIT_SHAPE_SIZE.
            childHeigh = (int) (DEF_SHAPE_SIZE );
            childWidth = (int) (DEF_SHAPE_SIZE * ratio);
            if (childWidth > LIMIT_SHAPE_SIZE){
                childWidth = LIMIT_SHAPE_SIZE;
            }
        }
        // Returning early when nothing changed avoids setLayoutParams, which would request another
        // layout each time onMeasure calls this method.
        if (childParams.width == childWidth && childParams.height == childHeigh){ // 不需要手动调整宽高了
            return;
        }
        childParams.width = childWidth;
        childParams.height = childHeigh;
        child.setLayoutParams(childParams);
    }

    @Override
    public String getName() {
        return TypeEnum.SINGLE_PIC.getName();
    }
}
