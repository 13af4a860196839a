/*
 * Hosts the image pick screen, tying ImagePickModel, ImagePickUI and ImagePickPresenter together
 * through BaseMVPActivity. onCreate runs the superclass setup first, then registers the activity,
 * styles the status bar and records page values that depend on the pick config's bizType. Back
 * presses and permission results go to the UI. Each method first checks $ipChange and, when it is
 * set, passes the call with its arguments to ipc$dispatch instead of running its own body.
 */
package com.taobao.android.publisher.modules.pick.image;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.publisher.base.BaseMVPActivity;
import com.taobao.android.publisher.base.PickConfig;
import com.taobao.homeai.R;

public class IHomeImagePickActivity extends BaseMVPActivity<ImagePickModel, ImagePickUI, ImagePickPresenter> {

  public static transient volatile IpChange $ipChange;

  @Override public int getLayoutId() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (int) ipChange.ipc$dispatch("m.()I", new Object[] { this });
    }
    return R.layout.activity_pick_common;
  }

  @Override public void onCreate(Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[] { this, savedInstanceState });
    } else {
      super.onCreate(savedInstanceState);
      registerActivity();
      applyStatusBarStyle();
      // initMvp runs last, after superclass creation, so getPickConfig is read from a created
      // activity.
      initMvp();
    }
  }

  private void initMvp() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("r.()V", new Object[] { this });
      return;
    }
    // A missing config or a bizType of 0 selects the default Select page name and code. Any other
    // bizType selects the SelectUtil pair, for example bizType 1 gives
    // Page_iHomeAPP_PostImage_SelectUtil.
    PickConfig config = getPickConfig();
    if (config != null && config.bizType != 0) {
      setValues("Page_iHomeAPP_PostImage_SelectUtil", "a212qk.13055300");
    } else {
      setValues("Page_iHomeAPP_PostImage_Select", "a212qk.12403540");
    }
  }

  @Override
  public int getDarkStatusColor() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (int) ipChange.ipc$dispatch("i.()I", new Object[] { this });
    }
    // The color is looked up from this activity's resources on each call rather than cached.
    return ContextCompat.getColor(this, R.color.theme_color_dark);
  }

  @Override public void onBackPressed() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onBackPressed.()V", new Object[] { this });
    } else {
      // super.onBackPressed() is not called, so back never finishes the activity by default;
      // the UI decides what happens.
      getUi().onBackPressed();
    }
  }

  @Override public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions,
      @NonNull int[] grantResults) {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onRequestPermissionsResult.(I[Ljava/lang/String;[I)V",
          new Object[] { this, new Integer(requestCode), permissions, grantResults });
    } else {
      // The UI gets the permission result before the superclass does.
      getUi().onRequestPermissionsResult(requestCode, permissions, grantResults);
      super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }
  }

  @Override
  public boolean isLightStatusBar() {
    IpChange ipChange = $ipChange;
    if (ipChange != null && ipChange instanceof IpChange) {
      return (boolean) ipChange.ipc$dispatch("f.()Z", new Object[] { this });
    }
    // This screen has a dark status bar.
    return false;
  }
}
