/*
 * Hosts the image preview screen. onCreate builds the preview fragment from the launching intent's
 * extras and attaches it to the content view. The back key goes to that fragment's onBackPressed
 * instead of finishing the activity directly.
 */
package com.taobao.android.pissarro.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.fragment.ImagePreviewFragment;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class ImagePreviewActivity extends AppCompatActivity {


    private ImagePreviewFragment previewFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        setTheme(R.style.Theme_AppBase_Light);
        super.onCreate(savedInstanceState);
        // The intent extras, possibly null, are passed straight to the fragment factory.
        previewFragment = ImagePreviewFragment.newInstance(getIntent().getExtras());
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, previewFragment)
                .commitAllowingStateLoss();

        // Page tracking parameters
        Map<String, String> map = new HashMap<String, String>();
        map.put("spm-cnt", "a2116i.11566225");
        map.put("bizid", PissarroSettings.getInstance().getConfig().getBizId());
        PissarroSettings.getInstance().getStatistic();
        PissarroSettings.getInstance().getStatistic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the key, so closing or going back within the preview is left
            // to the fragment.
            previewFragment.onBackPressed();
            return true;
        }
        return super.onKeyDown(keyCode, event);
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
