/*
 * Shows an order's contract in a ContractFragment. handleEvent casts the event to
 * ConfirmAndPayEvent. showContract reads the order id under "taoMainOrderId" and the contract
 * address under "contractUrl" from the event's JSONObject param.
 */
package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.EventResult;
import com.taobao.android.trade.event.Subscriber2;
import com.taobao.homeai.trade.order.OrderBaseActivity;
import com.taobao.homeai.trade.order.fragment.ContractFragment;

public class ShowContractEventHandler implements Subscriber2 {
    private OrderBaseActivity activity;
    public ShowContractEventHandler(OrderBaseActivity activity){
        this.activity = activity;
    }
    @Override
    public EventResult handleEvent(Event event) {
        return showContract((ConfirmAndPayEvent) event);
    }

    public EventResult showContract(ConfirmAndPayEvent event) {
        // A param that is not a JSONObject throws ClassCastException. A null param skips the
        // fragment and still returns SUCCESS.
        JSONObject param = (JSONObject) event.getParam();
        if(param != null) {
            // Missing keys reach the fragment as null, because fastjson's getString returns null
            // for an absent key.
            ContractFragment.newInstance(param.getString("taoMainOrderId"), param.getString("contractUrl"))
                    .show(activity.getSupportFragmentManager(), "ContractFragment");
        }
        return EventResult.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
