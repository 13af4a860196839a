/*
 * Runs a camera scanner screen that decodes codes from live preview frames or from a picked
 * gallery image and hands each result to ScanResultDispatcher. After the permission grant in
 * onCreate, initAll builds the views, the sound pool and the camera and decoder objects. Creating
 * the preview surface later opens the camera, sets its zoom, configures the decoder with the
 * preview size and a framing rect, and starts the preview. Each frame goes to the decoder, and its
 * results reach handleResult, which plays a sound and dispatches on the main thread. The album
 * path decodes on a background task and meets the same handleResult.
 */
package com.taobao.scancode;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Rect;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v7.app.ActionBar;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.taobao.android.nav.Nav;
import com.taobao.android.task.Coordinator;
import com.taobao.homeai.R;
import com.taobao.homeai.foundation.base.LiteTaoBaseActivity;
import com.taobao.homeai.foundation.utils.LogUtils2;
import com.taobao.homeai.permission.PermissionRequest;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.DensityUtils;
import com.taobao.ma.analyze.api.MaAnalyzeAPI;
import com.taobao.ma.common.result.MaResult;
import com.taobao.orange.OrangeConfig;
import com.taobao.scancode.ui.ScanWindow;
import com.taobao.uikit.extend.component.unify.Dialog.DialogAction;
import com.taobao.uikit.extend.component.unify.Dialog.TBMaterialDialog;
import com.taobao.uikit.extend.component.unify.Dialog.Theme;
import com.taobao.taobao.scancode.huoyan.views.CameraScanVerticalSeekBar;

import app.core.CameraUtils;
import app.core.StatusBarUtils;
import app.media.CameraOpener;
import app.media.DecodeCallback;
import app.media.MainThread2;
import app.media.PreviewSizeCamera;
import app.media.ScanResultDispatcher;
import app.media.YuvDecoder;

public class ScancodeActivity extends LiteTaoBaseActivity implements SurfaceHolder.Callback {

    /**
     * Read once in onCreate from an intent extra and passed through to ScanResultDispatcher with
     * every result.
     */
    private boolean fromIntentFlag = false;
    /**
     * True only when the launch URI carries the query parameter article=true; initViews uses it to
     * choose which bottom panel is shown.
     */
    private boolean articleMode = false;

    private SurfaceView previewSurface;
    private TextView btnBack;
    private TextView btnLight;
    private TextView btnPhoto;
    private TextView btnQuestion;
    private TextView btnHistory;
    private SoundPool soundPool;

    /**
     * Created in initCamera; the preview callback reads this field on each frame, so it only needs
     * to exist by the time frames arrive after startPreview.
     */
    private YuvDecoder decoder;
    private PreviewSizeCamera cameraManager;

    /**
     * Tracks the torch state locally; it is toggled on each light button tap and also picks the
     * button's label.
     */
    private boolean flashOn;
    private CameraScanVerticalSeekBar zoomSeekbar;

    /**
     * Loads the scan beep into a pool on the system stream; if setup throws, the pool is left null
     * so playSound does nothing.
     */
    private void initSound() {
        try {
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.load(this, R.raw.sound_scan, 1);
        } catch (Exception e) {
            soundPool = null;
        }
    }

    /**
     * Its catch also absorbs the call on a null pool, which happens when initSound failed or the
     * permission was denied so initSound never ran.
     */
    private void releaseSound() {
        try {
            soundPool.stop(1);
            soundPool.release();
        } catch (Exception e) {
            soundPool = null;
        }
    }

    /**
     * Plays the sample by id 1 at full volume on both channels, once, at normal rate.
     */
    private void playSound() {
        if (soundPool != null) {
            soundPool.play(1, 1, 1, 0, 0, 1);
        }
    }

