package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.ultron.common.model.IDMComponent;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * A view model that the list and logic factories build.
 */
public abstract class LogicViewModel extends ComponentViewModel {
    public LogicViewModel(ComponentModel model) {
        super(model);
    }

    public LogicViewModel(ComponentModel model, DataContext dataContext) {
        super(model, dataContext);
    }

    public LogicViewModel(IDMComponent component, DataContext dataContext) {
        super(component, dataContext);
    }
}
