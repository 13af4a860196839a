/*
 * Wraps one node of a native rendering tree so Java can build and edit that tree. Each wrapper
 * holds two handles: runtimeHandle, which it shares with every node it creates or looks up, and a
 * per-node handle that BaseNode stores. Creation and child lookups return a new wrapper over a
 * native pointer, or null when the pointer is zero or negative. Setters check validity first and
 * then forward to the native node. removeFromParent and release end the wrapper's use.
 */
package com.taobao.android.librace;

import android.util.Log;

import java.nio.ByteBuffer;
import java.util.ArrayList;

public class RaceNode extends BaseNode {

    public static final String TAG = "RaceNode";

    /**
     * The argument is the runtime, not a node. The node's own handle is only set afterwards,
     * through setNativeHandle in wrap.
     */
    public RaceNode(long nativeInstance) {
        runtimeHandle = nativeInstance;
    }

    public RaceNode createNode() {
        return createNodeUnder(null);
    }

    /**
     * Returns null if this node is invalid, or if native creation yields a non-positive handle. A
     * null or invalid parent is passed as 0, so the node is created without a parent.
     */
    public RaceNode createNodeUnder(RaceNode parent) {
        if (!isValid()) {
            return null;
        }
        long parentNativeInstance = 0;
        if (parent != null && parent.isValid()) {
            parentNativeInstance = parent.getNativeHandle();
        }
        return wrap(nCreate(runtimeHandle, getNativeHandle(), parentNativeInstance));
    }

    /**
     * Unlike the setters, this does not check validity first. Each native handle is wrapped
     * separately, so any non-positive entry becomes a null element in the list. An empty native
     * array gives an empty list.
     */
    public ArrayList<RaceNode> getChildren() {
        long[] childNodes = nGetChildren(nativeHandle);
        ArrayList<RaceNode> result = new ArrayList<>();
        for (int i = 0; i < childNodes.length; i++) {
            result.add(wrap(childNodes[i]));
        }
        return result;
    }

    /**
     * Fetches the whole child array and keeps only its final entry. It returns null when there are
     * no children.
     */
    public RaceNode getLastChild() {
        long[] childNodes = nGetChildren(nativeHandle);
        if (childNodes.length == 0) {
            return null;
        }
        return wrap(childNodes[childNodes.length - 1]);
    }

    /**
     * Looks only at direct children; getChildById with recursion set to true searches deeper.
     */
    public RaceNode getChild(int id) {
        return getChildById(id, false);
    }

    public RaceNode getChildById(int id, boolean recursion) {
        return wrap(nGetChildById(nativeHandle, id, recursion));
    }

    public void setInputTexture(Texture2D texture) {
        checkValid();
        // Width, height and the flip flag are read from the texture at call time, so later changes
        // to the texture are not forwarded.
        nSetInputTexture(nativeHandle, texture.getTextureId(), texture.getSize().x, texture.getSize().y, texture.isFlip());
    }

    public void setInputRect(int x, int y, int width, int height) {
        checkValid();
        nSetInputRect(nativeHandle, x, y, width, height);
    }

    /**
     * [0] -> y
     * [1] -> u
     * [2] -> v
     * etc: planar yuv
     */
    public void setInputI420Buffers(ByteBuffer[] buffers, int[] strides, int w, int h) {
        // Y, U and V planes pair by index with strides, so both arrays must have the same length.
        checkValid();
        // Rejects mismatched array lengths, empty arrays and any zero dimension. For example,
        // w=1280 with h=0 gives w*h=0, so the call only logs an error and never reaches native
        // code.
        if (buffers.length != strides.length || buffers.length == 0 || w * h == 0) {
            Log.e(TAG, "i420 buffer error");
            return;
        }
        nSetInputI420Buffer(nativeHandle, buffers, strides, w, h);
    }

    public void setInputFlip(int flip) {
        checkValid();
        nSetInputFlip(nativeHandle, flip);
    }

    public void setOutputTexture(int glTextureId, int width, int height) {
        checkValid();
        nSetOutputTexture(nativeHandle, glTextureId, width, height);
    }

