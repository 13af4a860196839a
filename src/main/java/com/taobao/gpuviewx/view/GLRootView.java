/*
 * Connects a texture host's surface callbacks to a GL surface context and sets up GL state before
 * each frame. The constructor hands the context and renderer to the superclass, then binds the
 * host so it reports surface readiness and release back to this object. Those callbacks, along
 * with frame completion, are forwarded to renderer2. Every overridden method first reads the
 * static $ipChange field; when it is set, the call and its arguments go to it and the local body
 * is skipped.
 */
package com.taobao.gpuviewx.view;

import android.opengl.GLES20;
import android.view.MotionEvent;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.gpuviewx.internal.BlendFunc;

import app.core.EglSurfaceHolder;
import app.core.GLSurfaceContext;
import app.core.Size3;
import app.core.TextureHost;

public final class GLRootView extends GLRootView2 implements TextureHost.Listener {
    public static transient volatile IpChange $ipChange;

    private final GLSurfaceContext renderer2;

    public GLRootView(TextureHost textureHost, GLRootViewRenderer renderer, GLSurfaceContext renderer2) {
        super(renderer2, renderer);
        this.renderer2 = renderer2;
        // Binding happens after renderer2 is assigned, so any callback that fires during bind
        // already sees the context.
        textureHost.bind(renderer2, this);
    }

    @Override
    public void onSurfaceReady(EglSurfaceHolder eglSurfaceHolder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ltb/cib;)V", new Object[]{this, eglSurfaceHolder});
        } else {
            renderer2.bindSurface(eglSurfaceHolder);
        }
    }

    public final void relayNode(EglSurfaceHolder oldHolder, EglSurfaceHolder newHolder) {
        renderer2.destroySurface(oldHolder);
    }

    @Override
    public void onSurfaceReleased(EglSurfaceHolder eglSurfaceHolder) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ltb/cib;)V", new Object[]{this, eglSurfaceHolder});
        } else {
            // The holder supplied to the callback becomes newHolder in relayNode, which destroys
            // only the released eglSurfaceHolder and ignores the other one.
            renderer2.runWithSurface(eglSurfaceHolder, holder -> relayNode(eglSurfaceHolder, (EglSurfaceHolder) holder));
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Boolean) change.ipc$dispatch("a.(Landroid/view/MotionEvent;)Z", new Object[]{this, event})).booleanValue();
        }
        // Touch events are routed through the normal dispatch path, and its result is reported as
        // whether the event was consumed.
        return dispatchTouchEvent(event);
    }

    @Override
    public BlendFunc getBlendFunc(Size3<Integer> surfaceSize) {
        IpChange change = $ipChange;
        if (change != null) {
            return (BlendFunc) change.ipc$dispatch("a.(Ltb/cht;)Lcom/taobao/gpuviewx/internal/BlendFunc;", new Object[]{this, surfaceSize});
        }
        // The clear uses whatever clear color is current at this point; the transparent black set
        // on the next line takes effect from the following clear.
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
        GLES20.glClearColor(0.0F, 0.0F, 0.0F, 0.0F);
        // The viewport spans the whole surface, e.g. a 1080x1920 size maps GL output to
        // (0,0)-(1080,1920).
        GLES20.glViewport(0, 0, surfaceSize.width, surfaceSize.height);
        // Blending is switched on here, and the superclass then supplies the blend function that
        // is returned.
        GLES20.glEnable(GLES20.GL_BLEND);
        return super.getBlendFunc(surfaceSize);
    }

    @Override
    public void onFrameRendered() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            renderer2.finishFrame();
        }
    }

    // Lets a hot patch reach the superclass implementations of overridden methods.
    public static Object ipc$super(GLRootView rootView, String s, Object... args) throws InstantReloadException {
        // Chooses the target by the hash of the key string; any key that does not match throws
        // InstantReloadException naming the key and its hash.
        switch (s.hashCode()) {
            case -640341724:
                return rootView.super$getBlendFunc((Size3) args[0]);
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "com/taobao/gpuviewx/view/b"));
        }
    }

    /**
     * Lets ipc$super reach the superclass getBlendFunc directly, skipping this class's GL clear
     * and viewport setup.
     */
    private BlendFunc super$getBlendFunc(Size3 surfaceSize) {
        return super.getBlendFunc(surfaceSize);
    }
}
