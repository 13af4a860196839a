/*
 * Builds a chunked upload request for a chat message's file and turns the server reply into a
 * MessageItem handed to the caller's IWxCallback. Each constructor sets the server URL, extra,
 * file path, upload parameters and then the callback, in that order, because the parameter and
 * callback setup read the msg and isMutilChatting fields assigned just before. getFileKey derives
 * an IMFileKey from the file, URL, MD5, biztype and sender, and caches it on the request.
 * UploadCallback serves as both response and progress listener: on success it reports segment
 * timings from UploadRecordManager, parses the JSON body by message subtype and passes the result
 * on, and every failure path ends in a single onError(code, message).
 */
package com.alibaba.mobileim.upload.im;

import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.anynetwork.NetworkResponse;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.mobileim.common.BizUrl;
import com.alibaba.mobileim.common.utils.WXUtil;
import com.alibaba.mobileim.message.WxEnum;
import com.alibaba.mobileim.message.base.IAudioMsg;
import com.alibaba.mobileim.message.base.IImageMsg;
import com.alibaba.mobileim.message.base.IMsg;
import com.alibaba.mobileim.message.model.MessageItem;
import com.alibaba.mobileim.message.utils.OriginalImageRelatedProtocolProcesser;
import com.alibaba.mobileim.upload.FileUploadPointer;
import com.alibaba.mobileim.upload.args.ChunkUploadArgFactory;
import com.alibaba.mobileim.wxlib.callback.IWxCallback;
import com.alibaba.mobileim.wxlib.log.WxLog;
import com.alibaba.mobileim.wxlib.utils.Base64Util;
import com.alibaba.mobileim.wxlib.utils.WxFileUtil;
import com.alibaba.sharkupload.core.exception.UploadException;
import com.alibaba.sharkupload.core.UploadRequest;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.UIHandler;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.FileKey;
import app.core.Md5Utils;
import com.alibaba.anynetwork.ProgressCallback;
import com.alibaba.anynetwork.ResponseCallback;
import app.core.FileSegment;
import app.core.UploadRecord;
import app.core.UploadRecordManager;

public class IMUploadRequest extends UploadRequest {
    public static transient volatile IpChange $ipChange;
    /**
     * Also used by IMLogProxy as its WxLog tag, so both classes log under the same tag.
     */
    public static final String TAG = "IMUpload";
    public static String degreeUploadUrl = "";
    /**
     * The message whose content is the local file path; its subtype and concrete type decide the
     * params and how the reply is parsed.
     */
    private IMsg msg;
    /**
     * Encoded form of userId, filled in by initTribeParams or initSigleParams and sent as the
     * "uid" param.
     */
    private String uid;
    private String userId;
    /**
     * Group id; only the group constructor sets it, otherwise it stays 0.
     */
    private long tid;
    private boolean isMutilChatting;

    /**
     * Uploads a standalone local image by wrapping it in a fresh subtype-1 MessageItem. userId is
     * passed to initSigleParams as the recipient too, so the args name the sender on both sides.
     */
    public IMUploadRequest(final String userId, final String filePath, final int fileSize, final int width, final int height, final String mimeType, final IWxCallback uploadCallback) {
        final MessageItem messageItem = new MessageItem();
        messageItem.setContent(filePath);
        messageItem.setPreviewUrl(filePath);
        messageItem.setSubType(1);
        // The current time in milliseconds gives the synthetic item a unique-enough id without a
        // real message.
        messageItem.setMsgId(System.currentTimeMillis());
        messageItem.setFileSize(fileSize);
        messageItem.setHeight(height);
        messageItem.setWidth(width);
        messageItem.setMimeType(mimeType);
        messageItem.setSendImageResolutionType(WxEnum.SendImageResolutionType.BIG_IMAGE);
        messageItem.setShowType(WxEnum.MessageShowType.WITHOUT_BUBBLE);
        this.userId = userId;
        this.msg = messageItem;
        this.isMutilChatting = false;
        this.setUploadServerUrl(BizUrl.chunkUploadUrl);
        this.setUploadExtra(userId);
        this.setFilePath(filePath);
        this.initSigleParams(userId);
        this.initCallback(uploadCallback);
        // Added after initSigleParams because that method installs a new map through
        // setUploadParams; a value put before it would be replaced.
        this.getUploadParams().put("usage", "faceroaming");
        FileUploadPointer.getInstance().pointUploadCount();
        WxLog.d("IMUpload", "IMUploadRequest 单聊 filePath=" + filePath + ",msg=" + this.msg);
    }

