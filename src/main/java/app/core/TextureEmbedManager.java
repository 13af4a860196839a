/*
 * Tracks embeds of type b by ref, together with their last bounds as RectF. createView stores only
 * registry results that are b. isBoundsChanged must run before updateBounds, because it creates
 * the rect that updateBounds writes into. Bounds and touch events are forwarded to the b for the
 * ref.
 */
package app.core;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.texture.b;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextureEmbedManager {
    private Map<String, b> textures;
    private RenderView renderView;
    private Map<String, RectF> rects;

    public TextureEmbedManager(RenderView renderView) {
        this.renderView = renderView;
        this.textures = new HashMap<>();
        this.rects = new HashMap<>();
    }

    public void createView(String ref, String componentName, Map<String, String> attrs, Map<String, String> styles, List<String> events) {
        PlatformView view = textures.get(ref);
        if (view == null) {
            view = PlatformViewRegistry.createView(
                    renderView,
                    ref, componentName, attrs, styles, events);
        }
        // A view that is not a b is dropped without being stored.
        if (view instanceof b)
            textures.put(ref, (b) view);
    }

    public b getTexture(String ref) {
        return textures.get(ref);
    }


    /**
     * If bounds changed, return true. A ref without stored bounds starts from an empty rect.
     * Rule: the width/height changed, or top/left changed.
     *
     * @return return true if bounds changed
     */
    public boolean isBoundsChanged(String ref, float left, float top, float width, float height) {
        // A new ref starts from an empty rect, so any nonzero width or height reports a change; a
        // zero-size stored rect does not hide changes here.
        RectF rect = rects.get(ref);
        if (rect == null) {
            rect = new RectF();
            rects.put(ref, rect);
        }

        boolean changed = false;
        if (rect.width() != width || rect.height() != height) {
            changed = true;
        } else if (rect.top != top || rect.left != left) {
            changed = true;
        }

        return changed;
    }

    public void updateBounds(String ref, float left, float top, float width, float height) {
        // RectF stores right and bottom, so left 10 with width 100 gives right 110, and width()
        // returns 100 again.
        rects.get(ref).set(left, top, left + width, top + height);
        b view = textures.get(ref);
        if (view != null) {
            view.b(left, top, width, height);
        }
    }

    public void dispatchTouchEvent(String ref, MotionEvent ev, float x, float y) {
        b view = textures.get(ref);
        if (view != null) {
            view.b(ev, x, y);
        }
    }

    public void destroyView(String ref) {
        b view = textures.remove(ref);
        if (view != null) {
            ViewParent parent = view.getView().getParent();
            if (parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view.getView());
            }
            view.onDestroy();
        }

    }

    public void removeAllViews() {
        // A copy of the keys is iterated because destroyView removes from the HashMap, which would
        // make a live key-set iterator throw ConcurrentModificationException. Stored rects are not
        // cleared.
        for (Object ref : textures.keySet().toArray()) {
            if (ref != null) {
                destroyView(ref.toString());
            }
        }
    }

}
