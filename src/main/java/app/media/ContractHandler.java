/*
 * Opens a contract dialog for the order in a ConfirmAndPayParam event, reading the main order id
 * and the contract URL from its JSON payload.
 */
package app.media;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.trade.order.OrderBaseActivity;
import com.taobao.homeai.trade.order.fragment.ContractFragment;

public class ContractHandler implements Subscriber2 {

    private OrderBaseActivity activity;

    public ContractHandler(OrderBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public EventResult handleEvent(Event event) {
        return handleContract((ConfirmAndPayParam) event);
    }

    public EventResult handleContract(ConfirmAndPayParam confirmAndPayParam) {
        // The payload must be a fastjson JSONObject, or the cast throws ClassCastException; a null
        // payload skips the dialog and still returns SUCCESS.
        JSONObject jsonObject = (JSONObject) confirmAndPayParam.getParam();
        if (jsonObject != null) {
            // A missing key reaches ContractFragment as null, since getString returns null for
            // absent fields.
            ContractFragment dialog = ContractFragment.newInstance(jsonObject.getString("taoMainOrderId"), jsonObject.getString("contractUrl"));
            dialog.show(activity.getSupportFragmentManager(), "ContractFragment");
        }
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }
}
