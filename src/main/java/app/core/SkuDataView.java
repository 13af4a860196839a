/*
 * Presenter contract adding a second refresh and binding of large-image data.
 */
package app.core;

import com.taobao.tao.sku.entity.dto.LargeImageDTO;
import com.taobao.tao.sku.view.base.VisibilityControl;

public interface SkuDataView<V extends VisibilityControl> extends Presenter<V> {
    void refresh2();

    void bindData(LargeImageDTO data);
}
