/*
 * Hosts a platform view inside a render page: onCreate stores the page data through setup, builds
 * the concrete view with the subclass's createView, and wraps it in a MirrorView, which getView
 * hands out. attachSurfaceTexture binds a new TextureRenderer to the page's render view and this
 * object, releasing any earlier one. resize stores the size and passes it to that renderer, and
 * onDestroy releases it. Most methods first read $ipChange; when a patch object is set, they hand
 * it the call with a method key and arguments and return without running their own body.
 */
package com.taobao.weex.render.platform.texture;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.render.frame.RenderView;

import java.util.List;
import java.util.Map;

import app.media.PlatformView;

public abstract class BaseTextureView extends PlatformView {
    /* IPatchChange */
    public static transient volatile IpChange $ipChange;
    /**
     * View built by createView; it sits inside mirrorView, and getView returns the mirror, not
     * this view.
     */
    public View view;
    /**
     * Container created in onCreate around view; it is what the page receives from getView.
     */
    private MirrorView mirrorView;
    /**
     * Null until attachSurfaceTexture and again after onDestroy; resize dereferences it without a
     * check, so resize needs an attach first.
     */
    private TextureRenderer textureRenderer;
    /**
     * Width and height as last given to resize, kept as floats while the renderer receives them as
     * ints.
     */
    private float width;
    private float height;

    /**
     * Keeps the page's data, makes the view (createView) and the mirror that shows it on the page.
     */
    @Override
    public void onCreate(RenderView renderView, Map<String, String> params, Map<String, String> styles, List<String> events) {
        // setup runs before createView, so the parent already holds the page data when the
        // subclass builds its view.
        setup(renderView, params, styles, events);
        view = createView(renderView.getContext());
        mirrorView = new MirrorView(renderView.getContext());
        // The subclass view becomes a child of the mirror; the page only ever gets the mirror
        // through getView.
        mirrorView.addView(view);
    }

    /**
     * Forwards the arguments unchanged to the parent's setup.
     */
    @Override
    public void setup(RenderView renderView, Map<String, String> params, Map<String, String> styles, List<String> events) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        // With a patch set, the call and its four arguments go to the patch under this key, and
        // the parent's setup is not reached.
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Lcom/taobao/weex/render/frame/RenderView;Ljava/util/Map;Ljava/util/Map;Ljava/util/List;)V",
                    new Object[]{this, renderView, params, styles, events}); return;
        }
        /* IPataChange End */

        super.setup(renderView, params, styles, events);
    }

    /**
     * Without a patch, this callback and each one after it down to onPause returns with no effect.
     */
    @Override
    public void updateParam(String params) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, params}); return;
        }
        /* IPataChange End */

    }

    @Override
    public void updateAttrs(Map<String, String> attrs) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[]{this, attrs}); return;
        }
        /* IPataChange End */

    }

    @Override
    public void onAttached() {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.()V", new Object[]{this}); return;
        }
        /* IPataChange End */

    }

    /**
     * The event arrives together with separate x and y values.
     */
    public void dispatchTouch(MotionEvent motionEvent, float x, float y) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(Landroid/view/MotionEvent;FF)V", new Object[]{this, motionEvent, x, y}); return;
        }
        /* IPataChange End */

    }

    @Override
    public void updateText(String text) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, text}); return;
        }
        /* IPataChange End */

    }

    @Override
    public void updateStyles(Map<String, String> styles) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(Ljava/util/Map;)V", new Object[]{this, styles}); return;
        }
        /* IPataChange End */

    }

    public void onShow() {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("c.()V", new Object[]{this}); return;
        }
        /* IPataChange End */

    }

    public void onHide() {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("d.()V", new Object[]{this}); return;
        }
        /* IPataChange End */

    }

    @Override
    public void onResume() {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("e.()V", new Object[]{this}); return;
        }
        /* IPataChange End */

    }

    @Override
    public void onPause() {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("f.()V", new Object[]{this}); return;
        }
        /* IPataChange End */

    }

    /**
     * Called once per onCreate with the render view's context; the returned view is placed inside
     * the mirror.
     */
    public abstract View createView(Context context);

    @Override
    public View getView() {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            // A patched getView returns whatever the patch returns, cast to View.
            return (View) ipChange$.ipc$dispatch("a.()Landroid/view/View;", new Object[]{this});
        }
        /* IPataChange End */

        return mirrorView;
    }

    public void resize(float x, float y, float width, float height) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("b.(FFFF)V", new Object[]{this, x, y, width, height}); return;
        }
        /* IPataChange End */

        this.width = width;
        this.height = height;
        // The float size is truncated toward zero for the renderer, e.g. 320.9 by 180.5 becomes
        // 320 by 180.
        textureRenderer.resize((int)width, (int)height);
    }

    public void attachSurfaceTexture(SurfaceTexture surfaceTexture) {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("a.(Landroid/graphics/SurfaceTexture;)V", new Object[]{this, surfaceTexture}); return;
        }
        /* IPataChange End */

        if (this.textureRenderer != null) {
            this.textureRenderer.release();
        }
        // The renderer gets the render view kept by the parent's setup, so attaching only works
        // after onCreate.
        this.textureRenderer = new TextureRenderer(getRenderView(), this);
        this.textureRenderer.setSurfaceTexture(surfaceTexture);
    }

    @Override
    public void onDestroy() {
        /* IPataChange Start */
        IpChange ipChange$ = $ipChange;
        if (ipChange$ != null && ipChange$ instanceof IpChange) {
            ipChange$.ipc$dispatch("g.()V", new Object[]{this}); return;
        }
        /* IPataChange End */

        if (textureRenderer != null) {
            // Clearing the field after release makes a repeated onDestroy skip the release instead
            // of releasing twice.
            textureRenderer.release();
            textureRenderer = null;
        }
    }

    /**
     * Lets a patch reach the parent's setup: the only key accepted is matched by its hash code,
     * and os must hold the four setup arguments in order. Any other key throws
     * InstantReloadException naming the key and its hash.
     */
    public static Object ipc$super(BaseTextureView textureView, String s, Object... os) throws InstantReloadException {
        if (s.hashCode() != -481111986) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    s, Integer.valueOf(s.hashCode()), "com/taobao/weex/render/platform/texture/b"));
        }
        textureView.super$init((RenderView) os[0], (Map) os[1], (Map) os[2], (List) os[3]);
        return null;
    }

    /**
     * Bridge to the parent's setup, needed because the static ipc$super cannot use super itself.
     */
    private void super$init(RenderView renderView, Map params, Map styles, List events) {
        super.setup(renderView, params, styles, events);
    }

}
