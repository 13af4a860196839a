/*
 * Java side of a node in a native tree, reached through a long handle that the subclass's
 * createHandle supplies while the constructor runs. Child links form a doubly linked list that
 * mirrors the native tree, and they change only after the matching native call returns true.
 * release frees the whole subtree: children go from the last one back, each emptied before its own
 * native node is freed. A handle of zero marks a freed element, so checkValid throws on it, and
 * finalize reports elements that were never released.
 */
package com.taobao.taopai.stage;

import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.taobao.taopai.tracking.TrackingFacade;

import app.media.LogFacade;

public abstract class Element {
    public long handle;
    private boolean visible = true;
    private Element firstChild, lastChild;
    private Element parent, prevSibling, nextSibling;

    public Element() {
        // This is a virtual call made while the object is still being built, so an override cannot
        // rely on its own class's fields; the overrides shown only call a static native method.
        handle = createHandle();
    }

    public abstract long createHandle();

    public long getHandle() {
        return handle;
    }

    private static <T> T nullValue() {
        return null;
    }

    /**
     * change the size of this element.
     */
    public void setSize(float width, float height) {
        // After release the handle is zero, so every setter here throws IllegalStateException.
        checkValid();

        nSetWidth(handle, width);
        nSetHeight(handle, height);
    }

    /**
     * set the position of this element
     */
    public void setPosition(float x, float y) {
        checkValid();

        nSetX(handle, x);
        nSetY(handle, y);
    }

    public void setInPoint(float position) {
        checkValid();

        nSetInPoint(handle, position);
    }

    public void setOutPoint(float position) {
        checkValid();

        nSetOutPoint(handle, position);
    }

    public void setVisible(boolean visible) {
        checkValid();

        this.visible = visible;
        nSetVisible(handle, visible);
    }

    @Nullable
    public Element getLastChild() {
        return lastChild;
    }

    public final Element appendChild(@NonNull Element newElement) {
        checkValid();
        newElement.checkValid();

        // If the native append fails, null is returned and the Java links are left as they were.
        if (nAppendChild(handle, newElement.handle)) {
        } else {
            return nullValue();
        }

        // An element that already has a parent is first taken out of that parent's list, native
        // call included, and then linked at this tail.
        if (newElement.parent != null) {
            newElement.parent.removeChild(newElement);
        }

        if (firstChild == null) {
            firstChild = newElement;
            lastChild = newElement;
        } else {
            lastChild.nextSibling = newElement;
            newElement.prevSibling = lastChild;
            lastChild = newElement;
        }

        newElement.parent = this;

        return newElement;
    }

    public final Element removeChild(@NonNull Element oldElement) {
        checkValid();
        oldElement.checkValid();

        // Checked before any native call, so a wrong parent throws IllegalArgumentException and
        // changes nothing.
        if (this != oldElement.parent) {
            throw new IllegalArgumentException("the element is not a child");
        }

        // If the native remove fails, null is returned and the element stays linked.
        if (nRemoveChild(handle, oldElement.handle)) {
        } else {
            return nullValue();
        }

        if (true) {
            // For children A-B-C, removing B sets A.next to C and C.prev to A; the first and last
            // pointers move only when the ends are removed.
            Element before = oldElement.prevSibling;
            Element after = oldElement.nextSibling;

            if (before != null) {
                before.nextSibling = after;
            }

            if (after != null) {
                after.prevSibling = before;
            }

            if (oldElement == firstChild) {
                firstChild = after;
                if (firstChild != null) {
                    firstChild.prevSibling = null;
                }
            }

            if (oldElement == lastChild) {
                lastChild = before;
                if (lastChild != null) {
                    lastChild.nextSibling = null;
                }
            }
        }

        // The element is left fully detached, which release needs, since it refuses elements that
        // have a parent.
        oldElement.parent = null;
        oldElement.nextSibling = null;
        oldElement.prevSibling = null;

        return oldElement;
    }

    public final void checkValid() {
        if (0 == handle) {
            throw new IllegalStateException();
        }
    }

    /**
     * The caller must take an attached element out first; here it is only logged and kept. A
     * second release sees handle zero and does nothing.
     */
    public void release() {
        if (parent != null) {
            LogFacade.error("Element", "attempting to release an attached Element");
            return;
        }

        if (0 == handle) {
            // nothing left to release
            return;
        }

        destroy();
    }

    private void destroy() {
        // destroy child first
        removeAllChildren();

        // destroy self
        disposeNative();
    }

    private final void removeAllChildren() {
        Element child;

        // Each removal moves lastChild back by one, so the loop stops when the list is empty;
        // removeChild clears the child's parent before destroy runs on it.
        while (null != (child = lastChild)) {
            removeChild(child).destroy();
        }
    }

    private void disposeNative() {
        nDispose(handle);
        // Setting the handle to zero turns off later native calls through checkValid, and it keeps
        // finalize from reporting a leak.
        handle = 0L;
    }

    @Override
    public void finalize() {
        // A handle that is not zero here means release never ran, so the leak is logged and
        // reported with error code 0.
        if (0L != handle) {
            String message = "leaking element " + this;

            LogFacade.error("Element", message);
            TrackingFacade.logErrorCode(
                    0,
                    new RuntimeException(message));
        }
    }

    private static native boolean nAppendChild(long handle, long child);

    private static native boolean nRemoveChild(long handle, long child);

    private static native boolean nDispose(long handle);

    private static native void nSetVisible(long handle, boolean visible);

    private static native void nSetWidth(long handle, float width);

    private static native void nSetHeight(long handle, float height);

    private static native void nSetX(long handle, float x);

    private static native void nSetY(long handle, float y);

    private static native void nSetInPoint(long handle, float position);

    private static native void nSetOutPoint(long handle, float position);
}
