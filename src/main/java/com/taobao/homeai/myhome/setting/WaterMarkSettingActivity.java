/*
 * Hosts a single LiquidFragment and sets up its look before it appears. onCreate first registers a
 * style JSON with VisualStyleManager, using the asset named in this activity's manifest meta-data.
 * It then sets the layout and either reuses a LiquidFragment already restored into it or creates
 * one whose arguments are the launch URI's query parameters. onPostCreate then switches the status
 * bar to dark icons on a light background. Whenever the static $ipChange hook is set, each method
 * forwards its arguments to the hook and returns without running its own body.
 */
package com.taobao.homeai.myhome.setting;

import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cmykit.liquid.activity.LiquidFragment;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.AssetReader;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.VisualStyleManager;

public class WaterMarkSettingActivity extends SupportActivity {
  public static transient volatile IpChange $ipChange;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);
    // Styles are registered before the layout and fragment are created, so anything they build can
    // already look them up.
    loadStyleFile();
    setContentView(R.layout.activity_liquid);
    // After a recreation the fragment manager restores the old fragment, and reusing it avoids
    // stacking a second copy in the container.
    LiquidFragment liquidFragment = findFragment(LiquidFragment.class);
    if (liquidFragment == null) {
      Bundle bundle = new Bundle();
      if (getIntent().getData() != null) {
        // Each query key becomes a string argument; for a repeated key such as ?id=1&id=2 only the
        // first value, "1", is kept.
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
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
      return;
    }
    super.onPostCreate(savedInstanceState);

    setLightStatusBar();
  }

  private void setLightStatusBar() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
      return;
    }
    // The light status bar flag and setStatusBarColor need API 23 or higher, so older devices keep
    // the default bar.
    if (Build.VERSION.SDK_INT >= 23) {
      final Window window = getWindow();
      int vis = window.getDecorView().getSystemUiVisibility();
      // OR-ing keeps any visibility flags already set on the decor view.
      vis |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      window.getDecorView().setSystemUiVisibility(vis);
      window.setStatusBarColor(Color.parseColor("#F2FEFEFE"));
    }

  }

  private void loadStyleFile() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("b.()V", new Object[]{this});
      return;
    }
    String styleFileName = null;
    try {
      // Reads the asset name from this activity's own manifest meta-data entry "style_file_name".
      styleFileName = getPackageManager().getActivityInfo(getComponentName(), PackageManager.GET_META_DATA).metaData.getString("style_file_name");
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    // When the name was not found, no style is registered and the screen uses whatever styles are
    // already present.
    if (styleFileName != null) {
      String originData = new String(AssetReader.readAssetBytes(this, styleFileName));
      VisualStyleManager.getInstance().registerStyleJson(originData);
    }
  }
}
