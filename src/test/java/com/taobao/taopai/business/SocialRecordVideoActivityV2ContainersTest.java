package com.taobao.taopai.business;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.net.Uri;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.taobao.homeai.R;
import com.taobao.taopai.business.edit.template.TemplatePoseContainerInSide;
import com.taobao.taopai.business.edit.template.TempletePoseContainerOutSide;
import com.taobao.taopai.business.record.RecordModel;
import com.taobao.taopai.business.ui.common.AlertDialogFragment;
import com.taobao.taopai.container.record.container.IRecordBaseDialogContainer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.util.ReflectionHelpers;

/**
 * The social recording screen's containers, added as its modules ask for them (the action
 * "record_action_addcontainer" with a registry name): the pose group puts its pose panel over the
 * hub, the goods panel comes as a dialog; and its quit dialog answers the screen.
 */
@RunWith(RobolectricTestRunner.class)
// a sandbox of its own: the customizer manager and the render engine's loaders are process-wide
@Config(instrumentedPackages = "com.taobao.taopai.business.SocialRecordVideoActivityV2ContainersTest")
public class SocialRecordVideoActivityV2ContainersTest {

    private ActivityController<SocialRecordVideoActivityV2> screen;

    @After
    public void tearDown() {
        if (screen != null) {
            screen.pause().stop().destroy();
        }
    }

    private SocialRecordVideoActivityV2 open(String query) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/socialrecord.html?" + query))
                .setClass(RuntimeEnvironment.getApplication(), SocialRecordVideoActivityV2.class);
        screen = Robolectric.buildActivity(SocialRecordVideoActivityV2.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return screen.get();
    }

    @Test
    public void thePoseGroupPutsItsPosePanelOverTheHubAndLeavesWhenRemoved() {
        SocialRecordVideoActivityV2 activity = open("biz_scene=social&selected_pose_ids=pose1,pose2");
        activity.actionCallback.onAction("record_action_addcontainer", "pose_group");
        shadowOf(Looper.getMainLooper()).idle();

        Fragment inside = activity.getSupportFragmentManager().findFragmentById(R.id.taopai_before_hub_container);
        assertTrue(inside instanceof TemplatePoseContainerInSide);
        assertNotNull(inside.getView().findViewById(R.id.template_container));
        boolean panel = false;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            panel |= f instanceof TempletePoseContainerOutSide;
        }
        assertTrue(panel);

        activity.actionCallback.onAction("record_action_removecontainer", "pose_group");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(inside.isAdded());
    }

    @Test
    public void theGoodsPanelComesAsADialogAnsweringTheScreenAndFinishesWhenRemoved() {
        SocialRecordVideoActivityV2 activity = open("biz_scene=social");
        activity.actionCallback.onAction("record_action_addcontainer", "goods_weex");
        shadowOf(Looper.getMainLooper()).idle();

        IRecordBaseDialogContainer goods = (IRecordBaseDialogContainer) activity.getSupportFragmentManager().findFragmentByTag("dialog");
        assertNotNull(goods);
        assertTrue(goods.getDialog().isShowing());
        assertTrue(goods.mRecordFragmentCallback == activity.actionCallback);

        activity.actionCallback.onAction("record_action_removecontainer", "goods_weex");
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(goods.isAdded());
    }

    /** A module's lens change to the front (facing 0) after one to the back turns the recorder to the front again. */
    @Test
    public void aChangeToTheFrontLensTurnsTheRecorderToTheFront() {
        CameraCharacteristics front = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(front).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_FRONT);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(CameraManager.class)).addCamera("1", front);
        SocialRecordVideoActivityV2 activity = open("biz_scene=social");
        activity.actionCallback.onAction("record_action_changecamera", 1);
        activity.actionCallback.onAction("record_action_changecamera", 0);
        RecordModel recorder = ReflectionHelpers.getField(activity, "recordController");
        assertEquals(0, recorder.getCameraFacing());
    }

    @Test
    public void confirmingTheQuitDialogClosesTheScreen() {
        SocialRecordVideoActivityV2 activity = open("biz_scene=social");
        activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialogFragment quit = null;
        for (Fragment f : activity.getSupportFragmentManager().getFragments()) {
            if (f instanceof AlertDialogFragment) {
                quit = (AlertDialogFragment) f;
            }
        }
        assertNotNull(quit);
        // the dialog (a ResponseDialogFragment with no target fragment) hands its answer to the screen
        quit.onClick(quit.getDialog(), DialogInterface.BUTTON_POSITIVE);
        assertTrue(activity.isFinishing());
    }
}
