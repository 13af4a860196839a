/*
 * Builds and publishes a feed payload: create() checks required text, video or photos, then
 * uploads either a video with its cover or a list of images through DataService, reusing earlier
 * uploads found in an LRU cache. The upload Singles are zipped, and on success their URLs or file
 * ids are written into elements (and fileId). The whole object is then turned into a JSON string
 * for ResultCallback.onSuccess, and the local files are handed to a delete task. Builder collects
 * the inputs, and the private constructor copies them through Builder's static getters. Call
 * create() after build(), and call destroy() to dispose any upload still running.
 */
package com.taobao.taopai.business.unipublish;

import com.taobao.taopai.business.unipublish.goodselect.OnionSelectGood;
import android.content.Context;
import android.content.Intent;
import android.support.v4.util.LruCache;
import android.text.TextUtils;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.media.MediaAnalytics;
import com.taobao.taopai.business.module.upload.UploadBizResult;
import com.taobao.taopai.business.module.upload.UploaderTaskException;
import com.taobao.taopai.business.request.DataService;
import com.taobao.taopai.business.request.location.LocationInfo;
import com.taobao.taopai.business.util.UploadErrorMessages;

import io.reactivex.Observer;
import io.reactivex.Single;
import io.reactivex.SingleEmitter;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.ConsumerCallback;
import app.core.UploadTracker;
import tb.Logger2;
import io.reactivex.functions.Function;

public class UniPublishFeedJson implements Serializable {
    /**
     * Header key under which a cached result's map carries its URL, mirroring what an upload
     * result provides.
     */
    private static final String FILE_ID_KEY = "x-arup-file-id";
    private static final String BLANK_JSON_STR = "{}";
    public String title;
    public String urlParams;
    /**
     * Fields marked transient are create() inputs and runtime objects that Java serialization of
     * this Serializable skips.
     */
    public transient ArrayList<Image> images;
    public transient boolean anonymous;
    public String desc;
    public transient String videoFilePath;
    public transient String videoCoverUrl;
    public transient Intent intent;
    public transient LocationInfo locationInfo;
    public transient DataService dataService;
    /**
     * Content items of the feed: uploaded Images, a VideoElement, the LocationInfo and the goods
     * are appended here by create().
     */
    public ArrayList<Serializable> elements = new ArrayList<>(8);
    public transient List<OnionSelectGood> goods;
    public transient Context context;
    /**
     * Set only by a successful video publish, to the media cloud file id, or to the cached id on a
     * cache hit.
     */
    public String fileId;
    public transient boolean forceNeedVideo;
    public transient boolean forceNeedPhoto;
    public transient boolean forceNeedText;
    /**
     * Maps a local path to its upload result: the uploaded URL for an image, the file id for a
     * video; it comes from the Builder.
     */
    private LruCache<String, String> uploadLruCache;
    /**
     * Sent with the video upload and in the failure analytics event.
     */
    private transient String BIZ_CODE = "";
    /**
     * Subscription of the most recent create() call; each call overwrites it, while
     * pendingDisposables keeps them all.
     */
    private Disposable currentDisposable;
    private transient CompositeDisposable pendingDisposables = new CompositeDisposable();

    /**
     * Assigns the builder's references directly, so lists such as images are shared with the
     * caller. Builder has no setter for elements, so elements is null after construction and
     * create() makes the list.
     */
    private UniPublishFeedJson(Builder builder) {
        this.title = Builder.getTitle(builder);
        this.urlParams = Builder.getUrlParams(builder);
        this.images = Builder.getImages(builder);
        this.anonymous = Builder.getAnonymous(builder);
        this.desc = Builder.getDesc(builder);
        this.videoFilePath = Builder.getVideoFilePath(builder);
        this.videoCoverUrl = Builder.getVideoCoverUrl(builder);
        this.intent = Builder.getIntent(builder);
        this.locationInfo = Builder.getLocationInfo(builder);
        this.dataService = Builder.getDataService(builder);
        this.elements = Builder.getElements(builder);
        this.goods = Builder.getGoods(builder);
        this.context = Builder.getContext(builder);
        this.uploadLruCache = Builder.getUploadLruCache(builder);
        this.forceNeedVideo = Builder.getForceNeedVideo(builder);
        this.forceNeedPhoto = Builder.getForceNeedPhoto(builder);
        this.forceNeedText = Builder.getForceNeedText(builder);
        this.BIZ_CODE = Builder.getBizCode(builder);
    }

