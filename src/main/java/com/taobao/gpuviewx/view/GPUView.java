/*
 * A node of a GPU-drawn view hierarchy that keeps its own bounds, measured size, paddings, flags
 * and transform state, and is laid out and drawn by a parent GPUViewGroup and a ViewRootHost
 * rather than by the Android view tree. Most state changes go through safeTouchView, which runs
 * them under the root host's lock once a root is attached, and directly before that. GPU resources
 * are requested upward through the parent chain; a view with no parent parks them in mAttachSet
 * until addToParent forwards them. invalidate marks the view and its ancestors dirty, and render
 * reads and clears that mark, drawing either straight to the canvas or into a cached texture that
 * onViewSizeChanged reallocates. Transform setters go through the nested RenderNode, which records
 * which of rotation, scale, translation and alpha have changed so that applyTransformation
 * composes only those.
 */
package com.taobao.gpuviewx.view;

import android.graphics.Rect;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.HashMap;
import java.util.HashSet;

import app.media.Color2;
import app.media.Dimension;
import app.media.GpuResource;
import com.taobao.gpuviewx.GPULog;
import app.media.GpuCanvas;
import app.media.BlankTexture;
import app.media.ShaderProgram;
import app.media.ShaderSource;

/**
 * gpu view，不通过view tree管理，
 * 自行管理{@link GPUViewGroup}父子关系及相关布局工作
 *
 */
public class GPUView implements Serializable {

  /**
   * When this static hook is non-null, each method below first forwards its call to ipc$dispatch
   * with a descriptor string and its arguments, and returns that result instead of running its own
   * body. The constructors do not check it.
   */
  public static transient volatile IpChange $ipChange;

  /**
   * Bit flags combined in v_viewFlags; each is a distinct power of two so they can be set and
   * cleared independently. FLAG_INVISIBLE has the same value as INVISIBLE, and getVisibility maps
   * the bit to VISIBLE or INVISIBLE.
   */
  public static final int FLAG_INVISIBLE = 1;
  public static final int FLAG_LAYOUT_REQUESTED = 2;
  public static final int FLAG_CLICKABLE = 4;
  public static final int FLAG_DIRTY = 8;

  private static final String TAG = "GPUView";
  /**
   * Values for setVisibility; doSetVisibility hides the view for any value other than VISIBLE.
   */
  public static final int VISIBLE = 0;
  public static final int INVISIBLE = 1;

  /**
   * Width and height of the last bounds, rewritten by doSetBounds as right minus left and bottom
   * minus top.
   */
  public final Dimension<Integer> v_size;
  public final Rect v_bounds = new Rect();
  public final Rect v_paddings = new Rect();
  /**
   * Parent width and height passed to the last layout call; doStartAnimation hands them to
   * Animation.initialize.
   */
  public int v_pwidth;
  public int v_pheight;
  public int v_viewFlags = 0;
  /**
   * Holds this view's transform state; the transform setters and getters below all read or write
   * it.
   */
  public final RenderNode mRenderNode;
  public final Dimension<Integer> v_measured_size;
  /**
   * Fixed at construction; when true, onViewSizeChanged allocates mDrawingCacheTexture and render
   * draws through it.
   */
  private final boolean mIsEnableTextureDrawingCache;
  public int v_scrollY = 0;
  public int v_scrollX = 0;
  private Color2 mBackgroundColor;
  /**
   * Tag storage; the one-argument setTag and getTag use the key "def_tag", so setTag("def_tag", x)
   * writes the same slot.
   */
  private final HashMap<String, Object> mTags = new HashMap<>();
  /**
   * Null means render draws straight to the canvas; non-null means content is drawn into this
   * texture and the texture is then drawn.
   */
  private BlankTexture mDrawingCacheTexture;
  private ClickListener mOnClickListener;
  private TouchListener mOnTouchListener;

  /**
   * Kept after starting so attachToRootView can start it again on a new root.
   */
  public Animation mAnimation;

  /**
   * GPU resources requested while this view has no parent; doAddToParent forwards them to the new
   * parent and empties the set.
   */
  public final HashSet<GpuResource> mAttachSet;

  // parent view
  private GPUViewGroup mParentView;
  // the top view
  public ViewRootHost mRootView;
  // layout params
  public GPUViewGroup.LayoutParams layoutParameter;

  /**
   * Creates a view without a texture drawing cache.
   */
  public GPUView() {
    this(false);
  }

  /**
   * Size, measured size and render node all start empty or at identity; no root or parent is set,
   * so changes run directly until attachToRootView.
   */
  public GPUView(final boolean isEnableTextureDrawingCache) {
    v_size = new Dimension<>(0, 0);
    mRenderNode = new RenderNode();
    v_measured_size = new Dimension<>(0, 0);
    mIsEnableTextureDrawingCache = isEnableTextureDrawingCache;
    mAttachSet = new HashSet<>();
  }

