/*
 * Carries one string, read from the "text" key of either a ComponentModel's mapping or an
 * IDMComponent's fields. text stays null when the component or its JSON is null.
 */
package app.media;

import android.text.TextUtils;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.IDMComponent;

public class TextComponent extends ComponentViewModel {

    public String text;

    public TextComponent(ComponentModel component, DataContext dataContext) {
        super(component, dataContext);
        if (component != null && component.mapping != null) {
            text = component.mapping.getString("text");
        }
    }

    public TextComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
        if (component != null && component.getFields() != null) {
            text = component.getFields().getString("text");
        }
    }

    @Override
    public boolean isEnabled() {
        // A null or empty text hides the component before the superclass is asked, so an item with
        // no text never renders an empty cell.
        if (TextUtils.isEmpty(text)) {
            return false;
        }
        return super.isEnabled();
    }
}
