/*
 * Sends a coupon-claim request and reports the outcome as a toggle event, at the latest about 300
 * ms after the request. applyCoupon stores the callback, starts the request with this object as
 * its listener and posts a main-thread timeout. Whichever comes first, a response callback or the
 * timeout, calls finish, which notifies the callback and posts a ToggleParam built from the shared
 * result; calls made after the finished flag is set return early. If nothing has arrived when the
 * timer fires, the default values in CouponResult are what get posted.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.taobao.android.trade.boost.request.mtop.MtopRequestListener2;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.tao.sku.request.common.CommonQueryData;
import com.taobao.tao.sku.request.common.CommonQueryParams;
import com.taobao.tao.sku.request.common.CommonQueryRequestClient;

import java.util.HashMap;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 优惠券领取
 */
public class CouponClaimer implements MtopRequestListener2 {

    /**
     * Shared by the response callbacks and the timeout; it starts with the defaults so a timeout
     * still has a message to post.
     */
    private volatile CouponResult result = new CouponResult();
    private volatile boolean finished = false; // 是否完成
    private Context context;
    private ClaimCallback listener; // 回调监听器

    public CouponClaimer(Context context) {
        this.context = context;
    }

    /**
     * 领取优惠券
     */
    public void applyCoupon(String sellerId, String itemApplyParams, ClaimCallback listener) {
        // Stored before execute, since a response may reach finish and read it.
        this.listener = listener;
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("sellerId", sellerId);
        params.put("itemApplyParams", itemApplyParams);
        CommonQueryParams data = new CommonQueryParams(params);
        CommonQueryRequestClient client = new CommonQueryRequestClient("mtop.taobao.detail.multiApplyCoupon", "1.0");
        client.execute(data, this, DisplayUtils4.getTtid());

        // 超时后结束, 使用当前结果
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 300L);
    }

    private void finish() {
        if (this.finished) { // 只处理一次
            return;
        }

        synchronized (this.result) {
            if (this.listener != null) {
                this.listener.onFinished();
            }
            dispatchResult(this.result);
        }
        // Set only after the callback and the event have gone out.
        this.finished = true;
    }

    /**
     * 事件分发
     */
    private void dispatchResult(CouponResult result) {
        // Type "2" together with the result fields makes up the event that EventCenter delivers
        // for this context.
        ToggleParam param = new ToggleParam();
        param.enabled = result.success;
        param.label = result.message;
        param.type = "2";

        EventCenter.post(this.context, param);
    }

    @Override
    public void onFailure(Object response) {
        // The casts rely on the request client passing an MtopResponse on failure and
        // CommonQueryData on success.
        handleFailure((MtopResponse) response);
    }

    @Override
    public void onSuccess(Object data) {
        handleQueryResult((CommonQueryData) data);
    }

    @Override
    public void onError(MtopResponse mtopResponse) {
        finish();
    }

    /**
     * 查询成功
     */
    public void handleQueryResult(CommonQueryData querydata) {
        try {
            boolean success = querydata.getBoolean("isSuccess");
            String msg = querydata.getString("tip");
            this.result.success = success ? false : true;
            this.result.message = msg;
        } catch (Throwable e) {
            // Ignore
        }

        // Runs even when reading a field threw, in which case the result keeps whatever values it
        // already had.
        finish();
    }

    /**
     * 查询失败
     */
    public void handleFailure(MtopResponse mtopResponse) {
        finish();
    }

    /**
     * 优惠券领取结果
     */
    public static class CouponResult {
        public boolean success = true;
        public String message = "很遗憾，优惠券领取失败，请稍后重试"; // 领取结果显示语
    }

    // 回调接口 当请求结束通知上层
    public interface ClaimCallback {
        void onFinished();
    }
}
