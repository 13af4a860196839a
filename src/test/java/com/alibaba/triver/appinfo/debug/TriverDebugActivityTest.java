package com.alibaba.triver.appinfo.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class TriverDebugActivityTest {

    @Test
    public void theHotChangePanelWantsAnAddressForAProxiedPackageThenSetsTheProxyAndCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriverDebugActivity.class)
                .putExtra("type", "hotChange")
                .putExtra("appId", "66666692")
                .putExtra("url", "https://dev.example/appx.tar?_use_proxy=true");
        TriverDebugActivity activity = Robolectric.buildActivity(TriverDebugActivity.class, intent).setup().get();
        assertTrue(org.robolectric.util.ReflectionHelpers.getField(activity, "debugTask") instanceof app.media.HotReplaceDebugPanel);

        assertEquals("资源代理", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("66666692", ((TextView) activity.findViewById(R.id.etAppId)).getText().toString());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.llIPAddress).getVisibility());
        assertEquals(View.GONE, activity.findViewById(R.id.llDevelopVersion).getVisibility());

        activity.findViewById(R.id.btnSure).performClick();
        assertEquals("IPAddress不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        ((EditText) activity.findViewById(R.id.etIPAddress)).setText("localhost:8080");
        activity.findViewById(R.id.btnSure).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("代理设置成功，请将手淘重启后测试", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anyOtherDebugTypeIsRefusedAndTheScreenCloses() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriverDebugActivity.class)
                .putExtra("type", "inspect");
        TriverDebugActivity activity = Robolectric.buildActivity(TriverDebugActivity.class, intent).setup().get();
        assertTrue(activity.isFinishing());
        assertEquals("当前debug工具只支持热替换，其他类型暂不支持", ShadowToast.getTextOfLatestToast());
    }
}