    /**
     * Group-chat upload: isMutilChatting must be true before initCallback so the callback reads
     * the group-only reply fields, and biztype becomes "WX_M".
     */
    public IMUploadRequest(final String userId, final long tid, final IMsg msg, final IWxCallback uploadCallback) {
        this.userId = userId;
        this.msg = msg;
        this.isMutilChatting = true;
        this.tid = tid;
        this.setUploadServerUrl(BizUrl.chunkUploadUrl);
        this.setUploadExtra(userId);
        final String content = msg.getContent();
        this.setFilePath(content);
        this.initTribeParams(tid, msg);
        this.initCallback(uploadCallback);
        FileUploadPointer.getInstance().pointUploadCount();
        WxLog.d("IMUpload", "IMUploadRequest 群聊 filePath=" + content + ",msg=" + this.msg);
    }

    /**
     * Single-chat upload to toUserId; "uid" stays the sender's encoded id, and the recipient only
     * appears, encoded, inside "args".
     */
    public IMUploadRequest(final String userId, final String toUserId, final IMsg msg, final IWxCallback uploadCallback) {
        this.userId = userId;
        this.msg = msg;
        this.isMutilChatting = false;
        this.setUploadServerUrl(BizUrl.chunkUploadUrl);
        this.setUploadExtra(userId);
        final String content = msg.getContent();
        this.setFilePath(content);
        this.initSigleParams(toUserId);
        this.initCallback(uploadCallback);
        FileUploadPointer.getInstance().pointUploadCount();
        WxLog.d("IMUpload", "IMUploadRequest 单聊 filePath=" + content + ",msg=" + this.msg);
    }

    public IMsg getMsg() {
        final IpChange ipChange = IMUploadRequest.$ipChange;
        if (ipChange != null) {
            return (IMsg)ipChange.ipc$dispatch("getMsg.()Lcom/alibaba/mobileim/message/base/IMsg;", new Object[] { this });
        }
        return this.msg;
    }

    public long getTid() {
        final IpChange ipChange = IMUploadRequest.$ipChange;
        if (ipChange != null) {
            return ((Number)ipChange.ipc$dispatch("getTid.()J", new Object[] { this })).longValue();
        }
        return this.tid;
    }

    public String getUid() {
        final IpChange ipChange = IMUploadRequest.$ipChange;
        if (ipChange != null) {
            return (String)ipChange.ipc$dispatch("getUid.()Ljava/lang/String;", new Object[] { this });
        }
        return this.uid;
    }

