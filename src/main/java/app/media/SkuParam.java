package app.media;

import com.taobao.android.detail.datasdk.model.datamodel.sku.SkuPageModel;

public class SkuParam extends BaseEvent {

    public SkuPageModel.SkuChoiceVO skuChoice;
    /**
     * Defaults to "" and is not set by the constructor; getParam() returns skuChoice.
     */
    public String label = "";

    public SkuParam(SkuPageModel.SkuChoiceVO skuChoice) {
        this.skuChoice = skuChoice;
    }

    @Override
    public Object getParam() {
        return skuChoice;
    }
}
