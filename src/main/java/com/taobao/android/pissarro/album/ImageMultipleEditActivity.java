/*
 * Hosts the multi-image edit screen full screen. onCreate builds the edit fragment from the
 * launching intent's extras and attaches it to the content view. Key handling and lifecycle
 * otherwise follow the framework defaults.
 */
package com.taobao.android.pissarro.album;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;

import com.taobao.android.pissarro.PissarroSettings;
import com.taobao.android.pissarro.album.fragment.ImageMultipleEditFragment;
import com.taobao.homeai.R;

import java.util.HashMap;
import java.util.Map;

public class ImageMultipleEditActivity extends AppCompatActivity {


    private ImageMultipleEditFragment editFragment;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        setTheme(R.style.Theme_AppBase_Light);
        // Window features must be requested before any content is added, hence before
        // super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        super.onCreate(savedInstanceState);

        // The intent extras, possibly null, are passed straight to the fragment factory.
        editFragment = ImageMultipleEditFragment.newInstance(getIntent().getExtras());
        // Added on every onCreate. commitAllowingStateLoss lets the transaction go through even if
        // state has already been saved.
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, editFragment)
                .commitAllowingStateLoss();

        // Page tracking parameters
        Map<String, String> map = new HashMap<String, String>();
        map.put("spm-cnt", "a2116i.11566228");
        map.put("bizid", PissarroSettings.getInstance().getConfig().getBizId());
        PissarroSettings.getInstance().getStatistic();
        PissarroSettings.getInstance().getStatistic();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is left to the default handling, which finishes the activity; the gallery and
        // preview screens instead route it to their fragment.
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
