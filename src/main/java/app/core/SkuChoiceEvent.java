/*
 * Event that carries a SKU choice under id 20402 and returns it from getParam. The label field,
 * which defaults to an empty string, travels with the event only as a public field.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.trade.event.Event;
import com.taobao.tao.newsku.NewSkuModel;

public class SkuChoiceEvent implements Event {
    public static transient volatile IpChange $ipChange;
    public NewSkuModel.SkuChoiceVO skuChoice;
    public String label = "";

    public SkuChoiceEvent(NewSkuModel.SkuChoiceVO vo) {
        this.skuChoice = vo;
    }

    @Override
    public int getEventId() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getEventId.()I", new Object[]{this})).intValue();
        }
        return 20402;
    }

    @Override
    public Object getParam() {
        IpChange change = $ipChange;
        if (change != null) {
            return change.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        // Returns the choice passed to the constructor, or one assigned later; label is not
        // included.
        return skuChoice;
    }
}
