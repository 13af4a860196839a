/*
 * Adds fill, stroke and stroke width to drawing elements whose target is a shape. A color arrives
 * as a named color whose ARGB value is applied to the target at once as a solid color. The named
 * object is kept so that acceptVariableVisitor can later report it to a property visitor under the
 * same keys the setters use.
 */
package com.taobao.tixel.content.drawing;

import android.support.annotation.NonNull;

import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.impl.StyleParser;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.nle.impl.canvas.DefaultSolidColor;

import app.media.NamedColor;
import app.media.NamedObject;

@JSONType(
        typeKey = DrawingElement.TYPE_KEY
)
public abstract class ShapeElement<T extends AbstractShape> extends DrawingElement<T> {
    public ShapeElement(@NonNull T target) {
        super(target);
    }

    private NamedColor fillColorVariable;
    private NamedColor strokeColorVariable;

    public String getFill() {
        // The fill paint is parsed to a color and formatted back to a string, so the JSON output
        // holds a color string even though input is a NamedColor.
        return StyleParser.formatColor(StyleParser.parseColor(target.getFillPaint()));
    }

    public void setFill(NamedColor fill) {
        // A null color leaves the current paint in place, but the field still takes whatever
        // requireNamed returns for null.
        if (null != fill) {
            int argb = fill.getArgb();
            target.setObjectProperty(2, new DefaultSolidColor(argb));
        }
        this.fillColorVariable = NamedObject.requireNamed(fill);
    }


    public String getStroke() {
        return StyleParser.formatColor(StyleParser.parseColor(target.getStrokePaint()));
    }

    public void setStroke(NamedColor stroke) {
        if (null != stroke) {
            int argb = stroke.getArgb();
            target.setObjectProperty(1, new DefaultSolidColor(argb));
        }
        this.strokeColorVariable = NamedObject.requireNamed(stroke);
    }

    public float getStrokeWidth() {
        return target.getStrokeWidth();
    }

    public void setStrokeWidth(float strokeWidth) {
        target.setFloatProperty(4, strokeWidth);
    }


    @Override
    public void acceptVariableVisitor(PropertyVisitor visitor) {

        // Keys 2 and 1 must match those used in setFill and setStroke, so the visitor refers to
        // the same properties the setters wrote.
        if (null != fillColorVariable) {
            visitor.setColorProperty(this, 2, fillColorVariable);
        }

        if (null != strokeColorVariable) {
            visitor.setColorProperty(this, 1, strokeColorVariable);
        }
    }

}
