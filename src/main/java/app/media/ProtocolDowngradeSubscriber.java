/*
 * Handles a protocol-downgrade trade event by leaving the native order page for the web order
 * page. It needs an MtopResponse under the "mtopResponse" extra and an available navigation
 * service; otherwise it logs and stops. It builds a bundle flagged "downgraded", plus the record
 * time when the target tracks one. When the protocol switch is on, it keeps the response bytes in
 * a static field. For an Activity target it then raises an alarm, navigates with the bundle,
 * disables the transition animation and finishes.
 */
package app.media;

import android.app.Activity;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.android.ultron.trade.utils.RecordTimeUtils;
import com.alibaba.android.umbrella.trace.UmbrellaTracker;
import com.taobao.android.NavServiceLocator;
import com.taobao.android.base.Versions;
import com.taobao.homeai.foundation.alarm.AlarmUtil;

import mtopsdk.mtop.domain.MtopResponse;

public class ProtocolDowngradeSubscriber extends EventSubscriber {
    /**
     * Static and shared across instances; this class only assigns it, with the raw bytes of the
     * response that triggered a protocol downgrade.
     */
    public static byte[] downgradeBytes;

    @Override
    public void handleEvent(TradeEvent event) {
        // The trace begins before any check, so it is opened even when the handler returns early.
        UmbrellaTracker.traceProcessBegin("purchaseGradeError", "downgrade", "1.0", "buy", "", null, "errorCode", "errorMsg", 10000L);
        Object extraData = event.getExtra("mtopResponse");
        if (!(extraData instanceof MtopResponse)) {
            BizSceneManager.log("DowngradeSubscriber", "extraData is not MtopResponse");
            return;
        }
        if (NavServiceLocator.getNavService() == null) {
            BizSceneManager.log("DowngradeSubscriber", "nav service is null");
            return;
        }
        MtopResponse mtopResponse = (MtopResponse) extraData;
        byte[] bytes = mtopResponse.getBytedata();
        Bundle bundle = new Bundle();
        bundle.putBoolean("downgraded", true);
        // The cast assumes that any target with a record time is a TimedTradeSource.
        if (RecordTimeUtils.hasRecordTime(this.target)) {
            bundle.putLong("record_time", ((TimedTradeSource) this.target).getRecordTime());
        }

        boolean isProtocolDowngrade = OrangeDowngradeUtils.isProtocolDowngrade();
        if (isProtocolDowngrade) {
            // When the switch is off, the field keeps whatever an earlier downgrade stored.
            downgradeBytes = bytes;
        }
        String url = OrangeDowngradeUtils.getDowngradeUrl();
        // getDowngradeUrl falls back to DEFAULT_URL, so this return is reached only if that
        // constant is empty.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        // For a non-Activity target nothing navigates, although downgradeBytes may already have
        // been set above.
        if (this.target instanceof Activity) {
            if (Versions.isDebug()) {
                Toast.makeText(this.target.getApplicationContext(), "新下单协议降级， ProtocolDowngrade: " + isProtocolDowngrade, Toast.LENGTH_SHORT).show();
            }

            reportDowngrade(url);

            // 降级到 h5 新下单页面
            PurchaseNavigator.navigateToPurchaseWithBundle(this.target, bundle, url);
            ((Activity) this.target).overridePendingTransition(0, 0);
            ((Activity) this.target).finish();
        }
    }

    private void reportDowngrade(String url) {
        // Raises an alarm carrying the downgrade URL.
        AlarmUtil.commitXflushAlarm("20301", url, null);
    }
}
