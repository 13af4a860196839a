package com.taobao.homeai.totalk.modules.floatwindow;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowWindowManagerImpl;

@RunWith(RobolectricTestRunner.class)
public class FloatWindowServiceTest {

    private static final String ROOM = "ihome://m.ihome.com/welcome?roomId=42";

    private List<View> windows(Context context) {
        ShadowWindowManagerImpl wm = Shadow.extract(context.getSystemService(Context.WINDOW_SERVICE));
        return wm.getViews();
    }

    /** A minimized room floats as the speaker's window; a tap reopens the room, a hide request or the service's end removes it. */
    @Test
    public void theRoomFloatsUntilHiddenAndATapReopensIt() {
        Application app = RuntimeEnvironment.getApplication();
        Intent show = new Intent(app, FloatWindowService.class).putExtra("icon", "").putExtra("url", ROOM);
        ServiceController<FloatWindowService> controller = Robolectric.buildService(FloatWindowService.class, show).create().startCommand(0, 1);
        assertEquals(1, windows(app).size());
        assertTrue(windows(app).get(0) instanceof AVCallFloatView);
        assertEquals(ROOM, FloatWindowController.getInstance().getUrl());

        windows(app).get(0).performClick();
        // the page tracked last may add its spm to the link
        assertTrue(shadowOf(app).getNextStartedActivity().getDataString().startsWith(ROOM));

        controller.withIntent(new Intent(app, FloatWindowService.class).putExtra("hide_float", true)).startCommand(0, 2);
        assertEquals(0, windows(app).size());

        controller.withIntent(show).startCommand(0, 3);
        controller.destroy();
        assertEquals(0, windows(app).size());
    }
}
