package com.alibaba.triver.alibaba.api.openlocation;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;

import com.alibaba.ariver.app.api.App;
import com.alibaba.ariver.app.api.AppContext;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

/** The mini-app's openLocation bridge, once the user allows location, opens the map screen at the place with the user's own position. */
@RunWith(RobolectricTestRunner.class)
public class AlibabaOpenLocationBridgeExtensionTest {

    @Test
    public void thePlaceOpensOnTheMapWithTheUsersPosition() {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        Shadows.shadowOf(host.getApplication()).grantPermissions(AlibabaOpenLocationBridgeExtension.sRequirePermissions);
        LocationManager lm = (LocationManager) host.getSystemService(Context.LOCATION_SERVICE);
        Shadows.shadowOf(lm).setLocationEnabled(true);
        Shadows.shadowOf(lm).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.25);
        here.setLongitude(120.12);
        here.setTime(1);
        Shadows.shadowOf(lm).simulateLocation(here);
        AppContext appContext = () -> host;
        App app = new App() {
            @Override
            public void exit() {
            }

            @Override
            public AppContext getAppContext() {
                return appContext;
            }

            @Override
            public android.os.Bundle getSceneParams() {
                return new android.os.Bundle();
            }

            @Override
            public <T> T getData(Class<T> type) {
                return null;
            }

            @Override
            public <T> void setData(Class<T> type, T data) {
            }

            @Override
            public android.os.Bundle getStartParams() {
                return new android.os.Bundle();
            }

            @Override
            public boolean isFirstPage() {
                return true;
            }

            @Override
            public String getAppId() {
                return null;
            }

            @Override
            public com.alibaba.ariver.engine.api.RVEngine getEngineProxy() {
                return null;
            }

            @Override
            public com.alibaba.ariver.kernel.api.extension.ExtensionManager getExtensionManager() {
                return null;
            }
        };

        new AlibabaOpenLocationBridgeExtension().openLocation("西湖", "120.15", "30.24", "杭州市西湖区", "16", app);
        ShadowLooper.idleMainLooper();

        Intent opened = Shadows.shadowOf(host).getNextStartedActivity();
        assertEquals(AlibabaOpenLocationActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("西湖", opened.getStringExtra("name"));
        assertEquals("120.15", opened.getStringExtra("longitude"));
        assertEquals("30.25", opened.getStringExtra("currentLatitude"));
        assertEquals("120.12", opened.getStringExtra("currentLongitude"));
    }
}
