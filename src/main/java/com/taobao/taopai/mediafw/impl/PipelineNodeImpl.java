/*
 * An encoder node built on MediaCodecEncoderBase. When building its output format, it carries over
 * any nonzero crop edges from the input format. It accepts only component id 0, and for marker
 * kind 0 it can hand out a marker that is already finished. Each overridden method first reads the
 * static $ipChange; when it is set, the call goes to its ipc$dispatch instead of the body below.
 */
package com.taobao.taopai.mediafw.impl;

import android.media.MediaFormat;
import android.os.Looper;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.MediaFormatHelper;

public class PipelineNodeImpl extends MediaCodecEncoderBase {

    public static transient volatile IpChange $ipChange;

    /**
     * Marker that always reports finished unless dispatched elsewhere, and whose finish does
     * nothing; getMarker returns it for kind 0 when shouldFinishImmediately is true.
     */
    private com.taobao.taopai.mediafw.Finishable listener = new com.taobao.taopai.mediafw.Finishable() {

        public static transient volatile IpChange $ipChange;

        @Override
        public boolean isFinished() {
            IpChange change = $ipChange;
            if (change != null) {
                return (boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
            }
            return true;
        }

        @Override
        public void finish() {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("d.()V", new Object[]{this});
            }
        }

    };


    public PipelineNodeImpl(com.taobao.taopai.mediafw.PipelineContext context, Looper looper, com.taobao.taopai.media.CodecHolder codecHolder) {
        super(context, looper, codecHolder);
    }


    @Override
    public MediaFormat transformFormat(MediaFormat format) {
        IpChange change = $ipChange;
        if (change != null) {
            return (MediaFormat) change.ipc$dispatch("a.(Landroid/media/MediaFormat;)Landroid/media/MediaFormat;", new Object[]{this, format});
        }

        MediaFormat inFormat = this.getInputFormat();

        // Each crop edge defaults to 0 when the input lacks it. Example: an input with only left 8
        // leads to setting KEY_CROP_LEFT to 8 alone. Zero edges are never written, so any crop
        // values already in format for those edges stay as they were.
        int left = MediaFormatHelper.getCropLeft(inFormat, 0);
        int right = MediaFormatHelper.getCropRight(inFormat, 0);
        int top = MediaFormatHelper.getCropTop(inFormat, 0);
        int bottom = MediaFormatHelper.getCropBottom(inFormat, 0);
        if (left != 0)
            format.setInteger(MediaFormat.KEY_CROP_LEFT, left);
        if (top != 0)
            format.setInteger(MediaFormat.KEY_CROP_TOP, top);
        if (right != 0)
            format.setInteger(MediaFormat.KEY_CROP_RIGHT, right);
        if (bottom != 0)
            format.setInteger(MediaFormat.KEY_CROP_BOTTOM, bottom);

        // The passed format is changed in place and returned, not copied.
        return format;
    }

    @Override
    public void setComponent(int componentId, com.taobao.taopai.mediafw.Component2 component) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(ILcom/taobao/taopai/mediafw/l;)V", new Object[]{this, new Integer(componentId), component});
            return;
        }
        // The component is not stored here; any id other than 0 throws IndexOutOfBoundsException.
        if (componentId != 0) {
            throw new IndexOutOfBoundsException();
        }
    }

    @Override
    public com.taobao.taopai.mediafw.Marker2 getMarker(int kind) {
        IpChange change = $ipChange;
        if (change != null) {
            return (com.taobao.taopai.mediafw.Marker2) change.ipc$dispatch("b.(I)Lcom/taobao/taopai/mediafw/b;", new Object[]{this, new Integer(kind)});
        }
        // Any kind other than 0, or kind 0 when the node should not finish immediately, falls
        // through to the superclass marker.
        if (kind == 0) {
            if (shouldFinishImmediately()) {
                return listener;
            }
        }
        return super.getMarker(kind);
    }

    /**
     * Calls the superclass implementation selected by {@code name}.
     */
    public static Object ipc$super(PipelineNodeImpl node, String name, Object... args) throws InstantReloadException {
        // Only one name hash is handled, which routes to superGetMarker with args[0] as an int;
        // any other name throws InstantReloadException naming the string and its hash.
        switch (name.hashCode()) {
            case 1133108489:
                return node.superGetMarker(((Number) args[0]).intValue());
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/mediafw/impl/w"));
        }
    }

    /**
     * Lets the static ipc$super reach the superclass getMarker on a given node, which a plain
     * super call from a static method cannot do.
     */
    private com.taobao.taopai.mediafw.Marker2 superGetMarker(int kind) {
        return super.getMarker(kind);
    }

}
