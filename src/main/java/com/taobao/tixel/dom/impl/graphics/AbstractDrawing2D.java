/*
 * Describes the common 2D transform that shapes and drawing groups build on: size, rotation,
 * alpha, scale, an x and y that each carry their own unit, and an anchor point, plus an optional
 * mask and animation array. State is written either by fastjson through the annotated setters or
 * through the numeric-type methods setFloatProperty, setUnitFloatProperty and setObjectProperty.
 * Those methods handle their own types and pass every other type to AbstractElement, and
 * getProperty reads x or y back together with its unit. Every method checks the static $ipChange
 * hook first and forwards to it when one is set. ipc$super routes that hook's parent calls to the
 * private super$ helpers.
 */
package com.taobao.tixel.dom.impl.graphics;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.content.drawing.Animation;
import com.taobao.tixel.dom.NodeCollection;
import com.taobao.tixel.dom.impl.AbstractElement;
import com.taobao.tixel.dom.nle.impl.canvas.AbstractShape;
import com.taobao.tixel.dom.value.UnitFloat;

import app.media.ElementNode;

/**
 * 2D 模型基类
 */
@JSONType(
        seeAlso = {
                AbstractShape.class,
                DefaultDrawingGroup2D.class
        },
        typeKey = AbstractDrawing2D.TYPE_KEY,
        serialzeFeatures = SerializerFeature.WriteClassName
)
public abstract class AbstractDrawing2D extends AbstractElement implements NodeCollection<AbstractDrawing2D>,
    ElementNode {
    public static transient volatile IpChange $ipChange;
    // Name of the JSON property that carries the concrete type; the seeAlso list tells fastjson
    // which subclasses to pick from when reading, and WriteClassName makes it write that property
    // on output.
    public static final String TYPE_KEY = "type";

    // Final and set only by a constructor, and excluded from JSON, so a deserialized object takes
    // its kind from the subclass constructor it is built with.
    @JSONField(serialize = false)
    @KindOfDrawing2D
    public final int kind;

    //----------------------------------------------------------------------------------------------
    // transform descriptor
    private float width;

    private float height;

    // 旋转角度
    private float rotation;

    // 透明度
    private float alpha;

    // 缩放比
    private float scale;

    // 位置
    private float x;

    // Unit codes paired with x and y. Only setUnitFloatProperty changes them, so setX, setY and
    // the plain float property path keep whatever unit was last set, which is 0 by default.
    private int   xUnit;

    private float y;

    private int   yUnit;

    // 锚点
    private float anchorPointX = 0.0f;
    private float anchorPointY = 0.0f;

    //----------------------------------------------------------------------------------------------
    // mask descriptor
    private NodeCollection<? extends AbstractDrawing2D> mask;


    // animation
    private Animation[] animation;

    // Starts alpha at 1 and rotation at 0; scale, size, position and units are not set here and so
    // begin at 0.
    public AbstractDrawing2D(@KindOfDrawing2D int kind) {
        this.alpha = 1.0f;
        rotation = 0.0f;
        this.kind = kind;
    }

    // Copies the transform and unit fields one by one. The animation array is shared by reference
    // rather than cloned, so replacing an element of it shows in both objects.
    public AbstractDrawing2D(AbstractDrawing2D other) {
        this.kind = other.kind;
        this.x = other.x;
        this.xUnit = other.xUnit;
        this.y = other.y;
        this.yUnit =other.yUnit;
        this.anchorPointX = other.anchorPointX;
        this.anchorPointY = other.anchorPointY;

        this.width = other.width;
        this.height = other.height;

        this.rotation = other.rotation;
        this.scale = other.scale;
        this.alpha = other.alpha;

        this.animation = other.animation;
    }

    // Each getter returns its field, or the hook's result unboxed from a Number when a hook is
    // set; width and height read 0 until something sets them.
    public final float getWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getWidth.()F", new Object[] { this })).floatValue();
        }
        return this.width;
    }

    public final float getHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getHeight.()F", new Object[] { this })).floatValue();
        }
        return this.height;
    }

    public final float getRotation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getRotation.()F", new Object[] { this })).floatValue();
        }
        return this.rotation;
    }

    public final float getAlpha() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getAlpha.()F", new Object[] { this })).floatValue();
        }
        return this.alpha;
    }

    public final float getScale() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getScale.()F", new Object[] { this })).floatValue();
        }
        return this.scale;
    }

    public final float getX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getX.()F", new Object[] { this })).floatValue();
        }
        return this.x;
    }

    public final float getY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getY.()F", new Object[] { this })).floatValue();
        }
        return this.y;
    }

    public float getAnchorPointX() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getAnchorPointX.()F", new Object[] { this })).floatValue();
        }
        return anchorPointX;
    }

    public float getAnchorPointY() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Number)ipChange.ipc$dispatch("getAnchorPointY.()F", new Object[] { this })).floatValue();
        }
        return anchorPointY;
    }

    public NodeCollection<? extends AbstractDrawing2D> getMask() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (NodeCollection)ipChange.ipc$dispatch("getMask.()Lcom/taobao/tixel/dom/g;", new Object[] { this });
        }
        return mask;
    }

    // Returns null until an array has been set, either by setAnimation or by the copy constructor.
    @JSONField(name = "animation")
    @Nullable
    public Animation[] getAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (Animation[])ipChange.ipc$dispatch("getAnimation.()[Lcom/taobao/tixel/content/drawing/Animation;", new Object[] { this });
        }
        return animation;
    }

    @Override
    public boolean setObjectProperty(int type, Object value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean)ipChange.ipc$dispatch("setObjectProperty.(ILjava/lang/Object;)Z", new Object[] { this, new Integer(type), value })).booleanValue();
        }
        // Type 19 stores the value as the mask and returns true; every other type is left to the
        // parent.
        switch (type) {
            case 19:
                mask = (NodeCollection<? extends AbstractDrawing2D>) value;
                return true;
            default:
                return super.setObjectProperty(type, value);
        }
    }

    @Override
    public boolean setFloatProperty(int type, float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean)ipChange.ipc$dispatch("setFloatProperty.(IF)Z", new Object[] { this, new Integer(type), new Float(value) })).booleanValue();
        }
        // Each matched type writes one field and returns true. For 6 and 7 only the number
        // changes, and xUnit or yUnit keep their old value; unmatched types return the parent's
        // result.
        switch (type) {
            case 6:
                x = value;
                break;
            case 7:
                y = value;
                break;
            case 8:
                width = value;
                break;
            case 9:
                height = value;
                break;
            case 21:
                alpha = value;
                break;
            case 35:
                anchorPointX = value;
                break;
            case 36:
                anchorPointY = value;
                break;
            default:
                return super.setFloatProperty(type, value);
        }
        return true;
    }

    @Override
    public boolean setUnitFloatProperty(int type, float value, int unit) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean)ipChange.ipc$dispatch("setUnitFloatProperty.(IFI)Z", new Object[] { this, new Integer(type), new Float(value), new Integer(unit) })).booleanValue();
        }
        // Only x and y carry a unit. For example, setUnitFloatProperty(6, 0.5f, u) stores x = 0.5
        // and xUnit = u and returns true; any other type goes to the parent unchanged.
        switch (type) {
            case 6:
                x = value;
                xUnit = unit;
                break;
            case 7:
                y = value;
                yUnit = unit;
                break;
            default:
                return super.setUnitFloatProperty(type, value, unit);
        }
        return true;
    }

    @Override
    public boolean getProperty(int type, UnitFloat value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return ((Boolean)ipChange.ipc$dispatch("getProperty.(ILcom/taobao/tixel/dom/value/UnitFloat;)Z", new Object[] { this, new Integer(type), value })).booleanValue();
        }
        // Fills the caller's UnitFloat in place. After the example above, getProperty(6, v) sets
        // v.type = u and v.value = 0.5 and returns true; other types are answered by the parent.
        switch (type) {
            case 6:
                value.type = xUnit;
                value.value = x;
                break;
            case 7:
                value.type = yUnit;
                value.value = y;
                break;
            default:
                return super.getProperty(type, value);
        }
        return true;
    }

    // Direct setters that fastjson uses under the annotated names; setX and setY write only the
    // number and leave the unit alone.
    @JSONField(name = "x")
    public final void setX(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setX.(F)V", new Object[] { this, new Float(value) });
            return;
        }
        this.x = value;
    }

    @JSONField(name = "y")
    public final void setY(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setY.(F)V", new Object[] { this, new Float(value) });
            return;
        }
        this.y = value;
    }

    @JSONField(name = "width")
    public void setWidth(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setWidth.(F)V", new Object[] { this, new Float(value) });
            return;
        }
        this.width = value;
    }

    @JSONField(name = "height")
    public void setHeight(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setHeight.(F)V", new Object[] { this, new Float(value) });
            return;
        }
        this.height = value;
    }

    @JSONField(name = "scale")
    public final void setScale(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setScale.(F)V", new Object[] { this, new Float(value) });
            return;
        }
        this.scale = value;
    }

    @JSONField(name = "rotation")
    public final void setRotation(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setRotation.(F)V", new Object[] { this, new Float(value) });
            return;
        }
        this.rotation = value;
    }

    @JSONField(name = "animation")
    public void setAnimation(@Nullable Animation[] animation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setAnimation.([Lcom/taobao/tixel/content/drawing/Animation;)V", new Object[] { this, animation });
            return;
        }
        this.animation = animation;
    }

    @JSONField(name = "alpha")
    public final void setAlpha(float value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setAlpha.(F)V", new Object[] { this, new Float(value) });
            return;
        }
        this.alpha = value;
    }

    // Accepts a single drawing, which can be stored as the mask because every AbstractDrawing2D is
    // itself a NodeCollection.
    @JSONField(name = "mask")
    public void setMask(AbstractDrawing2D mask) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setMask.(Lcom/taobao/tixel/dom/impl/graphics/AbstractDrawing2D;)V", new Object[] { this, mask });
            return;
        }
        this.mask = mask;
    }

    // Maps a name hash to the private helper for the parent's setFloatProperty, getProperty,
    // setUnitFloatProperty or setObjectProperty. It unboxes the arguments from args in order and
    // boxes the boolean result; an unknown hash raises InstantReloadException.
    public static Object ipc$super(AbstractDrawing2D drawing, String name, Object... args) throws InstantReloadException {
        switch (name.hashCode()) {
            case -1072007241: {
                boolean setFloatProperty = drawing.super$setFloatProperty(((Number) args[0]).intValue(),
                        ((Number) args[1]).floatValue());
                return new Boolean(setFloatProperty);
            }
            case -729080273: {
                boolean property = drawing.super$getProperty(((Number) args[0]).intValue(), (UnitFloat) args[1]);
                return new Boolean(property);
            }
            case -152861608: {
                boolean setUnitFloatProperty = drawing.super$setUnitFloatProperty(((Number) args[0]).intValue(),
                        ((Number) args[1]).floatValue(), ((Number) args[2]).intValue());
                return new Boolean(setUnitFloatProperty);
            }
            case 298395718: {
                boolean setObjectProperty = drawing.super$setObjectProperty(((Number) args[0]).intValue(), args[1]);
                return new Boolean(setObjectProperty);
            }
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/tixel/dom/impl/graphics/AbstractDrawing2D"));
        }
    }

    // Returns this, so a lone drawing can serve wherever a NodeCollection of drawings is expected,
    // as the mask does.
    @Override
    @JSONField(serialize = false)
    public AbstractDrawing2D get() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (AbstractDrawing2D)ipChange.ipc$dispatch("get.()Lcom/taobao/tixel/dom/impl/graphics/AbstractDrawing2D;", new Object[] { this });
        }
        return this;
    }

    // The type key is consumed by the serializer; nothing is stored here.
    public final void setType(String type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            ipChange.ipc$dispatch("setType.(Ljava/lang/String;)V", new Object[] { this, type });
        }
    }

    // Private bridges that let the static ipc$super invoke AbstractElement's versions, which super
    // cannot reach from a static context.
    private boolean super$setFloatProperty(int type, float value) {
        return super.setFloatProperty(type, value);
    }

    private boolean super$getProperty(int type, UnitFloat value) {
        return super.getProperty(type, value);
    }

    private boolean super$setUnitFloatProperty(int type, float value, int unit) {
        return super.setUnitFloatProperty(type, value, unit);
    }

    private boolean super$setObjectProperty(int type, Object value) {
        return super.setObjectProperty(type, value);
    }

}
