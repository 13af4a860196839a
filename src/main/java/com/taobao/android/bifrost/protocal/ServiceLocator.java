/*
 * Static lookups that fetch a provider from the singleton ServiceRegistry by its interface class
 * and cast it to that type. Each getter returns null until a matching provider has been
 * registered, except getEnvironmentService, which falls back to a fresh AndroidLogger.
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

public class ServiceLocator
{
  public static ImageLoader getLoginService()
  {
    // A provider is found only if its class lists ImageLoader as its first directly implemented
    // interface, because registerProviders stores it under that key; the same holds for every
    // getter here.
    return (ImageLoader)getRegistry().getProvider(ImageLoader.class);
  }

  public static Logger3 getEnvironmentService()
  {
    Logger3 logger = (Logger3)getRegistry().getProvider(Logger3.class);
    // Null when no Logger3 was registered or nothing was ever registered; a new AndroidLogger is
    // then built on every call and not cached.
    if (logger == null) {
      logger = new AndroidLogger();
    }
    return logger;
  }

  public static RouterService getNetworkService()
  {
    return (RouterService)getRegistry().getProvider(RouterService.class);
  }

  public static TrackService getStorageService()
  {
    return (TrackService)getRegistry().getProvider(TrackService.class);
  }

  public static DataService2 getSystemService()
  {
    return (DataService2)getRegistry().getProvider(DataService2.class);
  }

  public static AppEnvironment getAccountService()
  {
    return (AppEnvironment)getRegistry().getProvider(AppEnvironment.class);
  }

  public static ViewFactory getUpdateService()
  {
    return (ViewFactory)getRegistry().getProvider(ViewFactory.class);
  }

  public static StringResolver getTrackerService()
  {
    return (StringResolver)getRegistry().getProvider(StringResolver.class);
  }

  public static BroadcastService getDeviceService()
  {
    return (BroadcastService)getRegistry().getProvider(BroadcastService.class);
  }

  public static ToastService getPushService()
  {
    return (ToastService)getRegistry().getProvider(ToastService.class);
  }

  private static ServiceRegistry getRegistry()
  {
    return ServiceRegistry.getInstance();
  }
}
