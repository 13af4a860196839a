package com.taobao.message.ui.biz.map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class MapActivityTest {

    private static Activity host() {
        return Robolectric.buildActivity(Activity.class).setup().get();
    }

    @Test
    public void viewModeShowsTheGivenPlaceWithItsAddressAndNoSendButton() {
        Intent intent = MapHelper.getMapActivityViewIntent(host(), 30.25, 120.1, "West Lake");
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();

        assertEquals("位置", ((TextView) activity.findViewById(R.id.title_text)).getText().toString());
        assertEquals(View.GONE, activity.findViewById(R.id.right_text).getVisibility());
        assertEquals(30.25, activity.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(120.1, activity.getMap().getCameraPosition().target.longitude, 1e-9);
        TextView address = (TextView) activity.getMapView().findViewById(R.id.content);
        assertNotNull(address);
        assertEquals("West Lake", address.getText().toString());
    }

    @Test
    public void selectModeSendsTheUsersPlaceWithAScreenshotOnceLocated() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        LocationManager lm = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(31.2);
        fix.setLongitude(121.5);
        fix.setTime(System.currentTimeMillis());
        shadowOf(lm).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        Intent intent = MapHelper.getMapActivitySelectIntent(host());
        ActivityController<MapActivity> controller = Robolectric.buildActivity(MapActivity.class, intent).setup();
        MapActivity activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();

        View send = activity.findViewById(R.id.right_text);
        assertEquals(View.VISIBLE, send.getVisibility());
        assertEquals(View.VISIBLE, activity.findViewById(R.id.map_my_location).getVisibility());

        activity.findViewById(R.id.map_my_location).performClick();
        send.performClick();
        ShadowActivity shadow = shadowOf(activity);
        long deadline = System.currentTimeMillis() + 10000;
        while (!activity.isFinishing() && System.currentTimeMillis() < deadline) {
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadow.getResultCode());
        Intent result = shadow.getResultIntent();
        assertEquals(31.2, result.getDoubleExtra("latitude", 0), 1e-9);
        assertEquals(121.5, result.getDoubleExtra("longitude", 0), 1e-9);
        assertEquals("未知位置", result.getStringExtra("address"));
        assertTrue(new File(result.getStringExtra("pic_url")).length() > 0);
    }

    @Test
    public void withoutAFixMyLocationKeepsTheDefaultPlace() {
        // no location is known, so the fix fails
        Intent intent = MapHelper.getMapActivitySelectIntent(host());
        MapActivity activity = Robolectric.buildActivity(MapActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        activity.findViewById(R.id.map_my_location).performClick();
        assertEquals(39.915085, activity.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(116.368324, activity.getMap().getCameraPosition().target.longitude, 1e-9);
    }
}
