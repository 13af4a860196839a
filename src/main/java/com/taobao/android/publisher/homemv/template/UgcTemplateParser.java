/*
 * Finds and parses a local template.json into a HomeMVScriptModel, and fetches a background music
 * file through a remote request followed by a cached download. loadTemplate wraps findTemplateDir
 * and parseTemplate in a Single and passes either the model or an error message to a
 * TemplateManager2.ResultCallback on the main thread. getResourceById builds a Single that, once
 * subscribed, sends the remote request with an AudioDownloadTask as listener. That task downloads
 * the returned URL, and its DownloadListener completes the same emitter with the local file path.
 * Failures are reported as UgcTemplateException, and the network steps also record them through
 * UgcTemplateMonitor.
 */
package com.taobao.android.publisher.homemv.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.taobao.android.publisher.homemv.template.model.HomeMVScriptModel;
import com.taobao.android.publisher.homemv.template.request.GetResourceByIdRequest;
import com.taobao.android.publisher.homemv.template.request.GetResourceByIdResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.util.FileIoUtils;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.FileCacheManager;
import app.core.MainThreadScheduler2;
import app.media.ResultConsumer;

/**
 * ugc模板解析
 */

public class UgcTemplateParser {

    /**
     * The Disposable returned by subscribe is discarded, so the load cannot be cancelled from
     * here. No subscribeOn is applied, so the directory search and parsing run on the thread that
     * calls loadTemplate, and only delivery of the result moves to the main thread.
     */
    @SuppressLint("CheckResult")
    public void loadTemplate(Context context, final String templateId, final File templateDir, final TemplateManager2.ResultCallback<HomeMVScriptModel> callback) {

        Single<HomeMVScriptModel> observable = Single.create(new SingleOnSubscribe<HomeMVScriptModel>() {
            @Override
            public void subscribe(SingleEmitter<HomeMVScriptModel> emitter) throws Exception {
                //根据本地目录获取模板目录
                File templateRealDir = findTemplateDir(templateDir);
                // 解析模板
                parseTemplate(emitter, templateRealDir);
            }
        });

        //异步执行，最后回调执行（Android主线程）
        observable.observeOn(MainThreadScheduler2.mainThread())
                .subscribe(new ResultConsumer<HomeMVScriptModel>() {
                               @Override
                               public void accept(HomeMVScriptModel model) throws Exception {
                                   callback.onSuccess(model);
                               }
                           },
                        new ResultConsumer<Throwable>() {
                            @Override
                            public void accept(Throwable throwable) throws Exception {
                                // Only the message reaches the callback, for example "template
                                // file not exist" from parseTemplate.
                                callback.onFailure(throwable.getMessage());
                            }
                        });
    }

    /**
     * Returns videoDir when template.json is readable directly inside it. Otherwise it searches
     * exactly one level of subdirectories and returns the first one holding a readable
     * template.json, or null.
     */
    private File findTemplateDir(File videoDir) {

        File templateFile = new File(videoDir, TEMPLATE_JSON);
        if (templateFile.exists() && templateFile.canRead()) {
            return videoDir;
        } else {
            //某些模板看会有多层目录
            File[] subFiles = videoDir.listFiles();
            // Subdirectories are searched only when the first entry returned by listFiles is a
            // directory. Because that order is not guaranteed, a folder whose first listed entry
            // is a file is never searched.
            if (subFiles != null && subFiles.length > 0 && subFiles[0].isDirectory()) {
                for (File subFile : subFiles) {
                    if (subFile.isDirectory()) {
                        templateFile = new File(subFile, TEMPLATE_JSON);
                        if (templateFile.exists() && templateFile.canRead()) {

                            //重新指向子目录
                            return subFile;
                        }
                    }
                }
            }
        }
        //无法找到模板文件
        return null;
    }

    /**
     * Settles the emitter exactly once: with an error for a missing, unreadable or unparsable
     * file, or with the parsed model.
     */
    private void parseTemplate(SingleEmitter<HomeMVScriptModel> emitter, File templateRealDir) {
        File templateFile = new File(templateRealDir, TEMPLATE_JSON);
        if (!templateFile.exists()) {
            emitter.onError(new UgcTemplateException("template file not exist"));
            return;
        }

        // A null result from the read is treated as an empty template.
        byte[] saveContent = FileIoUtils.readBytesSafely(templateFile);
        if (saveContent == null) {
            emitter.onError(new UgcTemplateException("template is empty"));
            return;
        }

        try {
            // The bytes are decoded with the platform default charset before fastjson maps them
            // onto HomeMVScriptModel.
            HomeMVScriptModel model = JSON.parseObject(new String(saveContent), HomeMVScriptModel.class);
            if (model == null) {
                emitter.onError(new UgcTemplateException("template is empty"));
                return;
            }
            // Records the directory where template.json was actually found, which may be a
            // subdirectory of the templateDir passed to loadTemplate.
            model.parentDir = templateRealDir;
            emitter.onSuccess(model);
        } catch (Exception e) {
            // Any parse or mapping exception is reduced to the fixed message "template parse
            // error", and the cause is only printed.
            e.printStackTrace();
            emitter.onError(new UgcTemplateException("template parse error"));
        }
    }

    //获取背景音乐地址
    public Single<String> getResourceById(Context context, String namespace, String mid) {
        // Stays null when mid is empty, so callers must check for null before subscribing.
        Single<String> ret = null;

        if (!TextUtils.isEmpty(mid)) {
            GetResourceByIdRequest request = new GetResourceByIdRequest();
            request.setNamespace(namespace);
            request.setMid(mid);
            request.setType("10"); // 拉取音乐
            ret = requestResource(context, request, GET_AUDIO_REQUEST);
        }

        return ret;
    }

