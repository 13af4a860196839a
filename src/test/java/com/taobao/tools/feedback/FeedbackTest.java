package com.taobao.tools.feedback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.tools.feedback.screenshot.CrashInfoActivity;
import com.taobao.tools.feedback.screenshot.ScreenShotActivity;
import com.taobao.tools.feedback.screenshot.ScreenshotCache;
import com.taobao.tools.feedback.screenshot.ScreenshotManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FeedbackTest {

    /** The screenshot monitor's broadcast asks the user; a yes takes a picture of the top screen and opens the editing screen on it; the crash page opens the bug dialog. */
    @Test
    public void aFeedbackGoesFromTheBroadcastToTheEditingScreen() {
        Activity top = Robolectric.buildActivity(Activity.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        Intent ask = new Intent("com.taobao.homeai.feedback.receiver.screenshotfeedback")
                .putExtra("action", "do_screenshot_feedback")
                .setClassName(top, "com.taobao.tools.feedback.receiver.FeedbackReceiver");
        RuntimeEnvironment.getApplication().sendBroadcast(ask);
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertNotNull(dialog);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent opened = shadowOf(top).getNextStartedActivity();
        assertEquals(ScreenShotActivity.class.getName(), opened.getComponent().getClassName());
        ScreenShotActivity editor = Robolectric.buildActivity(ScreenShotActivity.class, opened).setup().get();
        assertEquals("截屏反馈", ((TextView) editor.findViewById(R.id.screenshot_activity_title_titleview)).getText().toString());
        assertEquals(1, ((ViewGroup) editor.findViewById(R.id.screenshot_activity_handwriteview_container)).getChildCount());
        // the palette shows the six pen colours
        editor.findViewById(R.id.screenshot_activity_bottom_selectcolor).performClick();
        assertEquals(6, ((ViewGroup) editor.findViewById(R.id.screenshot_activity_tuya_control_container)).getChildCount());

        CrashInfoActivity crash = Robolectric.buildActivity(CrashInfoActivity.class).setup().get();
        assertEquals("亲，" + ScreenshotManager.getInstance().appName + "发生了crash！！",
                ((TextView) crash.findViewById(R.id.crash_info_title_textview)).getText().toString());
        crash.findViewById(R.id.crash_info_commit_textview).performClick();
        Dialog bug = ShadowDialog.getLatestDialog();
        assertTrue(bug.isShowing());
        assertNotNull(bug.findViewById(R.id.commit_dialog_ok_button));
    }

    /** A report that the server doesn't take is answered: its error shows and the editing screen closes. */
    @Test
    public void aReportThatFailsShowsItsErrorAndClosesTheEditor() {
        ScreenshotManager.init(RuntimeEnvironment.getApplication());
        ScreenshotCache.save(RuntimeEnvironment.getApplication(), Bitmap.createBitmap(40, 80, Bitmap.Config.ARGB_8888));
        ScreenShotActivity editor = Robolectric.buildActivity(ScreenShotActivity.class).setup().get();
        View send = editor.findViewById(R.id.screenshot_activity_title_sendiconview);
        send.performClick();
        ((EditText) editor.findViewById(R.id.screenshot_activity_employeeId_edit)).setText("10086");
        send.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("network unavailable", ShadowToast.getTextOfLatestToast());
        assertTrue(editor.isFinishing());
    }

    /** The bug dialog asks for the project list; when that fails the list falls back to its placeholder. */
    @Test
    public void theBugDialogFillsItsProjectListWhenTheRequestFails() {
        ScreenshotManager.init(RuntimeEnvironment.getApplication());
        CrashInfoActivity crash = Robolectric.buildActivity(CrashInfoActivity.class).setup().get();
        crash.findViewById(R.id.crash_info_commit_textview).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Spinner projects = ShadowDialog.getLatestDialog().findViewById(R.id.commit_dialog_project_zone_spinner);
        assertEquals(1, projects.getAdapter().getCount());
        assertEquals("微测试空间", projects.getAdapter().getItem(0));
    }
}
