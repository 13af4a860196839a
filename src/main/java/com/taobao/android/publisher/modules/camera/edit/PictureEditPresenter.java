/*
 * Drives a picture editing screen that turns one source image plus a chosen material into a
 * 1080-wide video, which is either saved to the gallery with a watermark sticker or attached to a
 * post and handed on to the post description page. loadPicture creates a preview composer and
 * starts a chain of asynchronous lookups: material categories, then the materials of the category
 * matching the UI's ratio, then the first material's resource, which the UI shows. Each export
 * builds a second, off-screen composer. The shared editorListener receives its progress and
 * completion, and the isSaving flag set by the export method decides whether the result is
 * published or sent to the gallery. isStarted blocks a second export until completion or error
 * resets it, and the lifecycle hooks pause, resume and free the composers.
 */
package com.taobao.android.publisher.modules.camera.edit;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.camera.marvel.MarvelVideoComposer;
import com.taobao.android.publisher.modules.publish.text.TextCoverHelper;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoader;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;
import com.taobao.tixel.android.media.MediaSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.BaseImageExporter;
import app.media.ImageFileWriter;
import app.media.MaterialResourceCallback;
import app.media.MediaFileUtils;
import app.media.StickerManager;

public class PictureEditPresenter extends BasePresenter<PictureEditUI, PictureEditModel> {

    /**
     * Preview composer, created in loadPicture. setZoom, applyMaterial and exportWithWatermark
     * dereference it without a null check, so loadPicture must have run first.
     */
    private MarvelVideoComposer imageEditor;

    /**
     * Export-only composer, built fresh for each export and released and nulled on completion,
     * error and destroy. publishVideo reads duration and output size from it, so it must still be
     * set when onExportComplete publishes.
     */
    private MarvelVideoComposer videoEditor;

    private MaterialResource material;

    /**
     * Materials of the matched category. The list is appended to and never cleared, so its order
     * gives the indices that indexOfTid passes to the UI.
     */
    private List<MaterialDetail> materialDetails = new ArrayList<>();

    /**
     * Resources already loaded, keyed by tid, so reselecting a material skips the network load.
     */
    private Map<Integer, MaterialResource> materialCache = new HashMap<>();

    private String sourcePath;

    private String outputPath;

    /**
     * True routes exports through the video composer and publishVideo; false routes them through
     * the cover extraction and publishImages.
     */
    private boolean isImageMode = true;

    /**
     * Read by onExportComplete: true publishes the exported file, false sends it to the gallery.
     * exportVideo sets it true and exportWithWatermark sets it false.
     */
    private boolean isSaving = false;

    /**
     * Cleared by every edit and after each completed export. When it holds and outputPath still
     * exists on disk, exportVideo publishes that file instead of exporting again.
     */
    private boolean isSaved = false;

    /**
     * Guard against overlapping exports. It is set when an export starts and cleared on
     * completion, on error, or on the early return when no material is chosen.
     */
    private boolean isStarted = false;

    /**
     * Last intensity given to the preview. It is copied to the export composer only when it lies
     * within 0 to 1, so a value of 1.5 affects the preview but not the export.
     */
    private float zoom = 1.0f;

    /**
     * Created once and then reused, so the contains check in publishPost finds the same instance
     * on later publishes and does not insert it twice.
     */
    private PostTag cameraTag;

    public PictureEditPresenter(BaseActivity activity, PictureEditUI ui, PictureEditModel model) {
        super(activity, ui, model);
    }

    @Override
    public void restoreState(Bundle outState) {
        super.restoreState(outState);
    }

    /**
     * Records the source and, when not in video mode, seeds the post with one picture if it has
     * none. It then creates the preview composer and begins the category, material and resource
     * fetch chain; a null activity or path does nothing.
     */
    public void loadPicture(String sourcePath) {
        if (activity == null || sourcePath == null) {
            return;
        }

        this.sourcePath = sourcePath;
        UgcPost post = getModel().getPost();
        if (post == null) {
            post = new UgcPost();
        }

        if (!isImageMode) {
            ArrayList<UgcPic> picList = post.getPicList();
            if (picList == null || picList.size() == 0) {
                picList = new ArrayList<>();
                UgcPic ugcPic = new UgcPic();
                ugcPic.setOriginPath(sourcePath);
                picList.add(ugcPic);
                post.setPicList(picList);
            }
        }

        imageEditor = new MarvelVideoComposer();
        // The preview composer reports through the same editorListener as the export composer, so
        // progress callbacks from either reach the UI.
        imageEditor.setResource(sourcePath, editorListener);
        fetchMaterialCategories();
    }

