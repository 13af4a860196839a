package com.taobao.taopai.lite.audio;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;

import com.taobao.homeai.R;
import com.taobao.taopai.business.record.permission.TPPermissionFragment;
import com.taobao.taopai.workspace.app.ServiceHostService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * The audio message overlay: without the microphone permission its panel asks for it through the
 * permission dialog; a refusal closes the overlay, a grant keeps it.
 */
@RunWith(RobolectricTestRunner.class)
public class AudioMessageOverlayActivityTest {

    private static AudioMessageOverlayActivity open() {
        AudioMessageOverlayActivity overlay = openController().get();
        shadowOf(Looper.getMainLooper()).idle();
        return overlay;
    }

    private static ActivityController<AudioMessageOverlayActivity> openController() {
        // the workspace's service host answers the panel's publisher, as on a device
        android.app.Application app = RuntimeEnvironment.getApplication();
        Intent bind = new Intent(app, ServiceHostService.class).setAction(ServiceHostService.ACTION_BIND_PUBLISH_MANAGER);
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(bind, new ComponentName(app, ServiceHostService.class),
                Robolectric.buildService(ServiceHostService.class, bind).create().get().onBind(bind));
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/audio_message.html?biz_scene=social"))
                .setClass(RuntimeEnvironment.getApplication(), AudioMessageOverlayActivity.class);
        return Robolectric.buildActivity(AudioMessageOverlayActivity.class, intent).setup();
    }

    private static TPPermissionFragment.PermissionRequestDialog dialogOf(AudioMessageOverlayActivity overlay) {
        for (Fragment fragment : overlay.getSupportFragmentManager().getFragments()) {
            if (fragment instanceof TPPermissionFragment.PermissionRequestDialog) {
                return (TPPermissionFragment.PermissionRequestDialog) fragment;
            }
        }
        return null;
    }

    @Test
    public void aRefusedMicrophoneClosesTheOverlayAndAGrantedOneKeepsIt() {
        AudioMessageOverlayActivity refused = open();
        // the overlay shows the panel's fragment, which asked for the microphone
        AudioMessageFragment panel = (AudioMessageFragment) refused.getSupportFragmentManager().findFragmentById(android.R.id.content);
        assertNotNull(panel.getView());
        TPPermissionFragment.PermissionRequestDialog dialog = dialogOf(refused);
        assertNotNull(dialog);
        // the dialog answers the fragment that asked (its target), not the screen
        assertTrue(dialog.getTargetFragment() == panel);
        dialog.onRequestPermissionsResult(1, new String[] {"android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_DENIED});
        assertTrue(refused.isFinishing());

        AudioMessageOverlayActivity granted = open();
        dialogOf(granted).onRequestPermissionsResult(1, new String[] {"android.permission.RECORD_AUDIO"},
                new int[] {PackageManager.PERMISSION_GRANTED});
        assertFalse(granted.isFinishing());
    }

    @Test
    public void closingTheOverlayRightAfterARecordingStartsLeavesNoUpdateForItsPanel() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        ActivityController<AudioMessageOverlayActivity> overlay = openController();
        shadowOf(Looper.getMainLooper()).idle();
        // the record button posts the panel's update; the overlay closes before it runs
        overlay.get().findViewById(R.id.iv_toggle_record).performClick();
        overlay.pause().stop().destroy();

        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(overlay.get().isDestroyed());
    }
}
