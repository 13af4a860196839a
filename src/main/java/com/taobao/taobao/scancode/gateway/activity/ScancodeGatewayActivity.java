package com.taobao.taobao.scancode.gateway.activity;

import android.hardware.Camera;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.KeyEvent;

import com.taobao.homeai.R;
import com.taobao.taobao.scan.camera.CameraManager;

/**
 * The scan screen (its scene name, "16|扫描页面", is kept by the APM's scene registries): it
 * hosts the scan page ScanMainFragment, which reads its link, opens the camera while it is shown
 * and hands the camera's preview frames, the back key and the window focus to the page.
 */
public class ScancodeGatewayActivity extends FragmentActivity {
    private static final String TAG_SCAN = "scan_main";

    private ScanMainFragment scanFragment;
    private final CameraManager cameraManager = new CameraManager();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scancode_gateway_activity);
        scanFragment = (ScanMainFragment) getSupportFragmentManager().findFragmentByTag(TAG_SCAN);
        if (scanFragment == null) {
            scanFragment = new ScanMainFragment();
            scanFragment.setCameraManager(cameraManager);
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.scan_container, scanFragment, TAG_SCAN)
                    .commitNow();
        }
        cameraManager.setPreviewCallback(new Camera.PreviewCallback() {
            @Override
            public void onPreviewFrame(byte[] data, Camera camera) {
                scanFragment.onPreviewFrame(data, camera);
            }
        });
    }

    // A page restored with the screen is attached before its onCreate, which hands the camera on.
    @Override
    public void onAttachFragment(Fragment fragment) {
        super.onAttachFragment(fragment);
        if (fragment instanceof ScanMainFragment) {
            ((ScanMainFragment) fragment).setCameraManager(cameraManager);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        cameraManager.openCamera();
    }

    @Override
    protected void onPause() {
        cameraManager.closeCamera();
        super.onPause();
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        scanFragment.onWindowFocusChanged(hasFocus);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return scanFragment.onKeyDown(keyCode, event) || super.onKeyDown(keyCode, event);
    }
}
