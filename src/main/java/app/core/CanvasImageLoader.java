/*
 * Fetches canvas images by URL and reports the results singly or as a batch. loadImages wraps one
 * shared per-batch callback around loadImage. loadImage answers from the cache when enabled,
 * rejects unsupported URLs, or fetches through Phenix. Each of these outcomes passes through
 * runOnLooper before reaching the caller. The batch's loaded and pending lists are therefore only
 * touched on that looper, and the batch runnable runs there when the last URL reports.
 */
package app.core;

import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.taobao.phenix.intf.Phenix;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Loads canvas images through Phenix, optionally checking ImageLocalCache first. Callbacks for
 * fetched images and cache hits run on the handler's looper.
 */
public class CanvasImageLoader {

    public interface LoadCallback {
        void onImageLoaded(boolean success, ImageInfo2 info, String fromUrl);
    }

    public interface BatchCallback {
        void onBatchLoaded(List<ImageInfo2> infos);
    }

    /**
     * Held weakly so the loader does not keep the page alive, and getPage returns null once the
     * page is collected.
     */
    private WeakReference<Page> pageRef;
    private Handler handler;
    private String tag;
    /**
     * groupName and tag are only stored by setGroup, while loading uses the group passed to each
     * call.
     */
    private String groupName;
    private boolean cacheEnabled;

    private final String resourceUrlPrefix = "https://resource";


    public CanvasImageLoader() {
        // The no-argument form has no page and delivers callbacks on the main thread.
        init(null, new Handler(Looper.getMainLooper()));
    }

    public CanvasImageLoader(WeakReference<Page> page, Handler handler) {
        init(page, handler);
    }


    private void init(WeakReference<Page> page, Handler handler) {
        if (page != null) {
            this.setPage(page);
        }
        this.handler = handler;
    }

    public Page getPage() {
        if (this.pageRef == null || this.pageRef.get() == null) {
            return null;
        }
        return this.pageRef.get();
    }

    public void setGroup(String group, String tag) {
        this.groupName = group;
        this.tag = tag;
    }

    public void setCacheEnabled(boolean enabled) {
        cacheEnabled = enabled;
    }

    public void setPage(WeakReference<Page> page) {
        this.pageRef = page;
    }

    /**
     * keyOrRef may be an Integer id, a numeric string id or a URL key, and ImageLocalCache
     * resolves which.
     */
    public CachedImage getCachedImage(String group, Object keyOrRef) {
        return ImageLocalCache.getInstance().getImageAny(group, keyOrRef);
    }

    // Runs directly when already on the handler's looper, otherwise posts to it.
    private void runOnLooper(Runnable runnable) {
        if (handler.getLooper() != Looper.myLooper()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * The batch callback fires once every requested URL has reported, loaded or failed, with the
     * loaded images alone. pending is a copy, so the caller's list is never modified.
     */
    public void loadImages(final String group, final List<String> urls, final BatchCallback callback) {
        // Images are appended in the order their loads finish, not in the order of urls.
        final List<ImageInfo2> loaded = new ArrayList<>();

        final List<String> pending = new ArrayList<>();
        pending.addAll(urls);

        final Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (!cacheEnabled) {
                    ImageLocalCache.getInstance().putImages(group, loaded);
                }
                callback.onBatchLoaded(loaded);
            }
        };

        final LoadCallback callback1 = new LoadCallback() {
            @Override
            public void onImageLoaded(boolean success,
                                      ImageInfo2 info, String fromUrl) {
                if (success) {
                    loaded.add(info);
                }
                removeAndCheck(fromUrl, pending, runnable);
            }
        };
        // An empty urls list starts no loads, so the batch callback never fires.
        for (int i = 0; i < urls.size(); i++) {
            loadImage(group, urls.get(i), callback1);
        }
    }

    /**
     * ArrayList.remove(Object) drops only the first equal entry. A URL listed twice therefore
     * needs two reports before the batch completes.
     */
    private void removeAndCheck(String url, List<String> pending,
                                Runnable runnable) {
        pending.remove(url);
        // With three URLs, the third report takes pending from one entry to none and runs the
        // batch runnable, while the earlier reports only shrink the list.
        if (pending.size() <= 0) {
            runnable.run();
        }
    }

    private void loadImage(String group, String url, final LoadCallback callback) {
        // key is used only for logging, and data: URLs longer than 50 characters are cut to their
        // first 50 characters.
        String key = "";

        if (!TextUtils.isEmpty(url)) {
            if (url.startsWith("data:") && url.length() > 50) {
                key = url.substring(0, 50);
            } else {
                key = url;
            }
        }
        CanvasLog.info("NCanvas", "loadImage: " + key);
        CachedImage cached = null;
        // With the cache disabled, no lookup happens and every URL goes to the fetch path.
        if (cacheEnabled) {
            cached = getCachedImage(group, url);
        }

        if (cached != null) {
            CanvasLog.info("NCanvas", "loadImage cachehit: " + key);
            // A cache hit is reported on the handler's looper, like fetched images.
            final ImageInfo2 hitInfo = new ImageInfo2(url, cached);
            final String hitUrl = url;
            runOnLooper(new Runnable() {
                @Override
                public void run() {
                    callback.onImageLoaded(true, hitInfo, hitUrl);
                }
            });
        } else {
            // callback2 moves each result onto the handler's looper before the caller sees it,
            // whether the result came from a Phenix listener or from the rejection below on the
            // calling thread.
            LoadCallback callback2 = new LoadCallback() {
                @Override
                public void onImageLoaded(final boolean success,
                                          final ImageInfo2 info, final String fromUrl) {
                    runOnLooper(new Runnable() {
                        @Override
                        public void run() {
                            if (!success) {
                                CanvasLog.info("NCanvas", "load image fail");
                            }
                            callback.onImageLoaded(success, info, fromUrl);
                        }
                    });
                }
            };
            // Only http, https and data: URLs are fetched, and URLs starting with
            // resourceUrlPrefix are excluded. Any other URL is reported as failed.
            if ((url.indexOf("http://") == 0 || url.indexOf("https://") == 0 || url
                    .indexOf("data:") == 0) && (url.indexOf(resourceUrlPrefix) != 0)) {
                fetchImage(url, callback2);
            } else {
                callback2.onImageLoaded(false, null, url);
            }
        }
    }


    private void fetchImage(final String url, final LoadCallback callback) {
        Phenix.instance().load(url).succListener(new EventHandler() {
            @Override
            public boolean onHappen(Object e) {
                return handleSuccess((SuccessEvent) e);
            }

            public boolean handleSuccess(SuccessEvent event) {
                // Intermediate success events and those without a drawable are ignored, so only a
                // final event with a drawable reports success.
                if (event.getDrawable() == null || event.isIntermediate()) {
                    return false;
                }
                Bitmap bitmap = event.getDrawable().getBitmap();
                ImageInfo2 newInfo = new ImageInfo2(url, bitmap);
                callback.onImageLoaded(true, newInfo, url);
                return false;
            }
        }).failListener(new EventHandler() {
            @Override
            public boolean onHappen(Object e) {
                // Any failure reports success=false with no info, which loadImages counts toward
                // completion but does not add to the loaded images.
                callback.onImageLoaded(false, null, url);
                return false;
            }
        }).fetch();
    }
}
