/*
 * Base type for native Android views embedded in a render surface: a subclass builds its View in
 * onCreate and returns it from getView, and a manager drives it by id through layout, update,
 * visibility, touch and pause, resume and destroy hooks that do nothing unless overridden. It also
 * carries the id, type and creation parameters that a subclass can read back.
 */
package app.media;

import android.view.MotionEvent;
import android.view.View;

import com.taobao.weex.render.frame.RenderView;

import java.util.List;
import java.util.Map;

public abstract class PlatformView {

  private String viewId;
  private String viewType;
  private RenderView renderView;
  private Map<String, String> attrs;
  private Map<String, String> styles;
  private List<String> events;

  public PlatformView() {
  }

  public abstract void onCreate(RenderView renderView, Map<String, String> attrs, Map<String, String> styles, List<String> events);

  /**
   * Stores the parameters that the getters return, and until it is called they return null.
   * PlatformViewFactory.create calls onCreate but not this method, so the getters stay null unless
   * something calls setup.
   */
  public void setup(RenderView renderView, Map<String, String> attrs, Map<String, String> styles, List<String> events){
    this.renderView = renderView;
    this.attrs = attrs;
    this.styles = styles;
    this.events = events;
  }

  public void updateParam(String args) {

  }

  public void updateAttrs(Map<String, String> attrs) {

  }

  public void onAttached() {

  }

  public void onLayout(float left, float top, float innerWidth, float innerHeight) {

  }

  public void updateText(String text) {

  }

  public void updateStyles(Map<String, String> styles) {

  }

  public void onResume() {

  }

  public void show() {
    if (getView() != null) {
      getView().setVisibility(View.VISIBLE);
    }
  }

  /**
   * Uses INVISIBLE rather than GONE, so the view keeps its size and place in the container.
   */
  public void hide() {
    if (getView() != null) {
      getView().setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Hands the raw event to the view unchanged; x and y are not used here.
   */
  public void dispatchTouch(MotionEvent event, float x, float y) {
    if (getView() != null) {
      getView().dispatchTouchEvent(event);
    }
  }

  public void onPause() {

  }

  public void onDestroy() {

  }

  public abstract View getView();

  public RenderView getRenderView() {
    return renderView;
  }

  public Map<String, String> getAttrs() {
    return attrs;
  }

  public Map<String, String> getStyles() {
    return styles;
  }

  public List<String> getEvents() {
    return events;
  }

  public void setViewId(String viewId) {
    this.viewId = viewId;
  }

  public void setViewType(String viewType) {
    this.viewType = viewType;
  }

  public String getViewId() {
    return viewId;
  }

  public String getViewType() {
    return viewType;
  }
}
