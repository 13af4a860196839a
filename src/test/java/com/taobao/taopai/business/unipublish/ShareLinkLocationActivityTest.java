package com.taobao.taopai.business.unipublish;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.taopai.business.util.LocationPermissionUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

/**
 * The share page's location picker, opened from the link the publish page opens it by.
 */
@RunWith(RobolectricTestRunner.class)
public class ShareLinkLocationActivityTest {

    private static final String[] LOCATION = {Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION};

    private static Intent link() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://h5.m.taobao.com/taopai/share_link_loaction.html"));
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        assertNotNull(info);
        assertEquals(ShareLinkLocationActivity.class.getName(), info.activityInfo.name);
        return intent;
    }

    @Test
    public void aFixAsksForThePlacesNearItAndWithNoServerTheErrorIsShown() throws InterruptedException {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(30.28);
        fix.setLongitude(120.03);
        LocationManager locationManager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(locationManager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);

        ShareLinkLocationActivity picker = Robolectric.buildActivity(ShareLinkLocationActivity.class, link()).setup().get();
        TextView error = picker.findViewById(R.id.tv_topic_error);
        long deadline = System.nanoTime() + 10_000_000_000L;
        while (error.getVisibility() != View.VISIBLE && System.nanoTime() < deadline) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        }

        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("服务器异常", error.getText().toString());
    }

    @Test
    public void aDeniedLocationPermissionClosesThePicker() {
        ShareLinkLocationActivity picker = Robolectric.buildActivity(ShareLinkLocationActivity.class, link()).setup().get();
        assertEquals(LocationPermissionUtils.REQUEST_CODE_ASK_LOCATION_PERMISSIONS, shadowOf(picker).getLastRequestedPermission().requestCode);

        picker.onRequestPermissionsResult(LocationPermissionUtils.REQUEST_CODE_ASK_LOCATION_PERMISSIONS, LOCATION,
                new int[]{PackageManager.PERMISSION_DENIED, PackageManager.PERMISSION_DENIED});
        assertTrue(picker.isFinishing());
    }

}
