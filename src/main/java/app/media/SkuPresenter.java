/*
 * Presenter2 plus loadRoot, which AreaSelectPresenter uses to load the top area level.
 */
package app.media;

import com.taobao.tao.sku.view.base.BaseSkuView;

public interface SkuPresenter<V extends BaseSkuView> extends Presenter2<V> {
    /**
     * 加载根地址列表
     */
    public void loadRoot();
}
