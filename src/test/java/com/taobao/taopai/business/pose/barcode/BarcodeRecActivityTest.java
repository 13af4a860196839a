package com.taobao.taopai.business.pose.barcode;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.hardware.Camera;
import android.net.Uri;
import android.os.Looper;
import android.view.SurfaceView;
import android.widget.FrameLayout;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.oned.EAN13Writer;
import com.taobao.homeai.R;

import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** The pose editor's barcode scanner: its camera preview, and a scanned code looked up with no server. */
@RunWith(RobolectricTestRunner.class)
public class BarcodeRecActivityTest {

    private static Object field(Object owner, String name) throws Exception {
        Field field = owner.getClass().getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner);
    }

    /** A preview frame (two bytes a pixel, luminance first) with an EAN-13 code drawn inside the scan square. */
    private static byte[] frameWithCode(int width, int height, String code) throws Exception {
        byte[] frame = new byte[(width * height) << 1];
        java.util.Arrays.fill(frame, 0, width * height, (byte) 0xFF);
        int left = (width - height) / 2;
        int side = height - left;
        BitMatrix matrix = new EAN13Writer().encode(code, BarcodeFormat.EAN_13, side - 20, height / 2);
        for (int y = 0; y < matrix.getHeight(); y++) {
            for (int x = 0; x < matrix.getWidth(); x++) {
                if (matrix.get(x, y)) {
                    frame[(y + height / 4) * width + left + 10 + x] = 0;
                }
            }
        }
        return frame;
    }

    @Test
    public void aScannedCodeIsLookedUpAndWithNoServerTheNoResultDialogShows() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BarcodeRecActivity.class)
                .setData(Uri.parse("ihome://barcode?sellerId=42"));
        BarcodeRecActivity activity = Robolectric.buildActivity(BarcodeRecActivity.class, intent).setup().get();

        FrameLayout preview = activity.findViewById(R.id.fl_camera_preview);
        assertTrue(preview.getChildAt(0) instanceof SurfaceView);
        assertNotNull(activity.findViewById(R.id.btn_back));

        SurfaceView surface = (SurfaceView) preview.getChildAt(0);
        activity.surfaceCreated(surface.getHolder());
        Camera camera = (Camera) field(field(activity, "cameraManager"), "camera");
        assertTrue(shadowOf(camera).isPreviewing());

        Camera.Size size = camera.getParameters().getPreviewSize();
        shadowOf(camera).invokePreviewCallback(frameWithCode(size.width, size.height, "6901234567892"));
        shadowOf(Looper.getMainLooper()).idle();

        Dialog shown = ShadowDialog.getLatestDialog();
        assertTrue(String.valueOf(shown), shown instanceof NoResultDialog);
        // closing it lets the scanner decode again
        shown.dismiss();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(false, ((java.util.concurrent.atomic.AtomicBoolean) field(activity, "decoding")).get());

        activity.findViewById(R.id.btn_back).performClick();
        assertTrue(activity.isFinishing());
    }
}
