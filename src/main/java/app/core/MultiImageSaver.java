/*
 * Renders each edited page into one bitmap and saves the pages as a batch. saveAll queues one task
 * per item on a shared pool, and each task calls exportItem. exportItem takes either a fresh
 * filtered capture or the view's current bitmap, and renderOverlays paints mosaic, graffiti
 * strokes and stickers onto a scaled copy of it. Each finished bitmap is written to a file and
 * added to a list shared under a lock. The last item to finish sorts that list and posts it to the
 * handler's thread.
 */
package app.core;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.tag.LabelGroup;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.edit.view.GpuImageView;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;
import com.taobao.taopai.business.image.external.ExternalTracker;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.util.CollectionUtils;
import com.taobao.taopai.business.image.util.NamedThreadFactory;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

/**
 * Helper class to render edited images together with their overlays and save them.
 */
public class MultiImageSaver {

    /**
     * Callback for bitmap which combines image and overlays
     */
    public interface BitmapCallback {
        /**
         * renderOverlays passes null here when rendering throws an Exception or an
         * OutOfMemoryError.
         */
        void onBitmapReady(Bitmap bitmap);
    }

    /**
     * saveAll calls this once per batch, only after every item has finished, and runs it on the
     * thread that built this saver.
     */
    public interface SaveCallback {
        void onImagesReady(List<Image> images);
    }

    /**
     * Guards the results list in saveAll, which several pool threads add to at once.
     */
    private Object lock = new Object();
    private Context context;
    private Handler handler;
    // when set, the unedited bitmap of each exported item is also saved and its path logged
    private boolean draftDebug = false;

    /**
     * Shared by all instances. With an unbounded queue the pool never grows past its 4 core
     * threads, so at most four items render at once and the rest wait in the queue.
     */
    public static final ExecutorService compressExecutor = new ThreadPoolExecutor(4, 200,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(),
            new NamedThreadFactory("taopai-compressmanger-pool"));

    /**
     * The no-argument Handler binds to the calling thread's Looper, so the saver must be built on
     * a Looper thread. postResult delivers results there.
     */
    public MultiImageSaver(Context context) {
        this.context = context;
        handler = new Handler();
    }

