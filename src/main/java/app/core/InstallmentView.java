/*
 * Adds to Presenter a call that reports a chosen or cleared installment row.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface InstallmentView<V extends VisibilityControl> extends Presenter<V> {
    public void setInstallmentSelected(InstallmentItem item, boolean selected);
}
