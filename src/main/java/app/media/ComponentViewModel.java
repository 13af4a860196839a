/*
 * Adapts the SDK's same-named component view model: both constructors forward unchanged to the
 * superclass, and concrete subclasses must supply a ratio and a span count.
 */
package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/**
 * The superclass is written fully qualified because this class reuses its simple name.
 */
public abstract class ComponentViewModel extends com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel {

    public ComponentViewModel(ComponentModel model, DataContext dataContext) {
        super(model, dataContext);
    }

    public ComponentViewModel(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
    }

    public abstract double getRatio();

    public abstract int getSpanCount();
}
