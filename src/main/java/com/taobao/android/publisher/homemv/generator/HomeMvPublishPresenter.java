/*
 * Drives the publishing of a video in two steps. First, startUpload sends a file through
 * VideoUploadHelper and stores the media cloud file id from the upload result. Then publish sends
 * an add or an update request built from the stored template id, media file id, mode and tags.
 * Which one is sent depends on whether an existing video id is set, and the same test gives the
 * action code reported with every result. Results reach the PublishCallback through notifySuccess
 * and notifyFailure, tagged with the upload or publish step. When the static $ipChange hook is
 * set, each method of the class passes its arguments to it and returns at once instead of running
 * its own body.
 */
package com.taobao.android.publisher.homemv.generator;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.homemv.PublishStep;
import com.taobao.android.publisher.homemv.net.AbsProxyRequest;
import com.taobao.android.publisher.homemv.net.AddBusiness;
import com.taobao.android.publisher.homemv.net.BusinessCallback;
import com.taobao.android.publisher.homemv.net.UpdateBusiness;
import com.taobao.android.publisher.homemv.net.VideoUploadHelper;
import com.taobao.taopai.business.module.upload.UploadRequest;
import com.uploader.export.e;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.List;

import mtopsdk.mtop.domain.MtopResponse;

import app.core.Consumer;
import app.core.HomeMvLog;

public class HomeMvPublishPresenter {
    public static transient volatile IpChange $ipChange;

    /**
     * Receives the result of each step. ACTION_ADD and ACTION_UPDATE are the two values
     * getActionType can produce, and one of them is passed as the action argument on every call.
     */
    public interface PublishCallback {
        int ACTION_ADD = 0;
        int ACTION_UPDATE = 1;

        void onFailure(String reason, int action, PublishStep step);

        void onSuccess(String cdnUrl, int action, PublishStep step);
    }

    /**
     * May be null. The notify methods then drop results silently, and release sets it back to
     * null.
     */
    private PublishCallback callback;
    private String templateId;
    private List<String> tags;
    /**
     * Selects the publish path: null or empty means add, anything else means update. For example,
     * null gives ACTION_ADD and "123" gives ACTION_UPDATE.
     */
    private String existingVideoId;
    /**
     * Passed unchanged into both the add and the update request. It stays 0 unless setMode is
     * called.
     */
    private int mode = 0;

    /**
     * Set either by setMediaFileId or by a successful upload. Both request builders read it when
     * publish runs, so publish should follow the upload success callback when a fresh upload is
     * used.
     */
    private String mediaFileId;

    /**
     * Set to true by a successful cancelUpload and reset by startUpload and publish. The upload
     * result handler checks it so that a result arriving after a cancel is dropped instead of
     * reported.
     */
    private boolean canceled;

    /**
     * Null until the first startUpload; cancelUpload treats null as nothing to cancel.
     */
    private UploadRequest uploadTask;
    /**
     * Holds the subscription returned for the current upload, so cancelUpload can stop delivery of
     * its result and error.
     */
    private Disposable uploadDisposable;

    /**
     * Kept so that starting a new request, cancelRequests or release can cancel the one still in
     * flight.
     */
    private AddBusiness addBusiness;
    private UpdateBusiness updateBusiness;

