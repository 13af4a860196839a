/*
 * Keeps the texture-backed views of one RenderView by id, created through PlatformViewFactory,
 * together with a RectF per id holding the last bounds passed to updateBounds. updateBounds reads
 * the rectangle that isBoundsChanged creates, so isBoundsChanged must run for an id first.
 */
package app.media;

import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;

import com.taobao.weex.render.frame.RenderView;
import com.taobao.weex.render.platform.texture.BaseTextureView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TextureViewManager {

  private Map<String, BaseTextureView> textureViews;
  private Map<String, RectF> rects;

  private RenderView renderView;

  public TextureViewManager(RenderView renderView) {
    this.renderView = renderView;
    this.textureViews = new HashMap<>();
    this.rects = new HashMap<>();
  }

  /**
   * Only factory results that are instances of BaseTextureView are stored. Others are dropped after onCreate has
   * already run.
   */
  public void createView(String viewId, String viewType, Map<String, String> attrs, Map<String, String> styles, List<String> events) {
    // Only factory results that are BaseTextureView instances are stored; any other result has
    // already run onCreate and is then dropped.
    PlatformView view = textureViews.get(viewId);
    if (view == null) {
      view = PlatformViewFactory.create(renderView, viewId, viewType, attrs, styles, events);
    }
    if (view instanceof BaseTextureView) {
      textureViews.put(viewId, (BaseTextureView) view);
    }
  }

  public BaseTextureView getTextureView(String id) {
    return textureViews.get(id);
  }

  /**
   * A new id gets an empty RectF at the origin, so it reports a change unless all four values are
   * zero. Width and height are right minus left and bottom minus top, as stored by updateBounds.
   */
  public boolean isBoundsChanged(String viewId, float left, float top, float innerWidth, float innerHeight) {
    RectF rectF = rects.get(viewId);
    if (rectF == null) {
      rectF = new RectF();
      rects.put(viewId, rectF);
    }
    if (rectF.width() != innerWidth || rectF.height() != innerHeight || rectF.top != top || rectF.left != left) {
      return true;
    }
    return false;
  }

  /**
   * Records the rectangle even for an id with no texture view. For example, left 10 and width 100
   * store left 10 and right 110.
   */
  public void updateBounds(String viewId, float left, float top, float innerWidth, float innerHeight) {
    RectF rectF = rects.get(viewId);
    rectF.set(left, top, left + innerWidth, top + innerHeight);
    BaseTextureView textureView = textureViews.get(viewId);
    if (textureView == null) {
      return;
    }
    textureView.resize(left, top, innerWidth, innerHeight);
  }

  public void dispatchTouch(String viewId, MotionEvent event, float viewX, float viewY) {
    BaseTextureView textureView = textureViews.get(viewId);
    if (textureView != null) {
      textureView.dispatchTouch(event, viewX, viewY);
    }
  }

  public void removeView(String viewId) {
    BaseTextureView textureView = textureViews.remove(viewId);
    if (textureView!= null){
      ViewParent parent = textureView.getView().getParent();
      if (parent instanceof ViewGroup) {
        ((ViewGroup) parent).removeView(textureView.getView());
      }
      textureView.onDestroy();
    }
  }

  public void removeAll(){
    // The keys are copied to an array first because removeView takes entries out of the map during
    // the loop, which would break iteration over the live key set.
    Object[] keys = textureViews.keySet().toArray();
    for(Object key: keys){
      if(key!=null){
        removeView(key.toString());
      }
    }
  }
}
