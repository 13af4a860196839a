/*
 * Holds the editing state (source bitmap, filter id, strength and fetched filters). Each public
 * operation runs at once when MainThread2.isMainThread() is true; otherwise it is wrapped in a
 * task whose run method calls a static bridge. Storing a new bitmap builds a stage of the bitmap's
 * size and attaches the bitmap and reader features. process fetches the filter, from the cache or
 * a material request, applies it at the current strength to the project and stage, then asks the
 * reader stage for output. That output returns through DeliverResultCallback and is posted to the
 * caller.
 */
package app.media;

import android.content.Context;
import android.graphics.Bitmap;

import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.helper.api.BitmapCallback;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest;
import com.taobao.taopai.stage.BitmapStage;
import com.taobao.taopai.stage.ReaderStage;
import com.taobao.taopai.stage.StageController;

import java.util.HashMap;
import java.util.Map;

/**
 * {@link ImageEditHelper} 的内部实现，负责实际的图片处理。
 */
public class ImageEditWorker {
    private Context context;

    private String projectId;
    private SessionComponents sessionInfo;
    private Session sessionEnv;

    private Bitmap sourceBitmap;
    private int filterId;
    /**
     * Weight given to the filter when it is applied; it stays 0.5 until setStrength is called.
     */
    private float strength = 0.5f;

    /**
     * Fetched filters keyed by filter id; release clears them, so later requests fetch again.
     */
    private Map<Integer, FilterRes1> filterCache = new HashMap<>();

    private StageController imageStage;

    /**
     * Reader feature of imageStage that produces the output; it is set only when attachExtension
     * finds the BitmapStage feature.
     */
    private ReaderStage bitmapExtension;

    public ImageEditWorker() {
    }

    /**
     * Only stores references; it must run before setBitmap, because storing a bitmap calls
     * sessionInfo.createStage with sessionEnv.
     */
    public void init(Context context, String projectId, SessionComponents sessionInfo, Session sessionEnv) {
        this.context = context;
        this.projectId = projectId;
        this.sessionInfo = sessionInfo;
        this.sessionEnv = sessionEnv;
    }

    /**
     * Same dispatch as the other public methods: the value is stored at once on the main thread,
     * or else a BitmapTask is posted and the value is not visible until that task runs.
     */
    public void setBitmap(Bitmap source) {
        if (MainThread2.isMainThread()) {
            storeBitmap(source);
        } else {
            MainThread2.post(new BitmapTask(this, source));
        }
    }

    public void setFilterIndex(int filterIndex) {
        if (MainThread2.isMainThread()) {
            storeFilterIndex(filterIndex);
        } else {
            MainThread2.post(new FilterIndexTask(this, filterIndex));
        }
    }

    public void setStrength(float strength) {
        if (MainThread2.isMainThread()) {
            storeStrength(strength);
        } else {
            MainThread2.post(new StrengthTask(this, strength));
        }
    }

    /**
     * The result reaches callback only if a bitmap is stored, the filter id is not 0 and the
     * filter loads; otherwise nothing is delivered.
     */
    public void process(BitmapCallback callback) {
        if (MainThread2.isMainThread()) {
            applyProcess(callback);
        } else {
            MainThread2.post(new ProcessTask(this, callback));
        }
    }

    public void release() {
        if (MainThread2.isMainThread()) {
            releaseNow();
        } else {
            MainThread2.post(new ReleaseTask(this));
        }
    }

    private void releaseNow() {
        releaseResources();
    }

    private void applyProcess(final BitmapCallback callback) {
        loadFilter(callback);
    }

    /**
     * Filter errors are shown as a toast with the worker's context and never reach the
     * BitmapCallback.
     */
    private void loadFilter(final BitmapCallback callback) {
        applyFilter(new FilterCallback() {
            @Override
            public void onFilterLoaded(FilterRes1 filterRes1) {
                renderToCallback(callback);
            }

            @Override
            public void onError(String error) {
                ToastUtil.showToast(getContext(ImageEditWorker.this), error);
            }
        });
    }

    private void applyBitmap(Bitmap source) {
        storeBitmap(source);
    }

    private void storeBitmap(Bitmap source) {
        // Null and the bitmap already held are skipped, so setting the same Bitmap twice does not
        // rebuild the stage.
        if (sourceBitmap != source && source != null) {
            sourceBitmap = source;
            initStage();
            attachExtension();
        }
    }

    private void storeFilterIndex(int filterIndex) {
        filterId = filterIndex;
    }

    private void storeStrength(float strength) {
        this.strength = strength;
    }

    private void initStage() {
        // The stage takes its size from the bitmap, so a 1080x1920 bitmap yields a 1080x1920
        // stage.
        imageStage = sessionInfo.createStage(sessionEnv, sourceBitmap.getWidth(), sourceBitmap.getHeight());
        imageStage.stop();
        imageStage.start();
    }

    private void attachExtension() {
        try {
            imageStage.setSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());

            // This local BitmapStage shadows the ReaderStage field: the bitmap goes into the
            // BitmapStage feature, and the ReaderStage feature is kept for rendering.
            BitmapStage bitmapExtension = imageStage.getFeature(BitmapStage.class);
            if (bitmapExtension != null) {
                bitmapExtension.setBitmap(sourceBitmap);
                this.bitmapExtension = imageStage.getFeature(ReaderStage.class);
            } else {
                Logger7.logError("ImageEditWorker", "bitmap extension null");
                return;
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }
    }

