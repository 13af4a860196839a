/*
 * Item component that also tracks an edit mode, starting at EditMode.NON. It saves and restores
 * that mode through a Bundle, under a state key taken from the item's cart id.
 */
package app.media;

import android.os.Bundle;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.EditModeAware;
import com.alibaba.android.cart.kit.core.StateHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * 可编辑的购物车单品
 */
public class EditableCartItemComponent extends CartItemComponent implements EditModeAware, StateHolder {

    private EditMode editMode = EditMode.NON;

    public EditableCartItemComponent(CartFrom from) {
        super(from);
    }

    @Override
    public void setEditMode(EditMode editMode) {
        this.editMode = editMode;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    /**
     * Uses the CartItem's cart id when bizItem is set, and otherwise the object's hash code as a
     * decimal string.
     */
    @Override
    public String getStateKey() {
        return getBizItem() == null ? hashCode() + "" : getBizItem().getCartId();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A null bundle, or one without the key, leaves the current mode unchanged.
        if (bundle != null && bundle.containsKey("key_edit_mode")) {
            editMode = EditMode.parse(bundle.getString("key_edit_mode"));
        }
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // Stored as the enum name, for example NON, which restoreState turns back into a mode with
        // EditMode.parse.
        bundle.putString("key_edit_mode", editMode.name());
        return bundle;
    }
}
