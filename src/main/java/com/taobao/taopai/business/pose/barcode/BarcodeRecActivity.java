/*
 * Runs a camera-based barcode scanner that looks up the scanned code on a remote service and shows
 * the matching item. onCreate sets up the window and reads the seller id, then checks the camera
 * permission. It then builds the preview surface, loads the beep sound and creates the camera
 * manager; the surface callback opens the camera and starts the preview. Each preview frame is
 * decoded inside a square scan region. A numeric result beeps, shows a loading dialog and sends a
 * request; a result or failure dialog is then shown on the main thread. Further frames are ignored
 * until that dialog is dismissed.
 */
package com.taobao.taopai.business.pose.barcode;

import android.Manifest;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.YuvImage;
import android.hardware.Camera;
import android.media.AudioManager;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.app.ActivityCompat;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.ma.common.result.MaResult;
import com.taobao.ma.common.result.MaType;
import com.taobao.tao.remotebusiness.IRemoteBaseListener;
import com.taobao.tao.remotebusiness.RemoteBusiness;
import com.taobao.taopai.business.view.share.LoadingDialog;
import com.taobao.taopai.business.pose.barcode.bean.BarcodeItemData;
import com.taobao.taopai.business.pose.barcode.bean.BarcodeRequest;
import com.taobao.taopai.business.pose.barcode.bean.BarcodeResponse;
import com.taobao.taopai.business.pose.barcode.bean.BarcodeResponseData;

import java.util.concurrent.atomic.AtomicBoolean;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.EnvModeEnum;
import mtopsdk.mtop.domain.MtopResponse;
import mtopsdk.mtop.intf.Mtop;

import tb.BarcodeDecoder;
import tb.CameraHelper;
import tb.CameraManager;
import app.media.ProviderFacade;
import app.media.ScreenUtils2;

/**
 * 扫码识别页面
 */
public class BarcodeRecActivity extends AppCompatActivity implements SurfaceHolder.Callback {
    /**
     * When this static hook is non-null, every method in the class and its anonymous callbacks
     * passes its arguments to it and returns without running its own body; when it is null the
     * body below the check runs.
     */
    public transient static volatile IpChange $ipChange;

    /**
     * Requested together with request code 1, which onRequestPermissionsResult matches.
     */
    private static String[] permissions = {
            Manifest.permission.CAMERA
    };

    /**
     * Stays 0 unless the launching URI carries a numeric sellerId query parameter; sent with every
     * lookup request.
     */
    private long sellerId;

    private SoundPool soundPool;

    private CameraManager cameraManager;

    /**
     * Square decode region in preview coordinates, set once the camera opens; while it is null
     * decodeFrame skips every frame.
     */
    private Rect scanRect;
    /**
     * Holds a copy of the current frame so the decoder never reads the camera's callback array. It
     * is allocated on the first camera open and reused after that.
     */
    private byte[] previewBuffer;
    private int previewWidth, previewHeight, previewFormat;

    private Handler mainHandler;

    /**
     * True from the moment a lookup request is sent until a result or failure dialog is dismissed;
     * decodeFrame drops frames while it is set.
     */
    private final AtomicBoolean decoding = new AtomicBoolean(false);

    /**
     * Every barcode type the decoder library defines, so the decoder may try all of them.
     */
    private MaType[] maTypes = MaType.values();

    /**
     * Created lazily on the main thread by showLoading and reused for later scans.
     */
    private LoadingDialog loadingDialog;

    {
        // Bound to the main looper so network callbacks can post dialog work onto the UI thread.
        mainHandler = new Handler(Looper.getMainLooper());
    }

    private void setupWindow() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // From Lollipop on, the content is laid out behind a transparent status bar. The custom
        // action bar is pushed down by the status bar height so it is not covered. Older versions
        // use a plain fullscreen flag instead. This needs setContentView to have run first,
        // because fl_actionbar is looked up here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
            getWindow().setStatusBarColor(Color.TRANSPARENT);

