package com.taobao.message.uibiz.mediaviewer.imagedetail;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.kit.ConfigManager;
import com.taobao.message.kit.provider.ConfigurableInfoProvider;
import com.taobao.message.kit.util.Env;
import com.taobao.message.uibiz.mediaviewer.MediaViewerServiceImp;
import com.taobao.message.uibiz.service.mediaviewer.IMediaViewerService;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

/** The picker's preview opens the media viewer on the album with the picker's texts. */
@RunWith(RobolectricTestRunner.class)
public class SwipePopActivityTest {

    @Test
    public void thePickersPreviewShowsTheViewerWithItsTexts() throws InterruptedException {
        // the IM SDK's start injects its config provider; no remote config is set here, so each
        // switch keeps its default
        ConfigManager.getInstance().setConfigurableInfoProvider(new ConfigurableInfoProvider() {
            @Override
            public <T> T getConfig(String module, String key, T defaultValue) {
                return defaultValue;
            }

            @Override
            public boolean isSamplingRate(String module, String key, Long sampleRate) {
                return false;
            }
        });
        Env.setGlobalAppContext(RuntimeEnvironment.getApplication());
        Activity picker = Robolectric.buildActivity(Activity.class).setup().get();
        IMediaViewerService.RequestBuilder builder = new IMediaViewerService.RequestBuilder(picker, "camera", 0)
                .setTopCenterText("预览").setRightBottomText("发送").setMaxCount(9);
        MediaViewerServiceImp.getInstance().startMediaViewerActivityForLocal(picker, 7, builder.build());
        ShadowActivity.IntentForResult started = shadowOf(picker).getNextStartedActivityForResult();
        assertEquals(7, started.requestCode);

        SwipePopActivity viewer = Robolectric.buildActivity(SwipePopActivity.class, started.intent).setup().get();

        assertFalse(viewer.isFinishing());
        assertNotNull(viewer.findViewById(R.id.swipeRecyclerView));
        assertEquals("预览", ((TextView) viewer.findViewById(R.id.preview)).getText().toString());
        TextView send = viewer.findViewById(R.id.select_finish);
        // the album is read off the main thread; its answer sets the send button's text
        for (int i = 0; i < 100 && send.getText().length() == 0; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("发送", send.getText().toString());
    }
}
