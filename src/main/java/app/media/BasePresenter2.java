/*
 * Base for presenters that hold a view, model, display options and context, and pass binding,
 * back, resume and destroy calls on to an optional list of child presenters. With children null,
 * each forwarding loop is skipped, and only the presenter's own fields change. refresh is left to
 * subclasses.
 */
package app.media;

import android.content.Context;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.view.base.BaseSkuView;

import java.util.List;

import app.core.SkuModelWrapper;

public abstract class BasePresenter2<V extends BaseSkuView> implements Presenter2<V> {
    public V view;
    /**
     * Null unless something outside this class fills it.
     */
    public List<Presenter2> children;
    public SkuModelWrapper model;
    public SkuDisplayOptions skuData;
    public Context context;

    public BasePresenter2(V view) {
        this.view = view;
    }

    @Override
    public void bindModel(SkuModelWrapper model) {
        this.model = model;
        // The presenter's own model is set before the children are bound.
        if (this.children != null) {
            for (Presenter2 presenter : this.children) {
                presenter.bindModel(model);
            }
        }
    }

    @Override
    public void bindSkuData(SkuDisplayOptions skuData) {
        this.skuData = skuData;
        if (this.children != null) {
            for (Presenter2 presenter : this.children) {
                presenter.bindSkuData(skuData);
            }
        }
    }

    public void attachContext(Context context) {
        this.context = context;
    }

    @Override
    public boolean onBackPressed() {
        if (this.children != null) {
            for (Presenter2 presenter : this.children) {
                // The first child that consumes back stops the loop, and later children are not
                // asked.
                if (presenter.onBackPressed()) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public void onResume() {
        if (this.children != null) {
            for (Presenter2 presenter : this.children) {
                presenter.onResume();
            }
        }
    }

    @Override
    public void onDestroy() {
        if (this.children != null) {
            for (Presenter2 presenter : this.children) {
                presenter.onDestroy();
            }
        }
    }
}
