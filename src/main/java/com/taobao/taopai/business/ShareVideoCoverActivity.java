/*
 * Lets the user choose a cover image for a video and returns it to the caller as a file path. The
 * video comes from the first entry of the launch parameters' elements JSON and is loaded into a
 * session project. initCoverList samples evenly spaced thumbnails for a horizontal list. Picking a
 * thumbnail records its time as selectedTime and either shows the frame in the preview and crop
 * view or, in the iHome scene, loops the video from that time. On confirm, the cover comes from
 * the local photo if one is selected; otherwise the frame at selectedTime is decoded again,
 * cropped if the crop view is visible, and saved as a JPEG.
 */
package com.taobao.taopai.business;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.alibaba.fastjson.JSONObject;
import com.taobao.homeai.R;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.edit.crop.view.PissarroCropView;
import com.taobao.taopai.business.image.edit.entities.Elements;
import com.taobao.taopai.business.project.Project;
import com.taobao.taopai.business.project.ProjectTrackUtils;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.session.Session;
import com.taobao.taopai.business.session.SessionComponents;
import com.taobao.taopai.business.session.SessionFactory;
import com.taobao.taopai.business.share.imgpicker.ImageConfig;
import com.taobao.taopai.business.share.imgpicker.ImageLoader;
import com.taobao.taopai.business.share.imgpicker.ImagePicker;
import com.taobao.taopai.business.ut.VideoShareTracker;
import com.taobao.taopai.business.util.TPUTUtil;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.VideoInfoLoader;
import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.tixel.api.session.SessionUsage;
import com.taobao.tixel.dom.v1.VideoTrack;

