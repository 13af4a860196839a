/*
 * Runs the controls shown before recording. It shows or hides the landscape tip, the top bar, the
 * import button, the preview entry, the effect-panel entries and the template tip, based on
 * RecordModel and ClipManager state. It also fills the import button's icon with the newest local
 * image or a video thumbnail. MediaImageLoader, LocalVideoLoadTask and ThumbnailLoadTask load
 * these in the background, and each callback checks pickMode again so a late result does not
 * overwrite the icon after the mode has changed. Results are cached in lastImagePath and
 * thumbnail, so switching back reuses them, and release stops any loader still held.
 */
package com.taobao.taopai.business.record;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.os.Build;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.image.util.ActivityUtils2;
import com.taobao.taopai.business.image.util.permission.PermissionHelper;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.videopicker.LocalVideoLoadTask;
import com.taobao.taopai.business.record.videopicker.ThumbnailLoadTask;
import com.taobao.taopai.business.util.TaopaiConfig;
import com.taobao.taopai.clip.ClipManager;

import java.util.List;
import java.util.concurrent.TimeUnit;

import app.core.EffectPanel;
import app.core.ImageConfigManager;
import app.core.ImageOptions;
import app.core.MediaImageLoader;
import app.core.VideoTrackers;

public class RecordEntryController {
    private final View landscapeTips;
    private final View topFunctionLayout;
    private View followView;

    private final View addLocalVideoView;
    private ImageView addLocalVideoIcon;
    private final View previewView;

    private Context context;
    private LocalVideoLoadTask videoLoadTask;

    private ThumbnailLoadTask bitmapTask;

    private MediaImageLoader mediaLoader;

    private Bitmap thumbnail; // 视频缩略图
    private String lastImagePath; // 图片选择路径
    // 标记模版提示已经展示
    private boolean templateTipShown = false;

    // 1: image, 0: video
    private int pickMode = Integer.MAX_VALUE;
    private final ClipManager clipManager;
    private final RecordModel recordState;

    /**
     * 录制前的控制层：顶部是否显示（横屏设置）;追加按钮的显示和控件
     */
    public RecordEntryController(View view, ClipManager clipManager, RecordModel recordState,
                                 TaopaiParams taopaiParams, EffectPanel filterPanel) {
        this.clipManager = clipManager;
        this.recordState = recordState;
        this.params = taopaiParams;
        this.filterPanel = filterPanel;

        landscapeTips = view.findViewById(R.id.ll_169_landscape_tips);
        topFunctionLayout = view.findViewById(R.id.taopai_recorder_video_topfunction_layout);

        addLocalVideoView = view.findViewById(R.id.v_add_local_video);
        addLocalVideoIcon = (ImageView) view.findViewById(R.id.v_add_local_video_icon);

        this.previewView = view.findViewById(R.id.taopai_recorder_preview);
        this.followView = view.findViewById(R.id.taopai_social_follow_recorder);
        this.context = view.getContext();

        // Runs once with forceHidden false so the first visibility matches the model. It reads
        // params and filterPanel, which the earlier lines have already assigned.
        updateVisibility(false);
    }

    public void setPickMode(int mode) {
        // Picking applies only when params report onion-or-rate; otherwise pickMode keeps its
        // value. Any mode other than 0 or 1 shows the default upload icon.
        if (params == null || !params.isOnionOrRate()) {
            return;
        }
        this.pickMode = mode;

        // Example: the first call with 1 and no cached path starts a one-item image query. A later
        // call with 1 shows lastImagePath directly, with no query.
        if (mode == 1) {
            if (TextUtils.isEmpty(lastImagePath)) {
                pickImage();
            } else {
                displayImage(lastImagePath);
            }
        } else if (mode == 0) {
            if (thumbnail == null) {
                pickVideo();
            } else {
                displayThumbnail(thumbnail);
            }
        } else {
            displayImage("");
        }
    }

