/*
 * Setters a presenter uses to drive a quantity stepper's number, limit texts, button states and
 * over-limit toast.
 */
package app.media;

import com.taobao.tao.sku.view.base.VisibilityControl;

public interface QuantityViewApi extends VisibilityControl {
    void setLimitCountText(String content);

    void setLimitText(String content);

    void setPlusEnabled(boolean enabled);

    void setMinusEnabled(boolean enabled);

    void setNumber(String content);

    void showOverLimitTip();
}
