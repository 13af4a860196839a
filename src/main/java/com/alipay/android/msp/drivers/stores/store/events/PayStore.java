/*
 * Starts a payment from an event's action data and reports the outcome. A current presenter with
 * an attached view is required; without one it returns null. It loads properties for the
 * presenter's activity, builds pay order info from the action data, starts the payment, and
 * returns the result fields as a JSON string.
 */
package com.alipay.android.msp.drivers.stores.store.events;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSONObject;
import com.alipay.android.msp.core.MspEngine;
import com.alipay.android.msp.drivers.actions.EventAction;
import com.alipay.android.msp.drivers.stores.store.LocalEventStore;
import com.alipay.android.msp.pay.results.MspPayResult;
import com.alipay.android.msp.plugin.manager.PhoneCashierMspEngine;
import com.alipay.android.msp.ui.presenters.MspBasePresenter;
import com.alipay.android.msp.utils.LogUtil;
import com.android.alibaba.ip.runtime.IpChange;

public class PayStore extends LocalEventStore {

    public static transient volatile IpChange $ipChange;

    public PayStore(int bizId) {
        super(bizId);
    }

    @Nullable
    @Override
    public String onMspAction(EventAction action, EventAction.MspEvent event) {
        MspPayResult mspPayResult;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When $ipChange is set, the call is delegated to its ipc$dispatch and that result is
            // returned.
            return (String) ipChange.ipc$dispatch("onMspAction.(Lcom/alipay/android/msp/drivers/actions/EventAction;Lcom/alipay/android/msp/drivers/actions/EventAction$MspEvent;)Ljava/lang/String;", new Object[]{this, action, event});
        } else if (this.client == null || this.client.getCurrentPresenter() == null) {
            return null;
        } else {
            MspBasePresenter presenter = this.client.getCurrentPresenter();
            // A presenter without a view stops here with null, before any payment starts.
            if (presenter.getIView() == null) {
                return null;
            }
            // Properties are loaded for the presenter's activity before the order info is built
            // and the payment started.
            PhoneCashierMspEngine.getMspBase().loadProperties(presenter.getActivity());
            mspPayResult = MspEngine.startPayment(PhoneCashierMspEngine.getMspWallet()
                    .buildPayOrderInfo(action.getActionData()), null, 0, true);
            JSONObject payRes = new JSONObject();
            // A null payment result still returns "{}", an empty JSON object, rather than null.
            if (mspPayResult != null) {
                // If a getter throws, the fields put so far are kept, and the partial object is
                // returned.
                try {
                    payRes.put("resultCode", mspPayResult.getEndCode());
                    payRes.put("result", mspPayResult.getResult());
                    payRes.put("memo", mspPayResult.getMemo());
                    payRes.put("extendInfo", mspPayResult.getExtendInfo());
                } catch (Exception e) {
                    LogUtil.printExceptionStackTrace(e);
                }
            }
            // The same JSON string is logged and returned.
            LogUtil.record(2, "PayStore:onMspAction", "payRes=" + payRes.toJSONString());
            return payRes.toJSONString();
        }
    }
}
