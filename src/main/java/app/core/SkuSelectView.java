/*
 * Adds to Presenter access to the wrapper, plus the calls an input view uses to change or clear
 * component selections.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface SkuSelectView<V extends VisibilityControl> extends Presenter<V> {

    public SkuModelWrapper getModel();

    public void updateSelection(String componentName, String value, boolean checked, boolean check);

    public void selectSku(String componentKey);
}
