/*
 * Runs a fallback capture screen that takes a photo or records a video from a camera view, then
 * opens the matching edit page with the saved file's path. Launch arguments pick the starting mode
 * and whether a mode selector is shown; the mode then decides what the record button does, which
 * permissions are requested and which gallery thumbnail the import button shows. Video capture
 * moves through mRecordState via setRecordState, which starts or stops a MediaRecorder bound to
 * the camera view, runs a once-a-second timer label and hides or restores the other controls.
 * Whenever the static $ipChange hook is set, every method sends its arguments to ipc$dispatch and
 * skips its own body.
 */
package com.taobao.taopai.business.degrade.record;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.media.ExifInterface;
import android.media.MediaRecorder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.ControllerHolder;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.degrade.camera.CameraView;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import app.media.StatusBarUtil;
import com.taobao.taopai.business.image.util.permission.PermissionUtils;
import com.taobao.taopai.business.record.model.VideoInfo;
import com.taobao.taopai.business.record.videopicker.LocalVideoScanner;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.business.util.DebouncedClickListener;
import com.taobao.taopai.business.util.PageUrls;
import com.taobao.taopai.business.util.PermissionHelper;
import com.taobao.taopai.business.util.ToastUtil;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import app.media.CacheDirectoryProvider;
import app.media.DensityUtils;
import app.media.DisplayOptions2;
import app.media.ImageFileWriter;
import app.media.ImageLoader8;
import app.media.MediaImageLoader;
import app.media.RecordTracker;
import app.media.TaopaiFiles;

/**
 * Acts as the camera view's callback owner, the click listener for the side buttons, the mode
 * selector's listener and the recorder's info listener, so all events come back to this one
 * instance on its shared fields.
 */
public class DegradeRecordVideoFragment extends Fragment implements MediaRecorder.OnInfoListener, View.OnClickListener, RecordModeSelector.OnModeSelectedListener {
    /**
     * When non-null, each method below hands its call to this object's ipc$dispatch and returns at
     * once, with the object's result where the method returns a value.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "DegradeRecordFragment";

    /**
     * Cancel state, set from onPause; unlike completion it stops the recorder without opening the
     * video edit page.
     */
    private static final String RECORD_CANCEL = "record_cap_cancel";

    /**
     * Request code of the quit dialog, matched in onActivityResult to finish the activity.
     */
    private static final int REQUEST_QUIT = 0x102;

    /**
     * Non-null only between a successful startRecord and stopRecord, which releases it and clears
     * the field.
     */
    private MediaRecorder mRecorder;

    private TextView mRecordTimeTv;

    public TaopaiParams mTaopaiParams;

    private CheckedTextView mRecordImg;

    private CameraView mCameraView;

    private RecordModeSelector mModeSelector;

    private View viewImported;

    private ImageView viewImportedIcon;

    private ImageView mFlashImageView;

    private ImageView mFrontImageView;

    /**
     * Absolute path of the cache "video" subdirectory, set in initData and used by startRecord to
     * build the output file path.
     */
    private String mVideoDir;

    /**
     * Null until the first recording; then one of "record_cap_start", "record_cap_complate" or
     * RECORD_CANCEL, and compared by setRecordState to ignore repeats.
     */
    private String mRecordState;

    /**
     * Output file of the current or last recording, passed to the video edit page on completion.
     */
    private String mVideoPath;

    /**
     * Limit in seconds from the params; values of zero or less impose no recorder limit, though
     * the timer label still prints them.
     */
    private int mMaxDuration;

    /**
     * Seconds counted by the timer runnable since recording started, not read from the recorder.
     */
    private int mCurDuration;

    /**
     * Starts as picture mode and is replaced by initMode; it chooses what the record button, back
     * dialog and import button do.
     */
    private String mCurMode = "record_mode_pic";

    private MediaImageLoader mImageCursorHelper;

    /**
     * Cached thumbnail of the newest gallery image, loaded once so later switches to picture mode
     * reuse it without a new query.
     */
    private Uri mImagePathFromGallery;

    /**
     * Cached thumbnail of the newest qualifying gallery video, reused like the image cache.
     */
    private Uri mVideoThumbnailUri;