    public void setCallback(PublishCallback callback) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/generator/b$a;)V", new Object[]{this, callback});
            return;
        }
        this.callback = callback;
    }

    public void setTemplateId(String templateId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;)V", new Object[]{this, templateId});
            return;
        }
        this.templateId = templateId;
    }

    public void setTags(List<String> tags) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, tags});
            return;
        }
        this.tags = tags;
    }

    public void setExistingVideoId(String videoId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;)V", new Object[]{this, videoId});
            return;
        }
        this.existingVideoId = videoId;
    }

    public void setMode(int mode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(mode)});
            return;
        }
        this.mode = mode;
    }

    public void setMediaFileId(String mediaFileId) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.(Ljava/lang/String;)V", new Object[]{this, mediaFileId});
            return;
        }
        this.mediaFileId = mediaFileId;
    }

    /**
     * 取消视频上传
     */
    public boolean cancelUpload() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("a.()Z", new Object[]{this});
        }
        // Returns false without touching pending requests when no upload has ever been started.
        if (uploadTask != null) {
            // Pending add or update requests are cancelled first, whether or not the upload cancel
            // below succeeds.
            cancelRequests();

            boolean success = VideoUploadHelper.cancelUpload(uploadTask);
            // The subscription is disposed and canceled is set only when the helper reports
            // success. On false, the upload keeps running and its result can still reach the
            // callback.
            if (success) {
                if (uploadDisposable != null) {
                    uploadDisposable.dispose();
                }
                this.canceled = true;
            }

            return success;
        }

        return false;
    }

    /**
     * 开启视频上传
     */
    public void startUpload(final String url){
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("d.(Ljava/lang/String;)V", new Object[]{this, url});
            return;
        }
        // Cleared first so that a cancel from an earlier upload does not make this upload's result
        // be ignored.
        canceled = false;
        uploadTask = VideoUploadHelper.buildParams(url);
        // The Observer passed in receives progress values, while the two consumers given to
        // subscribe receive the final result and any error. The Disposable that subscribe returns
        // is kept for cancelUpload.
        uploadDisposable = VideoUploadHelper.upload(uploadTask, new Observer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSubscribe(Disposable d) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onSubscribe.(Lio/reactivex/disposables/Disposable;)V", new Object[]{this, d});
                }
            }

            @Override
            public void onNext(Object value) {
                // Progress values are cast to Integer, so any other value type would throw
                // ClassCastException here.
                onProgress((Integer) value);
            }

            /**
             * 视频上传进度变换回调
             *
             * @param percent 进度
             */
            public void onProgress(Integer percent) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Ljava/lang/Integer;)V", new Object[]{this, percent});
                    return;
                }
                percent.intValue();
                PublishStep uploadStep = PublishStep.STEP_UPLOAD;
                // Progress is only logged; the PublishCallback is not told about it.
                HomeMvLog.logInfo("HomeMVPublishPresenter", "upload progress changed: " + percent);
            }

            @Override
            public void onError(Throwable e) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onError.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                }
            }

            @Override
            public void onComplete() {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onComplete.()V", new Object[]{this});
                }
            }

        }).subscribe(new Consumer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Object obj) throws Exception {
                handleUploadResult((e) obj);
            }

            /**
             * 视频上传返回回来的摘要信息
             */
            public void handleUploadResult(e result) throws Exception {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcom/uploader/export/c;)V", new Object[]{this, result});
                    return;
                }
                // A result that arrives after a successful cancel is logged and dropped, and no
                // callback runs.
                if (canceled) {
                    HomeMvLog.logInfo("HomeMVPublishPresenter", "upload canceled");
                    return;
                }
                try {
                    // Malformed JSON throws and is caught below, where the exception message
                    // becomes the failure reason.
                    JSONObject json = JSON.parseObject(result.a());
                    // For {"mediaCloudFileId":"f1"}, mediaFileId becomes "f1" and onSuccess gets
                    // "f1" in its cdnUrl argument with STEP_UPLOAD. A missing or empty key reports
                    // the fixed parse-error reason instead.
                    if (json != null && !TextUtils.isEmpty(json.getString("mediaCloudFileId"))) {
                        mediaFileId = json.getString("mediaCloudFileId");
                        // getActionType is evaluated when the result arrives, so it reflects
                        // existingVideoId at that moment, not when the upload started.
                        notifySuccess(mediaFileId, getActionType(), PublishStep.STEP_UPLOAD);
                        HomeMvLog.logInfo("HomeMVPublishPresenter", "upload success: " + mediaFileId);
                    } else {
                        notifyFailure("AUS数据解析异常", getActionType(), PublishStep.STEP_UPLOAD);
                        HomeMvLog.logWarning("HomeMVPublishPresenter", "upload failed: AUS数据解析异常");
                    }
                } catch (Throwable t) {
                    notifyFailure(t.getMessage(), getActionType(), PublishStep.STEP_UPLOAD);
                    HomeMvLog.logWarning("HomeMVPublishPresenter", "upload failed: " + t.getMessage());
                }
            }
        }, new Consumer() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void accept(Object obj) throws Exception {
                handleUploadError((Throwable) obj);
            }

            public void handleUploadError(Throwable e) throws Exception {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Ljava/lang/Throwable;)V", new Object[]{this, e});
                    return;
                }
                // The failure reason is the throwable's message, which can be null.
                notifyFailure(e.getMessage(), getActionType(), PublishStep.STEP_UPLOAD);
                HomeMvLog.logWarning("HomeMVPublishPresenter", "upload failed: " + e.getMessage());
            }
        });
    }


    /**
     * 发布视频
     */
    public void publish() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        // Reset so that an earlier cancel does not carry over into this publish.
        canceled = false;

        // Uses the same empty test as getActionType, so the action reported with the result
        // matches the request that was sent.
        if (TextUtils.isEmpty(existingVideoId)) {
            addVideo();
        } else {
            updateVideo();
        }
    }

    private int getActionType() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("d.()I", new Object[]{this})).intValue();
        }
        // Both null and "" count as empty and give ACTION_ADD.
        return (TextUtils.isEmpty(existingVideoId)) ? PublishCallback.ACTION_ADD : PublishCallback.ACTION_UPDATE;
    }


    /**
     * 新增视频
     */
    private void addVideo() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }

        // The previous add request is cancelled so that two add calls cannot both deliver results
        // to the callback.
        if (addBusiness != null) {
            addBusiness.cancel();
        }
        // Fields are read at this moment; later setter calls do not change a request that has
        // already been built.
        AddBusiness.AddRequest request = new AddBusiness.AddRequest(templateId, mediaFileId, mode, tags);
        HomeMvLog.logInfo("HomeMVPublishPresenter", "add video templateID:" + request.getTemplateId());

        addBusiness = new AddBusiness(new BusinessCallback(){
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccessData(AbsProxyRequest request, MtopResponse response, org.json.JSONObject data, boolean cache) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Lorg/json/JSONObject;Z)V",
                            new Object[]{this, request, response, data, new Boolean(cache)});
                    return;
                }
                // The URL is read from data.data.cdnUrl. {"data":{"cdnUrl":"u"}} gives "u", while
                // a missing data object or key gives "".
                String cdnUrl = "";
                if (data != null) {
                    org.json.JSONObject obj = data.optJSONObject("data");
                    cdnUrl = obj != null ? obj.optString("cdnUrl", "") : "";
                }
                HomeMvLog.logInfo("HomeMVPublishPresenter", "add success: " + cdnUrl);
                // The action is recomputed here rather than fixed as ACTION_ADD, so it follows
                // existingVideoId if that changes before the response arrives.
                notifySuccess(cdnUrl, getActionType(), PublishStep.STEP_PUBLISH);
            }

            @Override
            public void onFailure(AbsProxyRequest request, MtopResponse response, boolean cache) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Z)V",
                            new Object[]{this, request, response, new Boolean(cache)});
                    return;
                }
                // The server message is only logged; the callback receives the ret code as its
                // reason.
                HomeMvLog.logWarning("HomeMVPublishPresenter", "add failed: " + response.getRetMsg());
                notifyFailure(response.getRetCode(), getActionType(), PublishStep.STEP_PUBLISH);
            }
        }, request);

        addBusiness.execute();
    }


    /**
     * 更新视频
     */
    private void updateVideo() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }

        // The previous update request is cancelled for the same reason as in addVideo.
        if (updateBusiness != null) {
            updateBusiness.cancel();
        }
        // This differs from the add request in that it also carries existingVideoId, which
        // identifies the video being updated.
        UpdateBusiness.UpdateRequest request = new UpdateBusiness.UpdateRequest(templateId, existingVideoId, mediaFileId, mode, tags);
        HomeMvLog.logInfo("HomeMVPublishPresenter", "update video templateID:" + request.getTemplateId());
        updateBusiness = new UpdateBusiness(new BusinessCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onSuccessData(AbsProxyRequest request, MtopResponse response, org.json.JSONObject data, boolean cache) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Lorg/json/JSONObject;Z)V",
                            new Object[]{this, request, response, data, new Boolean(cache)});
                    return;
                }
                String cdnUrl = "";
                if (data != null) {
                    org.json.JSONObject obj = data.optJSONObject("data");
                    // Parsed the same way as the add response, with "" when data or cdnUrl is
                    // absent.
                    cdnUrl = obj != null ? obj.optString("cdnUrl", "") : "";
                }
                HomeMvLog.logInfo("HomeMVPublishPresenter", "update success: " + cdnUrl);
                notifySuccess(cdnUrl, getActionType(), PublishStep.STEP_PUBLISH);
            }

            @Override
            public void onFailure(AbsProxyRequest request, MtopResponse response, boolean cache) {

                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("a.(Lcom/taobao/android/publisher/homemv/net/AbsProxyRequest;Lmtopsdk/mtop/domain/MtopResponse;Z)V",
                            new Object[]{this, request, response, new Boolean(cache)});
                    return;
                }
                HomeMvLog.logWarning("HomeMVPublishPresenter", "update failed: " + response.getRetMsg());
                // As with add, the ret code is passed as the reason and the message goes only to
                // the log.
                notifyFailure(response.getRetCode(), getActionType(), PublishStep.STEP_PUBLISH);
            }
        }, request);
        updateBusiness.execute();
    }

    private void notifyFailure(String reason, int action, PublishStep step) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Ljava/lang/String;ILcom/taobao/android/publisher/homemv/PublishStep;)V",
                    new Object[]{this, reason, new Integer(action), step});
            return;
        }
        // When no callback is set or release has cleared it, the result is dropped.
        if (callback != null) {
            callback.onFailure(reason, action, step);
        }
    }

    private void notifySuccess(String cdnUrl, int action, PublishStep step) {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.(Ljava/lang/String;ILcom/taobao/android/publisher/homemv/PublishStep;)V",
                    new Object[]{this, cdnUrl, new Integer(action), step});
            return;
        }
        // When no callback is set, the result is dropped, just as in notifyFailure.
        if (callback != null) {
            callback.onSuccess(cdnUrl, action, step);
        }
    }

    /**
     * 释放所有资源
     * 取消上传和接口请求
     * 清除所有回调
     */
    public void release() {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        // cancelUpload already cancels requests when an upload task exists. The call to
        // cancelRequests after it covers the case where publish ran without any upload.
        cancelUpload();
        cancelRequests();
        // Cleared last, so any result delivered after this point reaches no one.
        callback = null;
    }


    /**
     * 取消接口请求
     */
    private void cancelRequests() {

        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Both kinds of request are cancelled, whichever one publish last started.
        if (addBusiness != null) {
            addBusiness.cancel();
        }
        if (updateBusiness != null) {
            updateBusiness.cancel();
        }
    }
}
