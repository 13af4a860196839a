/*
 * Fetches template lists and template packages over MTOP, caches them, and delivers results
 * through ResultCallback. fetchTemplateList checks an in-memory map first. Otherwise it requests
 * the network and, on failure, falls back to the response text that sendMtopRequest saved under
 * the same key. Every delivered list first passes through checkDownloadedAndDeliver, which marks
 * templates whose zip is on disk. downloadTemplate sends the stored signature, lets the server's
 * action decide whether the old zip is deleted and a new one fetched, then unzips and parses it
 * through unzipTemplate. Most outcomes are also reported to UgcTemplateMonitor with a step name
 * and an error code.
 */
package com.taobao.android.publisher.homemv.template;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.taobao.android.publisher.homemv.template.model.HomeMVScriptModel;
import com.taobao.android.publisher.homemv.template.model.UgcTemplateDescModel;
import com.taobao.android.publisher.homemv.template.request.GetTemplateByCategoryRequest;
import com.taobao.android.publisher.homemv.template.request.GetTemplateByIdRequest;
import com.taobao.android.publisher.homemv.template.request.GetTemplateByIdResponse;
import com.taobao.android.publisher.homemv.template.request.GetTemplateListByCategoryResponse;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;

import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopResponse;

import app.core.CacheUtils;
import app.core.Consumer;
import app.core.DeviceUiUtils;
import app.core.FileCacheManager;
import app.core.FileCacheManager.CacheResult;
import app.core.FileCacheManager.FetchCallback;
import app.core.HomeMvConfig;
import app.core.PasterResourceManager;

/**
 * 模板管理单例
 */
public class TemplateManager2 {

    /**
     * 网络获取数据回调
     *
     * @param <T> data result
     */
    public interface ResultCallback<T> {

        void onSuccess(T data);

        void onFailure(String errorMsg);
    }

    /**
     * 列表数据回调
     *
     * @param <T> data list result
     */
    interface ListCallback<T> {

        /**
         * Called once, on the main thread, with the list after its download flags have been set.
         */
        void onResult(T data);
    }

    /**
     * 文件下载回调
     */
    public abstract static class DownloadListener<T> implements FetchCallback {

        /**
         * The private constructor lets only classes nested in TemplateManager2 extend this. The
         * defaults for onProgress and onEmpty do nothing, so a subclass that does not override them
         * never reports those outcomes.
         */
        private DownloadListener() {
        }

        @Override
        public void onProgress(int progress) {

        }

        @Override
        public void onEmpty() {

        }
    }

    /**
     * Holder-class idiom: the JVM initialises instance when SingletonHolder is first used, which
     * getInstance triggers, so creation is lazy and happens once.
     */
    public static class SingletonHolder {

        public static final TemplateManager2 instance = new TemplateManager2();
    }

    public static TemplateManager2 getInstance() {

        return SingletonHolder.instance;
    }

    /**
     * Shared parser: unzipTemplate uses it to load extracted templates and loadCachedValue uses it
     * to look up resources.
     */
    private UgcTemplateParser templateParser = new UgcTemplateParser();

    /**
     * In-memory template lists, keyed the same way as the saved responses. Values are stored as
     * Object and cast back to ArrayList in fetchTemplateList. They live as long as the singleton
     * unless clearCache empties the map.
     */
    private Map<String, Object> templateCache = new HashMap<>();

