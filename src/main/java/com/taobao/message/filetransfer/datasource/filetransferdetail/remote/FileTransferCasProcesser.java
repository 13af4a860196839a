/*
 * Builds JSON requests for file-transfer operations, checks their arguments, sends them through
 * CascProtocolService, and turns the replies into callback results. Each private req method checks
 * its inputs with emptyParam and wrongParam. The first failure is reported to the callback and
 * ends the call; otherwise the method nests file attributes or paging fields under an opType and
 * passes the object to reqFileTransferCascSiteApp. Each public ViaCas method calls a req method
 * with a wrapping IWxCallback. That wrapper reads the reply's code, result and msg fields and
 * forwards either success values or an error to the caller's callback. Calls share no state beyond
 * constants.
 */
package com.taobao.message.filetransfer.datasource.filetransferdetail.remote;

import android.text.TextUtils;

import com.taobao.homeai.R;
import com.taobao.message.datasdk.ext.wx.casc.CascProtocolService;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.tools.callback.RequestCallbackWrapper;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import org.json.JSONException;
import org.json.JSONObject;

public class FileTransferCasProcesser{

    private String TAG = "FileTransferCasProtocalProcesser";
    /**
     * Public log tag used by every debug log in the three ViaCas methods.
     */
    public static final String TAG_FILE_TRANSFER = "@ft";

    /**
     * Key names of the top-level request object; fileMeta names a nested object that the req
     * methods build with literal keys.
     */
    private interface ReqK {
        String opType = "opType";
        String toIdType = "toIdType";
        String toId = "toId";
        String index = "index";
        String size = "size";
        String fileMeta = "fileMeta";
    }
    /**
     * Field names read from a reply: code decides the outcome, with zero meaning success, result
     * carries the payload and msg the error text.
     */
    private interface RspK {
        String code = "code";
        String result = "result";
        String msg = "msg";

        String nextkey = "nextkey";
        String fileMetas = "fileMetas";
        String fileMeta = "fileMeta";
        String ossInfo = "ossInfo";
        String url = "url";
        String scanResult = "scanResult";
        String degradeText = "degradeText";


    }
    /**
     * Values written under ReqK.opType to select which operation a request asks for.
     */
    private interface OpTypeV {
        String tryUploadFile = "tryUploadFile";
        String commitUploadFile = "commitUploadFile";
        String deleteFile = "deleteFile";
        String listFiles = "listFiles";
        String getDownloadUrl = "getDownloadUrl";
        String getPreviewUrl = "getPreviewUrl";

        String nextkey = "nextkey";
        String url = "url";
    }

    /**
     * Key names for the fields of an ossInfo object.
     */
    private interface OssK {
        String endPoint = "endPoint";
        String accessKeyId = "accessKeyId";
        String accessKeySecret = "accessKeySecret";
        String securityToken = "securityToken";
        String ossKey = "ossKey";
    }
    /**
     * Each scan status string pairs with a negative code and a tip text. The string and int
     * members are compile-time constants, so reading them does not initialise the interface. The
     * tips that call Env.getApplication().getString run when the interface is first initialised,
     * for example on the first read of warn_tip, so an application must be available by then.
     */
    public interface ScanResult{
        String safe = "safe";//安全文件
        String warn = "warn";//异常文件
        String virus = "virus";//病毒文件
        String not_match_scan_cond = "not_match_scan_cond";//不满足扫描条件
        String scanning = "scanning";//文件扫描中
        String unknow = "unknow";//未知异常

        int safe_code = -1002;
        int warn_code = -1004;
        int virus_code = -1005;
        int not_match_scan_cond_code = -1001;
        int scanning_code = -1003;
        int unknow_code = -1006;

