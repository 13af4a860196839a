/*
 * Drives a camera editing screen that previews a picture or video with a chosen material. It then
 * either saves a watermarked copy to the album or exports the result and hands it to publishing.
 * startProcessing creates the preview processor and starts a chain of asynchronous loads:
 * categories filtered by the UI's aspect ratio, then a material list, then the first material's
 * detail, which is cached by id and shown through the UI. Finished exports from both processors
 * arrive in one shared callback, which publishes or saves according to the isExportingVideo flag
 * set by the method that started the export. The isStarted flag blocks overlapping exports, and
 * the lifecycle methods pause, resume and tear down the processors.
 */
package com.taobao.android.publisher.modules.camera;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaScannerConnection;
import android.os.Bundle;
import android.os.Environment;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.taobao.android.nav.Nav;
import com.taobao.android.pissarro.util.ToastUtil;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.BasePresenter;
import com.taobao.android.publisher.base.data.PostTag;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.modules.publish.text.ViewImageSaver;
import com.taobao.android.publisher.modules.videocoverpick.framepick.FramePickTask;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.taopai.business.record.videopicker.VideoFrameLoader;
import com.taobao.taopai.material.bean.MaterialCategoryBean;
import com.taobao.taopai.material.bean.MaterialDetail;
import com.taobao.taopai.material.bean.MaterialListBean;
import com.taobao.taopai.material.bean.MaterialResource;
import com.taobao.taopai.material.request.materialcategory.MaterialCategoryCallback;
import com.taobao.taopai.material.request.materiallist.MaterialListCallback;
import com.taobao.tixel.android.media.FileMediaSource;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import tb.BitmapSaver;
import tb.ImageFileWriter;
import tb.MaterialResourceCallback;
import tb.PublishTask;

public class PictureEditPresenter extends BasePresenter<PictureEditUI, PictureEditModel> {
    
    /**
     * Materials from every successful list fetch, appended in arrival order; indexOfMaterial
     * reports positions in this list.
     */
    private List<MaterialDetail> materialDetails = new ArrayList<>();
    /**
     * Fetched resources keyed by tid, so selecting a material a second time skips the network
     * fetch.
     */
    private Map<Integer, MaterialResource> materialCache = new HashMap<>();

    private String sourcePath;

    /**
     * Selects between the video branches and the picture branches when starting, exporting,
     * publishing and loading categories; it starts as true.
     */
    private boolean isVideoMode = true;
    /**
     * Tells the shared callback what to do with a finished export: true (set by startPreview)
     * publishes it, false (set by exportWithWatermark) saves it to the album.
     */
    private boolean isExportingVideo = false;
    /**
     * Read only by startPreview to reuse savedImagePath; setZoom, applyMaterial and a completed
     * export all reset it to false.
     */
    private boolean isMaterialPending = false;
    /**
     * Set before an export begins and cleared by onComplete or onError, so a second tap during an
     * export returns early.
     */
    private boolean isStarted = false;

    /**
     * Renders the on-screen preview and also performs the export used for publishing in
     * startPreview.
     */
    private EditProcessor previewProcessor;
    /**
     * Separate processor built per watermarked export at a fixed output size, released once its
     * file has been saved.
     */
    private EditProcessor exportProcessor;

    private MaterialResource selectedMaterial;
    /**
     * Last zoom given to the preview, replayed onto the export processor because that processor
     * starts fresh.
     */
    private float zoomRatio = 1f;

    /**
     * Output path of the most recent completed export, which startPreview may publish again.
     */
    private String savedImagePath;

    /**
     * Created once and reused, so tags.contains finds the same instance on later publishes and the
     * tag is not added twice.
     */
    private PostTag cameraTag;
    private EditProcessor.Callback callback = new EditProcessor.Callback() {
        @Override
        public void onComplete(String path) {
            if (activity == null || activity.isDestroyed()) {
                return;
            }
            ui().hideProgress();
            savedImagePath = path;
            // A publishing export goes straight to publishPost; a watermark export is instead
            // copied to the album, and its processor is released first because it served only this
            // one export.
            if (isExportingVideo) {
                publishPost(path);
            } else {
                if (exportProcessor != null) {
                    exportProcessor.release();
                    exportProcessor = null;
                }
                saveVideoToAlbum(path);
                String title = activity.getString(R.string.save_success);
                ToastUtil.show(activity, title);
            }
            // Resetting the flags lets the next export start; if the activity is gone, the early
            // return above leaves them as they are.
            isExportingVideo = false;
            isStarted = false;
            isMaterialPending = false;
        }

        @Override
        public void onError(String msg) {
            if(activity != null && !activity.isDestroyed()){
                ToastUtil.show(activity, msg);
                ui().hideProgress();
            }
            // Only isStarted is cleared here; isExportingVideo keeps its value until the next
            // export sets it again.
            isStarted = false;
        }

        @Override
        public void onProgress(float fraction) {
            // Progress is forwarded to the UI without the activity check the other two callbacks
            // make.
            ui().setProgressFraction(fraction);
        }
    };

