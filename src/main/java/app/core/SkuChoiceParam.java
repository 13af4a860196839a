package app.core;

import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuPageModel;

public class SkuChoiceParam extends BaseEvent {

    public SkuPageModel.SkuChoiceVO choice;

    /**
     * Not set by the constructor; stays empty until a caller assigns it.
     */
    public String title = "";

    public SkuChoiceParam(SkuPageModel.SkuChoiceVO choice) {
        this.choice = choice;
    }

    @Override
    public Object getParam() {
        return choice;
    }
}
