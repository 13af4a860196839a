/*
 * Opens an image gallery screen from launch parameters, which come from a serialized extra or from
 * the intent's data URI. When no parameters can be read, the activity closes. When the remote
 * switch marks the gallery as downgraded for the business scene, selection goes to an ImagePicker,
 * and this activity relays the picker's results instead of showing a fragment. Otherwise it picks
 * a gallery fragment by the image config's border setting, or reuses one the fragment manager
 * restored, and attaches it only after storage read permission is granted. The params field feeds
 * page tracking in onResume and onPause, and the back key goes to the fragment unless the picker
 * is in use.
 */
package com.taobao.taopai.business.image.album;

import android.Manifest;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.KeyEvent;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.business.image.album.fragment.BasicGalleryFragment;
import com.taobao.taopai.business.image.album.fragment.ImageGalleryFragment;
import com.taobao.taopai.business.image.album.fragment.UnityGalleryFragment;
import com.taobao.taopai.business.image.external.Config;
import com.taobao.android.pissarro.permission.PermissionRequest;
import com.taobao.taopai.business.ut.ImportPhotoTracker;
import com.taobao.taopai.business.util.ToastUtil;
import com.taobao.taopai.business.util.TaopaiOrangeConfig;

import java.io.Serializable;

import app.core.ImageConfigManager;
import app.media.ImagePickerLauncher;

public class ImageGalleryActivity extends BaseControllerActivity {

    private String[] permissions = {Manifest.permission.READ_EXTERNAL_STORAGE};

	private BasicGalleryFragment galleryFragment;
	private ImagePicker picker;
	private TaopaiParams params;  //this instance is used in onResume/onPause

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // Set before super.onCreate so a base theme is in place during creation; it is replaced by
        // the theme from params further down.
        setTheme(R.style.Theme_AppBase_Light);
        super.onCreate(savedInstanceState);

        // initParams fills the params field, so a failure here ends the activity before any UI or
        // permission request.
        if (!initParams(getIntent())) {
            finish();
            return;
        }


		// Downgraded flow: the system picker result comes back with request code 1, and the
		// preview it opens returns with code 2; both codes are routed in onActivityResult.
		if (TaopaiOrangeConfig.isImageGalleryDowngraded(params.bizScene)) {
			int maxCount = (params != null) ? params.photoMax : 1;
			picker = new ImagePicker(this, maxCount);
			picker.requestPermissionAndPick(1);
			return;
		}

        setTheme(params.theme);

        Config config = ImageConfigManager.getInstance().getConfig();
        Bundle intentBundle = null;
        try {
            intentBundle = getIntent().getExtras();
        } catch (Throwable e) {
            e.toString();
        }
        if (intentBundle == null) {
            intentBundle = new Bundle();
        }
        // After recreation the content container may already hold a gallery fragment, and reusing
        // it avoids adding a second one.
        Fragment restored = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (restored instanceof BasicGalleryFragment) {
			galleryFragment = (BasicGalleryFragment) restored;
        } else if (config.isShowBorder()) {
			galleryFragment = new ImageGalleryFragment();
        } else {
			galleryFragment = new UnityGalleryFragment();
        }
        // Only a fragment that is not yet attached gets the intent extras as arguments; an
        // already-added restored fragment keeps its own.
        if (!galleryFragment.isAdded()) {
			galleryFragment.setArguments(intentBundle);
        }

        PermissionRequest.with(this, permissions)
                .setRationale(getString(R.string.taopai_pissarro_album_rational_str))
                .onGranted(new Runnable() {
                    @Override
                    public void run() {
                        // The isAdded check stops a second add if the grant callback runs again,
                        // and commitAllowingStateLoss lets the add go through even after state has
                        // been saved.
                        if (!galleryFragment.isAdded()) {
                            getSupportFragmentManager()
								.beginTransaction()
								.add(android.R.id.content, galleryFragment)
								.commitAllowingStateLoss();
                        }
                    }
                })
                .onDenied(new Runnable() {
                    @Override
                    public void run() {
                        ToastUtil.showToastRes(ImageGalleryActivity.this, R.string.taopai_pissarro_album_rational_str);
                        finish();
                    }
                })
                .execute();
    }

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		// In picker mode no fragment is created, so keys take the default handling.
		if (isPickerActive()) {
			return super.onKeyDown(keyCode, event);
		}

		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back is always consumed here; the fragment decides what a back press does.
			galleryFragment.onKeyDown(keyCode);
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void finish() {
		super.finish();
		// Every exit, including permission denial and the picker paths, plays this fade-in and
		// slide-down pair instead of the default transition.
		overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_slide_out_bottom);
	}

	@Override
	public void onResume() {
		super.onResume();
		ImportPhotoTracker.TRACKER.enterPage(this, params);
	}

	@Override
	public void onPause() {
		super.onPause();
		ImportPhotoTracker.TRACKER.markNextPage(this);
	}

	/**
	 * A serialized extra takes precedence; otherwise params are parsed from the intent data and
	 * written back under the same key, so later readers of the extras find them. These readers are
	 * the fragment arguments and ImagePicker.launchPreview. On success ImagePickerLauncher.launch
	 * also receives the params with photoMax, and a false return makes onCreate finish.
	 */
	public boolean initParams(Intent intent) {
        if (intent == null) {
            return false;
        }

		Serializable serializableExtra = getIntent().getSerializableExtra("pissaro_taopai_param");
		if (null == serializableExtra) {
            params = TaopaiParams.from(intent.getData());
			if (params != null) {
				//还需要把这个值弄到intent中
				getIntent().putExtra("pissaro_taopai_param", params);
			}
		} else {
			params = (TaopaiParams) getIntent().getSerializableExtra("pissaro_taopai_param");
		}
		if (null == params) {
			return false;
		} else {
			ImagePickerLauncher.launch(params, params.photoMax);
			return true;
		}
    }

	/**
	 * The picker exists only when the downgraded flow ran in onCreate.
	 */
	private boolean isPickerActive() {
		return picker != null;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		if (galleryFragment != null) {
			galleryFragment.onActivityResult(requestCode, resultCode, data);
		}

		if (isPickerActive()) {
			switch (requestCode) {
				case 1: {
					// Code 1 is the system picker's result; handleResult either finishes the
					// activity or opens the preview, asking for code 2 back.
					picker.handleResult(resultCode, data, 2);
					break;
				}
				case 2: {
					// Code 2 is the preview's result, passed unchanged to this activity's caller
					// before closing.
					setResult(resultCode, data);
					finish();
					break;
				}
			}
		}
	}

}
