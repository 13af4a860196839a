package com.alibaba.triver.alibaba.api.openlocation;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.FrameLayout;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import com.amap.api.maps.TextureMapView;
import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class AlibabaOpenLocationActivityTest {

    /** Opened as the openLocation bridge opens it: the map centres on the place, its window shows the name and address; my-location moves to the user's place; a tap on the window with no map app installed says so. */
    @Test
    public void theScreenShowsThePlaceOfItsExtras() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), AlibabaOpenLocationActivity.class);
        intent.putExtra("longitude", "120.1");
        intent.putExtra("latitude", "30.2");
        intent.putExtra("scale", "12");
        intent.putExtra("name", "西湖");
        intent.putExtra("address", "杭州市西湖区");
        intent.putExtra("currentLatitude", "30.5");
        intent.putExtra("currentLongitude", "120.5");
        AlibabaOpenLocationActivity screen = Robolectric.buildActivity(AlibabaOpenLocationActivity.class, intent).setup().get();

        assertEquals("位置", screen.getSupportActionBar().getTitle());
        FrameLayout mapLayout = screen.findViewById(R.id.open_location_map_layout);
        TextureMapView map = (TextureMapView) mapLayout.getChildAt(0);
        assertEquals(30.2, map.getMap().getCameraPosition().target.latitude, 1e-9);
        assertEquals(12f, map.getMap().getCameraPosition().zoom, 0f);
        assertTrue(map.getMap().isMyLocationEnabled());
        assertEquals(mapLayout.getChildAt(1), screen.findViewById(R.id.triver_open_location_mylocation));
        TextView name = map.findViewById(R.id.open_location_name);
        assertEquals("西湖", name.getText().toString());
        assertEquals("杭州市西湖区", ((TextView) map.findViewById(R.id.open_location_address)).getText().toString());

        screen.findViewById(R.id.triver_open_location_mylocation).performClick();
        assertEquals(30.5, map.getMap().getCameraPosition().target.latitude, 1e-9);

        ((android.view.View) name.getParent()).performClick();
        assertEquals("没有找到地图应用", ShadowToast.getTextOfLatestToast());
    }
}
