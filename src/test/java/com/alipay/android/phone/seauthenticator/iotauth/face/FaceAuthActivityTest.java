package com.alipay.android.phone.seauthenticator.iotauth.face;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class FaceAuthActivityTest {

    private final List<Integer> actions = new ArrayList<>();

    private ActivityController<FaceAuthActivity> open() {
        FaceAuthActivity.actionCallback = new FaceAuthActivity.ActionCallback() {
            @Override
            public void onAction(int actionCode) {
                actions.add(actionCode);
            }
        };
        return Robolectric.buildActivity(FaceAuthActivity.class).setup();
    }

    @After
    public void tearDown() {
        FaceAuthActivity.actionCallback = null;
    }

    /** With the camera allowed the page starts the check; a failed check shows its tip and cancel closes the page. */
    @Test
    public void startsAndCancels() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        FaceAuthActivity activity = open().get();
        assertEquals(Arrays.asList(FaceAuthActivity.ACTION_CODE_START), actions);
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.btPsw).getVisibility());

        FaceAuthActivity.animationCall.startCheck();
        FaceAuthActivity.animationCall.checkFail(null);
        assertEquals(activity.getString(R.string.face_auth_fail),
                ((TextView) activity.findViewById(R.id.faceview)).getText().toString());

        activity.findViewById(R.id.btCancel).performClick();
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(FaceAuthActivity.ACTION_CODE_START, FaceAuthActivity.ACTION_CODE_CANCEL), actions);
    }

    /** Without the camera the page waits hidden for the answer; a refusal closes it with the no-permission code. */
    @Test
    public void refusedCameraCloses() {
        FaceAuthActivity activity = open().get();
        assertEquals(View.INVISIBLE, activity.findViewById(R.id.activity_face_auth).getVisibility());
        assertTrue(actions.isEmpty());
        activity.onRequestPermissionsResult(activity.PERMISSION_REQUEST_ID,
                new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(activity.isFinishing());
        assertEquals(Arrays.asList(FaceAuthActivity.ACTION_CODE_NOPERMISSION), actions);
    }

    /** The old page closing after a new page opened leaves the new page's check working. */
    @Test
    public void oldPageClosingLeavesTheNewPageWorking() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ActivityController<FaceAuthActivity> old = open();
        FaceAuthActivity activity = open().get();
        old.pause().stop().destroy();

        FaceAuthActivity.animationCall.startCheck();
        FaceAuthActivity.animationCall.checkFail(null);
        assertEquals(activity.getString(R.string.face_auth_fail),
                ((TextView) activity.findViewById(R.id.faceview)).getText().toString());
    }
}
