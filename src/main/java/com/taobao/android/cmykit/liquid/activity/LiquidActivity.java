/*
 * Hosts a single LiquidFragment. onCreate registers a style JSON named in the activity's
 * meta-data, inflates the container layout and, unless a LiquidFragment is already attached,
 * builds one whose arguments are the launch URI's query parameters. onPostCreate then switches the
 * status bar to dark text on a light background. Each method first checks the static $ipChange
 * and, when it is set, hands the call to it and skips its own body. ipc$super and the super$
 * helpers let that handler reach the superclass versions of onCreate and onPostCreate.
 */
package com.taobao.android.cmykit.liquid.activity;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.AssetUtils;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.VisualStyleManager;

public class LiquidActivity extends SupportActivity {
    /**
     * When non-null, each method below forwards its call here, with a descriptor string and its
     * arguments, instead of running its own code.
     */
    public static transient volatile IpChange $ipChange;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onCreate(savedInstanceState);

        // Runs before setContentView and before the fragment is created, so the style is already
        // registered with VisualStyleManager when they are built.
        loadStyles();

        setContentView(R.layout.activity_liquid);
        // After a recreation the fragment is restored from saved state and found here, so a second
        // one is not added on top of it.
        LiquidFragment liquidFragment = findFragment(LiquidFragment.class);
        if (liquidFragment == null) {
            Bundle bundle = new Bundle();
            if (getIntent().getData() != null) {
                // Each distinct query name becomes a string argument, and a repeated name keeps
                // only its first value, so ?a=1&a=2 gives a="1". With no data URI the fragment
                // gets an empty bundle.
                for (String key : getIntent().getData().getQueryParameterNames()) {
                    bundle.putString(key, getIntent().getData().getQueryParameter(key));
                }
            }
            liquidFragment = LiquidFragment.newInstance(bundle);
            loadRootFragment(R.id.fl_fragment_container, liquidFragment);
        }
    }

    @Override
    public void onPostCreate(@Nullable Bundle savedInstanceState) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }
        super.onPostCreate(savedInstanceState);
        applyStatusBarStyle();
    }

    /**
     * Light status bar with dark text and a near-white background (API 23+).
     */
    private void applyStatusBarStyle() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Window window = getWindow();
            // Reads the current flags and ORs in the light-status-bar flag, so any system UI flags
            // already set are kept.
            int systemUI = window.getDecorView().getSystemUiVisibility();
            //黑色文字
            systemUI |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
            window.getDecorView().setSystemUiVisibility(systemUI);
            // The string is ARGB: alpha F2 (242 of 255) makes the bar almost opaque over the
            // near-white colour. Below API 23 neither the flag nor the colour is changed.
            window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
        }
    }

    /**
     * Loads the style file named in this activity's "style_file_name" meta-data.
     */
    private void loadStyles() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        try {
            ActivityInfo info = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA);
            // If the activity declares no meta-data, metaData is null and this line throws. The
            // catch below logs it and the activity goes on without a custom style. Without a
            // "style_file_name" entry no asset is read.
            String styleFileName = info.metaData.getString("style_file_name");
            if (styleFileName != null) {
                // The asset bytes are decoded with the platform default charset.
                String styleJsonStr = new String(AssetUtils.readAssetBytes(this, styleFileName));
                VisualStyleManager.getInstance().registerStyleJson(styleJsonStr);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static Object ipc$super(LiquidActivity activity, String name, Object... args) throws InstantReloadException {
        int hashCode = name.hashCode();
        // Only two hash values are handled: 1835627922 forwards to super.onPostCreate and
        // -641568046 to super.onCreate. Any other name throws InstantReloadException.
        if (hashCode != -641568046) {
            if (hashCode != 1835627922) {
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/android/cmykit/liquid/activity/LiquidActivity"));
            }
            activity.super$onPostCreate((Bundle) args[0]);
            return null;
        }
        activity.super$onCreate((Bundle) args[0]);
        return null;
    }

    private void super$onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
    }

    private void super$onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }
}
