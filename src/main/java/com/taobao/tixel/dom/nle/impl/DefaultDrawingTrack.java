/*
 * Visual track whose children are 2D drawings and which keeps a view box of four floats: x, y,
 * width and height. The view box can be written one value at a time through setFloatProperty ids
 * 11 to 14, or whole through the viewBox array accessors. The children are exposed to JSON as a
 * tracks list built by iterating the node itself. Each public instance method first forwards to
 * $ipChange when a handler is installed, and ipc$super lets that handler reach the parent's
 * setFloatProperty.
 */
package com.taobao.tixel.dom.nle.impl;

import com.alibaba.fastjson.annotation.JSONField;
import com.alibaba.fastjson.annotation.JSONType;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.PropertyId;
import com.taobao.tixel.dom.impl.graphics.AbstractDrawing2D;
import com.taobao.tixel.dom.impl.nle.AbstractVisualTrack;
import com.taobao.tixel.dom.v1.DrawingTrack;

import java.util.ArrayList;
import java.util.List;

/**
 * DisableCircularReferenceDetect makes fastjson write repeated objects in full rather than as
 * references, and typeName tags this class as "drawing".
 */
@JSONType(serialzeFeatures = {
    SerializerFeature.WriteClassName,
    SerializerFeature.DisableCircularReferenceDetect
},
    typeName = DefaultDrawingTrack.TYPE_NAME
)
public class DefaultDrawingTrack extends AbstractVisualTrack implements DrawingTrack {
    public static transient volatile IpChange $ipChange;

    public static final String TYPE_NAME = "drawing";

    // All four view box fields stay 0 until set.
    private float viewBoxX;

    private float viewBoxY;

    private float viewBoxWidth;

    private float viewBoxHeight;

    @Override
    public float getViewBoxX() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getViewBoxX.()F", new Object[]{this})).floatValue();
        }

        return viewBoxX;
    }

    // Marked not to be deserialized; when reading, y, width and height come in through the viewBox
    // array handled by setViewBox.
    @Override
    @JSONField(deserialize = false)
    public float getViewBoxY() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getViewBoxY.()F", new Object[]{this})).floatValue();
        }

        return viewBoxY;
    }

    @Override
    @JSONField(deserialize = false)
    public float getViewBoxWidth() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getViewBoxWidth.()F", new Object[]{this})).floatValue();
        }

        return viewBoxWidth;
    }

    @Override
    @JSONField(deserialize = false)
    public float getViewBoxHeight() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("getViewBoxHeight.()F", new Object[]{this})).floatValue();
        }

        return viewBoxHeight;
    }

    @Override
    public boolean setFloatProperty(@PropertyId int propertyId, float value) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("setFloatProperty.(IF)Z", new Object[]{this, new Integer(propertyId), new Float(value)});
        }

        // Ids 11 to 14 write x, y, width and height and return true; any other id goes to
        // AbstractVisualTrack. Example: setFloatProperty(13, 640f) sets the width to 640 and
        // leaves the other three unchanged.
        switch (propertyId) {
            case 11:
                this.viewBoxX = value;
                break;
            case 12:
                this.viewBoxY = value;
                break;
            case 13:
                this.viewBoxWidth = value;
                break;
            case 14:
                this.viewBoxHeight = value;
                break;
            default:
                return super.setFloatProperty(propertyId, value);
        }

        return true;
    }

    @JSONField(name = "tracks")
    public List<AbstractDrawing2D> getTracks() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (List<AbstractDrawing2D>) ipChange.ipc$dispatch("getTracks.()Ljava/util/List;", new Object[]{this});
        }

        // A new list is built on each call by iterating this node's children. Each child is cast
        // to AbstractDrawing2D, so a child of another type throws ClassCastException, and editing
        // the returned list does not change the children.
        ArrayList<AbstractDrawing2D> trackList = new ArrayList<>();
        for (DomNode node : this) {
            trackList.add((AbstractDrawing2D) node);
        }
        return trackList;
    }

    @JSONField(name = "tracks")
    public void setTracks(AbstractDrawing2D[] tracks) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setTracks.([Lcom/taobao/tixel/dom/impl/graphics/AbstractDrawing2D;)V", new Object[]{this, tracks});
            return;
        }

        // A null array adds nothing. Otherwise each drawing is appended in array order after any
        // children already present, since nothing here removes existing ones.
        if (null != tracks) {
            for (AbstractDrawing2D track : tracks) {
                appendChild(track);
            }
        }
    }

    @JSONField(name = "viewBox")
    public void setViewBox(float[] arr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setViewBox.([F)V", new Object[]{this, arr});
            return;
        }

        // Only a non-null array of exactly four values is applied, in the order x, y, width,
        // height. Any other length is ignored and the old view box stays.
        if (null != arr && arr.length == 4) {
            viewBoxX = arr[0];
            viewBoxY = arr[1];
            viewBoxWidth = arr[2];
            viewBoxHeight = arr[3];
        }
    }

    @JSONField(name = "viewBox")
    public float[] getViewBox() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (float[]) ipChange.ipc$dispatch("getViewBox.()[F", new Object[]{this});
        }

        // A fresh array is returned each time, so writing into it does not move the view box.
        return new float[] {viewBoxX, viewBoxY, viewBoxWidth, viewBoxHeight};
    }

    public static Object ipc$super(DefaultDrawingTrack track, String methodName, Object... args) throws InstantReloadException {
        // Only one hash value is routed, to the parent's setFloatProperty through
        // super$setFloatProperty; any other name throws InstantReloadException.
        if (methodName.hashCode() != -1072007241) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "com/taobao/tixel/dom/nle/impl/DefaultDrawingTrack"));
        }
        boolean setFloatProperty = track.super$setFloatProperty(((Number) args[0]).intValue(),
                ((Number) args[1]).floatValue());
        return new Boolean(setFloatProperty);
    }

    // Lets the static ipc$super call AbstractVisualTrack's setFloatProperty on a given track.
    private boolean super$setFloatProperty(int propertyId, float value) {
        return super.setFloatProperty(propertyId, value);
    }
}
