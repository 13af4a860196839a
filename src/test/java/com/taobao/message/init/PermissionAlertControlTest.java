package com.taobao.message.init;

import static org.junit.Assert.assertEquals;

import android.Manifest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.robolectric.Shadows.shadowOf;

/**
 * The message permission alert: a permission the app holds runs the allowed work; one it lacks
 * runs the denied work, and that denial is remembered, so a later ask goes straight to it even once
 * the permission is held.
 */
@RunWith(RobolectricTestRunner.class)
public class PermissionAlertControlTest {

    @Test
    public void aDenialIsRememberedAndAHeldPermissionIsAllowed() {
        final StringBuilder ran = new StringBuilder();
        Runnable allowed = new Runnable() {
            @Override
            public void run() {
                ran.append("allowed ");
            }
        };
        Runnable denied = new Runnable() {
            @Override
            public void run() {
                ran.append("denied ");
            }
        };
        // a denial is stored under the app's version name, which an installed app has (this build's
        // manifest names none)
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager())
                .getInternalMutablePackageInfo(RuntimeEnvironment.getApplication().getPackageName()).versionName = "1.0.0";
        String[] mic = {Manifest.permission.RECORD_AUDIO};
        String[] camera = {Manifest.permission.CAMERA};

        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        new PermissionAlertControl().permissionAlert(allowed, denied, camera, "to take pictures");
        new PermissionAlertControl().permissionAlert(allowed, denied, mic, "to record voice");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        new PermissionAlertControl().permissionAlert(allowed, denied, mic, "to record voice");
        assertEquals("allowed denied denied ", ran.toString());
    }
}
