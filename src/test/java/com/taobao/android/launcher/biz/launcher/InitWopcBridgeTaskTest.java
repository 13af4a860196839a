package com.taobao.android.launcher.biz.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.taobao.windvane.jsbridge.WVApiPlugin;
import android.taobao.windvane.jsbridge.WVCallBackContext;
import android.taobao.windvane.jsbridge.WVPluginManager;

import com.alibaba.fastjson.JSON;
import com.taobao.android.launcher.impl.LauncherTaskRegistry;
import com.taobao.android.launcher.impl.TaskWrapper;
import com.taobao.homeai.R;
import com.taobao.wopccore.wopcsdk.h5.WopcWVGateway;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;

/** The launch's InitWopcBridge starts the open platform: its gateways and the app's page plugins answer pages. */
@RunWith(RobolectricTestRunner.class)
public class InitWopcBridgeTaskTest {

    private final List<String> answers = new ArrayList<>();
    private final WVCallBackContext callback = new WVCallBackContext((success, result) -> answers.add(success + " " + result));

    private WVApiPlugin startAndMake(Activity activity) {
        new TaskWrapper().process(new LauncherTaskRegistry().getTask("InitWopcBridge")).execute();
        return WVPluginManager.createPlugin("WopcApiPlugin", activity);
    }

    @Test
    public void theLaunchRegistersTheOpenPlatformAndItsPagePlugins() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVApiPlugin plugin = startAndMake(activity);

        assertEquals(WopcWVGateway.class, WVPluginManager.getPlugin("wopc"));
        plugin.execute("phoneType", "{}", callback);
        assertEquals("true " + JSON.toJSONString(java.util.Collections.singletonMap("phonetype", Build.MODEL)), answers.get(0));
    }

    /** A page reading the clipboard gets empty text when the clip holds no text (a link to content). */
    @Test
    public void aPageReadsAClipboardThatHoldsNoText() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVApiPlugin plugin = startAndMake(activity);
        ((ClipboardManager) activity.getSystemService(Context.CLIPBOARD_SERVICE))
                .setPrimaryClip(ClipData.newRawUri(null, Uri.parse("content://media/external/images/1")));

        plugin.execute("shareClipBroad", "{\"api\":\"get\"}", callback);

        assertTrue(answers.get(0), answers.get(0).startsWith("true ") && answers.get(0).contains("\"copyText\":\"\""));
    }

    /** A page's reminder is set once the user grants it in the dialog, and is then found. */
    @Test
    public void aCalendarReminderIsSetOnTheUsersGrant() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVApiPlugin plugin = startAndMake(activity);
        String plan = "{\"appKey\":\"k\",\"api\":\"%s\",\"param\":{\"eventId\":\"e1\",\"title\":\"上新\","
                + "\"startTime\":\"20240602125959\",\"endTime\":\"20240602135959\"}}";

        plugin.execute("getCalendar", String.format(plan, "addCalendarPlan"), callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(answers.isEmpty());
        dialog.getWindow().getDecorView().findViewById(R.id.wopc_calendar_btn_grant).performClick();
        plugin.execute("getCalendar", String.format(plan, "checkCalendarPlanIsExist"), callback);

        assertEquals(2, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("true ") && answers.get(0).contains("\"flag\":true"));
        assertTrue(answers.get(1), answers.get(1).contains("\"flag\":true"));
    }

    /** A user who declines the reminder dialog leaves the page told so, not waiting. */
    @Test
    public void aDeclinedCalendarReminderIsAnsweredAsCancelled() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        WVApiPlugin plugin = startAndMake(activity);

        plugin.execute("getCalendar", "{\"appKey\":\"k\",\"api\":\"addCalendarPlan\",\"param\":{\"eventId\":\"e2\"}}", callback);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getWindow().getDecorView().findViewById(R.id.wopc_calendar_btn_cancel).performClick();

        assertEquals(1, answers.size());
        assertTrue(answers.get(0), answers.get(0).startsWith("false ") && answers.get(0).contains("USER_CANCEL"));
    }
}