    /**
     * Applies the intensity to the preview at once and marks the output stale, so the next
     * exportVideo renders again instead of reusing outputPath.
     */
    public void setZoom(float zoom) {
        this.zoom = zoom;
        imageEditor.setIntensity(zoom);
        isSaved = false;
    }

    public void applyMaterial(MaterialResource material, SurfaceView surfaceView, int w, int h) {
        // Kept because both export paths refuse to start without a material, and they load this
        // same resource into their own composer.
        this.material = material;
        imageEditor.loadMaterial(material, surfaceView, w, h, false);
        isSaved = false;
    }

    /**
     * Saves a watermarked video to the gallery: isSaving is false, so completion goes to
     * exportVideoToGallery. In image-publishing mode it instead renders extractLayout to a cover
     * image.
     */
    public void exportWithWatermark(ViewGroup extractLayout) {

        if (isStarted || !imageEditor.isPrepared()) {
            return;
        }

        isSaving = false;
        isStarted = true;

        if (isImageMode) {
            // Without a chosen material there is nothing to render, so the start flag is rolled
            // back and a later call can proceed.
            if (!imageEditor.isPrepared() || material == null) {
                isStarted = false;
                return;
            }

            getUi().showProgress();
            // The logo resource is decoded and written to a fixed file in the external cache on
            // every export, then added to the export composer as a sticker by that path.
            String watermarkPath = activity.getExternalCacheDir().getAbsolutePath() + "/watermark_logo.png";
            Bitmap bitmap = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark_logo);
            MediaFileUtils.b(activity.getApplicationContext(), bitmap, watermarkPath);

            // Width is fixed at 1080, so 1440 gives a 3:4 frame and the square ratio switches to
            // 1080 for 1:1.
            int outputHeight = 1440;
            if (getUi().getRatio() == ImageRatio.RATIO_1_1) {
                outputHeight = 1080;
            }

            videoEditor = new MarvelVideoComposer();
            videoEditor.setResource(sourcePath, editorListener);

            // A new SurfaceView that is never added to a layout serves as the export composer's
            // surface, so the render stays off the visible preview.
            SurfaceView sv = new SurfaceView(activity);
            videoEditor.loadMaterial(material, sv, 1080, outputHeight, true);

            if (zoom >= 0 && zoom <= 1.0) {
                videoEditor.setIntensity(zoom);
            }

            videoEditor.addSticker(watermarkPath);
            videoEditor.export(1080, outputHeight);
        } else {
            showSaveImageDialog(extractLayout);
        }
    }

    /**
     * Publishes the edited result. It returns early while an export runs, when the preview is not
     * prepared, or when the activity is going away. It reuses a still-valid export, otherwise
     * renders like exportWithWatermark without the sticker and with isSaving true. In
     * image-publishing mode it publishes sourcePath directly with no export.
     */
    public void exportVideo(ViewGroup extractLayout) {

        if (isStarted || imageEditor == null || !imageEditor.isPrepared() || activity == null || activity.isFinishing() || activity.isDestroyed()) {
            return;
        }

        // The shortcut fails after a gallery save, because exportVideoToGallery deletes the file
        // at outputPath.
        if (isSaved && outputPath != null && !outputPath.isEmpty()) {
            File videoFile = new File(outputPath);
            if (videoFile.exists()) {
                publishPost(outputPath);
                return;
            }
        }

        isSaving = true;
        isStarted = true;

        if (isImageMode) {
            if (!imageEditor.isPrepared() || material == null) {
                isStarted = false;
                return;
            }

            getUi().showProgress();

            int outputHeight = 1440;
            if (getUi().getRatio() == ImageRatio.RATIO_1_1) {
                outputHeight = 1080;
            }

            videoEditor = new MarvelVideoComposer();
            videoEditor.setResource(sourcePath, editorListener);

            SurfaceView sv = new SurfaceView(activity);
            videoEditor.loadMaterial(material, sv, 1080, outputHeight, true);

            if (zoom >= 0 && zoom <= 1.0) {
                videoEditor.setIntensity(zoom);
            }

            videoEditor.export(1080, outputHeight);
        } else {
            publishPost(sourcePath);
        }
    }

    /**
     * Renders extractLayout to a cover bitmap through TextCoverHelper and toasts success once a
     * path arrives; the path itself is not used further. A post without pictures returns silently.
     */
    private void showSaveImageDialog(ViewGroup extractLayout) {
        UgcPost post = getModel().getPost();
        if (post == null || post.getPicList() == null || post.getPicList().isEmpty()) {
            return;
        }

        TextCoverHelper.extractCoverBitmap(activity.getApplicationContext(), extractLayout, new TextCoverHelper.PathCallback() {
            @Override
            public void onResult(String path) {
                if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                    return;
                }
                String msg = activity.getString(R.string.ugc_save_image_success);
                ToastUtils.showToast(activity, msg);
            }
        });
    }

    /**
     * Receives callbacks from both composers, so progress from either one is forwarded to the UI's
     * progress display.
     */
    private MarvelVideoComposer.ComposeCallback editorListener = new MarvelVideoComposer.ComposeCallback() {
        @Override
        public void onExportProgress(float progress) {
            getUi().setProgress(progress);
        }

        @Override
        public void onExportComplete(String path) {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }
            getUi().hideProgress();

            // Remembered so exportVideo can publish this file again without a new export, provided
            // isSaved holds and the file still exists.
            outputPath = path;
            if (isSaving) {
                publishPost(path);
            } else {
                exportVideoToGallery(path);
                String msg = activity.getString(R.string.save_success);
                ToastUtils.showToast(activity, msg);
            }
            // The export composer is released on both paths, on the publish path after
            // publishVideo has read duration and size from it.
            if (videoEditor != null) {
                videoEditor.release();
                videoEditor = null;
            }
            isSaving = false;
            isStarted = false;
            isSaved = false;
        }

        // Only the started flag is reset; isSaving keeps its value until the next export method
        // sets it.
        @Override
        public void onExportError(String error) {
            if (activity != null && !activity.isDestroyed()) {
                ToastUtils.showToast(activity, error);
                getUi().hideProgress();
            }
            if (videoEditor != null) {
                videoEditor.release();
                videoEditor = null;
            }
            isStarted = false;
        }
    };

    public boolean isExporting() {
        return isStarted;
    }

    public String saveBitmap(Bitmap bitmap) {
        return writeBitmapToCache(bitmap);
    }

    /**
     * Prepends the camera tag to the post's tags, creating the tag list if it is missing, then
     * branches on mode to publish a video from path or images from the post.
     */
    private void publishPost(String path) {
        UgcPost post = getModel().getPost();
        if (post == null) {
            post = new UgcPost();
        }

        ArrayList<PostTag> postTagList = post.getPostTagList();
        if (postTagList == null) {
            postTagList = new ArrayList<>();
        }
        if (cameraTag == null) {
            cameraTag = createPostTag();
        }
        if (!postTagList.contains(cameraTag)) {
            // Index 0 places the camera tag ahead of any tags already on the post.
            postTagList.add(0, cameraTag);
        }
        post.setPostTagList(postTagList);

        if (isImageMode) {
            publishVideo(post, path);
        } else {
            publishImages(post);
        }
    }

    /**
     * Fills a UgcVideo from the export composer's metadata and attaches it to the post. It then
     * decodes thumbnails at 0 and 1 second, and navigation waits until the one-second frame has
     * been saved as the cover. It returns early when the activity is going away or the export
     * composer is gone.
     */
    private void publishVideo(UgcPost post, String path) {
        if (this.activity == null || this.activity.isDestroyed() || this.activity.isFinishing() || videoEditor == null) {
            return;
        }

        if (post == null) {
            post = new UgcPost();
        }
        post.setPostType("2");
        UgcVideo video = new UgcVideo();
        video.localPath = path;
        // The id is the current time in milliseconds cast to int, keeping only the low 32 bits, so
        // it can wrap to a negative value.
        video.videoId = (int)System.currentTimeMillis();
        // Microseconds to milliseconds: 15,000,000 µs becomes 15,000.
        video.duration = videoEditor.getDurationUs() / 1000L;
        video.localWidth = videoEditor.getOutputWidth();
        video.localHeight = videoEditor.getOutputHeight();

        post.setVideo(video);

        MediaSource mediaSource = new MediaSource(path);
        // Timestamps are in microseconds: 0 and 1,000,000, the second being the one-second cover
        // frame checked in the listener.
        long[] timeUs = new long[]{0, 1000000};
        ThumbnailLoader framePicker = new ThumbnailLoader(mediaSource, timeUs, 1280, new ThumbnailLoader.ThumbnailListener() {
            @Override
            public void onThumbnailLoaded(int taskId, Bitmap bitmap) {
                // the frame at one second becomes the cover
                if (taskId == 1 && activity != null
                        && !activity.isDestroyed()) {
                    video.localCoverPath = MediaFileUtils.saveBitmap(activity, bitmap);
                    Bundle extras = activity.buildExtras();
                    Nav.from(activity)
                            .withExtras(extras)
                            .toUri("http://m.app.example/ihome/flipped_video_postdescription.html");
                }
            }
        });
        framePicker.start();
    }

    /**
     * Runs ImageFinalExporter; exportCallback navigates on completion and ignores errors. A post
     * without pictures does nothing.
     */
    private void publishImages(UgcPost post) {
        List<UgcPic> pics = post.getPicList();
        if (pics == null || pics.isEmpty()) {
            return;
        }

        BaseImageExporter exporter = new ImageFinalExporter(activity);
        exporter.setCallback(exportCallback);
        exporter.export();
    }

    /**
     * Builds a destination of the form dir/millis.mp4 and hands source and destination to
     * MediaFileUtils. It then deletes the source export and has MediaScannerConnection index the
     * destination as video/mp4; an empty or missing source returns early.
     */
    private void exportVideoToGallery(String srcFile) {
        if (srcFile == null || srcFile.isEmpty()) {
            return;
        }

        String desPath = MediaFileUtils.b(activity.getApplicationContext());
        if (desPath == null || desPath.isEmpty()) {
            // Fallback when the helper yields no directory: the shared public Pictures directory.
            desPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }

        File file = new File(srcFile);
        if (!file.exists()) {
            return;
        }

        File dirFile = new File(desPath);
        if (!dirFile.exists()) {
            dirFile.mkdirs();
        }

        String desFile = desPath + "/" + System.currentTimeMillis() + ".mp4";
        MediaFileUtils.a(srcFile, desFile);
        // After this delete, outputPath no longer names an existing file.
        file.delete();

        MediaScannerConnection.scanFile(activity.getApplicationContext(),
                new String[]{desFile},
                new String[]{"video/mp4"}, null);

    }

    /**
     * Requests the categories and looks for the one whose name equals the localized string for the
     * UI's ratio: the first string for 3:4, the second for 1:1. The first match loads its
     * materials. Any other ratio, or no match, just hides the loading indicator.
     */
    private void fetchMaterialCategories() {

        boolean isImage = isImageMode;
        // The category type and the numeric argument passed along are forwarded unchanged to the
        // material list request.
        int categoryType = isImage ? 7 : 2;
        StickerManager.getInstance().loadCategories(activity.getApplicationContext(), 176001, categoryType, new MaterialCategoryCallback() {
            @Override
            public void onMaterialCategoriesLoaded(List<MaterialCategoryBean> list) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (list == null || list.isEmpty()) {
                    getUi().hideLoading2();
                    return;
                }

                ImageRatio ratio = getUi().getRatio();
                String fristCategory = activity.getString(R.string.ugc_camera_light);
                String secondCategory = activity.getString(R.string.ugc_camera_light_11);
                for (MaterialCategoryBean materialCategoryBean : list) {
                    if (ratio == ImageRatio.RATIO_1_1) {
                        if (materialCategoryBean != null
                                && materialCategoryBean.getName() != null
                                && materialCategoryBean.getName().equals(secondCategory)) {
                            fetchMaterialList(materialCategoryBean.getCategoryId(), 176001, categoryType);
                            return;
                        }
                    } else if (ratio == ImageRatio.RATIO_3_4) {
                        if (materialCategoryBean != null
                                && materialCategoryBean.getName() != null
                                && materialCategoryBean.getName().equals(fristCategory)) {
                            fetchMaterialList(materialCategoryBean.getCategoryId(), 176001, categoryType);
                            return;
                        }
                    }
                }
                getUi().hideLoading2();
            }

            @Override
            public void onFailure(String s, String s1) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                getUi().hideLoading2();
                String msg = activity.getString(R.string.fetch_materail_fail);
                ToastUtils.showToast(activity, msg);
            }
        });
        // The loading indicator is hidden by a failure callback, when no category matches, or by
        // selectMaterial.
        getUi().showLoading2();
    }

    /**
     * Appends the loaded materials, auto-selects the first entry of the accumulated list, then
     * hands the whole list to the UI. An empty result still updates the UI list but selects
     * nothing.
     */
    private void fetchMaterialList(long categoryId, int spm, int category_type) {
        StickerManager.getInstance().loadMaterials(activity.getApplicationContext(),
                categoryId, spm, category_type, new MaterialListCallback() {
                    @Override
                    public void onMaterialListLoaded(MaterialListBean materialListBean) {
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }
                        List<MaterialDetail> materials = materialListBean.getModel();
                        if (materials != null && !materials.isEmpty()) {
                            materialDetails.addAll(materials);
                            // Index 0 of the accumulated list, so after a second load the default
                            // remains the first material of the earliest load.
                            MaterialDetail def = materialDetails.get(0);
                            if (def != null) {
                                selectMaterial((int) def.getTid());
                            }
                        }
                        getUi().setMaterials(materialDetails);
                    }

                    @Override
                    public void onFailure(String s, String s1) {
                        if (activity == null || activity.isDestroyed()) {
                            return;
                        }
                        getUi().hideLoading2();
                        String msg = activity.getString(R.string.fetch_materail_fail);
                        ToastUtils.showToast(activity, msg);
                    }
                });
    }

    /**
     * A cache hit shows the resource immediately with its list position. A miss shows the loading
     * indicator, loads the resource, caches it and shows it; a failure hides the indicator and
     * toasts.
     */
    public void selectMaterial(int tid) {
        MaterialResource cached = materialCache.get(tid);
        if (cached != null) {
            getUi().showMaterial(cached, indexOfTid(tid));
            getUi().hideLoading2();
            return;
        }

        getUi().showLoading2();
        StickerManager.getInstance().loadMaterialResource(activity, tid, new MaterialResourceCallback() {
            @Override
            public void onSuccess(MaterialResource materialResource) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // Keyed by the tid the resource reports, cast from long to int to match the cache
                // keys and the int tid parameter.
                materialCache.put((int) materialResource.getTid(), materialResource);
                getUi().showMaterial(materialResource, indexOfTid((int) materialResource.getTid()));
                getUi().hideLoading2();
            }

            @Override
            public void onFailure(String s, String s1) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                getUi().hideLoading2();
                String msg = activity.getString(R.string.fetch_materail_fail);
                ToastUtils.showToast(activity, msg);
            }
        });
    }

    /**
     * Linear search for the position of tid in materialDetails, skipping null entries. With tids
     * 11, 22, 33, a tid of 33 gives 2, while 44 gives 0, the same as the first item.
     */
    private int indexOfTid(int tid) {
        int index = 0;
        if (this.materialDetails != null && !materialDetails.isEmpty()) {
            for (MaterialDetail materialDetail : this.materialDetails) {
                if (materialDetail != null && materialDetail.getTid() == tid) {
                    return index;
                }
                index++;
            }
        }
        return 0;
    }

    /**
     * Shared by publishImages; on completion it opens the post description page with the
     * activity's extras, unless the activity is going away.
     */
    private BaseImageExporter.ExportCallback exportCallback = new BaseImageExporter.ExportCallback() {

        @Override
        public void onComplete() {
            if (activity == null || activity.isDestroyed() || activity.isFinishing()) {
                return;
            }

            Bundle extras = activity.buildExtras();
            Nav.from(activity)
                    .withExtras(extras)
                    .toUri("http://m.app.example/ihome/flipped_postdescription.html");
        }

        @Override
        public void onError() {

        }
    };

    /**
     * The label comes from a localized string, or is empty when the activity is null; the tag id
     * is chosen by whether the app runs in the online environment.
     */
    private PostTag createPostTag() {
        String fristCategory = activity != null ? activity.getString(R.string.tag_camera_light) : "";

        PostTag postTag = new PostTag(fristCategory);
        if (IHomeAppEnv.getInstance().isOnlineEnv()) {
            postTag.setTagId("846800");
        } else {
            postTag.setTagId("844837");
        }
        return postTag;
    }

    private String writeBitmapToCache(Bitmap bitmap) {
        // The millisecond time and hashCode are added as numbers before conversion, so 1000 plus
        // 25 gives the prefix 1025, not 100025.
        String prefix = String.valueOf(System.currentTimeMillis() + hashCode());
        return ImageFileWriter.saveBitmap(activity.getApplicationContext(), bitmap, prefix);
    }

    /**
     * Resume and pause touch only the preview composer; an export composer in progress keeps
     * running.
     */
    @Override
    public void onResume2() {
        super.onResume2();
        if (imageEditor != null) {
            imageEditor.resume();
        }
    }

    @Override
    public void onPause2() {
        super.onPause2();
        if (imageEditor != null) {
            imageEditor.pause();
        }
    }

    /**
     * The preview composer is destroyed but not nulled, while the export composer is released and
     * nulled, matching how the export callbacks free it.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (imageEditor != null) {
            imageEditor.destroy();
        }
        if (videoEditor != null) {
            videoEditor.release();
            videoEditor = null;
        }
    }

}
