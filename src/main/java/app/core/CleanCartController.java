/*
 * Wires a cart-cleaning list into a TRecyclerView. The constructor builds a 3-column
 * GridLayoutManager, a CleanCartAdapter and a drag-to-refresh feature with negative drag enabled,
 * and attach must then be called to install them. The class also acts as the span lookup, making
 * bundle headers fill a whole row while items take one column each. Drag callbacks are forwarded
 * to the CleanCartListener, and setComponents and appendComponents end any running refresh
 * animation after updating the data.
 */
package app.core;

import android.support.v7.widget.GridLayoutManager;
import android.text.TextUtils;

import com.taobao.uikit.feature.features.DragToRefreshFeature;
import com.taobao.uikit.feature.view.TRecyclerView;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.CartItem;

import java.util.List;

/**
 * 失效购物车的控制器
 *
 * 1. 包含TRecyclerView
 * 2. 配置失效购物车的GridLayoutManager和Adapter
 * 3. 处理下拉刷新和下拉刷新完成
 * 4. 区分普通项和Bundle项占用的空间
 * 5. 获取选中的所有Item对象
 *
 */
public class CleanCartController extends GridLayoutManager.SpanSizeLookup {

    private GridLayoutManager layoutManager;
    private CleanCartAdapter adapter;
    private DragToRefreshFeature dragRefresh;
    private TRecyclerView recyclerView;
    private CleanCartListener listener;

    /**
     * 失效购物车的事件监听器
     */
    public interface CleanCartListener {
        /**
         * 当下拉事件发生时
         */
        public void onPositiveDrag();

        /**
         * 当上拉事件发生时
         */
        public void onNegativeDrag();
    }

    private CleanCartController() {

    }

    @Override
    public int getSpanSize(int position) {
        // With 3 spans, a BundleComponent gets 3 and spans the full width; items, null and other
        // components get 1, so three items share a row.
        int spanSize = 1;
        Component component = adapter.getItem(position);
        if (component instanceof BundleComponent) {
            spanSize = layoutManager.getSpanCount();
        }
        return spanSize;
    }

    /**
     * 构造方法
     */
    public CleanCartController(String source, TRecyclerView recyclerView, List<Component> components) {
        // 初始化拖动刷新功能, 并开启上拉
        dragRefresh = new DragToRefreshFeature(recyclerView.getContext(), 1);
        dragRefresh.enableNegativeDrag(true);
        // The listener field is read at callback time, so setListener may be called before or
        // after attach.
        dragRefresh.setOnDragToRefreshListener(new DragToRefreshFeature.OnDragToRefreshListener() {
            @Override
            public void onDragPositive() {
                if (listener != null) {
                    listener.onPositiveDrag();
                }
            }

            @Override
            public void onDragNegative() {
                if (listener != null) {
                    listener.onNegativeDrag();
                }
            }
        });

        this.recyclerView = recyclerView;
        this.layoutManager = new GridLayoutManager(recyclerView.getContext(), 3, GridLayoutManager.VERTICAL, false);
        this.adapter = new CleanCartAdapter(source, components, recyclerView);
    }

    /**
     * 绑定相关功能
     */
    public void attach() {
        if (recyclerView == null) {
            return;
        }
        this.layoutManager.setSpanSizeLookup(this);

        this.recyclerView.addFeature(this.dragRefresh);
        this.recyclerView.setLayoutManager(layoutManager);
        this.recyclerView.setAdapter(adapter);
    }

    public void setListener(CleanCartListener listener) {
        this.listener = listener;
    }

    /**
     * 结束当前刷新动画
     */
    public void finishRefresh() {
        if (dragRefresh != null) {
            dragRefresh.onDragRefreshComplete();
        }
    }

    public List<CartItem> getSelectedItems() {
        return adapter.getSelectedItems();
    }

    /**
     * 设置组件列表
     */
    public void setComponents(List<Component> components) {
        this.finishRefresh();
        adapter.setComponents(components);
    }

    public List<Component> getComponents() {
        return adapter.getComponents();
    }

    public int getItemCount() {
        return adapter.getItemCount();
    }

    public void appendComponents(List<Component> components) {
        // With no list yet, the new list is used as is and no duplicate check runs.
        if (getComponents() == null) {
            adapter.setComponents(components);
        } else {
            if (components != null && components.size() > 0) {
                // 如果添加列表的第一个是Bundle, 并且已有的列表中的最后一个Bundle与第一个相同的话, 则删除两者中的一个, 目前删除添加列表中的第一个Bundle对象
                Component firstComp = components.get(0);
                if (firstComp != null && firstComp instanceof BundleComponent) {
                    String firstBundleId = firstComp.getId();
                    // 找到最后的Bundle对应的位置
                    int index = ComponentListUtils.findBundleIndex(getComponents(), getItemCount() - 1);
                    if (index != -1) {
                        String currId = getComponents().get(index).getId();
                        // Example: the current list ends with bundle X and its items, and the new
                        // page starts with bundle X again. The page's header is dropped so its
                        // items continue under the existing header. An empty id never matches.
                        if (!TextUtils.isEmpty(currId) && currId.equals(firstBundleId)) {
                            // The removal changes the list passed in by the caller.
                            components.remove(0);
                        }
                    }
                }
            }
            adapter.appendComponents(components);
        }

        // Runs even when nothing was appended, so a drag that returns an empty page still stops
        // the animation.
        this.finishRefresh();
    }
}
