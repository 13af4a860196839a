/*
 * Keeps the PlatformView instances of one RenderView by id and relays calls for an id to its view,
 * ignoring ids it does not hold. The factory creates each view, and its first layoutView attaches
 * it to the render view's embed container; later calls move it by translation. A ViewBounds per id
 * records the last layout, so onLayout fires only on a change. checkBounds creates that entry, and
 * layoutView reads it once the view is attached, so checkBounds must have run for the id first.
 */
package app.media;

import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import com.taobao.weex.render.frame.RenderView;

import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class PlatformViewManager {

  private Map<String, PlatformView> views;
  private Map<String, ViewBounds> bounds;
  private RenderView renderView;

  public PlatformViewManager(RenderView renderView) {
    views = new ConcurrentHashMap<>();
    bounds = new ConcurrentHashMap<>();
    this.renderView = renderView;
  }

  public void layoutView(String viewId, float left, float top, float innerWidth, float innerHeight) {
    PlatformView view = views.get(viewId);
    if (view == null) {
      return;
    }
    if (view.getView() == null) {
      return;
    }
    // A view with no parent is either new or was detached. It is added at index 0, below the
    // container's other children, with its place set by margins and any old translation cleared.
    if (view.getView().getParent() == null) {
      // First layout: attach the view to the embed container at the given position.
      FrameLayout.LayoutParams params = new FrameLayout.LayoutParams((int) innerWidth, (int) innerHeight);
      params.leftMargin = (int) left;
      params.topMargin = (int) top;
      params.width = (int) innerWidth;
      params.height = (int) innerHeight;
      view.getView().setTranslationX(0);
      view.getView().setTranslationY(0);
      renderView.getEmbedViewContainer().addView(view.getView(), 0, params);
      views.put(viewId, view);
      view.onAttached();
      view.onLayout(left, top, innerWidth, innerHeight);
    }else{
      // Already attached: resize if needed and move by translation relative to the initial margins.
      FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) view.getView().getLayoutParams();
      if(layoutParams.width!=(int) innerWidth ||layoutParams.height!=(int) innerHeight ){
        layoutParams.width = (int) innerWidth;
        layoutParams.height = (int) innerHeight;
        view.getView().setLayoutParams(layoutParams);
      }
      // The margins keep the position from attachment, so the move is the offset from them: a view
      // attached at left 10 and later laid out at left 30 gets translationX 20.
      view.getView().setTranslationX(left - layoutParams.leftMargin);
      view.getView().setTranslationY(top - layoutParams.topMargin);
      ViewBounds bound = bounds.get(viewId);
      // The attach branch does not store bounds, so the second layout only records them (the bound
      // is still all zero, so there is no onLayout) and the third is the first one compared.
      boolean changed = isBoundsChanged(bound, left, top, innerWidth, innerHeight);
      if (changed) {
        view.onLayout(left, top, innerWidth, innerHeight);
      }
      bound.setBounds(left, top, innerWidth, innerHeight);
    }
  }

  /**
   * Returns true the first time an id is seen and creates an all-zero entry for it. After that it
   * reports whether any of the four values differs from the stored ones, as judged by
   * FloatUtils.notNearlyEquals. It never stores the new values; layoutView does.
   */
  public boolean checkBounds(String viewId, float left, float top, float innerWidth, float innerHeight) {
    ViewBounds bound = bounds.get(viewId);
    if (bound == null) {
      bound = new ViewBounds();
      bounds.put(viewId, bound);
      return true;
    }
    return FloatUtils.notNearlyEquals(bound.width, innerWidth) || FloatUtils.notNearlyEquals(bound.height, innerHeight) || FloatUtils.notNearlyEquals(bound.top, top) || FloatUtils.notNearlyEquals(bound.left, left);
  }


  /**
   * Compares exactly, unlike checkBounds. A bound with zero width or height counts as not yet set
   * and never reports a change.
   */
  public boolean isBoundsChanged(ViewBounds bound, float left, float top, float innerWidth, float innerHeight) {
    if (bound.width == 0 || bound.height == 0) {
      return false;
    }
    return bound.width != innerWidth || bound.height != innerHeight || bound.top != top || bound.left != left;
  }

  /**
   * An existing id keeps its view and the new parameters are ignored; a null from the factory
   * leaves the map unchanged.
   */
  public void createView(String viewId, String viewType, Map<String, String> attrs, Map<String, String> styles, List<String> events) {
    PlatformView view = views.get(viewId);
    if (view == null) {
      view = PlatformViewFactory.create(renderView, viewId, viewType, attrs, styles, events);
    }
    if (view != null) {
      views.put(viewId, view);
    }
  }

  public PlatformView getView(String viewId) {
    return views.get(viewId);
  }

  /**
   * Detaches the view from whatever parent holds it before onDestroy; its bounds entry stays in
   * place.
   */
  public void removeView(String viewId) {
    PlatformView view = views.remove(viewId);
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

  public void updateStyles(String viewId, Map<String, String> styles) {
    PlatformView view = views.get(viewId);
    if (view != null) {
      view.updateStyles(styles);
    }
  }

  public void updateAttrs(String viewId, Map<String, String> attrs) {
    PlatformView view = views.get(viewId);
    if (view != null) {
      view.updateAttrs(attrs);
    }
  }

  public void updateParam(String viewId, String args) {
    PlatformView view = views.get(viewId);
    if (view != null) {
      view.updateParam(args);
    }
  }

  public void updateText(String viewId, String text) {
    PlatformView view = views.get(viewId);
    if (view != null) {
      view.updateText(text);
    }
  }

  public void showView(String viewId) {
    PlatformView view = views.get(viewId);
    if (view != null) {
      view.show();
    }
  }


  public void hideView(String viewId) {
    PlatformView view = views.get(viewId);
    if (view != null) {
      view.hide();
    }
  }

  public void pauseAll() {
    Set<Map.Entry<String, PlatformView>> entries = views.entrySet();
    for (Map.Entry<String, PlatformView> entry : entries) {
      if (entry.getValue() != null) {
        entry.getValue().onPause();
      }
    }
  }

  public void resumeAll() {
    Set<Map.Entry<String, PlatformView>> entries = views.entrySet();
    for (Map.Entry<String, PlatformView> entry : entries) {
      if (entry.getValue() != null) {
        entry.getValue().onResume();
      }
    }
  }

  /**
   * Keeps the PlatformView in the map but drops its bounds, so the next layoutView re-attaches it
   * at the new margins and checkBounds starts it afresh. The id must be present, because the
   * lookup result is used without a null check.
   */
  public void detachView(String viewId) {
    PlatformView platformView = getView(viewId);
    if (platformView.getView() != null) {
      ViewParent parent = platformView.getView().getParent();
      if (parent != null && parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(platformView.getView());
      }
    }
    bounds.remove(viewId);
  }

  /**
   * Detaches every view that has a View but keeps them all registered. destroyAll, by contrast,
   * calls onDestroy without detaching or removing any of them.
   */
  public void removeAll() {
    Set<Map.Entry<String, PlatformView>> entries = views.entrySet();
    for (Map.Entry<String, PlatformView> entry : entries) {
      if (entry.getValue() != null && entry.getValue().getView() != null) {
        detachView(entry.getKey());
      }
    }
    bounds.clear();
  }

  public void destroyAll() {
    Set<Map.Entry<String, PlatformView>> entries = views.entrySet();
    for (Map.Entry<String, PlatformView> entry : entries) {
      if (entry.getValue() != null) {
        entry.getValue().onDestroy();
      }
    }
    bounds.clear();
  }

  public void dispatchTouch(String viewId, MotionEvent event, float viewX, float viewY) {
    PlatformView view = views.get(viewId);
    if (view != null) {
      view.dispatchTouch(event, viewX, viewY);
    }
  }
}
