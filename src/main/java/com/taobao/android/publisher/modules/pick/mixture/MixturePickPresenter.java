/*
 * Drives a media picker that mixes images and videos: it handles select, deselect and preview
 * events from the UI, keeps the tab page count in step with the picked list, and either returns a
 * result or moves to a further screen. Picked images go to a gallery preview (request 1201), to a
 * crop screen (request 1202) or straight back as a path list, while a video that passes the
 * duration checks is returned alone. Camera capture asks for permission, opens a capture screen
 * for REQUEST_IMAGE_CAPTURE, scans the file and adds it on the main thread. Deferred work runs
 * through one main-thread handler that onDestroy clears, and onDestroy also releases the camera
 * client.
 */
package com.taobao.android.publisher.modules.pick.mixture;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.Toast;

import com.taobao.android.mediapick.media.ImageMedia;
import com.taobao.android.mediapick.media.LocalMedia;
import com.taobao.android.mediapick.media.Media;
import com.taobao.android.mediapick.media.VideoMedia;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcVideo;
import com.taobao.android.publisher.common.PublishStateCache;
import com.taobao.android.publisher.modules.pick.PickListenerHub;
import com.taobao.android.publisher.modules.pick.PickMediaHelper;
import com.taobao.android.publisher.modules.pick.datasource.CameraMedia;
import com.taobao.android.publisher.modules.preview.UGCGalleryActivity;
import com.taobao.android.publisher.modules.preview.crop.UGCPhotoCropActivity;
import com.taobao.homeai.R;
import com.taobao.homeai.view.HomeToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.CameraClient;
import app.media.ImageFileUtils;
import app.media.PublishConfig;
import app.media.ToastUtils;

public class MixturePickPresenter extends MixtrueBasePickPresenter implements MixturePickModel.PickCallback {
    public static final int REQUEST_IMAGE_CAPTURE = 1;
    public static final int REQUEST_CODE_IMAGE_EDIT = 181;
    /**
     * Created once, by initScaler, after camera permission is granted, so it stays null until
     * then. getTag exposes it and onDestroy releases it.
     */
    private CameraClient mediaScaler;
    /**
     * launchCameraCapture sets this to null, so after a capture the path is read from the result
     * intent's "mTakePhotoPath" extra.
     */
    private String takePhotoPath;
    /**
     * Taken from the hub when loadMedia runs; setResultAndFinish and the crop result notify these
     * listeners.
     */
    private List<PickListenerHub.PickListener> pickListeners;

    /**
     * Carries the delayed restore, the camera permission request and the scanned-media update;
     * onDestroy removes everything still pending.
     */
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public MixturePickPresenter(BaseActivity activity, MixturePickUI ui, MixturePickModel model) {
        super(activity, ui, model);
    }

    @Override
    public MixturePickUI getUi() {
        // Goes through getUi2, which casts super.getUi(), so this override does not call itself.
        return getUi2();
    }

    @Override
    public MixturePickModel getModel() {
        return getModel3();
    }

    @Override
    public void restoreState(Bundle savedInstanceState) {
        super.restoreState(savedInstanceState);
        // Rebuilds the tab page from the restored picked count.
        getUi2().createTabPage(getUi2().getPickedMedia().size());
    }

