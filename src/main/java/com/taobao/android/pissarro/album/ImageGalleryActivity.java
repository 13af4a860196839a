/*
 * Hosts the album picker screen. On create it reuses a gallery fragment the fragment manager has
 * already restored into the content view. Otherwise it picks a multi-select or single-select
 * fragment from the shared config and gives it the launching intent's extras. The fragment is
 * attached only after read-storage permission is granted; on denial the rationale is shown as a
 * toast and the screen closes. Back key presses go to the fragment instead of the default
 * handling.
 */
package com.taobao.android.pissarro.album;

import android.Manifest;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.fragment.BasicGalleryFragment;
import com.taobao.android.pissarro.album.fragment.ImageGalleryFragment;
import com.taobao.android.pissarro.album.fragment.UnityGalleryFragment;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.permission.PermissionRequest;
import com.taobao.android.pissarro.util.ToastUtils;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class ImageGalleryActivity extends AppCompatActivity{

    private BasicGalleryFragment galleryFragment;
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE};

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme must be set before super.onCreate so the window and any restored views are
        // created with it.
        setTheme(R.style.Theme_AppBase_Light);
        super.onCreate(savedInstanceState);

        Config config = PissarroSettings.getInstance().getConfig();
        Bundle bundle = getIntent().getExtras();
        // getExtras returns null when the intent carries no extras, so an empty Bundle keeps
        // setArguments from receiving null.
        if (bundle == null) {
            bundle = new Bundle();
        }
        // After recreation the fragment manager re-attaches the previous fragment to the content
        // view by itself. Reusing that instance avoids stacking a second gallery on top; a null
        // result fails instanceof and falls through to the config choice.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof BasicGalleryFragment) {
            galleryFragment = (BasicGalleryFragment) restored;
        } else if (config.isMultiple()) {
            galleryFragment = new ImageGalleryFragment();
        } else {
            galleryFragment = new UnityGalleryFragment();
        }
        // A restored fragment already holds its own arguments, and the support library rejects
        // setArguments on an active fragment, so only a fresh instance gets them.
        if (!galleryFragment.isAdded()) {
            galleryFragment.setArguments(bundle);
        }

        PermissionRequest.with(this, permissions)
                .setRationale(getString(R.string.pissarro_album_rational_str)).onGranted(new Runnable() {
            @Override
            public void run() {
                // The permission callback may run after state was saved, so
                // commitAllowingStateLoss avoids an IllegalStateException. The isAdded check keeps
                // a restored fragment from being added twice.
                if (!galleryFragment.isAdded()) {
                    getSupportFragmentManager().beginTransaction().add(android.R.id.content, galleryFragment).commitAllowingStateLoss();
                }
            }
        }).onDenied(new Runnable() {
            @Override
            public void run() {
                // The rationale text is reused as the denial message.
                ToastUtils.showToast(ImageGalleryActivity.this, getString(R.string.pissarro_album_rational_str));
                finish();
            }
        }).execute();

        // Page tracking parameters
        Map<String, String> map = new HashMap<String, String>();
        map.put("spm-cnt", "a2116i.11566232");
        map.put("bizid", PissarroSettings.getInstance().getConfig().getBizId());
        PissarroSettings.getInstance().getStatistic();
        PissarroSettings.getInstance().getStatistic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // galleryFragment is assigned before the permission request, so it is non-null here even
        // if not yet attached. Returning true stops the default back handling from finishing the
        // activity, leaving that decision to the fragment.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            galleryFragment.onKeyDown(keyCode);
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        super.finish();
        // Called after super.finish so this animation replaces the default exit transition.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onResume() {
        super.onResume();
        PissarroSettings.getInstance().getStatistic();
    }

    @Override
    public void onPause() {
        super.onPause();
        PissarroSettings.getInstance().getStatistic();
    }

}
