/*
 * Sends the main item-detail Mtop call through the MtopRequestClient base class and turns the
 * response bytes into a String for the listener. execute starts the base request and opens the
 * "mMtop" timing span, which onSuccess closes. onSuccess then records network statistics and may
 * navigate to a fallback page on a redirect or expiry marker. Otherwise it hands the body, or the
 * raw response when there is no body, to the listener held in mRequestListenerRef. A static flag
 * shared by all instances gives the first client built in the process a different biz id from
 * every later one.
 */
package com.taobao.homeai.trade.detail.request;

import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.android.detail.core.request.MtopRequestClient;
import com.taobao.android.detail.core.request.MtopRequestListener;
import com.taobao.android.detail.core.request.main.MainRequestParams;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.sdk.utils.DetailStatsReporter;
import com.taobao.android.nav.Nav;
import com.taobao.android.trade.boost.annotations.MtopParams;
import com.taobao.orange.OrangeConfig;
import com.taobao.tao.log.TLog;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

import app.media.DetailSwitches;
import app.media.OrangeConfigProvider;
import app.media.PerfReporter;
import app.media.PerfTracker;

/**
 * 商详 Mtop 请求流程
 */
public class MainRequestClient extends MtopRequestClient<MainRequestParams, String> {

    private static final boolean DEBUG = true;
    private static final String TAG = "MainRequestClient";

    private static final String API_NAME = "mtop.taobao.detail.getDetail";

    private static final String API_VERSION = "6.0";

    // 成员变量
    private MainRequestParams mMainRequestParams;
    private Context mContext;

    /**
     * Static, so it is shared by every instance. It is true only until the first constructor
     * finishes.
     */
    private static boolean mIsFirstBoot = true;

    public MainRequestClient(@NonNull Context ctx, @NonNull MainRequestParams requestParams, String ttid, MtopRequestListener<String> listener) {
        super(requestParams, ttid, listener);
        mMainRequestParams = requestParams;
        mContext = ctx;

        // Example: the first client created in the process gets biz id 9999, and each later client
        // gets 9998.
        if (mIsFirstBoot) {
            mRemoteBusiness.setBizId(9999);
        } else {
            mRemoteBusiness.setBizId(9998);
        }

        mIsFirstBoot = false;
    }

    @Override
    public String getUnitStrategy() {
        return MtopParams.UnitStrategy.UNIT_TRADE.toString();
    }

    @Override
    public void execute() {
        super.execute();
        // The "mMtop" span opened here is closed by markEnd with the same key at the start of
        // onSuccess.
        PerfTracker.markStart(mContext, "mMtop", "主接口Mtop时间");
        PerfReporter.report();
    }

    @Override
    public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
        PerfTracker.markEnd(mContext, "mMtop");

        // Stats are recorded, flushed and logged only when the response, its MtopStat and its
        // network stats are all non-null.
        if(mtopResponse!=null && mtopResponse.getMtopStat() !=null&&mtopResponse.getMtopStat().getNetworkStats()!=null){
            String networkStats = mtopResponse.getMtopStat().getNetworkStats().toString();
            String networkDetail = mtopResponse.getMtopStat().toString();
            DetailStatsReporter.record("network_detail", networkDetail);
            DetailStatsReporter.record("mtop_detail", networkStats);
            DetailStatsReporter.flush();
            if(null != mtopResponse && mtopResponse.getHeaderFields()!= null) {
                DetailLogger.logError(TAG, "network_headers" + mtopResponse.getHeaderFields().toString());
            }
            DetailLogger.logError(TAG, "network_detail" + networkDetail);
            DetailLogger.logError(TAG, "mtop_detail" + networkStats);
            DetailLogger.logError(TAG, "mtop end");
        }

        // mtopResponse => byte[]
        String result = null;
        // The body arrives as bytes and is decoded with the platform default charset. Null byte
        // data leaves result null, which the listener receives as a failure.
        if (mtopResponse.getBytedata() != null) {
            result = new String(mtopResponse.getBytedata()); // 注意：返回的是字节流，解析详情扽用返回的json数据，需用此法 #getByteData
        }
        // Example: the body contains "redirectUrl" and the Orange key "redirect" reads "false".
        // The app then navigates to the fallback page and, for an Activity context, finishes it
        // and returns without notifying the listener. The default "true" means this happens only
        // when the config is set to "false". With a non-Activity context, navigation still happens
        // and processing continues below.
        if(result != null && result.contains("redirectUrl") && "false".equals(OrangeConfig.getInstance().getConfig(OrangeConfigProvider.namespace,"redirect","true"))){
            Nav.from(mContext).toUri("https://market.example/app/detail/pages/index?wh_weex=true");
            if(mContext instanceof Activity){
                ((Activity)mContext).finish();
                return;
            }
        }


        // A body containing "expired.htm" takes the same fallback path whatever the config says.
        if(result != null && result.contains("expired.htm")){
            Nav.from(mContext).toUri("https://market.example/app/detail/pages/index?wh_weex=true");
            if(mContext instanceof Activity){
                ((Activity)mContext).finish();
                return;
            }
        }

        MtopRequestListener<String> listener = mRequestListenerRef.get();

        // A missing body is reported with the raw MtopResponse, which DetailMtopListener then
        // reads for its codes.
        if (result == null) {
            listener.onFailure(mtopResponse);
        } else {
            listener.onSuccess(result);
        }

        // Headers and body are logged after the listener has been notified, unless
        // DetailSwitches.logDisabled is set.
        if (!DetailSwitches.logDisabled) {
            if(null != mtopResponse && mtopResponse.getHeaderFields()!= null) {
                TLog.loge("item-detail-response-headers", mtopResponse.getHeaderFields().toString());
            }
            TLog.loge("item-detail-response", result);
        }
    }

    @Override
    public String getApiName() {
        return API_NAME;
    }

    @Override
    public String getApiVersion() {
        return API_VERSION;
    }
}
