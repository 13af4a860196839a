package com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.graphics.Insets;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.FragmentActivity;
import android.support.v7.app.AlertDialog;
import android.view.DisplayCutout;
import android.view.KeyEvent;
import android.view.View;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoActivity_Module;
import com.taobao.taopai.business.record.fragment.SocialRecordVideoFragment;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import app.media.Interceptor2;
import app.media.InterceptorRegistry;
import app.media.InterceptorState;

/**
 * The record hub as its host shows it: the recording screen's module host opens the default
 * customizer's hub module in the hub container.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the customizer manager and the interceptor registry are process-wide singletons
@Config(instrumentedPackages = "com.taobao.taopai.custom.imp.defaultCustom.customizer.record.module.hub")
public class HubFragmentTest {

    private ActivityController<SocialRecordVideoActivity_Module> controller;

    private HubFragment openHub() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/socialrecord_refactor.html?biz_scene=social&max_duration=15"))
                .setClass(RuntimeEnvironment.getApplication(), SocialRecordVideoActivity_Module.class);
        controller = Robolectric.buildActivity(SocialRecordVideoActivity_Module.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return (HubFragment) screen().getChildFragmentManager().findFragmentById(R.id.taopai_hub_container);
    }

    private SocialRecordVideoFragment screen() {
        return (SocialRecordVideoFragment) ((FragmentActivity) controller.get()).getSupportFragmentManager().findFragmentById(android.R.id.content);
    }

    @After
    public void tearDown() {
        InterceptorRegistry.getInstance().closeInterceptors.clear();
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    @Test
    public void theRecordingScreenShowsTheHubAndTheHubBindsTheRatiosBelowTheCutout() {
        HubFragment hub = openHub();
        assertNotNull(hub);
        assertTrue(hub.isAdded());
        View view = hub.getView();
        assertTrue(view.findViewById(R.id.btn_record).isShown());
        assertNotNull(view.findViewById(R.id.taopai_recorder_video_topfunction_layout));
        assertNotNull(view.findViewById(R.id.taopai_social_modle_layout));

        android.content.res.Resources res = controller.get().getResources();
        int[] ratios = {res.getDimensionPixelOffset(R.dimen.taopai_ratio_3_4), res.getDimensionPixelOffset(R.dimen.taopai_ratio_1_1),
                res.getDimensionPixelOffset(R.dimen.taopai_ratio_16_9)};
        View decor = controller.get().getWindow().getDecorView();
        // no cutout: the window goes fullscreen and the ratios are bound as they are
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder().build());
        assertArrayEquals(ratios, screen().curtainPlugin.getRatio());
        assertTrue((controller.get().getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
        // an 80 px cutout moves each ratio's area down by its height
        decor.dispatchApplyWindowInsets(new WindowInsets.Builder()
                .setDisplayCutout(new DisplayCutout(Insets.of(0, 80, 0, 0), null, null, null, null)).build());
        assertArrayEquals(new int[]{80 + ratios[0], 80 + ratios[1], 80 + ratios[2]}, screen().curtainPlugin.getRatio());
    }

    @Test
    public void theBackKeyAsksBeforeLeavingUnlessAnInterceptorHoldsTheClose() {
        HubFragment hub = openHub();
        View view = hub.getView();
        // the key's down stroke does nothing; on its up stroke the hub asks before leaving
        assertFalse(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertNull(ShadowDialog.getLatestDialog());
        assertTrue(view.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals(controller.get().getString(R.string.taopai_recorder_dlg_record_quit_message),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        // confirming leaves the screen
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(controller.get().isFinishing());
    }

    @Test
    public void anActiveCloseInterceptorKeepsTheBackKeyFromAsking() {
        HubFragment hub = openHub();
        final InterceptorState state = new InterceptorState();
        state.active = true;
        InterceptorRegistry.getInstance().closeInterceptors.add(new Interceptor2() {
            @Override
            public InterceptorState getState() {
                return state;
            }
        });
        assertTrue(hub.getView().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK)));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(ShadowDialog.getLatestDialog());
        assertFalse(controller.get().isFinishing());
    }
}