    /**
     * 请求用户自制模板列表数据
     *
     * @param namespace 模板ID的namespace
     * @param scene     模板场景
     * @param orderby   模板分类ID
     * @param callback  回调方法
     */
    public void fetchTemplateList(final String namespace, final String scene,
                                  final String orderby,
                                  final ResultCallback<ArrayList<UgcTemplateDescModel>> callback) {

        GetTemplateByCategoryRequest request = new GetTemplateByCategoryRequest();
        request.setCategoryId(orderby);
        // Integer.MAX_VALUE asks for every template of the category in one page; this method does
        // no paging.
        request.setPageSize(Integer.MAX_VALUE);
        request.setNamespace(namespace);
        request.setScene(scene);
        // For example, namespace "ns", scene "home" and orderby "3" give "template_listnshome3".
        // The same key is used for the memory map and for the response text that sendMtopRequest
        // saves.
        final String cacheKey = "template_list" + namespace + scene + orderby;
        Object list = templateCache.get(cacheKey);
        // The network is used when memory has nothing or when config disables the template cache.
        // In the disabled case the map is still written on success but never read.
        if (list == null || HomeMvConfig.isTemplateCacheDisabled()) {
            sendMtopRequest(request, cacheKey, new ResultCallback<GetTemplateListByCategoryResponse>() {

                @Override
                public void onSuccess(GetTemplateListByCategoryResponse data) {

                    // An empty payload is routed into this callback's own onFailure, so it gets
                    // the same disk fallback as a network error.
                    if (!data.getData().isEmpty()) {
                        checkDownloadedAndDeliver(data.getData().getTemplates(), new ListCallback<ArrayList<UgcTemplateDescModel>>() {

                            @Override
                            public void onResult(ArrayList<UgcTemplateDescModel> data) {

                                // The list is stored only after its flags are set and the caller
                                // has been served; a later memory hit recomputes the flags anyway.
                                callback.onSuccess(data);
                                templateCache.put(cacheKey, data);
                                UgcTemplateMonitor.commitSuccess("getTemplateByCategory");
                            }
                        });
                    } else {
                        onFailure("content is empty");
                    }
                }

                @Override
                public void onFailure(final String errorMsg) {

                    // With the cache disabled, failures go straight to the caller with code 1002
                    // and no disk lookup.
                    if (HomeMvConfig.isTemplateCacheDisabled()) {
                        callback.onFailure(errorMsg);
                        UgcTemplateMonitor.commitFailure("getTemplateByCategory",
                                "1002", errorMsg);
                    } else {
                        // 网络失败时回退到本地缓存的列表数据
                        CacheUtils.loadCache("HomeMV", cacheKey, new ResultCallback<GetTemplateListByCategoryResponse>() {

                            @Override
                            public void onSuccess(GetTemplateListByCategoryResponse data) {

                                if (!data.getData().isEmpty()) {
                                    checkDownloadedAndDeliver(data.getData().getTemplates(), new ListCallback<ArrayList<UgcTemplateDescModel>>() {

                                        @Override
                                        public void onResult(ArrayList<UgcTemplateDescModel> data) {

                                            callback.onSuccess(data);
                                            // Cached data did reach the caller, but the network
                                            // fetch still counts as failed, and code 1001
                                            // separates this fallback from a total failure (1002).
                                            // The fallback list is not put into templateCache, so
                                            // the next call tries the network again.
                                            UgcTemplateMonitor.commitFailure("getTemplateByCategory",
                                                    "1001", errorMsg);
                                        }
                                    });
                                } else {
                                    callback.onFailure(errorMsg);
                                    UgcTemplateMonitor.commitFailure("getTemplateByCategory",
                                            "1002", errorMsg);
                                }
                            }

                            @Override
                            public void onFailure(String errorMsg) {

                                callback.onFailure(errorMsg);
                                UgcTemplateMonitor.commitFailure("getTemplateByCategory",
                                        "1002", errorMsg);
                            }
                        }, GetTemplateListByCategoryResponse.class);
                    }
                }
            }, GetTemplateListByCategoryResponse.class);
        } else {
            // Memory hit: no request and no monitor event. The flags are still recomputed, since
            // zips may have been stored or deleted since the list was cached.
            checkDownloadedAndDeliver((ArrayList<UgcTemplateDescModel>) list,
                    new ListCallback<ArrayList<UgcTemplateDescModel>>() {

                        @Override
                        public void onResult(ArrayList<UgcTemplateDescModel> data) {

                            callback.onSuccess(data);
                        }
                    });
        }
    }

    /**
     * Sets each template's isDownloaded in place on an AsyncTask background thread, then hands the
     * same list to the callback in onPostExecute on the main thread. Because items are changed
     * rather than copied, a list held in templateCache sees the new flags too. Delivery is never
     * synchronous, even for a memory hit.
     */
    private void checkDownloadedAndDeliver(ArrayList<UgcTemplateDescModel> templates,
                                           final ListCallback<ArrayList<UgcTemplateDescModel>> callback) {

        new AsyncTask<ArrayList<UgcTemplateDescModel>, Void, ArrayList<UgcTemplateDescModel>>() {

            @Override
            protected ArrayList<UgcTemplateDescModel> doInBackground(
                    ArrayList<UgcTemplateDescModel>... params) {

                ArrayList<UgcTemplateDescModel> list = params[0];
                for (UgcTemplateDescModel item : list) {
                    item.isDownloaded = isZipCached(item.templateId);
                }
                return list;
            }

            @Override
            protected void onPostExecute(final ArrayList<UgcTemplateDescModel> data) {

                callback.onResult(data);
            }
        }.execute(templates);
    }

