/*
 * Abstract base for detail view models that passes a component model and an optional node bundle
 * straight up to MainViewModel; subclasses supply the view-model type.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.NodeBundle;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.sdk.vmodel.main.MainViewModel;

public abstract class DetailMainViewModel extends MainViewModel {
    
    public DetailMainViewModel(ComponentModel componentModel) {
        // The one-argument form delegates with a null bundle.
        this(componentModel, null);
    }

    public DetailMainViewModel(ComponentModel componentModel, NodeBundle nodeBundle) {
        super(componentModel,nodeBundle);
    }
}
