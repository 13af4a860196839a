/*
 * Adapts the Tao launch step to the plain LaunchStep contract. Factory stores an application and a
 * config. Each create() call builds a new TaoLaunchStep, runs its initialize with those values and
 * wraps it, so the returned step can take onAttach and onLaunch directly.
 */
package com.taobao.android.launcher.bootstrap;

import android.app.Application;
import android.content.Context;

import com.taobao.android.launcher.bootstrap.tao.TaoLaunchStep;

public class DelegatingLaunchStep implements LaunchStep {

  private final AppLaunchStep delegate;

  private DelegatingLaunchStep(final Application application, LaunchConfig config) {
    delegate = new TaoLaunchStep();
    delegate.initialize(application, config);
  }

  @Override
  public void onAttach(Context context) {
    delegate.onAttach(context);
  }

  @Override
  public void onLaunch() {
    delegate.onLaunch();
  }

  public static class Factory {
    private final Application application;
    private final LaunchConfig config;

    public Factory(Application application, LaunchConfig config) {
      this.application = application;
      this.config = config;
    }

    public LaunchStep create() {
      return new DelegatingLaunchStep(application, config);
    }
  }
}