        /**
         * safe and not_match_scan_cond carry empty constant tips, so reading them needs no
         * resource lookup.
         */
        String safe_tip = "";//安全文件tip
        /**
         * Resolved once, at interface initialisation, with the resources in effect at that moment;
         * being static final, the value does not follow a later configuration change.
         */
        String warn_tip = Env.getApplication()
            .getString(R.string.ft_warn_text);//异常文件tip
        String virus_tip = Env.getApplication()
            .getString(R.string.ft_virus_text);//病毒文件tip
        String not_match_scan_cond_tip = "";//不满足扫描条件tip
        String scanning_tip = Env.getApplication()
            .getString(R.string.ft_scanning_text);//文件扫描中tip
        String unknow_tip = Env.getApplication()
            .getString(R.string.ft_unknow_text);//未知异常tip

    }
    /**
     * Returns true when p is null or zero length, after reporting onError(0, "emptyParam:" +
     * errorMsg) if a callback exists. Callers return at once on true, so no request goes out. With
     * a null callback the failure is silent, but the request is still stopped.
     */
    private static boolean emptyParam(
        IWxCallback jsonInterpret, String p, String errorMsg) {
        if (TextUtils.isEmpty(p)) {
            if (null != jsonInterpret) {
                jsonInterpret.onError(0, "emptyParam:" + errorMsg);
            }
            return true;
        }
        return false;
    }

    /**
     * Rejects any value not above zero, so both 0 and negatives fail; for example nodeSize 0
     * yields onError(0, "wrongParam:nodeSize"). Both checks use code 0, the same code the ViaCas
     * wrappers use for an empty or unparsable reply.
     */
    private static boolean wrongParam(IWxCallback jsonInterpret, long p, String error) {
        if (p <= 0) {
            if (null != jsonInterpret) {
                jsonInterpret.onError(0, "wrongParam:" + error);
            }
            return true;
        }
        return false;
    }

    /**
     * Looks up CascProtocolService from GlobalContainer on every call and sends the serialized
     * request with the fixed arguments "fileupload" and "cntaobao". The raw reply string, or the
     * error code and info, is relayed unchanged to jsonInterpret when it is not null.
     */
    private static void reqFileTransferCascSiteApp(String accountId, final IWxCallback jsonInterpret,
                                                   JSONObject reqData) {

        GlobalContainer.getInstance().get(CascProtocolService.class).cascRequest(accountId, "fileupload", "cntaobao", reqData.toString(), new RequestCallbackWrapper<String>() {
            @Override
            public void onSuccess(final String data) {
                if (null != jsonInterpret) {
                    jsonInterpret.onSuccess(data);
                }
            }
            @Override
            public void onError(int code, String info) {
                if (null != jsonInterpret) {
                    jsonInterpret.onError(code, info);
                }
            }
        });
    }


