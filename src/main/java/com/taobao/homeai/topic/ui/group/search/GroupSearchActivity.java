/*
 * Hosts the group search screen. On first creation it copies the launch URI's query parameters
 * into a Bundle and loads a GroupSearchFragment with it. After creation it makes the status bar
 * transparent with dark icons on Android M and later. A static block starts the topic bundle's
 * Application when the class is first used. Each lifecycle method defers to the static IpChange
 * hook when it is set, and ipc$super lets the hook reach the superclass versions.
 */
package com.taobao.homeai.topic.ui.group.search;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.Window;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

import me.yokeyword.fragmentation.SupportActivity;

public class GroupSearchActivity extends SupportActivity {
  public transient static volatile IpChange $ipChange;

  static {
    // the topic bundle's Application, started with the first of its classes used
    com.android.tools.ir.runtime.b.a("com.taobao.homeai.topic").a("com.taobao.homeai.topic.TopicApplication", null);
  }

  @Override
  public void onCreate(@Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
      return;
    }
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_liquid);
    // After the system recreates the activity, the restored fragment is found here. A new fragment
    // is therefore added only on first creation rather than stacked on top.
    GroupSearchFragment fragment = findFragment(GroupSearchFragment.class);
    if (fragment == null) {
      Bundle bundle = new Bundle();
      // Without a data URI the fragment gets an empty Bundle. Each query key is stored as a
      // string, and for a repeated key getQueryParameter returns only the first value, so ?q=a&q=b
      // gives q=a.
      if (getIntent().getData() != null) {
        for (String key : getIntent().getData().getQueryParameterNames()) {
          bundle.putString(key, getIntent().getData().getQueryParameter(key));
        }
      }
      GroupSearchFragment instance = GroupSearchFragment.newInstance(bundle);
      loadRootFragment(R.id.fl_fragment_container, instance);
    }

  }

  @Override
  public void onPostCreate(@Nullable Bundle savedInstanceState) {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
      return;
    }
    // Status bar styling runs only after the superclass has finished its own post-create work.
    super.onPostCreate(savedInstanceState);
    applyTransparentStatusBar();
  }

  private void applyTransparentStatusBar() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("a.()V", new Object[]{this});
      return;
    }
    // Below API 23 the light-status-bar flag is unavailable, so older devices keep the default
    // bar.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
      Window window = getWindow();
      // Reading the current flags and OR-ing into them keeps any visibility flags already set.
      int uiVisibility = window.getDecorView().getSystemUiVisibility();
      // light status bar icons
      uiVisibility |= View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
      window.getDecorView().setSystemUiVisibility(uiVisibility);
      // The bar is fully transparent.
      window.setStatusBarColor(Color.TRANSPARENT);
    }
  }

  @Override
  public void onDestroy() {
    IpChange ipChange = $ipChange;
    if (ipChange instanceof IpChange) {
      ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
      return;
    }
    super.onDestroy();
  }

  /**
   * Routes by hash code to the three private super$ helpers: -1504501726 to onDestroy, -641568046
   * to onCreate and 1835627922 to onPostCreate. The latter two take the Bundle from args[0], and
   * any other name throws.
   */
  public static Object ipc$super(GroupSearchActivity activity, String s, Object... args) throws InstantReloadException {
    int hashCode = s.hashCode();
    if (hashCode != -1504501726) {
      if (hashCode != -641568046) {
        if (hashCode != 1835627922) {
          throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
            s, Integer.valueOf(s.hashCode()),
            "com/taobao/homeai/topic/ui/group/search/GroupSearchActivity"));
        }
        activity.super$onPostCreate((Bundle) args[0]);
        return null;
      }
      activity.super$onCreate((Bundle) args[0]);
      return null;
    }
    activity.super$onDestroy();
    return null;
  }

  /**
   * These wrappers exist because a static method cannot invoke super on an instance, so ipc$super
   * calls them instead.
   */
  private void super$onPostCreate(Bundle savedInstanceState) {
    super.onPostCreate(savedInstanceState);
  }

  private void super$onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
  }

  private void super$onDestroy() {
    super.onDestroy();
  }
}