    /**
     * A template counts as downloaded only if a zip path is stored under "template_zip_path" + id
     * and that file exists and is readable; an empty or missing path gives false. For id 42 the
     * key is "template_zip_path42".
     */
    private boolean isZipCached(long templateId) {

        String zipPath = CacheUtils.getCache("HomeMV", "template_zip_path" + templateId);
        if (!TextUtils.isEmpty(zipPath)) {
            File zipFile = new File(zipPath);
            return zipFile.exists() && zipFile.canRead();
        }
        return false;
    }

    /**
     * Asks the server about one template and sends the signature saved from the last download, so
     * the server's action can say whether the local copy is current. "update" and "useCache" both
     * lead to fetching zipUrl through FileCacheManager. For any other action, getTemplateById is
     * reported as a success but callback is not called.
     */
    public void downloadTemplate(final Context context, final String namespace, final long templateId,
                                 final ResultCallback<HomeMVScriptModel> callback) {

        final String zipPathKey = "template_zip_path" + templateId;
        String cacheSignature = CacheUtils.getCache("HomeMV", "template_signature" + templateId);
        final String cacheZipPath = CacheUtils.getCache("HomeMV", zipPathKey);

        GetTemplateByIdRequest request = new GetTemplateByIdRequest();
        request.setNamespace(namespace);
        request.setSignature(cacheSignature);
        request.setTemplateId(templateId);
        // A null cache key keeps sendMtopRequest from saving this response.
        sendMtopRequest(request, null, new ResultCallback<GetTemplateByIdResponse>() {

            @Override
            public void onSuccess(final GetTemplateByIdResponse data) {

                UgcTemplateMonitor.commitSuccess("getTemplateById");
                // The stored zip is deleted only when a path was saved and caching is disabled or
                // the action is "disable" or "update"; "useCache" keeps it. The path and signature
                // keys are not cleared here; they are overwritten after the next successful
                // download.
                if ((HomeMvConfig.isTemplateCacheDisabled() || TextUtils.equals("disable",
                        data.getData().getAction()) || TextUtils.equals("update",
                        data.getData().getAction())) && !TextUtils.isEmpty(cacheZipPath)) {
                    File cacheFile = new File(cacheZipPath);
                    if (cacheFile.exists()) {
                        cacheFile.delete();
                    }
                }

                if (TextUtils.equals("update", data.getData().getAction()) || TextUtils.equals(
                        "useCache", data.getData().getAction())) {
                    // Without a zipUrl the download step fails with code 1003.
                    if (!TextUtils.isEmpty(data.getData().getTemplate().zipUrl)) {
                        FileCacheManager.getTemplateCache(context)
                                .fetchFileByUrl(data.getData().getTemplate().zipUrl, new DownloadListener() {

                                    @Override
                                    public void onSuccess(CacheResult result) {

                                        // Unzip and parse start first. The new signature and the
                                        // absolute zip path are then saved asynchronously, so the
                                        // next request sends this signature and isZipCached can
                                        // find the file.
                                        unzipTemplate(context, namespace, result,
                                                callback);
                                        CacheUtils.saveCacheAsync("HomeMV",
                                                "template_signature" + templateId,
                                                data.getData().getTemplate().signature);
                                        CacheUtils.saveCacheAsync("HomeMV", zipPathKey,
                                                result.file.getAbsolutePath());
                                        UgcTemplateMonitor.commitSuccess("downloadTemplate");

                                    }

                                    @Override
                                    public void onFailure(CacheResult result) {

                                        // The reason text comes from FileCacheManager's
                                        // CacheResult.
                                        callback.onFailure(result.reason);
                                        UgcTemplateMonitor.commitFailure("downloadTemplate", "1003", result.reason);
                                    }
                                }, true, ".zip");
                    } else {
                        callback.onFailure("download error");
                        UgcTemplateMonitor.commitFailure("downloadTemplate", "1003", "download error");
                    }
                }
            }

            @Override
            public void onFailure(String errorMsg) {

                callback.onFailure(errorMsg);
                UgcTemplateMonitor.commitFailure("getTemplateById", "1000", errorMsg);
            }
        }, GetTemplateByIdResponse.class);
    }


    /**
     * Empties only the in-memory list map. Saved responses, signatures and zip paths stay, so the
     * next fetch goes to the network but can still fall back to disk.
     */
    public void clearCache() {

        templateCache.clear();
    }

