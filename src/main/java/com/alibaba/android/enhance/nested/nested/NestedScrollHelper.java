/*
 * Scrolls nested content inside a CoordinatorLayout back to its first item and can also expand the
 * header. scrollToTop reads "animated" (default false) and "includeHead" (default true) from
 * param. scrollContent then locates a RecyclerView in one of three ways: the inner view of a
 * WXNestedChild, a breadth-first search of another container's host view, or, with no container, a
 * walk down from the coordinator's second child. scrollRecyclerToTop then smooth-scrolls or jumps
 * that view to position 0, and expandHeader treats the coordinator's first child as the header.
 */
package com.alibaba.android.enhance.nested.nested;

import android.support.annotation.Nullable;
import android.support.design.widget.AppBarLayout;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXCirclePageAdapter;
import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;
import com.taobao.weex.utils.WXUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class NestedScrollHelper {
  public static void scrollToTop(CoordinatorLayout coordinatorLayout, @Nullable WXVContainer scrollView, Map<String, String> param) {
    // An empty map returns early, so the key defaults only apply when param has at least one
    // entry.
    if (param == null || param.isEmpty() || coordinatorLayout == null) {
      return;
    }
    boolean animated = WXUtils.getBoolean(param.get("animated"), false);
    boolean includeHead = WXUtils.getBoolean(param.get("includeHead"), true);
    // Content is scrolled before the header is expanded.
    scrollContent(coordinatorLayout, scrollView, animated);
    if (includeHead) {
      expandHeader(coordinatorLayout, animated);
    }
  }

  private static void expandHeader(CoordinatorLayout coordinatorLayout, boolean animated) {
    View header = coordinatorLayout.getChildAt(0);
    // Only child 0 is checked; if it is not an AppBarLayout the header is left as is.
    if (header instanceof AppBarLayout) {
      ((AppBarLayout) header).setExpanded(true, animated);
    }
  }

  private static void scrollContent(CoordinatorLayout coordinatorLayout, @Nullable WXVContainer scrollView, boolean animated) {
    if (scrollView != null) {
      if (scrollView instanceof WXNestedChild) {
        // A WXNestedChild hosts a BounceRecyclerView, so its inner view is scrolled directly with
        // no search.
        BounceRecyclerView recyclerView = ((WXNestedChild) scrollView).getHostView();
        if (recyclerView == null) {
          return;
        }
        WXRecyclerView innerView = recyclerView.getInnerView();
        if (innerView == null) {
          return;
        }
        scrollRecyclerToTop(innerView, animated);
      } else {
        // Other containers are searched breadth-first from their host view.
        RecyclerView hostView = findRecyclerView((ViewGroup) scrollView.getHostView());
        if (hostView == null) {
          return;
        }
        scrollRecyclerToTop(hostView, animated);
      }

    } else {
      // With no container, the content is expected at index 1, after the header at index 0.
      if (coordinatorLayout.getChildCount() < 2) {
        return;
      }
      View child = coordinatorLayout.getChildAt(1);
      if (child == null || !(child instanceof ViewGroup)) {
        // If the child is not a ViewGroup, scrolling is not handled
        return;
      }

      ViewGroup parent = (ViewGroup) child;
      // Each pass goes one level down: a ViewPager leads to its current page, a RecyclerView is
      // scrolled and ends the walk, and any other group leads to its first child. The loop stops
      // when no such step is possible.
      while (true) {
        if (parent instanceof ViewPager) {

          ViewPager pager = (ViewPager) parent;
          int currentItem = pager.getCurrentItem();
          // The index is checked against the adapter's view list below.
          if (currentItem < 0) {
            break;
          }
          PagerAdapter adapter = pager.getAdapter();
          View childItem = null;
          // Only pages from a WXCirclePageAdapter can be followed; other adapters end the walk.
          if (adapter != null && adapter instanceof WXCirclePageAdapter) {
            List<View> disAppearViews = ((WXCirclePageAdapter) adapter).getViews();
            // With 3 views, currentItem 3 fails this check and ends the walk.
            if (disAppearViews != null && currentItem < disAppearViews.size()) {
              childItem = disAppearViews.get(currentItem);
            }
          }
          if (childItem != null) {
            parent = (ViewGroup) childItem;
          } else {
            break;
          }
        } else if (parent instanceof RecyclerView) {
          scrollRecyclerToTop((RecyclerView) parent, animated);
          break;
        } else {
          if (parent.getChildCount() <= 0) {
            break;
          }
          // Only the first child is followed here, so a RecyclerView placed as a later sibling is
          // not reached, unlike in findRecyclerView.
          child = parent.getChildAt(0);
          if (child instanceof ViewGroup) {
            parent = (ViewGroup) child;
          } else {
            break;
          }
        }
      }
    }
  }

  /**
   * Returns the first RecyclerView found by a breadth-first search.
   */
  private static RecyclerView findRecyclerView(@Nullable ViewGroup group) {
    if (group == null) {
      return null;
    }
    // The queue visits views level by level, so the shallowest RecyclerView wins, even over one
    // nested under an earlier sibling; the group itself is tested first.
    Deque<View> viewDeque = new ArrayDeque<>();
    viewDeque.add(group);
    while (!viewDeque.isEmpty()) {
      View view = viewDeque.removeFirst();
      if (view instanceof RecyclerView) {
        return (RecyclerView) view;
      }
      if (view instanceof ViewGroup) {
        ViewGroup viewGroup = (ViewGroup) view;
        int childCount = viewGroup.getChildCount();
        for (int i = 0; i < childCount; i++) {
          viewDeque.add(viewGroup.getChildAt(i));
        }
      }
    }
    return null;
  }

  private static void scrollRecyclerToTop(RecyclerView recyclerView, boolean animated) {
    // The animated path scrolls smoothly; otherwise the layout manager jumps to position 0, and
    // with no layout manager nothing moves.
    if (animated) {
      recyclerView.smoothScrollToPosition(0);
    } else {
      RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
      if (manager == null) {
        return;
      }

      manager.scrollToPosition(0);
    }
  }
}