    /**
     * Used to save edit photo
     *
     * @param items    Edit photo base information
     * @param callback Callback to get the saved images
     */
    public void saveAll(final List<ImageMultipleEditFragment.PageItem> items,
                        final SaveCallback callback) {
        // Filled from pool threads in completion order, which is why each Image carries its
        // sequence.
        final List<Image> results = new ArrayList<>();
        for (int i = 0; i < items.size(); i++) {
            final ImageMultipleEditFragment.PageItem item = items.get(i);
            final Image image = new Image();
            // use sequence to sort
            image.setSequence(i);
            // Each item runs independently, so items can finish in any order.
            compressExecutor.execute(new Runnable() {
                @Override
                public void run() {
                    exportItem(item, new BitmapCallback() {
                        @Override
                        public void onBitmapReady(Bitmap bitmap) {
                            // Adds the numbers rather than joining them as text. For example,
                            // millis 1000 plus hashCode 7 gives the name "1007". hashCode here
                            // belongs to this anonymous callback.
                            String name = String.valueOf(System.currentTimeMillis() + hashCode());
                            image.setPath(BitmapFileUtil.saveBitmap(context, bitmap, name));
                            // draftLog is set only by exportItem when draftDebug is on.
                            image.setOriginalPath(item.draftLog);
                            if (bitmap != null) {
                                bitmap.recycle();
                            }
                            // Exactly one add makes the size reach items.size(), so the sort and
                            // post happen once. An empty list schedules no tasks, so the callback
                            // is never called.
                            synchronized (lock) {
                                results.add(image);
                                if (results.size() == items.size()) {
                                    Collections.sort(results);
                                    postResult(results, callback);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    /**
     * whether to persist the draft
     */
    public void setDraftDebug(boolean debug) {
        // Read at the start of exportItem, so it affects only exports that start after this call.
        this.draftDebug = debug;
    }

    /**
     * Used to save a PageItem (with base image, filters, labels, drawings)
     *
     * @param item     Edit photo base information
     * @param callback Callback to get saved picture bitmap
     */
    public void exportItem(final ImageMultipleEditFragment.PageItem item,
                           final BitmapCallback callback) {
        // Provides the source bitmap, the view size used for scaling, and the mosaic and graffiti
        // features used in renderOverlays.
        final FeatureGPUImageView view = item.getGpuImageView();

        // save the draft and log its path
        if (draftDebug) {
            String name = String.valueOf(System.currentTimeMillis() + hashCode());
            item.draftLog = BitmapFileUtil.saveBitmap(context, view.getBitmap(), name);
            DebugLogger.logError("draft_debug", item.draftLog);
        }
        // item is selected && has a filter
        if (item.selected && view.isFilterSet) {
            // Rendering continues inside the capture callback, so exportItem can return before the
            // BitmapCallback fires.
            view.capture(new GpuImageView.GpuImageCallback() {
                @Override
                public void onBitmapCaptured(Bitmap bitmap) {
                    renderOverlays(item, callback, bitmap, true);
                }
            });
        } else {
            // No filter capture is needed here, and this bitmap is not recycled in renderOverlays
            // because isFilterSet is false.
            renderOverlays(item, callback, view.getBitmap(), false);
        }
    }

    /**
     * Save item with filter set or labels
     *
     * @param item
     * @param callback
     * @param filteredBitmap
     * @param isFilterSet
     */
    private void renderOverlays(ImageMultipleEditFragment.PageItem item,
                                final BitmapCallback callback,
                                Bitmap filteredBitmap,
                                boolean isFilterSet) {
        LabelGroup labelGroup;
        FeatureGPUImageView imageView;
        // Exceptions and OutOfMemoryError are printed, and callback is then called with null for
        // this item if it has not been called yet.
        boolean delivered = false;
        try {
            labelGroup = item.getLabelGroup();
            imageView = item.getGpuImageView();
            // Canvas needs a mutable bitmap, so the source is copied to mutable ARGB_8888. The
            // copy must happen before the captured source is recycled below.
            Bitmap bitmap = filteredBitmap.copy(Bitmap.Config.ARGB_8888, true);
            Canvas canvas = new Canvas(bitmap);
            // Maps view coordinates to bitmap pixels. For example, a 2000 px wide bitmap shown in
            // a 1000 px wide view gives scaleX 2.0, so overlays recorded in view units land on the
            // matching pixels.
            float scaleX = (float) filteredBitmap.getWidth() / imageView.getWidth();
            float scaleY = (float) filteredBitmap.getHeight() / imageView.getHeight();
            canvas.scale(scaleX, scaleY);
            // Only a bitmap captured for a filter is recycled.
            if (filteredBitmap != null && isFilterSet) {
                filteredBitmap.recycle();
            }
            // draw mosaic
            MosaicView mosaicView = imageView.getMosaicFeature();
            if (mosaicView != null) {
                Bitmap mosaicBitmap = mosaicView.getMosaicBitmap();
                if (mosaicBitmap != null) {
                    // Drawn at the view origin under the canvas scale, then recycled once drawn.
                    canvas.drawBitmap(mosaicBitmap, 0, 0, null);
                    if (mosaicBitmap != null) {
                        mosaicBitmap.recycle();
                    }
                }
            }
            // draw graffiti
            GraffitiLayer graffitiView = imageView.getGraffitiFeature();
            if (graffitiView != null) {
                List<GraffitiLayer.Stroke> pathList = graffitiView.getStrokes();
                // The graffiti usage flag is set only when at least one stroke exists.
                if (!CollectionUtils.isEmpty(pathList)) {
                    for (GraffitiLayer.Stroke stroke : pathList) {
                        canvas.drawPath(stroke.getPath(), stroke.getPaint());
                    }
                    ExternalTracker.tracker.setGraffitiUsed(true);
                }
            }
            // draw stickers
            List<ViewSnapshot> matrixList = collectStickers(labelGroup);
            if (matrixList.isEmpty()) {
                callback.onBitmapReady(bitmap);
                delivered = true;
                imageView.capture(null);
            } else {
                ExternalTracker.tracker.setStickerUsed(true);

                Paint paint = new Paint();
                paint.setAntiAlias(true);
                for (ViewSnapshot snapshot : matrixList) {
                    // save and restore keep each sticker's translation from adding to the next
                    // one's, while the outer scale stays in effect.
                    canvas.save();
                    canvas.translate(snapshot.position.x, snapshot.position.y);
                    canvas.drawBitmap(snapshot.bitmap, snapshot.matrix, paint);
                    canvas.restore();
                }
                callback.onBitmapReady(bitmap);
                delivered = true;
                imageView.capture(null);
            }
        } catch (Exception e) {
            e.printStackTrace();
            if (!delivered) {
                callback.onBitmapReady(null);
            }
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
            if (!delivered) {
                callback.onBitmapReady(null);
            }
        }
    }

    /**
     * Runs the callback on the handler's thread instead of the pool thread that finished the
     * batch.
     */
    private void postResult(final List<Image> images, final SaveCallback callback) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                callback.onImagesReady(images);
            }
        });
    }

    /**
     * Sticker state copied from a view: position is the translation applied first, then matrix
     * transforms bitmap relative to that point.
     */
    public static class ViewSnapshot {
        public Point position;
        public Matrix matrix;
        public Bitmap bitmap;
    }

    private static List<ViewSnapshot> collectStickers(LabelGroup group) {
        List<ViewSnapshot> snapshotList = new ArrayList<>();
        int cnt = group.getChildCount();
        for (int i = 0; i < cnt; i++) {
            View child = group.getChildAt(i);
            // Children of any other type are skipped, so a group without such views yields an
            // empty list and no sticker drawing.
            if (child instanceof SinglePointTouchView) {
                SinglePointTouchView singlePointTouchView = (SinglePointTouchView) child;
                ViewSnapshot snapshot = new ViewSnapshot();
                snapshot.matrix = singlePointTouchView.getImageMatrix();
                snapshot.bitmap = singlePointTouchView.getImageBitmap();
                snapshot.position = singlePointTouchView.getLeftTopCoordinate();
                snapshotList.add(snapshot);
            }
        }

        return snapshotList;
    }

}
