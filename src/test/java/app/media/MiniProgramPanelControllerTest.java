package app.media;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.view.panel.servicepanel.data.ServiceData;
import com.taobao.homeai.view.panel.servicepanel.data.ServicePanelData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.Collections;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramPanelControllerTest {

    /** Opening the panel again while it still slides out leaves it shown. */
    @Test
    public void expandingDuringTheSlideOutLeavesThePanelShown() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout parent = new FrameLayout(activity);
        activity.setContentView(parent);
        ServiceData service = new ServiceData();
        service.name = "Mini";
        ServicePanelData data = new ServicePanelData();
        data.mpVoList = Collections.singletonList(service);
        MiniProgramPanelController panel = new MiniProgramPanelController(parent, new View(activity), data);

        panel.expand();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        panel.collapse();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        panel.expand();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, MiniProgramPanelController.getRootView(panel).getVisibility());
    }
}
