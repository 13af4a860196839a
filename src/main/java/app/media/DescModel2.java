package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.template.ComponentModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;

/**
 * A view model of the description area, that the view factories build.
 */
public abstract class DescModel2 extends ComponentViewModel {
    public DescModel2(ComponentModel model) {
        super(model);
    }
}
