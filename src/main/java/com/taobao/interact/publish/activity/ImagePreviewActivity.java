/*
 * Hosts an image preview fragment and joins the same finish-callback registry as the multi-image
 * screen. When a fragment tagged imagePreview already exists in the fragment manager, it is reused
 * instead of adding a second one. Otherwise a new fragment is built from the intent extras.
 */
package com.taobao.interact.publish.activity;

import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;

import com.taobao.interact.publish.fragment.ImagePreviewFragment;

import tb.FinishCallback;
import tb.PublishManager2;

public class ImagePreviewActivity extends BaseFragmengActivity implements FinishCallback {
    public ImagePreviewFragment fragment;
    private PublishManager2 listenerRegistry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_NoActionBar);
        this.listenerRegistry = PublishManager2.getInstance();
        this.listenerRegistry.register(this);
        this.fragment = (ImagePreviewFragment) getSupportFragmentManager().findFragmentByTag("imagePreview");
        if (this.fragment == null) {
            this.fragment = ImagePreviewFragment.newInstance(getIntent().getExtras());
            FragmentTransaction t = getSupportFragmentManager().beginTransaction();
            t.add(android.R.id.content, this.fragment, "imagePreview");
            t.commitAllowingStateLoss();
        }
    }

    @Override
    public void onBackPressed() {
        // The fragment is notified first, then the default back handling closes the activity.
        this.fragment.onBackToPrevious();
        super.onBackPressed();
    }

    @Override
    public void onFinishRequested() {
        // Finish requests from the registry close this screen directly, with no fragment check.
        finish();
    }

    @Override
    public void onDestroy() {
        // Matches the register call in onCreate, so finish requests stop reaching this activity
        // once it is destroyed.
        this.listenerRegistry.unregister(this);
        super.onDestroy();
    }
}
