package com.taobao.android.publisher.modules.camera.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;

import com.taobao.android.publisher.modules.newedit.image.crop.activity.LCCropActivity;
import com.taobao.android.publisher.modules.newedit.image.crop.model.AspectRatio;
import com.taobao.android.publisher.modules.pick.PickListenerHub;
import com.taobao.android.publisher.sdk.editor.data.Crop;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

/** The light camera's picture crop: picker, cropper and the crop it hands back. */
@RunWith(RobolectricTestRunner.class)
public class PictureCropFlowTest {

    @Test
    public void aPickedPictureGoesToTheCropperAndItsResultComesBackAsACrop() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        PictureCropFlow flow = new PictureCropFlow(activity, new ImageRatio[]{ImageRatio.RATIO_1_1, ImageRatio.RATIO_4_3});
        final String[] path = new String[1];
        final Crop[] crop = new Crop[1];
        flow.launchPicker(new PictureCropFlow.CropResultCallback() {
            @Override
            public void onCropped(String p, Crop c) {
                path[0] = p;
                crop[0] = c;
            }
        }, false);
        shadowOf(Looper.getMainLooper()).idle();

        // the picker answers with one path: the cropper opens for request 1002 with the two ratios
        for (PickListenerHub.PickListener l : PickListenerHub.getInstance().getAliveListeners()) {
            l.onPathsChanged(Collections.singletonList("/sdcard/DCIM/a.jpg"));
        }
        ShadowActivity.IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
        assertNotNull(started);
        assertEquals(1002, started.requestCode);
        assertEquals(LCCropActivity.class.getName(), started.intent.getComponent().getClassName());
        ArrayList<AspectRatio> ratios = started.intent.getParcelableArrayListExtra("com.taobao.android.publisher.AspectRatioOptions");
        assertEquals(2, ratios.size());
        assertEquals("PNG", started.intent.getStringExtra("com.taobao.android.publisher.CompressionFormatName"));

        // a cancelled crop gives nothing back
        flow.onActivityResult(1002, Activity.RESULT_CANCELED, new Intent());
        assertEquals(null, crop[0]);

        Intent result = new Intent()
                .putExtra("com.taobao.android.publisher.InputUri", Uri.fromFile(new File("/sdcard/DCIM/a.jpg")))
                .putExtra("com.taobao.android.publisher.CropRectInfo", "10.7,20.2,300.9,400")
                .putExtra("com.taobao.android.publisher.CropAspectRatioIndex", 1)
                .putExtra("com.taobao.android.publisher.Rotate", 90f);
        flow.onActivityResult(1002, Activity.RESULT_OK, result);
        assertEquals("/sdcard/DCIM/a.jpg", path[0]);
        // the rect's edges are cut to whole pixels; the type stays "0:0", the choice is the index
        assertEquals(10, crop[0].rect.left);
        assertEquals(20, crop[0].rect.top);
        assertEquals(300, crop[0].rect.right);
        assertEquals(400, crop[0].rect.bottom);
        assertEquals("0:0", crop[0].aspectRadioType);
        assertEquals(90f, crop[0].transform.rotate, 0f);
        assertSame(ImageRatio.RATIO_1_1, PictureCropFlow.ratioFromIndex(crop[0].aspectRadioIndex));
        // any index but 1 reads as 3:4
        assertSame(ImageRatio.RATIO_3_4, PictureCropFlow.ratioFromIndex(0));
        assertSame(ImageRatio.RATIO_3_4, PictureCropFlow.ratioFromIndex(7));
    }
}
