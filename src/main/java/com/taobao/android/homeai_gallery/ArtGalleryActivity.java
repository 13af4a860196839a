/*
 * Hosts the gallery screen. On first creation it copies each query parameter of the launching
 * intent's URI into a Bundle and installs an ArtGalleryFragment built from that Bundle as the root
 * fragment. After creation it styles the status bar.
 */
package com.taobao.android.homeai_gallery;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class ArtGalleryActivity extends SupportActivity {
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
                super.onCreate(savedInstanceState);
                setContentView(R.layout.activity_liquid);
        ArtGalleryFragment commonFragment = findFragment(ArtGalleryFragment.class);
        

        // findFragment finds the fragment already restored when the activity is recreated, so the
        // root fragment is added only once instead of stacking a second copy.
        if (commonFragment == null) {
                        Bundle bundle = new Bundle();
            if (getIntent().getData() != null) {
                for (String qureyParameterName : getIntent().getData().getQueryParameterNames()) {
                    // Values are stored as strings; for a repeated key getQueryParameter returns
                    // the first value, so ?a=1&a=2 yields a="1".
                    bundle.putString(qureyParameterName, getIntent().getData().getQueryParameter(qureyParameterName));
                }
            }
            ArtGalleryFragment fragment = ArtGalleryFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, fragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        setupStatusBar();
    }

            // Light status bar with dark icons on Android M and above
            private void setupStatusBar() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
                        // ORs the flag into the current visibility so any system UI flags already
                        // set are kept.
                        window.getDecorView().setSystemUiVisibility(window.getDecorView().getSystemUiVisibility()| View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR);
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }
}
