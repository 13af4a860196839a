package com.taobao.android.publisher.homemv.edit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.RecyclerView;

import com.taobao.android.publisher.homemv.net.QueryDataModel;
import com.taobao.homeai.R;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class MVEditActivityTest {
    private ActivityController<MVEditActivity> controller;

    @After
    public void close() {
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** The intent the preview's edit button sends: its link with the video's data and visibility. */
    private static Intent editIntent(String videoId) throws Exception {
        QueryDataModel data = new QueryDataModel(new JSONObject()
                .put("videoId", videoId).put("templateId", "11").put("picList", new org.json.JSONArray(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg"))));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://m.mall.example/ihome/homemv_edit.html"));
        intent.setPackage(RuntimeEnvironment.getApplication().getPackageName());
        intent.putExtra("key_data_model", data);
        intent.putExtra("key_video_visible", 1);
        return intent;
    }

    private MVEditActivity open(Intent intent) {
        controller = Robolectric.buildActivity(MVEditActivity.class, intent).setup();
        return controller.get();
    }

    @Test
    public void openedFromThePreviewsLinkShowsTheEditorAndItsFailedLoad() throws Exception {
        Intent intent = editIntent("v1");
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertEquals(MVEditActivity.class.getName(), target.activityInfo.name);

        MVEditActivity activity = open(intent);
        assertNotNull(activity.findViewById(R.id.preview_container));
        assertNotNull(activity.findViewById(R.id.change_pis));
        assertTrue(activity.findViewById(R.id.template_recycler_View) instanceof RecyclerView);
        // No server: the template can't be fetched, the wait closes and the screen stays.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        // With nothing prepared, Done does nothing.
        activity.findViewById(R.id.btn_complete).performClick();
        assertFalse(activity.isFinishing());
        assertEquals(0, ((RecyclerView) activity.findViewById(R.id.template_recycler_View)).getAdapter().getItemCount());
    }

    @Test
    public void noVideoClosesAsBadDataAndBackWithoutChangesLeaves() throws Exception {
        // It closes in onCreate, so a device runs no more of its start.
        controller = Robolectric.buildActivity(MVEditActivity.class, editIntent("")).create();
        MVEditActivity activity = controller.get();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(3, shadowOf(activity).getResultIntent().getIntExtra("mv_edit_action", -1));
        controller.destroy();
        controller = null;

        activity = open(editIntent("v1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The same pictures back from the picker change nothing, so back leaves at once.
        Intent same = new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList("/sdcard/a.jpg", "/sdcard/b.jpg")));
        activity.onActivityResult(MVEditActivity.CHANGE_PICS_REQUEST_CODE, Activity.RESULT_OK, same);
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("mv_edit_action", -1));
    }

    @Test
    public void newPicturesEnableDoneAndLeavingThenAsksFirst() throws Exception {
        MVEditActivity activity = open(editIntent("v1"));
        shadowOf(Looper.getMainLooper()).idle();
        // The picker's pictures in another order are a change.
        Intent changed = new Intent().putStringArrayListExtra("photos", new ArrayList<>(Arrays.asList("/sdcard/b.jpg", "/sdcard/a.jpg")));
        activity.onActivityResult(MVEditActivity.CHANGE_PICS_REQUEST_CODE, Activity.RESULT_OK, changed);
        assertTrue(activity.findViewById(R.id.btn_complete).isClickable());
        shadowOf(Looper.getMainLooper()).idle();

        // Leaving now asks first; confirming leaves without the changes.
        activity.onBackPressed();
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(activity.isFinishing());
        DialogFragment alert = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("home_mv_alert_dialog");
        alert.getDialog().findViewById(R.id.confirm_btn).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
        assertEquals(4, shadowOf(activity).getResultIntent().getIntExtra("mv_edit_action", -1));
    }
}
