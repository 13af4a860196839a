package app.media;

import com.taobao.tao.sku.view.base.BaseView;

public interface SkuPropView<V extends BaseView> extends Presenter2<V> {
    /**
     * Toggles one service id in the selection. Checked true selects it and false deselects it.
     */
    void setSelected(String serviceId, boolean checked);
}
