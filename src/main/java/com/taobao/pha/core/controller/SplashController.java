/*
 * Shows a splash fragment over the host activity's content view, using the page name, icons and
 * timeout from the manifest, and removes it when the timeout expires or when hideSplash is called
 * directly. Both methods share the splashShown flag, which blocks a second show and makes hide do
 * nothing unless a show succeeded.
 */
package com.taobao.pha.core.controller;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.NonNull;
import android.support.annotation.UiThread;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.taobao.pha.core.model.ManifestModel;
import com.taobao.pha.core.model.SplashViewIconModel;
import com.taobao.pha.core.phacontainer.SplashFragment;

import java.util.ArrayList;

public class SplashController {
  private PageController container;

  private ArrayList<SplashViewIconModel> icons = new ArrayList<>();
  private String pageName;
  private int timeout;

  private boolean splashShown = false;

  public SplashController(@NonNull PageController controller) {
    container = controller;

    // With no manifest, icons stays an empty list, pageName null and timeout 0, so showSplash
    // returns true without adding anything.
    ManifestModel model = container.getManifestModel();
    if (model != null) {
      icons = model.icons;
      pageName = model.pageName;
      timeout = model.splashViewTimeout;
    }
  }

  public boolean showSplash() {
    Context context = container.getContext();

    // Only a FragmentActivity context can host the splash fragment.
    if (splashShown || !(context instanceof FragmentActivity)) {
      return false;
    }

    FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();

    if (fm == null) {
      return true;
    }

    // Returns true even though nothing is shown, and splashShown stays false.
    if (TextUtils.isEmpty(pageName) || icons.size() <= 0) {
      return true;
    }

    Fragment splashFragment = fm.findFragmentByTag("splash_view");

    // A fragment already under the same tag means nothing new is added.
    if (splashFragment != null) {
      // splash fragment already added, just return.
      return false;
    }

    Bundle args = new Bundle();
    args.putString("pha_container_splash_view_name", pageName);
    args.putSerializable(
        "pha_container_splash_view_icons", icons);

    splashFragment =
        Fragment.instantiate(context, SplashFragment.class.getName(), args);

    fm
        .beginTransaction()
        .add(android.R.id.content, splashFragment, "splash_view")
        .commitAllowingStateLoss();

    splashShown = true;

    // postDelayed takes milliseconds, and a timeout of 0 hides on the next main-loop pass; the
    // main looper keeps the @UiThread hideSplash on the UI thread.
    Handler handler = new Handler(Looper
                                      .getMainLooper());
    handler.postDelayed(new Runnable() {
      @Override
      public void run() {
        hideSplash();
      }
    }, timeout);

    return true;
  }

  @UiThread
  public boolean hideSplash() {
    // After a manual hide, the still-pending delayed call returns here.
    if (!splashShown) {
      return false;
    }

    Context context = container.getContext();

    if (context instanceof FragmentActivity) {
      FragmentManager fm = ((FragmentActivity) context).getSupportFragmentManager();
      if (fm != null) {
        Fragment splashFragment = fm.findFragmentByTag("splash_view");

        if (splashFragment != null) {
          fm
              .beginTransaction()
              .remove(splashFragment)
              .commitAllowingStateLoss();
        }
      }
    }

    // Reset even when the fragment was not found, so a later show can run again.
    splashShown = false;
    return true;
  }
}