    private void setupWindow() {
        // On API 21+ the window draws behind a transparent status bar, so the front view frame is
        // pushed down by the status bar height to keep its controls from sitting under it.
        if (android.os.Build.VERSION.SDK_INT >= 21) {//5.0+沉浸式透明状态栏
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);
            View fl_frontview = findViewById(R.id.fl_frontview);
            FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) fl_frontview.getLayoutParams();
            layoutParams.topMargin = StatusBarUtils.getStatusBarHeight(this);
            fl_frontview.setLayoutParams(layoutParams);

        } else {
            // Older versions hide the status bar with the fullscreen flag instead, so no top
            // offset is needed.
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps the display from sleeping while the preview is running.
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        setContentView(R.layout.activity_scancode);
        setupWindow();
        fromIntentFlag = getIntent().getBooleanExtra("", false);

        //判断是否文章模式
        if (getIntent().getData() != null) {
            // Any value other than the exact string true leaves articleMode false; a launch with
            // no data URI also leaves it false.
            articleMode = "true".equals(getIntent().getData().getQueryParameter("article"));
        }

        // Everything camera-related is built only in the grant callback; on denial a toast is
        // shown and the screen closes, so the camera and sound fields stay null.
        PermissionRequest.buildTask(getApplicationContext(), new String[]{})
                .setRationale("当您使用扫码时需要用到摄像头权限")
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        initAll();
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        Toast.makeText(ScancodeActivity.this, "请去设置里开启摄像头权限", Toast.LENGTH_LONG).show();
                        ScancodeActivity.this.finish();
                    }
                })
                .execute();

    }

    /**
     * The SurfaceView is created in initViews, so surfaceCreated can only fire after this method
     * has also run initCamera and set cameraManager and decoder.
     */
    private void initAll() {
        initViews();
        initSound();
        initCamera();
    }

    private void initCamera() {
        cameraManager = new PreviewSizeCamera();
        cameraManager.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(final byte[] data, Camera camera) {
                // Passes the raw preview bytes to the decoder, then hands the same array back to
                // the camera so it can be refilled with a later frame.
                decoder.decodeBytes(data);
                camera.addCallbackBuffer(data);
            }
        });


        decoder = new YuvDecoder();
        decoder.setCallback(new DecodeCallback<MaResult>() {
            @Override
            public void onResult(MaResult result) {
                String.format("recognize success result = %s", result.toString());
                // May run off the main thread; handleResult posts the dispatch to the main thread
                // itself.
                handleResult(result);
            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The decoder is null when the permission was denied, since initCamera never ran.
        if (decoder != null) {
            decoder.release();
        }
        releaseSound();
    }

    private void initViews() {
        //初始化SufaceView
        previewSurface = new SurfaceView(this);
        previewSurface.getHolder().addCallback(this);
        // Push-buffer type lets the camera feed preview frames straight to this surface.
        previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        FrameLayout ll_camera_preview = (FrameLayout) findViewById(R.id.ll_camera_preview);
        ll_camera_preview.addView(previewSurface);

        btnBack = (TextView) findViewById(R.id.btn_back);
        btnHistory = (TextView) findViewById(R.id.btn_history);
        btnPhoto = (TextView) findViewById(R.id.btn_photo);
        btnLight = (TextView) findViewById(R.id.btn_light);
        btnQuestion = (TextView) findViewById(R.id.btn_question);


        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan", "Button-Back", null);
            }

        });

        // The torch is switched through camera parameters, with a guard for a camera that is not
        // yet open; the label still follows the flag after the toggle.
        btnLight.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                try {
                    Camera camera = cameraManager.getCamera();
                    if (camera != null) {
                        Camera.Parameters param = camera.getParameters();
                        try {
                            flashOn = !flashOn;
                            param.setFlashMode(flashOn ? Camera.Parameters.FLASH_MODE_TORCH : Camera.Parameters.FLASH_MODE_OFF);
                            camera.setParameters(param);
                        } catch (Throwable e) {
                            Log.e("ScancodeActivity", " switchLight error");
                        }
                    }
                    btnLight.setText(flashOn ? R.string.uik_icon_flash_light_open : R.string.uik_icon_flash_light_close);
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan", "Button-Flash", null);
                } catch (Throwable e) {
                }
            }
        });

        btnPhoto.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Gallery access goes through its own permission request; only on grant does
                // pickFromAlbum start the picker.
                PermissionRequest.buildTask(ScancodeActivity.this.getApplicationContext(), new String[]{})
                        .setRationale("当您使用相册时需要用到读取权限")
                        .onGranted(new Runnable() {
                            @Override
                            public void run() {
                                pickFromAlbum();
                            }
                        })
                        .onDenied(new Runnable() {
                            @Override
                            public void run() {
                                Toast.makeText(ScancodeActivity.this, "", Toast.LENGTH_LONG).show();
                            }
                        }).execute();
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan", "Button-Gallery", null);
            }
        });

        btnQuestion.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Nav.from(ScancodeActivity.this).toUri(Uri.parse(""));
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan", "Button-Help", null);
            }
        });

        btnHistory.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Nav.from(ScancodeActivity.this).toUri(Uri.parse("https://m.shop.example/scanhistory"));
                TrackingUtils.trackClickEvent("Page_iHomeAPP_Scan", "Button-History", null);
            }
        });

        zoomSeekbar = (CameraScanVerticalSeekBar) findViewById(R.id.sb_camera_zoom);
        // Maps seekbar progress linearly onto the camera's zoom range, e.g. progress 50 of max 100
        // with maxZoom 30 gives 50/100*30 = 15.
        zoomSeekbar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            //progress 进度
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                try {
                    Camera camera = cameraManager.getCamera();
                    // Before the camera is open there is nothing to zoom, so the change is
                    // dropped.
                    if (null == camera) {
                        return;
                    }

                    Camera.Parameters params = camera.getParameters();
                    int maxZoom = params.getMaxZoom();
                    float zoomVal = (float) progress / zoomSeekbar.getMax() * maxZoom;

                    params = camera.getParameters();
                    params.setZoom((int) zoomVal);
                    camera.setParameters(params);
                } catch (Throwable t) {
                    //ignore
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Exactly one of bottom_view and bottom_null_view is left visible, chosen by articleMode.
        if (articleMode) {

            int width = getWindowManager().getDefaultDisplay().getWidth();
            int left = DensityUtils.pxToDip(width - DensityUtils.dipToPx(266));
            LogUtils2.error("ScancodeActivity", "width:" + width + " left:" + left);
            // Title and description text come from remote config, falling back to the given
            // defaults when no value is present.
            String title = OrangeConfig.getInstance().getConfig("ihome_scancode", "bottom_title", "如何发文章：");
            String desc = OrangeConfig.getInstance().getConfig("ihome_scancode", "bottom_desc", "");

            findViewById(R.id.bottom_view).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.bottom_view_title)).setText(title);


            TextView bottom_view_title = (TextView) findViewById(R.id.bottom_view_title);
            TextView bottom_view_desc = (TextView) findViewById(R.id.bottom_view_desc);
            bottom_view_title.setText(title);
            bottom_view_desc.setText(desc);
            LinearLayout.LayoutParams titleParams = (LinearLayout.LayoutParams) bottom_view_title.getLayoutParams();
            LinearLayout.LayoutParams descParams = (LinearLayout.LayoutParams) bottom_view_desc.getLayoutParams();

            // Both text views share the same left margin so the title and description align.
            titleParams.leftMargin = left;
            descParams.leftMargin = left;
            findViewById(R.id.bottom_null_view).setVisibility(View.GONE);

        } else {

            findViewById(R.id.bottom_view).setVisibility(View.GONE);
            findViewById(R.id.bottom_null_view).setVisibility(View.VISIBLE);

        }

        final ScanWindow scanWindow = (ScanWindow) findViewById(R.id.v_scanwindow);
        scanWindow.setRelationView(zoomSeekbar, (FrameLayout) findViewById(R.id.fl_seekbar));


    }

    public void pickFromAlbum() {

        try {

            Intent pickIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            // The request code is matched in onActivityResult to route the picked image to
            // decodeAlbumImage; an exception, such as no activity able to handle the pick, is
            // swallowed.
            startActivityForResult(pickIntent, RESULT_PICK);
        } catch (Exception e) {

        }
    }


    /**
     * Request code for the gallery pick.
     */
    private static final int RESULT_PICK = 1;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A cancelled pick or any other request code is ignored.
        if (requestCode == RESULT_PICK && resultCode == RESULT_OK) {
            decodeAlbumImage(this, data);
        }
    }

    public void decodeAlbumImage(final Activity activity, final Intent data) {
        // Runs file reading and decoding on a Coordinator task so the main thread is not blocked
        // by bitmap decode or analysis.
        Coordinator.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The file path is resolved from the returned intent, then decoded to a
                    // bitmap.
                    Bitmap bmp = BitmapFactory.decodeFile(CameraUtils.getPathFromIntent(activity, data));

                    MaResult result = MaAnalyzeAPI.decode(bmp, 33280);

                    // No result from the analyzer counts as not recognized and shows the dialog
                    // instead of dispatching.
                    if (result == null) {
                        showNotRecognizedDialog();
                        return;
                    }
                    handleResult(result);
                } catch (Throwable t) {
                    // Any failure, including an unreadable file, is only logged, with no message
                    // to the user.
                    LogUtils2.error("ScancodeActivity", "error when handleGetAlbum4Decode throwable = " + Log.getStackTraceString(t));
                }
            }
        });
    }

    private void showNotRecognizedDialog() {
        // Posted to the main thread because it is reached from the background decode task and a
        // dialog must be built on the UI thread.
        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                try {
                    // Not cancelable, so only the positive button closes the dialog.
                    new TBMaterialDialog.Builder(ScancodeActivity.this)
                            .title("照片中未识别到二维码")
                            .theme(Theme.LIGHT)
                            .cancelable(false)
                            .positiveText("")
                            .onPositive(new TBMaterialDialog.SingleButtonCallback() {
                                @Override
                                public void onClick(TBMaterialDialog dialog, DialogAction which) {
                                    dialog.dismiss();
                                }
                            })
                            .show();
                } catch (Throwable t) {

                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Paired with the call in onPause: true marks entering the tracked page, false marks
        // leaving it.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Scan", true, "");
    }

    @Override
    public void onPause() {
        super.onPause();
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_Scan", false, "");
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        // The camera is reopened each time the surface is created and released again in
        // surfaceDestroyed.
        cameraManager.open(new CameraOpener.OpenListener() {
            @Override
            public void onOpened(Camera camera) {
                try {
                    Camera.Parameters cameraParams = camera.getParameters();
                    final Camera.Size previewSize = cameraParams.getPreviewSize();
                    int max = camera.getParameters().getMaxZoom();

                    // Starts at 10 percent of the zoom range, e.g. max 30 gives (int)3.0 = 3,
                    // which matches the seekbar set to 10 of 100.
                    int zoom = (int) ((max) * 0.1f);
                    // Seekbar updates are posted to the main thread because onOpened may be called
                    // elsewhere.
                    MainThread2.post(new Runnable() {
                        @Override
                        public void run() {
                            zoomSeekbar.setMax(100);
                            zoomSeekbar.setProgress(10);
                        }
                    });
                    cameraParams.setZoom(zoom);
                    camera.setParameters(cameraParams);
                    // The framing rect is computed from the real preview size so the decoder
                    // config and the on-screen window match the frame dimensions.
                    Rect frameRect = CameraUtils.getFramingRect(ScancodeActivity.this, previewSize.width,
                            previewSize.height);
                    // The decoder must be configured with the frame format and size before
                    // startPreview, since frames begin arriving once the preview starts.
                    decoder.setConfig(new YuvDecoder.DecodeConfig(camera.getParameters()
                            .getPreviewFormat(), previewSize.width, previewSize.height, frameRect));
                    camera.setPreviewDisplay(holder);
                    cameraManager.startPreview();
                } catch (Throwable e) {
                    // A failure during setup is only logged, which leaves the preview not started.
                    LogUtils2.error("ScancodeActivity", String.format("camera init error throwable = %s", Log.getStackTraceString(e)));
                }
            }

            @Override
            public void onFailure() {
                // Open failures show only a toast; the screen stays open.
                Toast.makeText(ScancodeActivity.this, "", Toast.LENGTH_LONG).show();
            }
        });
    }

    public void handleResult(final MaResult maResult) {
        // A null result is ignored with no sound or dispatch.
        if (maResult == null) {
            return;
        }

        // The beep plays on the calling thread, before the dispatch is posted.
        playSound();

        MainThread2.post(new Runnable() {
            @Override
            public void run() {
                // The dispatcher is given the activity and the intent flag, and is always called
                // on the main thread.
                ScanResultDispatcher.handleResult(ScancodeActivity.this, fromIntentFlag, maResult);
            }
        });
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        if (cameraManager != null) {
            // Preview is stopped before release so the camera is released while no frames are
            // being delivered.
            cameraManager.stopPreview();
            cameraManager.release();
        }
    }

}
