package com.taobao.interact.publish.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.interact.publish.bean.ImageSnapshot;
import com.taobao.interact.publish.service.PublishConfig;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;

import tb.IntentHelper;
import tb.PublishEnvironment;

/** The interact SDK's main screen: the picker started with its settings, the pictures it hands back, their upload and the recorder. */
@RunWith(RobolectricTestRunner.class)
public class InteractsdkMainActivityTest {

    private ActivityController<InteractsdkMainActivity> controller;
    private InteractsdkMainActivity activity;

    @Before
    public void setUp() {
        controller = Robolectric.buildActivity(InteractsdkMainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void tearDown() {
        controller.pause().stop().destroy();
        PublishEnvironment.getInstance().setPublishConfig(null);
    }

    private TextView text(int id) {
        return (TextView) activity.findViewById(id);
    }

    private void pick(String... paths) {
        ArrayList<ImageSnapshot> snapshots = new ArrayList<>();
        for (String path : paths) {
            snapshots.add(new ImageSnapshot(path, 1));
        }
        Intent result = new Intent(IntentHelper.ACTION_RESULT);
        result.putParcelableArrayListExtra("KEY_IMAGESNAPSHOT", snapshots);
        LocalBroadcastManager.getInstance(RuntimeEnvironment.getApplication()).sendBroadcast(result);
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void choosingOpensThePickerWithTheFormsSettingsAndShowsWhatItHandsBack() {
        int width = activity.getResources().getDisplayMetrics().widthPixels;
        assertEquals(String.valueOf(width), text(R.id.edit_target_width).getText().toString());
        ((EditText) activity.findViewById(R.id.multi_max)).setText("4");
        activity.findViewById(R.id.radio_multi).performClick();
        activity.findViewById(R.id.check_mosaic).performClick();

        activity.findViewById(R.id.image_choice).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageChoiceActivity.class.getName(), opened.getComponent().getClassName());
        PublishConfig config = PublishEnvironment.getInstance().getPublishConfig();
        assertEquals(4, config.getMaxMultiCount());
        assertTrue(config.isMultiable());
        assertTrue(config.isRequestMosaic());
        assertTrue(config.isRequestSticker());
        assertEquals("1.0", config.getVersion());
        assertEquals(0, config.getAspectRatio().getAspectRatioX());

        pick("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg");
        String shown = text(R.id.image_text).getText().toString();
        assertTrue(shown, shown.contains("/sdcard/DCIM/a.jpg") && shown.contains("/sdcard/DCIM/b.jpg"));
    }

    @Test
    public void aMaxCountBeyondIntRangeLeavesTheScreenRunning() {
        ((EditText) activity.findViewById(R.id.multi_max)).setText("99999999999");
        activity.findViewById(R.id.image_choice).performClick();
        assertFalse(activity.isFinishing());
    }

    @Test
    public void uploadsEndInTheUploadServicesFailure() {
        activity.findViewById(R.id.image_choice).performClick();
        pick("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg");

        activity.findViewById(R.id.image_upload).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String shown = text(R.id.image_text).getText().toString();
        assertTrue(shown, shown.contains("onStart") && shown.contains("onError = -1"));
        assertTrue(shown, shown.contains("[/sdcard/DCIM/a.jpg, /sdcard/DCIM/b.jpg]"));

        text(R.id.image_text).setText("");
        activity.findViewById(R.id.image_upload_single).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        shown = text(R.id.image_text).getText().toString();
        assertTrue(shown, shown.contains("/sdcard/DCIM/b.jpg") && !shown.contains("onFinish"));
        assertTrue(activity.mUrls.isEmpty());
    }

    @Test
    public void editOpensTheEditorOnTheFirstPictureOnlyOnceSomethingIsPicked() {
        activity.findViewById(R.id.image_edit).performClick();
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());

        activity.findViewById(R.id.image_choice).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        pick("/sdcard/DCIM/a.jpg", "/sdcard/DCIM/b.jpg");
        activity.findViewById(R.id.image_edit).performClick();

        Intent opened = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ImageFilterActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("/sdcard/DCIM/a.jpg", opened.getData().getPath());
    }

    @Test
    public void recordingShowsThatThereIsNoRecorder() {
        activity.findViewById(R.id.vedio_record).performClick();
        assertTrue(text(R.id.vedio_text).getText().toString().contains("no video recorder"));
    }
}
