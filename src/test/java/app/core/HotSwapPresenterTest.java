package app.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.triver.center.test.TriverDebugActivity;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HotSwapPresenterTest {

    private static TriverDebugActivity open(String appId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TriverDebugActivity.class)
                .putExtra("type", "hotChange")
                .putExtra("appId", appId)
                .putExtra("url", "https://dev.example/appx.tar");
        return Robolectric.buildActivity(TriverDebugActivity.class, intent).setup().get();
    }

    @Test
    public void theHotChangeScreenWantsBothVersionsThenTriesTheSwapAndReportsItsEnd() throws Exception {
        TriverDebugActivity activity = open("66666692");
        assertTrue(org.robolectric.util.ReflectionHelpers.getField(activity, "helper") instanceof HotSwapPresenter);

        assertEquals("资源包热替换", ((TextView) activity.findViewById(R.id.tvTitle)).getText().toString());
        assertEquals("66666692", ((TextView) activity.findViewById(R.id.etAppId)).getText().toString());
        String content = ((TextView) activity.findViewById(R.id.tvContent)).getText().toString();
        assertTrue(content, content.contains("https://dev.example/appx.tar") && content.contains("30分钟"));

        ((EditText) activity.findViewById(R.id.etDevelopVersion)).setText("0.1.0");
        activity.findViewById(R.id.btnSure).performClick();
        assertEquals("deployVersion不能为空", ShadowToast.getTextOfLatestToast());
        assertFalse(activity.isFinishing());

        // With both versions the swap runs off the main thread; no package engine is here, so it
        // ends in the failure message, which closes the screen.
        ((EditText) activity.findViewById(R.id.etDeployVersion)).setText("0.1.1");
        activity.findViewById(R.id.btnSure).performClick();
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (!activity.isFinishing() && System.nanoTime() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(activity.isFinishing());
    }

    @Test
    public void anAppOtherThanTheFrameworkIsRefused() {
        TriverDebugActivity activity = open("3000000002");
        assertEquals("当前debug工具只支持appx热替换，其他appId暂不支持", ShadowToast.getTextOfLatestToast());
        assertTrue(activity.isFinishing());
    }
}
