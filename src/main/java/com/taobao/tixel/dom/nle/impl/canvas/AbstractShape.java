/*
 * Holds the fill paint, stroke paint and stroke width that shape drawings share, and exposes them
 * both to fastjson, through named getters and setters, and to integer-keyed property setters. The
 * seeAlso list with type key "type" lets fastjson pick the concrete shape subclass when reading
 * JSON. Property ids not handled here fall through to AbstractDrawing2D, so the parent drawing's
 * own properties keep working.
 */
package com.taobao.tixel.dom.nle.impl.canvas;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.graphics.KindOfDrawing2D;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;

import app.media.StrokedNode;

@JSONType(seeAlso = {
        DefaultRectangle2D.class,
        DefaultCircle2D.class,
        DefaultText2D.class,
        DefaultLine2D.class,
        DefaultPathShape2D.class
},
        typeKey = "type")
abstract public class AbstractShape extends AbstractDrawing2D implements StrokedNode {

    private AbstractPaint2D fillPaint;

    private AbstractPaint2D strokePaint;

    private float strokeWidth;

    public AbstractShape(@KindOfDrawing2D int kindOfDrawing2D) {
        super(kindOfDrawing2D);
    }


    // Paint objects are shared with the source by reference, not duplicated.
    public AbstractShape(AbstractShape source) {
        super(source);
        this.fillPaint = source.fillPaint;
        this.strokePaint = source.strokePaint;
        this.strokeWidth = source.strokeWidth;
    }

    @JSONField(name = "fillPaint")
    public AbstractPaint2D getFillPaint() {
        return fillPaint;
    }

    @Override
    @JSONField(name = "strokePaint")
    public AbstractPaint2D getStrokePaint() {
        return strokePaint;
    }

    @Override
    @JSONField(name = "strokeWidth")
    public float getStrokeWidth() {
        return strokeWidth;
    }

    // Id 4 sets the stroke width and returns true to report that it was handled; any other id is
    // passed to the superclass.
    @Override
    public boolean setFloatProperty(int property, float value) {
        switch (property) {
            case 4:
                this.strokeWidth = value;
                return true;
        }
        return super.setFloatProperty(property, value);
    }

    // Id 2 sets the fill paint and id 1 the stroke paint. The value is cast to AbstractPaint2D, so
    // any other StrokePaint implementation throws ClassCastException. A null value is accepted and
    // clears that paint.
    @Override
    public boolean setObjectProperty(int property, @Nullable Object value) {
        switch (property) {
            case 2:
                this.fillPaint = (AbstractPaint2D) value;
                return true;
            case 1:
                this.strokePaint = (AbstractPaint2D) value;
                return true;
        }
        return super.setObjectProperty(property, value);
    }

    @JSONField(name = "strokePaint")
    public void setStrokePaint(@Nullable AbstractPaint2D value) {
        this.strokePaint = value;
    }

    @JSONField(name = "strokeWidth")
    public void setStrokeWidth(float value) {
        this.strokeWidth = value;
    }

    @JSONField(name = "fillPaint")
    public void setFillPaint(@Nullable AbstractPaint2D value) {
        this.fillPaint = value;
    }
}
