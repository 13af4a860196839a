/*
 * Builds a full-screen camera screen with a sliding image-atlas panel on top. After storage and
 * camera permissions are granted, setupFragments attaches a camera fragment and a multi- or
 * single-select atlas fragment, reusing any the fragment manager restored. A SlideBehavior on the
 * panel reports movement to this activity. onSlide recolors the close button and fades the dismiss
 * view, while onOpened and onClosed hide and show the camera toolbar. The camera's album button
 * opens the panel, the dismiss view closes it, and the close button and back key send a cancel
 * broadcast.
 */
package com.taobao.android.pissarro.album;

import android.Manifest;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.core.SlideBehavior;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.fragment.CameraFragment;
import com.taobao.android.pissarro.album.fragment.ImageAtlasFragment;
import com.taobao.android.pissarro.album.fragment.MultipleAtlasFragment;
import com.taobao.android.pissarro.album.fragment.SingleAtlasFragment;
import com.taobao.android.pissarro.external.Config;
import com.taobao.android.pissarro.permission.PermissionRequest;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.homeai.R;

public class ImageMixtureActivity extends AppCompatActivity implements View.OnClickListener,
        SlideBehavior.OnSlideListener {

    static {
        // Runs once per class load, before any instance inflates layouts, so vector drawables
        // referenced from resources can be loaded by AppCompat.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    private ImageAtlasFragment atlasFragment;
    /**
     * Created eagerly so the field is never null; setupFragments swaps in a restored instance when
     * one exists.
     */
    private CameraFragment cameraFragment = new CameraFragment();
    private SlideBehavior toolbarBehavior;
    private TextView closeButton;
    private View dismissView;
    private Config config;

    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE,
            Manifest.permission.CAMERA};

    public ImageMixtureActivity() {
        // Read at construction so setupFragments can choose the atlas type without another lookup.
        config = PissarroSettings.getInstance().getConfig();
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        setTheme(R.style.Theme_AppBase_Light);
        // requestWindowFeature must run before any content is set, hence before super.onCreate and
        // setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);
        setContentView(R.layout.pissarro_mixture_activity);

        // setupFragments only registers a click listener that reads toolbarBehavior later, so it
        // works even though the behavior is assigned further down.
        PermissionRequest.with(this, permissions)
                .setRationale(getString(R.string.pissarro_camera_rational_str)).onGranted(new Runnable() {
            @Override
            public void run() {
                setupFragments();
            }
        }).onDenied(new Runnable() {
            @Override
            public void run() {
                // The overridden finish already applies the slide-out animation; calling
                // overridePendingTransition again afterwards replaces it with a plain fade-out for
                // the denied case.
                finish();
                overridePendingTransition(0, android.R.anim.fade_out);
            }
        }).execute();

        initViews();
        LinearLayout linearLayout = (LinearLayout) findViewById(R.id.scroll_view);
        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) linearLayout.getLayoutParams();
        // Attaching the behavior to the panel's CoordinatorLayout params lets the coordinator
        // drive it. Registering this activity as listener routes onSlide, onOpened and onClosed
        // here.
        params.setBehavior(toolbarBehavior = new SlideBehavior(this,
                ImagePickerUtils.dpToPx(this, 160.0F)));
        toolbarBehavior.setOnSlideListener(this);
    }

    private void initViews() {
        closeButton = (TextView) findViewById(R.id.close);
        closeButton.setOnClickListener(this);
        dismissView = findViewById(R.id.dismiss_image);
        dismissView.setOnClickListener(this);
    }

    private void setupFragments() {
        if (config.isMultiple()) {
            atlasFragment = new MultipleAtlasFragment();
        } else {
            atlasFragment = new SingleAtlasFragment();
        }
        // A restored atlas wins over the freshly created one, which is then simply dropped, so
        // only one atlas occupies the container.
        ImageAtlasFragment restoredAtlas = (ImageAtlasFragment) getSupportFragmentManager()
                .findFragmentById(R.id.image_container);
        if (restoredAtlas != null) {
            atlasFragment = restoredAtlas;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id.image_container, atlasFragment)
                    .commitAllowingStateLoss();
        }
        CameraFragment restoredCamera = (CameraFragment) getSupportFragmentManager()
                .findFragmentById(R.id.camera_fragment);
        if (restoredCamera != null) {
            cameraFragment = restoredCamera;
        } else {
            getSupportFragmentManager().beginTransaction().add(R.id
                    .camera_fragment, cameraFragment).commitAllowingStateLoss();
        }
        // Set after the restored-or-new choice so whichever camera instance is live gets the
        // listener; a restored instance does not carry listeners from before recreation.
        cameraFragment.setOnAlbumClicklistener(new CameraFragment.AlbumClickListener() {
            @Override
            public void onAlbumClick() {
                getBehavior().open();
            }
        });
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.close) {
            // The cancel broadcast goes out before finishing so listeners learn that nothing was
            // picked.
            ImagePickerUtils.sendCancelBroadcast(this);
            finish();
        } else if (id == R.id.dismiss_image) {
            toolbarBehavior.close();
        }
    }

    @Override
    public void finish() {
        super.finish();
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // super.onBackPressed finishes the activity by default; the cancel broadcast still goes
        // out as with the close button.
        ImagePickerUtils.sendCancelBroadcast(this);
    }

    @Override
    public void onSlide(int offset) {
        // Once the panel has moved further than the button's height the button turns white,
        // otherwise it uses the gray resource color.
        if (offset > closeButton.getHeight()) {
            closeButton.setTextColor(Color.WHITE);
        } else {
            closeButton.setTextColor(getResources().getColor(R.color.pissarro_gray));
        }

        // Fade the dismiss view out as the panel moves away from its top boundary
        int topBoundary = getBehavior().getTopBoundary();
        // The view is fully opaque at the top boundary and fully transparent half a boundary below
        // it, clamped at 0. Example with a boundary of 400: offset 400 gives 1, offset 500 gives 1
        // - 100/200 = 0.5, offset 600 and beyond gives 0.
        float alpha = Math.max(0, 1 - (float) (offset - topBoundary) / (topBoundary / 2));
        ViewCompat.setAlpha(dismissView, alpha);
    }

    @Override
    public void onClosed() {
        // The panel is out of the way, so the camera toolbar is shown again; onOpened hides it.
        cameraFragment.showToolbar();

        String[] args = new String[1];
        args[0] = "bizid=" + PissarroSettings.getInstance().getConfig().getBizId();
        PissarroSettings.getInstance().getStatistic();
    }

    @Override
    public void onOpened() {
        cameraFragment.hideToolbar();
    }

    private SlideBehavior getBehavior() {
        return toolbarBehavior;
    }

}
