/*
 * Keeps one process-wide customizer provider that matches the current Taopai parameters, and
 * answers resource-id and customizer lookups from it under a shared lock. updateParams first calls
 * needsReload, which records the new params and releases the old provider when the provider key
 * changes. createProvider then builds the provider class by reflection, and loadProvider installs,
 * configures and loads it. When the key is unchanged, the existing provider just receives the new
 * params. Null params release the provider, and lookups then return their empty results.
 */
package app.core;

import android.os.AsyncTask;
import android.support.annotation.IdRes;

import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class CustomizerManager {

  public static final class LoadProviderTask extends AsyncTask<CustomizerManager, Void, Object> {
    private LoadProviderTask() {}

    @Override
    public Object doInBackground(CustomizerManager... instances) {
      return load(instances);
    }

    public Void load(CustomizerManager... instances) {
      return null;
    }
  }

  private static CustomizerManager instance;

  /**
   * Synchronizing on the class makes concurrent first calls create a single instance.
   */
  public static CustomizerManager getInstance() {
    synchronized (CustomizerManager.class) {
      if (instance == null) {
        instance = new CustomizerManager();
      }
      return instance;
    }
  }

  private final ReentrantLock lock = new ReentrantLock();
  /**
   * Set by loadProvider and cleared by needsReload after release(), both under lock; the lookups
   * return their empty results while it is null.
   */
  private AbstractCustomizerProvider provider;
  private TaopaiParams params; // lock
  /**
   * Maps a provider key to the class name that createProvider loads.
   */
  private final HashMap<String, String> providerClassNames = new HashMap<>();

  private CustomizerManager() {
    providerClassNames.put(
        "biz_onion",
        "com.taobao.ugcvision.onion.OnionCustomizerProvider");
  }

  public final void updateParams(TaopaiParams newParams) {
    // needsReload has already stored newParams in params, so both the provider built below and the
    // else branch see the new values.
    if (needsReload(newParams)) {
      final AbstractCustomizerProvider provider = createProvider();
      if (provider == null) {
        // If reflection yields no provider, the background task is started with this manager
        // instead of a provider being installed here.
        final LoadProviderTask loadProviderTask = new LoadProviderTask();
        loadProviderTask.execute(this);
      }
      else {
        loadProvider(provider);
      }
    }
    else if (this.provider != null) {
      this.provider.setTaopaiParameters(this.params);
    }
  }

  @IdRes
  public int getResourceId(final String fileName) {
    final ReentrantLock l = this.lock;
    l.lock();
    try {
      if (provider == null) {
        // Integer.MIN_VALUE signals that no provider is loaded.
        return Integer.MIN_VALUE;
      }
      return provider.getResourceId(fileName);
    }
    finally {
      l.unlock();
    }
  }

  public final TaopaiCustomizer getCustomizer(@TaopaiCustomizer.CustomFeature int id) {
    final ReentrantLock l = this.lock;
    l.lock();
    try {
      if (provider != null) {
        return provider.getCustomizer(id);
      }
    }
    finally{
      l.unlock();
    }
    return null;
  }

  private boolean needsReload(final TaopaiParams newParams) {
    final ReentrantLock l = this.lock;
    l.lock();
    try {
      // Any two non-null params share one key, so switching from P1 to P2 returns false here and
      // only params changes; null on either side always counts as a change.
      if (isSameNonEmpty(providerKey(newParams), providerKey(params))) {
        return false;
      }
      if (provider != null) {
        provider.release();
        provider = null;
      }
      // For null params the old provider has been released and false tells updateParams to build
      // nothing.
      return newParams != null;
    }
    finally{
      // Runs on every path, including the early return, so params always holds the latest call's
      // value.
      params = newParams;
      l.unlock();
    }
  }

  private void loadProvider(final AbstractCustomizerProvider provider) {
    final ReentrantLock l = this.lock;
    l.lock();
    try {
      this.provider = provider;
      this.provider.setTaopaiParameters(params);
      this.provider.load();
    }
    finally{
      l.unlock();
    }
  }

  private AbstractCustomizerProvider createProvider() {
    // Only reached when params is non-null, so the key is the single entry put in the constructor.
    final String className = providerClassNames.get(providerKey(params));
    final ClassLoader cl = this.getClass().getClassLoader();
    if (cl != null) {
      try {
        final Object object = cl.loadClass(className).newInstance();
        // A loaded class that isn't an AbstractCustomizerProvider, or any of the caught failures,
        // makes this return null.
        if (object instanceof AbstractCustomizerProvider) {
          return (AbstractCustomizerProvider)object;
        }
      }
      catch (ClassNotFoundException e) {
        e.printStackTrace();
      }
      catch (IllegalAccessException e) {
        e.printStackTrace();
      }
      catch (InstantiationException e) {
        e.printStackTrace();
      }
    }
    return null;
  }

  private static String providerKey(TaopaiParams params) {
    if (params == null) {
      return "";
    }
    return "biz_onion";
  }

  private static boolean isSameNonEmpty(final String key1, final String key2) {
    if (key1 == null || key2 == null) {
      return false;
    }
    // An empty key means null params, so two null params never count as the same.
    if (key1.length() == 0 || key2.length() == 0) {
      return false;
    }
    return key1.equals(key2);
  }
}
