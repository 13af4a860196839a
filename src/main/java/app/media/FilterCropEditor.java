/*
 * Shows one image in a GPU-backed view with a crop and a live filter. setImageView builds a
 * session and preview stage, binds them to the view, registers a filter observer and a crop
 * observer, then loads. Each observer change calls loadAndApply with the changed value and the
 * other current one. loadAndApply fetches and crops the bitmap again only when the crop differs
 * from the last one, otherwise it just reapplies the filter. Cropped bitmaps go into a static LRU
 * shared by all editors, and filter resources are cached per editor; release and createControllers
 * free the bitmap, the stage and that cache.
 */
package app.media;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.LruCache;

import com.taobao.android.publisher.sdk.editor.data.Crop;
import com.taobao.android.publisher.sdk.editor.data.Filter;
import com.taobao.android.publisher.sdk.editor.data.Image;
import com.taobao.android.publisher.sdk.editor.data.ImageEditInfo;
import com.taobao.android.publisher.sdk.editor.data.base.DataHolder;
import com.taobao.android.publisher.sdk.editor.data.base.ProjectUtils;
import com.taobao.taopai.business.beautysticker.json.FilterRes1;
import com.taobao.taopai.business.image.edit.view.GpuImageView;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectDocumentHelper;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.Composition0;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.request.materialdetail.MaterialDetailRequest;
import com.taobao.taopai.stage.StageController;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

public class FilterCropEditor extends BaseImageEditor {

    /**
     * Capacity is in KB and is one sixteenth of the max heap, e.g. a 256 MB heap gives 262144 / 16
     * = 16384 KB. Lookups depend on Crop's equals and hashCode.
     */
    private static LruCache<Crop, Bitmap> bitmapCache = new LruCache<Crop, Bitmap>((int) (Runtime.getRuntime().maxMemory() / 1024 / 16)) {

        // Returns KB to match the capacity unit, e.g. a 1000x1000 ARGB_8888 bitmap is 4,000,000
        // bytes, which gives 3906.
        @Override
        public int sizeOf(Crop key, Bitmap value) {
            // 重写此方法来衡量每张图片的大小
            return value.getByteCount() / 1024;
        }
    };

    /**
     * Crop of the last load that was started, compared by isCropChanged to skip reloading.
     */
    private Crop lastCrop;
    private GpuImageView gpuView;
    private Bitmap currentBitmap;
    /**
     * Latest filter, read by applyFilterTask when it runs rather than when it is posted.
     */
    private Filter filter;
    private StageController compositor;
    private Project project;

    /**
     * Filter id to resolved resources, filled on cache misses and cleared in createControllers.
     */
    private Map<Integer, FilterRes1> filterCache = new HashMap<>();

    public FilterCropEditor(Image image, ImageEditInfo imageEditInfo) {
        super(image, imageEditInfo);
    }

    @Override
    public void setImageView(GpuImageView gpuView) {
        // The view's context must be an Activity or this cast throws.
        Activity activity = (Activity) gpuView.getContext();
        SessionComponents components = SessionFactory.create(activity, null);
        Session session = components.getSession();
        Map<String, String> manager = new HashMap<>();
        manager.put("biz_scene", "ihome");
        session.setParams(manager);


        compositor = components.createPreviewStage(session);

        compositor.setMode(-131073);

        project = components.getProject();

        // The view, compositor and project must all be set before loadAndApply, because the fetch,
        // applyFilter and applyFilterTask all use them.
        gpuView.setCompositor(session, compositor);

        gpuView.onResume();
        this.gpuView = gpuView;
        apply(filterObserver);
        apply(cropObserver);
        loadAndApply(getCrop(), getFilter());
    }

    @Override
    public void release() {
        revert(filterObserver);
        revert(cropObserver);
        this.gpuView = null;
        this.currentBitmap = null;
        createControllers();
    }


    /**
     * Returns null before setImageView and after release; calculateSampleSize needs it for a
     * context.
     */
    public GpuImageView setup() {
        return gpuView;
    }

