/*
 * Adds an edit mode to an item component that follows EditModeListener notifications and survives
 * through an Android Bundle. saveState writes the mode under key_edit_mode, restoreState reads it
 * back, and getStateKey names the saved state by the CartItem id.
 */
package app.core;

import android.os.Bundle;

import com.alibaba.android.cart.kit.core.EditMode;
import com.alibaba.android.cart.kit.core.EditModeListener;
import com.alibaba.android.cart.kit.core.StateHolder;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class EditableItemComponent extends BaseItemComponent implements EditModeListener, StateHolder {

    public EditableItemComponent(CartFrom cartFrom) {
        super(cartFrom);
    }

    private EditMode editMode = EditMode.NON;

    @Override
    public void onEditModeChanged(EditMode editMode) {
        this.editMode = editMode;
    }

    public EditMode getEditMode() {
        return editMode;
    }

    @Override
    public String getStateKey() {
        // Without a CartItem the key is the hash code as text; for example, a hash code of 42
        // gives "42".
        return getBiz() == null
                ? "" + hashCode()
                : getBiz().getId();
    }

    @Override
    public void restoreState(Bundle bundle) {
        // A null bundle, or one without the key, leaves the current mode unchanged.
        if (bundle != null && bundle.containsKey("key_edit_mode")) {
            this.editMode = EditMode.parse(bundle.getString("key_edit_mode"));
        }
    }

    @Override
    public Bundle saveState() {
        Bundle bundle = new Bundle();
        // The enum name is stored so that restoreState can turn it back with EditMode.parse.
        bundle.putString("key_edit_mode", editMode.name());
        return bundle;
    }
}