    /**
     * Requests a tryUploadFile operation for a file described by name, md5 and size, aimed at the
     * target given by toIdType and toId. All four strings must be non-empty and nodeSize positive.
     * Checks run in parameter order, so when toId is empty and nodeSize is 0 only the toId error
     * is reported.
     */
    private static void reqTryUploadFileCas(String accountId,
                                            final String toIdType,
                                            final String toId,
                                            final String nodeName,
                                            final String md5,
                                            final long nodeSize,
                                            IWxCallback jsonInterpret){
        if (emptyParam( jsonInterpret, toIdType, "toIdType")) {
            return;
        }
        if (emptyParam( jsonInterpret, toId, "toId")) {
            return;
        }
        if (emptyParam( jsonInterpret,nodeName, "nodeName")) {
            return;
        }
        if (emptyParam( jsonInterpret, md5, "md5")) {
            return;
        }
        if (wrongParam(jsonInterpret, nodeSize, "nodeSize")) {
            return;
        }
        // A JSONException while building the request is only printed; neither callback method is
        // called and nothing is sent.
        try {
            JSONObject reqData = new JSONObject();
            reqData.put(ReqK.opType, OpTypeV.tryUploadFile);
            reqData.put(ReqK.toIdType, toIdType);
            reqData.put(ReqK.toId, toId);
            // File attributes go into a nested object stored under fileMeta.
            JSONObject fileMeta = new JSONObject();
            fileMeta.put(  "nodeName", nodeName);
            fileMeta.put(  "md5", md5);
            fileMeta.put( "nodeSize", nodeSize);
            reqData.put(ReqK.fileMeta, fileMeta);
            reqFileTransferCascSiteApp(accountId, jsonInterpret, reqData);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests commitUploadFile with the full file record: ids, name, size, type, ossKey and md5.
     * id and parentId must be above zero, so a record with parentId 0 is rejected before any
     * request is built. ossKey is checked before nodeType, which decides the reported error when
     * both are empty.
     */
    private static void reqCommitUploadFileCas(String accountId,
                                               final String toIdType,
                                               final String toId,
                                               final long id,
                                               final long parentId,
                                               final String nodeName,
                                               final long nodeSize,
                                               final String nodeType,
                                               final String ossKey,
                                               final String md5,
                                               IWxCallback jsonInterpret){
        if (emptyParam( jsonInterpret, toIdType, "toIdType")) {
            return;
        }
        if (emptyParam(jsonInterpret, toId, "toId")) {
            return;
        }
        if (wrongParam(jsonInterpret, id, "id")) {
            return;
        }
        if (wrongParam(jsonInterpret, parentId, "parentId")) {
            return;
        }
        if (emptyParam(jsonInterpret, nodeName, "nodeName")) {
            return;
        }
        if (wrongParam(jsonInterpret, nodeSize, "nodeSize")) {
            return;
        }
        if (emptyParam(jsonInterpret, ossKey,  "ossKey")) {
            return;
        }
        if (emptyParam(jsonInterpret, nodeType,  "nodeType")) {
            return;
        }
        if (emptyParam(jsonInterpret, md5, "md5")) {
            return;
        }
        try {
            JSONObject reqData = new JSONObject();
            reqData.put(ReqK.opType, OpTypeV.commitUploadFile);
            reqData.put(ReqK.toIdType, toIdType);
            reqData.put(ReqK.toId, toId);
            JSONObject fileMeta = new JSONObject();
            fileMeta.put(  "id", id);
            fileMeta.put(  "parentId", parentId);
            fileMeta.put( "nodeName", nodeName);
            fileMeta.put(  "nodeSize", nodeSize);
            fileMeta.put( "ossKey", ossKey);
            fileMeta.put( "nodeType", nodeType);
            fileMeta.put( "md5", md5);
            reqData.put(ReqK.fileMeta, fileMeta);
            reqFileTransferCascSiteApp(accountId, jsonInterpret, reqData);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }


    /**
     * Requests deleteFile for one file record. Unlike the upload and list requests, it sends no
     * toIdType or toId; the request holds only opType and fileMeta.
     */
    private static void reqDeleteFileCas(String accountId,
                                         final long id,
                                         final long parentId,
                                         final String nodeName,
                                         final long nodeSize,
                                         final String nodeType,
                                         final String md5,
                                         IWxCallback jsonInterpret){
        if (wrongParam(jsonInterpret, id, "id")) {
            return;
        }
        if (wrongParam(jsonInterpret, parentId, "parentId")) {
            return;
        }
        if (emptyParam(jsonInterpret, nodeName, "nodeName")) {
            return;
        }
        if (wrongParam(jsonInterpret, nodeSize, "nodeSize")) {
            return;
        }
        if (emptyParam( jsonInterpret,nodeType,  "nodeType")) {
            return;
        }
        if (emptyParam( jsonInterpret, md5, "md5")) {
            return;
        }
        try {
            JSONObject reqData = new JSONObject();
            reqData.put(ReqK.opType, OpTypeV.deleteFile);
            JSONObject fileMeta = new JSONObject();
            fileMeta.put(  "id", id);
            fileMeta.put(  "parentId", parentId);
            fileMeta.put( "nodeName", nodeName);
            fileMeta.put(  "nodeSize", nodeSize);
            fileMeta.put( "nodeType", nodeType);
            fileMeta.put( "md5", md5);
            reqData.put(ReqK.fileMeta, fileMeta);
            reqFileTransferCascSiteApp(accountId, jsonInterpret, reqData);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Requests a page of files for a target. index and size go at the top level rather than in
     * fileMeta. Both must be positive, so an index of 0 is rejected with "wrongParam:index" and
     * paging through this method cannot start at 0.
     */
    private static void reqListFilesCas(String accountId,
                                        final String toIdType,
                                        final String toId,
                                        final long index,
                                        final long size,
                                        IWxCallback jsonInterpret){
        if (emptyParam( jsonInterpret, toIdType, "toIdType")) {
            return;
        }
        if (emptyParam( jsonInterpret,toId, "toId")) {
            return;
        }
        if (wrongParam(jsonInterpret, index, "index")) {
            return;
        }
        if (wrongParam(jsonInterpret, size, "size")) {
            return;
        }
        try {
            JSONObject reqData = new JSONObject();
            reqData.put(ReqK.opType, OpTypeV.listFiles);
            reqData.put(ReqK.toIdType, toIdType);
            reqData.put(ReqK.toId, toId);
            reqData.put(ReqK.index, index);
            reqData.put(ReqK.size, size);
            reqFileTransferCascSiteApp(accountId, jsonInterpret, reqData);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }


    /**
     * Same checks and fileMeta layout as reqDeleteFileCas; only the opType value getDownloadUrl
     * differs.
     */
    private static void reqGetDownloadUrlCas(String accountId,
                                             final long id,
                                             final long parentId,
                                             final String nodeName,
                                             final long nodeSize,
                                             final String nodeType,
                                             final String md5,
                                             IWxCallback jsonInterpret){
        if (wrongParam(jsonInterpret, id, "id")) {
            return;
        }
        if (wrongParam(jsonInterpret, parentId, "parentId")) {
            return;
        }
        if (emptyParam( jsonInterpret, nodeName, "nodeName")) {
            return;
        }
        if (wrongParam(jsonInterpret, nodeSize, "nodeSize")) {
            return;
        }
        if (emptyParam( jsonInterpret,nodeType, "nodeType")) {
            return;
        }
        if (emptyParam( jsonInterpret, md5, "md5")) {
            return;
        }
        try {
            JSONObject reqData = new JSONObject();
            reqData.put(ReqK.opType, OpTypeV.getDownloadUrl);
            JSONObject fileMeta = new JSONObject();
            fileMeta.put(  "id", id);
            fileMeta.put(  "parentId", parentId);
            fileMeta.put( "nodeName", nodeName);
            fileMeta.put(  "nodeSize", nodeSize);
            fileMeta.put( "nodeType", nodeType);
            fileMeta.put( "md5", md5);
            reqData.put(ReqK.fileMeta, fileMeta);
            reqFileTransferCascSiteApp(accountId, jsonInterpret, reqData);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }

    /**
     * Same checks and fileMeta layout as reqDeleteFileCas; only the opType value getPreviewUrl
     * differs.
     */
    private static void reqGetPreviewUrlCas(String accountId,
                                            final long id,
                                            final long parentId,
                                            final String nodeName,
                                            final long nodeSize,
                                            final String nodeType,
                                            final String md5,
                                            IWxCallback jsonInterpret){
        if (wrongParam(jsonInterpret, id, "id")) {
            return;
        }
        if (wrongParam(jsonInterpret, parentId, "parentId")) {
            return;
        }
        if (emptyParam(jsonInterpret, nodeName, "nodeName")) {
            return;
        }
        if (wrongParam(jsonInterpret, nodeSize, "nodeSize")) {
            return;
        }
        if (emptyParam( jsonInterpret, nodeType, "nodeType")) {
            return;
        }
        if (emptyParam( jsonInterpret, md5, "md5")) {
            return;
        }
        try {
            JSONObject reqData = new JSONObject();
            reqData.put(ReqK.opType, OpTypeV.getPreviewUrl);
            JSONObject fileMeta = new JSONObject();
            fileMeta.put(  "id", id);
            fileMeta.put(  "parentId", parentId);
            fileMeta.put( "nodeName", nodeName);
            fileMeta.put(  "nodeSize", nodeSize);
            fileMeta.put( "nodeType", nodeType);
            fileMeta.put( "md5", md5);
            reqData.put(ReqK.fileMeta, fileMeta);
            reqFileTransferCascSiteApp(accountId, jsonInterpret, reqData);
        } catch (JSONException e) {

            e.printStackTrace();
        }
    }
    /**
     * Public entry for deleting a file. Check failures in reqDeleteFileCas reach the caller's
     * callback through the wrapper's onError and are logged in debug mode. On a reply with code 0,
     * callback.onSuccess gets the result field as a string; any other code goes to
     * callback.onError with that code and the msg field.
     */
    public static void deleteFileViaCas(String accountId,
                                        long id,
                                        long parentId,
                                        String nodeName,
                                        long nodeSize,
                                        String nodeType,
                                        String md5,
                                        IWxCallback callback) {
        reqDeleteFileCas(accountId, id, parentId, nodeName, nodeSize, nodeType, md5, new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                // results that are not a string response are ignored
                if (null == result || result.length <= 0 || !(result[0] instanceof String)) {
                    return;
                }
                String rspData = (String) result[0];
                // Raw replies are logged only when both the environment and the logger are in
                // debug mode.
                if (com.taobao.message.kit.util.Env.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(TAG_FILE_TRANSFER, "deleteFileViaCas onSuccess rspData=" + rspData );
                }
                // An empty reply goes through this wrapper's own onError with code 0 and empty
                // info, so it is logged and forwarded like a service error.
                if (TextUtils.isEmpty(rspData)) {
                    onError(0, "");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(rspData);
                    // optInt returns 0 when code is missing or not numeric, so a reply without a
                    // code field counts as success; for example {"result":"ok"} ends in
                    // callback.onSuccess("ok").
                    final int code = json.optInt(RspK.code);
                    if (code == 0) {
                        // optString gives an empty string when result is absent, and the JSON text
                        // when result holds an object or array.
                        String data = json.optString(RspK.result);
                        if (null != callback) {
                            callback.onSuccess(data);
                        }
                    } else {
                        String msg = json.optString(RspK.msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }

                } catch (JSONException e) {
                    // Malformed JSON is reported the same way as an empty reply, with code 0 and
                    // empty info.
                    e.printStackTrace();
                    onError(0, "");
                }
            }

            // Receives both errors relayed from the service and the check failures raised before
            // sending. It logs whenever MessageLog is in debug mode, without the Env check used on
            // the success path.
            @Override
            public void onError(int errorCode, String errorInfo) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG_FILE_TRANSFER, "deleteFileViaCas onError code=" + errorCode + " info=" + errorInfo );
                }
                if (null != callback) {
                    callback.onError(errorCode, errorInfo);

                }
            }

            // Progress updates are not forwarded.
            @Override
            public void onProgress(int progress) {
            }
        });

    }

    /**
     * Reads the same reply envelope as deleteFileViaCas but expects result to be an object. On
     * code 0, callback.onSuccess receives two values: the url and the scanResult string. Each is
     * null when its key is missing, and both are null when result is not an object.
     */
    public static void getDownloadUrlViaCas(String accountId,
                                            long id,
                                            long parentId,
                                            String nodeName,
                                            long nodeSize,
                                            String nodeType,
                                            String md5,
                                            IWxCallback callback) {
        reqGetDownloadUrlCas(accountId, id, parentId, nodeName, nodeSize, nodeType, md5, new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                // results that are not a string response are ignored
                if (null == result || result.length <= 0 || !(result[0] instanceof String)) {
                    return;
                }
                String rspData = (String) result[0];
                if (com.taobao.message.kit.util.Env.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(TAG_FILE_TRANSFER, "getDownloadUrlViaCas onSuccess rspData=" + rspData );
                }
                if (TextUtils.isEmpty(rspData)) {
                    onError(0, "");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(rspData);
                    final int code = json.optInt(RspK.code);
                    if (code == 0) {
                        // optJSONObject returns null when result is absent or not an object; the
                        // null checks below rely on that.
                        final JSONObject data = json.optJSONObject(RspK.result);
                        String urlA = null;
                        String urlB = null;
                        // has is checked first so that a missing url stays null instead of
                        // becoming the empty string optString would return.
                        if (null != data && data.has(RspK.url)) {
                            urlA = data.optString(RspK.url);
                        }
                        // urlB holds the scanResult value of the reply.
                        if (null != data && data.has(RspK.scanResult)) {
                            urlB = data.optString(RspK.scanResult);
                            // This log depends only on Env.isDebug, not on MessageLog.isDebug.
                            if (com.taobao.message.kit.util.Env.isDebug()) {
                                MessageLog.d(TAG_FILE_TRANSFER, "scanResult:" + urlB);
                            }
                        }
                        if (null != callback) {
                            // Argument order is fixed: url first, scanResult second, so a callback
                            // reading the second element gets the scan status.
                            callback.onSuccess(urlA, urlB);
                        }
                    } else {
                        String msg = json.optString(RspK.msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse errors end in the same code-0 error as an empty reply.
                    onError(0, "");
                }
            }

            @Override
            public void onError(int errorCode, String errorInfo) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG_FILE_TRANSFER, "getDownloadUrlViaCas onError code=" + errorCode + " info=" + errorInfo );
                }
                if (null != callback) {
                    callback.onError(errorCode, errorInfo);

                }
            }

            @Override
            public void onProgress(int progress) {
            }
        });
    }

