package app.core;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.view.View;
import android.widget.FrameLayout;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class MiniProgramPanelTest {

    /** Showing the panel again while it still slides out leaves it shown. */
    @Test
    public void showingDuringTheSlideOutLeavesThePanelShown() {
        ShadowChoreographer.setPaused(true);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        FrameLayout container = new FrameLayout(activity);
        activity.setContentView(container);
        MiniProgramPanel panel = new MiniProgramPanel(container, new View(activity));

        panel.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        panel.hide();
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        panel.show();
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);

        assertEquals(View.VISIBLE, container.findViewById(R.id.mini_program_panel).getVisibility());
    }
}
