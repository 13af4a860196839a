/*
 * Stacks floating layers over the activity's content frame and keeps their heights in step with
 * the window's visible height. The constructor records that height and registers a global layout
 * listener. On each layout pass the listener compares the new height with the recorded one and
 * adds any difference to each layer that has a pixel height. Layers are kept in a Hashtable keyed
 * by tag, and the same tag is set on the layer view so it can be found in the frame. Attaching
 * under a tag already in use replaces the old layer.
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

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import java.util.Collection;
import java.util.Hashtable;

import app.media.ActionBarUtils;

/**
 * 这个类主要用来管理Cart的所有悬浮层，监听整个window的布局变化
 * 可视高度变化时（例如键盘弹出），同步调整各个Layer的高度
 */
public class FloatLayerManager {
    public static transient volatile IpChange $ipChange;
    public static final String TAG = "CartFloatLayerManager";
    //保存所有的Layer
    private Hashtable<String, CartLayer> layers = new Hashtable<String, CartLayer>();
    private AbsCartEngine context;
    private FrameLayout contentView;
    //当前的内容窗口可视高度
    private int visibleHeight = 0;

    public FloatLayerManager(AbsCartEngine context) {
        this.context = context;
        // The engine's activity must already have a decor view whose android.R.id.content is a
        // FrameLayout. The cast and the listener registration below depend on it.
        contentView = (FrameLayout) context.getActivity().getWindow().getDecorView().findViewById(android.R.id.content);
        visibleHeight = computeVisibleHeight();

        // The listener is never removed, so it keeps this manager reachable for as long as the
        // content view's tree observer holds it.
        contentView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int newVisibleHeight = computeVisibleHeight();
                updateVisibleHeight(newVisibleHeight);
            }
        });
    }

    /**
     * 添加一个Layer，默认从上向下显示
     */
    public void addLayer(CartLayer layer) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/n;)V", new Object[]{this, layer});
            return;
        }
        // The value is used as the layer height, not as a position. With TOP gravity the layer
        // spans from the top of the frame down that many pixels. Being a pixel height, it is one
        // that shiftLayers later adjusts.
        int offsetY = computeLayerOffset();
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, offsetY);
        params.gravity = Gravity.TOP;
        attachLayer(layer, params);
    }

    /**
     * 加载这个悬浮层到Container内部，同时维护layer的生命周期
     *
     * @param layer  悬浮层对象
     * @param params 这个是悬浮层的布局
     */
    public synchronized void attachLayer(CartLayer layer, ViewGroup.LayoutParams params) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/alibaba/android/cart/kit/core/n;Landroid/view/ViewGroup$LayoutParams;)V", new Object[]{this, layer, params});
            return;
        }
        // A null layer, or one without a view, is ignored without any log.
        if (layer == null || layer.getView() == null) {
            return;
        }
        String tag = layer.getTag();
        //移除之前的View
        removeLayerByTag(tag);
        layers.remove(tag);
        View contentView = layer.getView();
        // A view that still has a parent cannot be added to another one, so it is detached from
        // its old parent first.
        if (contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) contentView.getParent()).removeView(contentView);
        }
        //设置新的Tag，作为每个Layer的标记来使用
        contentView.setTag(tag);
        // Without params the frame supplies its default layout params. Such a layer keeps a
        // non-pixel height and is skipped by shiftLayers.
        if (params != null) {
            this.contentView.addView(contentView, params);
        } else {
            this.contentView.addView(contentView);
        }
        layers.put(tag, layer);
        //添加悬浮层后回调
        layer.deactivate();
        LogFacade.logInfo(TAG, "show");
    }

    /**
     * 移除这个Layer
     */
    private synchronized void removeLayerByTag(String tag) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        // A null tag returns before searching the frame.
        if (contentView == null || tag == null) {
            return;
        }

        // The local variable shadows the field: the field is the frame and the local is the layer
        // view. findViewWithTag returns the first match, so at most one view is removed per call.
        View contentView = this.contentView.findViewWithTag(tag);
        //移除Layer
        if (contentView != null) {
            this.contentView.removeView(contentView);
        }
    }

    /**
     * 所有的悬浮层应该位于算钱栏上面
     */
    private int computeLayerOffset() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("c.()I", new Object[]{this})).intValue();
        }
        // Example: a footer bottom of 1800 px with a 168 px action bar showing gives 1632; with no
        // action bar showing it gives 1800.
        int baseOffset = context.footerLayout.getBottom();
        Activity activity = context.getActivity();
        if (activity.getActionBar() != null && activity.getActionBar().isShowing()) {
            //向上offset一个ActionBar的高度
            return baseOffset - ActionBarUtils.getActionBarHeight(context.getActivity());
        }
        return baseOffset;
    }

    /**
     * 查看当前layer是否正在显示
     */
    public boolean isAnyLayerShowing() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (boolean) $ipChange.ipc$dispatch("a.()Z", new Object[]{this});
        }
        // The result is true if at least one stored layer reports active, and false for an empty
        // map.
        boolean isAnyShowing = false;
        Collection<CartLayer> layers = this.layers.values();
        if (layers != null && layers.size() > 0) {
            for (CartLayer layer : layers) {
                if (layer != null) {
                    isAnyShowing = isAnyShowing || layer.isActive();
                }
            }
        }
        return isAnyShowing;
    }

    /**
     * 清掉所有浮层
     */
    public void clearLayers() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Views are detached by tag, then the map is emptied. No layer callback is invoked here.
        Collection<CartLayer> layers = this.layers.values();
        if (layers != null && layers.size() > 0) {
            for (CartLayer layer : layers) {
                if (layer != null) {
                    removeLayerByTag(layer.getTag());
                }
            }
        }
        this.layers.clear();
    }

    /**
     * 更新可视高度
     */
    private void updateVisibleHeight(int newVisibleHeight) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(I)V", new Object[]{this, newVisibleHeight});
            return;
        }
        // Example: recorded height 1920 and a new height of 1200 give a delta of -720 for every
        // pixel-height layer. 1200 is then recorded, so the next pass compares against it.
        if (newVisibleHeight != visibleHeight) {
            int deltaHeight = newVisibleHeight - visibleHeight;
            shiftLayers(deltaHeight);
            visibleHeight = newVisibleHeight;
        }
    }

    private int computeVisibleHeight() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        Rect rect = new Rect();
        contentView.getWindowVisibleDisplayFrame(rect); //visible area of this window decor view, not the whole screen
        // The visible display frame's height; a top of 72 and a bottom of 1920 give 1848.
        return rect.bottom - rect.top;
    }

    /**
     * 改变所有Layer的高度
     *
     * @param deltaHeight 改变的高度
     */
    private void shiftLayers(int deltaHeight) {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("b.(I)V", new Object[]{this, deltaHeight});
            return;
        }
        // A zero delta or an empty map changes nothing.
        if (deltaHeight == 0 || layers.size() <= 0) {
            return;
        }
        Collection<CartLayer> layers = this.layers.values();
        if (layers != null && layers.size() > 0) {
            for (CartLayer layer : layers) {
                if (layer != null) {
                    View view = layer.getView();
                    // A match-parent or wrap-content layer follows the content by itself, and its
                    // negative marker is no height to add to.
                    if (view != null && view.getLayoutParams().height >= 0) {
                        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
                        // The height is adjusted relatively, so each layer keeps its distance from
                        // the visible bottom. Only a pixel height, such as the one addLayer sets,
                        // gets here.
                        layoutParams.height = layoutParams.height + deltaHeight;
                        view.setLayoutParams(layoutParams);
                        view.requestLayout();
                    }
                }
            }
        }
    }
}
