package com.alibaba.triver.ebiz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SearchAddressActivityTest {

    /** Opened as the add-address screen opens it with no place: its search bar and title show, it asks for the location, and a refusal explains why it needs it. */
    @Test
    public void theScreenShowsItsSearchAndAsksForTheLocation() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchAddressActivity.class);
        intent.putExtra("search_address_intry", false);
        SearchAddressActivity screen = Robolectric.buildActivity(SearchAddressActivity.class, intent).setup().get();

        TextView title = (TextView) screen.getSupportActionBar().getCustomView();
        assertEquals("添加新地址", title.getText().toString());
        assertNotNull(screen.findViewById(R.id.gethome_search_term1));
        assertEquals(View.GONE, screen.findViewById(R.id.gethome_address_search_cencel_button1).getVisibility());

        ShadowActivity.PermissionsRequest request = Shadows.shadowOf(screen).getLastRequestedPermission();
        assertEquals(115, request.requestCode);
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION, request.requestedPermissions[0]);

        screen.onRequestPermissionsResult(115, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        AlertDialog tips = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(tips.isShowing());
        assertEquals(screen.getString(R.string.triver_address_location_tips),
                Shadows.shadowOf(tips).getMessage().toString());
    }
}