    @Override
    public void loadMedia() {
        super.loadMedia();
        // Keeps a snapshot of the listeners that are alive at load time; listeners added later are
        // not notified.
        pickListeners = PickListenerHub.getInstance().getAliveListeners();
        if (!getModel3().getPickConfig().showCamera) {
            // Without the camera entry, no pick callback is set and no camera permission is
            // requested.
            return;
        }

        getModel3().setPickCallback(this);
        // The permission request is posted, so it runs after the current main-thread work
        // finishes.
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                getUi2().requestPermission(android.Manifest.permission.CAMERA,
                        new Runnable() {
                            @Override
                            public void run() {
                                initScalerAfterPermission(MixturePickPresenter.this);
                            }
                        }, null);
            }
        });
    }

    private static void initScalerAfterPermission(MixturePickPresenter presenter) {
        presenter.initScaler();
    }

    @Override
    public void initMediaPicker() {
        super.initMediaPicker();

        // The restore waits 300 ms, presumably for the picker list to fill; addScannedMedia calls
        // initMediaPicker again, which schedules another restore.
        mainHandler.postDelayed(new Runnable() {
            @Override
            public void run() {
                restoreSelectedMedia();
            }
        }, 300);
    }

    /**
     * Re-checks the media whose paths the model reports as already selected.
     */
    public void restoreSelectedMedia() {
        try {
            // Each selected path is compared with every LocalMedia path. Equal paths are checked
            // again, and a path that matches several media checks all of them.
            List<String> selectedPaths = getModel3().getSelectedImagePaths();
            List<Media> mediaX = getSelectedMedia();
            List<Media> needSelected = new ArrayList<>();
            if (selectedPaths != null && mediaX != null) {
                for (String path : selectedPaths) {
                    for (Media media : mediaX) {
                        if ((media instanceof LocalMedia) && path != null && path.equals(((LocalMedia) media).path)) {
                            needSelected.add(media);
                        }
                    }
                }
                for (Media picked : needSelected) {
                    getUi2().setMediaChecked(picked, true);
                }
                getUi2().createTabPage(getUi2().getPickedMedia().size());
            }
        } catch (Exception ignore) {
        }

    }

    public void goToNextStep() {
        List<Media> pickedMedia = getUi2().getPickedMedia();
        if (pickedMedia == null || pickedMedia.size() <= 0) {
            // Nothing happens while the picked list is empty.
            return;
        }

        // Any biz type other than 0 returns the picked paths directly instead of continuing to the
        // post screen.
        if (getModel3().getPickConfig().pickBizType != 0) {
            finishWithSelection();
            return;
        }

        ArrayList<UgcPic> picList = new ArrayList<>();
        // Only images go into the post's picture list, in the order they were picked; videos in
        // the picked list are skipped.
        for (Media picked : pickedMedia) {
            if (picked instanceof ImageMedia) {
                picList.add(PickMediaHelper.toUgcPic((ImageMedia) picked));
            }
        }

        getModel3().getUgcPost().setPicList(picList);

        // The activity's extras are forwarded to the next screen with "from" set to "from_pick",
        // and a "Next" click event is then recorded.
        Bundle extras = this.activity.buildExtras();
        extras.putString("from", "from_pick");
        Nav nav = Nav.from(this.activity);
        nav.withExtras(extras).toUri("http://m.taobao.com/ihome/flipped_postdescription.html");

        AnalyticsTracker.commitControlEvent(this.activity.getFirstValue(),
                "Button", "Next", null);
    }

    @Override
    public void onMediaSelected(Media media, int position) {
        if (media instanceof VideoMedia) {
            // A video is never kept in the picked list: it is removed first, then either rejected
            // or returned straight away by checkVideoDuration.
            getUi2().getPickedMedia().remove(media);
            List<Media> pickedMedia = getUi2().getPickedMedia();
            // A video cannot be added once the first picked item is an image.
            if (pickedMedia != null && !pickedMedia.isEmpty() && pickedMedia.get(0) instanceof ImageMedia) {
                ToastUtils.showToast(activity, "\u5f53\u524d\u4ec5\u53ef\u518d\u6b21\u9009\u62e9\u56fe\u7247", Toast.LENGTH_SHORT).show();
                return;
            }
            VideoMedia videoMedia = (VideoMedia) media;
            boolean b = false;
            // The limits are in seconds and the duration in milliseconds, so for example a 60 s
            // maximum allows durations up to 60000 ms.
            if (videoMedia.duration <= PublishConfig.getPublishVideoMaxDuration() * 1000L && videoMedia.duration >= PublishConfig.getPublishVideoMinDuration() * 1000L) {
                b = true;
            }
            if (!b) {
                // The maximum in seconds divided by 60 gives whole minutes, so 300 seconds shows
                // as 5.
                ToastUtils.showToast(activity, String.format("\u4ec5\u53ef\u9009\u62e9%d\u5206\u949f\u4ee5\u5185\u7684\u89c6\u9891", PublishConfig.getPublishVideoMaxDuration() / 60L), Toast.LENGTH_SHORT).show();
                return;
            }
            // The return value is ignored here; the stricter 3 s minimum inside checkVideoDuration
            // can still reject the video.
            checkVideoDuration(videoMedia);
            return;
        }
        super.onMediaSelected(media, position);
        getUi2().createTabPage(getUi2().getPickedMedia().size());
    }

    private boolean checkVideoDuration(VideoMedia video) {
        UgcVideo ugcVideo = PickMediaHelper.toUgcVideo(video);
        // Rejects anything over getPublishVideoMaxDuration seconds or under 3000 ms. Returns true when
        // the video is rejected and false once the background check has started.
        boolean durationError = ugcVideo.duration > PublishConfig.getPublishVideoMaxDuration() * 1000L || ugcVideo.duration < 3 * 1000L;
        Map<String, String> params = new HashMap<>();
        // Duration is reported in whole seconds; 4500 ms is sent as "4".
        params.put("duration", ugcVideo.duration / 1000L + "");
        AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select",
                "Button", "SelectVideo", params);
        if (durationError) {
            AnalyticsTracker.commitControlEvent("Page_iHomeAPP_NewPostVideo_Select",
                    "Button", "SelectDisableVideo", params);
            Toast.makeText(activity, "\u65f6\u957f\u4e0d\u7b26\u5408\u8981\u6c42", Toast.LENGTH_SHORT).show();
            return true;
        }

        // The background step only checks that the video has a non-empty local path; when it does,
        // onPostExecute returns that single path as the result and closes the picker.
        new AsyncTask<Void, Void, Boolean>() {
            private UgcVideo ugcVideo;
            private Map<String, String> params;

            // Passes the values into the anonymous task before execute, because it cannot declare
            // a constructor.
            public AsyncTask<Void, Void, Boolean> setup(UgcVideo ugcVideo, Map<String, String> params) {
                this.ugcVideo = ugcVideo;
                this.params = params;
                return this;
            }

            @Override
            protected Boolean doInBackground(Void... voids) {
                return ugcVideo != null && !TextUtils.isEmpty(ugcVideo.localPath);
            }

            @Override
            protected void onPostExecute(Boolean success) {
                if (!success) {
                    return;
                }
                ArrayList<String> paths = new ArrayList<>();
                paths.add(ugcVideo.localPath);
                setResultAndFinish(paths);
            }

            @Override
            protected void onCancelled() {
                super.onCancelled();
            }
        }.setup(ugcVideo, params).execute();

        return false;
    }

    @Override
    public void onMediaDeselected(Media media, int position) {
        super.onMediaDeselected(media, position);
        // Refreshes the tab page count after the base class removes the media.
        getUi2().createTabPage(getUi2().getPickedMedia().size());
    }

    @Override
    public void onMediaPreview(Media media, int position) {
        super.onMediaPreview(media, position);
        if (media instanceof CameraMedia) {
            // Selecting the camera entry starts capture instead of a preview.
            requestCameraPermission();
            return;
        } else if (!(media instanceof ImageMedia)) {
            return;
        }
        if (getModel3().getPickConfig().pickMode == 0) {
            // The camera entry occupies the first position when shown
            openGallery(getModel3().getPickConfig().showCamera ? position - 1 : position);
        } else {
            // Any pickMode other than 0 treats a tapped image as the final choice rather than
            // opening the gallery.
            onImagePicked((ImageMedia) media);
        }
    }

    private void onImagePicked(ImageMedia media) {
        String picPath = media.path;
        // Crop without a size for biz type 1 (avatar) takes precedence over a configured cropSize.
        if (getModel3().getPickConfig().pickBizType == 1) {
            startCrop(picPath);
            return;
        }

        // A non-empty cropSize starts a sized crop; an invalid value starts nothing (see
        // startCrop).
        if (!TextUtils.isEmpty(getModel3().getPickConfig().cropSize)) {
            startCrop(picPath, getModel3().getPickConfig().cropSize, getModel3().getPickConfig().cropShape);
            return;
        }

        // With no crop configured, the single image is returned at once as the result.
        List<Media> tmpImages = new ArrayList<>();
        tmpImages.add(media);
        finishWithMedia(tmpImages);
    }

    private void finishWithSelection() {
        finishWithMedia(getUi2().getPickedMedia());
    }

    private void finishWithMedia(List<Media> medias) {
        if (medias == null || medias.size() <= 0) {
            return;
        }

        ArrayList<String> tmpPaths = new ArrayList<>();
        for (Media tmp : medias) {
            // Each entry is cast to ImageMedia; the paths keep the order of the list.
            tmpPaths.add(((ImageMedia) tmp).path);
        }
        setResultAndFinish(tmpPaths);
    }

    private void setResultAndFinish(ArrayList<String> tmpPaths) {
        Intent intent = new Intent();

        // Biz type 4 reads the list under "MEDIA_RESULT_LIST"; every other type reads "photos".
        if (getModel3().getPickConfig().pickBizType == 4) {
            intent.putStringArrayListExtra("MEDIA_RESULT_LIST", tmpPaths);
        } else {
            intent.putStringArrayListExtra("photos", tmpPaths);
        }

        // The result is set before the screen closes. Listeners hear about the paths afterwards,
        // with the same list.
        activity.setResult(Activity.RESULT_OK, intent);
        getUi2().closeActivity();

        notifyListeners(tmpPaths);
    }

    private void startCrop(String tmpPath) {
        Intent cropIntent = new Intent(this.activity, UGCPhotoCropActivity.class);
        cropIntent.putExtra("ugc_pic", tmpPath);
        // Shape 0 matches the value used for "oval" in the sized crop, and no width or height
        // extras are sent.
        cropIntent.putExtra("ugc_pic_crop_shape", 0);

        this.activity.startActivityForResult(cropIntent, 1202);
    }

    /**
     * Starts cropping with a "width,height" size; any shape other than "oval" crops as a rectangle.
     */
    private void startCrop(String tmpPath, String cropSize, String shape) {
        try {
            // For example "300,400" gives width 300 and height 400. A value without a comma or
            // with non-numeric parts throws, is swallowed, and no crop starts.
            String[] sizes = cropSize.split(",");
            int clipWidth = Integer.parseInt(sizes[0]);
            int clipHeight = Integer.parseInt(sizes[1]);

            Intent cropIntent = new Intent(this.activity, UGCPhotoCropActivity.class);
            cropIntent.putExtra("ugc_pic", tmpPath);
            cropIntent.putExtra("ugc_pic_crop_shape", TextUtils.equals(shape, "oval") ? 0 : 1);
            cropIntent.putExtra("ugc_pic_crop_width", clipWidth);
            cropIntent.putExtra("ugc_pic_crop_height", clipHeight);

            this.activity.startActivityForResult(cropIntent, 1202);
        } catch (Throwable ignore) {
        }
    }

    private void openGallery(int position) {
        List<ImageMedia> galleryMedias = getImageMedia();
        if (galleryMedias != null && galleryMedias.size() > 0) {

            // The full image list goes through the shared cache, not the intent, which carries
            // only the picked media, the start index and the limit.
            PublishStateCache.getInstance().put("ugcgallery_total_photos", galleryMedias);

            Intent intent = new Intent(this.activity, UGCGalleryActivity.class);
            intent.putExtra("ugcgallery_selected_photos", (Serializable) getUi2().getPickedMedia());
            // The picker position counts videos but the gallery list holds only images, so
            // adjustIndex converts it.
            intent.putExtra("ugcgallery_current_index", adjustIndex(position));
            intent.putExtra("ugcgallery_max_select_count", getModel3().getPickConfig().maxPickCount);
            this.activity.startActivityForResult(intent, 1201);
        }
    }

    private void notifyListeners(List<String> tmpPaths) {
        // Does nothing when no listeners were captured or the list is empty.
        if (pickListeners != null && pickListeners.size() > 0) {
            for (PickListenerHub.PickListener pickListener : pickListeners) {
                pickListener.onPathsChanged(tmpPaths);
            }
        }
    }

    @Override
    public void handleActivityResult(int requestCode, int resultCode, Intent intent) {
        super.handleActivityResult(requestCode, resultCode, intent);

        // Crop result: the cropped path is returned under both "photoPath" and "photos", for every
        // biz type, and bypasses setResultAndFinish.
        if (requestCode == 1202 && resultCode == Activity.RESULT_OK && intent != null) {
            String imgPath = intent.getStringExtra("photoPath");
            ArrayList<String> medias = new ArrayList<>();
            medias.add(imgPath);

            Intent ret = new Intent();
            ret.putExtra("photoPath", imgPath);
            ret.putStringArrayListExtra("photos", medias);
            activity.setResult(Activity.RESULT_OK, ret);
            getUi2().closeActivity();

            notifyListeners(medias);
            return;
        }

        // Gallery result, whatever the result code: the gallery's selection replaces the picked
        // list, the UI is refreshed, and "go_next" continues as if Next had been tapped.
        if (requestCode == 1201 && intent != null) {
            ArrayList<Media> selectedPhotos = (ArrayList<Media>) intent.getSerializableExtra("ugcgallery_selected_photos");
            if (selectedPhotos == null) {
                return;
            }

            // The list is cleared and refilled in place, so the UI keeps the same list object.
            getUi2().getPickedMedia().clear();
            getUi2().getPickedMedia().addAll(selectedPhotos);
            getUi2().createTabPage(getUi2().getPickedMedia().size());
            getUi2().clearSelection();
            getUi2().updateBucketTags();

            if (intent.getBooleanExtra("go_next", false)) {
                goToNextStep();
            }
            return;
        }

        // Camera result: the capture screen's own path is used when none was stored before launch.
        if (requestCode == REQUEST_IMAGE_CAPTURE && intent != null) {
            if (TextUtils.isEmpty(takePhotoPath)) {
                takePhotoPath = intent.getStringExtra("mTakePhotoPath");
            }

            // Make the captured photo visible to the media store before adding it
            MediaScannerConnection.scanFile(activity, new String[]{takePhotoPath},
                    new String[]{"image/jpg"}, new MediaScannerConnection.OnScanCompletedListener() {
                        @Override
                        public void onScanCompleted(String path, Uri uri) {
                            // The scan callback may arrive off the main thread, so addScannedMedia
                            // posts its UI changes to mainHandler.
                            addScannedMedia(path);
                        }
                    });
        }
    }

    /**
     * Adds the scanned photo to the picked list, or previews it, on the main thread.
     */
    private void addScannedMedia(final String path) {
        final Media media = PickMediaHelper.findLocalMedia(this.activity, path);
        // If the scanned path cannot be found as local media, it is ignored.
        if (media == null) {
            return;
        }

        mainHandler.post(new Runnable() {

            @Override
            public void run() {
                if (getModel3().getPickConfig().pickMode == 0) {
                    // In pickMode 0 the photo joins the picked list directly; otherwise it goes
                    // through onMediaPreview, which for an image leads to onImagePicked, where
                    // position 1 does not matter.
                    getUi2().getPickedMedia().add(media);
                } else {
                    onMediaPreview(media, 1);
                }
                // Reloads the picker so the new photo appears; this also schedules
                // restoreSelectedMedia again.
                initMediaPicker();
                getUi2().createTabPage(getUi2().getPickedMedia().size());
            }
        });
    }

    public MixturePickUI getUi2() {
        return (MixturePickUI) super.getUi();
    }

    public MixturePickModel getModel3() {
        return (MixturePickModel) super.getModel();
    }

    private void requestCameraPermission() {
        // In pickMode 0 the camera is blocked once the limit is reached, for example 9 picked
        // with a limit of 9.
        if (getUi2().getPickedMedia().size() >= getModel3().getPickConfig().maxPickCount
                && getModel3().getPickConfig().pickMode == 0) {
            String msg = activity.getString(R.string.tm_imlab_picker_v2_toast_max_pic_count,
                    getModel3().getPickConfig().maxPickCount);
            getUi2().showToast(msg);
        } else {
            getUi2().requestPermission(android.Manifest.permission.CAMERA,
                    new Runnable() {
                        @Override
                        public void run() {
                            // A permission grant launches capture; a denial only shows a toast.
                            launchCameraFromPermission(MixturePickPresenter.this);
                        }
                    },
                    new Runnable() {
                        @Override
                        public void run() {
                            HomeToast.makeText(activity,
                                    activity.getString(R.string.tm_imlab_permission_camera_denied))
                                    .show();
                        }
                    }
            );
        }
    }

    private static void launchCameraFromPermission(MixturePickPresenter presenter) {
        presenter.launchCameraCapture();
    }

    private void launchCameraCapture() {
        // The generated path is only checked for emptiness, meaning no storage is available; it is
        // not passed to the capture screen.
        String path = ImageFileUtils.createDatedJpgPath(this.activity);
        if (TextUtils.isEmpty(path)) {
            HomeToast.makeText(activity, "\u6ca1\u6709\u53ef\u7528\u7684\u5b58\u50a8\u8bbe\u5907").show();
        } else {
            takePhotoPath = null;
            Nav nav = Nav.from(this.activity);
            nav.forResult(REQUEST_IMAGE_CAPTURE).toUri("http://m.taobao.com/ihome/flipped_photo_record.html");
        }
    }

    // All media, without the leading camera entry when the camera is shown
    private List<Media> getSelectedMedia() {
        if (getModel3().getPickConfig().showCamera) {
            // Returns a subList view, not a copy, so it reflects later changes to the UI's list.
            return getUi2().getAllMedia().subList(1, getUi2().getAllMedia().size());
        } else {
            return getUi2().getAllMedia();
        }
    }

    private List<ImageMedia> getImageMedia() {
        List<Media> allMedias = getSelectedMedia();
        List<ImageMedia> galleryMedias = new ArrayList<>();
        for (Media media : allMedias) {
            if (media instanceof ImageMedia) {
                galleryMedias.add((ImageMedia) media);
            }
        }
        return galleryMedias;
    }

    private int adjustIndex(int position) {
        // Videos before the position are not part of the gallery, so skip them
        List<Media> allMedias = getSelectedMedia();
        if (allMedias == null || allMedias.isEmpty()) {
            return position;
        }

        int index = position;
        // Counts videos before the position. For example [image, video, image] with position 2
        // gives index 1. The result never goes below 0.
        for (int i = 0; i < allMedias.size() && i < position; i++) {
            if (allMedias.get(i) instanceof VideoMedia) {
                index--;
            }
        }
        return index >= 0 ? index : 0;
    }

    private void initScaler() {
        if (mediaScaler != null) {
            return;
        }
        // The 400×400 point is the only size this client is given, and the zoom calculator returns
        // the original value unchanged.
        mediaScaler = new CameraClient(new Point(400, 400));
        mediaScaler.setZoomCalculator(new CameraClient.SizeScaler() {
            @Override
            public int scale(int origin, float scale) {
                return origin;
            }
        });
    }
    @Override
    public CameraClient getTag() {
        return mediaScaler;
    }

    @Override
    public void onStart2() {
        super.onStart2();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mediaScaler != null) {
            mediaScaler.release();
        }
        // Stops pending restore, permission and scanned-media runnables from running after
        // destroy.
        mainHandler.removeCallbacksAndMessages(null);
    }
}
