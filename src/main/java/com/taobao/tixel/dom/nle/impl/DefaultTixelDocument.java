/*
 * Represents an editing document as a tree rooted at one track group, along with its duration,
 * canvas size, an optional view box and metadata; it also creates the nodes that go into that
 * tree. fastjson rebuilds the document through the annotated constructor from the "root" property.
 * Width and height travel in JSON only as the two-element canvasSize array. createNode maps a
 * requested interface to its default implementation, getFactory supplies a shape factory, and
 * adoptNode detaches a node from its old parent so the caller can insert it elsewhere.
 */
package com.taobao.tixel.dom.nle.impl;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.annotation.JSONCreator;
import com.alibaba.fastjson.annotation.JSONField;
import com.taobao.tixel.dom.Metadata;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.fx.SideBlurEffectElement;
import com.taobao.tixel.dom.impl.fx.DefaultSideBlurEffectElement;
import com.taobao.tixel.dom.impl.graphics.DefaultDrawingGroup2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.nle.AnimationTrack;
import com.taobao.tixel.dom.nle.impl.canvas.Paint2DFactory;
import com.taobao.tixel.dom.v1.AudioTrack;
import com.taobao.tixel.dom.v1.DrawingTrack;
import com.taobao.tixel.dom.v1.EditableMaterialTrack;
import com.taobao.tixel.dom.v1.EffectTrack;
import com.taobao.tixel.dom.v1.FaceShaperTrack;
import com.taobao.tixel.dom.v1.FilterTrack;
import com.taobao.tixel.dom.v1.ImageTrack;
import com.taobao.tixel.dom.v1.PasterTrack;
import com.taobao.tixel.dom.v1.SkinBeautifierTrack;
import com.taobao.tixel.dom.v1.StickerTrack;
import com.taobao.tixel.dom.v1.TextTrack;
import com.taobao.tixel.dom.v1.TixelDocument;
import com.taobao.tixel.dom.v1.TrackGroup;
import com.taobao.tixel.dom.v1.VideoTrack;

import java.io.Serializable;

import app.media.PathShape;
import app.media.ShapeFactory;
import app.media.ShapeNode;

public class DefaultTixelDocument implements TixelDocument, Serializable {

    /**
     * Never null, because the constructor substitutes an empty group, so callers of
     * getDocumentElement need no check.
     */
    final private DefaultTrackGroup documentElement;

    private float duration;

    private int width;

    private int height;

    /**
     * Holds x, y, width and height in that order; it stays all zeros until setViewBox runs, which
     * getViewBox reports as unset.
     */
    final private int[] viewBox = new int[4];

    private Metadata<? extends TixelDocument> metadata;

    @JSONCreator
    public DefaultTixelDocument(
            @JSONField(name = "root") DefaultTrackGroup documentElement) {
        // JSON input without "root" passes null here, and an empty group keeps the document's root
        // present.
        if (null == documentElement) {
            documentElement = new DefaultTrackGroup();
        }
        this.documentElement = documentElement;
    }

    @Override
    public float getDuration() {
        return duration;
    }

    @Override
    public void setDuration(float time) {
        this.duration = time;
    }

    /**
     * Left out of JSON because the public getCanvasSize already writes the same width and height
     * as one array.
     */
    @Override
    @JSONField(serialize = false)
    public int getWidth() {
        return width;
    }

    @Override
    @JSONField(serialize = false)
    public int getHeight() {
        return height;
    }

    @Override
    public void setCanvasSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    @Override
    @JSONField(name = "viewBox")
    public int[] getViewBox() {
        // a view box with zero width or height counts as unset
        int[] bound = this.viewBox;
        if (0 == bound[2] || 0 == bound[3]) {
            return null;
        }
        // The backing array itself is returned, so writing into it changes this document's view
        // box.
        return bound;
    }

    @Override
    public void setViewBox(int x, int y, int width, int high) {
        int[] viewBox = this.viewBox;
        viewBox[0] = x;
        viewBox[1] = y;
        viewBox[2] = width;
        viewBox[3] = high;
    }

    @Override
    public @Nullable
    Metadata<? extends TixelDocument> getMetadata() {
        return metadata;
    }

    @Override
    public void setMetadata(Metadata<? extends TixelDocument> metadata) {
        this.metadata = metadata;
    }

    @Override
    @JSONField(name = "root")
    public DefaultTrackGroup getDocumentElement() {
        return documentElement;
    }

    public int sequence;

    /**
     * Builds a new array on each call, so changing it does not alter the document; together with
     * setCanvasSize(int[]) this is the JSON form of width and height.
     */
    public int[] getCanvasSize() {
        return new int[]{width, height};
    }

    public void setCanvasSize(int[] size) {
        // Each bound is checked on its own: null or empty input changes nothing, and {720} sets
        // width to 720 while height keeps its old value.
        if (size != null && size.length > 0) {
            width = size[0];
        }
        if (size != null && size.length > 1) {
            height = size[1];
        }
    }

    /**
     * Types are matched by identity against the requested class, not by assignability, so asking
     * for DefaultVideoTrack.class or any unlisted type yields null; for example,
     * createNode(VideoTrack.class) returns a new DefaultVideoTrack.
     */
    @Override
    public <T extends DomNode> T createNode(Class<T> type) {

        if (TrackGroup.class == type) {
            return (T) new DefaultTrackGroup();
        }

        if (EffectTrack.class == type) {
            return (T) new DefaultEffectTrack();
        }
        if (StickerTrack.class == type) {
            return (T) new DefaultStickerTrack();
        }
        if (TextTrack.class == type) {
            return (T) new DefaultTextTrack();
        }
        if (FilterTrack.class == type) {
            return (T) new DefaultFilterTrack();
        }
        if (AudioTrack.class == type) {
            return (T) new DefaultAudioTrack();
        }
        if (VideoTrack.class == type) {
            return (T) new DefaultVideoTrack();
        }
        if (ImageTrack.class == type) {
            return (T) new DefaultImageTrack();
        }
        if (AnimationTrack.class == type) {
            return (T) new DefaultAnimationTrack();
        }
        if (FaceShaperTrack.class == type) {
            return (T) new DefaultFaceShaperTrack();
        }
        if (SkinBeautifierTrack.class == type) {
            return (T) new DefaultSkinBeautifierTrack();
        }
        if (PasterTrack.class == type) {
            return (T) new DefaultPasterTrack();
        }
        if (DrawingTrack.class == type) {
            return (T) new DefaultDrawingTrack();
        }
        if (PathShape.class == type) {
            return (T) new DefaultPathShape2D();
        }
        if (ShapeNode.class == type) {
            return (T) new DefaultDrawingGroup2D();
        }
        if (EditableMaterialTrack.class == type) {
            return (T) new DefaultEditableMaterialTrack();
        }

        if(SideBlurEffectElement.class == type){
            return (T) new DefaultSideBlurEffectElement();
        }

        return null;
    }

    @Override
    public <T> T getFactory(Class<T> type) {
        if (ShapeFactory.class == type) {
            return (T)new Paint2DFactory();
        }
        return null;
    }

    /**
     * Only detaches the node from its current parent, if it has one, and returns it; nothing is
     * appended, so the caller must insert it. A null node throws NullPointerException.
     */
    @Override
    public <T extends DomNode> T adoptNode(T node) {
        final DomNode parent = node.getParentNode();
        if (null != parent) {
            parent.removeChild(node);
        }
        return node;
    }
}
