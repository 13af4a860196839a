/*
 * Runs the photo capture screen: a camera preview with a shaded curtain marking the crop window, a
 * ratio switch, a camera flip and a shutter. onCreate builds the CameraClient, reads the allowed
 * ratio mask and starting ratio from the launch URI, binds views and styles the status bar, in
 * that order. Ratio clicks cycle through the supported ratios and animate the CurtainView. The
 * picture callback rotates, mirrors and crops the JPEG to the current rectangle in
 * CurtainView.sCurtainRatioMap, saves it and opens the preview page for a result. When that page
 * returns RESULT_OK, this screen passes its data back and finishes.
 */
package com.taobao.android.publisher.modules.record;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.PickConfig;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.media.AnalyticsTracker;
import app.media.CameraClient;
import app.media.CameraUtils;
import app.media.ImageFileWriter;
import app.media.PublishLog;

public class UGCPhotoRecordActivity extends BaseActivity implements View.OnClickListener {

    /**
     * When set, each method here hands its arguments to this object and returns its result instead
     * of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Request code for the preview page opened after capture; onActivityResult acts only on this
     * code.
     */
    public static final int REQUEST_PICTURE_PREVIEW = 260;

    final private static String TAG = UGCPhotoRecordActivity.class.getSimpleName();

    private SurfaceView previewSurface;
    /**
     * Ratio values are distinct bits, so they can be combined in supportedRatioMask and tested
     * with a bitwise AND. They also key CurtainView.sCurtainRatioMap.
     */
    public static final int RATIO_3_4 = 1;
    public static final int RATIO_1_1 = 2;
    public static final int RATIO_4_3 = 4;
    /**
     * bit mask of supported ratios
     */
    private int supportedRatioMask = RATIO_3_4 | RATIO_1_1 | RATIO_4_3;
    /**
     * Starting ratio, replaced by key_camera_current_ratio from the launch URI when that parameter
     * is present.
     */
    private int currentRatio = RATIO_3_4;
    private ImageView ratioSwitch;
    private CurtainView curtainView;
    private Rect previewRect = new Rect();
    /**
     * Owns the camera: created in onCreate, bound to the preview surface in noActivitiesAlive and
     * released in onDestroy.
     */
    private CameraClient cameraController;


