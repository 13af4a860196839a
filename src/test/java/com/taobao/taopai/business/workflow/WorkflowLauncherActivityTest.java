package com.taobao.taopai.business.workflow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The taopai entry: its link opens the launcher, which hands the chosen page's result back to its
 * own caller unchanged.
 */
@RunWith(RobolectricTestRunner.class)
public class WorkflowLauncherActivityTest {

    @Test
    public void theEntryLinkOpensTheLauncherWhichHandsThePagesResultBack() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.shop.example/taopai/tpdefault.html?scene=social&biz_scene=social"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(WorkflowLauncherActivity.class.getName(), info.activityInfo.name);

        WorkflowLauncherActivity launcher = Robolectric.buildActivity(WorkflowLauncherActivity.class, intent).setup().get();
        Intent pageResult = new Intent().putExtra("videoURL", "/sdcard/DCIM/out.mp4");
        launcher.onActivityResult(0, Activity.RESULT_OK, pageResult);

        assertEquals(Activity.RESULT_OK, shadowOf(launcher).getResultCode());
        assertSame(pageResult, shadowOf(launcher).getResultIntent());
        assertTrue(launcher.isFinishing());
    }

    @Test
    public void aStartWithoutALinkClosesTheLauncher() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkflowLauncherActivity.class);
        WorkflowLauncherActivity launcher = Robolectric.buildActivity(WorkflowLauncherActivity.class, intent).setup().get();

        assertTrue(launcher.isFinishing());
    }
}
