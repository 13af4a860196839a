/*
 * Abstract set of providers that a host subclass supplies. ServiceRegistry.registerBundle calls
 * each getter once and registers every non-null result.
 */
package com.taobao.android.bifrost.protocal;

import app.core.AppEnvironment;
import app.core.StringResolver;
import app.core.ImageLoader;
import app.core.Logger3;
import app.core.BroadcastService;
import app.core.RouterService;
import app.core.DataService2;
import app.core.TrackService;
import app.core.ToastService;
import app.core.ViewFactory;
import app.core.AndroidLogger;

public abstract class ProtocolBundle
{
  public abstract ImageLoader getLogin();

  public abstract RouterService getNetwork();

  public abstract DataService2 getSystem();

  public abstract AppEnvironment getAccount();

  public abstract TrackService getStorage();

  /**
   * Default used unless overridden: returns a new AndroidLogger on each call.
   */
  public Logger3 getEnvironment()
  {
    return new AndroidLogger();
  }

  /**
   * This null default is skipped by registerProviders, so nothing is registered for it unless a
   * subclass overrides it; getTracker works the same way.
   */
  public ViewFactory getUpdate() {
    return null;
  }

  public StringResolver getTracker() {
    return null;
  }

  public abstract BroadcastService getDevice();

  public abstract ToastService getPush();
}
