/*
 * Keeps footer-level cart state: the FooterComponent business object, a selected flag and the
 * current edit mode. As an EditModeListener it records whatever mode it is told of, and it reports
 * EditMode.NON until the first notification.
 */
package app.core;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.EditModeListener;
import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.co.biz.FooterComponent;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class EditModeComponent extends Component implements EditModeListener {

    public EditModeComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    private FooterComponent biz;
    private EditMode editMode = EditMode.NON;
    private boolean selected;

    public void setBiz(FooterComponent biz) {
        this.biz = biz;
    }

    public FooterComponent getBiz() {
        return biz;
    }

    /**
     * Stores the mode exactly as given, so a null argument is kept as null.
     */
    @Override
    public void onEditModeChanged(EditMode editMode) {
        this.editMode = editMode;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public boolean getSelected() {
        return selected;
    }
}
