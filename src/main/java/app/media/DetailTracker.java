/*
 * Static helpers that turn detail-page events (activity lifecycle, tracking calls, remote request
 * outcomes, template and data-pool loading) into log records. Each method builds an ItemSpec with
 * a text label, a subtitle code, an index and, where present, params or a url. It formats the spec
 * with DetailLogger.formatLogRecord and writes the result under the caller's tag. In the shown
 * code every warn-level record uses index 0, while info-level records use index 1 or 2. No state
 * is kept between calls.
 */
package app.media;

import android.content.Context;
import android.text.TextUtils;

import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;

import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 详情跟踪对象
 */
public class DetailTracker {
    /**
     * Hands the context to DetailLogger so it can set up its TLog output.
     */
    public static void init(Context ctx) {
        DetailLogger.initTLog(ctx);
    }

    /**
     * 打印创建日志
     */
    public static void logCreate(String tag) {
        // Subtitle ADT_003 is shared with the lifecycle methods below, so these records differ
        // only in their text.
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("onCreate").setSubtitle("ADT_003").setIndex(0).build())
        );
    }

    /**
     * 打印触发埋点日志
     */
    public static void logTrack(String tag, TrackParams trackParams) {
        // trackParams is dereferenced directly, so a null argument throws a NullPointerException
        // instead of logging.
        DetailLogger.logInfo(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("track").setSubtitle("ADT_001").setParams(trackParams.getParams()).setIndex(2).build()));
    }

    /**
     * 打印触发埋点日志
     */
    public static void logTrackWarning(String tag, TrackParams trackParams) {
        // Writes the same record as logTrack, but at warn level and with index 0 instead of 2.
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("track").setSubtitle("ADT_001").setParams(trackParams.getParams()).setIndex(0).build()));
    }

    /**
     * 打印渲染H5的日志
     */
    public static void logRenderWebview(String tag) {
        // ADT_006 is used only by this WebView render record.
        DetailLogger.logWarn(tag,
                DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("renderWebview").setSubtitle("ADT_006").setIndex(0).build()));
    }

    //------------------------life cycle----------------//

    /**
     * Activity Start
     */
    public static void logStart(String tag) {
        // The lifecycle methods each log one warn record whose text is the callback name, for
        // example "onStart".
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("onStart" ).setSubtitle("ADT_003").setIndex(0).build())
        );
    }

    /**
     * Activity Resume
     */
    public static void logResume(String tag) {
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("onResume" ).setSubtitle("ADT_003").setIndex(0).build())
        );
    }

    /**
     * Activity Pause
     */
    public static void logPause(String tag) {
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("onPause" ).setSubtitle("ADT_003").setIndex(0).build())
        );
    }

    /**
     * Activity Stop
     */
    public static void logStop(String tag) {
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("onStop" ).setSubtitle("ADT_003").setIndex(0).build())
        );
    }

    /**
     * Activity Destroy
     */
    public static void logDestroy(String tag) {
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(
                new ItemSpec.Builder().setText("onDestroy" ).setSubtitle("ADT_003").setIndex(0).build())
        );
    }

    //-----------------------execute--------------------//

    /**
     * 远程请求失败
     */
    public static void logRequestFailure(String tag, Map<String, String> requestParams, MtopResponse response) {
        // Starts empty so the record carries an empty url when there is no response or the body
        // can't be decoded.
        String rawString = "";
        try {
            String errorCode;
            if (response != null) {
                // Joins code and message with a pipe; a retCode of "A" and a retMsg of "B" give
                // the subtitle "A|B".
                errorCode = response.getRetCode() + "|" + response.getRetMsg();
                // Decoding errors are swallowed here, including the NullPointerException from null
                // byte data, so the error code is still logged.
                try {
                    rawString = new String(response.getBytedata(), "utf-8");
                } catch (Exception e) {
                }
            } else {
                // A null response gives an empty subtitle and an empty url.
                errorCode = "";
            }

            DetailLogger.logInfo(tag,
                DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeFailureBlock")
                .setSubtitle(errorCode).setParams(requestParams).setUrl(rawString).setIndex(2).build()));
        } catch (Throwable tr) {
            // Any Throwable raised while building or writing the record is logged here under the
            // class's simple name instead of reaching the caller.
            DetailLogger
                .logInfoWithThrowable(DetailTracker.class.getSimpleName(), "touchMainRequestNetWorkError", tr);
        }
    }

    /**
     * 远程请求回调
     */
    public static boolean handleExecuteSuccess(String tag, MainDataResult mainDataResult,
                                               final Map<String, String> requestParams,
                                               DataContext dataContext, String errorCode) {
        // Returns true only when the result is not cancelled and dataContext has a non-zero
        // status; a null dataContext or a status of 0 returns false.
        boolean res = false;
        // The cancelled check runs first, so a cancelled result is logged and returns false
        // whatever the status is.
        if (mainDataResult != null && mainDataResult.cancelled) {
            DetailLogger.logInfo(tag,
                DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeSuccessBlock")
                        .setSubtitle("ADT_007")
                        .setParams(requestParams)
                        .setIndex(2).build()));
        } else if (dataContext != null && dataContext.getStatus() != 0) {
            // TextUtils.isEmpty also accepts null, so a null errorCode becomes "" before it is
            // used as the url.
            if (TextUtils.isEmpty(errorCode)) {
                errorCode = "";
            }
            // Only status -1 is logged; any other non-zero status returns true without writing a
            // record.
            if (dataContext.getStatus() == -1) {
                DetailLogger.logInfo(tag,
                    DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeSuccessBlock")
                            .setSubtitle("ADT_007")
                            .setParams(requestParams)
                            .setUrl(errorCode)
                            .setIndex(2).build()));
            }
            res = true;
        }

        return res;
    }

    /**
     * 远程请求回调
     */
    public static void logExecuteSuccess(String tag) {
        // ADT_004 is shared by the execute, load-detail, template, data-pool and isvGetUrl
        // records, so the text field tells them apart.
        DetailLogger.logWarn(tag,
            DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeSuccessBlock")
            .setSubtitle("ADT_004").setIndex(0).build()));
    }

    /**
     * 调用远程加载详请
     */
    public static void logLoadDetail(String tag) {
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadDetailWithItemId")
            .setSubtitle("ADT_004").setIndex(0).build()));
    }


    /**
     * 调用重新获取H5渲染的数据
     */
    public static void logReloadH5Data(String tag) {
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("reloadH5Data")
            .setSubtitle("ADT_004").setIndex(0).build()));
    }

    /**
     * 调用加载商品模板
     */
    public static void logLoadProductTemplate(String tag) {
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductTemplate")
            .setSubtitle("ADT_004").setIndex(0).build()));
    }

    /**
     * 加载商品模板成功
     */
    public static void logProductTemplateSuccess(String tag) {
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductTemplateSuccess")
            .setSubtitle("ADT_004").setIndex(0).build()));
    }

    /**
     * 模板地址
     */
    public static void logProductTemplate(String tag, String url) {
        // A capacity of 1 fits the single "url" entry.
        HashMap<String, String> params = new HashMap<>(1);
        params.put("url", url);

        // This is the only record here that uses index 1, and it has no subtitle.
        DetailLogger.logInfo(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("productTemplate")
            .setIndex(1).setParams(params).build()));
    }

    /**
     * 调用加载商品数据池
     */
    public static void logLoadProductDataPool(String tag) {
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductDataPool")
            .setSubtitle("ADT_004").setIndex(0).build()));
    }

    /**
     * 加载商品数据池成功
     */
    public static void logProductDataPoolSuccess(String tag) {
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductDataPoolSuccess")
            .setSubtitle("ADT_004").setIndex(0).build()));
    }

    /**
     * 重新请求远端数据数据变更
     */
    public static void logReloadData(String tag) {
        // ADT_005 is shared with logRequestDataEvent, marking records about requesting remote data
        // again.
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("reloadData")
            .setSubtitle("ADT_005").setIndex(0).build()));
    }

    /**
     * 配置请求远端数据
     */
    public static void logRequestDataEvent(String tag) {
        DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("handleRequestDataEvent")
            .setSubtitle("ADT_005").setIndex(0).build()));
    }

    /**
     * isvGetUrl出错
     */
    public static void logGetUrlError(String tag, Map errorParam, String componentVersion, String source) {
        // Joins the parts with "::" using string concatenation, so null values appear as "null";
        // source "s", version "2" and a map {k=v} give "s::2::{k=v}".
        String url = source + "::" + componentVersion + "::" + errorParam;
             DetailLogger.logWarn(tag, DetailLogger.formatLogRecord(
                 new ItemSpec.Builder().setText("isvGetUrlError").setSubtitle("ADT_004").setIndex(0).setUrl(url).build()));
    }
}
