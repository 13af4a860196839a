/*
 * Lays out a block of items whose first and/or last position can be held fixed, applying margins
 * and padding around it on either scroll axis. During a pass, adjustAnchor moves the anchor to a
 * range edge and sets layouting. While that flag is set, calculateRect skips the edge spacing, and
 * onLayoutChildren clears the flag after the parent's pass. fillViews gathers views from nextView
 * and normalises their layout params, while startFixed and endFixed shape the anchor, the offsets
 * and isInRange.
 */
package app.media;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.android.vlayout.LayoutManagerHelper;
import com.alibaba.android.vlayout.Range;
import com.alibaba.android.vlayout.VirtualLayoutManager;

/**
 * 固定辅助类
 *
 */

public abstract class FixedLayoutHelper extends BaseLayoutHelper {

    public boolean startFixed = false;
    public boolean endFixed = false;

    /**
     * True from adjustAnchor until onLayoutChildren finishes; calculateRect reads it to decide
     * whether to add edge spacing.
     */
    public boolean layouting = false;

    private LayoutManagerHelper currentLayoutHelper;

    public int fillViews(View[] views, RecyclerView.Recycler recycler, VirtualLayoutManager.LayoutStateWrapper layoutState,
                         LayoutResult result, LayoutManagerHelper helper) {
        boolean itemRecycled = layoutState.g() == 1;
        int end = itemRecycled ? getRange().a() : getRange().b();

        int position = layoutState.b();
        int i = 0;
        // The loop stops early once isOutOfRange reports layoutState.b() or nextView returns null.
        // The result therefore counts only the filled slots, and later slots keep their old
        // contents.
        for (; i < views.length; i++) {
            if (isOutOfRange(layoutState.b())) {
                //超出范围则停止
                break;
            }
            View v = nextView(recycler, layoutState, helper, result);
            if (v == null) {
                break;
            } else {
                views[i] = v;
                ViewGroup.LayoutParams lp = v.getLayoutParams();
                // Views without params get MATCH_PARENT by WRAP_CONTENT. The base
                // checkLayoutParams accepts any params, so the copy branch runs only for
                // subclasses that override it.
                if (lp == null) {
                    v.setLayoutParams(createDefaultLayoutParams());
                } else if (!checkLayoutParams(lp)) {
                    v.setLayoutParams(copyLayoutParams(lp));
                }
            }
        }
        // When layoutState.g() is not 1, the filled prefix is reversed, so A, B, C becomes C, B,
        // A.
        if (i > 0 && !itemRecycled) {
            //逆序排列
            for (int l = 0, r = i - 1; l < r; l++, r--) {
                View view = views[l];
                views[l] = views[r];
                views[r] = view;
            }
        }
        return i;
    }

    @Override
    public void onLayoutStart(RecyclerView.Recycler recycler, RecyclerView.State state,
                              VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutResult result, LayoutManagerHelper helper) {
        this.currentLayoutHelper = helper;

        this.currentLayoutHelper = null;
    }

    @Override
    public void adjustAnchor(RecyclerView.State state, VirtualLayoutManager.AnchorInfoWrapper anchorInfo, LayoutManagerHelper helper) {
        // With anchorInfo.c set, the anchor moves to getRange().b() unless the end is fixed;
        // otherwise it moves to getRange().a() unless the start is fixed.
        if (anchorInfo.c) {
            //调整最后元素
            if (!endFixed) {
                anchorInfo.a = getRange().b();
            }
        } else {
            //调整头元素
            if (!startFixed) {
                anchorInfo.a = getRange().a();
            }
        }
        layouting = true;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state, int startPosition,
                                 int endPosition, int scrolled, LayoutManagerHelper helper) {
        super.onLayoutChildren(recycler, state, startPosition, endPosition, scrolled, helper);
        layouting = false;
    }

