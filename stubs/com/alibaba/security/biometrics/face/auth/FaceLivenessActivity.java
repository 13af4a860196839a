// Stand-in for the face biometrics SDK's liveness screen (com.alibaba.security.biometrics.face.auth.FaceLivenessActivity; the SDK's screens are in no file): shows the liveness layout (FaceLivenessLayout) with its widgets, its config being the extras it was opened with (KEY_ACTION_COUNT, K_SHOW_SOUND_SWITCH); the layout's back button closes it.
package com.alibaba.security.biometrics.face.auth;

import android.app.Activity;
import android.os.Bundle;

import com.alibaba.security.biometrics.face.auth.view.FaceLivenessLayout;

public class FaceLivenessActivity extends Activity {
    public FaceLivenessLayout layout;
    private Config config;

    /** The screen's config: the params it runs with. */
    public static class Config {
        private final Bundle params;

        public Config(Bundle params) {
            this.params = params;
        }

        public Bundle getParams() {
            return params;
        }
    }

    public Config getConfig() {
        if (config == null) {
            Bundle extras = getIntent() == null ? null : getIntent().getExtras();
            config = new Config(extras == null ? new Bundle() : extras);
        }
        return config;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        layout = new FaceLivenessLayout(this);
        setContentView(layout);
        layout.initWidgets(this);
        layout.setListener(new FaceLivenessLayout.Listener() {
            @Override
            public void onBackPressed() {
                finish();
            }

            @Override
            public void onSoundChanged(boolean initSound) {
            }

            @Override
            public void onActionDone() {
            }

            @Override
            public void onProgress(int duration, int progress) {
            }
        });
        layout.showTitleBar(true);
    }

    @Override
    protected void onDestroy() {
        layout.onDestroy();
        super.onDestroy();
    }
}
