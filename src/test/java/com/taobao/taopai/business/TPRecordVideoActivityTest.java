package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.AlertDialog;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.record.videopicker.VideoPickerActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The older recording screen, reached as the program reaches it: the video picker's record button
 * opens tprecord.html.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the customizer manager and the render engine's loaders are process-wide
@Config(instrumentedPackages = "com.taobao.taopai.business.TPRecordVideoActivityTest")
public class TPRecordVideoActivityTest {

    private ActivityController<VideoPickerActivity> picker;
    private ActivityController<TPRecordVideoActivity> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
        if (picker != null) {
            picker.pause().stop().destroy();
        }
    }

    private Intent recordLink() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        picker = Robolectric.buildActivity(VideoPickerActivity.class,
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/select.html?biz_scene=social"))
                        .setClass(RuntimeEnvironment.getApplication(), VideoPickerActivity.class)).setup();
        picker.get().findViewById(R.id.img_picker_camera).performClick();
        Intent opened = shadowOf(picker.get()).getNextStartedActivity();
        assertEquals("/taopai/tprecord.html", opened.getData().getPath());
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(opened.getAction(), opened.getData()), 0);
        assertEquals(TPRecordVideoActivity.class.getName(), info.activityInfo.name);
        return new Intent(opened).setClass(RuntimeEnvironment.getApplication(), TPRecordVideoActivity.class);
    }

    private Activity open() {
        screen = Robolectric.buildActivity(TPRecordVideoActivity.class, recordLink()).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void thePickersRecordButtonOpensTheRecordingScreenWithItsControls() {
        Activity activity = open();
        assertTrue(activity.findViewById(R.id.btn_record).isShown());
        assertTrue(activity.findViewById(R.id.taopai_recorder_video_topfunction_layout).isShown());
        assertTrue(activity.findViewById(R.id.img_add_music).isShown());
        // no clip yet: the time shows the whole duration and there is nothing to delete or confirm
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.taopai_record_video_ok_img).getVisibility());
        assertNotNull(((TextView) activity.findViewById(R.id.taopai_record_video_recordtime_txt)).getText());
        // its import entry opens the local video picker
        activity.findViewById(R.id.v_add_local_video).performClick();
        Intent picked = shadowOf(activity).getNextStartedActivity();
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(
                new Intent(picked.getAction(), picked.getData()), 0);
        assertEquals(VideoPickerActivity.class.getName(), info.activityInfo.name);
    }

    @Test
    public void backOpensTheSettingsFirstThenAsksBeforeLeaving() {
        Activity activity = open();
        View settings = activity.findViewById(R.id.taopai_record_video_setting_container);
        activity.findViewById(R.id.taopai_record_video_setting_img).performClick();
        assertEquals(View.VISIBLE, settings.getVisibility());
        // an open settings panel closes first
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals(View.GONE, settings.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.taopai_recorder_video_recorder_controller).getVisibility());
        // then back asks, and the confirm closes the screen
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
    }

    private static void tap(View view) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 10, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, 10, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aTapRecordsAndAClipShorterThanTheMinimumIsDroppedWithATip() {
        Activity activity = open();
        View record = activity.findViewById(R.id.btn_record);
        tap(record);
        // recording: the entries step aside
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.img_add_paster).getVisibility());
        tap(record);
        // stopped at once: the clip is under a second, so it is dropped with the tip and there is
        // still nothing to confirm
        assertEquals(View.VISIBLE, activity.findViewById(R.id.img_add_paster).getVisibility());
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.taopai_record_video_ok_img).getVisibility());
        assertEquals(activity.getString(R.string.taopai_recorder_video_time_limit, 1.0f), ShadowToast.getTextOfLatestToast());
    }
}
