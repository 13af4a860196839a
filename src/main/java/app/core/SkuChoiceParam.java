/*
 * Event carrying a SKU choice, which getParam returns, plus a title that defaults to the empty
 * string.
 */
package app.core;

import com.taobao.tao.newsku.NewSkuModel;


public class SkuChoiceParam extends BaseEvent {

    public NewSkuModel.SkuChoiceVO choice;

    public String title = "";

    public SkuChoiceParam(NewSkuModel.SkuChoiceVO choice) {
        this.choice = choice;
    }

    @Override
    public Object getParam() {
        return choice;
    }
}
