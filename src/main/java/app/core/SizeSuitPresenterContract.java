/*
 * Marker contract that adds nothing beyond Presenter.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface SizeSuitPresenterContract<V extends VisibilityControl> extends Presenter<V> {
}
