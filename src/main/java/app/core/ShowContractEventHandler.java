package app.core;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.trade.event.Event;
import com.taobao.android.trade.event.ThreadMode;
import com.taobao.android.trade.event.i;
import com.taobao.android.trade.event.j;
import com.taobao.homeai.trade.order.OrderBaseActivity;
import com.taobao.homeai.trade.order.fragment.ContractFragment;

public class ShowContractEventHandler implements j {
    private OrderBaseActivity activity;
    public ShowContractEventHandler(OrderBaseActivity activity){
        this.activity = activity;
    }
    @Override
    public i handleEvent(Event event) {
        // Takes a ConfirmAndPayEvent; its param must be a JSONObject or the cast throws.
        return showContract((ConfirmAndPayEvent) event);
    }

    public i showContract(ConfirmAndPayEvent event) {
        JSONObject param = (JSONObject) event.getParam();
        // A null param shows nothing. Missing keys reach ContractFragment as null strings.
        if(param != null) {
            ContractFragment.newInstance(param.getString("taoMainOrderId"), param.getString("contractUrl"))
                    .show(activity.getSupportFragmentManager(), "ContractFragment");
        }
        return i.SUCCESS;
    }

    @Override
    public ThreadMode getThreadMode() {
        return ThreadMode.MainThread;
    }


}
