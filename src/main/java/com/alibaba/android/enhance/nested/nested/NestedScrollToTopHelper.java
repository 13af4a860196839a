/*
 * Scrolls a CoordinatorLayout-based nested layout back to its top and can also expand its app bar.
 * The scrollToTop method reads two flags from the options map, scrolls the content list first,
 * then expands the AppBarLayout if one sits at child index 0. The content list is found in one of
 * three ways: inside the given container, through a breadth-first search of that container's host
 * view, or, with no container, by walking down from the coordinator's second child and following
 * the current page of a circle pager. Each method first checks the shared static $ipChange field
 * before doing its own work.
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

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.weex.ui.component.WXVContainer;
import com.taobao.weex.ui.view.WXCirclePageAdapter;
import com.taobao.weex.ui.view.listview.WXRecyclerView;
import com.taobao.weex.ui.view.refresh.wrapper.BounceRecyclerView;
import com.taobao.weex.utils.WXUtils;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.List;
import java.util.Map;

public class NestedScrollToTopHelper {

    /**
     * When this static field holds an IpChange, every method passes its arguments to ipc$dispatch
     * and skips its own logic; when it is null, the local code below runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Nothing happens when options is null or empty, so even default behaviour needs at least one
     * entry; for example {"animated":"true"} scrolls smoothly and, because includeHead defaults to
     * true, also expands the head.
     */
    public static void scrollToTop(CoordinatorLayout coordinatorLayout, @Nullable WXVContainer target, Map<String, String> options) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Lcom/taobao/weex/ui/component/WXVContainer;Ljava/util/Map;)V", new Object[]{coordinatorLayout, target, options});
        } else if (options != null && !options.isEmpty() && coordinatorLayout != null) {
            boolean animated = WXUtils.getBoolean(options.get("animated"), false);
            boolean includeHead = WXUtils.getBoolean(options.get("includeHead"), true);
            scrollContentToTop(coordinatorLayout, target, animated);
            if (includeHead) {
                expandAppBar(coordinatorLayout, animated);
            }
        }
    }

    private static void expandAppBar(CoordinatorLayout coordinatorLayout, boolean animated) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Z)V", new Object[]{coordinatorLayout, Boolean.valueOf(animated)});
            return;
        }
        // Only the child at index 0 is treated as the app bar; if any other kind of view sits
        // there, the head is left unchanged.
        View appBar = coordinatorLayout.getChildAt(0);
        if (appBar instanceof AppBarLayout) {
            ((AppBarLayout) appBar).setExpanded(true, animated);
        }
    }

    /**
     * A WXNestedChild target uses the inner list of its bounce host directly, while any other
     * container has its host view searched breadth-first. A null target falls back to walking down
     * from the coordinator's second child.
     */
    private static void scrollContentToTop(CoordinatorLayout coordinatorLayout, @Nullable WXVContainer target, boolean animated) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/design/widget/CoordinatorLayout;Lcom/taobao/weex/ui/component/WXVContainer;Z)V", new Object[]{coordinatorLayout, target, Boolean.valueOf(animated)});
        } else if (target != null) {
            if (target instanceof WXNestedChild) {
                BounceRecyclerView bounceRecyclerView = ((WXNestedChild) target).getHostView();
                if (bounceRecyclerView != null) {
                    WXRecyclerView recyclerView = bounceRecyclerView.getInnerView();
                    if (recyclerView != null) {
                        scrollRecyclerToTop(recyclerView, animated);
                    }
                }
            } else {
                RecyclerView recyclerView2 = findFirstRecyclerView((ViewGroup) target.getHostView());
                if (recyclerView2 != null) {
                    scrollRecyclerToTop(recyclerView2, animated);
                }
            }
        } else if (coordinatorLayout.getChildCount() >= 2) {
            View content = coordinatorLayout.getChildAt(1);
            if (content != null && (content instanceof ViewGroup)) {
                ViewGroup scrollCandidate = (ViewGroup) content;
                // Descend through the first children (or the current pager page) until a RecyclerView is found
                while (true) {
                    if (!(scrollCandidate instanceof ViewPager)) {
                        if (!(scrollCandidate instanceof RecyclerView)) {
                            if (scrollCandidate.getChildCount() <= 0) {
                                break;
                            } else {
                                // Only the first child is followed, so a non-ViewGroup first child
                                // ends the search even when a later sibling contains a list.
                                View temp = scrollCandidate.getChildAt(0);
                                if (temp instanceof ViewGroup) {
                                    scrollCandidate = (ViewGroup) temp;
                                } else {
                                    return;
                                }
                            }
                        } else {
                            scrollRecyclerToTop((RecyclerView) scrollCandidate, animated);
                            return;
                        }
                    } else {
                        int currentItem = ((ViewPager) scrollCandidate).getCurrentItem();
                        // The current item is checked against the adapter's view list size
                        // before it is used as an index into that list.
                        if (currentItem < 0) {
                            return;
                        }
                        PagerAdapter adapter = ((ViewPager) scrollCandidate).getAdapter();
                        List<View> views;
                        View tempTarget = null;
                        // Only a WXCirclePageAdapter exposes its page views, so any other adapter
                        // ends the search. For example, currentItem 2 with three views selects
                        // views.get(2), while with two views the search stops.
                        if (adapter != null && adapter instanceof WXCirclePageAdapter
                                && (views = ((WXCirclePageAdapter) adapter).getViews()) != null
                                && currentItem < views.size()) {
                            tempTarget = views.get(currentItem);
                        }
                        if (tempTarget != null) {
                            scrollCandidate = (ViewGroup) tempTarget;
                        } else {
                            return;
                        }
                    }
                }
            }
        }
    }

    /**
     * Returns the shallowest RecyclerView, with ties broken by child order; a list at depth 2 wins
     * over one at depth 3 even when the deeper one sits under an earlier sibling. Returns null
     * when the tree holds no RecyclerView.
     */
    private static RecyclerView findFirstRecyclerView(@Nullable ViewGroup target) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView) ipChange.ipc$dispatch("a.(Landroid/view/ViewGroup;)Landroid/support/v7/widget/RecyclerView;", new Object[]{target});
        }
        if (target == null) {
            return null;
        }
        // Breadth-first search of the view tree
        Deque<View> queue = new ArrayDeque<>();
        queue.add(target);
        while (!queue.isEmpty()) {
            View view = queue.removeFirst();
            if (view instanceof RecyclerView) {
                return (RecyclerView) view;
            }
            if (view instanceof ViewGroup) {
                ViewGroup viewGroup = (ViewGroup) view;
                int count = viewGroup.getChildCount();
                for (int i = 0; i < count; i++) {
                    queue.add(viewGroup.getChildAt(i));
                }
            }
        }
        return null;
    }

    private static void scrollRecyclerToTop(RecyclerView recyclerView, boolean animated) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Landroid/support/v7/widget/RecyclerView;Z)V", new Object[]{recyclerView, Boolean.valueOf(animated)});
            return;
        }
        // The animated path asks the RecyclerView itself to scroll smoothly to position 0. The
        // immediate path goes through the layout manager and does nothing when none is attached.
        if (animated) {
            recyclerView.smoothScrollToPosition(0);
            return;
        }
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager != null) {
            manager.scrollToPosition(0);
        }
    }
}