    private void initTribeParams(final long tribeId, final IMsg msg) {
        final IpChange ipChange = IMUploadRequest.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initTribeParams.(JLcom/alibaba/mobileim/message/base/IMsg;)V", new Object[] { this, tribeId, msg });
            return;
        }
        // The MD5 of the file at the message's content path becomes the stem of the uploaded
        // filename.
        final String fileMd5Hash = WXUtil.getFileMd5Hash(msg.getContent());
        final Map<String, String> uploadParams = new HashMap<String, String>();
        this.uid = Base64Util.fetchEcodeLongUserId(this.userId);
        uploadParams.put("uid", this.uid);
        uploadParams.put("biztype", "WX_M");
        final JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("uid", (Object)this.uid);
            // Only image and audio messages get a filename and an "extends" param; any other
            // message type sends args with just uid and tid.
            if (msg instanceof IImageMsg) {
                final IImageMsg imageMsg = (IImageMsg)msg;
                // The filename is the MD5, a dot, then the mime type exactly as the message
                // returns it.
                jsonObject.put("filename", (Object)(fileMd5Hash + "." + imageMsg.getMimeType()));
                uploadParams.put("extends", imageMsg.getMimeType());
            }
            else if (msg instanceof IAudioMsg) {
                final IAudioMsg audioMsg = (IAudioMsg)msg;
                jsonObject.put("filename", (Object)(fileMd5Hash + "." + audioMsg.getMimeType()));
                uploadParams.put("extends", audioMsg.getMimeType());
            }
            // The group id is sent as a decimal string, e.g. 12345 becomes "12345".
            jsonObject.put("tid", (Object)String.valueOf(tribeId));
        }
        catch (JSONException ex) {}
        uploadParams.put("args", jsonObject.toString());
        if (msg instanceof IImageMsg) {
            // Original-image params go into the same map before it is installed, so they travel
            // with the rest.
            OriginalImageRelatedProtocolProcesser.uploadFileAddParamIfIsOriginalImage((IImageMsg) msg,uploadParams);
        }
        this.setUploadParams(uploadParams);
    }

    private void initSigleParams(final String toUserId) {
        final IpChange ipChange = IMUploadRequest.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initSigleParams.(Ljava/lang/String;)V", new Object[] { this, toUserId });
            return;
        }
        final Map<String, String> uploadParams = new HashMap<String, String>();
        this.uid = Base64Util.fetchEcodeLongUserId(this.userId);
        uploadParams.put("uid", this.uid);
        uploadParams.put("biztype", "WX_S");
        // The args JSON comes from a creator chosen by the message subtype; it receives the raw
        // sender id, the encoded recipient, the message and the chat mode.
        uploadParams.put("args", ChunkUploadArgFactory.fetchArgCreator(this.msg.getSubType()).createArgs(this.userId, Base64Util.fetchEcodeLongUserId(toUserId), this.msg, this.isMutilChatting).toString());
        if (this.msg instanceof IImageMsg) {
            uploadParams.put("extends", ((IImageMsg)this.msg).getMimeType());
        }
        else if (this.msg instanceof IAudioMsg) {
            uploadParams.put("extends", ((IAudioMsg)this.msg).getMimeType());
        }

        if (msg instanceof IImageMsg) {
            OriginalImageRelatedProtocolProcesser.uploadFileAddParamIfIsOriginalImage((IImageMsg) msg,uploadParams);
        }
        this.setUploadParams(uploadParams);
    }

    /**
     * One UploadCallback object is registered twice, as the response and the progress listener, so
     * both reach the same IWxCallback.
     */
    private void initCallback(final IWxCallback wxCallback) {
        final IpChange ipChange = IMUploadRequest.$ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initCallback.(Lcom/alibaba/mobileim/wxlib/callback/IWxCallback;)V", new Object[] { this, wxCallback });
            return;
        }
        final UploadCallback uploadCallback = new UploadCallback(wxCallback, this.isMutilChatting, this.msg, this);
        this.setUploadCallback(uploadCallback);
        this.setUploadProgressCallback(uploadCallback);
    }

    @Override
    public FileKey getFileKey() {
        final IpChange ipChange = IMUploadRequest.$ipChange;
        if (ipChange != null) {
            return (FileKey)ipChange.ipc$dispatch("getFileKey.()Ltb/abr;", new Object[] { this });
        }
        // A key already stored under the "filekey" property is returned as is; otherwise one is
        // built and passed to setFileKey so later calls skip the MD5 work.
        FileKey fileKey = (FileKey)this.getProperty("filekey");
        if (fileKey == null) {
            final File returnFile = new File(this.getFilePath());
            final String returnUrl = this.getUploadServerUrl();
            // A missing file or an empty server URL throws the UploadException built for code
            // 65441.
            if (returnFile == null || !returnFile.exists() || TextUtils.isEmpty((CharSequence)returnUrl)) {
                throw UploadException.generateAndHandleExceptionByCode(65441);
            }
            // The MD5 is computed over the whole file, so building the key reads the full file
            // once; an empty digest is treated like a missing file.
            final String fileMd5 = Md5Utils.getMd5(returnFile);
            if (TextUtils.isEmpty((CharSequence)fileMd5)) {
                throw UploadException.generateAndHandleExceptionByCode(65441);
            }
            // biztype mirrors the params ("WX_M" for groups, "WX_S" otherwise), and the sender id
            // is part of the key, so the same file sent by two users or in both chat modes gives
            // different keys.
            fileKey = new IMFileKey(returnUrl, returnFile.getAbsolutePath(), fileMd5, this.isMutilChatting ? "WX_M" : "WX_S", this.userId);
            this.setFileKey(fileKey);
        }
        return fileKey;
    }

    /**
     * Upload key whose identity is content MD5, server URL, biztype and sender; the file path is
     * stored but not compared.
     */
    public static final class IMFileKey extends FileKey {
        public static transient volatile IpChange $ipChange;
        public String biztype;
        public String userId;

        public IMFileKey(final String serverUrl, final String filePath, final String fileMd5, final String biztype, final String userId) {
            super(serverUrl, filePath, fileMd5);
            // These defaults are overwritten two lines later by the constructor arguments.
            this.biztype = "WX_S";
            this.userId = "userid";
            this.biztype = biztype;
            this.userId = userId;
        }

        @Override
        public int hashCode() {
            final IpChange ipChange = IMFileKey.$ipChange;
            if (ipChange != null) {
                return ((Number)ipChange.ipc$dispatch("hashCode.()I", new Object[] { this })).intValue();
            }
            // Hashing is left to FileKey while equals compares fileMD5, serverUrl, biztype and
            // userId.
            return super.hashCode();
        }

        @Override
        public boolean equals(final Object o) {
            final IpChange ipChange = IMFileKey.$ipChange;
            if (ipChange != null) {
                return (boolean)ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[] { this, o });
            }
            boolean isEqual = true;
            // The instanceof test alone would also reject null; either way a non-IMFileKey never
            // matches.
            if (o == null || !(o instanceof IMFileKey)) {
                isEqual = false;
            }
            else if (this != o) {
                final IMFileKey imFileKey = (IMFileKey)o;
                // filePath is not compared, so the same content at two paths, with the same URL,
                // biztype and sender, compares equal.
                if (!TextUtils.equals((CharSequence)this.fileMD5, (CharSequence)imFileKey.fileMD5) || !TextUtils.equals((CharSequence)this.serverUrl, (CharSequence)imFileKey.serverUrl) || !TextUtils.equals((CharSequence)this.biztype, (CharSequence)imFileKey.biztype) || !TextUtils.equals((CharSequence)this.userId, (CharSequence)imFileKey.userId)) {
                    isEqual = false;
                }
            }
            return isEqual;
        }
    }

    /**
     * Adapts network response and progress events to one IWxCallback, using the chat mode and the
     * message subtype to decide which reply fields to copy.
     */
    public static class UploadCallback implements ResponseCallback, ProgressCallback
    {
        public static transient volatile IpChange $ipChange;
        private IWxCallback mCallback;
        private boolean isMutilChatting;
        private IMsg msg;
        private IMUploadRequest uploadReuqest;
        
        public UploadCallback(final IWxCallback mCallback, final boolean isMutilChatting, final IMsg msg, final IMUploadRequest uploadReuqest) {
            this.mCallback = mCallback;
            this.isMutilChatting = isMutilChatting;
            this.msg = msg;
            this.uploadReuqest = uploadReuqest;
        }
        
        @Override
        public void onSuccess(final NetworkResponse response) {
            final IpChange ipChange = IMUploadRequest.UploadCallback.$ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onSuccess.(Lcom/alibaba/anynetwork/b;)V", new Object[] { this, response });
                return;
            }
            // With no callback this goes to onError, which also drops the event, so nothing is
            // reported.
            if (this.mCallback == null) {
                this.onError(0, "Callback is null");
                return;
            }
            if (response == null) {
                this.onError(0, "Response is null");
                return;
            }
            final String body = response.getBody();
            if (TextUtils.isEmpty((CharSequence)body)) {
                this.onError(0, "Response body is null");
                return;
            }
            // Timing and success are recorded once the body has parsed, so a body that fails to
            // parse is reported as an error instead.
            try {
                final JSONObject json = JSON.parseObject(body);
                this.pointUploadTotaltime();
                FileUploadPointer.getInstance().pointUploadSuccess();
                //解析返回的url代码写在这里
                final MessageItem messageItem = new MessageItem();
                // Subtypes 1 and 4 read content and thumbnail URLs, plus file-transfer fields in
                // group mode; subtype 2 reads content only; any other subtype passes an empty
                // MessageItem.
                if (this.msg.getSubType() == 1 || this.msg.getSubType() == 4) {
                    messageItem.setContent(json.getString("content"));
                    messageItem.setPreviewUrl(json.getString("thumbnail"));
                    if (this.isMutilChatting) {
                        messageItem.setFtsip(json.getString("ftsip"));
                        messageItem.setFtsport(json.getIntValue("ftsport"));
                        messageItem.setSsession(json.getString("ssession"));
                        messageItem.setFileHash(json.getString("filehash"));
                        // filelen is read as an int; a missing key gives 0 with getIntValue.
                        messageItem.setFileSize(json.getIntValue("filelen"));
                    }
                }
                else if (this.msg.getSubType() == 2) {
                    messageItem.setContent(json.getString("content"));
                }
                this.mCallback.onSuccess(messageItem);
            }
            catch (JSONException ex) {
                ex.printStackTrace();
                this.onError(0, "Response body is invalid");
            }
        }
        
        /**
         * Reports each segment's cost and size, then the whole file's size and cost, from the
         * upload record stored under this request's file key. Any null along the way ends
         * reporting without an error.
         */
        private void pointUploadTotaltime() {
            final IpChange ipChange = UploadCallback.$ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("pointUploadTotaltime.()V", new Object[] { this });
                return;
            }
            if (this.uploadReuqest == null) {
                return;
            }
            final FileKey fileKey = this.uploadReuqest.getFileKey();
            if (fileKey == null) {
                return;
            }
            final UploadRecord taskInfo = UploadRecordManager.getInstance().getRecord(fileKey);
            if (taskInfo == null) {
                return;
            }
            final List<FileSegment> segments = taskInfo.segments;
            if (segments == null) {
                return;
            }
            for (int i = 0; i < segments.size(); ++i) {
                final FileSegment segmentInfo = segments.get(i);
                if (segmentInfo != null) {
                    // The third argument marks only the final segment: with three segments the
                    // flags are "0", "0", "1".
                    FileUploadPointer.getInstance().pointUploadSegmentTime(segmentInfo.costTime, segmentInfo.size, (i == segments.size() - 1) ? "1" : "0", String.valueOf(taskInfo.fileSize));
                }
            }
            FileUploadPointer.getInstance().pointUploadTotaltime(taskInfo.fileSize, (long) taskInfo.costTime);
        }
        
        @Override
        public void onError(final NetworkResponse cropWindow) {
            final IpChange ipChange = IMUploadRequest.UploadCallback.$ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(Lcom/alibaba/anynetwork/b;)V", new Object[] { this, cropWindow });
                return;
            }
            if (this.mCallback == null) {
                return;
            }
            if (cropWindow == null) {
                this.onError(0, "Response is null");
                return;
            }
            // Code 1003 with a non-empty body shows that body to the user as a long Toast, posted
            // through UIHandler; the error is still reported to the callback below.
            if (cropWindow.getCode() == 1003 && !TextUtils.isEmpty((CharSequence)cropWindow.getBody())) {
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;
                    
                    @Override
                    public void run() {
                        final IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("run.()V", new Object[] { this });
                            return;
                        }
                        try {
                            Toast.makeText(Env.getApplication(), (CharSequence)cropWindow.getBody(), Toast.LENGTH_LONG).show();
                        }
                        catch (Throwable t) {
                            // A failure while showing the Toast is only logged, so it cannot stop
                            // the error report.
                            MessageLog.e("IMUpload", t, new Object[0]);
                        }
                    }
                });
            }
            this.onError(cropWindow.getCode(), cropWindow.getBody());
        }
        
        /**
         * Every failure path ends here; without a callback the event is dropped.
         */
        private void onError(final int code, final String message) {
            final IpChange ipChange = IMUploadRequest.UploadCallback.$ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onError.(ILjava/lang/String;)V", new Object[] { this, code, message });
                return;
            }
            if (this.mCallback == null) {
                return;
            }
            this.mCallback.onError(code, message);
        }
        
        @Override
        public void onProgress(final long current, final long total) {
            final IpChange ipChange = IMUploadRequest.UploadCallback.$ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("onProgress.(JJ)V", new Object[] { this, current, total });
                return;
            }
            if (this.mCallback == null) {
                return;
            }
            // Converts to a whole percentage in float arithmetic, e.g. 512 of 2048 gives 25. With
            // total 0, a positive current gives Integer.MAX_VALUE and a current of 0 gives 0, by
            // Java's float-to-int rules.
            this.mCallback.onProgress((int)(100.0f * current / total));
        }
    }
}
