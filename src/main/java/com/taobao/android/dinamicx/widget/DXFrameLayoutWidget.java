/*
 * Lays out child widget nodes stacked on top of one another inside a single frame, and builds the
 * native view and layout params for that frame. onMeasure measures every child against this node's
 * own specs and sizes the frame to the largest child plus padding. When it runs with a spec whose
 * mode is not 1073741824, it then re-measures children whose layout width or height is -1 against
 * the final frame size. onLayout hands off to layoutChildren, which places each child in one of
 * nine gravity cells using the same clamped padding getters as the measure pass. Every method
 * except the constructor first checks its class's static $ipChange hook; when the hook is set, the
 * method passes its arguments to the hook and returns that result instead of running its own body.
 */
package com.taobao.android.dinamicx.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.dinamicx.view.ClipRadiusHandler;
import com.taobao.android.dinamicx.view.DXNativeFrameLayout;

import java.util.ArrayList;

import app.core.DXSizeInfo;

public class DXFrameLayoutWidget extends DXLoopWidgetNode {
         public static transient volatile IpChange $ipChange;
         // children matching the parent size that need a second measure pass
         private final ArrayList<DXWidgetNode> fillChildren;
         /**
          * When true, onMeasure also measures children whose visibility is 2, so they count toward
          * the frame size. layoutChildren still skips those children, so they take up space
          * without being positioned.
          */
         public boolean includeGone = false;

         public DXFrameLayoutWidget() {
                  // The list is reused across measure passes and cleared at the start of each
                  // onMeasure, so it only ever holds children from the current pass.
                  this.fillChildren = new ArrayList<DXWidgetNode>(1);
         }

