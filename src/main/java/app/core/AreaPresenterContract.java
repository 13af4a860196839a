/*
 * Presenter contract adding a reset call to the base lifecycle.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

/**
 * 地址Presenter接口，
 * V为地址View
 */
public interface AreaPresenterContract<V extends VisibilityControl> extends Presenter<V>{
    void reset();
}