import app.media.DisplayOptions2;
import com.taobao.taopai.business.util.MediaUtils;
import app.media.FrameSequence;
import app.media.ImageLoader8;
import app.media.Logger7;
import app.media.MainThread2;
import app.media.VideoCoverAdapter;
import com.taobao.taopai.business.util.DisplayUtils2;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ShareVideoCoverActivity extends ShareBaseActivity implements Handler.Callback {
    /**
     * Bounds for the number of sampled thumbnails; getCoverCount clamps the video length in whole
     * seconds to this range.
     */
    public final int maxCoverCount = 20;
    public final int minCoverCount = 6;

    private ImageView coverImage;
    private PissarroCropView cropView;
    private ImageView localPhotoImage;
    private View localPhotoMask;
    private TextView localPhotoTitle;
    private RecyclerView coverList;
    private TextView scrollTip;
    private VideoCoverAdapter coverAdapter;
    private FrameSequence frameExtractor;
    private File localCoverFile;
    private android.os.Handler handler;
    private VideoView videoView;
    /**
     * Time in milliseconds of the most recently readied thumbnail; stays -1 until the adapter
     * reports a ready frame.
     */
    private long selectedTime = -1l;
    private String bizScene;
    private TaopaiParams params;

    private SessionComponents sessionManager;
    private Session session;
    private Elements element;
    private LoadingDialog shareDialog;

    /**
     * Shared loader handed to ImagePicker so the picker shows thumbnails through ImageLoader8.
     */
    private static ImageLoader imageLoader = new ImageLoader() {
        @Override
        public void displayImage(Context context, String path, ImageView imageView) {
            ImageLoader8.loadUrl(imageView, path);
        }
    };

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The session must exist before the project is filled from the element's video and before
        // initCoverList reads the project's duration.
        sessionManager = SessionFactory.create(this, savedInstanceState);
        session = sessionManager.getSession();
        session.setUsage(SessionUsage.VIDEO_PREVIEW);

        Uri uri = getIntent().getData();
        params = TaopaiParams.from(uri);
        // The template layout is chosen only when the URI's bizScene is exactly "template"; an
        // empty or any other value gets the default layout.
        if (!TextUtils.isEmpty(params.bizScene)) {
            if (params.bizScene.equals("template")) {
                setContentView(R.layout.taopai_activity_share_video_cover_template);
            } else {
                setContentView(R.layout.taopai_activity_share_video_cover);
            }
        } else {
            setContentView(R.layout.taopai_activity_share_video_cover);
        }
        initToolbar(R.id.toolbar_taopai_share, R.id.toolbar_taopai_share_title);
        coverImage = (ImageView) findViewById(R.id.img_taopai_share_current_cover);
        cropView = (PissarroCropView) findViewById(R.id.img_taopai_share_current_crop_image);
        cropView.getOverlayView().setFreestyleCropMode(0);
        cropView.getCropImageView().setImageToWrapCropBounds(true);
        cropView.getCropImageView().setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                VideoShareTracker.TRACKER.trackShareCoverOperation(params);
                return false;
            }
        });
        // Only the first parsed element is used; with no elements the project is left as the
        // session created it.
        List<Elements> elementList = TextUtils.isEmpty(params.elements) ? null : JSONObject.parseArray(params.elements, Elements.class);
        if (elementList != null && !elementList.isEmpty()) {
            element = elementList.get(0);
            VideoInfo videoInfo = VideoInfoLoader.loadVideoInfo(element.getFileUrl());

            if (videoInfo != null) {
                Project project = session.getProject();
                // set up the project from the element's video
                ProjectTrackUtils.clearVideoTracks(project);
                ProjectTrackUtils.setCanvasSize2(project, videoInfo.getWidth(), videoInfo.getHeight());
                ProjectTrackUtils.setRation(project, videoInfo.getRatioType());

                VideoTrack track = ProjectTrackUtils.addVideoTrack(project, videoInfo.getPath(), 0);
                // The document's duration is taken from the added track's out point, and
                // initCoverList later reads that duration to space the thumbnails.
                project.getDocument().setDuration(track.getOutPoint());
                // A defaultAspectRatio of 2 forces a 1:1 crop; resetCropView reapplies this after
                // each reset.
                if (params.defaultAspectRatio == 2) {
                    cropView.getCropImageView().setTargetAspectRatio(1);
                }
            }

        }

        int contentWidth = DisplayUtils2.getContentWidth(this);
        // The cover preview is made square at the content width, but only when it sits directly in
        // a LinearLayout.
        if (coverImage.getParent() instanceof LinearLayout) {
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(contentWidth, contentWidth);
            coverImage.setLayoutParams(layoutParams);
        }

        videoView = (VideoView) findViewById(R.id.video_taopai_share_current_select_cover_frame);
        handler = new android.os.Handler(this);

        // This scene flag comes from the intent extra "biz_scene", separate from params.bizScene
        // parsed from the URI, and it alone drives isIHomeScene.
        bizScene = getIntent().getStringExtra("biz_scene");

        findViewById(R.id.img_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // In the iHome scene a looping VideoView replaces the still preview; message 1 with arg1 0
        // starts playback from the beginning.
        if (isIHomeScene()) {
            coverImage.setVisibility(View.GONE);
            videoView.setVisibility(View.VISIBLE);
            handler.sendEmptyMessage(1);
        }

        coverList = (RecyclerView) findViewById(R.id.rv_taopai_share_cover_covers);
        coverList.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                if (newState == RecyclerView.SCROLL_STATE_DRAGGING) {
                    scrollTip.setVisibility(View.INVISIBLE);
                }
            }
        });

        coverAdapter = new VideoCoverAdapter(coverList, null);
        coverAdapter.setItemClickListener(new VideoCoverAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                scrollTip.setVisibility(View.INVISIBLE);
                TPUTUtil.CoverChoice.trackCoverChoice();
            }
        });
        coverList.setAdapter(coverAdapter);

        localPhotoImage = (ImageView) findViewById(R.id.imgbtn_taopai_share_select_local_photo_file);
        findViewById(R.id.fl_taopai_share_select_local_cover_img).setOnClickListener(new LocalPhotoClickListener());

        localPhotoTitle = (TextView) findViewById(R.id.tv_taopai_share_select_local_photo_file_title);
        localPhotoMask = findViewById(R.id.fl_taopai_share_select_local_photo_file_mask);

        scrollTip = (TextView) findViewById(R.id.tv_taopai_share_scroll_to_select_cover_tip);

        findViewById(R.id.btn_taopai_share_confirm_cover).setOnClickListener(new ShareCoverClickListener(this));

        // Runs last because the frame-ready listener it installs uses coverImage, cropView,
        // handler and the local-photo views assigned above.
        initCoverList();
    }

    @Override
    public void onDestroy() {
        // Pending loop messages are dropped before the session closes so handleMessage never
        // touches the VideoView after destroy.
        handler.removeCallbacksAndMessages(null);
        session.close();
        super.onDestroy();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Restarts playback at arg1 milliseconds and schedules a copy of the same message 3000 ms
        // later, so the preview keeps replaying a three-second window from the selected time.
        // removeMessages keeps only one pending loop even when a new selection arrives.
        if (msg.what == 1) {
            if (videoView != null) {
                videoView.pause();
                videoView.seekTo(msg.arg1);
                videoView.start();
                handler.removeMessages(1);
                Message message = Message.obtain(msg);
                handler.sendMessageDelayed(message, 3000);
            }
        }
        return false;
    }

    void updateCoverFrame(FrameSequence producer, int hint, Bitmap frame) {
        // Frames that are null or whose hint falls outside the adapter's items are ignored.
        if (frame != null && hint >= 0 && hint < coverAdapter.getItemCount()) {
            coverAdapter.setFrameBitmap(hint, frame);
            coverAdapter.notifyItemChanged(hint);
        }
    }

    private void initCoverList() {
        // Integer division drops any remainder. For example, 45000 ms gives 45 seconds, clamped to
        // 20 frames, so the interval is 2250 ms and the times are 0, 2250, …, 42750. A 3000 ms
        // video gives 6 frames 500 ms apart.
        int durationMs = ProjectTrackUtils.getDurationMs(session.getProject());

        int frameCount = getCoverCount();
        int intervalMs = durationMs / frameCount;

        List<VideoCoverAdapter.VideoFrame> videoFrameList = new ArrayList<>();

        long[] usList = new long[frameCount];

        for (int i = 0; i < frameCount; ++i) {
            long timeMs = intervalMs * i;
            // Only the first frame gets true in its VideoFrame constructor; every other frame gets
            // false.
            videoFrameList.add(i == 0 ? new VideoCoverAdapter.VideoFrame(timeMs, true) : new VideoCoverAdapter.VideoFrame(timeMs, false));
            usList[i] = TimeUnit.MILLISECONDS.toMicros(timeMs);
        }

        frameExtractor = sessionManager.createFileSource(session);
        frameExtractor.setFrameListener(new ShareCoverCallback(this));
        // The request times are the same millisecond times converted to microseconds, in list
        // order.
        frameExtractor.requestFrames(usList);
        int targetImageSize = getResources().getDimensionPixelSize(R.dimen.taopai_poster_image_size);
        // The poster size dimension in pixels is what is passed to seek here.
        frameExtractor.seek(targetImageSize);

        // onCreate always creates the adapter before this call, so in that path the frame list is
        // swapped into the existing adapter.
        if (coverAdapter == null) {
            coverAdapter = new VideoCoverAdapter(coverList, videoFrameList);
        } else {
            coverAdapter.setFrames(videoFrameList);
        }

        frameExtractor.subscribe();

        coverAdapter.setFrameReadyListener(new VideoCoverAdapter.FrameReadyListener() {
            @Override
            public void onFrameReady(Bitmap frame, long timeMs) {
                // Every ready frame overwrites selectedTime, which generateVideoCover decodes
                // again at full project width on confirm.
                selectedTime = timeMs;

                if (isIHomeScene()) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    msg.arg1 = (int) selectedTime;
                    handler.sendMessage(msg);
                } else {
                    VideoShareTracker.TRACKER.trackShareCoverTimeLine(params);
                    coverImage.setImageBitmap(frame);

                    // The crop view gets the frame only when it is visible, and is then reset so
                    // that it fits the new image.
                    if (cropView.getVisibility() == View.VISIBLE) {
                        cropView.getCropImageView().setImageBitmap(frame);
                        resetCropView();
                    }
                }

                // Picking a video frame clears the local-photo selection, and with it the flag
                // onConfirmClick uses to choose the photo path.
                updateLocalPhotoState(false);
            }
        });

        coverAdapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        VideoShareTracker.TRACKER.enterPage(this, null);
    }

    @Override
    public void onPause() {
        super.onPause();
        VideoShareTracker.TRACKER.markNextPage(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 3 matches the one that LocalPhotoClickListener gives the image picker.
        if (requestCode == 3 && resultCode == RESULT_OK && data != null) {
            List<String> images = data.getStringArrayListExtra("select_result");
            // In the template scene the picked image is loaded into the crop view and cropped on
            // confirm. Otherwise the file itself becomes the cover.
            if (!TextUtils.isEmpty(params.bizScene) && params.bizScene.equals("template")) {
                if (images != null && images.size() > 0 && !TextUtils.isEmpty(images.get(0))) {
                    loadPhotoCover(images);
                }
            } else {
                File file = new File(images.get(0));

                // Only a readable regular file is accepted; localCoverFile is then saved on
                // confirm without cropping.
                if (file.isFile() && file.canRead()) {
                    localCoverFile = file;
                    ImageLoader8.loadFile(localPhotoImage, localCoverFile);
                    ImageLoader8.loadFile(coverImage, localCoverFile);

                    localPhotoTitle.setText(R.string.taopai_share_cover_re_select_video_cover);

                    updateLocalPhotoState(true);
                }
            }
        }
    }

    private void loadPhotoCover(List<String> images) {
        // Requests the bitmap at the crop view's current width and height.
        DisplayOptions2 options = new DisplayOptions2.Builder()
                .setSizeLegacy(cropView.getWidth(), cropView.getHeight())
                .build();
        ImageLoader8.fetchBitmap(images.get(0), options).subscribe(new SingleObserver<BitmapDrawable>() {
            @Override
            public void onSuccess(BitmapDrawable bitmapDrawable) {
                Bitmap bitmap = bitmapDrawable.getBitmap();
                // A null bitmap is treated like a failure, except that no toast is shown.
                // localCoverFile is not set on this path, so confirm crops from the crop view.
                if (bitmap != null) {
                    localPhotoImage.setImageBitmap(bitmap);
                    cropView.getCropImageView().setImageBitmap(bitmap);
                    resetCropView();
                    markLocalPhotoSelected();
                } else {
                    resetLocalPhotoState();
                }
            }

            @Override
            public void onSubscribe(Disposable disposable) {

            }

            @Override
            public void onError(Throwable throwable) {
                ToastUtil.showToastRes(ShareVideoCoverActivity.this, R.string.taopai_share_cover_load_image_fail);
                resetLocalPhotoState();
            }
        });
    }

    /** The tip that asks to scroll the frames for a cover. */
    TextView getScrollTipView() {
        return scrollTip;
    }

    /**
     * resetLocalPhotoState and markLocalPhotoSelected set the same title text and differ only in
     * the selection flag they pass on.
     */
    private void resetLocalPhotoState() {
        localPhotoTitle.setText(R.string.taopai_share_cover_re_select_video_cover);

        updateLocalPhotoState(false);
    }

    private void markLocalPhotoSelected() {
        localPhotoTitle.setText(R.string.taopai_share_cover_re_select_video_cover);

        updateLocalPhotoState(true);
    }

    /**
     * The selected state of localPhotoImage is the single flag that decides between the photo and
     * video-frame paths on confirm.
     */
    private void updateLocalPhotoState(boolean selected) {
        if (selected) {
            localPhotoImage.setSelected(true);
            localPhotoMask.setSelected(true);
            localPhotoTitle.setVisibility(View.GONE);

            if (coverAdapter != null) {
                // Passing -1 to selectFrame when a photo is chosen deselects the thumbnails, so
                // only one source looks selected.
                coverAdapter.selectFrame(-1);
            }
        } else {
            localPhotoImage.setSelected(false);
            localPhotoMask.setSelected(false);
            localPhotoTitle.setVisibility(View.VISIBLE);
        }
    }

    public class LocalPhotoClickListener implements View.OnClickListener {
        private LocalPhotoClickListener() {}

        @Override
        public void onClick(View v) {
            TPUTUtil.ShareUpload.trackUploadClick();

            scrollTip.setVisibility(View.INVISIBLE);

            ImageConfig.Builder builder = new ImageConfig.Builder(imageLoader);
            // The template scene turns off the picker's own crop because cropping happens later in
            // cropView. Both branches select a single image with request code 3.
            if (!TextUtils.isEmpty(params.bizScene) && params.bizScene.equals("template")) {
                builder.singleSelect().closeCrop().requestCode(3);
            } else {
                builder.singleSelect().requestCode(3);
            }

            Pair<Integer, Integer> pair = ProjectTrackUtils.getCanvasSize(session.getProject());
            // When the project reports a canvas size, that width and height are passed to the
            // picker's crop settings.
            if (pair != null) {
                builder.crop(pair.first, pair.second, -1, -1);
            }

            ImagePicker.start(ShareVideoCoverActivity.this, builder.build());
        }
    }

    void onConfirmClick(View confirmBtn) {
        TPUTUtil.ShareUpload.trackCoverReplaceSure(selectedTime);

        // The loading dialog is created once and reused on later confirms; onCoverGenerated
        // dismisses it on every outcome.
        if (shareDialog == null) {
            shareDialog = new LoadingDialog(this);
        }
        shareDialog.show();
        if (localPhotoImage.isSelected()) {
            saveSelectedCover();
        } else {
            generateVideoCover();
        }
    }

    private void saveSelectedCover() {
        TPUTUtil.ShareUpload.trackCoverClick();

        // A file picked outside the template scene is returned as it is. A template pick has no
        // file, so its cropped bitmap is saved instead.
        if (localCoverFile != null) {
            onCoverGenerated(localCoverFile, null);
        } else {
            saveCroppedCover();
        }
    }

    void onCoverGenerated(File file, Throwable exception) {
        // A non-null exception is logged and the file is discarded, so the caller gets
        // RESULT_CANCELED.
        if (exception != null) {
            Logger7.logError("VideoCoverActivity", "failed to create video cover", exception);
        }
        if (shareDialog != null) {
            shareDialog.dismiss();
            shareDialog.hide();
        }

        finishWithCover(exception != null ? null : file);
    }

    private void finishWithCover(File file) {
        // A cover is returned only if the file exists and is readable. It is first announced to
        // the media scanner and then returned through the "coverPath" extra with RESULT_OK. Any
        // other case finishes with RESULT_CANCELED.
        if (file != null && file.canRead()) {
            Intent scannerIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);

            Uri contentUri = Uri.fromFile(file);
            scannerIntent.setData(contentUri);
            sendBroadcast(scannerIntent);

            Intent intent = new Intent();
            intent.putExtra("coverPath", file.getPath());
            setResult(Activity.RESULT_OK, intent);

            finish();
        } else {
            setResult(Activity.RESULT_CANCELED, new Intent());
            finish();
        }
    }

    private boolean isIHomeScene() {
        return "iHome".equals(bizScene);
    }

    private void resetCropView() {
        cropView.reset();

        // The reset is followed by reapplying the 1:1 target ratio when defaultAspectRatio is 2.
        if (params.defaultAspectRatio == 2) {
            cropView.getCropImageView().setTargetAspectRatio(1);
        }
    }

    private int getCoverCount() {
        // Whole seconds of the project, clamped to [minCoverCount, maxCoverCount]. For example,
        // 12500 ms gives 12 covers, 4000 ms gives 6, and 90000 ms gives 20.
        int seconds = ProjectTrackUtils.getDurationMs(session.getProject()) / 1000;

        if (seconds > maxCoverCount) {
            return maxCoverCount;
        } else if (seconds < minCoverCount) {
            return minCoverCount;
        } else {
            return seconds;
        }
    }

    private void generateVideoCover() {
        Project project = session.getProject();
        // The iHome scene is passed to getPosterFile as the horizontal-video flag.
        final boolean horizontalVideo = isIHomeScene();
        final File outputFile = ProjectTrackUtils.getPosterFile(this, project, horizontalVideo);

        FrameSequence frameSequence = sessionManager.createFileSource(session);
        // Start and end are the same microsecond time and the count is 1, so a single frame at
        // selectedTime is requested.
        frameSequence.decodeRange(TimeUnit.MILLISECONDS.toMicros(selectedTime), TimeUnit.MILLISECONDS.toMicros(selectedTime), 1);

        // The project width is passed to seek, unlike the poster-size value used for thumbnails.
        frameSequence.seek(project.getWidth());
        // The callback gets the project, output file and orientation flag, the same values
        // onVideoCoverFrame takes.
        frameSequence.setFrameListener(new ShareCoverSaveCallback(this, project, outputFile, horizontalVideo));
        frameSequence.subscribe();
    }

    void onVideoCoverFrame(Project project, File outputFile, boolean isHorizontalVideo, FrameSequence frameSequence, int width, Bitmap source) {
        // When the crop view is visible, the frame is cropped at a scale of project width over
        // poster size; for example, width 1080 and poster size 360 give 3.0. Otherwise the full
        // frame is saved.
        if (cropView.getVisibility() == View.VISIBLE) {
            cropView.getCropImageView().setImageBitmap(source);

            int minSize = getResources().getDimensionPixelSize(R.dimen.taopai_poster_image_size);

            source = cropView.getFixedCroppedBitmap((float) project.getWidth() / minSize);
        }

        // Success and failure both end in onCoverGenerated, which closes the dialog and finishes
        // the activity.
        if (MediaUtils.saveBitmapAsJpeg(outputFile, source)) {
            onCoverGenerated(outputFile, null);
        } else {
            onCoverGenerated(null, new RuntimeException("generate cover fail"));
        }
    }

    private void saveCroppedCover() {
        Project project = session.getProject();
        final boolean horizontalVideo = isIHomeScene();
        final File outputFile = ProjectTrackUtils.getPosterFile(this, project, horizontalVideo);

        // The cropped bitmap is taken here, before the task runs, and only the JPEG write is
        // handed to AsyncTask's shared executor.
        Bitmap source = cropView.getCroppedBitmap();
        AsyncTask.execute(new CoverSaveTask(this, source, outputFile, horizontalVideo));
    }

    /**
     * Writes the JPEG on the calling thread and then posts either a success task holding the file
     * or a refresh task through MainThread2.
     */
    void saveBitmapCover(Bitmap source, File outputFile, boolean isHorizontalVideo) {
        if (MediaUtils.saveBitmapAsJpeg(outputFile, source)) {
            MainThread2.post(new CoverFileTask(this, outputFile));
        } else {
            MainThread2.post(new CoverRefreshTask(this));
        }
    }

    /**
     * Saved file and failure both go through onCoverGenerated; a failure carries an exception so
     * the caller gets RESULT_CANCELED.
     */
    void onCoverSaved(File outputFile) {
        onCoverGenerated(outputFile, null);
    }

    void onSaveFailed() {
        onCoverGenerated(null, new RuntimeException("save bitmap fail"));
    }

}