         @Override
         public DXWidgetNode createWidgetNode(@Nullable final Object o) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return (DXWidgetNode)ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[] { this, o });
                  }
                  // The argument is ignored. The result is a fresh, empty node whose includeGone
                  // is false.
                  return new DXFrameLayoutWidget();
         }

         @Override
         public void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           ipChange.ipc$dispatch("a.(II)V", new Object[] { this, widthMeasureSpec, heightMeasureSpec });
                           return;
                  }
                  final int childCount = this.getChildrenCount();
                  final int widthMode = DXWidgetNode.DXMeasureSpec.getMode(widthMeasureSpec);
                  boolean measureMatchParentChildren;
                  // Collecting children for a second pass is skipped only when both specs have
                  // mode 1073741824. In that case the frame size does not depend on the children,
                  // so their first measurement already saw the final bounds.
                  if (widthMode == 1073741824 && DXWidgetNode.DXMeasureSpec.getMode(heightMeasureSpec) == 1073741824) {
                           measureMatchParentChildren = false;
                  }
                  else {
                           measureMatchParentChildren = true;
                  }
                  // Without this clear, children left over from an earlier pass would be
                  // re-measured against this pass's size.
                  this.fillChildren.clear();
                  int maxWidth = 0;
                  int maxHeight = 0;
                  int index = 0;
                  int childState = 0;
                  while (index < childCount) {
                           final DXWidgetNode child = this.getChildAt(index);
                           // Children with visibility 2 are skipped unless includeGone is set;
                           // skipped children add nothing to the size or the child state.
                           if (this.includeGone || child.getVisibility() != 2) {
                                    // Each child is measured with zero used width and height, so
                                    // every child sees the whole spec. Children overlap in a frame
                                    // rather than sharing space.
                                    this.measureChild(child, widthMeasureSpec, 0, heightMeasureSpec, 0);
                                    // Margins count toward the extent. For example, a child 100
                                    // wide with margins 4 and 4 gives 108, which beats a 50-wide
                                    // child with no margins.
                                    maxWidth = Math.max(maxWidth, child.getMeasuredWidth() + child.marginLeft + child.marginRight);
                                    maxHeight = Math.max(maxHeight, child.getMeasuredHeight() + child.marginTop + child.marginBottom);
                                    childState = combineMeasuredStates(childState, child.getMeasuredState());
                                    // Only children with -1 on at least one axis are kept, because
                                    // their first measurement was made before this frame's own
                                    // size was known.
                                    if (measureMatchParentChildren && (child.layoutWidth == -1 || child.layoutHeight == -1)) {
                                             this.fillChildren.add(child);
                                    }
                           }
                           ++index;
                  }
                  final int paddingStart = this.getPaddingStart();
                  final int paddingEnd = this.getPaddingEnd();
                  final int paddingTop = this.getPaddingTop();
                  final int paddingBottom = this.getPaddingBottom();
                  // Padding is added on top of the widest child, and the suggested minimum acts as
                  // a floor. With padding 8 and 8 and a maxWidth of 108, the measured width is
                  // 124, unless the minimum is larger.
                  final int measuredWidth = Math.max(paddingStart + paddingEnd + maxWidth, getSuggestedMinimumWidth());
                  final int measuredHeight = Math.max(paddingTop + paddingBottom + maxHeight, getSuggestedMinimumHeight());
                  // The same combined child state goes to both axes, but for the height it is
                  // shifted left by 16 bits before being passed to resolveSizeAndState.
                  this.setMeasuredDimension(resolveSizeAndState(measuredWidth, widthMeasureSpec, childState), resolveSizeAndState(measuredHeight, heightMeasureSpec, childState << 16));
                  final int size = this.fillChildren.size();
                  // The second pass runs only when two or more children were collected. A single
                  // collected child keeps its first measurement.
                  if (size <= 1) {
                           return;
                  }
                  for (int i = 0; i < size; ++i) {
                           final DXWidgetNode child = this.fillChildren.get(i);
                           int childWidthMeasureSpec;
                           if (child.layoutWidth == -1) {
                                    // A -1 width becomes a spec of mode 1073741824 sized to what
                                    // is left of the final width after padding and margins,
                                    // floored at 0. For example, with a width of 124, padding 8
                                    // and 8, and margins 4 and 4, the spec is 100.
                                    childWidthMeasureSpec = DXWidgetNode.DXMeasureSpec.makeMeasureSpec(Math.max(0, this.getMeasuredWidth() - this.paddingLeft - this.paddingRight - child.marginLeft - child.marginRight), 1073741824);
                           }
                           else {
                                    // An axis that is not -1 is resolved from the original spec,
                                    // with padding plus margins passed as the space already used.
                                    childWidthMeasureSpec = this.resolveChildSpec(widthMeasureSpec, this.paddingLeft + this.paddingRight + child.marginLeft + child.marginRight, child.layoutWidth);
                           }
                           int childHeightMeasureSpec;
                           if (child.layoutHeight == -1) {
                                    childHeightMeasureSpec = DXWidgetNode.DXMeasureSpec.makeMeasureSpec(Math.max(0, this.getMeasuredHeight() - this.paddingTop - this.paddingBottom - child.marginTop - child.marginBottom), 1073741824);
                           }
                           else {
                                    childHeightMeasureSpec = this.resolveChildSpec(heightMeasureSpec, this.paddingTop + this.paddingBottom + child.marginTop + child.marginBottom, child.layoutHeight);
                           }
                           child.measure(childWidthMeasureSpec, childHeightMeasureSpec);
                  }
         }

         @Override
         public void onLayout(final boolean changed, final int left, final int top, final int right, final int bottom) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           ipChange.ipc$dispatch("a.(ZIIII)V", new Object[] { this, changed, left, top, right, bottom });
                  }
                  else {
                           // forceLeftGravity is false here, so children whose cell is in the
                           // right-hand column are placed against the right edge.
                           this.layoutChildren(left, top, right, bottom, false);
                  }
         }

         private int getPaddingStart() {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return ((Number)ipChange.ipc$dispatch("d.()I", new Object[] { this })).intValue();
                  }
                  // A negative directional padding is clamped to 0, so a value of -5 adds no
                  // offset in either measure or layout. The same clamp applies in the other three
                  // getters.
                  final int padding = this.getDirectionPaddingLeft();
                  if (padding > 0) {
                           return padding;
                  }
                  return 0;
         }

         private int getPaddingEnd() {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return ((Number)ipChange.ipc$dispatch("e.()I", new Object[] { this })).intValue();
                  }
                  final int padding = this.getDirectionPaddingRight();
                  if (padding > 0) {
                           return padding;
                  }
                  return 0;
         }

         private int getPaddingTop() {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return ((Number)ipChange.ipc$dispatch("f.()I", new Object[] { this })).intValue();
                  }
                  int padding = 0;
                  if (this.paddingTop > 0) {
                           padding = this.paddingTop;
                  }
                  return padding;
         }

         private int getPaddingBottom() {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return ((Number)ipChange.ipc$dispatch("g.()I", new Object[] { this })).intValue();
                  }
                  int padding = 0;
                  if (this.paddingBottom > 0) {
                           padding = this.paddingBottom;
                  }
                  return padding;
         }

         public void layoutChildren(final int left, final int top, final int right, final int bottom, final boolean forceLeftGravity) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           ipChange.ipc$dispatch("a.(IIIIZ)V", new Object[] { this, left, top, right, bottom, forceLeftGravity });
                           return;
                  }
                  final int childCount = this.getChildrenCount();
                  final int gravity = this.getGravity();
                  final int parentLeft = this.getPaddingStart();
                  // The bounds are taken relative to this node's own origin (right minus left), so
                  // the child coordinates passed to layout are local, not absolute.
                  final int parentRight = right - left - this.getPaddingEnd();
                  final int parentTop = this.getPaddingTop();
                  final int parentBottom = bottom - top - this.getPaddingBottom();
                  for (int i = 0; i < childCount; ++i) {
                           final DXWidgetNode child = this.getChildAt(i);
                           // Children with visibility 2 are never placed, whatever includeGone
                           // says. Their measured size may still be stale from an earlier pass.
                           if (child.getVisibility() != 2) {
                                    final int width = child.getMeasuredWidth();
                                    final int height = child.getMeasuredHeight();
                                    int layoutGravity = child.layoutGravity;
                                    if (layoutGravity == 0 && (this.flags & 0x1) == 0x0) {
                                             layoutGravity = 0;
                                    }
                                    // gravity cells 0-8: groups of three pick the column, position within a group picks the row
                                    final int absoluteGravity = getAbsoluteGravity(layoutGravity, gravity);
                                    int childLeft;
                                    switch (absoluteGravity) {
                                             // Cells 0 to 2, and any value outside 0 to 8, are
                                             // pinned to the left padding edge plus the left
                                             // margin.
                                             default: {
                                                      childLeft = child.getDirectionMarginLeft() + parentLeft;
                                                      break;
                                             }
                                             case 3:
                                             case 4:
                                             case 5: {
                                                      // With a left bound of 10, a right bound of 190, a
                                                      // width of 60 and no margins, the child left is (190
                                                      // - 10 - 60) / 2 + 10 = 70. Margins shift the
                                                      // centered position by their difference rather than
                                                      // shrinking the space.
                                                      childLeft = (parentRight - parentLeft - width) / 2 + parentLeft + child.getDirectionMarginLeft() - child.getDirectionMarginRight();
                                                      break;
                                             }
                                             case 6:
                                             case 7:
                                             case 8: {
                                                      // This flag only matters for the right-hand cells;
                                                      // it turns them into left placement.
                                                      if (forceLeftGravity) {
                                                               childLeft = child.getDirectionMarginLeft() + parentLeft;
                                                               break;
                                                      }
                                                      childLeft = parentRight - width - child.getDirectionMarginRight();
                                                      break;
                                             }
                                    }
                                    int childTop;
                                    switch (absoluteGravity) {
                                             // Any value outside 0 to 8 falls back to top
                                             // placement, the same as cells 0, 3 and 6.
                                             default: {
                                                      childTop = child.marginTop + parentTop;
                                                      break;
                                             }
                                             case 0:
                                             case 3:
                                             case 6: {
                                                      childTop = child.marginTop + parentTop;
                                                      break;
                                             }
                                             case 1:
                                             case 4:
                                             case 7: {
                                                      // Vertical centering mirrors the horizontal case:
                                                      // top margin minus bottom margin shifts the centered
                                                      // top, and the division truncates toward zero.
                                                      childTop = (parentBottom - parentTop - height) / 2 + parentTop + child.marginTop - child.marginBottom;
                                                      break;
                                             }
                                             case 2:
                                             case 5:
                                             case 8: {
                                                      // The child is anchored so that its bottom edge plus
                                                      // its bottom margin meets the bottom padding edge.
                                                      childTop = parentBottom - height - child.marginBottom;
                                                      break;
                                             }
                                    }
                                    // The right and bottom edges come from the measured size, so
                                    // layout never stretches a child to fill its cell.
                                    child.layout(childLeft, childTop, width + childLeft, height + childTop);
                           }
                  }
         }

         @Override
         public ViewGroup.LayoutParams createLayoutParams(final DXSizeInfo sizeInfo) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return (ViewGroup.LayoutParams)ipChange.ipc$dispatch("a.(Ltb/bnz;)Landroid/view/ViewGroup$LayoutParams;", new Object[] { this, sizeInfo });
                  }
                  // The params carry the width, height and gravity from the size info, so a native
                  // FrameLayout can position the child views the same way.
                  final FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(sizeInfo.width, sizeInfo.height);
                  layoutParams.gravity = sizeInfo.gravity;
                  return layoutParams;
         }

         @Override
         public ViewGroup.LayoutParams applyLayoutParams(@NonNull final DXSizeInfo sizeInfo, @NonNull final ViewGroup.LayoutParams layoutParams) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return (ViewGroup.LayoutParams)ipChange.ipc$dispatch("a.(Ltb/bnz;Landroid/view/ViewGroup$LayoutParams;)Landroid/view/ViewGroup$LayoutParams;", new Object[] { this, sizeInfo, layoutParams });
                  }
                  // Gravity is only written when the given params are of the FrameLayout type.
                  // Width and height are overwritten on any params, and the same object is
                  // returned.
                  if (layoutParams instanceof FrameLayout.LayoutParams) {
                           ((FrameLayout.LayoutParams)layoutParams).gravity = sizeInfo.gravity;
                  }
                  layoutParams.width = sizeInfo.width;
                  layoutParams.height = sizeInfo.height;
                  return layoutParams;
         }

         @Override
         public View createView(final Context context) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return (View)ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/view/View;", new Object[] { this, context });
                  }
                  // The view must be a DXNativeFrameLayout, because applyClipRadius casts to that
                  // type.
                  return new DXNativeFrameLayout(context);
         }

         @Override
         public Object clone() throws CloneNotSupportedException {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           return ipChange.ipc$dispatch("clone.()Ljava/lang/Object;", new Object[] { this });
                  }
                  return super.clone();
         }

         @Override
         public void applyClipRadius(final View view) {
                  final IpChange ipChange = DXFrameLayoutWidget.$ipChange;
                  if (ipChange != null) {
                           ipChange.ipc$dispatch("a.(Landroid/view/View;)V", new Object[] { this, view });
                           return;
                  }
                  if (this.hasCornerRadius()) {
                           // The cast assumes the view was built by createView; any other view
                           // type throws ClassCastException here.
                           final DXNativeFrameLayout dxNativeFrameLayout = (DXNativeFrameLayout)view;
                           final ClipRadiusHandler clipRadiusHandler = new ClipRadiusHandler();
                           // A positive uniform radius wins; otherwise the four per-corner radii
                           // are applied. A fresh handler replaces any earlier one each time.
                           if (this.cornerRadius > 0) {
                                    clipRadiusHandler.setRadius(view, this.cornerRadius);
                           }
                           else {
                                    clipRadiusHandler.setCornerRadii(view, this.cornerRadiusLeftTop, this.cornerRadiusRightTop, this.cornerRadiusLeftBottom, this.cornerRadiusRightBottom);
                           }
                           dxNativeFrameLayout.setClipRadiusHandler(clipRadiusHandler);
                  }
                  else {
                           // With no corner radius, an existing handler is kept but its radius is
                           // reset to 0, so clipping set on an earlier bind does not carry over to
                           // a reused view.
                           final ClipRadiusHandler cLipRadiusHandler = ((DXNativeFrameLayout)view).getCLipRadiusHandler();
                           if (cLipRadiusHandler != null) {
                                    cLipRadiusHandler.setRadius(view, 0.0f);
                           }
                  }
                  // The superclass runs after the handler is set up or reset, whichever branch was
                  // taken.
                  super.applyClipRadius(view);
         }

         public static class Creator implements DXWidgetNodeFactory
         {
                  public static transient volatile IpChange $ipChange;

                  @Override
                  public DXWidgetNode createWidgetNode(@Nullable final Object o) {
                           final IpChange ipChange = Creator.$ipChange;
                           if (ipChange != null) {
                                    return (DXWidgetNode)ipChange.ipc$dispatch("a.(Ljava/lang/Object;)Lcom/taobao/android/dinamicx/widget/DXWidgetNode;", new Object[] { this, o });
                           }
                           // The factory ignores its argument and returns a new, empty frame node,
                           // the same as the instance method createWidgetNode.
                           return new DXFrameLayoutWidget();
                  }
         }
}
