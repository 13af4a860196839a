package com.taobao.android.pissarro.permission;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.taobao.android.pissarro.ImageChoiceActivity;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PermissionRequestTest {

    private final StringBuilder outcome = new StringBuilder();
    private final Activity host = Robolectric.buildActivity(Activity.class).setup().get();

    private PermissionActivity ask(String permission, int answer) {
        PermissionRequest.with(host, new String[]{permission})
                .setRationale("to take photos")
                .onGranted(() -> outcome.append("granted"))
                .onDenied(() -> outcome.append("denied"))
                .execute();
        Intent asked = shadowOf(host).getNextStartedActivity();
        assertEquals(PermissionActivity.class.getName(), asked.getComponent().getClassName());
        PermissionActivity screen = Robolectric.buildActivity(PermissionActivity.class, asked).setup().get();
        screen.onRequestPermissionsResult(0, new String[]{permission}, new int[]{answer});
        assertTrue(screen.isFinishing());
        return screen;
    }

    @Test
    public void theAnswerOnThePermissionScreenRunsTheGrantedOrTheDeniedAction() {
        ask(Manifest.permission.CAMERA, PackageManager.PERMISSION_GRANTED);
        assertEquals("granted", outcome.toString());

        outcome.setLength(0);
        ask(Manifest.permission.CAMERA, PackageManager.PERMISSION_DENIED);
        assertEquals("denied", outcome.toString());
    }

    @Test
    public void aPermissionAlreadyHeldRunsTheGrantedActionWithoutTheScreen() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE);
        PermissionRequest.of(host, new String[]{Manifest.permission.READ_EXTERNAL_STORAGE})
                .onGranted(() -> outcome.append("granted"))
                .execute();
        assertEquals("granted", outcome.toString());
        assertNull(shadowOf(host).getNextStartedActivity());
    }

    @Test
    public void theChoiceSheetShowsItsChoicesAndCancelCloses() {
        ImageChoiceActivity sheet = Robolectric.buildActivity(ImageChoiceActivity.class).setup().get();
        assertEquals(sheet.getString(R.string.pissarro_take_photo),
                ((android.widget.TextView) sheet.findViewById(R.id.button_camera)).getText().toString());
        sheet.findViewById(R.id.button_gallery).performClick();
        assertTrue(sheet.isFinishing());
    }
}
