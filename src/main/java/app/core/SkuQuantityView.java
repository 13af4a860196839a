/*
 * Calls a quantity stepper view takes for its count, limit texts, button states and an
 * out-of-range notice.
 */
package app.core;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface SkuQuantityView extends VisibilityControl {
    void showLimitExceeded();

    void setLimitCountText(String value);

    void setLimitText(String value);

    void setPlusEnabled(boolean enabled);

    void setQuantityText(String value);

    void setMinusEnabled(boolean enabled);
}
