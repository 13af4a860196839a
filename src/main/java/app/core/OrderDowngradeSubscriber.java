/*
 * Reacts to an event carrying an MTOP response by leaving the new purchase screen for the old one.
 * It first checks that the payload is an MtopResponse and that a nav service exists. It builds a
 * bundle marking the launch as downgraded, adding the trade context's record time when available.
 * The raw response bytes are kept in a static field when protocol downgrade is enabled. It then
 * reports alarm "20300", opens the old page with the bundle, and finishes the activity without a
 * transition animation.
 */
package app.core;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.utils.TradeContextUtils;
import com.alibaba.android.umbrella.trace.UmbrellaTracker;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.NavLocator;
import com.taobao.android.base.Versions;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class OrderDowngradeSubscriber extends BaseSubscriber {
    public static volatile transient /* synthetic */ IpChange $ipChange = null;
    /**
     * Raw bytes of a downgrading response, shared statically. It is written only when protocol
     * downgrade is on and is not cleared here, so otherwise it keeps any earlier value.
     */
    public static byte[] cachedBytedata = null;

    @Override
    public void onUpdate(final Event3 event) {
        final MtopResponse mtopResponse;
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ltb/to;)V", new Object[]{this, event});
            return;
        }
        // The trace starts before any check, so it is recorded even when the event is then
        // ignored.
        UmbrellaTracker.traceProcessBegin("purchaseGradeError", "downgrade", "1.0", "buy", "", null, "errorCode", "errorMsg", 10000L);
        Object extraData = event.getExtraData("mtopResponse");
        if (!(extraData instanceof MtopResponse)) {
            Logger4.log("DowngradeSubscriber", "extraData is not MtopResponse");
        } else if (NavLocator.getNavService() == null) {
            Logger4.log("DowngradeSubscriber", "nav service is null");
        } else {
            mtopResponse = (MtopResponse) extraData;
            final byte[] bytes = mtopResponse.getBytedata();
            final boolean protocolDowngrade = OrderDowngradeConfig.isProtocolDowngradeEnabled();
            Bundle bundle = new Bundle();
            bundle.putBoolean("downgraded", true);
            if (TradeContextUtils.isTradeContext(this.context)) {
                // The cast assumes a trade context also implements RecordTimeProvider.
                bundle.putLong("record_time", ((RecordTimeProvider) this.context).getRecordTime());
            }
            if (protocolDowngrade) {
                cachedBytedata = bytes;
            }
            // getOpenUrl falls back to the default URL, so the check that decides whether to
            // navigate is mostly whether the context is an Activity.
            String protocolUrl = OrderDowngradeConfig.getOpenUrl();
            if (!TextUtils.isEmpty(protocolUrl) && (this.context instanceof Activity)) {
                if (Versions.isDebug()) {
                    Toast.makeText(this.context.getApplicationContext(), "新下单协议降级， ProtocolDowngrade: " + protocolDowngrade, Toast.LENGTH_SHORT).show();
                }
                trackDowngrade(protocolUrl);
                // The return value is not checked: the activity is finished and its transition
                // suppressed with zero animations whether or not the old page opened.
                OldPurchaseNavigator.openOldPurchaseWithBundle(this.context, bundle, protocolUrl);
                ((Activity) this.context).overridePendingTransition(0, 0);
                ((Activity) this.context).finish();

            }
        }
    }

    private void trackDowngrade(String orderUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, orderUrl});
        } else {
            AlarmReporter.reportAlarm("20300", orderUrl, (HashMap) null);
        }
    }
}
