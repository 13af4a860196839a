/*
 * Renders every expanded edit page into a saved image file and reports all the results together.
 * synthesizeAll queues one job per expanded page. Each job fetches the page's image at display
 * size and hands it to ImageLoadConsumer. applyFilter takes a loaded drawable, optionally filters
 * it through an edit session, and drawEdits paints mosaic, graffiti and labels onto a copy. Saved
 * pages are added to results, while pages that are skipped or yield no bitmap raise finishedCount.
 * Once the two counts together cover every page, the results are sorted and posted through the
 * handler.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.os.AsyncTask;
import android.os.Handler;
import android.view.View;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.fragment.ImageMultipleEditFragment;
import com.taobao.taopai.business.image.edit.tag.LabelGroup;
import com.taobao.taopai.business.image.edit.view.FeatureGPUImageView;
import com.taobao.taopai.business.image.edit.view.SinglePointTouchView;
import com.taobao.taopai.business.image.external.BitmapSize;
import com.taobao.taopai.business.image.external.ExternalEvents;
import com.taobao.taopai.business.image.external.Image;
import com.taobao.taopai.business.image.util.CollectionUtils;
import com.taobao.taopai.business.image.util.DisplayUtils2;
import com.taobao.taopai.business.util.TPUTUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;


public class ImageSynthesizer {
    private Context context;
    private Object lock = new Object();
    /**
     * The Handler is built on the constructing thread's Looper, so onSynthesized runs on that
     * thread, and that thread must have a Looper.
     */
    private Handler handler = new Handler();
    /**
     * When true, applyFilter also writes the unfiltered loaded bitmap to a file and stores its
     * path in pageItem.label, which later becomes the result's original path.
     */
    private boolean saveToFile = false;

    public ImageSynthesizer(Context context) {
        this.context = context;
    }

    /**
     * Counts the pages that ended without a result; together with results.size(), it decides when
     * every page is accounted for.
     */
    private volatile int finishedCount = 0;

    public synchronized void incrementFinished() {
        finishedCount++;
    }

    public synchronized int getFinishedCount() {
        return finishedCount;
    }

    public void synthesizeAll(final List<ImageMultipleEditFragment.PageItem> pageItems,
                              final TaopaiParams params,
                              final OnSynthesizedListener listener) {
        final List<Image> results = new ArrayList();

        finishedCount = 0;

        // An empty page list never reaches the completion check, so the listener is never called.
        for (int i = 0; i < pageItems.size(); i++) {
            final ImageMultipleEditFragment.PageItem pageItem = pageItems.get(i);
            // A page that is not expanded counts as finished at once and can trigger the post
            // itself. Example: for pages [not expanded, expanded], this step brings the count to 1
            // of 2, and the second page's later success makes 1 + 1 = 2, which posts the results.
            if (!pageItem.expanded) {
                synchronized (lock) {
                    incrementFinished();
                    if (results.size() == pageItems.size()
                            || getFinishedCount() + results.size() == pageItems.size()) {
                        Collections.sort(results);
                        postResult(results, listener);
                    }
                }
                continue;
            }
            final Image image = new Image();
            image.setSequence(i);

            final int index = i;

            // The serial executor runs these jobs one at a time, in the order they were queued.
            AsyncTask.SERIAL_EXECUTOR.execute(new Runnable() {
                @Override
                public void run() {
                    loadBitmap(pageItem, index, new OnBitmapReadyListener() {
                        @Override
                        public void onBitmap(Bitmap bitmap) {
                            if (bitmap != null) {
                                // Here hashCode belongs to the anonymous listener, and it is added
                                // to the time as a number before being turned into text.
                                String fileName = System.currentTimeMillis() + hashCode() + "";
                                String savePath = ImageFileWriter.saveBitmap(context, bitmap, fileName);
                                image.setPath(savePath);
                                image.setOriginalPath(pageItem.label);
                                // The bitmap is recycled once it is written, since only its saved
                                // path is kept.
                                bitmap.recycle();
                            }
                            //添加埋点上报success字段
                            Map<String, String> customMap = new TPUTUtil.CommonMap<>();
                            customMap.put("biz_type", params.bizType);
                            customMap.put("biz_scene", params.bizScene);
                            customMap.put("umiPubSession", params.umiMissionId);
                            customMap.put("missionID", params.missionId);
                            customMap.put("success", (bitmap != null) + "");
                            TPUTUtil.commitCustomEvent("Page_Taopai", "edit_image_synthesis", customMap);
                            synchronized (lock) {
                                // A successful page adds to results and a failed one adds to
                                // finishedCount; the results are posted when their sum equals the
                                // page count.
                                if (bitmap != null) {
                                    results.add(image);
                                } else {
                                    incrementFinished();
                                }

                                if (results.size() == pageItems.size()
                                        || getFinishedCount() + results.size() == pageItems.size()) {
                                    Collections.sort(results);
                                    postResult(results, listener);
                                }
                            }
                        }
                    });
                }
            });
        }
    }

    public void setSaveToFile(boolean saveToFile) {
        this.saveToFile = saveToFile;
    }

    public void loadBitmap(final ImageMultipleEditFragment.PageItem pageItem, final int index, final OnBitmapReadyListener readyListener) {
        String url = pageItem.image.getRegularPath();

        // The fetched image is bounded by the display size, not the maximum bitmap size that
        // ImageCompressTask2 uses.
        BitmapSize maxBitmapSize = DisplayUtils2.getDisplaySize(context);

        DisplayOptions2 displayOptions2 = new DisplayOptions2.Builder()
                .setSizeLegacy(maxBitmapSize.getWidth(), maxBitmapSize.getHeight())
                .build();
        // The fetch result is subscribed to by an ImageLoadConsumer that holds this synthesizer,
        // the page index, the page and the listener.
        ImageLoader8.fetchBitmap(url, displayOptions2).subscribe(new ImageLoadConsumer(this, index, pageItem, readyListener), NoOpConsumer.INSTANCE);
    }

    void applyFilter(final int index, final ImageMultipleEditFragment.PageItem pageItem, final OnBitmapReadyListener readyListener,
                             BitmapDrawable bitmapDrawable) throws Exception {
        Bitmap bitmap = bitmapDrawable.getBitmap();

        // A drawable without a bitmap returns here without calling readyListener.
        if (bitmap == null) {
            return;
        }

        if (saveToFile) {
            // The time, the page index and the synthesizer's hash code are added as numbers, so
            // 1000 + 2 + 5 gives "1007".
            String fileName = System.currentTimeMillis() + index + hashCode() + "";
            pageItem.label = ImageFileWriter.saveBitmap(context, bitmap, fileName);
        }

        // Without a filter directory, the loaded bitmap goes straight to drawEdits with recycleSrc
        // false, which leaves the drawable's bitmap intact.
        if (pageItem.image.getFilterRes() == null || pageItem.image.getFilterRes().dir == null) {
            //无滤镜操作，直接画taglbel，返回
            drawEdits(pageItem, readyListener, bitmap, false);
            return;
        }
        // The listener is attached before refresh is called. A non-null filtered bitmap goes to
        // drawEdits with recycleSrc true, because drawEdits only works on its own copy.
        final ImageEditSession session = new ImageEditSession.Builder()
                .setFilter(pageItem.image.getFilterRes())
                .setBitmap(bitmap)
                .build(context);
        //从处理后bitmap 再合成标签
        session.setListener(new ImageEditSession.ResultListener() {
            @Override
            public void onResult(Bitmap result) {
                // With no filter result, null is delivered and the session is released.
                if (result == null) {
                    readyListener.onBitmap(null);
                    session.release();
                } else {
                    drawEdits(pageItem, readyListener, result, true);
                    session.release();
                }
            }
        });
        session.refresh();
    }

    private void drawEdits(ImageMultipleEditFragment.PageItem pageItem, OnBitmapReadyListener readyListener, Bitmap bitmap, boolean recycleSrc) {
        try {
            LabelGroup labelGroup = pageItem.getLabelGroup();
            FeatureGPUImageView imageView = pageItem.getGPUImageView();
            //画布基于bitmap生成，但是缩放倍数与原图不一致，经过画布上画的都是放大很多倍的，所以进行坐标转换，使得画布上坐标与原图一致
            Bitmap resultBitmap = bitmap.copy(Bitmap.Config.ARGB_8888, true);
            // A Canvas needs a mutable bitmap, which is why the ARGB_8888 mutable copy above is
            // made; every overlay is drawn onto that copy.
            Canvas canvas = new Canvas(resultBitmap);
            // Example: a bitmap 2160 pixels wide under a view 1080 wide gives scaleWidth 2.0, so a
            // graffiti point at x = 100 in view space lands at x = 200.
            float scaleWidth = (float) bitmap.getWidth() / imageView.getWidth();
            float scaleHeight = (float) bitmap.getHeight() / imageView.getHeight();
            canvas.scale(scaleWidth, scaleHeight);
            if (bitmap != null && recycleSrc) {
                //复制后释放源位图
                bitmap.recycle();
            }

            // Layers are drawn in this order: the mosaic at the origin, then the graffiti strokes,
            // then the labels on top.
            MosaicOverlay mosaicOverlay = imageView.getMosaicFeature();
            if (mosaicOverlay != null) {
                Bitmap mosaicBitmap = mosaicOverlay.getBitmap();
                if (mosaicBitmap != null) {
                    canvas.drawBitmap(mosaicBitmap, 0, 0, null);
                }
            }

            GraffitiOverlay graffitiOverlay = imageView.getGraffitiFeature();
            if (graffitiOverlay != null) {
                List<GraffitiOverlay.GraffitiStroke> graffitiStrokes = graffitiOverlay.getStrokes();
                // Graffiti is recorded as used only when at least one stroke exists.
                if (!CollectionUtils.isNullOrEmpty(graffitiStrokes)) {
                    for (GraffitiOverlay.GraffitiStroke stroke : graffitiStrokes) {
                        canvas.drawPath(stroke.getPath(), stroke.getPaint());
                    }
                    //记录涂鸦操作
                    ExternalEvents.EditState.setGraffitiUsed(true);
                }
            }

            List<LabelSnapshot> labels = collectLabels(labelGroup);

            // With no labels, the bitmap is delivered as it is; in both endings,
            // imageView.capture(null) is called after delivery.
            if (labels.isEmpty()) {
                readyListener.onBitmap(resultBitmap);
                //释放引用
                imageView.capture(null);
                return;
            }

            //记录添加标签的操作
            ExternalEvents.EditState.setLabelUsed(true);

            Paint paint = new Paint();
            paint.setAntiAlias(true);

            for (LabelSnapshot label : labels) {
                // Saving and restoring around each label keeps its translation from shifting the
                // next one. Each label bitmap is placed at its top-left point and transformed by
                // its own matrix.
                canvas.save();
                canvas.translate(label.position.x, label.position.y);
                canvas.drawBitmap(label.bitmap, label.matrix, paint);
                canvas.restore();
            }
            readyListener.onBitmap(resultBitmap);
            //释放引用
            imageView.capture(null);

        } catch (Exception e) {
            // IndexOutof  or RuntimeException
            e.printStackTrace();
            // On other exceptions, null is delivered, which counts the page as finished without a
            // result.
            readyListener.onBitmap(null);
        } catch (OutOfMemoryError e) {
            // Running out of memory while copying or drawing also delivers null, so the page
            // counts as finished without a result.
            e.printStackTrace();
            readyListener.onBitmap(null);
        }
    }

    private void postResult(final List<Image> results, final OnSynthesizedListener listener) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onSynthesized(results);
            }
        });
    }

    private final static List<LabelSnapshot> collectLabels(LabelGroup labelGroup) {
        List<LabelSnapshot> labels = new ArrayList<>();
        int labelCount = labelGroup.getChildCount();
        for (int i = 0; i < labelCount; ++i) {
            View child = labelGroup.getChildAt(i);
            // Only SinglePointTouchView children become labels; other children of the group are
            // skipped.
            if (child instanceof SinglePointTouchView) {
                SinglePointTouchView singlePointTouchView = (SinglePointTouchView) child;
                LabelSnapshot snapshot = new LabelSnapshot();
                snapshot.matrix = singlePointTouchView.getImageMatrix();
                snapshot.bitmap = singlePointTouchView.getImageBitmap();
                snapshot.position = singlePointTouchView.getLeftTopCoordinate();
                labels.add(snapshot);
            }
        }
        return labels;
    }

    public static class LabelSnapshot {
        public Matrix matrix;
        public Bitmap bitmap;
        public Point position;
    }

    ///////////////////////////////// LISTENERS ////////////////////////////

    public interface OnBitmapReadyListener {
        void onBitmap(Bitmap bitmap);
    }

    public interface OnSynthesizedListener {
        void onSynthesized(List<Image> results);
    }
}
