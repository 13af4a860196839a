/*
 * Hosts the image preview screen. onCreate sets the light theme before the super call, places an
 * ImagePreviewFragment built from the intent extras into the content area, and then reports page
 * arguments and the page name through the configured image renderer. The back key is passed to the
 * fragment, and resume and pause notify the same renderer.
 */
package com.taobao.taopai.business.image.preview;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;

import com.taobao.homeai.R;
import com.taobao.taopai.business.bizrouter.BaseControllerActivity;
import com.taobao.taopai.business.image.preview.fragment.ImagePreviewFragment;

import java.util.HashMap;
import java.util.Map;

import app.core.ImageConfigManager;

public class ImagePreviewActivity extends BaseControllerActivity {

    private ImagePreviewFragment previewFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        // The theme is set before super.onCreate so that views created afterwards use it.
        setTheme(R.style.Theme_AppBase_Light);
        super.onCreate(savedInstanceState);

        Bundle args;
        // If reading the extras throws, an empty Bundle is used so the fragment is still created.
        // A null result is not replaced here.
        try {
            args = getIntent().getExtras();
        } catch (Throwable e) {
            args = new Bundle();
        }
        previewFragment = ImagePreviewFragment.newInstance(args);
        getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, previewFragment)
                .commitAllowingStateLoss();
        // These arguments combine a fixed spm-cnt value with the biz type and scene that are read
        // from the current config when the screen is created.
        Map<String,String> map = new HashMap<>();
        map.put("spm-cnt", "a2116i.11566225");
        map.put("biz_type", ImageConfigManager.getInstance().getConfig().getBizType());
        map.put("biz_scene", ImageConfigManager.getInstance().getConfig().getBizScene());
        ImageConfigManager.getInstance().getImageRenderer().onEventWithArgs(this, map);
        ImageConfigManager.getInstance().getImageRenderer().onEventWithName(this, "Page_TaoAlbumPreview");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always returns true without calling super, so default handling never finishes the
        // activity. The fragment's onBackPressed decides what happens.
        boolean isHandled = true;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            previewFragment.onBackPressed();
        } else {
            isHandled = super.onKeyDown(keyCode, event);
        }
        return isHandled;
    }

    @Override
    public void onResume() {
        super.onResume();
        ImageConfigManager.getInstance().getImageRenderer().onEvent(this);
    }

    @Override
    public void onPause() {
        super.onPause();
        ImageConfigManager.getInstance().getImageRenderer().onDebug(this);
    }

}
