/*
 * Writes diagnostic records for the detail flow through DetailLogger. Each static method builds an
 * ItemSpec with an event text, an optional code subtitle, an index and optional params or url,
 * formats it with formatLogRecord, and logs it under the caller's tag, mostly at warn or info
 * level. The only shared state is the static $ipChange field: when it is non-null, every method
 * passes its arguments to ipc$dispatch and skips its own body. Two methods do more than log:
 * trackMtopFailure pulls the code, message and body out of an MtopResponse, and trackMtopSuccess
 * turns a result's status into a boolean for the caller.
 */
package app.core;

import android.content.Context;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.core.utils.DetailLogger;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;

import java.util.HashMap;
import java.util.Map;

import app.media.ItemSpec;
import app.media.MainDataResult;
import app.media.TrackParams;
import mtopsdk.mtop.domain.MtopResponse;

public class DetailTracker {
    /**
     * Read once into a local at the top of each method, so the null check and the dispatch both
     * use the same handler even if the field changes between them.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Passes the Context to DetailLogger.initTLog and does nothing else here.
     */
    public static void init(Context context) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/content/Context;)V", new Object[]{context});
            return;
        }
        DetailLogger.initTLog(context);
    }

    /**
     * The lifecycle methods that follow (create, start, resume, pause, stop, destroy) share one
     * shape: a warn record whose text is the callback name, with subtitle ADT_003 and index 0.
     */
    public static void trackCreate(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{from});
            return;
        }
        DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("onCreate").setSubtitle("ADT_003").setIndex(0).build()));
    }

    /**
     * Logs at info level with index 2 and copies the params map from trackTarget into the record.
     */
    public static void trackEvent(String from, TrackParams trackTarget) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ltb/axg;)V", new Object[]{from, trackTarget});
        } else {
            DetailLogger.logInfo(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("track").setSubtitle("ADT_001").setParams(trackTarget.getParams()).setIndex(2).build()));
        }
    }

    /**
     * Uses the same text, subtitle and params as trackEvent, but logs at warn level with index 0.
     */
    public static void trackEventDirect(String from, TrackParams trackTarget) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;Ltb/axg;)V", new Object[]{from, trackTarget});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("track").setSubtitle("ADT_001").setParams(trackTarget.getParams()).setIndex(0).build()));
        }
    }

    public static void trackRenderWebview(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("renderWebview").setSubtitle("ADT_006").setIndex(0).build()));
        }
    }

    public static void trackStart(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("onStart").setSubtitle("ADT_003").setIndex(0).build()));
        }
    }

    public static void trackResume(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("onResume").setSubtitle("ADT_003").setIndex(0).build()));
        }
    }

    public static void trackPause(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("onPause").setSubtitle("ADT_003").setIndex(0).build()));
        }
    }

    public static void trackStop(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("onStop").setSubtitle("ADT_003").setIndex(0).build()));
        }
    }

    public static void trackDestroy(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("g.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("onDestroy").setSubtitle("ADT_003").setIndex(0).build()));
        }
    }

    /**
     * Takes the error map as record params and reads the code, message and body from the response
     * when one is given. With a null response, both subtitle and url stay empty.
     */
    public static void trackMtopFailure(String from, Map<String, String> errorInfo, MtopResponse response) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Lmtopsdk/mtop/domain/MtopResponse;)V", new Object[]{from, errorInfo, response});
            return;
        }
        try {
            String data = "";
            String errorCodeAndMessage = "";
            if (response != null) {
                // Joins code and message with a pipe; for example, code FAIL and message timeout
                // give FAIL|timeout.
                errorCodeAndMessage = response.getRetCode() + "|" + response.getRetMsg();
                try {
                    // A null byte array makes the String constructor throw a NullPointerException,
                    // which the inner catch absorbs, so data stays empty and the record is still
                    // logged.
                    data = new String(response.getBytedata(), "utf-8");
                } catch (Exception e) {
                    // the response body is optional in the log record
                }
            }

            DetailLogger.logInfo(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeFailureBlock").setSubtitle(errorCodeAndMessage).setParams(errorInfo).setUrl(data).setIndex(2).build()));
        } catch (Throwable e) {
            // Any other throwable raised while building or logging the record is logged as an
            // error under this class's simple name rather than passed to the caller.
            DetailLogger.logErrorWithThrowable(DetailTracker.class.getSimpleName(), "touchMainRequestNetWorkError", e);
        }
    }

    /**
     * Returns whether the caller should go on with the result. A cancelled result is logged and
     * gives false. A null data context or status 0 gives false with no log. Every other status
     * gives true.
     */
    public static boolean trackMtopSuccess(String from, MainDataResult triverModel, Map<String, String> errorInfo, DataContext datamodel, String exceptionType) {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatched result is cast and unboxed, so the handler has to return a Boolean.
            return ((Boolean) change.ipc$dispatch("a.(Ljava/lang/String;Ltb/bdn;Ljava/util/Map;Lcom/taobao/android/detail/datasdk/model/datamodel/node/a;Ljava/lang/String;)Z", new Object[]{from, triverModel, errorInfo, datamodel, exceptionType})).booleanValue();
        } else if (triverModel != null && triverModel.cancelled) {
            DetailLogger.logInfo(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeSuccessBlock").setSubtitle("ADT_007").setParams(errorInfo).setIndex(2).build()));
            return false;
        } else if (datamodel == null || datamodel.getStatus() == 0) {
            return false;
        } else {
            // TextUtils.isEmpty treats null and empty alike, so a null exceptionType leaves the
            // empty default and null never reaches setUrl.
            String exceptionError = "";
            if (!TextUtils.isEmpty(exceptionType)) {
                exceptionError = exceptionType;
            }

            // Only status -1 writes a record, with exceptionType as its url. Any other non-zero
            // status, for example 1, falls to default and writes nothing.
            switch (datamodel.getStatus()) {
                case -1:
                    DetailLogger.logInfo(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeSuccessBlock").setSubtitle("ADT_007").setParams(errorInfo).setUrl(exceptionError).setIndex(2).build()));
                    break;
                default:
                    break;
            }

            // Reached for every non-zero status, including -1, so logging a -1 status does not
            // stop the method from returning true.
            return true;
        }
    }

    /**
     * Like the loading methods below, this writes a warn record with subtitle ADT_004 and index 0
     * that carries only its event text.
     */
    public static void trackExecuteSuccessBlock(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("h.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("executeSuccessBlock").setSubtitle("ADT_004").setIndex(0).build()));
        }
    }

    public static void trackLoadDetailWithItemId(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("i.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadDetailWithItemId").setSubtitle("ADT_004").setIndex(0).build()));
        }
    }

    public static void trackReloadH5Data(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("j.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("reloadH5Data").setSubtitle("ADT_004").setIndex(0).build()));
        }
    }

    public static void trackLoadProductTemplate(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("k.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductTemplate").setSubtitle("ADT_004").setIndex(0).build()));
        }
    }

    public static void trackLoadProductTemplateSuccess(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("l.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductTemplateSuccess").setSubtitle("ADT_004").setIndex(0).build()));
        }
    }

    /**
     * Unlike its neighbours, this logs at info level, sets index 1 and no subtitle, and sends the
     * url as a params entry rather than through setUrl.
     */
    public static void trackProductTemplate(String from, String url) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{from, url});
        } else {
            // The map holds a single entry keyed url, so it is sized for one element.
            Map<String, String> params = new HashMap<>(1);
            params.put("url", url);
            DetailLogger.logInfo(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("productTemplate").setIndex(1).setParams(params).build()));
        }
    }

    public static void trackLoadProductDataPool(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("m.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductDataPool").setSubtitle("ADT_004").setIndex(0).build()));
        }
    }

    public static void trackLoadProductDataPoolSuccess(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("n.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("loadProductDataPoolSuccess").setSubtitle("ADT_004").setIndex(0).build()));
        }
    }

    /**
     * The reload and request-data methods below use subtitle ADT_005, which keeps them apart from
     * the ADT_004 loading records.
     */
    public static void trackReloadData(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("o.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("reloadData").setSubtitle("ADT_005").setIndex(0).build()));
        }
    }

    public static void trackRequestDataEvent(String from) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("p.(Ljava/lang/String;)V", new Object[]{from});
        } else {
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("handleRequestDataEvent").setSubtitle("ADT_005").setIndex(0).build()));
        }
    }

    /**
     * Packs host, appKey and otherInfo into the url field of an ADT_004 warn record.
     */
    public static void trackIsvGetUrlError(String from, Map otherInfo, String appKey, String host) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{from, otherInfo, appKey, host});
        } else {
            // String concatenation writes null parts as the text null and uses the map's toString.
            // For example, host h, appKey k and a map with a=b give h::k::{a=b}.
            String errorInfo = host + "::" + appKey + "::" + otherInfo;
            DetailLogger.logWarn(from, DetailLogger.formatLogRecord(new ItemSpec.Builder().setText("isvGetUrlError").setSubtitle("ADT_004").setIndex(0).setUrl(errorInfo).build()));
        }
    }

}