    /**
     * Nothing is sent until the Single is subscribed, and each subscription sends its own request
     * with a fresh listener bound to that subscription's emitter.
     */
    private Single<String> requestResource(final Context context, final IMTOPDataObject request, final int type) {
        return Single.create(new SingleOnSubscribe<String>() {
            @Override
            public void subscribe(SingleEmitter<String> emitter) throws Exception {
                RemoteBusiness.build(request)
                        .registerListener(createDownloadTask(context, type, emitter))
                        .startRequest(GetResourceByIdResponse.class);
            }
        });
    }

    /**
     * Only GET_AUDIO_REQUEST is mapped to a task; any other type yields null.
     */
    private BaseDownloadTask createDownloadTask(Context context, int type, SingleEmitter<String> emitter) {
        BaseDownloadTask downloadTask = null;

        if (type == GET_AUDIO_REQUEST) {
            downloadTask = new AudioDownloadTask(context, emitter);
        }

        return downloadTask;
    }

    //基类，处理错误
    public abstract static class BaseDownloadTask implements IRemoteBaseListener {

        /**
         * Used by subclasses to reach the music file cache.
         */
        public Context mContext;
        /**
         * Each task settles this emitter once, through one of the error callbacks or through the
         * download started in onSuccess.
         */
        public SingleEmitter<String> mEmitter;

        public BaseDownloadTask(Context context, SingleEmitter<String> emitter) {
            mContext = context;
            mEmitter = emitter;
        }

        @Override
        public void onError(int i, MtopResponse mtopResponse, Object o) {
            // Skips both the error and the monitor record when the subscriber has already
            // disposed, because emitting then would have no receiver.
            if (!mEmitter.isDisposed()) {
                mEmitter.onError(new UgcTemplateException(mtopResponse.getRetMsg()));
                UgcTemplateMonitor.commitFailure("getResourceById", "1000", mtopResponse.getRetMsg());
            }
        }

        @Override
        public void onSystemError(int i, MtopResponse mtopResponse, Object o) {
            if (!mEmitter.isDisposed()) {
                mEmitter.onError(new UgcTemplateException(mtopResponse.getRetMsg()));
                UgcTemplateMonitor.commitFailure("getResourceById", "1000", mtopResponse.getRetMsg());
            }
        }

        /**
         * Strips a trailing ".zip" or appends "_unzip", for example "a.zip" becomes "a" and
         * "a.mp3" becomes "a.mp3_unzip".
         */
        public String getUnzipDirName(String zipName) {
            if (zipName.endsWith(".zip")) {
                zipName = zipName.substring(0, zipName.length() - 4);
            } else {
                zipName = zipName + "_unzip";
            }

            return zipName;
        }
    }

    //下载音乐
    public static class AudioDownloadTask extends BaseDownloadTask {

        public AudioDownloadTask(Context context, SingleEmitter<String> emitter) {
            super(context, emitter);
        }

        @Override
        public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {

            // Relies on startRequest having been given GetResourceByIdResponse.class, so the
            // output object has that type.
            GetResourceByIdResponse response = (GetResourceByIdResponse) baseOutDo;

            if (response != null && response.getData() != null && !response.getData().isEmpty()) {
                // The URL in the response data is fetched through the music cache with the ".mp3"
                // suffix. The Single is completed later by this listener, not by this method.
                FileCacheManager.getMusicCache(mContext).fetchFileByUrl(response.getData().url, new DownloadListener(mEmitter, "downloadAudio") {
                    @Override
                    public void onSuccess(FileCacheManager.CacheResult result) {
                        // Emits the absolute path of the cached file, which becomes the value of
                        // the Single returned by getResourceById.
                        mEmitter.onSuccess(result.file.getAbsolutePath());
                        UgcTemplateMonitor.commitSuccess("downloadAudio");
                    }
                }, true, ".mp3");

                // Recorded as soon as the download is started, before its outcome is known;
                // download failures are recorded separately under the "downloadAudio" tag.
                UgcTemplateMonitor.commitSuccess("getResourceById");
            } else {
                if (!mEmitter.isDisposed()) {
                    mEmitter.onError(new UgcTemplateException("response is empty"));
                    UgcTemplateMonitor.commitFailure("getResourceById", "1004", "response is empty");
                }
            }
        }
    }

    //下载监听
    public static abstract class DownloadListener implements FileCacheManager.FetchCallback {

        private SingleEmitter<String> emitter;
        public String tag;

        public DownloadListener(SingleEmitter<String> emitter, String tag) {
            this.emitter = emitter;
            this.tag = tag;
        }

        @Override
        public void onFailure(FileCacheManager.CacheResult result) {
            if (!emitter.isDisposed()) {
                emitter.onError(new UgcTemplateException("network error"));
                // The tag serves as both the operation name and the failure code, so the
                // "downloadAudio" failures are recorded under that string for both.
                UgcTemplateMonitor.commitFailure(tag, tag, result.reason);
            }
        }

        /**
         * Ignored; only onSuccess and onFailure settle the emitter.
         */
        @Override
        public void onEmpty() {

        }

        /**
         * Progress is not forwarded, because the Single emits only the final path.
         */
        @Override
        public void onProgress(int p) {

        }
    }

    /**
     * Request type passed from getResourceById to createDownloadTask to select AudioDownloadTask.
     */
    private static final int GET_AUDIO_REQUEST = 1;
    //固定化json文件名字
    private static final String TEMPLATE_JSON = "template.json";

}
