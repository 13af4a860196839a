/*
 * Keeps one process-wide map from an interface class to its provider. registerBundle and
 * registerProviders fill the map, and ServiceLocator reads it through getProvider.
 */
package com.taobao.android.bifrost.protocal;

import java.util.HashMap;

import app.core.BifrostPlugin;

public class ServiceRegistry
{
  private boolean enabled = false;
  private static ServiceRegistry instance;
  private HashMap<Class, BifrostPlugin> providers;

  private ServiceRegistry()
  {
  }

  public boolean isEnabled()
  {
    return this.enabled;
  }

  public static ServiceRegistry getInstance()
  {
    if (instance == null) {
      instance = new ServiceRegistry();
    }
    return instance;
  }

  public void registerBundle(ProtocolBundle bundle)
  {
    // Calls every bundle getter once, in this order; if two results share a key interface, the
    // later one in the list replaces the earlier.
    registerProviders(new BifrostPlugin[] { bundle.getLogin(), bundle.getNetwork(), bundle.getSystem(), bundle.getAccount(), bundle.getStorage(), bundle.getEnvironment(), bundle.getUpdate(), bundle.getTracker(), bundle.getDevice(), bundle.getPush() });
  }

  public void registerProviders(BifrostPlugin... plugins)
  {
    if (isEnabled()) {
      return;
    }
    // The map is made on the first registration and then kept. Null plugins are skipped, and a
    // class that declares no interface of its own throws at getInterfaces()[0].
    if (this.providers == null) {
      this.providers = new HashMap<>();
    }
    // each provider is keyed by the first interface its class implements
    for (BifrostPlugin plugin : plugins)
      if (plugin != null)
        this.providers.put(plugin.getClass().getInterfaces()[0], plugin);
  }

  public BifrostPlugin getProvider(Class type)
  {
    if (this.providers != null) {
      return this.providers.get(type);
    }
    return null;
  }
}
