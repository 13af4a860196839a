/*
 * Shared base for presenters that may form a tree: it stores the view, the shared SKU model,
 * display options and context. It passes setSkuContext, setSkuInfo, release and onDestroy on to
 * the children list when one is set.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;

import android.content.Context;

import com.taobao.tao.sku.view.base.VisibilityControl;

import java.util.List;

/**
 * 基础的Presenter实现
 *
 */
public abstract class BasePresenter2<V extends VisibilityControl> implements Presenter<V> {
    public V view;
    public SkuModelWrapper skuContext;
    public SkuDisplayOptions skuInfo;
    /**
     * Null for a leaf presenter, in which case every pass to children below is skipped.
     */
    public List<Presenter> children;
    public Context context;

    public BasePresenter2(V view) {
        this.view = view;
    }

    /**
     * Passes context and info to every child, so a whole tree shares one SkuModelWrapper and one
     * SkuDisplayOptions.
     */
    @Override
    public void setSkuContext(SkuModelWrapper skuContext) {
        this.skuContext = skuContext;
        if (children != null) {
            for (Presenter child : children) {
                child.setSkuContext(skuContext);
            }
        }
    }

    @Override
    public void setSkuInfo(SkuDisplayOptions skuInfo) {
        this.skuInfo = skuInfo;
        if (children != null) {
            for (Presenter child : children) {
                child.setSkuInfo(skuInfo);
            }
        }
    }

    /**
     * Only this presenter gets the context; children are not given it.
     */
    public void setContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean handleBack() {
        // Children are asked in list order, and the first one that handles back stops the search.
        if (children != null) {
            for (Presenter p : children) {
                if (p.handleBack()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void release() {
        if (children != null) {
            for (Presenter p : children) {
                p.release();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (children != null) {
            for (Presenter p : children) {
                p.onDestroy();
            }
        }
    }
}
