/*
 * Wraps a set of file-transfer operations (try upload, commit upload, delete, list, get download
 * URL, get preview URL) as JSON requests sent over the socket channel, and turns the JSON replies
 * into calls on a caller-supplied IWxCallback. Each public method builds an anonymous callback and
 * hands it, with the arguments, to a private req method. That method checks the arguments, builds
 * the JSON body and passes it to reqFileTransferCascSiteApp, the single point that talks to
 * SocketChannel. Replies come back to the anonymous callback, which reads "code", then either
 * forwards a result to the caller's onSuccess or forwards "code" and "msg" to its onError. Every
 * method, including the nested callbacks, first checks its own static $ipChange hook and, when
 * that is set, hands its arguments to ipc$dispatch instead of running its own body.
 */
package com.alibaba.mobileim.filetransfer.datasource.filetransferdetail.remote;

import android.text.TextUtils;

import com.alibaba.mobileim.channel.itf.mimsc.CascRspSiteApp;
import com.alibaba.mobileim.channel.service.SocketChannel;
import com.alibaba.mobileim.common.utils.AccountUtils;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stateless holder of static request and reply handling; apart from the $ipChange hooks no state
 * is shared between calls, so requests may overlap freely as far as this class is concerned.
 */
public class FileTransferCasProcesser {
    /**
     * When non-null, every static method of this class passes its arguments to ipc$dispatch under
     * its own signature string and skips its normal body; a method with a return value returns the
     * dispatched result, unboxed.
     */
    public static transient volatile IpChange $ipChange;
    public static final String TAG_FILE_TRANSFER = "@ft";
    private String TAG = "FileTransferCasProtocalProcesser";

    /**
     * Key names for object storage fields; within this class only ossKey is read, as the parameter
     * name reported when the ossKey argument is empty.
     */
    private interface OssK {
        public static final String accessKeyId = "accessKeyId";
        public static final String accessKeySecret = "accessKeySecret";
        public static final String endPoint = "endPoint";
        public static final String ossKey = "ossKey";
        public static final String securityToken = "securityToken";
    }

    /**
     * Values written under the "opType" request key to select the server operation;
     * reqListFilesCas writes the literal "listFiles", which equals the listFiles value here.
     */
    private interface OpTypeV {
        public static final String commitUploadFile = "commitUploadFile";
        public static final String deleteFile = "deleteFile";
        public static final String getDownloadUrl = "getDownloadUrl";
        public static final String getPreviewUrl = "getPreviewUrl";
        public static final String listFiles = "listFiles";
        public static final String nextkey = "nextkey";
        public static final String tryUploadFile = "tryUploadFile";
        public static final String url = "url";
    }

    /**
     * Key names for the top-level request body; several req methods write the same texts ("toId",
     * "fileMeta", "size") as literals instead of through these constants.
     */
    private interface ReqK {
        public static final String fileMeta = "fileMeta";
        public static final String index = "index";
        public static final String opType = "opType";
        public static final String size = "size";
        public static final String toId = "toId";
        public static final String toIdType = "toIdType";
    }

    /**
     * Public table of scan outcomes, each given as a name, a negative code from -1001 to -1006 and
     * a tip text; the getDownloadUrl reply passes its "scanResult" string to the caller unchanged
     * and does not map it onto this table here.
     */
    public interface ScanResult {
        public static final String not_match_scan_cond = "not_match_scan_cond";
        public static final int not_match_scan_cond_code = -1001;
        public static final String not_match_scan_cond_tip = "";
        public static final String safe = "safe";
        public static final int safe_code = -1002;
        public static final String safe_tip = "";
        public static final String scanning = "scanning";
        public static final int scanning_code = -1003;
        /**
         * This tip and the three like it are read from string resources while the interface is
         * being initialised, so Env.getApplication() must already return a usable application the
         * first time any of these four fields is read.
         */
        public static final String scanning_tip = Env.getApplication().getString(R.string.ft_scanning_text);
        public static final String unknow = "unknow";
        public static final int unknow_code = -1006;
        public static final String unknow_tip = Env.getApplication().getString(R.string.ft_unknow_text);
        public static final String virus = "virus";
        public static final int virus_code = -1005;
        public static final String virus_tip = Env.getApplication().getString(R.string.ft_virus_text);
        public static final String warn = "warn";
        public static final int warn_code = -1004;
        public static final String warn_tip = Env.getApplication().getString(R.string.ft_warn_text);
    }

