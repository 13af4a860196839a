package com.taobao.mocklocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;

import com.taobao.homeai.R;
import com.taobao.location.common.TBLocationDTO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tb.MockLocationHelper;

@RunWith(RobolectricTestRunner.class)
public class MockActivityTest {

    private MockActivity open(Intent intent) {
        return Robolectric.buildActivity(MockActivity.class, intent).setup().get();
    }

    /** In a debuggable build the tool mocks the location it is given, shows it when opened again, and turns the mock off. */
    @Test
    public void theToolMocksTheGivenLocation() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        assertNull("no fix before a mock", MockLocationHelper.getCurrentLocation(app));

        MockActivity tool = open(new Intent(app, MockActivity.class).setData(Uri.parse("https://mock.example.com/?lon=120.1&lat=30.2")));
        assertFalse(tool.isFinishing());
        assertEquals("120.1", ((EditText) tool.findViewById(R.id.et_lon)).getText().toString());
        tool.findViewById(R.id.tv_mock).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TBLocationDTO fix = MockLocationHelper.getCurrentLocation(app);
        assertEquals("120.1", fix.getLongitude());
        assertEquals("30.2", fix.getLatitude());

        // opened again without coordinates it starts from the mocked fix; edited coordinates need a query first
        MockActivity again = open(new Intent(app, MockActivity.class));
        assertEquals("30.2", ((EditText) again.findViewById(R.id.et_lat)).getText().toString());
        ((EditText) again.findViewById(R.id.et_lat)).setText("31");
        again.findViewById(R.id.tv_mock).performClick();
        assertEquals("30.2", MockLocationHelper.getCurrentLocation(app).getLatitude());

        again.findViewById(R.id.tv_cancel).performClick();
        assertNull(MockLocationHelper.getCurrentLocation(app));
    }

    /** A release build offers no mock: the tool closes. */
    @Test
    public void aReleaseBuildClosesTheTool() {
        Application app = RuntimeEnvironment.getApplication();
        app.getApplicationInfo().flags &= ~ApplicationInfo.FLAG_DEBUGGABLE;
        assertTrue(open(new Intent(app, MockActivity.class)).isFinishing());
    }
}
