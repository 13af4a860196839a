/*
 * Builds property maps for TLog statistics events and sends every one of them through trackEvent,
 * which passes the event name and map to the UtEventSink held by TlogManager. The typed helpers
 * fill fixed keys such as fileType, reason, errCode, uploadID and taskID from enum values and
 * strings, then delegate upward, for example trackUploadOne → trackUploadParams →
 * trackUploadFileDetail → trackEvent. pendingParams is a shared concurrent store of UploadParams
 * keyed by upload id; putUploadParams fills it and removeUploadParams drains it. Each public
 * method first checks the static $ipChange field, and when it is set, forwards its arguments to
 * ipc$dispatch and skips its own body.
 */
package com.taobao.tao.log.statistics;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.tao.log.TlogManager;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * UT统计事件相关类
 */
public class TlogStatistics {

    /**
     * When non-null, every method of this class passes its arguments to this object's ipc$dispatch
     * and returns that result instead of running the local logic.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Maps upload id to UploadParams. Being a ConcurrentHashMap, it rejects null keys and values,
     * so a null value makes put throw; the try/catch in putUploadParams absorbs that.
     */
    private static Map<String, UploadParams> pendingParams = new ConcurrentHashMap();

    /**
     * Maps task id to an object consulted by updateUploadStage; while this map is empty,
     * updateUploadStage returns before doing any work.
     */
    private static ConcurrentHashMap<String, Object> pendingTasks = new ConcurrentHashMap();