    /**
     * Same reply handling as getDownloadUrlViaCas, except that only the url goes to
     * callback.onSuccess. It is null when result lacks url or is not an object, and scanResult is
     * never read.
     */
    public static void getPreviewUrlViaCas(String accountId,
                                           long id,
                                           long parentId,
                                           String nodeName,
                                           long nodeSize,
                                           String nodeType,
                                           String md5,
                                           IWxCallback callback) {
        reqGetPreviewUrlCas(accountId, id, parentId, nodeName, nodeSize, nodeType, md5, new IWxCallback() {

            @Override
            public void onSuccess(Object... result) {
                // results that are not a string response are ignored
                if (null == result || result.length <= 0 || !(result[0] instanceof String)) {
                    return;
                }
                String rspData = (String) result[0];
                if (com.taobao.message.kit.util.Env.isDebug() && MessageLog.isDebug()) {
                    MessageLog.d(TAG_FILE_TRANSFER, "getPreviewUrlViaCas onSuccess rspData=" + rspData );
                }
                if (TextUtils.isEmpty(rspData)) {
                    onError(0, "");
                    return;
                }
                try {
                    JSONObject json = new JSONObject(rspData);
                    final int code = json.optInt(RspK.code);
                    if (code == 0) {
                        final JSONObject data = json.optJSONObject(RspK.result);
                        String url = null;
                        if (null != data && data.has(RspK.url)) {
                            url = data.optString(RspK.url);
                        }
                        if (null != callback) {
                            callback.onSuccess(url);
                        }
                    } else {
                        String msg = json.optString(RspK.msg);
                        if (null != callback) {
                            callback.onError(code, msg);
                        }
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                    // Parse failures go through this wrapper's onError with code 0.
                    onError(0, "");
                }
            }

            // Forwards check failures from reqGetPreviewUrlCas and service errors alike, after the
            // debug log.
            @Override
            public void onError(int errorCode, String errorInfo) {
                if (MessageLog.isDebug()) {
                    MessageLog.d(TAG_FILE_TRANSFER, "getPreviewUrlViaCas onError code=" + errorCode + " info=" + errorInfo );
                }
                if (null != callback) {
                    callback.onError(errorCode, errorInfo);

                }
            }

            // Progress is dropped, as in the other wrappers.
            @Override
            public void onProgress(int progress) {
            }
        });
    }

}