    /**
     * After text-and-picture publishing succeeds, navigates to the description page, carrying the
     * activity's extras; cancelling does nothing.
     */
    private PublishTask.Callback postDescriptionCallback = new PublishTask.Callback() {
        @Override
        public void onSuccess() {
            if (activity != null && !activity.isDestroyed() && !activity.isFinishing()) {
                Bundle bundle = activity.getExtrasBundle();
                Nav.from(activity).withExtras(bundle).toUri("http://m.shop.example/app/flipped_postdescription.html");
            }
        }

        @Override
        public void onCancel() {

        }
    };

    public PictureEditPresenter(BaseActivity activity, PictureEditUI ui, PictureEditModel model) {
        super(activity, ui, model);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * 开始处理
     *
     * @param path 图片或者视频路径
     */
    public void startProcessing(String path) {
        // setZoom, applyMaterial and both export methods dereference previewProcessor, so this
        // method must have run with a non-null path first.
        if (activity == null || path == null) {
            return;
        }

        this.sourcePath = path;
        UgcPost post = model().getPost();
        if (post == null) {
            post = new UgcPost();
        }
        // In picture mode the source becomes the post's only picture, but only when the post has
        // no pictures yet; existing pictures are kept.
        if(!isVideoMode){
            ArrayList<UgcPic> picList = post.getPicList();
            if(picList == null || picList.size() == 0){
                picList = new ArrayList<UgcPic>();
                UgcPic pic = new UgcPic();
                pic.setOriginPath(path);
                picList.add(pic);
                post.setPicList(picList);
            }
        }
        // The preview processor shares the callback with the export processor; category loading
        // then starts the material chain.
        previewProcessor = new EditProcessor();
        previewProcessor.init(path, callback);
        loadMaterialCategories();
    }

    /**
     * 缩放
     *
     * @param scale
     */
    public void setZoom(float scale) {
        // Stored so that exportWithWatermark can apply the same zoom to its fresh export
        // processor.
        zoomRatio = scale;
        previewProcessor.setZoom(scale);
        isMaterialPending = false;
    }

    /**
     * 添加素材
     *
     * @param resource
     */
    public void applyMaterial(MaterialResource resource, SurfaceView surfaceView, int viewWidth, int viewHeight) {
        // Kept because exportWithWatermark applies it again to the export processor; the final
        // false here marks preview use, and that call passes true.
        selectedMaterial = resource;
        previewProcessor.applyMaterial(selectedMaterial, surfaceView, viewWidth, viewHeight, false);
        isMaterialPending = false;
    }

    /**
     * 导出水印
     *
     * @param watermarkContainer
     */
    public void exportWithWatermark(ViewGroup watermarkContainer) {
        if (isStarted || !previewProcessor.isReady()) {
            return;
        }
        // False makes onComplete save the result to the album rather than publish it.
        isExportingVideo = false;
        isStarted = true;
        if (isVideoMode) {
            // Without a material there is nothing to render, so isStarted is rolled back and later
            // attempts are not blocked.
            if (!previewProcessor.isReady() || selectedMaterial == null) {
                isStarted = false;
                return;
            }
            ui().showProgress();
            // The logo is decoded from resources and written to the external cache because the
            // export processor takes the watermark as a file path.
            String watermarkPath = activity.getExternalCacheDir().getAbsolutePath() + "/watermark_logo.png";
            Bitmap logo = BitmapFactory.decodeResource(activity.getResources(), R.drawable.watermark_logo);
            BitmapSaver.saveToFile(activity.getApplicationContext(), logo, watermarkPath);
            // Width is always 1080; a height of 1440 gives 1080:1440 = 3:4, and a 1:1 UI ratio
            // switches the height to 1080 for a square.
            int height = 1440;
            if (ui().getRatio() == ImageRatio.RATIO_1_1) {
                height = 1080;
            }
            // An export processor still held from an earlier export is released before a new one
            // replaces it.
            if (exportProcessor != null) {
                exportProcessor.release();
            }
            exportProcessor = new EditProcessor();
            exportProcessor.init(sourcePath, callback);
            // The export renders into a new off-screen SurfaceView at the fixed output size, with
            // the export flag set to true.
            exportProcessor.applyMaterial(selectedMaterial, new SurfaceView(activity), 1080, height, true);
            // Only ratios from 0 to 1 are replayed; for example, 1.5 is skipped and the export
            // processor is never given a zoom.
            if (zoomRatio >= 0 && zoomRatio <= 1.0f) {
                exportProcessor.setZoom(zoomRatio);
            }
            exportProcessor.setWatermark(watermarkPath);
            exportProcessor.export(1080, height);

        } else {
            // Picture mode renders the container view into the album instead of running a
            // processor.
            saveImage(watermarkContainer);
        }
    }

    /**
     * 导出并发布
     *
     * @param watermarkContainer
     */
    public void startPreview(ViewGroup watermarkContainer) {
        if (isStarted || !previewProcessor.isReady()) {
            return;
        }
        // A still-existing file from an earlier export is published again without rendering, but
        // only while isMaterialPending holds.
        if (isMaterialPending && savedImagePath != null && !savedImagePath.isEmpty() && new File(savedImagePath).exists()) {
            publishPost(savedImagePath);
            return;
        }
        // True makes onComplete publish the exported file.
        isExportingVideo = true;
        isStarted = true;
        if (isVideoMode) {
            if (!previewProcessor.isReady()) {
                return;
            }
            ui().showProgress();
            // Unlike exportWithWatermark, this export reuses the preview processor and outputs at
            // the container's on-screen size.
            previewProcessor.prepareExport();
            previewProcessor.export(watermarkContainer.getWidth(), watermarkContainer.getHeight());
        } else {
            // Picture mode publishes without exporting; postImages does not use the path.
            publishPost(sourcePath);
        }
    }



    /**
     * 保存图片
     *
     * @param watermarkContainer
     */
    private void saveImage(ViewGroup watermarkContainer) {
        UgcPost post = model().getPost();
        // With no pictures in the post, nothing is saved and no toast appears.
        if (post == null || post.getPicList() == null || post.getPicList().isEmpty()) {
            return;
        }
        // Success shows a toast only while the activity is alive and not finishing.
        ViewImageSaver.saveToAlbum(activity.getApplicationContext(), watermarkContainer, new ViewImageSaver.Callback() {
            @Override
            public void onSaved(String filepath) {
                if(activity == null || activity.isDestroyed() || activity.isFinishing()){
                    return;
                }
                String title = activity.getString(R.string.ugc_save_image_success);
                ToastUtil.show(activity, title);
            }
        });
    }

    public boolean isStarted() {
        return isStarted;
    }

    /**
     * 保存截图
     *
     * @param screenShot 截图
     * @return file 截图路径
     */
    public String saveBitmap(Bitmap screenShot) {
        return writeBitmapToFile(screenShot);
    }

    /**
     * 发布帖子
     *
     * @param videopath
     */
    private void publishPost(String videopath) {
        // Both video and picture publishing go through here, so the camera tag is attached in
        // every case; videopath is only used in video mode.
        UgcPost post = model().getPost();
        if (post == null) {
            post = new UgcPost();
        }
        ArrayList<PostTag> tags = post.getPostTagList();
        if (tags == null) {
            tags = new ArrayList<PostTag>();
        }
        // The camera tag is inserted first, ahead of any tags the post already has, and only once.
        if (cameraTag == null) {
            cameraTag = createPostTag();
        }
        if (!tags.contains(cameraTag)) {
            tags.add(0, cameraTag);
        }
        post.setPostTagList(tags);
        if (isVideoMode) {
            postVideo(post, videopath);
        } else {
            postImages(post);
        }
    }

    /**
     * 发布视频
     *
     * @param post
     * @param localPath
     */
    private void postVideo(UgcPost post, String localPath) {
        // The video's size and duration come from previewProcessor, so publishing is abandoned if
        // it is missing.
        if (activity == null || activity.isDestroyed() || activity.isFinishing() || previewProcessor == null) {
            return;
        }
        if (post == null) {
            post = new UgcPost();
        }
        post.setPostType("2");
        final UgcVideo video = new UgcVideo();
        video.localPath = localPath;
        // 这里设置随机id
        video.videoId = (int) System.currentTimeMillis();
        video.duration = previewProcessor.getDuration() / 1000;
        video.localWidth = previewProcessor.getWidth();
        video.localHeight = previewProcessor.getHeight();
        post.setVideo(video);
        // Two frames are requested, but only the frame at index 1 (the second timestamp) is used;
        // navigation happens in that callback, so publishing continues only after that frame
        // arrives.
        FramePickTask task = new FramePickTask(new FileMediaSource(localPath), new long[]{0, 1000000}, 1280, new VideoFrameLoader.Callback() {
            @Override
            public void onFrame(int index, Bitmap bitmap) {
                if (index != 1) {
                    return;
                }
                if (PictureEditPresenter.this.activity == null || PictureEditPresenter.this.activity.isDestroyed()) {
                    return;
                }
                // The cover is written to the cache and set on the video object already attached
                // to the post.
                String cover = BitmapSaver.saveToCache(PictureEditPresenter.this.activity, bitmap);
                video.localCoverPath = cover;
                Bundle bundle = PictureEditPresenter.this.activity.getExtrasBundle();
                Nav.from(PictureEditPresenter.this.activity).withExtras(bundle).toUri("http://m.shop.example/app/flipped_video_postdescription.html");
            }
        });
        task.execute();
    }

    /**
     * 发布图片
     *
     * @param post
     */
    private void postImages(UgcPost post) {
        // PicturePublishTask takes only the activity, not this post; the list check only decides
        // whether it starts.
        List<UgcPic> imgList = post.getPicList();
        if (imgList == null || imgList.isEmpty()) {
            return;
        }
        PublishTask helper = new PicturePublishTask(activity);
        helper.setCallback(postDescriptionCallback);
        helper.start();
    }


    private void saveVideoToAlbum(String path) {
        if (path == null || path.isEmpty()) {
            return;
        }
        // The export is copied to a millisecond-named .mp4 in the album, falling back to the
        // public Pictures directory. The source is then deleted, so startPreview's exists check no
        // longer reuses savedImagePath. Finally the file is scanned so it appears in the gallery.
        String targetFile;
        String albumPath = BitmapSaver.getAlbumPath(activity.getApplicationContext());
        if (albumPath == null || albumPath.isEmpty()) {
            albumPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath();
        }
        File srcFile = new File(path);
        if (!srcFile.exists()) {
            return;
        }
        File parentFile = new File(albumPath);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        targetFile = albumPath + "/" + System.currentTimeMillis() + ".mp4";
        BitmapSaver.copyFile(path, targetFile);
        srcFile.delete();
        MediaScannerConnection.scanFile(activity.getApplicationContext(), new String[]{targetFile}, new String[]{"video/mp4"}, null);
    }


    /**
     * 加载素材目录
     */
    private void loadMaterialCategories() {
        // The type depends on the mode; the same type and location id 176001 are passed on to
        // loadMaterialList.
        int materialType = isVideoMode ? 7 : 2;

        MaterialManager.getInstance().fetchCategories(activity.getApplicationContext(), 176001, materialType, new MaterialCategoryCallback() {
            @Override
            public void onFail(String errorCode, String errorMessage) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                ui().dismissLoadingDialog();
                String title = activity.getString(R.string.fetch_materail_fail);
                ToastUtil.show(activity, title);
            }

            @Override
            public void onSuccess(List<MaterialCategoryBean> bean) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                if (bean == null || bean.isEmpty()) {
                    ui().dismissLoadingDialog();
                    return;
                }
                // A 1:1 ratio picks the first category whose name contains "1_1", a 3:4 ratio
                // picks the first whose name does not, and any other ratio matches none. For
                // example, with names frame_1_1 and frame_3_4, 1:1 loads the first and 3:4 loads
                // the second.
                ImageRatio ratio = ui().getRatio();
                for (MaterialCategoryBean category : bean) {
                    if (ratio == ImageRatio.RATIO_1_1) {
                        if (category != null && category.getName() != null && category.getName().contains("1_1")) {
                            loadMaterialList(category.getCategoryId(), 176001, materialType);
                            return;
                        } else {
                            continue;
                        }
                    } else if (ratio == ImageRatio.RATIO_3_4) {
                        if (category != null && category.getName() != null && !category.getName().contains("1_1")) {
                            loadMaterialList(category.getCategoryId(), 176001, materialType);
                            return;
                        } else {
                            continue;
                        }
                    }
                }
                // Reached when no category matched, so the loading dialog is closed here.
                ui().dismissLoadingDialog();
            }
        });
        // The dialog is dismissed by a failure, when no category matches, or once a material is shown.
        this.ui().showLoadingDialog();
    }

    /**
     * 获取素材列表
     *
     * @param categoryId
     * @param locationId
     * @param materialType
     */
    private void loadMaterialList(long categoryId, final int locationId, int materialType) {
        MaterialManager.getInstance().fetchMaterialList(activity.getApplicationContext(), categoryId, locationId, materialType, new MaterialListCallback() {
            @Override
            public void onFail(String errorCode, String errorMessage) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                ui().dismissLoadingDialog();
                String title = activity.getString(R.string.fetch_materail_fail);
                ToastUtil.show(activity, title);
            }

            @Override
            public void onSuccess(MaterialListBean materialListBean) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                List<MaterialDetail> materials = materialListBean.getModel();
                if (materials != null && !materials.isEmpty()) {
                    // Results are appended rather than replaced, so index 0 is always the first
                    // material ever fetched, and that one is auto-selected.
                    materialDetails.addAll(materials);
                    MaterialDetail item = materialDetails.get(0);
                    if (item != null) {
                        selectMaterial(item.getTid());
                    }
                }
                // The UI list is refreshed even when the fetch returned nothing; on this path the
                // loading dialog is closed only through selectMaterial.
                ui().setMaterials(materialDetails);
            }
        });
    }

    /**
     * 选择素材
     *
     * @param id
     */
    public void selectMaterial(final int id) {
        // A cache hit is shown immediately, with no request and no loading dialog.
        MaterialResource resource = materialCache.get(id);
        if (resource != null) {
            ui().showMaterial(resource, indexOfMaterial(id));
            ui().dismissLoadingDialog();
            return;
        }
        ui().showLoadingDialog();
        MaterialManager.getInstance().fetchMaterialDetail(activity, id, new MaterialResourceCallback() {
            @Override
            public void onSuccess(MaterialResource resource) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                // Cached under the resource's own tid rather than the requested id, and that tid
                // is also used to find the list position.
                materialCache.put(resource.getTid(), resource);
                ui().showMaterial(resource, indexOfMaterial(resource.getTid()));
                ui().dismissLoadingDialog();
            }

            @Override
            public void onFail(String errorCode, String errorMessage) {
                if (activity == null || activity.isDestroyed()) {
                    return;
                }
                ui().dismissLoadingDialog();
                String title = activity.getString(R.string.fetch_materail_fail);
                ToastUtil.show(activity, title);
            }
        });
    }

    /**
     * Returns the first position whose tid matches, or 0 when nothing matches. For example, with
     * tids 5, 9 and 12, id 9 gives 1, while id 7 gives 0, the same as the first material.
     */
    private int indexOfMaterial(int id) {
        if (materialDetails != null && !materialDetails.isEmpty()) {
            int index = 0;
            for (MaterialDetail detail : materialDetails) {
                if (detail != null && detail.getTid() == id) {
                    return index;
                }
                index++;
            }

        }
        return 0;
    }

    /**
     * 创建标签
     *
     * @return
     */
    private PostTag createPostTag() {
        // The label falls back to an empty string without an activity, and the tag id depends on
        // whether the app runs in the online environment.
        String displayTag = activity != null ? activity.getString(R.string.tag_camera_light) : "";
        PostTag tag = new PostTag(displayTag);
        if (IHomeAppEnv.getInstance().isOnlineEnv()) {
            tag.setTagId("846800");
        } else {
            tag.setTagId("844837");
        }
        return tag;
    }

    /**
     * 保存Bitmap
     *
     * @param bitmap
     * @return 文件路径
     */
    private String writeBitmapToFile(Bitmap bitmap) {
        // The two numbers are added as longs, not joined as text; for example, 1000 plus a hash of
        // 25 gives the name "1025".
        String fileName = String.valueOf(System.currentTimeMillis() + this.hashCode());
        return ImageFileWriter.write(activity.getApplicationContext(), bitmap, fileName);
    }

    @Override
    public void onPause() {
        super.onPause();
        // Only the preview processor follows the screen lifecycle; the export processor keeps
        // running.
        if (previewProcessor != null) {
            previewProcessor.pause();
        }

    }

    @Override
    public void onResume() {
        super.onResume();
        if (previewProcessor != null) {
            previewProcessor.resume();
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The preview processor is destroyed but the field keeps it, while the export processor is
        // released and cleared.
        if (previewProcessor != null) {
            previewProcessor.destroy();
        }
        if (exportProcessor != null) {
            exportProcessor.release();
            exportProcessor = null;
        }
    }
}
