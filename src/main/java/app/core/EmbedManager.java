/*
 * Keeps PlatformViews keyed by ref and places them in the RenderView's embed container. createView
 * fills the view map, and layoutView attaches a view on its first layout and later moves it by
 * translation. updateBounds, isBoundsChanged and the stored EmbedRect decide when the view's own
 * layout callback runs. Most other methods forward styles, attributes, visibility, lifecycle and
 * touch events to the view for a ref and do nothing for an unknown ref.
 */
package app.core;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.taobao.weex.render.frame.RenderView;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class EmbedManager {
    /**
     * An entry stays here after detachView, so a later layoutView attaches that view again.
     */
    private Map<String, PlatformView> embedViews = new ConcurrentHashMap<>();
    /**
     * Created empty by updateBounds and filled at the end of the second and later layoutView
     * calls.
     */
    private Map<String, EmbedRect> bounds = new ConcurrentHashMap<>();
    private RenderView renderView;

    public EmbedManager(RenderView renderView) {
        this.renderView = renderView;
    }

    /**
     * A view without a parent is attached with its position in the margins. An attached view keeps
     * those margins and is shifted by translation. Example: attached at left 10, a later left of
     * 40 gives translationX 30.
     */
    public void layoutView(String viewId, float left, float top, float width, float height) {
        final PlatformView platformView = embedViews.get(viewId);

        if (platformView == null || platformView.getView() == null) {
            return;
        }

        if (platformView.getView().getParent() == null) {
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) width, (int) height);
            layoutParams.leftMargin = (int) left;
            layoutParams.topMargin = (int) top;
            layoutParams.width = (int) width;
            layoutParams.height = (int) height;
            // Translation is reset so an old offset does not add to the new margins when a
            // detached view is attached again.
            platformView.getView().setTranslationX(0);
            platformView.getView().setTranslationY(0);
            // Index 0 puts the view beneath children already in the container.
            renderView.getEmbedViewContainer().addView(platformView.getView(), 0, layoutParams);
            embedViews.put(viewId, platformView);

            platformView.onCreate();

            platformView.layout(left, top, width, height);
        } else {

            // Size is written back only when the whole-pixel size differs, since setLayoutParams
            // requests a new layout.
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) platformView.getView().getLayoutParams();
            if (layoutParams.width != (int) width || layoutParams.height != (int) height) {
                layoutParams.width = (int) width;
                layoutParams.height = (int) height;
                platformView.getView().setLayoutParams(layoutParams);
            }

            platformView.getView().setTranslationX(left - layoutParams.leftMargin);
            platformView.getView().setTranslationY(top - layoutParams.topMargin);

            // This branch reads the rect made by updateBounds, so updateBounds must run for viewId
            // before the view's second layout.
            EmbedRect rect = bounds.get(viewId);
            // The rect from updateBounds is all zero, so the first pass here never calls layout;
            // the bounds stored below become the reference for later calls.
            if (isBoundsChanged(rect, left, top, width, height)) {
                platformView.layout(left, top, width, height);
            }

            rect.setBounds(left, top, width, height);
        }

    }

    /**
     * If the bounds has changed, return true to update bounds
     * Rule: the width/height changed, or top/left changed.
     *
     * @return return true if bounds changed
     */
    public boolean updateBounds(String viewId, float left, float top, float width, float height) {
        // Only creates an empty rect for a new viewId and compares against the stored one; it
        // never stores the new values. A first call returns true.
        boolean changed = true;
        EmbedRect rect = bounds.get(viewId);
        if (rect == null) {
            rect = new EmbedRect();
            bounds.put(viewId, rect);
        } else {
            changed = false;

            if (FloatCompare.notEqual(rect.width, width) || FloatCompare.notEqual(rect.height, height)) {
                changed = true;
            } else if (FloatCompare.notEqual(rect.top, top) || FloatCompare.notEqual(rect.left, left)) {
                changed = true;
            }
        }

        return changed;
    }

    public boolean isBoundsChanged(EmbedRect embedRect, float left, float top,
                                   float width, float height) {
        boolean changed = false;
        // A stored rect with zero width or height counts as unchanged, so stored width 0 with new
        // size 100 by 50 returns false.
        if (embedRect.width != 0.0f && embedRect.height != 0.0f) {
            if (embedRect.width != width || embedRect.height != height) {
                changed = true;
            } else if (embedRect.top != top || embedRect.left != left) {
                changed = true;
            }
        }

        return changed;
    }


    /**
     * An existing view for ref is kept; otherwise the registry builds one from componentName.
     */
    public void createView(String ref, String componentName, Map<String, String> attrs, Map<String, String> styles, List<String> events) {
        PlatformView view = embedViews.get(ref);
        if (view == null) {
            view = PlatformViewRegistry.createView(
                    renderView,
                    ref, componentName, attrs, styles, events);
        }
        embedViews.put(ref, view);
    }

    public PlatformView getView(String ref) {
        return embedViews.get(ref);
    }

    /**
     * Removes the view from the map and its parent before onDestroy; the bounds entry remains.
     */
    public void destroyView(String ref) {
        PlatformView view = embedViews.remove(ref);
        if (view != null) {
            if (view.getView() != null) {
                ViewParent parent = view.getView().getParent();
                if (parent instanceof ViewGroup) {
                    ((ViewGroup) parent).removeView(view.getView());
                }
            }
            view.onDestroy();
        }
    }


    public void updateStyles(String ref, Map<String, String> stylesMap) {
        PlatformView view = embedViews.get(ref);
        if (view != null) {
            view.updateStyles(stylesMap);
        }
    }

    public void updateProperties(String ref, Map<String, String> attrsMap) {
        PlatformView view = embedViews.get(ref);
        if (view != null) {
            view.updateAttributes(attrsMap);
        }
    }


    public void updateValue(String ref, String value) {
        PlatformView view = embedViews.get(ref);
        if (view != null) {
            view.addEvent2(value);
        }
    }

    public void updateExtra(String ref, String value) {
        PlatformView view = embedViews.get(ref);
        if (view != null) {
            view.removeEvent(value);
        }
    }

    public void onAppear(String ref) {
        PlatformView view = embedViews.get(ref);
        if (view != null) {
            view.show2();
        }
    }

    public void onDisappear(String ref) {
        PlatformView view = embedViews.get(ref);
        if (view != null) {
            view.hide2();
        }
    }

    public void resumeAll() {
        for (Map.Entry<String, PlatformView> entry : embedViews.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onStart();
        }
    }

    public void pauseAll() {
        for (Map.Entry<String, PlatformView> entry : embedViews.entrySet()) {
            if (entry.getValue() != null)
                entry.getValue().onPause();
        }
    }

    /**
     * The ref must be in the map, since its view is used without a null check. The view stays
     * registered while its bounds are dropped.
     */
    public void detachView(String ref) {
        PlatformView view = getView(ref);
        if (view.getView() != null) {
            ViewParent parent = view.getView().getParent();
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(view.getView());
            }
        }
        bounds.remove(ref);
    }

    /**
     * Views stay in the map; clearing bounds afterwards also drops entries for views without an
     * Android view.
     */
    public void removeAllViews() {
        for (Map.Entry<String, PlatformView> entry : embedViews.entrySet()) {
            if (entry.getValue() != null && entry.getValue().getView() != null)
                detachView(entry.getKey());
        }

        bounds.clear();
    }

    /**
     * Calls onDestroy without detaching views or emptying the view map.
     */
    public void destroyAll() {
        for (Map.Entry<String, PlatformView> entry : embedViews.entrySet()) {
            if (entry.getValue() != null) {
                entry.getValue().onDestroy();
            }
        }

        bounds.clear();
    }

    public void dispatchTouchEvent(String ref, MotionEvent ev, float x, float y) {
        final PlatformView view = embedViews.get(ref);
        if (view != null) {
            view.dispatchTouchEvent2(ev, x, y);
        }
    }
}