    private LocalVideoScanner mVideoScanner;

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (View) ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        return inflater.inflate(R.layout.taopai_degrade_recorder_video_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onViewCreated.(Landroid/view/View;Landroid/os/Bundle;)V", new Object[]{this, view, savedInstanceState});
            return;
        }
        // initData must run first so the video directory exists before any recording; initView
        // then reads the arguments that initMode needs.
        super.onViewCreated(view, savedInstanceState);
        initData();
        initView(view);

    }

    private void initData() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initData.()V", new Object[]{this});
            return;
        }
        // mkdirs is attempted and then checked; if the directory still does not exist, a toast is
        // shown and the host activity finishes.
        File dir = CacheDirectoryProvider.getSubDirectory(getContext(), "video");
        dir.mkdirs();
        mVideoDir = dir.getAbsolutePath();
        if (!TaopaiFiles.isExistingDirectory(mVideoDir)) {
            ToastUtil.showToast(getActivity(), getResources().getString(R.string.taopai_recorder_create_videodir_fail));
            getActivity().finish();
        }
    }

    private void initView(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/view/View;)V", new Object[]{this, view});
            return;
        }
        // The params must be in the arguments under this key, since initMode and recording read
        // them without a null check.
        this.mTaopaiParams = (TaopaiParams) getArguments().getSerializable("pissaro_taopai_param");
        // Keeps the screen on for as long as this window shows the camera.
        getActivity().getWindow().addFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        mCameraView = view.findViewById(R.id.camera);
        mCameraView.addCallback(mCallback);
        mRecordImg = view.findViewById(R.id.btn_record);
        mRecordImg.setOnClickListener(recordOnClickListener);
        mModeSelector = view.findViewById(R.id.mode_selector);
        viewImported = view.findViewById(R.id.v_add_local_video);
        viewImported.setOnClickListener(this);
        viewImportedIcon = view.findViewById(R.id.v_add_local_video_icon);
        mFlashImageView = view.findViewById(R.id.btn_toggle_flash);
        mFlashImageView.setOnClickListener(this);
        mFrontImageView = view.findViewById(R.id.taopai_record_video_camera_rotate_img);
        mFrontImageView.setOnClickListener(this);
        mRecordTimeTv = view.findViewById(R.id.record_time);
        view.findViewById(R.id.btn_back).setOnClickListener(this);
        View overlay = view.findViewById(R.id.camera_overlay);
        // Hooks taps on the overlay view to the camera view for touch focus; the controller is
        // held only by what it registers on those views.
        new TouchFocusController(overlay, mCameraView);
        // Runs last because updateMode writes to mRecordImg and the import icon, which must
        // already be found.
        initMode();
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }
        super.onResume();
        // Each resume restarts the preview that onPause stopped.
        mCameraView.start();
    }

    @Override
    public void onPause() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPause.()V", new Object[]{this});
            return;
        }
        // A recording in progress is cancelled before the camera stops, since the recorder is
        // bound to the camera view; no edit page opens in this case.
        if ("record_cap_start".equals(mRecordState)) {
            setRecordState(RECORD_CANCEL);
        }
        mCameraView.stop();
        super.onPause();
    }

    /**
     * Debounced so rapid taps cannot start and stop a recording, or take several pictures, in one
     * burst.
     */
    private final DebouncedClickListener recordOnClickListener = new DebouncedClickListener() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onSingleClick() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            // In picture mode the tap takes a picture and onPictureTaken handles the bytes; in
            // video mode it toggles between start and complete, so a first tap (state null) or a
            // tap after completion or cancel starts again.
            if ("record_mode_pic".equals(mCurMode)) {
                mCameraView.takePicture();
            } else {
                if ("record_cap_start".equals(mRecordState)) {
                    setRecordState("record_cap_complate");
                } else {
                    setRecordState("record_cap_start");
                }
            }
        }
    };

    private CameraView.Callback mCallback = new CameraView.Callback() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void onPreviewReady(CameraView cameraView) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/degrade/camera/CameraView;)V", new Object[]{this, cameraView});
                return;
            }
            // Syncs the flash button with the camera: selected when the flash mode is 2, the value
            // onClick sets for on, and enabled only when facing is 0.
            mFlashImageView.setSelected(mCameraView.getFlash() == 2);
            mFlashImageView.setEnabled(mCameraView.getFacing() == 0);

        }


        @Override
        public void onPictureTaken(CameraView cameraView, byte[] data) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/degrade/camera/CameraView;[B)V", new Object[]{this, cameraView, data});
                return;
            }
            try {
                ByteArrayInputStream stream = new ByteArrayInputStream(data);
                ExifInterface exif = new ExifInterface(stream);
                // Reads orientation from the JPEG's EXIF data, with 0 as the default when the tag
                // is absent.
                int orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, 0);
                // Bytes from facing 0 with normal or undefined orientation are saved unchanged;
                // any other orientation, and any shot from the other facing, needs decoding so it
                // can be rotated or mirrored.
                if (mCameraView.getFacing() == 0 && (orientation == ExifInterface.ORIENTATION_NORMAL || orientation == ExifInterface.ORIENTATION_UNDEFINED)) {
                    cacheByteBufferAndGoNext(data);
                } else {
                    rotatePictureAndGoNext(data, orientation);
                }
            } catch (IOException e) {

            }
        }
    };

    /**
     * Decodes the JPEG, rotates it upright and mirrors it horizontally for the non-zero facing,
     * then saves it and opens the image edit page.
     */
    private void rotatePictureAndGoNext(byte[] data, int orientation) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("rotatePictureAndGoNext.([BI)V", new Object[]{this, data, orientation});
            return;
        }
        // Orientations other than the three rotations, such as flipped values, keep rotation 0, so
        // only the mirror step may apply.
        int rotation = 0;
        switch (orientation) {
            case ExifInterface.ORIENTATION_ROTATE_90:
                rotation = 90;
                break;
            case ExifInterface.ORIENTATION_ROTATE_180:
                rotation = 180;
                break;
            case ExifInterface.ORIENTATION_ROTATE_270:
                rotation = 270;
                break;
        }
        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        Matrix mtx = new Matrix();
        mtx.setRotate(rotation);
        // postScale applies after the rotation, so a rotated front shot, e.g. EXIF 90 with facing
        // 1, is turned 90 degrees and then flipped left to right.
        mtx.postScale(mCameraView.getFacing() == 0 ? 1 : -1, 1);
        // Builds a new bitmap through the matrix with filtering on; the rotated size swaps width
        // and height for 90 and 270.
        bitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
                bitmap.getHeight(), mtx, true);

        // The name is the current millisecond time plus this fragment's hash code, added as a
        // long, then turned into text.
        String file_name = (System.currentTimeMillis() + hashCode()) + "";
        goNext(ImageFileWriter.saveBitmap(getContext(), bitmap, file_name));
    }

    /**
     * Saves the JPEG bytes as they are through a wrapping buffer, keeping the original encoding
     * and its EXIF data, then opens the image edit page.
     */
    private void cacheByteBufferAndGoNext(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("cacheByteBufferAndGoNext.([B)V", new Object[]{this, data});
            return;
        }
        ByteBuffer byteBuffer = ByteBuffer.wrap(data);
        String file_name = (System.currentTimeMillis() + hashCode()) + "";
        goNext(ImageFileWriter.saveBuffer(getContext(), byteBuffer, file_name));
    }

    private void goNext(String path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("goNext.(Ljava/lang/String;)V", new Object[]{this, path});
            return;
        }
        // The image edit page receives the params under "pissaro_taopai_param", while the video
        // edit path in setRecordState uses "taopai_enter_param".
        Bundle bundle = new Bundle();
        bundle.putBoolean("from_record_page", true);
        bundle.putString("IMAGE_PATH", path);
        bundle.putSerializable("pissaro_taopai_param", mTaopaiParams);
        ControllerHolder.getController(getActivity()).openPage(PageUrls.degradeImageEditUrl, bundle);
    }

    private void setRecordState(String recordState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setRecordState.(Ljava/lang/String;)V", new Object[]{this, recordState});
            return;
        }
        // A state equal to the current one is ignored, so a repeated complete (e.g. the recorder
        // limit firing right after a tap) cannot stop twice or open the edit page twice.
        if (!recordState.equals(this.mRecordState)) {
            if ("record_cap_start".equals(recordState)) {
                startRecord();
            } else if ("record_cap_complate".equals(recordState)) {
                // Stops first so the recorder has finished writing mVideoPath before the video
                // edit page opens with that path.
                stopRecord();
                Bundle bundle = new Bundle();
                bundle.putBoolean("from_record_page", true);
                bundle.putString("VIDEO_PATH", mVideoPath);
                bundle.putSerializable("taopai_enter_param", mTaopaiParams);
                ControllerHolder.getController(getActivity()).openPage(PageUrls.degradeVideoEditUrl, bundle);
            } else if (RECORD_CANCEL.equals(recordState)) {
                stopRecord();
            }
            // The new state is stored after the action, even if startRecord or stopRecord failed
            // inside its own try block.
            mRecordState = recordState;
        }
    }

    private void startRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startRecord.()V", new Object[]{this});
            return;
        }
        try {
            // Each recording writes to the same "temp_merge" file name in the cache video
            // directory, replacing the previous one.
            mVideoPath = TaopaiFiles.buildMp4Path(mVideoDir, "temp_merge");
            mRecorder = new MediaRecorder();
            // The recorder is bound to the camera view before setOutputFile, prepare and start, in
            // that order; MediaRecorder needs the output file set before prepare and prepare
            // before start.
            mCameraView.bindRecorder(mRecorder);
            mRecorder.setOutputFile(mVideoPath);

            mCurDuration = 0;
            mMaxDuration = mTaopaiParams.getMaxDurationS();
            if (mMaxDuration > 0) {
                // Seconds become milliseconds, e.g. 15 gives 15000; when it is reached, onInfo
                // completes the recording.
                mRecorder.setMaxDuration(mMaxDuration * 1000);
            }

            mRecorder.setOnInfoListener(this);
            mRecorder.prepare();
            mRecorder.start();

            mRecordImg.setChecked(true);

            // Posting at once shows "00:00" right away; the runnable then reschedules itself every
            // second until stopRecord removes it.
            mRecordTimeTv.post(mUpdateRecordTimeRunnable);

            // While recording, only the timer shows; import, flash, facing and the mode selector
            // are hidden so they cannot change the camera mid-recording.
            mRecordTimeTv.setVisibility(View.VISIBLE);
            viewImported.setVisibility(View.GONE);
            mFlashImageView.setVisibility(View.GONE);
            mFrontImageView.setVisibility(View.GONE);
            mModeSelector.setVisibility(View.GONE);

        } catch (Exception e) {

        }
    }

    private void stopRecord() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("stopRecord.()V", new Object[]{this});
            return;
        }
        try {
            // Controls are restored and the timer removed before the recorder calls, so the screen
            // is reset even if stop or release throws.
            mRecordImg.setChecked(false);
            mRecordTimeTv.setVisibility(View.GONE);
            mRecordTimeTv.removeCallbacks(mUpdateRecordTimeRunnable);
            viewImported.setVisibility(View.VISIBLE);
            mFlashImageView.setVisibility(View.VISIBLE);
            mFrontImageView.setVisibility(View.VISIBLE);
            mModeSelector.setVisibility(View.VISIBLE);
            mRecorder.stop();
            mRecorder.release();
            mRecorder = null;
            // Unbinding lets the camera view run its preview without the released recorder.
            mCameraView.bindRecorder(null);
        } catch (Exception e) {

        }
    }

    private Runnable mUpdateRecordTimeRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Formats elapsed and maximum as minutes and seconds, e.g. mCurDuration 75 with
            // mMaxDuration 60 gives "01:15 / 01:00"; Locale.ROOT keeps the digits ASCII.
            mRecordTimeTv.setText(String.format(
                    Locale.ROOT,
                    "%02d:%02d / %02d:%02d",
                    mCurDuration / 60,
                    mCurDuration % 60,
                    mMaxDuration / 60,
                    mMaxDuration % 60));

            // The counter grows by one per post, so the label tracks the handler's delays rather
            // than the recorder's clock.
            ++mCurDuration;

            mRecordTimeTv.postDelayed(this, 1000);
        }
    };

    /**
     * isOnly true means a single mode, so the selector keeps its layout visibility; otherwise it
     * is set up with this fragment as its listener and shown.
     */
    private void initMode(String currentMode, boolean isOnly) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initMode.(Ljava/lang/String;Z)V", new Object[]{this, currentMode, new Boolean(isOnly)});
            return;
        }
        updateMode(currentMode);

        if (!isOnly) {
            mModeSelector.init(this, currentMode, false);
            mModeSelector.setVisibility(View.VISIBLE);
        }
    }

    private void updateMode(String mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateMode.(Ljava/lang/String;)V", new Object[]{this, mode});
            return;
        }
        mCurMode = mode;
        if ("record_mode_pic".equals(mCurMode)) {
            mRecordImg.setActivated(true);
        } else {
            mRecordImg.setActivated(false);
        }
        updateImportIcon(mCurMode);
    }

    private void initMode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initMode.()V", new Object[]{this});
            return;
        }
        // Maps the requested media type to a mode; exact "photo" and "video" are tested before the
        // prefixes, so only longer types starting with those words get the selector, e.g.
        // "photo_video" starts in picture mode with a selector, and null or any other value gives
        // video only.
        if (mTaopaiParams.mediaType == null) {
            initMode("record_mode_video", true);
            checkPermissions("record_mode_video");
        } else if ("photo".equals(mTaopaiParams.mediaType)) {
            initMode("record_mode_pic", true);
            checkPermissions("record_mode_pic");
        } else if ("video".equals(mTaopaiParams.mediaType)) {
            initMode("record_mode_video", true);
            checkPermissions("record_mode_video");
        } else if (mTaopaiParams.mediaType.startsWith("photo")) {
            initMode("record_mode_pic", false);
            // This mixed photo case starts in picture mode but asks for the video permission set,
            // like every branch except exact "photo".
            checkPermissions("record_mode_video");
        } else if (mTaopaiParams.mediaType.startsWith("video")) {
            initMode("record_mode_video", false);
            checkPermissions("record_mode_video");
        } else {
            initMode("record_mode_video", true);
            checkPermissions("record_mode_video");
        }
    }

    private void checkPermissions(String module) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("checkPermissions.(Ljava/lang/String;)V", new Object[]{this, module});
            return;
        }
        // Any module other than the video mode string gets the picture permission set.
        if (module.equals("record_mode_video")) {
            PermissionHelper.requestRecordPermissions(getActivity());
        } else {
            PermissionHelper.requestPicturePermissions(getActivity());
        }
    }

    @Override
    public void onModeSelected(String mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onModeSelected.(Ljava/lang/String;)V", new Object[]{this, mode});
            return;
        }
        updateMode(mode);
    }

    /**
     * Uses a cached gallery thumbnail when one exists and queries the media store only when the
     * cache is empty; any mode string other than the two known ones shows the placeholder.
     */
    private void updateImportIcon(String mode) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateImportIcon.(Ljava/lang/String;)V", new Object[]{this, mode});
            return;
        }
        if (mode.equals("record_mode_pic")) {
            if (mImagePathFromGallery == null) {
                // fetch last photo from media store
                loadFirstImageFromGallery();
            } else {
                updateImportedIcon(mImagePathFromGallery);
            }
        } else if (mode.equals("record_mode_video")) {
            if (mVideoThumbnailUri == null) {
                // fetch last video from media store
                loadFirstVideoThumbnailFromGallery();
            } else {
                updateImportedIcon(mVideoThumbnailUri);
            }
        } else {
            updateImportedIcon(null);
        }
    }

    private boolean hasReadExternalStoragePermission() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("hasReadExternalStoragePermission.()Z", new Object[]{this})).booleanValue();
        }
        String permission = android.Manifest.permission.READ_EXTERNAL_STORAGE;
        // From M on the runtime grant is checked; from JELLY_BEAN_MR2 up to M a helper check is
        // used; below that the method returns true.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return ActivityCompat.checkSelfPermission(getContext(), permission) == PackageManager.PERMISSION_GRANTED;
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            String[] permissions = new String[]{permission};
            return PermissionUtils.PermissionChecker.hasPermissions(getContext(), permissions);
        } else {
            return true;
        }
    }

    private void loadFirstImageFromGallery() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadFirstImageFromGallery.()V", new Object[]{this});
            return;
        }
        // Without read permission the placeholder is shown and no query runs, so the cache stays
        // empty and the query is retried on the next switch to this mode.
        if (!hasReadExternalStoragePermission()) {
            updateImportedIcon(null);
            return;
        }

        mImageCursorHelper = new MediaImageLoader((FragmentActivity) getContext(), new MediaImageLoader.ImageLoadCallback() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onLoadFinished(List<MediaImage> data) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onLoadFinished.(Ljava/util/List;)V", new Object[]{this, data});
                    return;
                }
                // The load is asynchronous, so the result is always cached but only drawn if
                // picture mode is still active; an empty result leaves the icon as it was.
                if (data != null && data.size() > 0) {
                    mImagePathFromGallery = ImageLoader8.getImageThumbnailUri(getContext(), data.get(0).getId());
                    if (mCurMode.equals("record_mode_pic")) {
                        updateImportedIcon(mImagePathFromGallery);
                    }
                }
            }

            @Override
            public void onLoaderReset() {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onLoaderReset.()V", new Object[]{this});
                    return;
                }
                // A reset clears the icon only while in picture mode; the cached Uri is kept.
                if (mCurMode.equals("record_mode_pic")) {
                    updateImportedIcon(null);
                }
            }
        });
        // Limits the query to a single image, the first one returned.
        mImageCursorHelper.setLimit(1);
        mImageCursorHelper.startLoader(null);
    }

    @SuppressLint("StaticFieldLeak")
    private void loadFirstVideoThumbnailFromGallery() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("loadFirstVideoThumbnailFromGallery.()V", new Object[]{this});
            return;
        }
        if (!hasReadExternalStoragePermission()) {
            updateImportedIcon(null);
            return;
        }

        // The subclass sends the scan result back to onVideoScannerFinish with a page size of 1.
        mVideoScanner = new LocalVideoScanner(getContext()) {
            @Override
            public void onFinish(List<VideoInfo> videoInfoList, int count) {
                IpChange ipChange = $ipChange;
                if (ipChange != null && ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onPostExecute.(Ljava/util/List;)V", new Object[]{this, videoInfoList});
                } else {
                    onVideoScannerFinish(videoInfoList, 1);
                }
            }
        };
        int durationS = mTaopaiParams.getVideoImportMinDurationS();
        mVideoScanner.setMaxCount(1);
        // The params' minimum import length in seconds becomes milliseconds, e.g. 3 gives 3000, so
        // shorter videos are left out of the scan.
        mVideoScanner.setMinDuration(TimeUnit.SECONDS.toMillis(durationS));
        // Runs on the shared thread pool rather than the serial AsyncTask executor.
        mVideoScanner.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    final void onVideoScannerFinish(List<VideoInfo> videoInfoList, int pageSize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onVideoScannerFinish.(Ljava/util/List;I)V", new Object[]{this, videoInfoList, new Integer(pageSize)});
            return;
        }
        // The first video is cached whatever the mode, but the icon changes only if video mode is
        // still active; an empty or null list shows the placeholder only in that mode.
        if (videoInfoList != null && !videoInfoList.isEmpty()) {
            VideoInfo videoInfo = videoInfoList.get(0);
            mVideoThumbnailUri = ImageLoader8.getVideoThumbnailUri(getContext(), videoInfo.videoId);
            if (mCurMode.equals("record_mode_video")) {
                updateImportedIcon(mVideoThumbnailUri);
            }
        } else {
            if (mCurMode.equals("record_mode_video")) {
                updateImportedIcon(null);
            }
        }
    }

    private void updateImportedIcon(@Nullable Uri path) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateImportedIcon.(Landroid/net/Uri;)V", new Object[]{this, path});
            return;
        }
        Context context = getContext();
        // Async loader and scanner callbacks can arrive after the fragment has detached, when
        // getContext returns null; the icon is then left alone.
        if (context == null) {
            return;
        }
        if (viewImportedIcon != null) {
            // The builder sets no cache and a 30 by 30 dp size, but only its placeholder value is
            // used, and only when path is null.
            DisplayOptions2 placeholder = new DisplayOptions2.Builder()
                    .setNoCache()
                    .setSizeLegacy(DensityUtils.dpToPx(context, 30.0F), DensityUtils.dpToPx(context, 30.0F))
                    .build();
            if (null != path) {
                ImageLoader8.loadUri(viewImportedIcon, path);
            } else {
                ImageLoader8.loadResource(viewImportedIcon, placeholder.placeholder);
            }
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }
        if (v.getId() == R.id.v_add_local_video) {
            startLocalUploadActivity();
        } else if (v.getId() == R.id.taopai_record_video_camera_rotate_img) {
            // Flips between the two facings: 0 becomes 1 and 1 becomes 0.
            mCameraView.setFacing(1 - mCameraView.getFacing());
        } else if (v.getId() == R.id.btn_toggle_flash) {
            // The new selected state decides the flash mode: 2 when selected, 0 otherwise.
            boolean selected = !mFlashImageView.isSelected();
            mFlashImageView.setSelected(selected);
            mCameraView.setFlash(selected ? 2 : 0);
        } else if (v.getId() == R.id.btn_back) {
            processBack();
        }
    }

    public void processBack() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("processBack.()V", new Object[]{this});
            return;
        }
        // The quit message depends on the mode: picture mode warns about the image, any other mode
        // about the recording.
        int message = "record_mode_pic".equals(mCurMode)
                ? R.string.taopai_recorder_dlg_record_quit_image_message : R.string.taopai_recorder_dlg_record_quit_message;
        ((AlertDialogFragment) new AlertDialogFragment.Builder().setMessage(message).setPositiveButton(R.string.taopai_recorder_dlg_record_quit_confirm).setNegativeButton(R.string.taopai_cancel).setCanceledOnTouchOutside(false).setWindowFeature(Window.FEATURE_NO_TITLE).createForTargetFragment(this, REQUEST_QUIT)).showAllowingStateLoss(getFragmentManager(), null);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }
        switch (requestCode) {
            case REQUEST_QUIT:
                // Only a positive dialog result finishes the host activity; cancel leaves the
                // capture screen open.
                if (Activity.RESULT_OK == resultCode) {
                    getActivity().finish();
                }
                break;
        }
    }

    @SuppressLint("PrivateResource")
    private void startLocalUploadActivity() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("startLocalUploadActivity.()V", new Object[]{this});
            return;
        }
        // Records the import tap with the params before opening either page.
        RecordTracker.importClicked(mTaopaiParams);

        // Picture mode opens the image gallery with the params under "pissaro_taopai_param"; any
        // other mode opens the video picker with the "from_record_page" flag and
        // "taopai_enter_param", each sliding in from the bottom.
        if (mCurMode.equals("record_mode_pic")) {
            Bundle bundle = new Bundle();
            bundle.putSerializable("pissaro_taopai_param", mTaopaiParams);
            ControllerHolder.getController(getActivity()).openPage(PageUrls.imageGalleryUrl, bundle);
            getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        } else {
            Bundle bundle = new Bundle();
            bundle.putBoolean("from_record_page", true);
            bundle.putSerializable("taopai_enter_param", mTaopaiParams);
            ControllerHolder.getController(getActivity()).openPage(PageUrls.selectUrl, bundle);
            getActivity().overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
        }

    }

    @Override
    public void onInfo(MediaRecorder mediaRecorder, int i, int i1) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onInfo.(Landroid/media/MediaRecorder;II)V", new Object[]{this, mediaRecorder, new Integer(i), new Integer(i1)});
            return;
        }
        if (i == 800) { //MediaRecorder.MEDIA_RECORDER_INFO_MAX_DURATION_REACHED
            // Reaching the limit set in startRecord completes the recording like a tap would,
            // saving the file and opening the video edit page.
            setRecordState("record_cap_complate");
        }
    }
}
