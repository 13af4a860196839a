/*
 * Turns a set of background properties into an Android Drawable. Setters store each value, and the
 * radius, stroke, color and gradient setters also raise a matching flag that stays true for the
 * life of the object. createDrawable then reads those flags. A gradient sends everything to
 * GradientDrawableFactory, a touched radius or stroke sends every stored value through a
 * DrawableBuilder, and otherwise the factory is used again. Because the flags are never cleared,
 * one setter call shapes every later createDrawable call on the same instance.
 */
package app.core;

import android.graphics.drawable.Drawable;
import android.view.View;

import com.tmall.stylekit.datatype.GradientColorVO;

/**
 * 根据圆角、边框、渐变等属性生成背景 Drawable 的类
 */
 public class DrawableStyle {
    /**
     * Corner radii start at 0; only the four corner setters change them, and each of those also
     * raises radiusChanged.
     */
    private int bottomRightRadius;
    private int bottomLeftRadius;
    private int topRightRadius;
    private int topLeftRadius;
    private boolean radiusChanged = false;

    private int color;
    private boolean colorChanged = false;
    /**
     * width, alpha and shape are public and have plain setters that raise no flag, so they only
     * tune whichever path the flags pick.
     */
    public float width;
    public float alpha;
    public int shape;

    private boolean shadowChanged = false;
    private boolean strokeChanged = false;
    private int  strokeWidth;
    private int  strokeNormalColor;
    private int strokeSelectedColor;
    private int strokeSelectedWidth;

    private boolean gradientChanged = false;
    private GradientColorVO gradientColor;

    /**
     * 依据当前属性值，生成相应的 Drawable
     *
     * @param view 所要处理的 View
     * @return 依据当前属性返回相应的的 Drawable
     */
    public Drawable createDrawable(View view){
        Drawable drawable;

        // The gradient check comes first, so once setGradient has been called the radii and stroke
        // values are ignored even if they were also set.
        if (gradientChanged) {
            // width is cast to int here and below, which drops the fraction: 12.7f becomes 12.
            drawable = GradientDrawableFactory.createGradientDrawable(color, shape, (int) width,
                    alpha, gradientColor);
        }
        else if (radiusChanged||strokeChanged) {
            // Every corner and stroke field is copied, including those still at 0, so a single
            // setTopLeftRadius call yields a builder with the other three corners at 0.
            DrawableBuilder builder = new DrawableBuilder();
            builder.setColor(color);
            builder.setTopLeftRadius(topLeftRadius);
            builder.setBottomLeftRadius(bottomLeftRadius);
            builder.setTopRightRadius(topRightRadius);
            builder.setBottomRightRadius(bottomRightRadius);
            builder.setWidth((int) width);
            builder.setShape(shape);
            builder.setStrokeWidth(strokeWidth);
            builder.setStrokeNormalColor(strokeNormalColor);
            builder.setStrokeSelectedColor(strokeSelectedColor);
            builder.setStrokeSelectedWidth(strokeSelectedWidth);
            builder.setAlpha(alpha);

            drawable = builder.build();

        }
        else {
            //工厂方法生成相应的drawable实例

            drawable = GradientDrawableFactory.createGradientDrawable(color, shape, (int) width,
                    alpha, gradientColor);
        }

        return drawable;
    }

    /**
     * 设置宽度
     *
     * @param width 新宽度
     */
    public void setWidth(float width) {
        this.width = width;
    }

    /**
     * 设置 shape
     *
     * @param shape 形状
     */
    public void setShape(int shape) {
        this.shape = shape;
    }

    /**
     * 设置透明度
     *
     * @param alpha 透明度
     */
    public void setAlpha(float alpha) {
        this.alpha = alpha;
    }

    /**
     * 设置左上角圆角
     *
     * @param topLeftRadius 左上角圆角
     */
    public void setTopLeftRadius(int topLeftRadius) {
        this.topLeftRadius = topLeftRadius;
        // The flag is raised on any call, even with 0, so setTopLeftRadius(0) alone still moves
        // createDrawable onto the builder path.
        if (!radiusChanged) {
            radiusChanged = radiusChanged? false : true;
        }

    }

    /**
     * 设置右上角圆角
     *
     * @param topRightRadius 右上角圆角
     */
    public void setTopRightRadius(int topRightRadius) {
        this.topRightRadius = topRightRadius;
        if (!radiusChanged) {
            radiusChanged = radiusChanged? false : true;
        }
    }

    /**
     * 设置左下角圆角
     *
     * @param bottomLeftRadius 左下角圆角
     */
    public void setBottomLeftRadius(int bottomLeftRadius) {
        this.bottomLeftRadius = bottomLeftRadius;
        if (!radiusChanged) {
            radiusChanged = radiusChanged? false : true;
        }
    }

    /**
     * 设置右下角圆角
     *
     * @param bottomRightRadius 右下角圆角
     */
    public void setBottomRightRadius(int bottomRightRadius) {
        this.bottomRightRadius = bottomRightRadius;
        if (!radiusChanged) {
            radiusChanged = radiusChanged? false : true;
        }
    }

    /**
     * 设置颜色
     *
     * @param color 颜色
     */
    public void setColor(int color) {
        this.color = color;
        if (!colorChanged) {
            colorChanged = colorChanged? false : true;
        }
    }

    /**
     * 设置边的宽度
     *
     * @param strokeWidth 边宽度
     */
    public void setStrokeWidth(int strokeWidth)
    {
        this.strokeWidth = strokeWidth;
        // Any of the four stroke setters raises strokeChanged, which also selects the builder path
        // unless a gradient is set.
        if (!strokeChanged) {
            strokeChanged = strokeChanged?false:true;
        }
    }

    /**
     * 设置正常状态下边的颜色
     *
     * @param strokeNormalColor 正常状态下边的颜色
     */
    public void setStrokeNormalColor(int strokeNormalColor)
    {
        this.strokeNormalColor = strokeNormalColor;
        if (!strokeChanged) {
            strokeChanged = strokeChanged?false:true;
        }
    }

    /**
     * 设置选择状态下边的颜色
     *
     * @param strokeSelectedColor 选择状态下边的颜色
     */
    public void setStrokeSelectedColor(int strokeSelectedColor)
    {
        this.strokeSelectedColor = strokeSelectedColor;
        if (!strokeChanged) {
            strokeChanged = strokeChanged?false:true;
        }
    }

    /**
     * 设置选择状态下边的宽度
     *
     * @param strokeSelectedWidth 选择状态下边的宽度
     */
    public void setStrokeSelectedWidth(int strokeSelectedWidth)
    {
        this.strokeSelectedWidth = strokeSelectedWidth;
        if (!strokeChanged) {
            strokeChanged = strokeChanged?false:true;
        }
    }

    /**
     * 设置渐变色
     *
     * @param gradientColor 渐变色对象
     */
    public void setGradient(GradientColorVO gradientColor) {
        this.gradientColor = gradientColor;
        // The flag is raised even for a null argument, and that null is then passed to the
        // factory.
        if (!gradientChanged) {
            gradientChanged = gradientChanged ? false : true;
        }
    }
}
