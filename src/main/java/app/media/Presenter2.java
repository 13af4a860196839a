/*
 * Lifecycle contract for presenters: bind the model and display options, redraw, handle back,
 * resume, and destroy.
 */
package app.media;

import com.taobao.tao.sku.entity.dto.SkuDisplayOptions;
import com.taobao.tao.sku.view.base.BaseSkuView;

import app.core.SkuModelWrapper;

public interface Presenter2<V extends BaseSkuView> {
    public void bindModel(SkuModelWrapper model);

    public void bindSkuData(SkuDisplayOptions skuData);

    /**
     * 重新渲染页面
     */
    public void refresh();

    /**
     * Returns true when back was consumed.
     */
    public boolean onBackPressed();

    public void onResume();

    public void onDestroy();
}