    @Override
    public int getSpacing(int position, boolean isStart, boolean isEnd, LayoutManagerHelper helper) {
        // Orientation 1 is vertical. For example, marginBottom 8 and paddingBottom 4 give 12 at
        // the start, while marginTop 10 and paddingTop 2 give -12 elsewhere.
        boolean vertical = helper.getOrientation() == 1;
        if (vertical) {
            // is vertical scrolling
            if (isStart) {
                return marginBottom + paddingBottom;
            } else {
                return -marginTop - paddingTop;
            }
        } else {
            if (isStart) {
                return marginRight + paddingRight;
            } else {
                return -marginLeft - paddingLeft;
            }
        }
    }

    public ViewGroup.LayoutParams createDefaultLayoutParams() {
        return new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public boolean checkLayoutParams(ViewGroup.LayoutParams lp) {
        return true;
    }

    public ViewGroup.LayoutParams copyLayoutParams(ViewGroup.LayoutParams lp) {
        return new ViewGroup.LayoutParams(lp);
    }

    @Override
    public boolean isInRange(final int position, int startRange, int endRange,
                             LayoutManagerHelper layoutHelper, boolean isProcessLayout) {
        Range<Integer> fixedRange = getRange();
        // When getRange().a(position) holds, a fixed edge position counts as in range at once.
        // Otherwise each fixed edge is trimmed from the range before it is tested against
        // startRange..endRange; for example, range 3..10 with startFixed becomes 4..10. Positions
        // failing the first test always return true.
        if (fixedRange.a(position)) {
            if (startFixed && position == getRange().a()) {
                return true;
            }
            if (endFixed && position == getRange().b()) {
                return true;
            }
            fixedRange = Range.a(fixedRange.a() + (startFixed ? 1 : 0),
                    fixedRange.b() - (endFixed ? 1 : 0));
            return Range.a(startRange,
                    endRange).a(fixedRange);
        }
        return true;
    }

    public void setStartFixed(boolean fixed) {
        this.startFixed = fixed;
    }

    public void setEndFixed(boolean fixed) {
        this.endFixed = fixed;
    }

    public void calculateRect(int mainConsume, Rect layoutRegion,
                              VirtualLayoutManager.LayoutStateWrapper layoutState, LayoutManagerHelper helper) {
        if (helper.getOrientation() == 1) {
            // is vertical scrolling
            int top;
            // The cross-axis bounds are inset by the parent's padding plus this block's margin and
            // padding on each side.
            int left = helper.getPaddingLeft() + marginLeft + paddingLeft;
            int right = helper.d() - helper.getPaddingRight() - marginRight - paddingRight;

            // Example: with layoutState.a() 500, marginBottom 8, paddingBottom 4 and mainConsume
            // 100, and neither layouting nor endFixed set, bottom is 488 and top is 388.
            if (layoutState.h() == -1) {
                //从下往上布局
                int bottom = layoutState.a() - (!layouting && !endFixed ? marginBottom + paddingBottom : 0);
                top = bottom - mainConsume;
                layoutRegion.set(left, top, right, bottom);
            } else {
                //从上到下布局
                top = layoutState.a() + (!layouting && !startFixed ? marginTop + paddingTop : 0);
                // With marginTop 10, paddingTop 2 and the start not fixed, top is 512 and the rect
                // ends at 612; while layouting, top stays at 500.
                layoutRegion.set(left, top, right, top + mainConsume);
            }
        } else {
            // horizontal scrolling
            int left, right;
            int top = helper.getPaddingTop() + marginTop + paddingTop;
            int bottom = helper.e() - helper.getPaddingBottom() - marginBottom - paddingBottom;

            // The horizontal case mirrors the vertical one, using the right or left margin and
            // padding under the same layouting and fixed-edge conditions.
            if (layoutState.h() == -1) {
                right = layoutState.a() - (!layouting && !endFixed ? marginRight + paddingRight : 0);
                left = right - mainConsume;
                //从右往左布局
                layoutRegion.set(left, top, right, bottom);
            } else {
                //从左往右布局
                left = layoutState.a() + (!layouting && !startFixed ? marginLeft + paddingLeft : 0);
                layoutRegion.set(left, top, left + mainConsume, bottom);
            }
        }
    }
}
