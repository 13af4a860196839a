/*
 * Stacks overlay views on the activity's content FrameLayout, one per Refreshable key. Each view
 * is tagged with its key and the layer is kept in a table. Adding a key again replaces the earlier
 * view. The constructor records the visible window height and registers a global layout listener.
 * When that height changes, every fixed-height layer is resized by the difference, and
 * visibleHeight serves as the shared baseline. The engine's footerLayout must already be laid out
 * when addLayer(layer) sizes a layer from it.
 */
package com.alibaba.android.cart.kit.core;

import android.app.Activity;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import app.core.ViewUtils4;

import java.util.Collection;
import java.util.Hashtable;

/**
 * 浮层管理器
 */
public class CartFloatLayerManager {

    public static final String TAG = "CartFloatLayerManager";
    /**
     * Keys come from Refreshable.getKey() and must be non-null: Hashtable throws
     * NullPointerException for null keys in remove and put.
     */
    private Hashtable<String, Refreshable> layers = new Hashtable<>();

    private FrameLayout contentLayout;

    /**
     * The height last seen by onHeightChanged. Deltas are measured against it.
     */
    private int visibleHeight = 0;
    private AbsCartEngine engine;

    /**
     * Constructor
     *
     * @param engine 购物车渲染类
     */
    public CartFloatLayerManager(final AbsCartEngine engine) {
        this.engine = engine;
        // Layers are added after the existing content children of this FrameLayout, so they draw
        // above the page.
        contentLayout = (FrameLayout) this.engine.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        // The baseline is taken before the listener is registered, so a layout pass reacts only to
        // a real change in height.
        visibleHeight = computeVisibleHeight();
        contentLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                //可见高度变化时调整图层高度
                onHeightChanged(computeVisibleHeight());
            }
        });
    }

    /**
     * 添加一个悬浮层，高度为当前可用高度
     *
     * @param layer 待添加的层
     */
    public void addLayer(Refreshable layer) {
        // The layer reaches from the top down to the footer's bottom, less the action bar. For
        // example, a footer bottom of 1800 with a shown 144 action bar gives 1656.
        int availableHeight = getAvailableHeight();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams
                .MATCH_PARENT, availableHeight);
        layoutParams.gravity = Gravity.TOP;
        addLayer(layer, layoutParams);
    }

    /**
     * 添加一个悬浮层
     *
     * @param layer        待添加的层
     * @param layoutParams 布局参数，为空时使用默认布局参数
     */
    synchronized public void addLayer(Refreshable layer, ViewGroup.LayoutParams layoutParams) {
        // A null layer or a layer without a view is ignored silently.
        if (layer == null || layer.getView() == null) {
            return;
        }
        String tag = layer.getKey();
        // The old view with this tag and the old table entry are both dropped, so each key maps to
        // one attached view.
        removeLayerByTag(tag);
        layers.remove(tag);
        // A View can have only one parent: addView throws IllegalStateException if the layer's
        // view is still attached elsewhere.
        View refreshLayout = layer.getView();
        if (refreshLayout.getParent() instanceof ViewGroup) {
            ((ViewGroup) refreshLayout.getParent()).removeView(refreshLayout);
        }
        // This tag is what removeLayerByTag later searches for.
        refreshLayout.setTag(tag);
        if (layoutParams != null) {
            contentLayout.addView(refreshLayout, layoutParams);
        } else {
            contentLayout.addView(refreshLayout);
        }
        layers.put(tag, layer);
        // Refresh runs only after the view is attached and registered.
        layer.refresh();
        LogFacade.logInfo(TAG, "show");
    }

    synchronized private void removeLayerByTag(String tag) {
        if (contentLayout == null || tag == null) {
            return;
        }
        // findViewWithTag matches by equals and returns the first hit.
        View view = contentLayout.findViewWithTag(tag);
        if (view != null) {
            contentLayout.removeView(view);
        }
    }

    private int getAvailableHeight() {
        // getBottom is relative to the footer's parent and is 0 before the footer has been laid
        // out.
        int height = engine.footerLayout.getBottom();
        // 减去actionbar的高度
        Activity activity = this.engine.getActivity();
        // The action bar height is subtracted only while the bar is actually shown.
        if (activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            height -= ViewUtils4.getActionBarSize(engine.getActivity());
        }
        return height;
    }

    /**
     * 返回是否有非空图层处于就绪状态
     *
     * @return 没有图层时返回false
     */
    public boolean hasVisibleLayer() {
        // True as soon as any non-null layer is ready; later layers are then not asked.
        boolean hasLayer = false;
        Collection<Refreshable> views = layers.values();
        if (views != null && views.size() > 0) {
            for (Refreshable view : views) {
                if (view != null) {
                    hasLayer = hasLayer || view.isReady();
                }
            }
        }

        return hasLayer;
    }

    public void removeAllLayers() {
        // removeLayerByTag only touches views, not the table, so iterating the values while
        // removing is fine. The table is cleared afterwards.
        Collection<Refreshable> views = layers.values();
        if (views != null && views.size() > 0) {
            for (Refreshable view : views) {
                if (view != null) {
                    removeLayerByTag(view.getKey());
                }
            }
        }
        layers.clear();
    }

    private void onHeightChanged(int currentHeight) {
        if (currentHeight != visibleHeight) {
            // For example, a drop from 1700 to 1000 gives a delta of -700, and a 1656-high layer
            // becomes 956. The baseline is updated only after the layers are resized.
            adjustLayerHeights(currentHeight - visibleHeight);
            visibleHeight = currentHeight;
        }
    }

    private int computeVisibleHeight() {
        Rect r = new Rect();
        contentLayout.getWindowVisibleDisplayFrame(r);
        // The height of the part of the window frame that is currently visible.
        return r.bottom - r.top;
    }

    private void adjustLayerHeights(int heightDelta) {
        // Nothing to do when the height is unchanged or no layers are registered.
        if (heightDelta == 0 || layers.size() <= 0) {
            return;
        }
        Collection<Refreshable> views = layers.values();
        if (views != null && views.size() > 0) {
            for (Refreshable view : views) {
                if (view != null) {
                    View v = view.getView();
                    // A match-parent or wrap-content layer follows the content by itself, and its
                    // negative marker is no height to add to.
                    if (v != null && v.getLayoutParams().height >= 0) {
                        ViewGroup.LayoutParams params = v.getLayoutParams();
                        // The delta is added to each fixed layer's current height, so each layer
                        // keeps its offset relative to the visible area.
                        params.height = params.height + heightDelta;
                        v.setLayoutParams(params);
                        v.requestLayout();
                    }
                }
            }
        }
    }
}
