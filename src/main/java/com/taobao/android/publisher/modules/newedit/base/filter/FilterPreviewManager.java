/*
 * Renders filter previews through an image edit helper and a single background thread. loadPreview
 * decodes the chosen media (limited to 720x720), hands it to the helper and caches it per media.
 * loadMaterialThumb then asks the helper for one filtered thumbnail per tid, caches it under the
 * media path plus tid, and posts it to the main thread only if the view is still bound to that
 * tid. Each queued task waits up to a second for its callback, so the loads run one after another
 * in the order they were posted. loadMaterialThumb reads media.path, so loadPreview must run
 * first; release stops the thread and empties both caches.
 */
package com.taobao.android.publisher.modules.newedit.base.filter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import app.media.ErrorEvent2;
import app.media.ImageEditHelper;
import app.media.ImageEvent;
import app.media.ImageSuccessEvent;
import app.media.ResultListener;

import com.alibaba.fastjson.JSONObject;
import com.taobao.android.publisher.sdk.editor.data.Media;
import com.taobao.homeai.R;
import com.taobao.phenix.intf.Phenix;
import com.taobao.taopai.business.image.helper.api.BitmapCallback;
import com.taobao.taopai.business.session.EditSession;
import com.taobao.taopai.business.session.MediaPipelineFactory;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.HashMap;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

/**
 * Loads the media preview and the filter thumbnails on a background thread and caches them.
 */
public class FilterPreviewManager {

    /**
     * Holds the current preview bitmap and produces the per-tid thumbnails from it.
     */
    private ImageEditHelper session;

    private FilterItemViewHolder filterHolder;

    /**
     * Key is the media path with the tid appended, e.g. path "/a.jpg" and tid 12 give "/a.jpg12",
     * so each media has its own thumbnails.
     */
    private Map<String, Bitmap> bitmapCache = new HashMap<>();

    /**
     * One decoded preview per media, so choosing the same media again skips the decode.
     */
    private Map<Media, Bitmap> mediaBitmapCache = new HashMap<>();

    /**
     * The tid each thumbnail view is bound to now, so a late result for another tid is dropped.
     */
    private Map<View, Integer> boundTids = new WeakHashMap<>();

    private Bitmap previewBitmap;

    /**
     * View updates from worker or loader callbacks are posted here so that they run on the UI
     * thread.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    private Media media;

    /**
     * A single worker thread, so tasks posted to previewHandler run strictly in posting order.
     */
    private HandlerThread previewThread;

    private Handler previewHandler;

    /**
     * The edit session gets its params before it is passed to init, and the worker thread is
     * started last, once the helper is ready.
     */
    public FilterPreviewManager(Activity activity, JSONObject config) {
        filterHolder = createViewHolder(activity, null);
        session = new ImageEditHelper();
        MediaPipelineFactory editPipeline = SessionFactory.create(activity, (Bundle) null);
        String bizline = "tangping";
        // A null config, or one without "bizline", keeps the default.
        if (config != null && config.containsKey("bizline")) {
            bizline = config.getString("bizline");
        }

        Map<String, String> bizParams = new HashMap<>();
        bizParams.put("biz_scene", "ihome");
        EditSession editSession = editPipeline.getSession();
        editSession.setParams(bizParams);
        session.init(activity, bizline, editPipeline, editSession);

        // The thread must be started before getLooper, which waits until the looper exists.
        previewThread = new HandlerThread("preview-filter");
        previewThread.start();

        previewHandler = new Handler(previewThread.getLooper());
    }

    /**
     * Inflates without attaching so a RecyclerView can attach the row later; parent may be null,
     * as in the constructor.
     */
    public FilterItemViewHolder createViewHolder(Context context, ViewGroup parent) {
        View view = LayoutInflater.from(context).inflate(R.layout.layout_filter_item, parent, false);
        return new FilterItemViewHolder(view);
    }

    public void loadImage(TUrlImageView view, String imageUrl) {
        // Unbinding the view makes any thumbnail result still pending for it fail the tid check in
        // ThumbnailLoadTask, so it cannot overwrite this image.
        boundTids.remove(view);
        Phenix.instance().load(imageUrl)
                .limitSize(null, 720, 720)
                .succListener(new ResultListener() {
                    @Override
                    public boolean onHappen(ImageEvent elx) {
                        return handleImageSuccess((ImageSuccessEvent) elx);
                    }

                    boolean handleImageSuccess(ImageSuccessEvent event) {
                        BitmapDrawable bitmapDrawable = event.getDrawable();

                        if (bitmapDrawable == null) {
                            return false;
                        }
                        Bitmap bitmap = bitmapDrawable.getBitmap();
                        if (bitmap == null) {
                            return false;
                        }
                        // Returns false in every branch, and a failed load leaves the view as it
                        // was.
                        view.setImageBitmap(bitmap);
                        return false;
                    }
                })
                .failListener(new ResultListener() {
                    @Override
                    public boolean onHappen(ImageEvent elx) {
                        return handleImageFailure((ErrorEvent2) elx);
                    }

                    boolean handleImageFailure(ErrorEvent2 event) {
                        return false;
                    }
                })
                .fetch();
    }