    private boolean hasStoragePermission() {
        // From API 23 the runtime permission check decides. API 18 to 22 go through
        // PermissionHelper, and older versions count as granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(context, Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
            return PermissionHelper.INSTANCE.hasPermissions(context, new String[]{READ_EXTERNAL_STORAGE});
        }
        return true;
    }

    private void pickImage() {
        // Without read access, the default icon is shown and no query starts.
        if (!hasStoragePermission()) {
            displayImage("");
            return;
        }
        // The context is cast to FragmentActivity, so this controller must be built from a view
        // hosted in one; otherwise the cast throws.
        mediaLoader = new MediaImageLoader((FragmentActivity) context, new MediaImageLoader.ImageListCallback() {
            @Override
            public void onLoadFinished(List<MediaImage> data) {
                if (data != null && data.size() > 0) {
                    lastImagePath = data.get(0).getPath();
                    // The path is cached even if the mode has changed, so a later switch back to
                    // image mode can reuse it.
                    if (getPickMode() == 1) {
                        displayImage(lastImagePath);
                    }
                }
            }

            @Override
            public void onLoaderReset() {
                if (getPickMode() == 1) {
                    displayImage("");
                }
            }
        });
        // Only one image is requested, and only the first item of the result is used.
        mediaLoader.setLimit(1);
        mediaLoader.start(null);
    }

    private void pickVideo() {
        if (!hasStoragePermission()) {
            displayImage("");
            return;
        }
        videoLoadTask = new LocalVideoLoadTask(context) {
            @Override
            public void onLoadFinished(List<VideoInfo> videoInfoList) {
                loadVideoItems(videoInfoList, pickMode);
            }
        };

        // The minimum duration is given in seconds and converted to milliseconds for the task,
        // e.g. 3 becomes 3000.
        int durationS = params.getVideoImportMinDurationS();
        videoLoadTask.setMinDuration(TimeUnit.SECONDS.toMillis(durationS));

        videoLoadTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void loadVideoItems(List<VideoInfo> videoItems, int pickMode) {
        // A null or empty list falls back to the default icon, but only while video mode is still
        // current.
        if (videoItems == null || videoItems.isEmpty()) {
            if (getPickMode() == 0) {
                displayImage("");
            }
            return;
        }

        // Only the first video gets a thumbnail.
        List<VideoInfo> subList = videoItems.subList(0, 1);
        bitmapTask = new ThumbnailLoadTask(context, subList) {
            @Override
            public void onProgressUpdate(Object... values) {
                // The bitmap is taken from the second progress value and cached before the mode
                // check, the same way lastImagePath is cached.
                thumbnail = (Bitmap) values[1];
                if (getPickMode() == 0) {
                    displayThumbnail(thumbnail);
                }
            }
        };
        bitmapTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private int getPickMode() {
        return pickMode;
    }

    private void displayThumbnail(Bitmap thumbnail) {
        if (thumbnail == null) {
            addLocalVideoIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.taopai_social_upload));
        } else {
            addLocalVideoIcon.setImageBitmap(thumbnail);
        }
    }

    private void displayImage(String imagePath) {
        // TextUtils.isEmpty covers both null and an empty path, and both show the upload drawable.
        if (TextUtils.isEmpty(imagePath)) {
            addLocalVideoIcon.setImageDrawable(context.getResources().getDrawable(
                    R.drawable.taopai_social_upload));
        } else {
            // The image is center-cropped into a 30 by 30 dp slot, with dp converted to pixels for
            // the device density.
            ImageOptions options = new ImageOptions.Builder().centerCrop()
                    .size(ActivityUtils2.dpToPx(context, 30.0F), ActivityUtils2.dpToPx(context, 30.0F))
                    .build();
            ImageConfigManager.getEditor().load(com.taobao.phenix.request.d.a(imagePath), options,
                    addLocalVideoIcon);
        }
    }

    public void setAddClickListener(View.OnClickListener listener) {
        // Both views get the same listener, and only when previewView exists.
        if (previewView != null) {
            previewView.setOnClickListener(listener);
            addLocalVideoView.setOnClickListener(listener);
        }
    }

    public void updateVisibility(boolean forceHidden) {

        if (landscapeTips != null) {

            // The tip shows only for a fixed aspect that is widescreen, not in portrait rotation,
            // and not while recording. INVISIBLE keeps the tip's layout space.
            landscapeTips.setVisibility(
                    !recordState.isFreeAspect() && !recordState.isActive() && recordState.isWidescreen()
                            && !recordState.isPortraitRotation() ? View.VISIBLE : View.INVISIBLE);

        }

        if (topFunctionLayout != null) {
            // The top bar hides while recording, and also when widescreen is combined with
            // portrait rotation.
            topFunctionLayout.setVisibility(!recordState.isActive() && (!recordState.isWidescreen() || !recordState.isPortraitRotation()) ? View.VISIBLE : View.INVISIBLE);
        }

        //*替换视频按钮
        addLocalVideoView.setVisibility(!recordState.isActive() && recordState.isClipReady() && !forceHidden && !TaopaiConfig.isModelInImportBlackList()
                ? View.VISIBLE : View.INVISIBLE);

        // The preview entry appears only when ClipManager holds clips and nothing is recording.
        previewView.setVisibility(!recordState.isActive() && !clipManager.isEmpty() ? View.VISIBLE : View.INVISIBLE);
        filterPanel.setFilterVisible(!recordState.isActive() && !params.recordFilterOff);
        filterPanel.setPasterVisible(!recordState.isActive() &&  !params.pasterEntryOff);
        // The music entry is offered only before the first clip exists, because it requires
        // clipManager.isEmpty().
        filterPanel.setMusicVisible(!recordState.isActive() && clipManager.isEmpty() && !params.recordMusicOff);
        filterPanel.setGoodsVisible(!recordState.isActive() && params.isOnionBizType());
        updateTemplateTip(forceHidden);
    }

    /**
     * The template tip becomes GONE when templates are off, when forceHidden is set, when the clip
     * is not ready, or while recording. The first time it becomes visible, one tracking event is
     * sent, and templateTipShown guards against sending more.
     */
    private void updateTemplateTip(boolean forceHidden) {
        if (params.recordTemplateOff || forceHidden ||
                !recordState.isClipReady() || recordState.isActive()) {
            followView.setVisibility(View.GONE);
        } else {
            followView.setVisibility(View.VISIBLE);
            if (!templateTipShown) {
                VideoTrackers.trackSampleModeShow(params);
                templateTipShown = true;
            }
        }
    }

    /**
     * Each loader is stopped or cancelled, then set to null, so a second call finds nothing left
     * to stop.
     */
    public void release() {
        if (mediaLoader != null) {
            mediaLoader.stop();
            mediaLoader = null;
        }
        if (videoLoadTask != null) {
            videoLoadTask.cancel(true);
            videoLoadTask = null;
        }
        if (bitmapTask != null) {
            bitmapTask.cancel(true);
            bitmapTask = null;
        }
    }

    //滤镜编辑面板
    private EffectPanel filterPanel;
    //业务参数；
    private TaopaiParams params;

}