    /**
     * Key names read from reply JSON; the handlers use RspK.code and RspK.url through this
     * interface but read "result" and "msg" mostly as literals with the same text.
     */
    private interface RspK {
        public static final String code = "code";
        public static final String degradeText = "degradeText";
        public static final String fileMeta = "fileMeta";
        public static final String fileMetas = "fileMetas";
        public static final String msg = "msg";
        public static final String nextkey = "nextkey";
        public static final String ossInfo = "ossInfo";
        public static final String result = "result";
        public static final String scanResult = "scanResult";
        public static final String url = "url";
    }

    /**
     * Asks the server whether a file described by name, md5 and size may be uploaded to the target
     * toId. On a reply whose code is 0 or 1, cb.onSuccess receives two values, the Integer code
     * and the raw "result" string. Any other code reaches cb.onError with that code and "msg".
     * Empty replies, unparsable replies and failed argument checks reach cb.onError with code 0.
     */
    public static void tryUploadFileViaCas(String caller, String toIdType, String toId, String nodeName, String md5, long nodeSize, IWxCallback cb) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            // The dispatched argument array boxes nodeSize as a Long because ipc$dispatch takes
            // Object values only.
            ipChange2.ipc$dispatch("tryUploadFileViaCas.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, toIdType, toId, nodeName, md5, new Long(nodeSize), cb});
            return;
        }
        // toId is converted with AccountUtils.hupanIdToTbId before validation and sending, so the
        // emptiness check in reqTryUploadFileCas applies to the converted value, not to what the
        // caller passed.
        reqTryUploadFileCas(caller, toIdType, AccountUtils.hupanIdToTbId(toId), nodeName, md5, nodeSize, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... objects) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                } else if (objects != null && objects.length > 0 && (objects[0] instanceof CascRspSiteApp)) {
                    String content = ((CascRspSiteApp) objects[0]).getRspData();
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("@ft", "tryUploadFileViaCas onSuccess rspData=" + content);
                    }
                    // A null or empty reply body skips parsing and goes straight to the onError(0,
                    // "") fallback at the end.
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            // optInt returns 0 when "code" is absent or not numeric, so a reply
                            // such as {"result":"x"} counts as code 0 and goes down the success
                            // path.
                            int code = jsonObject.optInt(RspK.code);
                            // Codes 0 and 1 both count as success for this operation and give
                            // identical calls apart from the code value; for example
                            // {"code":1,"result":"r"} becomes cb.onSuccess(Integer 1, "r"). The
                            // other operations in this class accept code 0 only.
                            if (code == 0) {
                                String result = jsonObject.optString(RspK.result);
                                if (cb != null) {
                                    cb.onSuccess(Integer.valueOf(code), result);
                                }
                                return;
                            } else if (code == 1) {
                                String result2 = jsonObject.optString(RspK.result);
                                if (cb != null) {
                                    cb.onSuccess(Integer.valueOf(code), result2);
                                }
                                return;
                            } else {
                                // Any code other than 0 or 1 is forwarded as is, e.g.
                                // {"code":7,"msg":"m"} becomes cb.onError(7, "m"); a missing "msg"
                                // gives an empty string.
                                String msg = jsonObject.optString(RspK.msg);
                                if (cb != null) {
                                    cb.onError(code, msg);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    // This calls the anonymous callback's own onError, not cb's directly, so the
                    // fallback also goes through the debug log before reaching cb.
                    onError(0, "");
                }
            }

            @Override
            public void onError(int code, String info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                    return;
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d("@ft", "tryUploadFileViaCas onError code=" + code + " info=" + info);
                }
                if (cb != null) {
                    cb.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }
        });
    }

    /**
     * Confirms an upload by sending the file's metadata (id, parentId, name, size, type, ossKey,
     * md5) for the target toId. A reply with code 0 gives cb.onSuccess with the "result" string
     * alone. Any other code gives cb.onError(code, msg), and empty or unparsable replies give
     * onError(0, "").
     */
    public static void commitUploadFileViaCas(String caller, String toIdType, String toId, long id, long parentId, String nodeName, long nodeSize, String nodeType, String ossKey, String md5, IWxCallback cb) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("commitUploadFileViaCas.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, toIdType, toId, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, ossKey, md5, cb});
            return;
        }
        // As in the try-upload path, toId is converted with AccountUtils.hupanIdToTbId before it
        // is checked and put into the request.
        reqCommitUploadFileCas(caller, toIdType, AccountUtils.hupanIdToTbId(toId), id, parentId, nodeName, nodeSize, nodeType, ossKey, md5, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... objects) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                } else if (objects != null && objects.length > 0 && (objects[0] instanceof CascRspSiteApp)) {
                    String content = ((CascRspSiteApp) objects[0]).getRspData();
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("@ft", "commitUploadFileViaCas onSuccess rspData=" + content);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.optInt(RspK.code);
                            // Only code 0 is success here; a code of 1, which the try-upload
                            // handler accepts, is sent to cb.onError with "msg".
                            if (code == 0) {
                                String result = jsonObject.optString("result");
                                if (cb != null) {
                                    // Unlike the try-upload handler, the code is not passed along,
                                    // so cb.onSuccess gets exactly one value.
                                    cb.onSuccess(result);
                                }
                                return;
                            } else {
                                String msg = jsonObject.optString("msg");
                                if (cb != null) {
                                    cb.onError(code, msg);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onError(0, "");
                }
            }

            @Override
            public void onError(int code, String info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                    return;
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d("@ft", "commitUploadFileViaCas onError code=" + code + " info=" + info);
                }
                if (cb != null) {
                    cb.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }
        });
    }

    /**
     * Deletes a file named by its metadata; there is no toId or toIdType, so no account conversion
     * happens and the request body carries only opType and fileMeta. Replies are handled like the
     * commit path: code 0 gives cb.onSuccess(result string), other codes give cb.onError(code,
     * msg), and empty or unparsable replies give onError(0, "").
     */
    public static void deleteFileViaCas(String caller, long id, long parentId, String nodeName, long nodeSize, String nodeType, String md5, IWxCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("deleteFileViaCas.(Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, md5, cb});
            return;
        }
        // Arguments are passed through unchanged; reqDeleteFileCas rejects any of id, parentId or
        // nodeSize that is zero or negative before anything is sent.
        reqDeleteFileCas(caller, id, parentId, nodeName, nodeSize, nodeType, md5, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... objects) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                } else if (objects != null && objects.length > 0 && (objects[0] instanceof CascRspSiteApp)) {
                    String content = ((CascRspSiteApp) objects[0]).getRspData();
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("@ft", "deleteFileViaCas onSuccess rspData=" + content);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.optInt(RspK.code);
                            if (code == 0) {
                                String result = jsonObject.optString("result");
                                if (cb != null) {
                                    // The "result" value is handed over as a string; if the server
                                    // sends a JSON object there, optString gives its text form and
                                    // cb must parse it.
                                    cb.onSuccess(result);
                                }
                                return;
                            } else {
                                String msg = jsonObject.optString("msg");
                                if (cb != null) {
                                    cb.onError(code, msg);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onError(0, "");
                }
            }

            @Override
            public void onError(int code, String info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                    return;
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d("@ft", "deleteFileViaCas onError code=" + code + " info=" + info);
                }
                if (cb != null) {
                    cb.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }
        });
    }

    /**
     * Requests one page of the file list for toId, starting at index with up to size entries as
     * sent to the server. On code 0, cb.onSuccess receives the raw "result" string unparsed. Both
     * index and size must be greater than zero or the request is refused with cb.onError(0,
     * "wrongParam:index") or "wrongParam:size".
     */
    public static void listFilesViaCas(String caller, String toIdType, String toId, long index, long size, IWxCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("listFilesViaCas.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JJLcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, toIdType, toId, new Long(index), new Long(size), cb});
            return;
        }
        // toId is converted with AccountUtils.hupanIdToTbId, the same as in the upload paths.
        reqListFilesCas(caller, toIdType, AccountUtils.hupanIdToTbId(toId), index, size, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... objects) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                } else if (objects != null && objects.length > 0 && (objects[0] instanceof CascRspSiteApp)) {
                    String content = ((CascRspSiteApp) objects[0]).getRspData();
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("@ft", "listFilesViaCas onSuccess rspData=" + content);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.optInt(RspK.code);
                            if (code == 0) {
                                String result = jsonObject.optString("result");
                                if (cb != null) {
                                    // The list payload is not decoded here; the caller gets the
                                    // "result" text and parses any file entries itself.
                                    cb.onSuccess(result);
                                }
                                return;
                            } else {
                                String msg = jsonObject.optString("msg");
                                if (cb != null) {
                                    cb.onError(code, msg);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onError(0, "");
                }
            }

            @Override
            public void onError(int code, String info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                    return;
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d("@ft", "listFilesViaCas onError code=" + code + " info=" + info);
                }
                if (cb != null) {
                    cb.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }
        });
    }

    /**
     * Fetches a download address for a file given by its metadata. On code 0, cb.onSuccess gets
     * two values, url and scanResult, each taken from the "result" object and each null when its
     * key is missing. Other codes go to cb.onError(code, msg), and empty or unparsable bodies go
     * to onError(0, "").
     */
    public static void getDownloadUrlViaCas(String caller, long id, long parentId, String nodeName, long nodeSize, String nodeType, String md5, IWxCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getDownloadUrlViaCas.(Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, md5, cb});
            return;
        }
        reqGetDownloadUrlCas(caller, id, parentId, nodeName, nodeSize, nodeType, md5, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... objects) {
                // Declared outside the branches so that both arms of the has(scanResult) test
                // below assign it before it is passed to cb.
                String scanResult;
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                } else if (objects != null && objects.length > 0 && (objects[0] instanceof CascRspSiteApp)) {
                    String content = ((CascRspSiteApp) objects[0]).getRspData();
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("@ft", "getDownloadUrlViaCas onSuccess rspData=" + content);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.optInt(RspK.code);
                            if (code == 0) {
                                // optJSONObject returns null when "result" is missing or is not an
                                // object; both checks below then fail, so cb.onSuccess(null, null)
                                // is still called rather than onError.
                                JSONObject result = jsonObject.optJSONObject("result");
                                String url = null;
                                // has() is checked before optString so that a missing key leaves
                                // url null instead of the empty string that optString would
                                // return.
                                if (result != null && result.has(RspK.url)) {
                                    url = result.optString(RspK.url);
                                }
                                // scanResult is logged only in debug builds; its text is forwarded
                                // without being checked against the ScanResult names.
                                if (result != null && result.has(RspK.scanResult)) {
                                    scanResult = result.optString(RspK.scanResult);
                                    if (Env.isDebug()) {
                                        MessageLog.d("@ft", "scanResult:" + scanResult);
                                    }
                                } else {
                                    scanResult = null;
                                }
                                if (cb != null) {
                                    // Two values are always passed on this path, either of which
                                    // may be null, so cb must check both.
                                    cb.onSuccess(url, scanResult);
                                }
                                return;
                            } else {
                                String msg = jsonObject.optString("msg");
                                if (cb != null) {
                                    cb.onError(code, msg);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onError(0, "");
                }
            }

            @Override
            public void onError(int code, String info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                    return;
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d("@ft", "getDownloadUrlViaCas onError code=" + code + " info=" + info);
                }
                if (cb != null) {
                    cb.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }
        });
    }

    /**
     * Fetches a preview address for a file, validating and building the request the same way as
     * getDownloadUrlViaCas, with only the opType differing. On code 0, cb.onSuccess gets the
     * single url value, which is null when "result" or its "url" key is missing. Errors are routed
     * as in the other operations.
     */
    public static void getPreviewUrlViaCas(String caller, long id, long parentId, String nodeName, long nodeSize, String nodeType, String md5, IWxCallback cb) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("getPreviewUrlViaCas.(Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, md5, cb});
            return;
        }
        reqGetPreviewUrlCas(caller, id, parentId, nodeName, nodeSize, nodeType, md5, new IWxCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccess(Object... objects) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V", new Object[]{this, objects});
                } else if (objects != null && objects.length > 0 && (objects[0] instanceof CascRspSiteApp)) {
                    String content = ((CascRspSiteApp) objects[0]).getRspData();
                    if (Env.isDebug() && MessageLog.isDebug()) {
                        MessageLog.d("@ft", "getPreviewUrlViaCas onSuccess rspData=" + content);
                    }
                    if (!TextUtils.isEmpty(content)) {
                        try {
                            JSONObject jsonObject = new JSONObject(content);
                            int code = jsonObject.optInt(RspK.code);
                            if (code == 0) {
                                JSONObject result = jsonObject.optJSONObject("result");
                                String url = null;
                                // Any "scanResult" in the reply is ignored here; only "url" is
                                // read.
                                if (result != null && result.has(RspK.url)) {
                                    url = result.optString(RspK.url);
                                }
                                if (cb != null) {
                                    cb.onSuccess(url);
                                }
                                return;
                            } else {
                                String msg = jsonObject.optString("msg");
                                if (cb != null) {
                                    cb.onError(code, msg);
                                }
                                return;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                    onError(0, "");
                }
            }

            @Override
            public void onError(int code, String info) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[]{this, new Integer(code), info});
                    return;
                }
                if (MessageLog.isDebug()) {
                    MessageLog.d("@ft", "getPreviewUrlViaCas onError code=" + code + " info=" + info);
                }
                if (cb != null) {
                    cb.onError(code, info);
                }
            }

            @Override
            public void onProgress(int progress) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onProgress.(I)V", new Object[]{this, new Integer(progress)});
                }
            }
        });
    }

    /**
     * Checks the try-upload arguments and, if all pass, sends a request shaped like
     * {"opType":"tryUploadFile","toIdType":..,"toId":..,"fileMeta":{"nodeName":..,"md5":..,"nodeSize":..}}.
     * caller is passed through without being checked.
     */
    private static void reqTryUploadFileCas(String caller, String toIdType, String toId, String nodeName, String md5, long nodeSize, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqTryUploadFileCas.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JLcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, toIdType, toId, nodeName, md5, new Long(nodeSize), callback});
        } else if (!emptyParam(callback, toIdType, "toIdType") && !emptyParam(callback, toId, "toId") && !emptyParam(callback, nodeName, "nodeName") && !emptyParam(callback, md5, "md5") && !wrongParam(callback, nodeSize, "nodeSize")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ReqK.opType, OpTypeV.tryUploadFile);
                jsonObject.put(ReqK.toIdType, toIdType);
                jsonObject.put("toId", toId);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("nodeName", nodeName);
                jsonObject2.put("md5", md5);
                jsonObject2.put("nodeSize", nodeSize);
                jsonObject.put("fileMeta", jsonObject2);
                reqFileTransferCascSiteApp(caller, callback, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Checks ten arguments (caller aside) and sends them as opType commitUploadFile with toIdType
     * and toId at the top level and id, parentId, nodeName, nodeSize, ossKey, nodeType and md5
     * inside "fileMeta".
     */
    private static void reqCommitUploadFileCas(String caller, String toIdType, String toId, long id, long parentId, String nodeName, long nodeSize, String nodeType, String ossKey, String md5, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqCommitUploadFileCas.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, toIdType, toId, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, ossKey, md5, callback});
        } else if (!emptyParam(callback, toIdType, "toIdType") && !emptyParam(callback, toId, "toId") && !wrongParam(callback, id, "id") && !wrongParam(callback, parentId, "parentId") && !emptyParam(callback, nodeName, "nodeName") && !wrongParam(callback, nodeSize, "nodeSize") && !emptyParam(callback, ossKey, OssK.ossKey) && !emptyParam(callback, nodeType, "nodeType") && !emptyParam(callback, md5, "md5")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ReqK.opType, OpTypeV.commitUploadFile);
                jsonObject.put(ReqK.toIdType, toIdType);
                jsonObject.put("toId", toId);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("id", id);
                jsonObject2.put("parentId", parentId);
                jsonObject2.put("nodeName", nodeName);
                jsonObject2.put("nodeSize", nodeSize);
                jsonObject2.put("ossKey", ossKey);
                jsonObject2.put("nodeType", nodeType);
                jsonObject2.put("md5", md5);
                jsonObject.put("fileMeta", jsonObject2);
                reqFileTransferCascSiteApp(caller, callback, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates and sends a deleteFile request whose body holds only opType and fileMeta; the
     * fileMeta fields match the download and preview requests exactly.
     */
    private static void reqDeleteFileCas(String caller, long id, long parentId, String nodeName, long nodeSize, String nodeType, String md5, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqDeleteFileCas.(Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, md5, callback});
        } else if (!wrongParam(callback, id, "id") && !wrongParam(callback, parentId, "parentId") && !emptyParam(callback, nodeName, "nodeName") && !wrongParam(callback, nodeSize, "nodeSize") && !emptyParam(callback, nodeType, "nodeType") && !emptyParam(callback, md5, "md5")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ReqK.opType, OpTypeV.deleteFile);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("id", id);
                jsonObject2.put("parentId", parentId);
                jsonObject2.put("nodeName", nodeName);
                jsonObject2.put("nodeSize", nodeSize);
                jsonObject2.put("nodeType", nodeType);
                jsonObject2.put("md5", md5);
                jsonObject.put("fileMeta", jsonObject2);
                reqFileTransferCascSiteApp(caller, callback, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Validates and sends a list request whose paging values sit at the top level rather than
     * inside fileMeta, e.g. {"opType":"listFiles","toIdType":"t","toId":"u","index":1,"size":20}.
     */
    private static void reqListFilesCas(String caller, String toIdType, String toId, long index, long size, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqListFilesCas.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;JJLcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, toIdType, toId, new Long(index), new Long(size), callback});
        } else if (!emptyParam(callback, toIdType, "toIdType") && !emptyParam(callback, toId, "toId") && !wrongParam(callback, index, "index") && !wrongParam(callback, size, "size")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ReqK.opType, "listFiles");
                jsonObject.put(ReqK.toIdType, toIdType);
                jsonObject.put("toId", toId);
                jsonObject.put(ReqK.index, index);
                jsonObject.put("size", size);
                reqFileTransferCascSiteApp(caller, callback, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends opType getDownloadUrl with the file's metadata under "fileMeta"; apart from the opType
     * value the body matches what reqDeleteFileCas and reqGetPreviewUrlCas send.
     */
    private static void reqGetDownloadUrlCas(String caller, long id, long parentId, String nodeName, long nodeSize, String nodeType, String md5, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqGetDownloadUrlCas.(Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, md5, callback});
        } else if (!wrongParam(callback, id, "id") && !wrongParam(callback, parentId, "parentId") && !emptyParam(callback, nodeName, "nodeName") && !wrongParam(callback, nodeSize, "nodeSize") && !emptyParam(callback, nodeType, "nodeType") && !emptyParam(callback, md5, "md5")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ReqK.opType, OpTypeV.getDownloadUrl);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("id", id);
                jsonObject2.put("parentId", parentId);
                jsonObject2.put("nodeName", nodeName);
                jsonObject2.put("nodeSize", nodeSize);
                jsonObject2.put("nodeType", nodeType);
                jsonObject2.put("md5", md5);
                jsonObject.put("fileMeta", jsonObject2);
                reqFileTransferCascSiteApp(caller, callback, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends opType getPreviewUrl with the same checks and fileMeta fields as reqGetDownloadUrlCas.
     */
    private static void reqGetPreviewUrlCas(String caller, long id, long parentId, String nodeName, long nodeSize, String nodeType, String md5, IWxCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqGetPreviewUrlCas.(Ljava/lang/String;JJLjava/lang/String;JLjava/lang/String;Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[]{caller, new Long(id), new Long(parentId), nodeName, new Long(nodeSize), nodeType, md5, callback});
        } else if (!wrongParam(callback, id, "id") && !wrongParam(callback, parentId, "parentId") && !emptyParam(callback, nodeName, "nodeName") && !wrongParam(callback, nodeSize, "nodeSize") && !emptyParam(callback, nodeType, "nodeType") && !emptyParam(callback, md5, "md5")) {
            try {
                JSONObject jsonObject = new JSONObject();
                jsonObject.put(ReqK.opType, OpTypeV.getPreviewUrl);
                JSONObject jsonObject2 = new JSONObject();
                jsonObject2.put("id", id);
                jsonObject2.put("parentId", parentId);
                jsonObject2.put("nodeName", nodeName);
                jsonObject2.put("nodeSize", nodeSize);
                jsonObject2.put("nodeType", nodeType);
                jsonObject2.put("md5", md5);
                jsonObject.put("fileMeta", jsonObject2);
                reqFileTransferCascSiteApp(caller, callback, jsonObject);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns true, after reporting to cb, when param is null or "" according to
     * TextUtils.isEmpty; callers use a true result to stop before sending anything. A string of
     * spaces counts as present.
     */
    private static boolean emptyParam(IWxCallback cb, String param, String paramName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("emptyParam.(Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{cb, param, paramName})).booleanValue();
        } else if (!TextUtils.isEmpty(param)) {
            return false;
        } else {
            if (cb != null) {
                // Reported with code 0, the same code the reply handlers use for empty or
                // unparsable bodies, so only the "emptyParam:" prefix and the parameter name tell
                // this case apart.
                cb.onError(0, "emptyParam:" + paramName);
            }
            return true;
        }
    }

    /**
     * Returns true, after reporting to cb, unless param is strictly positive; zero and every
     * negative value are rejected, and there is no upper limit.
     */
    private static boolean wrongParam(IWxCallback cb, long param, String paramName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Boolean) ipChange.ipc$dispatch("wrongParam.(Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;JLjava/lang/String;)Z", new Object[]{cb, new Long(param), paramName})).booleanValue();
        } else if (param > 0) {
            return false;
        } else {
            if (cb != null) {
                cb.onError(0, "wrongParam:" + paramName);
            }
            return true;
        }
    }

    /**
     * Single exit point to the network for every operation in this class: the JSON body is turned
     * into a string and handed with caller and callback to the SocketChannel singleton. The reply
     * handlers above expect the reply to arrive as a CascRspSiteApp in the first onSuccess
     * argument.
     */
    private static void reqFileTransferCascSiteApp(String caller, IWxCallback callback, JSONObject jsonObject) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("reqFileTransferCascSiteApp.(Ljava/lang/String;Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;Lorg/json/JSONObject;)V", new Object[]{caller, callback, jsonObject});
        } else {
            // The two trailing string arguments are the same for every operation; only the
            // serialised body tells the operations apart, through its opType value.
            SocketChannel.getInstance().reqCascSiteApp(caller, callback, jsonObject.toString(), "fileupload", "cntaobao");
        }
    }
}