    /**
     * These static accessors let the anonymous listeners below reach private members of a given
     * activity instance.
     */
    public static CurtainView getCurtain(UGCPhotoRecordActivity uGCPhotoRecordActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (CurtainView) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/record/UGCPhotoRecordActivity;)Lcom/taobao/android/publisher/modules/record/CurtainView;", new Object[]{uGCPhotoRecordActivity});
        }

        return uGCPhotoRecordActivity.curtainView;
    }

    public static String saveCapturedPicture(UGCPhotoRecordActivity uGCPhotoRecordActivity, byte[] bArr) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.(Lcom/taobao/android/publisher/modules/record/UGCPhotoRecordActivity;[B)Ljava/lang/String;", new Object[]{uGCPhotoRecordActivity, bArr});
        }

        return uGCPhotoRecordActivity.savePictureToFile(bArr);
    }

    public static int getCurrentRatio(UGCPhotoRecordActivity uGCPhotoRecordActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("b.(Lcom/taobao/android/publisher/modules/record/UGCPhotoRecordActivity;)I", new Object[]{uGCPhotoRecordActivity})).intValue();
        }

        return uGCPhotoRecordActivity.currentRatio;
    }

    /**
     * Returns TAG, which the picture callback uses as its log tag.
     */
    public static String createPickConfig() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("m.()Ljava/lang/String;", new Object[0]);
        }

        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        // setContentView must precede noActivitiesAlive and applyStatusBarStyle, which look up
        // views. The CameraClient and parseUgcPost must precede noActivitiesAlive, which hands the
        // surface to the client and applies currentRatio.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ugcphoto_record);
        cameraController = new CameraClient();
        parseUgcPost();
        noActivitiesAlive();
        applyStatusBarStyle();
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        super.onDestroy();
        if (cameraController != null) {
            CameraClient.releaseCameraFor(cameraController);
        }
    }

    private void parseUgcPost() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("n.()V", new Object[]{this});
            return;
        }

        Intent intent = getIntent();
        // Without launch data, the default mask 7 (all three ratios) and 3:4 stay in effect.
        if (intent == null || intent.getData() == null) {
            return;
        }

        Uri uri = intent.getData();
        String supportRatio = uri.getQueryParameter("camera_support_ratio");
        String ratio = uri.getQueryParameter("key_camera_current_ratio");
        // Values are parsed as decimal integers, so camera_support_ratio=5 allows 3:4 and 4:3. A
        // non-numeric value makes parseInt throw during onCreate, and the current ratio is not
        // checked against the mask.
        if (!TextUtils.isEmpty(supportRatio)) {
            supportedRatioMask = Integer.parseInt(supportRatio);
        }
        if (!TextUtils.isEmpty(ratio)) {
            currentRatio = Integer.parseInt(ratio);
        }
    }

    @Override
    public String getFirstValue() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("d.()Ljava/lang/String;", new Object[]{this});
        }

        // A missing PickConfig counts as non-UGC, so the page name gets the Util suffix.
        boolean isUGC = false;
        PickConfig pickConfig = getPickConfig();
        if (pickConfig != null) {
            isUGC = pickConfig.bizType == 0;
        }

        return "Page_iHomeAPP_PostImage_Camera" + ((isUGC) ? "" : "Util");
    }

    @Override
    public void onResume() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onResume.()V", new Object[]{this});
            return;
        }

        super.onResume();
        boolean isUGC = false;
        PickConfig pickConfig = getPickConfig();
        if (pickConfig != null) {
            isUGC = pickConfig.bizType == 0;
        }

        // Page appearance is reported on every resume, with a different spm value for bizType 0
        // and for other business types.
        String spm = isUGC ? "a212qk.12674681" : "a212qk.13055309";
        AnalyticsTracker.trackPageAppear(this, getFirstValue(), spm);
    }

    @Override
    public void applyStatusBarStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("g.()V", new Object[]{this});
            return;
        }

        setMiuiDarkStatusBar(getWindow(), isLightStatusBar());
        setMeizuDarkStatusBar(getWindow(), isLightStatusBar());
        // Hides the navigation bar, keeping it hidden in sticky immersive mode. isLightStatusBar
        // returns false here, so the light-status flag is never added and the status bar is black.
        int systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && isLightStatusBar()) {
            systemUiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        }
        getWindow().getDecorView().setSystemUiVisibility(systemUiVisibility);
        getWindow().setStatusBarColor(isLightStatusBar() ? getLightStatusColor() : Color.BLACK);

        View actionBarView = findViewById(R.id.include_actionbar);
        FrameLayout.LayoutParams actionBarLp = (FrameLayout.LayoutParams) actionBarView.getLayoutParams();
        // Offsets the action bar by the status bar height, the same height CurtainView adds into
        // its window offset.
        actionBarLp.topMargin = getStatusBarHeight(this);
        actionBarView.setLayoutParams(actionBarLp);
    }

    private void noActivitiesAlive() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("o.()V", new Object[]{this});
            return;
        }

        findViewById(R.id.action_back).setOnClickListener(this);
        findViewById(R.id.iv_camera_switch).setOnClickListener(this);
        // ratioSwitch must be bound before setRatio below, which sets its icon.
        ratioSwitch = (ImageView) findViewById(R.id.iv_ratio_switch);
        ratioSwitch.setOnClickListener(this);
        findViewById(R.id.iv_capture).setOnClickListener(this);
        curtainView = (CurtainView) findViewById(R.id.v_camera_curtain);
        previewSurface = (SurfaceView) findViewById(R.id.sv_camera_preview);
        // PUSH_BUFFERS is the holder type camera preview needed on old platforms; newer ones
        // ignore this call.
        previewSurface.getHolder().setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);

        cameraController.setSurfaceView(previewSurface);
        cameraController.setPictureCallback(pictureCallback);
        // Shows the icon for the starting ratio. The curtain itself is laid out later, in
        // onPreDraw, once it has a height.
        setRatio(currentRatio);
        // NOTE:
        // curtainView can't get correct bounds from getBounds() or something else,
        // when the view didn't draw on the screen.
        // so we wait curtainView draw on the screen, then init curtainView's ratio
        curtainView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    return ((Boolean) ipChange.ipc$dispatch("onPreDraw.()Z", new Object[]{this})).booleanValue();
                }
                // The listener removes itself on its first call, so the curtain is laid out only
                // once. Returning false cancels this draw pass, and the new background is drawn on
                // the next one.
                getCurtain(UGCPhotoRecordActivity.this).getViewTreeObserver().removeOnPreDrawListener(this);
                // Passing the same ratio as both from and to gives a non-animated layout for the
                // current ratio, using the view height now known.
                getCurtain(UGCPhotoRecordActivity.this).onRatioChange(getCurrentRatio(UGCPhotoRecordActivity.this), getCurrentRatio(UGCPhotoRecordActivity.this));
                return false;
            }
        });
    }

    @Override
    public void onStart() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStart.()V", new Object[]{this});
            return;
        }

        super.onStart();
    }

    @Override
    public void onStop() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onStop.()V", new Object[]{this});
            return;
        }

        super.onStop();
    }

    @Override
    public boolean isLightStatusBar() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (boolean) ipChange.ipc$dispatch("f.()Z", new Object[]{this});
        }

        // Always false here, so applyStatusBarStyle keeps a black status bar without the light
        // flag.
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), data});
            return;
        }

        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or failed preview keeps this screen open for another shot.
        if (resultCode != RESULT_OK) {
            return;
        }

        switch (requestCode) {
            case REQUEST_PICTURE_PREVIEW: {
                // Passes the preview page's result data straight back to this activity's caller.
                setResult(RESULT_OK, data);
                finish();
                break;
            }
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        int id = v.getId();
        if (id == R.id.action_back) {
            finish();
        } else if (id == R.id.iv_capture) {
            if (cameraController != null) {
                // The image arrives later through pictureCallback.
                cameraController.takePicture4();
            }
        } else if (id == R.id.iv_camera_switch) {
            if (cameraController != null) {
                cameraController.toggleCamera();
            }

        } else if (id == R.id.iv_ratio_switch) {
            // The switch runs first, so the Type value tracked below reflects the new ratio.
            switchRatio();

            Map<String, String> args = new HashMap<String, String>();
            String key = "Type";
            String value = null;
            switch (currentRatio) {
                case RATIO_3_4:
                    value = "3:4";
                    break;
                case RATIO_1_1:
                    value = "1:1";
                    break;
                case RATIO_4_3:
                    value = "4:3";
                    break;
            }
            // An unknown ratio sends the event with empty args.
            if (value != null) {
                args.put(key, value);
            }
            AnalyticsTracker.commitControlEvent(getFirstValue(), "Button", "Resize", args);
        }
    }

    /**
     * Cycles through the supported ratios in the fixed order 3:4, 1:1, 4:3, wrapping back to the
     * start. With a mask of 5 (3:4 and 4:3), each click alternates between those two. If only one
     * ratio or none is supported, nothing changes. If currentRatio is not one of the supported
     * ratios, the first supported ratio is chosen.
     */
    private void switchRatio() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("p.()V", new Object[]{this});
            return;
        }

        List<Integer> supportedRatios = new ArrayList<>();
        for (int ratio : new int[]{RATIO_3_4, RATIO_1_1, RATIO_4_3}) {
            if (isRatioSupported(ratio)) {
                supportedRatios.add(ratio);
            }
        }

        if (supportedRatios.size() <= 1) {
            return;
        }

        int index = supportedRatios.indexOf(currentRatio);
        int nextIndex = (index + 1) % supportedRatios.size();
        // Saved before setRatio overwrites currentRatio, so the curtain animates from the old
        // window.
        int oldRatio = currentRatio;
        int newRatio = supportedRatios.get(nextIndex);

        setRatio(newRatio);
        curtainView.onRatioChange(oldRatio, newRatio, true);
    }

    private boolean isRatioSupported(int ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("a.(I)Z", new Object[]{this, new Integer(ratio)})).booleanValue();
        }

        // For example, mask 5 (binary 101) lets 3:4 (1) and 4:3 (4) pass, while 1:1 (2) fails.
        return (ratio & supportedRatioMask) != 0;
    }

    private void setRatio(int ratio) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.(I)V", new Object[]{this, new Integer(ratio)});
            return;
        }

        // currentRatio is set even for values outside the three constants, in which case the icon
        // stays as it was.
        currentRatio = ratio;
        switch (ratio) {
            case RATIO_3_4:
                ratioSwitch.setBackgroundResource(R.drawable.icon_ugcphoto_record_camera_ratio_3_4);
                break;
            case RATIO_1_1:
                ratioSwitch.setBackgroundResource(R.drawable.icon_ugcphoto_record_camera_ratio_1_1);
                break;
            case RATIO_4_3:
                ratioSwitch.setBackgroundResource(R.drawable.icon_ugcphoto_record_camera_ratio_4_3);
                break;
        }

        // Every ratio change is logged at error level with the ratio number, e.g. switchRatioTo2
        // for 1:1.
        PublishLog.error(TAG, String.format("switchRatioTo%d", ratio));
    }

    private Camera.PictureCallback pictureCallback = new Camera.PictureCallback() {
        @Override
        public void onPictureTaken(byte[] data, Camera camera) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("onPictureTaken.([BLandroid/hardware/Camera;)V", new Object[]{this, data, camera});
                return;
            }

            // No capture is saved when the current ratio has no curtain rectangle, so
            // savePictureToFile can rely on the map entry.
            if (!CurtainView.sCurtainRatioMap.containsKey(getCurrentRatio(UGCPhotoRecordActivity.this))) {
                return;
            }

            try {
                Bundle bundle = new Bundle();
                // Decoding, cropping and saving run here in the camera callback. The saved path
                // goes to the preview page under IMAGE_PATH.
                bundle.putString("IMAGE_PATH", saveCapturedPicture(UGCPhotoRecordActivity.this, data));
                Nav.from(UGCPhotoRecordActivity.this).withExtras(bundle).forResult(REQUEST_PICTURE_PREVIEW).toUri("http://m.taobao.com/ihome/flipped_photopreview.html");
            } catch (Throwable e) {
                PublishLog.error(createPickConfig(), "generate picture error, detail", e);
                return;
            }
        }
    };

    private String savePictureToFile(byte[] data) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("a.([B)Ljava/lang/String;", new Object[]{this, data});
        }


        // The rotation matches the display orientation, plus 180 degrees for the front camera.
        int displayOrientation = CameraUtils.getDisplayOrientation() + (cameraController.isFrontCamera() ? 180 : 0);

        Bitmap bitmap = BitmapFactory.decodeByteArray(data, 0, data.length);

        Matrix matrix = new Matrix();
        // The rotation is about the bitmap center. createBitmap with this matrix then sizes the
        // result to the rotated bounds, so width and height swap for 90 or 270 degrees.
        matrix.setRotate(displayOrientation,
                bitmap.getWidth() / 2.0f, bitmap.getHeight() / 2.0f);

        if (cameraController.isFrontCamera()) {
            // A horizontal flip makes front-camera photos match the mirrored preview.
            matrix.postScale(-1f, 1f);
        }

        Bitmap bm = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, false);

        // copy, so scaling below does not change the shared curtain rect
        RectF curtain = new RectF(CurtainView.sCurtainRatioMap.get(currentRatio));

        // Scales the screen-space curtain into bitmap pixels with one factor taken from the
        // tighter axis, then crops. For a 1080x1920 bitmap and curtain (0, 200, 1080, 1640),
        // min(1080/1080, 1920/1440) = 1, so the crop is 1080x1440 starting at y = 200.
        float scaleSize = Math.min(bm.getWidth() / curtain.width(), bm.getHeight() / curtain.height());
        Matrix temp = new Matrix();
        temp.setScale(scaleSize, scaleSize);
        temp.mapRect(curtain);
        bitmap = Bitmap.createBitmap(bm, (int) curtain.left, (int) curtain.top, (int) curtain.width(), (int) curtain.height());

        // The file name is the current time in milliseconds plus this activity's hashCode, added
        // as numbers.
        String fileName = String.valueOf(System.currentTimeMillis() + hashCode());
        String saveBitmap = ImageFileWriter.saveBitmap(getBaseContext(), bitmap, fileName);
        // The cropped bitmap is recycled once ImageFileWriter has written it.
        if (bitmap != null) {
            bitmap.recycle();
        }

        return saveBitmap;
    }
}
