package com.taobao.homeai.collaboration.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.os.Looper;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.taobao.login4android.Login;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class IHCollaborationPluginTest {
    private final List<String> answers = new ArrayList<>();
    private final WVCallBackContext callback = new WVCallBackContext((ok, result) -> answers.add(ok + " " + result));

    @After
    public void tearDown() {
        Login.logout();
    }

    private WVApiPlugin plugin(Activity page) {
        WVApiPlugin plugin = WVPluginManager.createPlugin(IHCollaborationPlugin.PLUGIN_NAME, page);
        assertTrue(plugin instanceof IHCollaborationPlugin);
        // handed out by the manifest's PluginRegisterService, which first gives the plugin the app's key
        assertEquals(com.taobao.homeai.AppPackageInfo.getAppKey(), com.taobao.homeai.collaboration.data.constants.EnvAdapterStore.appKey);
        assertTrue(com.taobao.homeai.collaboration.data.constants.EnvAdapterStore.permissionUtils != null);
        try {
            page.getPackageManager().getServiceInfo(new android.content.ComponentName(page,
                    com.taobao.homeai.collaboration.adapter.PluginRegisterService.class), 0);
        } catch (android.content.pm.PackageManager.NameNotFoundException e) {
            throw new AssertionError(e);
        }
        return plugin;
    }

    /**
     * Found through its bridge service, the plugin answers the page once the permissions it asks
     * for are held: a switch is set; the room's join goes to the server, whose failure comes back
     * with its code; a message finds no ACCS connection and fails.
     */
    @Test
    public void withItsPermissionsThePluginAnswersThePage() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Login.signInForTest("1001", "me");
        WVApiPlugin plugin = plugin(controller.get());

        assertTrue(plugin.execute("enablePlanSync", "{\"enable\":true}", callback));
        assertEquals("true {}", answers.get(0));
        assertTrue(plugin.execute("mute", "not json", callback));
        assertTrue(answers.get(1).startsWith("false"));

        assertTrue(plugin.execute("initialize", "{\"bizCode\":\"ihome\",\"roomId\":7}", callback));
        assertEquals("true {}", answers.get(2));
        assertTrue(plugin.execute("joinCollaboration", "{}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.get(3), answers.get(3).startsWith("false") && answers.get(3).contains("\"code\""));

        assertTrue(plugin.execute("accs", "{\"hello\":1}", callback));
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(answers.get(4).startsWith("false"));
        assertEquals(5, answers.size());
    }

    /** An action the plugin does not know is not taken as handled, and the plugin does not answer it. */
    @Test
    public void anUnknownActionIsNotTakenAsHandled() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        shadowOf(controller.get().getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECORD_AUDIO);
        Login.signInForTest("1001", "me");
        WVApiPlugin plugin = plugin(controller.get());

        assertFalse(plugin.execute("leaveRoom", "{}", callback));
        assertEquals(0, answers.size());
    }

    /** Signed out, a call is refused (and sign-in asked for); without the permissions the page closes. */
    @Test
    public void signedOutOrWithoutPermissionsNothingIsDone() {
        ActivityController<Activity> controller = Robolectric.buildActivity(Activity.class).setup();
        WVApiPlugin plugin = plugin(controller.get());
        assertTrue(plugin.execute("enablePlanSync", "{\"enable\":true}", callback));
        assertTrue(answers.get(0).startsWith("false"));

        // the permission screen opened for the request answers "denied"
        com.taobao.homeai.permission.PermissionRequest.notifyResult(0, new String[0], new int[]{-1});
        assertTrue(controller.get().isFinishing());
    }
}