    private ProjectUtils<Filter> filterObserver = new ProjectUtils<Filter>() {
        @Override
        public void onChanged(DataHolder<Filter> observable) {
            applyCropFilter(FilterCropEditor.this, getCrop(), observable.getValue());
        }
    };

    private ProjectUtils<Crop> cropObserver = new ProjectUtils<Crop>() {
        @Override
        public void onChanged(DataHolder<Crop> observable) {
            applyCropFilter(FilterCropEditor.this, observable.getValue(), getFilter());
        }
    };

    /**
     * Both null means unchanged, exactly one null means changed, otherwise Crop.equals decides.
     */
    private boolean isCropChanged(Crop lastCrop, Crop currentCrop) {
        if (lastCrop == null && currentCrop == null) {
            return false;
        }

        return lastCrop == null || currentCrop == null || !currentCrop.equals(lastCrop);
    }

    private void loadAndApply(final Crop crop, final Filter filter) {
        final Image image = getImage();
        if (image == null || TextUtils.isEmpty(image.path)) {
            return;
        }

        // Same crop with a bitmap already on screen: skip the fetch and only reapply the filter.
        if (!isCropChanged(lastCrop, crop) && currentBitmap != null) {
            applyFilter(crop, filter);
            return;
        }

        // Set before the async fetch, so while currentBitmap is still null a call with the same
        // crop still fetches again.
        lastCrop = crop;

        com.taobao.phenix.intf.b.g().a(image.path)
            .limitSize(gpuView)
            .succListener(new ResultListener<ImageSuccessEvent>() {
                @Override
                public boolean onHappen(ImageSuccessEvent event) {
                    try {
                        BitmapDrawable drawable = event.getDrawable();
                        if (drawable == null) {
                            return false;
                        }
                        //先对bitmap进行裁剪
                        Bitmap result = drawable.getBitmap();
                        if (result == null) {
                            return false;
                        }
                        if (crop != null) {
                            // A cache hit reuses the cropped bitmap and skips both the file bounds
                            // read and the crop.
                            boolean hasCropped = bitmapCache.get(crop) != null;
                            if (!hasCropped) {
                                int sampleSize = calculateSampleSize(image.path, result);
                                result = BitmapUtils.cropBitmap(sampleSize, result, crop);
                                bitmapCache.put(crop, result);
                            } else {
                                result = bitmapCache.get(crop);
                            }
                        }

                        int w = result.getWidth();
                        int h = result.getHeight();
                        Matrix matrix = new Matrix();
                        // Scales down only, never up, and a maxSize of 0 or less means no limit;
                        // e.g. maxSize 1080 on 2160x1440 gives scale min(0.5, 0.75) = 0.5, so
                        // 1080x720.
                        if(getImage().maxSize>0) {
                            float scaleX = getImage().maxSize / (float) result.getWidth();
                            float scaleY = getImage().maxSize / (float) result.getHeight();
                            float scale = Math.min(scaleX, scaleY);
                            if (scale < 1) {
                                matrix.postScale(scale, scale);
                            }
                        }
                        // The previous bitmap is recycled before the new one replaces it in the
                        // view.
                        if (currentBitmap != null && !currentBitmap.isRecycled()) {
                            currentBitmap.recycle();
                        }

                        currentBitmap = Bitmap.createBitmap(result, 0, 0, w, h, matrix, true);

                        gpuView.setRatio(currentBitmap.getWidth() / (float)currentBitmap.getHeight());
                        gpuView.setImage(currentBitmap);
                        applyFilter(crop, filter);

                        // Resumes the view again after 300 ms, unless release has cleared gpuView
                        // by then.
                        gpuView.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                if (gpuView != null) {
                                    gpuView.onResume();
                                }
                            }
                        }, 300);
                    } catch (Throwable t) {
                        t.printStackTrace();
                    }
                    return false;
                }
            })
            .failListener(new ResultListener<ErrorEvent2>() {
                @Override
                public boolean onHappen(ErrorEvent2 event) {
                    return false;
                }
            })
            .fetch();
    }

    private Runnable applyFilterTask = new Runnable() {
        @Override
        public void run() {
            // 奇数级别向上取偶
            if (filter.level % 2 == 1) {
                filter.level++;
            }
            // Id and weight are captured here, so the async callback uses them even if filter
            // changes before it returns.
            final int id = filter.filterId;
            final float weight = filter.level / 100.0f;

            //如果过滤Cache中含有这个过滤器，直接从cache中取出来
            if (filterCache.containsKey(id)) {
                FilterRes1 filterRes1 = filterCache.get(id);

                ProjectDocumentHelper.setFilterRes(project, filterRes1);
                ProjectDocumentHelper.getEditorFilterTrack(project.getDocument()).setWeight(weight);
                compositor.getComposition().applyProject(project, Composition0.CONTENT_BIT_FILTER);
                return;
            }

            //如果没有这个过滤器，先请求素材详情再设置到过滤器
            MaterialRequestManager manager = new MaterialRequestManager();
            // On failure nothing is applied or cached; on success the resources are cached by id
            // and then applied like a cache hit.
            manager.fetchMaterialDetail(new MaterialDetailRequest(filter.bizLine, id), new MaterialResourceCallback() {
                @Override
                public void onFailure(String errorCode, String msg) {

                }

                @Override
                public void onSuccess(MaterialResource materialResource) {
                    FilterRes1 filterRes1 = MaterialToFilterConverter.convert(materialResource);
                    filterCache.put(id, filterRes1);

                    ProjectDocumentHelper.setFilterRes(project, filterRes1);
                    ProjectDocumentHelper.getEditorFilterTrack(project.getDocument()).setWeight(weight);

                    compositor.getComposition().applyProject(project, Composition0.CONTENT_BIT_FILTER);
                }
            });
        }
    };

    private void applyFilter(final Crop crop, final Filter filter) {
        if (gpuView == null) {
            return;
        }

        // A null filter clears the view's filter right away without posting the task.
        if (filter == null) {
            gpuView.setFilter(null);
            return;
        }

        this.filter = filter;
        // Removing the pending task before posting it again means a burst of changes runs the task
        // once, using the last filter set.
        gpuView.removeCallbacks(applyFilterTask);
        gpuView.post(applyFilterTask);
    }

    /**
     * Static bridge used by both observers to reach the editor instance.
     */
    private static void applyCropFilter(FilterCropEditor editor, Crop crop, Filter filter) {
        editor.loadAndApply(crop, filter);
    }

    /**
     * Reads only the file's raw bounds. Because EXIF orientations 6 and 8 swap the loaded size,
     * the target is compared against the raw, unrotated dimensions.
     */
    public int calculateSampleSize(String path, Bitmap bitmapToSet) {
        final BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        int bitmapW = bitmapToSet.getWidth();
        int bitmapH = bitmapToSet.getHeight();

        Uri uri = Uri.fromFile(new File(path));
        int orientation = ExifHelper.getExifOrientation(setup().getContext(), uri);
        // EXIF方向6/8表示旋转了90度，宽高互换
        if (orientation == 6 || orientation == 8) {
            bitmapH = bitmapToSet.getWidth();
            bitmapW = bitmapToSet.getHeight();
        }

        return calculateSampleSize(options, bitmapW, bitmapH);
    }

    /**
     * Doubles until both raw sides fit, e.g. raw 4000x3000 against 1000x750: 1 fails, 2 fails, 4
     * gives 1000x750, so 4.
     */
    public static int calculateSampleSize(@NonNull BitmapFactory.Options options,
                                          int reqWidth, int reqHeight) {
        // Raw height and width of image
        final int height = options.outHeight;
        final int width = options.outWidth;
        int samplesize = 1;

        if (height > reqHeight || width > reqWidth) {

            // Smallest power of 2 at which both height and width fit within
            // the requested height and width.
            while (height / samplesize > reqHeight
                    || width / samplesize > reqWidth) {
                samplesize <<= 1;
            }
        }

        return samplesize;
    }

    /**
     * Can be called with nothing set up: each resource is freed only if present. The stage is
     * prepared before it is closed.
     */
    public void createControllers() {
        if (currentBitmap != null) {
            currentBitmap.recycle();
            currentBitmap = null;
        }

        if (compositor != null) {
            compositor.prepare();
            compositor.close();
        }

        filterCache.clear();
    }
}
