/*
 * Base layout helper that places a run of items inside this helper's margin and padding and
 * collects their views. fillViews pulls views through nextView until the array is full,
 * isOutOfRange reports true or no view comes back, and gives each view usable layout params.
 * adjustAnchor sets inLayout and afterLayout clears it; between those calls computeItemRect leaves
 * margin and padding off the main-axis edge. noStartSpace and noEndSpace drop that spacing at the
 * matching end of the range and also change how adjustAnchor and canRecycle treat the range ends.
 */
package app.core;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.alibaba.android.vlayout.VirtualLayoutManager;
import com.alibaba.android.vlayout.c;
import com.alibaba.android.vlayout.f;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public abstract class MarginLayoutHelper extends AbstractLayoutHelper {
  public static transient volatile IpChange $ipChange;

  private c currentHelper;

  public boolean noStartSpace = false;
  public boolean noEndSpace = false;

  /**
   * True from adjustAnchor until afterLayout; while set, computeItemRect adds no main-axis margin
   * or padding.
   */
  public boolean inLayout = false;

  /**
   * Fills {@code views} with the next views inside this helper's range.
   *
   * @return the number of views taken
   */
  public int fillViews(
      View[] views,
      RecyclerView.Recycler recycler,
      VirtualLayoutManager.c layoutState,
      LayoutHelperState helperState,
      c helper) {

    // When the static $ipChange is set, each instance method here hands its arguments to it and
    // skips its own body.
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number)
              ipChange.ipc$dispatch(
                  "a.([Landroid/view/View;Landroid/support/v7/widget/RecyclerView$Recycler;Lcom/alibaba/android/vlayout/VirtualLayoutManager$c;Ltb/vh;Lcom/alibaba/android/vlayout/c;)I",
                  new Object[] {
                    this, views, recycler, layoutState, helperState, helper
                  }))
          .intValue();
    }

    // fill is true only when layoutState.g() returns 1; it picks which range bound the next
    // statement unboxes and whether the collected views are reversed afterwards.
    final boolean fill = layoutState.g() == 1;
    // unboxes the range bound for the current direction; the value is not used
    (fill ? getRange().a() : getRange().b()).intValue();
    // num counts stored views and is capped by views.length, so the array is never overrun;
    // callers must read only the first num entries.
    int num = 0;
    while (num < views.length) {
      // The range test uses layoutState.b() and runs before every fetch, so collection stops as
      // soon as it reports out of range.
      boolean outRange = isOutOfRange(layoutState.b());

      if (!outRange) {
        View view = nextView(recycler, layoutState, helper, helperState);
        if (view == null) {
          break;
        }
        views[num] = view;
        ViewGroup.LayoutParams helperLayoutParams = view.getLayoutParams();
        // Missing params get the MATCH_PARENT by WRAP_CONTENT default; params rejected by
        // checkLayoutParams are replaced by a copy. With the base checkLayoutParams accepting
        // everything, only the null case changes anything unless a subclass overrides it.
        if (helperLayoutParams == null) {
          view.setLayoutParams(createDefaultLayoutParams());
        } else if (!checkLayoutParams(helperLayoutParams)) {
          view.setLayoutParams(copyLayoutParams(helperLayoutParams));
        }
        num++;
      } else {
        break;
      }
    }
    // views were collected in reverse order when filling toward the start
    if (num > 0 && !fill) {
      // Swaps from both ends toward the middle; with num 3 slots 0 and 2 trade places and slot 1
      // stays.
      for (int i1 = 0, i2 = num - 1; i1 < i2; i1++, i2--) {
        final View view1 = views[i1];
        views[i1] = views[i2];
        views[i2] = view1;
      }
    }

    return num;
  }

  @Override
  public void layoutChunk(
      RecyclerView.Recycler recycler,
      RecyclerView.State state,
      VirtualLayoutManager.c layoutState,
      LayoutHelperState helperState,
      c layoutHelper) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "b.(Landroid/support/v7/widget/RecyclerView$Recycler;Landroid/support/v7/widget/RecyclerView$State;Lcom/alibaba/android/vlayout/VirtualLayoutManager$c;Ltb/vh;Lcom/alibaba/android/vlayout/c;)V",
          new Object[] {this, recycler, state, layoutState, helperState, layoutHelper});
      return;
    }
    currentHelper = layoutHelper;
    currentHelper = null;
  }

  @Override
  public void adjustAnchor(
      RecyclerView.State state,
      VirtualLayoutManager.a anchorInfo,
      c layoutHelper) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "a.(Landroid/support/v7/widget/RecyclerView$State;Lcom/alibaba/android/vlayout/VirtualLayoutManager$a;Lcom/alibaba/android/vlayout/c;)V",
          new Object[] {this, state, anchorInfo, layoutHelper});
      return;
    }
    // When anchorInfo.c is set, anchorInfo.a moves to getRange().b() unless noEndSpace; otherwise
    // it moves to getRange().a() unless noStartSpace, leaving the anchor as passed in when that
    // end's spacing is suppressed.
    if (anchorInfo.c) {
      if (!noEndSpace) {
        anchorInfo.a = getRange().b();
      }
    } else {
      if (!noStartSpace) {
        anchorInfo.a = getRange().a();
      }
    }

    // Set on both branches, so item rects skip the main-axis spacing until afterLayout runs.
    inLayout = true;
  }

  /** Runs the base handling and then marks this helper as no longer laying out. */
  @Override
  public void afterLayout(
      RecyclerView.Recycler recycler,
      RecyclerView.State state,
      int firstVisibleItemPosition,
      int lastVisibleItemPosition,
      int itemCount,
      c layoutHelper) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "a.(Landroid/support/v7/widget/RecyclerView$Recycler;Landroid/support/v7/widget/RecyclerView$State;IIILcom/alibaba/android/vlayout/c;)V",
          new Object[] {
            this,
            recycler,
            state,
            new Integer(firstVisibleItemPosition),
            new Integer(lastVisibleItemPosition),
            new Integer(itemCount),
            layoutHelper
          });
      return;
    }
    super.afterLayout(
        recycler,
        state,
        firstVisibleItemPosition,
        lastVisibleItemPosition,
        itemCount,
        layoutHelper);
    inLayout = false;
  }

  /** Margin plus padding of the end edge when {@code isFirst} is set, else the negated start edge. */
  @Override
  public int computeEdgeOffset(int childCount, boolean isFirst, boolean isLast, c layoutHelper) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Number)
              ipChange.ipc$dispatch(
                  "a.(IZZLcom/alibaba/android/vlayout/c;)I",
                  new Object[] {this, new Integer(childCount), new Boolean(isFirst), new Boolean(isLast), layoutHelper}))
          .intValue();
    }

    // Example: vertical with mMarginBottom 8 and mPaddingBottom 4 gives 12 when isFirst; with
    // mMarginTop 6 and mPaddingTop 2 it gives -8 otherwise. Any orientation other than VERTICAL
    // takes the horizontal branch.
    final int orientation = layoutHelper.getOrientation();
    final boolean vertical =
        orientation == LinearLayout.VERTICAL;
    if (vertical) {
      return isFirst
          ? (mMarginBottom + mPaddingBottom)
          : (-mMarginTop - mPaddingTop);
    } else {
      return isFirst
          ? (mMarginRight + mPaddingRight)
          : (-mMarginLeft - mPaddingLeft);
    }
  }

  public boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean)
              ipChange.ipc$dispatch(
                  "a.(Landroid/view/ViewGroup$LayoutParams;)Z",
                  new Object[] {this, lp}))
          .booleanValue();
    }
    // Accepting every params object means fillViews only replaces missing params unless a subclass
    // narrows this.
    return true;
  }

  public ViewGroup.LayoutParams createDefaultLayoutParams() {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (ViewGroup.LayoutParams)
          ipChange.ipc$dispatch(
              "e.()Landroid/view/ViewGroup$LayoutParams;", new Object[] {this});
    }
    // Width fills the parent; height wraps the content.
    return new ViewGroup.LayoutParams(
        ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
  }

  public ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams lp) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return (ViewGroup.LayoutParams)
          ipChange.ipc$dispatch(
              "b.(Landroid/view/ViewGroup$LayoutParams;)Landroid/view/ViewGroup$LayoutParams;",
              new Object[] {this, lp});
    }
    // The ViewGroup.LayoutParams copy constructor carries over width and height only, dropping any
    // subclass fields such as margins.
    return new ViewGroup.LayoutParams(lp);
  }

  @Override
  public boolean canRecycle(int position, int offset, int layoutDirection, c layoutHelper, boolean feature) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      return ((Boolean)
              ipChange.ipc$dispatch(
                  "a.(IIILcom/alibaba/android/vlayout/c;Z)Z",
                  new Object[] {
                    this, new Integer(position), new Integer(offset), new Integer(layoutDirection), layoutHelper, new Boolean(feature)
                  }))
          .booleanValue();
    }
    // Positions for which paddedRange.a(position) is false always return true.
    f<Integer> paddedRange = getRange();

    if (paddedRange.a(position)) {
      // A position equal to getRange().a() with noStartSpace, or to getRange().b() with
      // noEndSpace, returns true before the offset test.
      if (noStartSpace && position == getRange().a()) {
        return true;
      }
      if (noEndSpace && position == getRange().b()) {
        return true;
      }
      // Each suppressed end narrows the bounds by one; with getRange().a() 3, getRange().b() 9 and
      // only noStartSpace set, this builds f.a(4, 9).
      f shifted =
          f.a(
              paddedRange.a() + (noStartSpace ? 1 : 0),
              paddedRange.b() - (noEndSpace ? 1 : 0));

      // The result is whatever f.a(offset, layoutDirection).a(shifted) reports for the narrowed
      // bounds.
      f target = f.a(offset, layoutDirection);
      return target.a(shifted);
    } else {
      return true;
    }
  }

  public void setNoStartSpace(boolean noStartSpace) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "a.(Z)V",
          new Object[] {this, new Boolean(noStartSpace)});
      return;
    }
    this.noStartSpace = noStartSpace;
  }

  public void setNoEndSpace(boolean noEndSpace) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "b.(Z)V",
          new Object[] {this, new Boolean(noEndSpace)});
      return;
    }
    this.noEndSpace = noEndSpace;
  }

  public void computeItemRect(
      int position, Rect rect, VirtualLayoutManager.c layoutState, c layoutHelper) {
    IpChange ipChange = $ipChange;
    if (ipChange != null) {
      ipChange.ipc$dispatch(
          "a.(ILandroid/graphics/Rect;Lcom/alibaba/android/vlayout/VirtualLayoutManager$c;Lcom/alibaba/android/vlayout/c;)V",
          new Object[] {
            this, new Integer(position), rect, layoutState, layoutHelper
          });
      return;
    }
    // The cross axis is inset on both sides by the layoutHelper padding plus this helper's own
    // margin and padding.
    int orientation = layoutHelper.getOrientation();
    if (orientation == LinearLayout.VERTICAL) {
      rect.left = layoutHelper.getPaddingLeft() + mMarginLeft + mPaddingLeft;
      rect.right = layoutHelper.d() - layoutHelper.getPaddingRight() - mMarginRight - mPaddingRight;

      // When layoutState.h() is -1 the rect ends at layoutState.a() less the end spacing and
      // reaches back by position; otherwise it starts at layoutState.a() plus the start spacing.
      // Example: layoutState.a() 100, mMarginTop 10, mPaddingTop 5, inLayout and noStartSpace
      // false, position 40 gives top 115 and bottom 155.
      if (layoutState.h() == -1) {
        rect.bottom = layoutState.a() - ((inLayout || noEndSpace) ? 0 : mMarginBottom + mPaddingBottom);
        rect.top = rect.bottom - position;
      } else {
        int tmp = layoutState.a();
        rect.top = tmp + ((inLayout || noStartSpace) ? 0 : mMarginTop + mPaddingTop);
        rect.bottom = rect.top + position;
      }
    } else {
      // Horizontal layout mirrors the vertical case, using left and right on the main axis and top
      // and bottom as the inset cross axis.
      rect.top = layoutHelper.getPaddingTop() + mMarginTop + mPaddingTop;
      rect.bottom = layoutHelper.e() - layoutHelper.getPaddingBottom() - mMarginBottom - mPaddingBottom;
      if (layoutState.h() == -1) {
        rect.right = layoutState.a() - ((inLayout || noEndSpace) ? 0 : mMarginRight + mPaddingRight);
        rect.left = rect.right - position;
      } else {
        final int tmp = layoutState.a();
        rect.left = tmp + ((inLayout || noStartSpace) ? 0 : mMarginLeft + mPaddingLeft);
        rect.right = rect.left + position;
      }
    }
  }

  /** Dispatches super calls requested by a hot patch. */
  public static Object ipc$super(MarginLayoutHelper helper, String methodKey, Object... args)
      throws InstantReloadException {
    // Only one key hash is handled; any other key throws InstantReloadException naming the key and
    // its hash.
    switch (methodKey.hashCode()) {
      case 666469475:
        helper.super$afterLayout(
            (RecyclerView.Recycler) args[0],
            (RecyclerView.State) args[1],
            ((Number) args[2]).intValue(),
            ((Number) args[3]).intValue(),
            ((Number) args[4]).intValue(),
            (c) args[5]);
        return null;
      default:
        throw new InstantReloadException(
            String.format(
                "String switch could not find '%s' with hashcode %s in %s",
                methodKey, Integer.valueOf(methodKey.hashCode()), "tb/uz"));
    }
  }

  /**
   * Calls AbstractLayoutHelper.afterLayout directly, so the override in this class, including its
   * inLayout reset, is bypassed.
   */
  private void super$afterLayout(
      RecyclerView.Recycler recycler,
      RecyclerView.State state,
      int firstVisibleItemPosition,
      int lastVisibleItemPosition,
      int itemCount,
      c layoutHelper) {
    super.afterLayout(
        recycler,
        state,
        firstVisibleItemPosition,
        lastVisibleItemPosition,
        itemCount,
        layoutHelper);
  }
}