            View actionBar = findViewById(R.id.fl_actionbar);
            FrameLayout.LayoutParams lyParams = (FrameLayout.LayoutParams) actionBar.getLayoutParams();
            lyParams.topMargin = ScreenUtils2.getStatusBarHeight(this);
            actionBar.setLayoutParams(lyParams);
        } else {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.hide();
        }
    }

    private void readSellerId() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // A missing data URI or a non-numeric value throws here and is swallowed, leaving sellerId
        // at 0.
        try {
            Uri uri = getIntent().getData();
            String sSellerId = uri.getQueryParameter("sellerId");
            if (!TextUtils.isEmpty(sSellerId)) {
                sellerId = Long.parseLong(sSellerId);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_barcode_rec);
        setupWindow();
        readSellerId();

        // Up to API 22 the camera permission is granted at install time, so scanning starts at
        // once. Newer versions check first and may ask, and the answer arrives in
        // onRequestPermissionsResult.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.LOLLIPOP_MR1) {
            startScanner();
        } else {
            if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                startScanner();
            } else {
                ActivityCompat.requestPermissions(this, permissions, 1);
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V", new Object[]{this, new Integer(requestCode), permissions, grantResults});
            return;
        }
        if (requestCode == 1) {
            // An empty grantResults array, as when the request is interrupted, counts as a denial.
            // The activity then shows a toast and finishes.
            if (grantResults.length > 0 && grantResults[0] == 0) {
                startScanner();
            } else {
                Toast.makeText(this, "请开启权限", Toast.LENGTH_LONG).show();
                finish();
            }
        } else {
            super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void startScanner() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        initScanner();
    }

    private void initScanner() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("d.()V", new Object[]{this});
            return;
        }
        // The preview view must be created before setupCamera builds cameraManager. surfaceCreated
        // fires later on the main thread, after this synchronous sequence has finished, so
        // cameraManager is set by the time it is used.
        setupPreviewView();
        initSound();
        setupCamera();
    }

    private void setupPreviewView() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("e.()V", new Object[]{this});
            return;
        }
        FrameLayout fl_camera_preview = findViewById(R.id.fl_camera_preview);
        SurfaceView surfaceView = new SurfaceView(this);
        // Registering the activity as holder callback makes surfaceCreated open the camera and
        // surfaceDestroyed release it.
        surfaceView.getHolder().addCallback(this);
        surfaceView.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
        fl_camera_preview.addView(surfaceView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));

        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onClick(View v) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }
                finish();
            }
        });
    }

    private void initSound() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("f.()V", new Object[]{this});
            return;
        }
        try {
            // Allows up to 10 streams on the system audio stream. If creation or loading throws,
            // soundPool is left null and playBeep stays silent.
            soundPool = new SoundPool(10, AudioManager.STREAM_SYSTEM, 5);
            soundPool.load(this, R.raw.sound_scan, 1);
        } catch (Exception e) {
            soundPool = null;
        }
    }

    private void releaseSound() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }
        // Any exception from stop or release is swallowed and the field cleared, including the
        // case where initSound left soundPool null.
        try {
            soundPool.stop(1);
            soundPool.release();
        } catch (Exception e) {
            soundPool = null;
        }
    }

    private void playBeep() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("h.()V", new Object[]{this});
            return;
        }
        if (null != soundPool) {
            // Plays sound ID 1, the ID the code expects from the single load in initSound, at full
            // volume with no loop.
            soundPool.play(1, 1.0f, 1.0f, 0, 0, 1.0f);
        }
    }

    private void setupCamera() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("i.()V", new Object[]{this});
            return;
        }
        cameraManager = new CameraManager(this);
        cameraManager.setPreviewCallback(new Camera.PreviewCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onPreviewFrame.([BLandroid/hardware/Camera;)V", new Object[]{this, data, camera});
                    return;
                }
                // After decoding, the same array goes back to the camera through addCallbackBuffer
                // so a later frame can reuse it.
                decodeFrame(data);
                camera.addCallbackBuffer(data);
            }
        });
    }

    private void decodeFrame(byte[] data) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.([B)V", new Object[]{this, data});
            return;
        }
        // Frames are skipped until the camera has opened and set scanRect and previewBuffer, and
        // also while a lookup is in progress.
        if (scanRect == null || previewBuffer == null || decoding.get()) {
            return;
        }

        try {
            // Copies exactly previewBuffer.length bytes. Any exception from this copy or from
            // decoding is swallowed, so that frame is skipped and the next one is tried.
            System.arraycopy(data, 0, previewBuffer, 0, previewBuffer.length);
            MaResult result = BarcodeDecoder.decode(new YuvImage(previewBuffer, previewFormat, previewWidth, previewHeight, null), scanRect, maTypes);
            if (result != null) {
                handleResult(result);
            }
        } catch (Throwable e) {
        }
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }
        super.onStart();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }
        super.onStop();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Only the sound pool is freed here; the camera is released in surfaceDestroyed.
        releaseSound();
    }

    private void handleResult(MaResult result) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/ma/common/result/MaResult;)V", new Object[]{this, result});
            return;
        }
        long barcode = 0;

        // Non-numeric text, such as a QR code holding a URL, fails to parse and leaves barcode at
        // 0, so the result is ignored. Leading zeros are lost: text 0123 becomes 123.
        try {
            barcode = Long.parseLong(result.getText());
        } catch (Throwable e) {
        }

        if (barcode == 0) {
            return;
        }

        playBeep();

        showLoading();

        BarcodeRequest request = new BarcodeRequest();
        // For text 6901234567892 of type EAN13 with no sellerId, this gives
        // {"barcode":6901234567892,"sellerId":0,"barcodeType":3}.
        request.params = String.format("{\"barcode\":%d,\"sellerId\":%d,\"barcodeType\":%d}", barcode, sellerId, toBarcodeType(result.getType()));
        // The request's env value follows the environment mode of the Mtop instance for this
        // context: online gives 1, prepare gives 0 and any other mode gives 2.
        EnvModeEnum envModeEnum = Mtop.a(this).b().c;
        if (envModeEnum == EnvModeEnum.ONLINE) {
            request.env = 1;
        } else if (envModeEnum == EnvModeEnum.PREPARE) {
            request.env = 0;
        } else {
            request.env = 2;
        }

        // This is set before the request starts, on the same thread that delivers preview frames.
        // Every later frame is therefore dropped until a dialog's dismiss listener calls
        // resetDecoding.
        decoding.set(true);

        RemoteBusiness.build(request).registerListener(new IRemoteBaseListener() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onSuccess(int i, MtopResponse mtopResponse, BaseOutDo baseOutDo, Object o) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onSuccess.(ILmtopsdk/mtop/domain/MtopResponse;Lmtopsdk/mtop/domain/BaseOutDo;Ljava/lang/Object;)V", new Object[]{this, new Integer(i), mtopResponse, baseOutDo, o});
                    return;
                }
                if (baseOutDo != null) {
                    // Only the first returned item is shown. A null body, null item list or empty
                    // list is treated as no match.
                    BarcodeResponseData responseData = (BarcodeResponseData) baseOutDo.getData();
                    if (responseData != null && responseData.items != null && responseData.items.size() > 0) {
                        showItemDialog(responseData.items.get(0));
                    } else {
                        showScanFailDialog();
                    }
                } else {
                    showScanFailDialog();
                }
            }

            @Override
            public void onError(int arg0, MtopResponse arg1, Object arg2) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(arg0), arg1, arg2});
                    return;
                }
                showScanFailDialog();
            }

            @Override
            public void onSystemError(int arg0, MtopResponse arg1, Object arg2) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("onSystemError.(ILmtopsdk/mtop/domain/MtopResponse;Ljava/lang/Object;)V", new Object[]{this, new Integer(arg0), arg1, arg2});
                    return;
                }
                showScanFailDialog();
            }
        }).startRequest(BarcodeResponse.class);
    }

    private int toBarcodeType(MaType type) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return ((Number)ipChange.ipc$dispatch("a.(Lcom/taobao/ma/common/result/MaType;)I", new Object[]{this, type})).intValue();
        }
        // Maps decoder types to the numeric codes the service expects. No type maps to 2, and any
        // type not listed, for example one of the other values in maTypes, is sent as -1.
        switch (type) {
            case UPCA:
                return 0;
            case QRCODE:
                return 1;
            case EAN13:
                return 3;
            case EAN8:
                return 4;
            case UPCE:
                return 5;
            case CBAR:
                return 6;
            case CODE39:
                return 7;
            case CODE128:
                return 8;
            default:
                return -1;
        }
    }

    private void showItemDialog(final BarcodeItemData itemData) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/pose/barcode/bean/BarcodeItemData;)V", new Object[]{this, itemData});
            return;
        }
        // The dialog is posted to the main looper because the request listener may run off the UI
        // thread. showLoading posted its runnable earlier to the same queue, so the loading dialog
        // is shown before this one dismisses it.
        mainHandler.post(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                dismissLoading();

                final ScanResultDialog itemDialog = new ScanResultDialog(BarcodeRecActivity.this);
                itemDialog.itemName = itemData.title;
                itemDialog.itemPrice = itemData.price;
                itemDialog.imageUrl = itemData.pic;
                itemDialog.confirmListener = new View.OnClickListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onClick(View v) {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                            return;
                        }
                        itemDialog.dismiss();

                        // Only the title is URI-encoded; itemId is appended as it is.
                        String url = "https://h5.app.example/pose/pose-photo-edit.html?itemId=" + itemData.itemId + "&itemName=" + Uri.encode(itemData.title);
                        ProviderFacade.report(BarcodeRecActivity.this, url);
                    }
                };

                itemDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                            return;
                        }
                        // Dismissing the dialog by any means, confirm or cancel, turns decoding
                        // back on so the next barcode can be scanned.
                        resetDecoding();
                    }
                });

                itemDialog.show();
            }
        });
    }

    private void showScanFailDialog() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("j.()V", new Object[]{this});
            return;
        }
        mainHandler.post(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                dismissLoading();

                // Like the item dialog, dismissing this one clears the decoding flag, so scanning
                // resumes after a failed or empty lookup.
                NoResultDialog scanFailDialog = new NoResultDialog(BarcodeRecActivity.this);

                scanFailDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    public transient static volatile IpChange $ipChange;

                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        IpChange ipChange = $ipChange;
                        if(ipChange != null){
                            ipChange.ipc$dispatch("onDismiss.(Landroid/content/DialogInterface;)V", new Object[]{this, dialog});
                            return;
                        }
                        resetDecoding();
                    }
                });
                scanFailDialog.show();
            }
        });
    }

    private void dismissLoading() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("k.()V", new Object[]{this});
            return;
        }
        // This is only called from runnables on the main thread, so it cannot race with
        // showLoading, which also runs there.
        if (loadingDialog != null && loadingDialog.isShowing()) {
            loadingDialog.dismiss();
        }
    }

    private void showLoading() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("l.()V", new Object[]{this});
            return;
        }
        mainHandler.post(new Runnable() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                if (loadingDialog == null) {
                    loadingDialog = new LoadingDialog(BarcodeRecActivity.this);
                    // Touching outside does not close the loading dialog. It closes only when a
                    // result or failure runnable dismisses it.
                    loadingDialog.setCanceledOnTouchOutside(false);
                }

                if (!loadingDialog.isShowing()) {
                    loadingDialog.show();
                }
            }
        });
    }

    private void resetDecoding() {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("m.()V", new Object[]{this});
            return;
        }
        decoding.set(false);
    }

    private Rect computeScanRect(int previewWidth, int previewHeight) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            return (Rect)ipChange.ipc$dispatch("a.(II)Landroid/graphics/Rect;", new Object[]{this, new Integer(previewWidth), new Integer(previewHeight)});
        }
        // This is a centred square whose side equals the preview height. It matches the full frame
        // height because the camera's preview sizes are usually landscape.
        Rect rect = new Rect();
        // For a 1920x1080 preview this gives left 420, top 0, right 1500 and bottom 1080.
        rect.set((previewWidth - previewHeight) / 2, 0, (previewWidth - previewHeight) / 2 + previewHeight, previewHeight);
        return rect;
    }

    @Override
    public void surfaceCreated(final SurfaceHolder holder) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("surfaceCreated.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
            return;
        }
        cameraManager.openCamera(new CameraHelper.CameraInitCallback() {
            public transient static volatile IpChange $ipChange;

            @Override
            public void onCameraOpened(Camera camera) {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("a.(Landroid/hardware/Camera;)V", new Object[]{this, camera});
                    return;
                }
                try {
                    Camera.Parameters parameters = camera.getParameters();

                    Camera.Size previewSize = parameters.getPreviewSize();

                    // These values are cached so decodeFrame can wrap each copied frame in a
                    // YuvImage of the right size and format.
                    previewWidth = previewSize.width;
                    previewHeight = previewSize.height;
                    previewFormat = parameters.getPreviewFormat();

                    scanRect = computeScanRect(previewSize.width, previewSize.height);
                    if (previewBuffer == null) {
                        // This is two bytes per pixel: a 1920x1080 preview gets 4147200 bytes. It
                        // is not reallocated if a later open reports a different size.
                        previewBuffer = new byte[(previewSize.width * previewSize.height) << 1];
                    }

                    // The preview starts only after the display surface is attached. If any step
                    // here throws, the error is logged and scanning never begins.
                    camera.setPreviewDisplay(holder);
                    cameraManager.startPreview();
                } catch (Throwable e) {
                    Log.e("BarcodeRecActivity", String.format("camera init error throwable = %s", Log.getStackTraceString(e)));
                }
            }

            @Override
            public void onCameraFailed() {
                IpChange ipChange = $ipChange;
                if(ipChange != null){
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                    return;
                }
                // This only shows a toast and leaves the activity open, with no preview and no
                // decoding.
                Toast.makeText(BarcodeRecActivity.this, "相机初始化失败，请退出重试", Toast.LENGTH_LONG).show();
            }
        });
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("surfaceChanged.(Landroid/view/SurfaceHolder;III)V", new Object[]{this, holder, new Integer(format), new Integer(width), new Integer(height)});
        }
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("surfaceDestroyed.(Landroid/view/SurfaceHolder;)V", new Object[]{this, holder});
            return;
        }
        // This stops and releases the camera whenever the surface goes away. When it comes back,
        // surfaceCreated opens the camera again through the same manager.
        if (cameraManager != null) {
            cameraManager.stopPreview();
            cameraManager.release();
        }
    }
}