    /**
     * 发送UT统计事件，统一调用这个方法
     *
     * @param eventName
     * @param properties
     */
    public static void trackEvent(String eventName, Map<String, String> properties) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{eventName, properties});
            return;
        }
        // Stage tracking runs before the switch check, so it still sees events while TlogSwitch
        // reports disabled.
        if (TlogManager.getInstance().shouldUpdateStage()) {
            updateUploadStage(eventName, properties);
        }
        // When statistics are disabled the event is dropped here and nothing reaches the sink.
        if (!TlogSwitch.isEnabled()) {
            String.format("tlog_ut disable: eventName=%s, data=%s", eventName, properties == null ? "" : properties.toString());
            return;
        }
        // With no sink registered, the event is discarded without error.
        UtEventSink eventSink = TlogManager.getInstance().getUtEventSink();
        if (eventSink == null) {
            return;
        }
        // Null or empty names are dropped; a null properties map is passed to the sink unchanged.
        if (!TextUtils.isEmpty(eventName)) {
            // Exceptions from the sink are caught and printed, so a failing sink never propagates
            // into the caller.
            try {
                eventSink.logEvent(eventName, properties);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 发送UT统计事件
     *
     * @param eventName
     */
    public static void trackEventName(String eventName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{eventName});
        } else {
            // Sends the event with a null properties map, which updateUploadStage then ignores.
            trackEvent(eventName, null);
        }
    }

    /**
     * 发送UT统计事件
     *
     * @param eventName
     * @param key
     * @param value
     */
    public static void trackKeyValue(String eventName, String key, String value) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{eventName, key, value});
        } else if (TextUtils.isEmpty(key)) {
            trackEvent(eventName, null);
        } else {
            HashMap<String, String> argus = new HashMap<>();
            argus.put(key, value);
            trackEvent(eventName, argus);
        }
    }

    /**
     * 发送UT统计事件
     *
     * @param eventName
     * @param errCode
     * @param errMsg
     * @param extras
     */
    public static void trackErrorWithExtras(String eventName, String errCode, String errMsg, Map<String, String> extras) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/util/Map;)V", new Object[]{eventName, errCode, errMsg, extras});
            return;
        }
        HashMap<String, String> argus = new HashMap<>();
        argus.put("errCode", errCode);
        argus.put("errMsg", errMsg);
        // Extras are copied after errCode and errMsg, so an extras entry with either key
        // overwrites them. For example, errCode "1" plus extras {errCode="2"} sends errCode=2.
        if (extras != null) {
            argus.putAll(extras);
        }
        trackEvent(eventName, argus);
    }

    /**
     * 发送UT统计事件
     *
     * @param eventName
     * @param errCode
     * @param errMsg
     */
    public static void trackErrorCode(String eventName, ErrorCode errCode, String errMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/log/statistics/ErrorCode;Ljava/lang/String;)V", new Object[]{eventName, errCode, errMsg});
        } else {
            // errCode must be non-null: its getValue() is called without a check, so null throws
            // NullPointerException before anything is sent.
            trackErrorWithExtras(eventName, errCode.getValue(), errMsg, null);
        }
    }

    /**
     * 发送上传日志文件时UT
     *
     * @param eventName
     * @param fileType
     * @param reason
     * @param uploadId
     */
    public static void trackUploadFile(String eventName, UploadFileType fileType, UploadReason reason, String uploadId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/log/statistics/UploadFileType;Lcom/taobao/tao/log/statistics/UploadReason;Ljava/lang/String;)V", new Object[]{eventName, fileType, reason, uploadId});
            return;
        }
        // fileType and reason must be non-null because getValue() is called on them directly.
        // uploadId is stored under both uploadID and taskID, and taskID is the key
        // updateUploadStage looks up in pendingTasks.
        HashMap<String, String> argus = new HashMap<>();
        argus.put("fileType", fileType.getValue());
        argus.put("reason", reason.getValue());
        argus.put("uploadID", uploadId);
        argus.put("taskID", uploadId);
        trackEvent(eventName, argus);
    }

    /**
     * 发送上传日志文件时UT
     *
     * @param eventName
     * @param fileType
     * @param reason
     * @param bizType
     * @param bizCode
     * @param uploadId
     */
    public static void trackUploadFileDetail(String eventName, UploadFileType fileType, UploadReason reason, String bizType, String bizCode, String uploadId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/log/statistics/UploadFileType;Lcom/taobao/tao/log/statistics/UploadReason;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{eventName, fileType, reason, bizType, bizCode, uploadId});
            return;
        }
        // Same keys as trackUploadFile plus bizType and bizCode; null strings are stored as null
        // values.
        HashMap<String, String> argus = new HashMap<>();
        argus.put("fileType", fileType.getValue());
        argus.put("reason", reason.getValue());
        argus.put("bizType", bizType);
        argus.put("bizCode", bizCode);
        argus.put("uploadID", uploadId);
        argus.put("taskID", uploadId);
        trackEvent(eventName, argus);
    }

    /**
     * 发送上传日志文件时UT
     *
     * @param eventName
     * @param params
     * @param uploadId
     */
    public static void trackUploadParams(String eventName, UploadParams params, String uploadId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/log/statistics/c$a;Ljava/lang/String;)V", new Object[]{eventName, params, uploadId});
            return;
        }
        // A null params is replaced by defaults (empty strings, UNKNOWN enums), so this path does
        // not dereference null params.
        if (params == null) {
            params = new UploadParams();
        }
        trackUploadFileDetail(eventName, params.fileType, params.reason, params.bizType, params.bizCode, uploadId);
    }

    /**
     * 发送上传日志文件时UT
     *
     * @param fileType
     * @param reason
     * @param bizType
     * @param bizCode
     * @param stage
     * @param errCode
     * @param errMsg
     * @param uploadID
     */
    public static void trackUploadFileError(UploadFileType fileType, UploadReason reason, String bizType, String bizCode, UploadStage stage, String errCode, String errMsg, String uploadID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/log/statistics/UploadFileType;Lcom/taobao/tao/log/statistics/UploadReason;Ljava/lang/String;Ljava/lang/String;Lcom/taobao/tao/log/statistics/UploadStage;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{fileType, reason, bizType, bizCode, stage, errCode, errMsg, uploadID});
            return;
        }
        // Always reported under the fixed name ut_tlog_file_upload_err, and stage, fileType and
        // reason must be non-null. That name is index 15 in updateUploadStage, which reads back
        // the stage value put here.
        HashMap<String, String> argus = new HashMap<>();
        argus.put("stage", stage.getValue());
        argus.put("fileType", fileType.getValue());
        argus.put("reason", reason.getValue());
        argus.put("bizType", bizType);
        argus.put("bizCode", bizCode);
        argus.put("errCode", errCode);
        argus.put("errMsg", errMsg);
        argus.put("uploadID", uploadID);
        argus.put("taskID", uploadID);
        trackEvent("ut_tlog_file_upload_err", argus);
    }

    /**
     * 发送上传日志文件时UT：上传失败
     *
     * @param fileType
     * @param reason
     * @param stage
     * @param errCode
     * @param errMsg
     * @param uploadID
     */
    public static void trackUploadStageError(UploadFileType fileType, UploadReason reason, UploadStage stage, String errCode, String errMsg, String uploadID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/log/statistics/UploadFileType;Lcom/taobao/tao/log/statistics/UploadReason;Lcom/taobao/tao/log/statistics/UploadStage;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{fileType, reason, stage, errCode, errMsg, uploadID});
            return;
        }
        // Same event and keys as trackUploadFileError, minus bizType and bizCode.
        HashMap<String, String> argus = new HashMap<>();
        argus.put("stage", stage.getValue());
        argus.put("fileType", fileType.getValue());
        argus.put("reason", reason.getValue());
        argus.put("errCode", errCode);
        argus.put("errMsg", errMsg);
        argus.put("uploadID", uploadID);
        argus.put("taskID", uploadID);
        trackEvent("ut_tlog_file_upload_err", argus);
    }

    /**
     * 发送上传日志文件时UT：上传失败
     *
     * @param params
     * @param stage
     * @param errCode
     * @param errMsg
     * @param uploadID
     */
    public static void trackUploadStage(UploadParams params, UploadStage stage, String errCode, String errMsg, String uploadID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/log/statistics/c$a;Lcom/taobao/tao/log/statistics/UploadStage;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{params, stage, errCode, errMsg, uploadID});
            return;
        }
        // Null params falls back to defaults exactly as in trackUploadParams.
        if (params == null) {
            params = new UploadParams();
        }
        trackUploadFileError(params.fileType, params.reason, params.bizType, params.bizCode, stage, errCode, errMsg, uploadID);
    }

    /**
     * 发送上传日志文件时UT：一个文件上传
     *
     * @param params
     * @param uploadId
     */
    public static void trackUploadOne(UploadParams params, String uploadId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/log/statistics/c$a;Ljava/lang/String;)V", new Object[]{params, uploadId});
        } else {
            // This method and the retry and success variants below differ only in the fixed event
            // name they pass. All three names map to STAGE_UPLOAD in updateUploadStage.
            trackUploadParams("ut_tlog_file_upload_one", params, uploadId);
        }
    }

    public static void trackUploadOneRetry(UploadParams params, String uploadId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/tao/log/statistics/c$a;Ljava/lang/String;)V", new Object[]{params, uploadId});
        } else {
            trackUploadParams("ut_tlog_file_upload_one_retry", params, uploadId);
        }
    }

    public static void trackUploadOneSuccess(UploadParams params, String uploadId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/tao/log/statistics/c$a;Ljava/lang/String;)V", new Object[]{params, uploadId});
        } else {
            trackUploadParams("ut_tlog_file_upload_one_success", params, uploadId);
        }
    }

    /**
     * 发送上传日志文件时UT：一个文件上传
     *
     * @param params
     * @param uploadID
     * @param errCode
     * @param errMsg
     */
    public static void trackUploadOneError(UploadParams params, String uploadID, String errCode, String errMsg) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/tao/log/statistics/c$a;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{params, uploadID, errCode, errMsg});
            return;
        }
        // Unlike trackUploadParams, params is not defaulted here. A null params, or a null
        // fileType or reason inside it, throws NullPointerException.
        HashMap<String, String> argus = new HashMap<>();
        argus.put("fileType", params.fileType.getValue());
        argus.put("reason", params.reason.getValue());
        argus.put("bizType", params.bizType);
        argus.put("bizCode", params.bizCode);
        argus.put("uploadID", uploadID);
        argus.put("taskID", uploadID);
        argus.put("errCode", errCode);
        argus.put("errMsg", errMsg);
        trackEvent("ut_tlog_file_upload_one_err", argus);
    }

    /**
     * 上传文件大小
     *
     * @param path
     * @param time
     * @param fileSize
     */
    public static void trackFileSize(String path, String time, long fileSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;J)V", new Object[]{path, time, new Long(fileSize)});
            return;
        }
        // fileSize is sent as its decimal text; e.g. 2048 becomes "2048".
        HashMap<String, String> argus = new HashMap<>();
        argus.put("fileName", path);
        argus.put("fileDate", time);
        argus.put("fileSize", String.valueOf(fileSize));
        trackEvent("ut_tlog_file_size", argus);
    }

    /**
     * 根据MimeType获取枚举类型
     *
     * @param mimeType
     * @return
     */
    public static UploadFileType fromMimeType(String mimeType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UploadFileType) ipChange.ipc$dispatch("b.(Ljava/lang/String;)Lcom/taobao/tao/log/statistics/UploadFileType;", new Object[]{mimeType});
        } else if (mimeType == null) {
            return UploadFileType.UNKNOWN;
        } else {
            // c starts at 65535, meaning no match. The switch compares exact, case-sensitive
            // strings, and the if-chain turns the index into an enum: "application/x-tlog" gives 2
            // → LOG, while "text/plain" stays 65535 → UNKNOWN.
            char c = 65535;
            switch (mimeType) {
                case "application/x-tlog":
                    c = 2;
                    break;
                case "application/x-perf-methodtrace":
                    c = 1;
                    break;
                case "application/x-perf-heapdump":
                    c = 0;
                    break;
                case "application/x-udf":
                    c = 3;
                    break;
                default:
                    break;
            }
            if (c == 0) {
                return UploadFileType.HEAP_DUMP;
            }
            if (c == 1) {
                return UploadFileType.METHOD_TRACE;
            }
            if (c == 2) {
                return UploadFileType.LOG;
            }
            if (c != 3) {
                return UploadFileType.UNKNOWN;
            }
            return UploadFileType.UDF;
        }
    }

    /**
     * 根据枚举名称获取枚举类型
     *
     * @param typeName
     * @return
     */
    public static UploadFileType fromTypeName(String typeName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UploadFileType) ipChange.ipc$dispatch("c.(Ljava/lang/String;)Lcom/taobao/tao/log/statistics/UploadFileType;", new Object[]{typeName});
        } else if (typeName == null) {
            return UploadFileType.UNKNOWN;
        } else {
            // Matching is exact and case-sensitive: "tlog" gives 0 → LOG, "TLOG" gives 1 → UDF,
            // and "heap_dump" matches nothing → UNKNOWN.
            char c = 65535;
            switch (typeName) {
                case "HEAP_DUMP":
                    c = 3;
                    break;
                case "METHOD_TRACE":
                    c = 2;
                    break;
                case "tlog":
                    c = 0;
                    break;
                case "TLOG":
                    c = 1;
                    break;
                default:
                    break;
            }
            if (c == 0) {
                return UploadFileType.LOG;
            }
            if (c == 1) {
                return UploadFileType.UDF;
            }
            if (c == 2) {
                return UploadFileType.METHOD_TRACE;
            }
            if (c != 3) {
                return UploadFileType.UNKNOWN;
            }
            return UploadFileType.HEAP_DUMP;
        }
    }

    /**
     * Records params under an upload id so a later removeUploadParams with the same id can recover
     * them. An empty id is ignored, a duplicate id replaces the earlier params, and a null
     * uploadParams makes the map throw, which is caught and printed.
     */
    public static void putUploadParams(String uploadId, UploadParams uploadParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Lcom/taobao/tao/log/statistics/c$a;)V", new Object[]{uploadId, uploadParams});
            return;
        }
        try {
            if (!TextUtils.isEmpty(uploadId)) {
                pendingParams.put(uploadId, uploadParams);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Takes the params stored for an id out of pendingParams. For an empty or unknown id it
     * returns a fresh default UploadParams rather than null, so callers can read its fields
     * directly.
     */
    public static UploadParams removeUploadParams(String uploadId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (UploadParams) ipChange.ipc$dispatch("d.(Ljava/lang/String;)Lcom/taobao/tao/log/statistics/c$a;", new Object[]{uploadId});
        } else {
            try {
                if (!TextUtils.isEmpty(uploadId) && pendingParams.containsKey(uploadId)) {
                    return pendingParams.remove(uploadId);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            return new UploadParams();
        }
    }

    /**
     * 根据事件确定上传阶段，计算结果当前未被保存
     *
     * @param eventId
     * @param parameters
     */
    public static synchronized void updateUploadStage(String eventId, Map<String, String> parameters) {
        // Synchronized on the class, so concurrent trackEvent calls pass through here one at a
        // time. c starts at 1 because ut_tlog_file_upload_token_req has no assignment in the first
        // switch and relies on this value to reach STAGE_REQ_TOKEN.
        char c = 1;
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/util/Map;)V", new Object[]{eventId, parameters});
            return;
        }
        try {
            // Returns early when no tasks are pending or the event has no properties, so events
            // sent with a null map never reach the mapping.
            if (pendingTasks.isEmpty() || parameters == null || parameters.isEmpty()) {
                return;
            }
            if (parameters.containsKey("taskID")) {
                String taskId = parameters.get("taskID");
                if (!TextUtils.isEmpty(taskId) && pendingTasks.containsKey(taskId)) {
                    pendingTasks.get(taskId);
                }
            }
            UploadStage.UNKNOWN.getValue();
            // The first switch turns the event name into an index, 65535 for any unlisted name;
            // the second switch groups indices into stages.
            switch (eventId) {
                case "ut_tlog_arup_err":
                    c = 11;
                    break;
                case "ut_tlog_arup_cancel":
                    c = 10;
                    break;
                case "ut_tlog_arup_request":
                    c = 8;
                    break;
                case "ut_tlog_arup_start":
                    c = 9;
                    break;
                case "ut_tlog_file_upload_reply_success":
                    c = 13;
                    break;
                case "ut_tlog_file_upload_one_success":
                    c = 6;
                    break;
                case "ut_tlog_arup_success":
                    c = 12;
                    break;
                case "ut_tlog_file_upload_reply_err":
                    c = 14;
                    break;
                case "ut_tlog_file_upload_err":
                    c = 15;
                    break;
                case "ut_tlog_file_upload_one":
                    c = 4;
                    break;
                case "ut_tlog_file_upload_req":
                    c = 0;
                    break;
                case "ut_tlog_file_upload_one_err":
                    c = 5;
                    break;
                case "ut_tlog_file_upload_execute":
                    c = 3;
                    break;
                case "ut_tlog_file_upload_token_req":
                    break;
                case "ut_tlog_file_upload_token_res":
                    c = 2;
                    break;
                case "ut_tlog_file_upload_one_retry":
                    c = 7;
                    break;
                default:
                    c = 65535;
                    break;
            }
            // Index 0 → STAGE_REQ, 1 → STAGE_REQ_TOKEN, 2 → STAGE_RES_TOKEN. Indices 3 to 14 all
            // map to STAGE_UPLOAD (the char literals '\b' to '\r' are 8 to 13). Index 15 takes the
            // stage from the event's own "stage" property, and any other index returns.
            switch (c) {
                case 0:
                    UploadStage.STAGE_REQ.getValue();
                    break;
                case 1:
                    UploadStage.STAGE_REQ_TOKEN.getValue();
                    break;
                case 2:
                    UploadStage.STAGE_RES_TOKEN.getValue();
                    break;
                case 3:
                case 4:
                case 5:
                case 6:
                case 7:
                case '\b':
                case '\t':
                case '\n':
                case 11:
                case '\f':
                case '\r':
                case 14:
                    UploadStage.STAGE_UPLOAD.getValue();
                    break;
                case 15:
                    parameters.get("stage");
                    break;
                default:
                    return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Mutable holder of upload attributes; its defaults of empty strings and UNKNOWN enums are
     * what the null fallbacks in trackUploadParams, trackUploadStage and removeUploadParams
     * produce.
     */
    public static class UploadParams {
        public static transient volatile IpChange $ipChange;
        public String bizCode = "";
        public String bizType = "";
        public UploadFileType fileType = UploadFileType.UNKNOWN;
        public UploadReason reason = UploadReason.UNKNOWN;
        public String uploadId = "";

        public UploadParams() {
        }
    }
}