    private Single<com.uploader.export.e> checkCache(String localFilePath) {
        if (!TextUtils.isEmpty(localFilePath)) {
            if (!localFilePath.startsWith("http")) {
                localFilePath = uploadLruCache.get(localFilePath);
            }
            if (!TextUtils.isEmpty(localFilePath)) {
                final String url = localFilePath;
                return Single.create(new CacheCheckOnSubscribe(this, url));
            }

        }
        return null;
    }

    /**
     * Emits a result that stands in for a finished upload: a() returns "SUCCESS", b() and the
     * file-id header both return the cached value. The video success path tests a() for "SUCCESS"
     * to tell this from a real upload.
     */
    public void emitCachedResult(final String url, SingleEmitter<com.uploader.export.e> emitter) throws Exception {
        emitter.onSuccess(new com.uploader.export.e() {

            @Override
            public String a() {
                return "SUCCESS";
            }

            @Override
            public String b() {
                return url;
            }

            @Override
            public Map<String, String> c() {
                Map<String, String> map = new HashMap<>();
                map.put(FILE_ID_KEY, url);
                return map;
            }


        });
    }

    /**
     * Returns false when nothing is started: no dataService, a required part missing, or no upload
     * queued with a context present. Returns true once the zipped upload is subscribed, with the
     * outcome reported later through the callback.
     */
    public boolean create(final ResultCallback callback) {
        if (dataService == null) {
            return false;
        }
        if (elements == null) {
            elements = new ArrayList<>(8);
        }
        List<Single<com.uploader.export.e>> list = new ArrayList<>(8);
        // Checks run in order text, video, photos; the first missing part shows its toast when a
        // context exists and stops before any upload.
        if (forceNeedText && TextUtils.isEmpty(desc)) {
            if (context!=null) {
                Toast.makeText(context, UploadErrorMessages.lookupErrorMessage("TIP_KEY_NEED_TEXT","缺少文字部分"), Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (forceNeedVideo && TextUtils.isEmpty(videoFilePath)) {
            if (context!=null) {
                Toast.makeText(context, UploadErrorMessages.lookupErrorMessage("TIP_KEY_NEED_IMAGE_OR_VIDEO", "缺少视频"), Toast.LENGTH_LONG).show();
            }
            return false;
        }
        if (forceNeedPhoto && (images==null || images.size()==0)) {
            if (context!=null) {
                Toast.makeText(context, UploadErrorMessages.lookupErrorMessage("TIP_KEY_NEED_IMAGE_OR_VIDEO","缺少图片"), Toast.LENGTH_LONG).show();
            }
            return false;
        }
        // Local files to delete after a successful publish. It has at least eight slots, and the
        // image loop writes one per image.
        final File[] files = new File[images != null ? Math.max(8, images.size()) : 8];
        // A video path takes priority: when set, images are not uploaded or added, even if
        // present.
        if (!TextUtils.isEmpty(videoFilePath)) {
            // Only the video file is queued for deletion; the cover is not added to files.
            files[0] = new File(videoFilePath);
            // The video result must sit at index 0 and the cover at index 1, because the success
            // handler reads c[0] and c[1] by position.
            Single<com.uploader.export.e> responseObservable = checkCache(videoFilePath);
            if (responseObservable == null) {
                // The Observer's methods do nothing; the upload outcome is read from the returned
                // Single.
                responseObservable = dataService.sendVideo(videoFilePath, BIZ_CODE, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
            list.add(responseObservable);
            // The cover goes through the same lookup, but no put in this class uses the cover path
            // as a key, so a path starting with "http" is the usual way it is reused.
            responseObservable = checkCache(videoCoverUrl);
            if (responseObservable == null) {
                responseObservable = dataService.sendImage(videoCoverUrl, new Observer() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(Object o) {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
            list.add(responseObservable);
        } else if (images != null) {
            // Index i of list matches images.get(i), which the success handler relies on when it
            // pairs results with images.
            for (int i = 0; i < images.size(); i++) {
                String imgKey = images.get(i).getPath();
                Single<com.uploader.export.e> responseObservable = checkCache(imgKey);
                // Every image, cached or not, is queued for deletion after a successful publish.
                files[i] = new File(images.get(i).getPath());
                if (responseObservable == null) {
                    responseObservable = dataService.sendImage(imgKey, new Observer() {
                        @Override
                        public void onSubscribe(Disposable d) {

                        }

                        @Override
                        public void onNext(Object o) {

                        }

                        @Override
                        public void onError(Throwable e) {

                        }

                        @Override
                        public void onComplete() {

                        }
                    });
                }
                list.add(responseObservable);
            }
        }
        // Reached with an empty list when there is no video path and images is null or empty; the
        // early return also needs a context to be set.
        if (list.size() == 0 && context != null) {
            Toast.makeText(context, UploadErrorMessages.lookupErrorMessage("TIP_KEY_NEED_IMAGE_OR_VIDEO","缺少任何可上传的图片或视频"), Toast.LENGTH_LONG).show();
            return false;
        }
        // Appended before subscribing, whatever the uploads end in.
        if (locationInfo != null) {
            elements.add(locationInfo);
        }
        if (goods != null && goods.size() > 0) {
            elements.addAll(goods);
        }
        // zip waits for every Single and hands over the results in list order; a single failing
        // upload sends the whole publish to the error consumer instead.
        currentDisposable = Single.zip(list, new Function<Object[], com.uploader.export.e[]>() {
            @Override
            public com.uploader.export.e[] apply(Object[] args) throws Exception {
                // Copies the untyped zip results into a typed array of the same length and order.
                com.uploader.export.e[] res = new com.uploader.export.e[args.length];
                for (int i = 0; i < args.length; i++) {
                    res[i] = (com.uploader.export.e) args[i];
                }
                return res;
            }
        }).subscribe(new ConsumerCallback<com.uploader.export.e[]>() {
                          @Override
                          public void accept(com.uploader.export.e[] c) throws Exception {
                              // The branch is chosen again from videoFilePath, matching how the
                              // list was built.
                              if (TextUtils.isEmpty(videoFilePath)) {
                                  // ArrayList.clone is shallow, so setPath below also changes the
                                  // Image objects held in images and by the caller.
                                  ArrayList<Image> dest = (ArrayList<Image>) images.clone();
                                  for (int i = 0; i < c.length; i++) {
                                      com.uploader.export.e res = c[i];
                                      String url = res.b();
                                      // An empty URL leaves that image with its local path and
                                      // adds no cache entry, but the image is still added to
                                      // elements.
                                      if (!TextUtils.isEmpty(url)) {
                                          //缓存结果，防止当前链路进行二次传图
                                          uploadLruCache.put(dest.get(i).getPath(), url);
                                          dest.get(i).setPath(url);
                                      }
                                  }
                                  elements.addAll(dest);
                              } else {
                                  try {
                                      // The video branch always queues two Singles, so this
                                      // normally holds; with fewer results no VideoElement is
                                      // added.
                                      if (c.length >= 2) {
                                          // The video's a() is parsed as an UploadBizResult to get
                                          // the media cloud file id. A null result gives an empty
                                          // file id. A cached result carries the file id in b().
                                          boolean cached = "SUCCESS".equals(c[0].a());
                                          UploadBizResult uploadBizResult = cached ? null : JSON.parseObject(c[0].a(), UploadBizResult.class);
                                          String fileId = cached ? c[0].b() : (uploadBizResult != null ? uploadBizResult.mediaCloudFileId : "");
                                          UniPublishFeedJson.this.fileId = fileId;
                                          VideoElement video = new VideoElement();
                                          //缓存结果，防止当前链路进行二次传图
                                          uploadLruCache.put(videoFilePath, fileId);
                                          // The video element's path is the cover upload's URL;
                                          // the video itself is represented by fileId.
                                          video.path = c[1].b();
                                          elements.add(video);
                                      }

                                  } catch (Throwable t) {
                                      // Errors here are only logged; the success callback and file
                                      // deletion below still run.
                                      Logger2.e("UniPublish", t.toString());
                                  }
                              }
                              // The callback gets the JSON before the local files are handed to
                              // the delete task.
                              returnBack(callback);
                              new UploadTracker.FileDeleteTask().execute(files);

                          }
                      }, new ConsumerCallback<Throwable>() {
                          @Override
                          public void accept(Throwable throwable) throws Exception {
                              // Failure path: a toast when a message is found for the error, an
                              // analytics event for uploader errors, then onFailure.
                              if (context!=null) {
                                  String toastMsg = UploadErrorMessages.getUploadErrorMessage(throwable);
                                  if (!TextUtils.isEmpty(toastMsg)) {
                                      Toast.makeText(context, toastMsg, Toast.LENGTH_LONG).show();
                                  }
                              }
                              commitEventWhenFailed(throwable);
                              if (callback != null) {
                                  callback.onFailure(throwable);
                              }
                          }
                      }
        );
        // Tracked so destroy() can dispose every subscription started by create(), not only the
        // latest.
        pendingDisposables.add(currentDisposable);
        return true;
    }

    /**
     * Reports only UploaderTaskException failures that carry an error object, sending its fields
     * c, a and b as error_msg, error_code and error_subcode, tagged with the biz code.
     */
    private void commitEventWhenFailed(Throwable throwable) {
        if (throwable instanceof UploaderTaskException) {
            if (((UploaderTaskException) throwable).error != null) {
                MediaAnalytics.commitEvent(
                        "Page_ugcPublisher",
                        19999,
                        "PublishFail",
                        null,
                        null,
                        "bizcode=" + BIZ_CODE,
                        "error_msg=" + ((UploaderTaskException) throwable).error.c,
                        "error_code=" + ((UploaderTaskException) throwable).error.a,
                        "error_subcode=" + ((UploaderTaskException) throwable).error.b);
            }
        }
    }

    /**
     * Serializes this object with fastjson, so the string carries elements and fileId as filled in
     * by the success handler.
     */
    private void returnBack(ResultCallback callback) {
        String res;
        res = JSON.toJSONString(this);
        if (callback != null) {
            callback.onSuccess(res);
        }
    }

    /**
     * CompositeDisposable.clear disposes every tracked subscription, currentDisposable included;
     * the second check then only disposes it if it is still active. Callbacks already delivered
     * are not undone.
     */
    public void destroy() {
        pendingDisposables.clear();
        if (currentDisposable != null && !currentDisposable.isDisposed()) {
            currentDisposable.dispose();
        }
    }

    /**
     * onSuccess receives the whole object as a JSON string; onFailure receives the error that
     * failed the zipped upload.
     */
    public interface ResultCallback {
        void onSuccess(String feedJson);

        void onFailure(Throwable throwable);
    }

    /**
     * Setters return the builder for chaining; unset fields stay null or false, and bizCode
     * defaults to an empty string.
     */
    public static final class Builder {
        private String title;
        private String urlParams;
        private ArrayList<Image> images;
        private boolean anonymous;
        private String desc;
        private String videoFilePath;
        private String videoCoverUrl;
        private Intent intent;
        private LocationInfo locationInfo;
        private DataService dataService;
        private ArrayList<Serializable> elements;
        private List<OnionSelectGood> goods;
        private Context context;
        /**
         * Created once per Builder, so every object built from the same builder shares this cache
         * of 64 entries and reuses each other's uploads.
         */
        private LruCache<String, String> uploadLruCache = new LruCache<>(64);
        private boolean forceNeedVideo;
        private boolean forceNeedPhoto;
        private boolean forceNeedText;
        private String bizCode = "";

        public Builder() {
        }

        /**
         * These static getters exist so the private constructor can read the builder's fields.
         */
        public static String getTitle(Builder builder) {
            return builder.title;
        }

        public static String getUrlParams(Builder builder) {
            return builder.urlParams;
        }

        public static ArrayList getImages(Builder builder) {
            return builder.images;
        }

        public static boolean getAnonymous(Builder builder) {
            return builder.anonymous;
        }

        public static String getDesc(Builder builder) {
            return builder.desc;
        }

        public static String getVideoFilePath(Builder builder) {
            return builder.videoFilePath;
        }

        public static String getVideoCoverUrl(Builder builder) {
            return builder.videoCoverUrl;
        }

        public static Intent getIntent(Builder builder) {
            return builder.intent;
        }

        public static LocationInfo getLocationInfo(Builder builder) {
            return builder.locationInfo;
        }

        public static DataService getDataService(Builder builder) {
            return builder.dataService;
        }

        /**
         * No setter assigns elements, so this returns null.
         */
        public static ArrayList getElements(Builder builder) {
            return builder.elements;
        }

        public static List getGoods(Builder builder) {
            return builder.goods;
        }

        public static Context getContext(Builder builder) {
            return builder.context;
        }

        public static LruCache getUploadLruCache(Builder builder) {
            return builder.uploadLruCache;
        }

        public static boolean getForceNeedVideo(Builder builder) {
            return builder.forceNeedVideo;
        }

        public static boolean getForceNeedPhoto(Builder builder) {
            return builder.forceNeedPhoto;
        }

        public static boolean getForceNeedText(Builder builder) {
            return builder.forceNeedText;
        }

        public static String getBizCode(Builder builder) {
            return builder.bizCode;
        }

        public Builder setForceNeedVideo(boolean val) {
            forceNeedVideo = val;
            return this;
        }

        public Builder setForceNeedPhoto(boolean val) {
            forceNeedPhoto = val;
            return this;
        }

        public Builder setForceNeedText(boolean val) {
            forceNeedText = val;
            return this;
        }

        /**
         * Passing null here replaces the empty default.
         */
        public Builder setBizCode(String bizCode) {
            this.bizCode = bizCode;
            return this;
        }

        public Builder setTitle(String title) {
            this.title = title;
            return this;
        }

        public Builder setUrlParams(String urlParams) {
            this.urlParams = urlParams;
            return this;
        }

        public Builder setImages(ArrayList<Image> images) {
            this.images = images;
            return this;
        }

        public Builder setAnonymous(boolean anonymous) {
            this.anonymous = anonymous;
            return this;
        }

        public Builder setDesc(String desc) {
            this.desc = desc;
            return this;
        }

        public Builder setVideoFilePath(String videoFilePath) {
            this.videoFilePath = videoFilePath;
            return this;
        }

        public Builder setVideoCoverUrl(String videoCoverUrl) {
            this.videoCoverUrl = videoCoverUrl;
            return this;
        }

        public Builder setIntent(Intent intent) {
            this.intent = intent;
            return this;
        }

        public Builder setLocationInfo(LocationInfo locationInfo) {
            this.locationInfo = locationInfo;
            return this;
        }

        public Builder setDataService(DataService dataService) {
            this.dataService = dataService;
            return this;
        }

        public Builder setGoods(List<OnionSelectGood> goods) {
            this.goods = goods;
            return this;
        }

        public Builder setContext(Context context) {
            this.context = context;
            return this;
        }


        /**
         * May be called more than once; each result shares the same cache and the same list
         * references.
         */
        public UniPublishFeedJson build() {
            return new UniPublishFeedJson(this);
        }
    }

    /**
     * Inner element added for a video publish; type is fixed to "video", and path is set from the
     * cover upload's URL.
     */
    public class VideoElement implements Serializable {
        public String type;
        public String path;

        public VideoElement() {
            type = "video";
        }

    }
}
