package com.taobao.wopccore.wopcsdk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.wopccore.auth.model.WopcAuthInfo;
import com.taobao.wopccore.manager.AuthCallback;
import com.taobao.wopccore.service.LifecycleService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.List;

import app.media.AuthDialogManager;

/** The open platform's authorization dialog, the LifecycleService the SDK registers: one dialog answers every request that meets it open. */
@RunWith(RobolectricTestRunner.class)
public class AuthDialogManagerTest {

    @Test
    public void oneGrantAnswersEveryWaitingRequest() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WopcAuthInfo info = new WopcAuthInfo();
        info.title = "小店";
        info.message = "获取你的昵称\n";
        List<String> answers = new ArrayList<>();
        LifecycleService dialogs = new AuthDialogManager();

        dialogs.showAuthDialog(activity, info, callback(answers, "first"));
        dialogs.showAuthDialog(activity, info, callback(answers, "second"));
        assertTrue(dialogs.isShowing3());
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("小店申请获得以下权限:", ((TextView) dialog.findViewById(R.id.open_auth_grant_title)).getText().toString());
        // the open platform's image loader, which the launch registers, loads the icons once Weex has its image adapter
        ShadowLooper.idleMainLooper();
        assertTrue(dialog.findViewById(R.id.open_auth_app_icon).getTag() instanceof com.taobao.phenix.intf.c);

        dialog.findViewById(R.id.open_auth_btn_grant).performClick();

        assertEquals("[first confirmed, second confirmed]", answers.toString());
        assertFalse(dialogs.isShowing3());
    }

    @Test
    public void aRequestForOtherPermissionsIsNotGrantedByTheOpenDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WopcAuthInfo info = new WopcAuthInfo();
        info.title = "小店";
        info.message = "获取你的昵称\n";
        WopcAuthInfo other = new WopcAuthInfo();
        other.title = "小店";
        other.message = "获取你的收货地址\n";
        List<String> answers = new ArrayList<>();
        LifecycleService dialogs = new AuthDialogManager();

        dialogs.showAuthDialog(activity, info, callback(answers, "first"));
        dialogs.showAuthDialog(activity, other, callback(answers, "other"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.open_auth_btn_grant).performClick();

        assertEquals("[other cancelled, first confirmed]", answers.toString());
    }

    @Test
    public void aDismissedDialogsRequestIsNotAnsweredByTheNextDialog() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WopcAuthInfo info = new WopcAuthInfo();
        info.title = "小店";
        List<String> answers = new ArrayList<>();
        LifecycleService dialogs = new AuthDialogManager();

        dialogs.showAuthDialog(activity, info, callback(answers, "first"));
        // the page left while the first dialog was open
        dialogs.dismiss3();
        dialogs.showAuthDialog(activity, info, callback(answers, "second"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).findViewById(R.id.open_auth_btn_grant).performClick();

        assertEquals("[second confirmed]", answers.toString());
    }

    private static AuthCallback callback(List<String> answers, String name) {
        return new AuthCallback() {
            @Override
            public void onConfirm() {
                answers.add(name + " confirmed");
            }

            @Override
            public void onCancel() {
                answers.add(name + " cancelled");
            }
        };
    }
}
