/*
 * Presenter contract that can also show a SKU entity and refresh its view.
 */
package app.media;

import com.taobao.tao.sku.entity.dto.SkuEntityData;
import com.taobao.tao.sku.view.base.BaseView;

public interface SkuDataView<V extends BaseView> extends Presenter2<V>{
    void showSkuEntity(SkuEntityData entity);

    void refreshView();
}
