// Stand-in for Flutter Boost's page container (com.idlefish.flutterboost.containers.BoostFlutterActivity): an activity for the Flutter page its intent names ("url", with its "params"); no engine draws the page, so it shows the splash the subclass provides.
package com.idlefish.flutterboost.containers;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.FrameLayout;

import io.flutter.embedding.android.SplashScreen;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

public class BoostFlutterActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout root = new FrameLayout(this);
        SplashScreen splash = provideSplashScreen();
        if (splash != null) {
            View view = splash.createSplashView(this, savedInstanceState);
            root.addView(view, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        }
        setContentView(root);
    }

    public SplashScreen provideSplashScreen() {
        return null;
    }

    public String getContainerUrl() {
        return getIntent().getStringExtra("url");
    }

    @SuppressWarnings("unchecked")
    public Map<String, Object> getContainerUrlParams() {
        Serializable params = getIntent().getSerializableExtra("params");
        return params instanceof Map ? (Map<String, Object>) params : new HashMap<String, Object>();
    }
}
