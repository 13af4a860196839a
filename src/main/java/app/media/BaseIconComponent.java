package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;

/** A bottom bar's icon button: the height it takes and its width ratio. */
public abstract class BaseIconComponent extends LogicViewModel {
    /** The button's share of the bar's width. */
    public double ratio;

    public BaseIconComponent(ComponentModel componentModel, DataContext dataContext) {
        super(componentModel, dataContext);
    }

    public BaseIconComponent(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
    }

    public abstract int getLayoutHeight();

    public abstract double getRatio();
}
