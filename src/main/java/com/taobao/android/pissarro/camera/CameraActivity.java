/*
 * Shows a full-screen camera after first asking for storage and camera permissions, and closes
 * with a fade if they are denied. Once they are granted, initFragment adds the camera fragment and
 * wires its album button to open the gallery for request 134. A successful result for request 134
 * or 137 is passed back with setResult, and the activity finishes. Calls to finish play a
 * slide-out-bottom animation, and a back press also sends a cancel broadcast.
 */
package com.taobao.android.pissarro.camera;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.app.AppCompatDelegate;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.android.pissarro.album.ImageGalleryActivity;
import com.taobao.android.pissarro.album.fragment.CameraFragment;
import com.taobao.android.pissarro.permission.PermissionRequest;
import com.taobao.android.pissarro.util.ImagePickerUtils;
import com.taobao.homeai.R;

public class CameraActivity extends AppCompatActivity {

    static {
        // The static block runs once when the class loads, before any instance inflates views, so
        // vector drawables referenced from resources are enabled for every screen built
        // afterwards.
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
    }

    /**
     * Created together with the activity, so initFragment adds and configures this same instance.
     */
    private CameraFragment cameraFragment = new CameraFragment();
    /**
     * Both permissions are requested together, and the fragment is attached only when both are
     * granted.
     */
    private String[] permissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.CAMERA};

    /**
     * Static entry point used by the permission callback to attach the camera fragment.
     */
    public static void initFragmentOf(CameraActivity activity) {
        activity.initFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Theme, no-title and fullscreen settings must come before super.onCreate and before any
        // content exists, because requestWindowFeature throws once content has been added.
        setTheme(R.style.Theme_AppBase_Dracula);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);

        // Nothing is added to the content view here; the fragment only appears through the
        // onGranted callback.
        PermissionRequest.of(this, permissions)
                .setRationale(getString(R.string.pissarro_camera_rational_str))
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        initFragmentOf(CameraActivity.this);
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        finish();
                        // Called after finish, so this fade-out replaces the slide-out transition
                        // that the overridden finish sets.
                        overridePendingTransition(0, android.R.anim.fade_out);
                    }
                })
                .execute();
    }

    private void initFragment() {
        // commitAllowingStateLoss lets the add go through even if the permission callback arrives
        // after state was saved, at the cost of the transaction not being restored.
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, cameraFragment)
                .commitAllowingStateLoss();
        cameraFragment.setOnAlbumClicklistener(new CameraFragment.AlbumClickListener() {
            @Override
            public void onAlbumClick() {
                Intent intent = new Intent(CameraActivity.this, ImageGalleryActivity.class);
                // Request code 134 is the one onActivityResult treats as a finished pick.
                intent.putExtra("FROM_CAMERA", true);
                startActivityForResult(intent, 134);
                overridePendingTransition(R.anim.abc_slide_in_bottom, R.anim.abc_fade_out);
            }
        });
        cameraFragment.showToolbar();
        cameraFragment.showCloseButton();
    }

    /**
     * -1 means Activity.RESULT_OK
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful results are acted on, so a cancelled gallery leaves the camera open.
        if (resultCode == -1) {
            switch (requestCode) {
                case 134:
                case 137:
                    setResult(-1);
                    finish();
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void finish() {
        super.finish();
        // This runs on every finish call, including the success path in onActivityResult.
        overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The cancel broadcast goes out after the default back handling has run.
        ImagePickerUtils.sendCancelBroadcast(this);
    }
}
