/*
 * Flattens each edited image view into one bitmap, writes it to disk and hands back Image paths in
 * the original order. applyEffects queues one pool job per edit item, and each job calls
 * renderWithEffects and then saves the result. Each job adds its Image to a shared list under a
 * lock; the job that completes the set sorts the list and posts the callback through the handler.
 * Rendering also sets edit statistics flags as a side effect.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Point;
import android.os.Handler;
import android.view.View;

import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;
import com.taobao.android.pissarro.external.Image;
import com.taobao.android.pissarro.util.CollectionUtils;
import com.taobao.android.pissarro.util.ProjectUtils;
import com.taobao.android.pissarro.util.GPUImageFilterTools;
import com.taobao.android.pissarro.view.FeatureGPUImageView;
import com.taobao.android.pissarro.view.SinglePointTouchView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class EffectManager {

    /**
     * One sticker gathered from a SinglePointTouchView: its bitmap, its transform matrix and its
     * top-left point in view coordinates.
     */
    public static class EffectLayer {
        public Bitmap bitmap;
        public Matrix matrix;
        public Point position;
    }

    private Context context;
    private Object lock = new Object();
    /**
     * The no-argument Handler binds to the Looper of the thread that constructs this manager, so
     * the callback runs on that thread.
     */
    private Handler mainHandler = new Handler();

    /**
     * Like the compress pool, it has an unbounded queue, so at most four render jobs run at once.
     */
    public static final ExecutorService threadPool = new ThreadPoolExecutor(4, 200,
            0L, TimeUnit.SECONDS,
            new LinkedBlockingQueue<Runnable>(), new NamedThreadFactory("pissarro-effectmanger-pool"));

    public EffectManager(Context context) {
        this.context = context;
    }

    public interface EffectCallback {
        void onEffectsApplied(List<Image> imagesWithEffects);
    }

    /**
     * An empty list schedules nothing, so the callback is never invoked.
     */
    public void applyEffects(final List<ImageMultipleEditFragment.EditItem> toBeRendered, final EffectCallback callback) {

        final List<Image> results = new ArrayList<>();
        for (int i = 0; i < toBeRendered.size(); i++) {
            final ImageMultipleEditFragment.EditItem item = toBeRendered.get(i);
            final Image image = new Image();
            // Jobs finish in any order, and this sequence lets the final sort restore list order.
            image.setSequence(i);
            threadPool.execute(new Runnable() {
                @Override
                public void run() {
                    Bitmap bmp = renderWithEffects(item);

                    //save bitmap.
                    String temp = String.valueOf(System.currentTimeMillis() + hashCode());
                    String path = ImageDiskCache.saveBitmap(context, bmp, temp);
                    image.setPath(path);

                    synchronized (lock) {
                        results.add(image);
                        // Only the job that brings the count up to the item count delivers, so the
                        // callback fires once per batch.
                        if (results.size() == toBeRendered.size()) {
                            Collections.sort((results));
                            deliverResult(results, callback);
                        }
                    }
                }
            });
        }
    }

    /**
     * Returns a composed bitmap, or the view's own bitmap if anything throws or memory runs out
     * before the composite is returned. Layers are painted in this order: the captured image, the
     * mosaic result, the graffiti strokes, then the stickers.
     */
    public static Bitmap renderWithEffects(ImageMultipleEditFragment.EditItem toBeRendered) {
        GPUImageFilterTools.FilterType currentFilterType = toBeRendered.filterType;
        FeatureGPUImageView featureGPUImageView = toBeRendered.getGPUImageView();

        try {

            if (currentFilterType != GPUImageFilterTools.FilterType.NORMAL) {
                ProjectUtils.EditStats.setFilterUsed(true);
            }

            //Capture FeatureGPUImageView
            Bitmap bitmap = featureGPUImageView.capture();
            // This is the drawing target. Its size is the output size and the base for the sticker
            // scale below.
            Bitmap bmp = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight());
            Canvas canvas = new Canvas(bmp);

            MosaicTool mosaicTool = featureGPUImageView.getMosaicFeature();
            if (mosaicTool != null) {
                bitmap = mosaicTool.getResultBitmap();
                if (bitmap != null) {
                    canvas.drawBitmap(bitmap, 0, 0, null);
                }
            }

            GraffitiTool graffitiTool = featureGPUImageView.getGraffitiFeature();
            if (graffitiTool != null) {
                List<GraffitiTool.GraffitiStroke> graffitiStrokes = graffitiTool.getStrokes();
                if (!CollectionUtils.isEmpty(graffitiStrokes)) {
                    for (GraffitiTool.GraffitiStroke stroke : graffitiStrokes) {
                        canvas.drawPath(stroke.getPath(), stroke.getPaint());
                    }

                    // The graffiti flag is set only when at least one stroke was drawn.
                    ProjectUtils.EditStats.setGraffitiUsed(true);
                }
            }

            List<EffectLayer> layers = collectLayers(featureGPUImageView);
            // With no stickers, the mosaic and graffiti composite is already final.
            if (layers.isEmpty()) {
                return bmp;
            }

            ProjectUtils.EditStats.setStickerUsed(true);
            float scaleX = (float) bmp.getWidth() / featureGPUImageView.getWidth();
            float scaleY = (float) bmp.getHeight() / featureGPUImageView.getHeight();
            // Sticker geometry is in view pixels, so it is stretched by the larger bitmap-to-view
            // ratio. For example, a 1080x1440 bitmap in a 540x960 view gives scaleX 2.0 and scaleY
            // 1.5, so scale is 2.0, and a sticker at (100, 50) is drawn at (200, 100).
            float scale = Math.max(scaleX, scaleY);
            for (EffectLayer layer : layers) {
                Bitmap layerBitmap = layer.bitmap;
                Matrix matrix = layer.matrix;
                // postScale appends the uniform scale after the sticker's own transform, on the
                // matrix object the layer holds.
                matrix.postScale(scale, scale);
                // If rescaling fails with a bad argument or runs out of memory, layerBitmap keeps
                // the unscaled sticker, and that is drawn instead.
                try {
                    layerBitmap = Bitmap.createBitmap(layerBitmap, 0, 0,
                            layerBitmap.getWidth(), layerBitmap.getHeight(),
                            matrix, true);
                } catch (IllegalArgumentException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError error) {
                    error.printStackTrace();
                }

                canvas.drawBitmap(layerBitmap, (int) (layer.position.x * scale),
                        (int) (layer.position.y * scale), null);
            }
            return bmp;
        } catch (Exception e) {
            e.printStackTrace();
        } catch (OutOfMemoryError e) {
            e.printStackTrace();
        }

        //Fall back to the view's own bitmap.
        return featureGPUImageView.getBitmap();
    }

    /**
     * Posting runs the callback on the handler's thread instead of the pool thread.
     */
    private void deliverResult(final List<Image> images, final EffectCallback callback) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onEffectsApplied(images);
            }
        });
    }

    /**
     * Walks the children in index order and keeps only SinglePointTouchView ones, so later
     * children are painted over earlier ones.
     */
    private static List<EffectLayer> collectLayers(FeatureGPUImageView featureGPUImageView) {
        List<EffectLayer> layers = new ArrayList<>();
        int count = featureGPUImageView.getChildCount();
        for (int i = 0; i < count; i++) {
            View view = featureGPUImageView.getChildAt(i);
            if (!(view instanceof SinglePointTouchView)) {
                continue;
            }

            SinglePointTouchView stripView = (SinglePointTouchView) view;
            EffectLayer layer = new EffectLayer();
            layer.matrix = stripView.getImageMatrix();
            layer.bitmap = stripView.getImageBitmap();
            layer.position = stripView.getLeftTopCoordinate();
            layers.add(layer);
        }

        return layers;
    }
}