    private void applyFilter(final FilterCallback callback) {
        final Project project = sessionInfo.getProject();
        // Filter id 0 counts as no filter chosen and is reported as an error, so no render
        // follows.
        if (filterId != 0) {
            getFilter(filterId, new FilterCallback() {
                @Override
                public void onFilterLoaded(FilterRes1 res) {
                    if (res != null) {
                        // Strength is applied on every use, so a cached filter still picks up the
                        // latest setStrength value; with filter 7 and strength 0.8, the track gets
                        // weight 0.8.
                        ProjectTrackUtils.setFilterResWithWeight(project, res, strength);
                    } else {
                        callback.onError("res invalid");
                        return;
                    }
                    // The project goes into the stage composition before success is reported, so
                    // the render that follows includes the filter.
                    imageStage.getComposition().applyProject(project, 1);

                    callback.onFilterLoaded(res);
                }

                @Override
                public void onError(String error) {
                    callback.onError(error);
                }
            });
        } else {
            callback.onError("filter empty");
        }
    }

    /**
     * 滤镜加载回调
     */
    private interface FilterCallback {
        void onFilterLoaded(FilterRes1 res);

        void onError(String error);
    }

    /**
     * Relies on attachExtension having set bitmapExtension. The callback is registered before the
     * size request so the output has a receiver.
     */
    private void renderToCallback(BitmapCallback callback) {
        if (sourceBitmap == null) return;
        bitmapExtension.setCallback(new DeliverResultCallback(callback));
        bitmapExtension.requestSize(sourceBitmap.getWidth(), sourceBitmap.getHeight());
        bitmapExtension.clearPath();
    }

    /**
     * Posts even when already on the main thread, so onBitmap runs from a CallbackTask and not
     * inside the stage callback.
     */
    private static void postCallback(BitmapCallback callback, Bitmap bitmap) {
        MainThread2.post(new CallbackTask(callback, bitmap));
    }

    private static void invokeCallback(BitmapCallback callback, Bitmap bitmap) {
        callback.onBitmap(bitmap);
    }

    /**
     * Recycles the bitmap passed to setBitmap, so callers must not use it afterwards.
     */
    private void releaseResources() {
        if (null != sourceBitmap) {
            sourceBitmap.recycle();
            sourceBitmap = null;
        }
        if (null != imageStage) {
            imageStage.prepare();
            imageStage.close();
        }
        filterCache.clear();
    }

    private void getFilter(int id, final FilterCallback callback) {
        // A cache hit answers synchronously on the calling thread; a miss makes a material detail
        // request.
        if (filterCache.containsKey(id)) {
            callback.onFilterLoaded(filterCache.get(id));
        } else {
            fetchFilter(id, callback);
        }
    }

    /**
     * 加载滤镜素材，成功后写入缓存
     */
    private void fetchFilter(final int id, final FilterCallback callback) {
        new MaterialRequestManager().fetchMaterialDetail(
                new MaterialDetailRequest(projectId, id),
                new MaterialResourceCallback() {
                    @Override
                    public void onSuccess(MaterialResource materialResource) {
                        // The converted filter gets filterIndex 0, position 0 and the requested
                        // id; it is cached after the callback, so later requests for that id skip
                        // the request.
                        FilterRes1 res = MaterialToFilterConverter.convert(materialResource);
                        res.filterIndex = 0;
                        res.position = 0;
                        res.id = id;
                        callback.onFilterLoaded(res);
                        filterCache.put(id, res);
                    }

                    @Override
                    public void onFailure(String error, String description) {
                        callback.onError(description);
                    }
                }
        );
    }

    /**
     * Static bridges that let the task classes and callbacks reach private members; each one
     * delegates or returns a field.
     */
    public static Context getContext(ImageEditWorker worker) {
        return worker.context;
    }

    public static void renderOf(ImageEditWorker worker, BitmapCallback callback) {
        worker.renderToCallback(callback);
    }

    public static float getStrength(ImageEditWorker worker) {
        return worker.strength;
    }

    public static StageController getImageStage(ImageEditWorker worker) {
        return worker.imageStage;
    }

    public static Map getFilterCache(ImageEditWorker worker) {
        return worker.filterCache;
    }

    public static void deliverResult(BitmapCallback callback, Bitmap bitmap) {
        postCallback(callback, bitmap);
    }

    public static void setStrengthOf(ImageEditWorker worker, float strength) {
        worker.storeStrength(strength);
    }

    public static void setFilterIndexOf(ImageEditWorker worker, int filterIndex) {
        worker.storeFilterIndex(filterIndex);
    }

    public static void setBitmapOf(ImageEditWorker worker, Bitmap bitmap) {
        worker.applyBitmap(bitmap);
    }

    public static void notifyResult(BitmapCallback callback, Bitmap bitmap) {
        invokeCallback(callback, bitmap);
    }

    public static void processOf(ImageEditWorker worker, BitmapCallback callback) {
        worker.applyProcess(callback);
    }

    public static void releaseOf(ImageEditWorker worker) {
        worker.releaseNow();
    }

}