    public void loadPreview(Media mediaObj) {
        this.media = mediaObj;
        // A cached bitmap that is not recycled is handed to the helper at once on the calling
        // thread; otherwise the decode is queued on the worker.
        previewBitmap = mediaBitmapCache.get(mediaObj);
        if (previewBitmap != null && !previewBitmap.isRecycled()) {
            session.setBitmap(previewBitmap);
            return;
        }
        previewHandler.post(new Runnable() {
            @Override
            public void run() {
                final CountDownLatch latch = new CountDownLatch(1);
                Phenix.instance().load(mediaObj.path)
                        .limitSize(null, 720, 720)
                        .succListener(new ResultListener() {
                            @Override
                            public boolean onHappen(ImageEvent elx) {
                                return handleImageSuccess((ImageSuccessEvent) elx);
                            }

                            boolean handleImageSuccess(ImageSuccessEvent event) {
                                BitmapDrawable bitmapDrawable = event.getDrawable();

                                if (bitmapDrawable == null) {
                                    return false;
                                }
                                Bitmap bitmap = bitmapDrawable.getBitmap();
                                if (bitmap == null) {
                                    return false;
                                }
                                previewBitmap = Bitmap.createBitmap(bitmap);

                                session.setBitmap(previewBitmap);
                                // Cached so the next call with this media returns early above.
                                mediaBitmapCache.put(mediaObj, previewBitmap);
                                // Frees the worker for the next queued task.
                                latch.countDown();
                                return false;

                            }
                        })
                        .failListener(new ResultListener() {
                            @Override
                            public boolean onHappen(ImageEvent elx) {
                                return handleImageFailure((ErrorEvent2) elx);
                            }

                            boolean handleImageFailure(ErrorEvent2 event) {
                                return false;
                            }
                        })
                        .fetch();
                // Block this worker for at most a second so loads are handled one at a time.
                try {
                    // The wait ends after 1000 ms even if the callback never counts down, so the
                    // worker cannot stay blocked for longer than that.
                    latch.await(1000, TimeUnit.MILLISECONDS);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * The tid is bound before any lookup, so a result for an earlier tid still in flight is
     * dropped: a view rebound from tid 5 to tid 7 ignores the late tid 5 bitmap.
     */
    public void loadMaterialThumb(TUrlImageView targetView, MaterialDetail detail, int position) {
        boundTids.put(targetView, Integer.valueOf(detail.getTid()));
        // The tag marks a thumbnail already shown, so it is cleared until this tid's one arrives.
        targetView.setTag(R.id.filter, null);
        // media is set by loadPreview, which must have been called before this.
        Bitmap bitmap = bitmapCache.get(media.path + detail.getTid());
        // A cache hit is shown right away on the calling thread, and the tag stays cleared in this
        // path.
        if (bitmap != null && !bitmap.isRecycled()) {
            targetView.setImageBitmap(bitmapCache.get(media.path + detail.getTid()));
            return;
        }
        // A miss is queued behind any decode or thumbnail task already posted to the worker.
        previewHandler.post(new ThumbnailLoadTask(targetView, detail, position));
    }

    /**
     * Queued tasks are removed and the helper is released; both caches are then cleared.
     */
    public void release() {
        previewThread.quitSafely();
        previewHandler.removeCallbacksAndMessages(null);
        session.release();
        mediaBitmapCache.clear();
        bitmapCache.clear();
    }

    /**
     * Runs on the worker thread and requests one thumbnail for the media currently held by the
     * helper.
     */
    public class ThumbnailLoadTask implements Runnable {
        private MaterialDetail detail;
        private TUrlImageView targetView;
        private int position;

        public ThumbnailLoadTask(TUrlImageView targetView, MaterialDetail detail, int position) {
            this.detail = detail;
            this.targetView = targetView;
            this.position = position;
        }

        @Override
        public void run() {
            final CountDownLatch latch = new CountDownLatch(1);
            session.createThumbnailRequest(detail.getTid()).request(new BitmapCallback() {
                @Override
                public void onBitmap(Bitmap bitmap) {
                    // A null bitmap is neither cached nor shown, but the latch is still released
                    // below.
                    if (bitmap != null) {
                        bitmapCache.put(media.path + detail.getTid(), bitmap);
                        mainHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // The result is applied only if the view is still bound to this
                                // tid, which is checked on the main thread when the post runs.
                                if (targetView != null && Integer.valueOf(detail.getTid())
                                        .equals(boundTids.get(targetView))) {
                                    targetView.setImageBitmap(bitmap);
                                    // Records which tid's thumbnail the view now displays.
                                    targetView.setTag(R.id.filter, Integer.valueOf(detail.getTid()));
                                }
                            }
                        });
                    }
                    // Counted down for both null and non-null results, so the worker moves on at
                    // once.
                    latch.countDown();
                }
            });
            try {
                // Waits at most 1000 ms for the callback before the worker takes the next task.
                latch.await(1000, TimeUnit.MILLISECONDS);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }

        }
    }
}