  public final int getVisibility() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Number)$ipChange.ipc$dispatch("getVisibility.()I", new Object[]{this}))
          .intValue();
    }

    return (v_viewFlags & FLAG_INVISIBLE) == 0 ? VISIBLE : INVISIBLE;
  }

  public final Dimension<Integer> getSize() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Dimension<Integer>)$ipChange.ipc$dispatch("getSize.()Ltb/dlp;", new Object[]{this});
    }

    return v_size;
  }

  public final Rect getBounds() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Rect)$ipChange.ipc$dispatch("getBounds.()Landroid/graphics/Rect;", new Object[]{this});
    }

    return v_bounds;
  }

  /**
   * The change runs through safeTouchView so it takes the root's lock when attached.
   */
  public final void setVisibility(final int visibility) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setVisibility.(I)V", new Object[]{this, new Integer(visibility)});
      return;
    }

    safeTouchView(()->doSetVisibility(visibility));
  }

  void doSetVisibility(final int visibility) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("lambda$setVisibility$9.(I)V", new Object[]{this, new Integer(visibility)});
      return;
    }

    // Setting the current visibility again returns here, with no callback and no invalidate.
    final int vis = getVisibility();
    if (visibility == vis) {
      return;
    }

    // The order matters: when hiding, invalidate is called before the invisible bit is set,
    // because invalidate does nothing for an invisible view; this marks the view and its ancestors
    // dirty so the hidden area gets redrawn.
    if (visibility == VISIBLE) {
      // mark as visible
      v_viewFlags &= ~FLAG_INVISIBLE;
    } else {
      // mark as invisible
      invalidate();
      v_viewFlags |= FLAG_INVISIBLE;
    }
    // When showing, this invalidate takes effect because the bit was just cleared; when hiding, it
    // does nothing since the bit is already set.
    onVisibilityChanged(visibility);
    invalidate();
  }

  /**
   * Returns this for chaining. The pivot change only triggers invalidate when the value differs;
   * RenderNode does not mark any transform slot for a pivot change.
   */
  public final GPUView setPivotX(float pivotX) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange
          .ipc$dispatch("setPivotX.(F)Lcom/taobao/gpuviewx/view/GPUView;", new Object[]{this, new Float(pivotX)});
    }

    if (RenderNode.setPivotX2(mRenderNode, pivotX)) {
      invalidate();
    }
    return this;
  }

  public final GPUView setPivotY(float pivotY) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange
          .ipc$dispatch("setPivotY.(F)Lcom/taobao/gpuviewx/view/GPUView;", new Object[]{this, new Float(pivotY)});
    }

    if (RenderNode.setPivotY2(mRenderNode, pivotY)) {
      invalidate();
    }
    return this;
  }

  /**
   * Each transform setter below follows the same pattern: RenderNode stores the value and reports
   * whether it differed, and only a real change triggers invalidate.
   */
  public final GPUView setScaleX(float scaleX) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange
          .ipc$dispatch("setScaleX.(F)Lcom/taobao/gpuviewx/view/GPUView;", new Object[]{this, new Float(scaleX)});
    }

    if (RenderNode.setScaleX2(mRenderNode, scaleX)) {
      invalidate();
    }
    return this;
  }

  public final GPUView setScaleY(float scaleY) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange
          .ipc$dispatch("setScaleY.(F)Lcom/taobao/gpuviewx/view/GPUView;", new Object[]{this, new Float(scaleY)});
    }

    if (RenderNode.setScaleY2(mRenderNode, scaleY)) {
      invalidate();
    }
    return this;
  }

  public final GPUView setRotation(float rotation) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange
          .ipc$dispatch("setRotation.(F)Lcom/taobao/gpuviewx/view/GPUView;", new Object[]{this, new Float(rotation)});
    }

    if (RenderNode.setRotation2(mRenderNode, rotation)) {
      invalidate();
    }
    return this;
  }

  public final GPUView setAlpha(float alpha) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange
          .ipc$dispatch("setAlpha.(F)Lcom/taobao/gpuviewx/view/GPUView;", new Object[]{this, new Float(alpha)});
    }

    if (RenderNode.setAlpha2(mRenderNode, alpha)) {
      invalidate();
    }
    return this;
  }

  /**
   * The getters read RenderNode fields directly; scale defaults to 1 and rotation to 0.
   */
  public final float getScaleX() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Number)$ipChange.ipc$dispatch("getScaleX.()F", new Object[]{this}))
          .floatValue();
    }

    return RenderNode.getScaleX2(mRenderNode);
  }

  public final float getScaleY() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Number)$ipChange.ipc$dispatch("getScaleY.()F", new Object[]{this}))
          .floatValue();
    }

    return RenderNode.getScaleY2(mRenderNode);
  }

  public final float getRotation() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Number)$ipChange.ipc$dispatch("getRotation.()F", new Object[]{this}))
          .floatValue();
    }

    return RenderNode.getRotation2(mRenderNode);
  }

  public final GPUView setTranslateX(float translateX) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange.ipc$dispatch("setTranslateX.(F)Lcom/taobao/gpuviewx/view/GPUView;",
          new Object[]{this, new Float(translateX)});
    }

    if (RenderNode.setTranslateX2(mRenderNode, translateX)) {
      invalidate();
    }
    return this;
  }

  public final GPUView setTranslateY(float translateY) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUView)$ipChange.ipc$dispatch("setTranslateY.(F)Lcom/taobao/gpuviewx/view/GPUView;",
          new Object[]{this, new Float(translateY)});
    }

    if (RenderNode.setTranslateY2(mRenderNode, translateY)) {
      invalidate();
    }
    return this;
  }

  public final void setClickable(boolean clickable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setClickable.(Z)V", new Object[]{this, new Boolean(clickable)});
      return;
    }

    // Sets or clears FLAG_CLICKABLE under the root's lock when a root is attached.
    safeTouchView(()->doSetClickable(clickable));
  }

  void doSetClickable(boolean clickable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("lambda$setClickable$10.(Z)V", new Object[]{this, new Boolean(clickable)});
      return;
    }

    if (clickable) {
      v_viewFlags |= FLAG_CLICKABLE;
    } else {
      v_viewFlags &= ~FLAG_CLICKABLE;
    }
  }

  public final boolean isClickable() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean)$ipChange.ipc$dispatch("isClickable.()Z", new Object[]{this});
    }

    // onTouch returns false for every event when this bit is clear and no touch listener is set.
    return (v_viewFlags & FLAG_CLICKABLE) == FLAG_CLICKABLE;
  }

  /**
   * Asks the root's render pipeline whether the resource is ready; always false with no root
   * attached.
   */
  public final boolean attachToGL(GpuResource attachable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean)$ipChange
          .ipc$dispatch("attachToGL.(Ltb/dlr;)Z", new Object[]{this, attachable});
    }

    if (mRootView != null) {
      return mRootView.getRenderPipeline().isReady(attachable);
    }
    return false;
  }

  /**
   * Hands the resource straight to the root pipeline's releaseResources, skipping the parent
   * chain; with no root nothing happens.
   */
  public final void detachFromGL(GpuResource attachable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("detachFromGL.(Ltb/dlr;)V", new Object[]{this, attachable});
      return;
    }

    if (mRootView != null) {
      mRootView.getRenderPipeline().releaseResources(attachable);
    }
  }

  /**
   * A null resource is ignored before any locking.
   */
  public final void requestAttachToGL(GpuResource attachable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("requestAttachToGL.(Ltb/dlr;)V", new Object[]{this, attachable});
      return;
    }

    if (attachable == null) {
      return;
    }
    safeTouchView(()->doRequestAttachToGL(attachable));
  }

  /**
   * The request climbs the parent chain one level at a time; the topmost view, having no parent,
   * keeps it in mAttachSet.
   */
  void doRequestAttachToGL(GpuResource attachable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("lambda$requestAttachToGL$11.(Ltb/dlr;)V",
          new Object[]{this, attachable});
      return;
    }

    if (mParentView != null) {
      mParentView.requestAttachToGL(attachable);
    } else {
      mAttachSet.add(attachable);
    }
  }

  public final void requestDetachFromGL(GpuResource attachable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("requestDetachFromGL.(Ltb/dlr;)V", new Object[]{this, attachable});
      return;
    }

    if (attachable == null) {
      return;
    }
    safeTouchView(()->doRequestDetachFromGL(attachable));
  }

  void doRequestDetachFromGL(GpuResource attachable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("lambda$requestDetachFromGL$12.(Ltb/dlr;)V",
          new Object[]{this, attachable});
      return;
    }

    // The attachable is removed from the pending set first, so an item that was never forwarded
    // upward is not attached later. A top-level view with a root then queues its release on the
    // root's pipeline.
    mAttachSet.remove(attachable);
    if (mParentView != null) {
      mParentView.requestDetachFromGL(attachable);
    } else if (mRootView != null) {
      mRootView.getRenderPipeline().post(attachable);
    }
  }

  /**
   * Returns false and changes nothing when a parent is already set; otherwise sets the parent
   * under the lock and returns true. The caller must call removeFromParent before adding to
   * another group.
   */
  public final boolean addToParent(final GPUViewGroup parent) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean)$ipChange
          .ipc$dispatch("addToParent.(Lcom/taobao/gpuviewx/view/GPUViewGroup;)Z", new Object[]{this, parent});
    }

    if (mParentView != null) {
      return false;
    }
    safeTouchView(()->doAddToParent(parent));
    return true;
  }

  void doAddToParent(GPUViewGroup parent) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("lambda$addToParent$13.(Lcom/taobao/gpuviewx/view/GPUViewGroup;)V",
          new Object[]{this, parent});
      return;
    }

    mParentView = parent;
    for (GpuResource attachable : mAttachSet) {
      // 保证glRenderer.requestAttach此方法只允许顶层（root）view调用
      mParentView.requestAttachToGL(attachable);
    }
    // Cleared after the loop so the same resources are not forwarded a second time on a later
    // addToParent.
    mAttachSet.clear();
  }

  /**
   * Only clears the parent when the argument is the current parent; any other group leaves the
   * view attached. Resources already forwarded to the old parent are not returned to mAttachSet.
   */
  public final void removeFromParent(final GPUViewGroup parent) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("removeFromParent.(Lcom/taobao/gpuviewx/view/GPUViewGroup;)V",
          new Object[]{this, parent});
      return;
    }

    if (mParentView == parent) {
      mParentView = null;
    }
  }

  public final GPUViewGroup getParent() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (GPUViewGroup)$ipChange
          .ipc$dispatch("getParent.()Lcom/taobao/gpuviewx/view/GPUViewGroup;", new Object[]{this});
    }

    return mParentView;
  }

  /**
   * Colors with alpha at or below 0.001 are stored as null, so onRenderBackground draws no quad;
   * for example alpha 0.0005 gives a null background. invalidate is called only when Color2.isSame
   * reports a difference.
   */
  public final void setBackgroundColor(final Color2 color) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("setBackgroundColor.(Ltb/dlq;)V", new Object[]{this, color});
      return;
    }

    final Color2 v;
    if (color.alpha > 0.001) {
      v = color;
    } else {
      v = null;
    }
    if (!Color2.isSame(color, mBackgroundColor)) {
      mBackgroundColor = v;
      invalidate();
    }
  }

  public final void setBackgroundColor(int color) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setBackgroundColor.(I)V", new Object[]{this, new Integer(color)});
      return;
    }

    // Wraps the int in a Color2 and goes through the same threshold and change check.
    setBackgroundColor(new Color2(color));
  }


  public final void startAnimation( Animation animation) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("startAnimation.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
      return;
    }

    safeTouchView(()->doStartAnimation(animation));
  }

  /**
   * The animation is initialized with the current size and parent size, so one started before the
   * first layout sees zeros. It is started and registered with the root only when a root is
   * attached; otherwise it is only stored, and attachToRootView starts it later.
   */
  void doStartAnimation( Animation animation) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("lambda$startAnimation$14.(Landroid/view/animation/Animation;)V",
          new Object[]{this, animation});
      return;
    }

    mAnimation = animation;
    animation.initialize(v_size.width, v_size.height, v_pwidth, v_pheight);
    // call start animation when view attached to root view
    if (mRootView != null) {
      animation.start();
      mRootView.addAnimation(animation);
    }
  }

  /**
   * Runs doLayout under the root's lock; parameters are reordered to (pwidth, pheight, l, t, r, b)
   * for that call.
   */
  public void layout(final int l, final int t, final int r, final int b, final int pwidth, final int pheight) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("layout.(IIIIII)V",
          new Object[]{this, new Integer(l), new Integer(t), new Integer(r), new Integer(b),
              new Integer(pwidth), new Integer(pheight)});
      return;
    }

    safeTouchView(()->doLayout(pwidth, pheight, l, t, r, b));
  }

  private void doLayout(int pwidth, int pheight, int l, int t, int r, int b) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("lambda$layout$15.(IIIIII)V", new Object[]{this, new Integer(pwidth),
          new Integer(pheight), new Integer(l), new Integer(t), new Integer(r), new Integer(b)});
      return;
    }

    // Parent size is stored before bounds change so a later animation start sees the new parent
    // size.
    v_pwidth = pwidth;
    v_pheight = pheight;

    // changed is true only when width or height differ; moving (0,0,100,50) to (10,10,110,60)
    // updates the bounds but leaves changed false, so no size callback and no new cache texture.
    boolean changed = setBounds(l, t, r, b);
    // mark as layout finished
    v_viewFlags &= ~FLAG_LAYOUT_REQUESTED;
    if (changed) {
      /* if size changed, mark this as state changed and notify */
      v_viewFlags |= FLAG_DIRTY;
      onViewSizeChanged(v_size);
    }

    onLayout(changed, l, t, r, b);
  }

  public Dimension<Integer> getMeasuredSize() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Dimension<Integer>)$ipChange
          .ipc$dispatch("getMeasuredSize.()Ltb/dlp;", new Object[]{this});
    }

    return v_measured_size;
  }

  /**
   * Measurement is delegated to onMeasure; subclasses override that and must end by calling
   * setMeasuredDimension.
   */
  public final void measure(final int widthMeasureSpec, final int heightMeasureSpec) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("measure.(II)V",
          new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
      return;
    }

    onMeasure(widthMeasureSpec, heightMeasureSpec);
  }

  public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("onMeasure.(II)V",
          new Object[]{this, new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)});
      return;
    }

    // The base size is 0, so UNSPECIFIED gives 0 and AT_MOST or EXACTLY give the spec size; a
    // 200px AT_MOST spec measures 200.
    setMeasuredDimension(getDefaultSize(0, widthMeasureSpec),
        getDefaultSize(0, heightMeasureSpec));
  }

  /**
   * Only stores the values; layout does not read them in this class.
   */
  public final void setMeasuredDimension( int measuredWidth,  int measuredHeight) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setMeasuredDimension.(II)V",
          new Object[]{this, new Integer(measuredWidth), new Integer(measuredHeight)});
      return;
    }

    v_measured_size.width = measuredWidth;
    v_measured_size.height = measuredHeight;
  }

  /**
   * Starts from size, so UNSPECIFIED and any unrecognised mode return size. AT_MOST and EXACTLY
   * both return the spec size: size 50 with AT_MOST 200 gives 200, not 50.
   */
  public static int getDefaultSize(final int size, final int measureSpec) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Number)$ipChange
          .ipc$dispatch("getDefaultSize.(II)I", new Object[]{new Integer(size), new Integer(measureSpec)}))
          .intValue();
    }

    int result = size;
    int specMode = View.MeasureSpec.getMode(measureSpec);
    int specSize = View.MeasureSpec.getSize(measureSpec);

    switch (specMode) {
      case View.MeasureSpec.UNSPECIFIED:
        result = size;
        break;
      case View.MeasureSpec.AT_MOST:
      case View.MeasureSpec.EXACTLY:
        result = specSize;
        break;
    }
    return result;
  }

  /**
   * Returns only a size; no state bits are merged in. AT_MOST takes the smaller value: size 300
   * with AT_MOST 200 gives 200, size 150 gives 150. EXACTLY always returns the spec size, and
   * UNSPECIFIED or other modes return size.
   */
  public static int resolveSizeAndState(final int size, final int measureSpec) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Number)$ipChange
          .ipc$dispatch("resolveSizeAndState.(II)I", new Object[]{new Integer(size), new Integer(measureSpec)}))
          .intValue();
    }

    final int specMode = View.MeasureSpec.getMode(measureSpec);
    final int specSize = View.MeasureSpec.getSize(measureSpec);
    final int result;
    switch (specMode) {
      case View.MeasureSpec.AT_MOST:
        result = specSize < size ? specSize : size;
        break;
      case View.MeasureSpec.EXACTLY:
        result = specSize;
        break;
      case View.MeasureSpec.UNSPECIFIED:
      default:
        result = size;
    }
    return result;
  }

  public final void requestLayout() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("requestLayout.()V", new Object[]{this});
      return;
    }

    // Every view on the way up gets the flag, and the topmost view calls markInitialized on its
    // root when one is attached. This runs without safeTouchView.
    v_viewFlags |= FLAG_LAYOUT_REQUESTED;
    if (mParentView != null) {
      mParentView.requestLayout();
    } else if (mRootView != null) {
      mRootView.markInitialized();
    }
  }

  void doSetPaddings(int left, int top, int right, int bottom) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("lambda$setPaddings$16.(IIII)V", new Object[]{this, new Integer(left),
          new Integer(top), new Integer(right), new Integer(bottom)});
      return;
    }

    // Only stores the paddings; no layout request or invalidate follows, so callers must request
    // one if needed.
    v_paddings.set(left, top, right, bottom);
  }

  public void setPaddings(final int left, final int top, final int right, final int bottom) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setPaddings.(IIII)V", new Object[]{this, new Integer(left), new Integer(top),
          new Integer(right), new Integer(bottom)});
      return;
    }

    safeTouchView(()->doSetPaddings(left, top, right, bottom));
  }

  public void setOnTouchListener(final TouchListener listener) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("setOnTouchListener.(Lcom/taobao/gpuviewx/view/GPUView$b;)V", new Object[]{this, listener});
      return;
    }

    // A touch listener takes over onTouch completely, including its return value, so click
    // handling is skipped while one is set.
    mOnTouchListener = listener;
  }

  public void setOnClickListener(final ClickListener listener) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("setOnClickListener.(Lcom/taobao/gpuviewx/view/GPUView$a;)V", new Object[]{this, listener});
      return;
    }

    // Setting a click listener also makes the view clickable, otherwise onTouch would return
    // before reaching it.
    setClickable(true);
    mOnClickListener = listener;
  }

  public final void invalidate() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("invalidate.()V", new Object[]{this});
      return;
    }

    // 标记脏区域
    if ((v_viewFlags & FLAG_INVISIBLE) == 0 && mRootView != null) {
      v_viewFlags |= FLAG_DIRTY;
      // 向上标记脏区域
      if (mParentView != null) {
        mParentView.invalidate();
      }
    }
  }

  public boolean onTouch( final MotionEvent ev) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean)$ipChange.ipc$dispatch("onTouch.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
    }

    // A touch listener takes priority and its result is returned as is.
    if (mOnTouchListener != null) {
      return mOnTouchListener.onTouch2(this, ev);
    }

    if (!isClickable()) {
      return false;
    }

    // The event coordinates are taken as relative to the view's own origin; truncation to int
    // drops fractions.
    final int x = (int) ev.getX();
    final int y = (int) ev.getY();
    final int action = ev.getAction();
    if (action == MotionEvent.ACTION_UP) {
      // Coordinates are shifted by the bounds origin before the test, so the click fires when the
      // up point lies inside the view's width and height. With bounds (10,20,110,70), an up at
      // (50,30) becomes (60,50) and clicks; one at (120,30) becomes (130,50) and does not.
      if (v_bounds.contains(v_bounds.left + x, v_bounds.top + y)) {
        if (mOnClickListener != null) {
          mOnClickListener.onClick(this);
        }
      }
    }
    // A clickable view consumes every action, down and move included, so the up event reaches it.
    return true;
  }

  public boolean dispatchTouchEvent( final MotionEvent ev) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (Boolean)$ipChange
          .ipc$dispatch("dispatchTouchEvent.(Landroid/view/MotionEvent;)Z", new Object[]{this, ev});
    }

    // This class has no children to route to, so the event goes straight to onTouch.
    return onTouch(ev);
  }

  public final void safeTouchView( final Runnable runnable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("safeTouchView.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
      return;
    }

    // With a root, the runnable is handed to runLocked; without one it runs synchronously on the
    // calling thread. Calls nest: doLayout, itself run through here, calls setBounds, which passes
    // through here again.
    if (mRootView != null) {
      mRootView.runLocked(runnable);
    } else {
      runnable.run();
    }
  }

  private boolean setBounds(int left, int top, int right, int bottom) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return ((Boolean)$ipChange
          .ipc$dispatch("setBounds.(IIII)Z", new Object[]{this, new Integer(left), new Integer(top), new Integer(right), new Integer(bottom)}))
          .booleanValue();
    }

    // The change is judged against the old bounds before doSetBounds overwrites them; only width
    // and height are compared, not position.
    boolean changed = false;
    if (right - left != v_bounds.right - v_bounds.left || bottom - top != v_bounds.bottom
        - v_bounds.top) {
      changed = true;
    }
    safeTouchView(()->doSetBounds(left, top, right, bottom));
    return changed;
  }

  void doSetBounds(int left, int top, int right, int bottom) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("lambda$setBounds$17.(IIII)V", new Object[]{this, new Integer(left),
          new Integer(top), new Integer(right), new Integer(bottom)});
      return;
    }

    final Rect bounds = v_bounds;
    bounds.set(left, top, right, bottom);
    // v_size is kept in step with v_bounds so render and the size callback read the new
    // dimensions.
    v_size.width = right - left;
    v_size.height = bottom - top;
  }

  // render
  public final void render( GpuCanvas canvas) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("render.(Ltb/dls;)V", new Object[]{this, canvas});
      return;
    }

    // An invisible view returns before the dirty bit is read, so a pending dirty mark stays set
    // until the view is shown again.
    if ((v_viewFlags & FLAG_INVISIBLE) != 0) {
      return;
    }

    // 根据dirty标记判断是否重绘
    final boolean dirty = (v_viewFlags & FLAG_DIRTY) != 0;
    // clear dirty mark
    v_viewFlags &= ~FLAG_DIRTY;

    // Without a cache, background and content are drawn every frame, and dirty is passed as
    // isRepair so onRender can tell a real change from a repeat.
    if (mDrawingCacheTexture == null) {
      onRenderBackground(canvas);
      onRender(canvas, dirty);
    } else {
      // With a cache, content is redrawn into the texture only when dirty; the cached texture is
      // drawn at the view's full size on every frame either way.
      if (dirty) {
        // render as texture
        canvas.pushFramebuffer(mDrawingCacheTexture);
        onRenderBackground(canvas);
        onRender(canvas, dirty);
        canvas.popFramebuffer();
      }
      // draw texture
      canvas.drawTexture(mDrawingCacheTexture, 0, 0, v_size.width, v_size.height);
    }
  }

  public void onRenderBackground( final GpuCanvas canvas) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("onRenderBackground.(Ltb/dls;)V", new Object[]{this, canvas});
      return;
    }

    // Read once into a local; a null color, set for near-transparent input, draws nothing.
    Color2 backgroundColor = mBackgroundColor;
    if (backgroundColor != null) {
      canvas.drawQuad(0, 0, v_size.width, v_size.height, 0, backgroundColor, true);
    }
  }

  public void onViewSizeChanged( final Dimension<Integer> size) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("onViewSizeChanged.(Ltb/dlp;)V", new Object[]{this, size});
      return;
    }

    // reset texture
    if (mIsEnableTextureDrawingCache) {
      if (mDrawingCacheTexture != null) {
        freeTexture(mDrawingCacheTexture);
      }
      mDrawingCacheTexture = obtainTexture(size);
    }
  }

  // initialize
  public final void attachToRootView( ViewRootHost rootView) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("attachToRootView.(Lcom/taobao/gpuviewx/view/a;)V", new Object[]{this, rootView});
      return;
    }

    // 之前未绑定，或者已经绑定了之前的根view
    if (rootView != mRootView) {
      // The root is set before onAttachToRootView and before restarting the animation, so
      // doStartAnimation sees a non-null root and starts the animation, and safeTouchView now uses
      // this root's lock. Attaching the same root again does nothing.
      mRootView = rootView;
      onAttachToRootView(rootView);
      // recover animation
      if (mAnimation != null) {
        startAnimation(mAnimation);
      }
    }
  }

  public final void detachFromRootView() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("detachFromRootView.()V", new Object[]{this});
      return;
    }

    // The cache texture is freed while mRootView is still set, so a view with no parent can still
    // post the release to the root's pipeline. The animation and parent are kept.
    if (mRootView != null) {
      freeTexture(mDrawingCacheTexture);
      mDrawingCacheTexture = null;
      onDetachFromRootView(mRootView);
    }
    mRootView = null;
  }

  /**
   * Subclass hook called after the root is stored; empty by default.
   */
  public void onAttachToRootView( ViewRootHost rootView) { IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("onAttachToRootView.(Lcom/taobao/gpuviewx/view/a;)V", new Object[]{this, rootView});
      return;
    }
  }


  /**
   * Subclass hook called before mRootView is cleared, with the old root as argument; empty by
   * default.
   */
  public void onDetachFromRootView( ViewRootHost rootView) {IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("onDetachFromRootView.(Lcom/taobao/gpuviewx/view/a;)V", new Object[]{this, rootView});
      return;
    }

  }

  /**
   * Subclass hook called at the end of every layout; changed is true only when width or height
   * differ.
   */
  public void onLayout(final boolean changed, int l, int t, int r, int b) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("onLayout.(ZIIII)V",
          new Object[]{this, new Boolean(changed), new Integer(l), new Integer(t), new Integer(r),
              new Integer(b)});
      return;
    }

  }

  /**
   * Subclass hook for content drawing; isRepair carries the dirty flag read by render.
   */
  public void onRender( final GpuCanvas canvas, final boolean isRepair) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("onRender.(Ltb/dls;Z)V", new Object[]{this, canvas, new Boolean(isRepair)});
      return;
    }

  }

  /**
   * Subclass hook called after the flag changes and before the final invalidate.
   */
  public void onVisibilityChanged(int visibility) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("onVisibilityChanged.(I)V", new Object[]{this, new Integer(visibility)});
      return;
    }

  }

  public final void postWorkRunnable(final Runnable runnable) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postWorkRunnable.(Ljava/lang/Runnable;)V", new Object[]{this, runnable});
      return;
    }

  }

  public final void postWorkRunnableDelayed(final Runnable runnable, final long delay) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("postWorkRunnableDelayed.(Ljava/lang/Runnable;J)V",
          new Object[]{this, runnable, new Long(delay)});
      return;
    }

  }

  // tag
  public void setTag( final Object tag) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("setTag.(Ljava/lang/Object;)V", new Object[]{this, tag});
      return;
    }

    // HashMap accepts null values; getTag returns null for a key never set.
    mTags.put("def_tag", tag);
  }

  public void setTag( final String key, final Object tag) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange
          .ipc$dispatch("setTag.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, key, tag});
      return;
    }

    mTags.put(key, tag);
  }

  public Object getTag() {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return $ipChange.ipc$dispatch("getTag.()Ljava/lang/Object;", new Object[]{this});
    }

    return mTags.get("def_tag");
  }

  public Object getTag( final String key) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return $ipChange
          .ipc$dispatch("getTag.(Ljava/lang/String;)Ljava/lang/Object;", new Object[]{this, key});
    }

    return mTags.get(key);
  }

  // texture
  public BlankTexture obtainTexture( final Dimension<Integer> size) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (BlankTexture)$ipChange
          .ipc$dispatch("obtainTexture.(Ltb/dlp;)Ltb/dmh;", new Object[]{this, size});
    }

    // The new texture goes through requestAttachToGL, so with no parent it waits in mAttachSet
    // until addToParent.
    BlankTexture t = new BlankTexture(size);
    requestAttachToGL(t);
    return t;
  }

  public void freeTexture(BlankTexture texture) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      $ipChange.ipc$dispatch("freeTexture.(Ltb/dmh;)V", new Object[]{this, texture});
      return;
    }

    // Null textures and those not reporting isInitialized are not passed on to
    // requestDetachFromGL.
    if (texture != null && texture.isInitialized()) {
      requestDetachFromGL(texture);
    }
  }

  // program
  @SuppressWarnings({"WeakerAccess", "UnusedReturnValue", "unchecked"}) public <T extends ShaderSource> ShaderProgram<T> obtainProgram( final T source) {
    IpChange $ipChange = GPUView.$ipChange;
    if ($ipChange != null && $ipChange instanceof IpChange) {
      return (ShaderProgram<T>)$ipChange
          .ipc$dispatch("obtainProgram.(Ltb/dmd;)Ltb/dmc;", new Object[]{this, source});
    }

    // Requires an attached root, since mRootView is used without a check. Programs are cached on
    // the root pipeline by source.getKey(), so sources with the same key share one program; only a
    // newly created program is registered and requested for attachment.
    final String programName = source.getKey();
    // 根据program名获取已有的program
    ShaderProgram<T> program = (ShaderProgram<T>)mRootView.getRenderPipeline().findProgram(programName);
    // 未找到缓存，创建program
    if (program == null) {
      program = new ShaderProgram<>(source);
      mRootView.getRenderPipeline().putProgram(programName, program);
      requestAttachToGL(program);
    } else {
      GPULog.logDebug("GPUView", new String[]{"GLProgram cache hit, name: " + programName});
    }
    return program;
  }

  /**
   * 变换属性（旋转、缩放、平移、透明度）
   *
   */
  public static final class RenderNode {

    /**
     * RenderNode has its own hook, checked the same way as GPUView's. The static X2 helpers
     * forward to the instance methods, and each setter returns true only when the stored value
     * changed.
     */
    public static transient volatile IpChange $ipChange;

    public static float getScaleX2( RenderNode node) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Number)$ipChange
            .ipc$dispatch("a.(Lcom/taobao/gpuviewx/view/GPUView$c;)F", new Object[]{node}))
            .floatValue();
      }

      return node.scaleX;
    }

    public static boolean setPivotX2( RenderNode node, float pivotX) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("a.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(pivotX)}))
            .booleanValue();
      }

      return node.applyPivotX(pivotX);
    }

    public static float getScaleY2( RenderNode node) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Number)$ipChange
            .ipc$dispatch("b.(Lcom/taobao/gpuviewx/view/GPUView$c;)F", new Object[]{node}))
            .floatValue();
      }

      return node.scaleY;
    }

    public static boolean setPivotY2( RenderNode node, float pivotY) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("b.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(pivotY)}))
            .booleanValue();
      }

      return node.applyPivotY(pivotY);
    }

    public static float getRotation2( RenderNode node) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Number)$ipChange
            .ipc$dispatch("c.(Lcom/taobao/gpuviewx/view/GPUView$c;)F", new Object[]{node}))
            .floatValue();
      }

      return node.rotation;
    }

    public static boolean setScaleX2( RenderNode node, float scaleX) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("c.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(scaleX)}))
            .booleanValue();
      }

      return node.applyScaleX(scaleX);
    }

    public static boolean setScaleY2( RenderNode node, float scaleY) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("d.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(scaleY)}))
            .booleanValue();
      }

      return node.applyScaleY(scaleY);
    }

    public static boolean setRotation2( RenderNode node, float rotation) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("e.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(rotation)}))
            .booleanValue();
      }

      return node.applyRotation(rotation);
    }

    public static boolean setAlpha2( RenderNode node, float alpha) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("f.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(alpha)}))
            .booleanValue();
      }

      return node.applyAlpha(alpha);
    }

    public static boolean setTranslateX2( RenderNode node, float translateX) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("g.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(translateX)}))
            .booleanValue();
      }

      return node.applyTranslateX(translateX);
    }

    public static boolean setTranslateY2( RenderNode node, float translateY) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("h.(Lcom/taobao/gpuviewx/view/GPUView$c;F)Z",
            new Object[]{node, new Float(translateY)}))
            .booleanValue();
      }

      return node.applyTranslateY(translateY);
    }

    /**
     * Defaults form an identity transform: no pivot or translation, scale 1, no rotation, full
     * alpha.
     */
    private float pivotX = 0f;
    private float pivotY = 0f;
    private float translateX = 0f;
    private float translateY = 0f;
    private float scaleX = 1f;
    private float scaleY = 1f;
    private float rotation = 0f;
    private float alpha = 1.0f;
    // for fast detect
    private boolean[] dirtyFlags = new boolean[4];
    /**
     * Set by any change other than a pivot change; nothing in this class clears it.
     */
    public boolean dirty = false;
    /**
     * Scratch object reused by applyTransformation, whose matrix is overwritten for each step.
     */
    private
    Transformation transformation = new Transformation();

    /**
     * The pivot only reaches the output through the rotation and scale steps of
     * applyTransformation, so it has no effect until one of those slots is set.
     */
    private boolean applyPivotX(float pivotX) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("a.(F)Z",
            new Object[]{this, new Float(pivotX)}))
            .booleanValue();
      }

      // Uses float inequality, so a NaN argument counts as a change on every call; the same holds
      // for the other apply methods.
      if (this.pivotX != pivotX) {
        this.pivotX = pivotX;
        return true;
      }
      return false;
    }

    private boolean applyPivotY(float pivotY) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("b.(F)Z",
            new Object[]{this, new Float(pivotY)}))
            .booleanValue();
      }

      if (this.pivotY != pivotY) {
        this.pivotY = pivotY;
        return true;
      }
      return false;
    }

    private boolean applyScaleX(float scaleX) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("c.(F)Z",
            new Object[]{this, new Float(scaleX)}))
            .booleanValue();
      }

      // scaleX and scaleY share slot 0, so changing either makes both apply together.
      if (this.scaleX != scaleX) {
        dirty = true;
        dirtyFlags[0] = true;
        this.scaleX = scaleX;
        return true;
      }
      return false;
    }

    private boolean applyScaleY(float scaleY) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("d.(F)Z",
            new Object[]{this, new Float(scaleY)}))
            .booleanValue();
      }

      if (this.scaleY != scaleY) {
        dirty = true;
        dirtyFlags[0] = true;
        this.scaleY = scaleY;
        return true;
      }
      return false;
    }

    private boolean applyRotation(float rotation) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("e.(F)Z",
            new Object[]{this, new Float(rotation)}))
            .booleanValue();
      }

      // Rotation has slot 1 to itself.
      if (this.rotation != rotation) {
        dirty = true;
        dirtyFlags[1] = true;
        this.rotation = rotation;
        return true;
      }
      return false;
    }

    private boolean applyTranslateX(float translateX) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("f.(F)Z",
            new Object[]{this, new Float(translateX)}))
            .booleanValue();
      }

      // translateX and translateY share slot 2.
      if (this.translateX != translateX) {
        dirty = true;
        dirtyFlags[2] = true;
        this.translateX = translateX;
        return true;
      }
      return false;
    }

    private boolean applyTranslateY(float translateY) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("g.(F)Z",
            new Object[]{this, new Float(translateY)}))
            .booleanValue();
      }

      if (this.translateY != translateY) {
        dirty = true;
        dirtyFlags[2] = true;
          this.translateY = translateY;
        return true;
      }
      return false;
    }

    private boolean applyAlpha(float alpha) {
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        return ((Boolean)$ipChange.ipc$dispatch("h.(F)Z",
            new Object[]{this, new Float(alpha)}))
            .booleanValue();
      }

      // Alpha has slot 3; applyTransformation sets it on the target rather than through the
      // matrix.
      if (this.alpha != alpha) {
        dirty = true;
        dirtyFlags[3] = true;
          this.alpha = alpha;
        return true;
      }
      return false;
    }

    /**
     * 应用变换矩阵
     */
    public final void applyTransformation( Transformation t) {
      // Steps run in a fixed order: rotation, then scale, then translation, each composed into t.
      // setRotate, setScale and setTranslate reset the scratch matrix, so each compose adds one
      // transform. Rotation and scale pivot around pivot plus translation: pivot (50,50) with
      // translate (10,0) rotates about (60,50). Alpha replaces t's alpha rather than multiplying
      // it.
      IpChange $ipChange = RenderNode.$ipChange;
      if ($ipChange != null && $ipChange instanceof IpChange) {
        $ipChange
            .ipc$dispatch("a.(Landroid/view/animation/Transformation;)V", new Object[]{this, t});
        return;
      }

      // only apply changed values, ignore those value has been identified
      if (dirtyFlags[1]) {
        // apply rotation
        transformation.getMatrix().setRotate(rotation, pivotX + translateX, pivotY + translateY);
        t.compose(transformation);
      }
      if (dirtyFlags[0]) {
        // apply scale
        transformation.getMatrix()
            .setScale(scaleX, scaleY, pivotX + translateX, pivotY + translateY);
        t.compose(transformation);
      }
      if (dirtyFlags[2]) {
        // apply translate
        transformation.getMatrix().setTranslate(translateX, translateY);
        t.compose(transformation);
      }
      if (dirtyFlags[3]) {
        // apply alpha
        t.setAlpha(alpha);
      }
    }

  }

  /**
   * click listener
   *
   */
  public interface ClickListener {

    /**
     * Called from onTouch on an up event inside the view, only when the view is clickable and no
     * touch listener is set.
     */
    void onClick( GPUView view);

  }

  /**
   * touch listener
   *
   */
  public interface TouchListener {

    /**
     * Its return value becomes onTouch's result, and click handling is skipped whenever a touch
     * listener is set.
     */
    boolean onTouch2( GPUView view,  MotionEvent ev);

  }

}