    public void setOutputClearColor(byte red, byte green, byte blue, byte alpha) {
        checkValid();
        nSetOutputClearColor(nativeHandle, red, green, blue, alpha);
    }

    /**
     * Detaches the node natively and then releases this wrapper, so this object must not be used
     * afterwards.
     */
    public void removeFromParent() {
        nRemoveFromParent(nativeHandle);
        release();
    }

    @Override
    public void release() {
        // The native release runs only while the handle is still valid, which keeps repeated calls
        // from freeing it twice. The base release runs either way.
        if (isValid()) {
            nRelease(nativeHandle);
        }
        super.release();
    }

    public void setPosition(float x, float y) {
        checkValid();
        nSetPosition(nativeHandle, x, y);
    }

    public void setScale(float xs, float ys) {
        checkValid();
        nSetScale(nativeHandle, xs, ys);
    }

    public void setId(int id) {
        checkValid();
        nSetId(nativeHandle, id);
    }

    public void setZorder(int zorder) {
        checkValid();
        nSetZorder(nativeHandle, zorder);
    }

    /**
     * A handle of 0 or below means "no node" and maps to null. Otherwise the new wrapper reuses
     * this node's runtimeHandle, so the whole tree stays on one runtime.
     */
    private RaceNode wrap(long nativeInstance) {
        RaceNode raceNode = null;
        if (nativeInstance > 0) {
            raceNode = new RaceNode(runtimeHandle);
            raceNode.setNativeHandle(nativeInstance);
        }
        return raceNode;
    }
    private native void nSetRotation(long nativeNode, float rotationZ);

    private native void nSetInputRotation(long nativeNode, int ro);

    private native void nSetBlendFunc(long nativeNode, int blend);

    private native void nSetInputI420Buffer1(long nativeNode, ByteBuffer buffer, int w, int h);

    private native void nSetOesMatrix(long nativeNode, float[] oesMatrix);

    private native void nSetRenderPipelineCode(long nativeNode, String vsh, String fsh);

    private native void nUpdate(long nativeNode, float delta);

    private native void nDraw(long nativeNode, boolean clear);

    private native long nCreate(long runtime, long node, long parent);

    private native int nGetId(long nativeNode);

    private native long[] nGetChildren(long nativeNode);

    private native long nGetChildById(long nativeNode, int id, boolean recursion);

    private native long nGetParent(long nativeNode);

    private native void nSetInputTexture(long nativeNode, int inputTexture, int width, int height, boolean flip);

    private native void nSetInputRect(long nativeNode, int x, int y, int width, int height);

    private native void nSetInputI420Buffer(long nativeNode, ByteBuffer[] buffer, int[] strides, int w, int h);

    private native void nSetInputFlip(long nativeNode, int flip);

    private native void nSetOutputTexture(long nativeNode, int glTextureId, int width, int height);

    private native void nSetOutputClearColor(long nativeNode, byte r, byte g, byte b, byte a);

    private native void nRemoveFromParent(long nativeNode);

    private native void nRelease(long nativeNode);

    private native void nSetPosition(long nativeNode, float x, float y);

    private native void nSetScale(long nativeNode, float xs, float ys);

    private native void nSetId(long nativeNode, int id);

    private native void nSetZorder(long nativeNode, int zorder);

    private native int nGetZorder(long nativeNode);

    private native float nGetRotation(long nativeNode);

    private native void nGetPosition(long nativeNode, float[] pts);

    private native void nGetScale(long nativeNode, float[] scales);

    private native void nSetActive(long nativeNode, boolean active);

    private native void nSetVisiable(long nativeNode, boolean vis);

    private native void nSetNeedRenderOut(long nativeNode, boolean need);

    private native void nSetFollowEnable(long nativeNode, boolean enable);

    private native void nSetPtsRange(long nativeNode, long start, long end);

    private native void nSetPtsEnable(long nativeNode, boolean enable);

    private native void nSetTexture(long nativeNode, int textureID, int width, int height, boolean hasAlpha, int type);
}