    /**
     * Extracts the downloaded zip into an "ugc_template_unzip" directory next to it: for a zip in
     * directory d, the files go to d/ugc_template_unzip. Once PasterResourceManager reports
     * success, templateParser loads the extracted file and is handed callback for the
     * HomeMVScriptModel result. A null result does nothing and calls no callback.
     */
    private void unzipTemplate(final Context context, final String zipPath, final CacheResult result,
                               final ResultCallback<HomeMVScriptModel> callback) {

        if (result != null) {
            final File unzipDir = new File(result.file.getParentFile(), "ugc_template_unzip");
            // Created up front so unzipAndDeliver has a destination; mkdirs also creates missing
            // parent directories.
            if (!unzipDir.exists()) {
                unzipDir.mkdirs();
            }
            PasterResourceManager.getInstance(context).unzipAndDeliver(result, unzipDir,
                    new PasterResourceManager.PasterCallback() {
                        @Override
                        public void onSuccess(PasterResourceManager.PasterResult unzipResult) {

                            templateParser.loadTemplate(context, zipPath, unzipResult.file, callback);
                            UgcTemplateMonitor.commitSuccess("unzipTemplate");
                        }

                        @Override
                        public void onFailure(PasterResourceManager.PasterResult unzipResult) {

                            // The caller gets a fixed "zip fail" message, while the monitor
                            // records the download result's reason.
                            callback.onFailure("zip fail");
                            UgcTemplateMonitor.commitFailure("unzipTemplate", "1004",
                                    result.reason);
                        }
                    });
        }
    }

    /**
     * Returns the resource path stored under cacheKey, or resolves it through templateParser when
     * that path is empty or unreadable. The lookup is wrapped in a Single and blockingGet, so the
     * calling thread waits until getResourceById emits. CheckResult is suppressed because the
     * Disposable returned by subscribe is ignored.
     */
    @SuppressLint("CheckResult")
    public  String loadCachedValue(final Context context,
                                                  final String namespace, final String cacheKey) {

        String cacheFilePath = CacheUtils.getCache("HomeMV", cacheKey);
        if (TextUtils.isEmpty(cacheFilePath) || !DeviceUiUtils.isFileReadable(cacheFilePath)) {
            cacheFilePath = Single.create(new SingleOnSubscribe<String>() {
                @Override
                public void subscribe(final SingleEmitter<String> emitter) throws Exception {

                    templateParser.getResourceById(context, namespace, cacheKey)
                            .subscribe(new Consumer<String>() {

                                @Override
                                public void accept(String s) throws Exception {

                                    // Saved before emitting so later calls can skip the lookup
                                    // once the asynchronous write has finished.
                                    CacheUtils.saveCacheAsync("HomeMV", cacheKey, s);
                                    emitter.onSuccess(s);
                                }
                            }, new Consumer<Throwable>() {

                                @Override
                                public void accept(Throwable throwable) throws Exception {

                                    // Errors become an empty string instead of an exception, so
                                    // blockingGet returns normally and callers must treat "" as
                                    // not found.
                                    emitter.onSuccess("");
                                }
                            });
                }
            }).blockingGet();
        }
        return cacheFilePath;
    }

    /**
     * Runs an MTOP request through RemoteBusiness and maps its three outcomes onto ResultCallback.
     * Success needs a non-null out object with non-null data, which is cast unchecked to T, so
     * clazz must match the callback's type. When cacheKey is non-empty, the raw response is also
     * saved as text for fetchTemplateList's disk fallback, which parses it back with the same
     * class.
     */
    private <T> void sendMtopRequest(IMTOPDataObject request, final String cacheKey, final ResultCallback<T> callback,
                                     Class<T> clazz) {

        RemoteBusiness.build(request).registerListener(new IRemoteBaseListener() {

            @Override
            public void onSuccess(int requestType, MtopResponse mtopResponse, BaseOutDo mtopBaseOutDo, Object requestContext) {

                if (mtopBaseOutDo != null && mtopBaseOutDo.getData() != null) {
                    callback.onSuccess((T) mtopBaseOutDo);
                    if (!TextUtils.isEmpty(cacheKey)) {
                        // Saved after the callback, so the caller is served before the write is
                        // queued; new String uses the platform default charset, UTF-8 on Android.
                        CacheUtils.saveCacheAsync("HomeMV", cacheKey, new String(mtopResponse.getBytedata()));
                    }
                } else {
                    // A response with no data is reported with the same "content is empty" text
                    // the callers use for empty payloads.
                    callback.onFailure("content is empty");
                }
            }

            @Override
            public void onError(int requestType, MtopResponse mtopResponse, Object requestContext) {

                // Business errors and system errors both forward only the response's message text.
                callback.onFailure(mtopResponse.getRetMsg());
            }

            @Override
            public void onSystemError(int requestType, MtopResponse mtopResponse, Object requestContext) {

                callback.onFailure(mtopResponse.getRetMsg());
            }
        }).startRequest(clazz);
    }
}
