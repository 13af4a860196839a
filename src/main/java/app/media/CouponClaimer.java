/*
 * Claims coupons for a seller through one remote query and reports the outcome once, both to a
 * caller callback and as a mode event posted to EventCenter. claimCoupon sends the request and
 * also schedules a one-second timer on the main thread. Whichever of the response handlers or the
 * timer reaches finish first delivers the result, and later calls do nothing. The shared result
 * starts as a failure with a default tip, so a timeout or error reports failure.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.tao.sku.request.common.CommonQueryData;
import com.taobao.tao.sku.request.common.CommonQueryParams;
import com.taobao.tao.sku.request.common.CommonQueryRequestClient;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

public class CouponClaimer implements MtopResultListener {
    private ClaimCallback callback;

    private Context context;
    private volatile CouponResult result = new CouponResult();
    /**
     * Set after the first finish so the response and the timer do not both report.
     */
    private volatile boolean claimed = false;

    public interface ClaimCallback {
        void onFinished();
    }

    public CouponClaimer(Context context) {
        this.context = context;
    }

    /**
     * Replaces any earlier callback. The seller id and the voucher parameter go into the request
     * as plain strings.
     */
    public void claimCoupon(String sellerId, String fullVoucherParam, ClaimCallback callback) {
        this.callback = callback;
        HashMap<String, String> params = new HashMap<>();
        params.put("sellerId", sellerId);
        params.put("itemApplyParams", fullVoucherParam);
        CommonQueryParams request = new CommonQueryParams(params);
        new CommonQueryRequestClient("mtop.taobao.detail.multiApplyCoupon", "1.0").execute(request, this, app.core.DisplayUtils4.getTtid());
        // Finish anyway if no response arrives within a second
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                CouponClaimer.postFinish(CouponClaimer.this);
            }
        }, 1000L);
    }

    public static void postFinish(CouponClaimer claimer) {
        claimer.finish();
    }

    private void finish() {
        if (!this.claimed) {
            synchronized (this.result) {
                if (this.callback != null) {
                    this.callback.onFinished();
                }
                sendResultEvent(this.result);
            }
            this.claimed = true;
        }
    }

    /**
     * enabled carries the failure flag and value carries the tip, under mode 2.
     */
    private void sendResultEvent(CouponResult couponResult) {
        ModeParam modeParam = new ModeParam();
        modeParam.enabled = couponResult.failed;
        modeParam.value = couponResult.tip;
        modeParam.mode = "2";
        EventCenter.post(this.context, modeParam);
    }

    @Override
    public void onSuccess(Object data) {
        onQueryResult((CommonQueryData) data);
    }

    public void onQueryResult(CommonQueryData data) {
        // A missing or unreadable field leaves the earlier values in place, such as the default
        // failure, and finish still runs.
        try {
            boolean isSuccess = data.getBoolean("isSuccess");
            String tip = data.getString("tip");
            this.result.failed = !isSuccess;
            this.result.tip = tip;
        } catch (Throwable th) {
        }
        finish();
    }

    @Override
    public void onFailure(MtopResponse response) {
        onError(response);
    }

    public void onError(MtopResponse response) {
        finish();
    }

    @Override
    public void onSystemFailure(MtopResponse response) {
        finish();
    }

    /**
     * Defaults describe a failed claim and are used unless a response overwrites them.
     */
    public static class CouponResult {
        public boolean failed = true;
        public String tip = "很遗憾，优惠券领取失败，请稍后重试";
    }
}
