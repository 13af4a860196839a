package com.taobao.homeai.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionActivityTest {

    private final Application app = RuntimeEnvironment.getApplication();
    private final List<String> heard = new ArrayList<>();

    private PermissionActivity ask() {
        PermissionRequest.buildTask(app, new String[]{Manifest.permission.CAMERA})
                .setRationale("拍照需要相机权限")
                .onGranted(() -> heard.add("granted"))
                .onDenied(() -> heard.add("denied"))
                .execute();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), started.getComponent().getClassName());
        return Robolectric.buildActivity(PermissionActivity.class, started).setup().get();
    }

    @Test
    public void aPermissionNotHeldIsAskedForOnTheScreenWhichReportsTheAnswer() {
        PermissionActivity screen = ask();
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("[granted]", heard.toString());
        assertTrue(screen.isFinishing());

        // refused for good (no rationale to show, no way to settings): the request hears the denial
        screen = ask();
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("[granted, denied]", heard.toString());
        assertTrue(screen.isFinishing());
    }

    @Test
    public void anAnswerWithNoResultsIsADenial() {
        PermissionActivity screen = ask();
        screen.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[0]);
        assertEquals("[denied]", heard.toString());
    }

    @Test
    public void aPermissionHeldNeedsNoScreen() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        PermissionRequest.buildTask(app, new String[]{Manifest.permission.CAMERA})
                .onGranted(() -> heard.add("granted")).execute();
        assertEquals("[granted]", heard.toString());
        assertEquals(null, shadowOf(app).getNextStartedActivity());
    }
}
