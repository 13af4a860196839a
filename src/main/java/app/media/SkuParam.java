/*
 * Event that carries a SKU choice, which getParam returns, plus a label that starts as an empty
 * string rather than null.
 */
package app.media;

import com.taobao.tao.newsku.NewSkuModel;


public class SkuParam extends BaseEvent {

    public NewSkuModel.SkuChoiceVO skuChoice;
    public String label = "";

    public SkuParam(NewSkuModel.SkuChoiceVO skuChoice) {
        this.skuChoice = skuChoice;
    }

    @Override
    public Object getParam() {
        return skuChoice;
    }
}
