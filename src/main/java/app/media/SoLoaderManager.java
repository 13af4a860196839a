/*
 * Holds process-wide state for locating and configuring native so libraries: the Application,
 * cached directory paths, the remote and local config sources, and a key-to-ConfigValue map. It is
 * a lazily created singleton. init stores the Application and queues a task on a single-thread
 * executor; the task loads the config sources and key names, then fills the map from the active
 * source only if its switch reads true. The local properties source is active only when it exists
 * and reports itself available; otherwise the remote one is. getConfig answers from the map while
 * tracking keys requested too early and so names already counted as loaded.
 */
package app.media;

import android.app.Application;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.soloader.object.AbstractSoLoaderConfig;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class SoLoaderManager
{
    public transient static volatile IpChange $ipChange;

    /**
     * Set by getInstance; the constructor is private, so callers go through getInstance.
     */
    private static SoLoaderManager instance = null;

    /**
     * Null until init. While null, getConfig logs an error and returns null, isDebuggable returns
     * false, and getCachedSoPath returns null.
     */
    private Application app;

    /**
     * Filled from app.getCacheDir() on the first getCachePath call that finds it empty, then
     * reused.
     */
    private String cachePath;

    /**
     * Created on the executor thread by loadConfigs, so it is null until the init task has run.
     */
    private SoLoaderConfigManager remoteConfig;

    /**
     * Left unassigned when the remote config sets ignore_local_config to "true"; while null,
     * useRemoteConfig returns true.
     */
    private LocalConfig localConfig;

    /**
     * Keys that isConfigKey accepts. loadConfigs appends the active source's names; replaceConfigs
     * clears the list and refills it with the keys of the map it applies.
     */
    private final List<String> configKeys;

    /**
     * Holds so names from ConfigValue.getSoName, not config keys. Any key whose so name appears
     * here gets null from getConfig.
     */
    private final List<String> loadedKeys;

    /**
     * Keys that getConfig accepted while configMap had no value for them. Their so names are
     * copied into loadedKeys on a later lookup that reaches the pending scan.
     */
    private final List<String> pendingKeys;

    private final ConcurrentHashMap<String, ConfigValue> configMap;

    private String versionName;

    /**
     * Cached by getSoDirPath once the versioned directory is ready; later calls reuse it without
     * checking the directory again.
     */
    private String soDirPath;

    private String bundlePath;

    /**
     * Static cache of the debuggable flag, computed on the first isDebuggable call that has an
     * app.
     */
    private static Boolean debuggable = null;

    /**
     * One worker thread, so the init task and anything passed to execute run one at a time, in
     * submission order.
     */
    private final ExecutorService executor;

    /**
     * Static accessors let the anonymous init Runnable reach private members. configMapOf returns
     * the live map, and runLoadConfigs and runApplyConfigs call the private loadConfigs and
     * applyConfigs.
     */
    public static ConcurrentHashMap configMapOf(SoLoaderManager soloadermanager)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (ConcurrentHashMap)ipchange.ipc$dispatch("c.(Ltb/esx;)Ljava/util/concurrent/ConcurrentHashMap;", new Object[] {
                soloadermanager
            });
        } else
        {
            return soloadermanager.configMap;
        }
    }

    public static void runLoadConfigs(SoLoaderManager soloadermanager)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ltb/esx;)V", new Object[] {
                soloadermanager
            });
            return;
        } else
        {
            soloadermanager.loadConfigs();
            return;
        }
    }

    public static void runApplyConfigs(SoLoaderManager soloadermanager)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("b.(Ltb/esx;)V", new Object[] {
                soloadermanager
            });
            return;
        } else
        {
            soloadermanager.applyConfigs();
            return;
        }
    }

    private SoLoaderManager()
    {
        cachePath = null;
        versionName = null;
        soDirPath = null;
        bundlePath = null;
        configMap = new ConcurrentHashMap();
        // The key lists are copy-on-write, so getConfig can iterate pendingKeys while the executor
        // thread or another caller adds to the lists, without a ConcurrentModificationException.
        configKeys = new CopyOnWriteArrayList();
        pendingKeys = new CopyOnWriteArrayList();
        loadedKeys = new CopyOnWriteArrayList();
        executor = Executors.newSingleThreadExecutor();
    }

    public void execute(Runnable runnable)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/lang/Runnable;)V", new Object[] {
                this, runnable
            });
            return;
        }
        // A null runnable is ignored instead of being passed to the executor.
        if (runnable != null)
        {
            executor.execute(runnable);
        }
    }

    public Application getApp()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (Application)ipchange.ipc$dispatch("a.()Landroid/app/Application;", new Object[] {
                this
            });
        } else
        {
            return app;
        }
    }

    public String getDebugSoDir()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("b.()Ljava/lang/String;", new Object[] {
                this
            });
        }
        // The path is /data/local/tmp/dir_soLoader plus SoFileUtils.getSoDirName(). It is rebuilt
        // and rechecked on every call, and null comes back unless isDirReady accepts it.
        File file = new File("/data/local/tmp/dir_soLoader", SoFileUtils.getSoDirName());
        if (!SoFileUtils.isDirReady(file))
        {
            return null;
        } else
        {
            return file.getAbsolutePath();
        }
    }

    /**
     * Builds <cache dir>/dir_soLoader/<s>/<s1>; for example, cache dir /c with s "a" and s1 "b"
     * gives /c/dir_soLoader/a/b. Returns null when app is null, the cache path is empty, the
     * directory is not ready, or anything throws.
     */
    public String getCachedSoPath(String s, String s1)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ljava/lang/String;", new Object[] {
                this, s, s1
            });
        }
        try
        {
            if (app == null)
            {
                return null;
            }
            String s2 = getCachePath();
            if (!TextUtils.isEmpty(s2))
            {
                s = (new StringBuilder()).append("dir_soLoader").append(File.separator).append(s).append(File.separator).append(s1).toString();
                File file = new File(s2, s);
                if (SoFileUtils.isDirReady(file))
                {
                    return file.getAbsolutePath();
                }
            }
        }
        catch (Throwable throwable)
        {
            return null;
        }
        return null;
    }

    public String getSoDirPath()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("c.()Ljava/lang/String;", new Object[] {
                this
            });
        }
        String s;
        String s1;
        File file;
        try
        {
            s1 = getCachePath();
            // An empty cache path returns null even when soDirPath was already cached.
            if (TextUtils.isEmpty(s1))
            {
                return null;
            }
            if (TextUtils.isEmpty(soDirPath) && !TextUtils.isEmpty(s1))
            {
                // Uses the same layout as getCachedSoPath, with the app version name and
                // SoFileUtils.getSoDirName() as the two subdirectories.
                s = (new StringBuilder()).append("dir_soLoader").append(File.separator).append(getVersionName()).append(File.separator).append(SoFileUtils.getSoDirName()).toString();
                file = new File(s1, s);
                if (!SoFileUtils.isDirReady(file))
                {
                    return null;
                }
                soDirPath = file.getAbsolutePath();
            }
        }
        catch (Throwable throwable)
        {
            return null;
        }
        s = soDirPath;
        return s;
    }

    public SoLoaderConfigManager getRemoteConfig()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (SoLoaderConfigManager)ipchange.ipc$dispatch("d.()Ltb/etf;", new Object[] {
                this
            });
        } else
        {
            return remoteConfig;
        }
    }

    public boolean isDebuggable()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return ((Boolean)ipchange.ipc$dispatch("e.()Z", new Object[] {
                this
            })).booleanValue();
        }
        // Returns false without caching, so a call made after init can still compute the real
        // value.
        if (app == null)
        {
            return false;
        }
        if (debuggable == null)
        {
            try
            {
                boolean flag = true;
                // Bit value 2 is ApplicationInfo.FLAG_DEBUGGABLE, so the result mirrors the app's
                // debuggable setting.
                if ((app.getApplicationInfo().flags & 2) == 0)
                {
                    flag = false;
                }
                debuggable = Boolean.valueOf(flag);
            }
            catch (Exception exception)
            {
                // A failure caches false for the rest of the process, because the static field is
                // then no longer null.
                debuggable = Boolean.valueOf(false);
            }
        }
        return debuggable.booleanValue();
    }

    public String getCachePath()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("f.()Ljava/lang/String;", new Object[] {
                this
            });
        }
        try
        {
            if (TextUtils.isEmpty(cachePath) && app != null)
            {
                File file = app.getCacheDir();
                if (file != null)
                {
                    cachePath = file.getAbsolutePath();
                }
            }
        }
        catch (Throwable throwable)
        {
            // Any Throwable yields an empty string rather than null. When app or its cache dir is
            // null, the current cachePath is returned, which may be null.
            return "";
        }
        return cachePath;
    }

    public String getVersionName()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (String)ipchange.ipc$dispatch("g.()Ljava/lang/String;", new Object[] {
                this
            });
        }
        if (TextUtils.isEmpty(versionName) && app != null)
        {
            try
            {
                versionName = app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName;
            }
            catch (Exception exception)
            {
                // On lookup failure "1" is returned without caching, so the next call tries again.
                // With app null the stored versionName is returned, possibly null.
                return "1";
            }
        }
        return versionName;
    }

    public static SoLoaderManager getInstance()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (SoLoaderManager)ipchange.ipc$dispatch("h.()Ltb/esx;", new Object[0]);
        }
        // Double-checked under the class lock, so the locked check lets only one caller construct
        // the manager.
        if (instance == null)
        {
            synchronized (SoLoaderManager.class)
            {
                if (instance == null)
                {
                    instance = new SoLoaderManager();
                }
            }
        }
        return instance;
    }

    /**
     * Reruns init with the already stored Application, which queues a fresh load task; does
     * nothing before the first init.
     */
    public void initWithStoredApp()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("i.()V", new Object[] {
                this
            });
            return;
        }
        if (app == null)
        {
            return;
        } else
        {
            init(app);
            return;
        }
    }

    public void init(Application application)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Landroid/app/Application;)V", new Object[] {
                this, application
            });
            return;
        } else
        {
            // The Application is stored on the calling thread before the task is queued, so the
            // path and debuggable helpers work at once while configs are still loading.
            app = application;
            SoLoaderLog.logInfo("soloader init");
            executor.execute(new Runnable() {

                public transient volatile IpChange $ipChange;

                @Override
                public void run()
                {
                    IpChange ipchange1 = $ipChange;
                    if (ipchange1 != null && ipchange1 instanceof IpChange)
                    {
                        ipchange1.ipc$dispatch("run.()V", new Object[] {
                            this
                        });
                        return;
                    }
                    // loadConfigs must run first: it creates remoteConfig and localConfig, which
                    // isSwitchOn and applyConfigs read.
                    SoLoaderManager.runLoadConfigs(SoLoaderManager.this);
                    // With the switch off, configMap stays empty while configKeys may already hold
                    // names from loadConfigs. getConfig then records those keys as pending and
                    // returns null.
                    if (!isSwitchOn())
                    {
                        return;
                    } else
                    {
                        SoLoaderManager.runApplyConfigs(SoLoaderManager.this);
                        String s = "init config ready :" + SoLoaderManager.configMapOf(SoLoaderManager.this).size();
                        return;
                    }
                }
            });
            return;
        }
    }

    private void loadConfigs()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("l.()V", new Object[] {
                this
            });
            return;
        }
        remoteConfig = new SoLoaderConfigManager(app);
        // When the remote config sets ignore_local_config to "true", the method stops before
        // reading the local file and before adding key names. On a first init localConfig
        // therefore stays null and the remote source is used.
        if ("true".equals(remoteConfig.getString("ignore_local_config", "false")))
        {
            return;
        }
        localConfig = new LocalConfig(new File("/data/local/tmp/dir_soLoader/.so_loader_test_switch.properties"));
        AbstractSoLoaderConfig config;
        if (useRemoteConfig())
        {
            config = remoteConfig;
        } else
        {
            config = localConfig;
        }
        List<String> names = config.getNames();
        if (names != null && !names.isEmpty())
        {
            // Names are appended, not replacing earlier ones; an empty or null list leaves
            // configKeys as it was.
            configKeys.addAll(names);
            return;
        }
    }

    private void applyConfigs()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("m.()V", new Object[] {
                this
            });
            return;
        }
        AbstractSoLoaderConfig config;
        if (useRemoteConfig())
        {
            config = remoteConfig;
        } else
        {
            config = localConfig;
        }
        replaceConfigs(config.getAllConfigs());
    }

    private void replaceConfigs(Map<String, ConfigValue> map)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            ipchange.ipc$dispatch("a.(Ljava/util/Map;)V", new Object[] {
                this, map
            });
            return;
        }
        // A null map keeps the current configs. Any non-null map, even an empty one, first clears
        // both configMap and configKeys.
        if (map == null)
        {
            return;
        }
        configMap.clear();
        configKeys.clear();
        if (!map.isEmpty())
        {
            Iterator<Map.Entry<String, ConfigValue>> iterator = map.entrySet().iterator();
            do
            {
                if (!iterator.hasNext())
                {
                    break;
                }
                Map.Entry<String, ConfigValue> entry = iterator.next();
                configMap.put(entry.getKey(), entry.getValue());
                // configKeys ends up holding exactly the applied map's keys, replacing the names
                // loadConfigs added.
                configKeys.add(entry.getKey());
            } while (true);
        }
    }

    public boolean isSwitchOn()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return ((Boolean)ipchange.ipc$dispatch("j.()Z", new Object[] {
                this
            })).booleanValue();
        }
        AbstractSoLoaderConfig config;
        if (useRemoteConfig())
        {
            config = remoteConfig;
        } else
        {
            config = localConfig;
        }
        // Before the init task has created the config sources, the chosen source is null and the
        // switch reads false.
        if (config == null)
        {
            return false;
        }
        // The default comes from the "switch" entry in the source's configs map, or "false" when
        // there is none; getString may then override it.
        AbstractSoLoaderConfig.ConfigEntry configentry = config.configs.get("switch");
        String s;
        if (configentry != null)
        {
            s = configentry.value;
        } else
        {
            s = "false";
        }
        s = config.getString("switch", s);
        // Store the resolved value back so later reads see the same switch state
        config.putString("switch", s);
        // Boolean.parseBoolean is true only for "true" in any letter case; any other text, or
        // null, gives false.
        return Boolean.parseBoolean(s);
    }

    public boolean useRemoteConfig()
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return ((Boolean)ipchange.ipc$dispatch("k.()Z", new Object[] {
                this
            })).booleanValue();
        } else
        {
            LocalConfig config = localConfig;
            // The remote source is used whenever the local one is null or reports itself
            // unavailable.
            return config == null || !config.isAvailable();
        }
    }

    public boolean isConfigKey(String s)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return ((Boolean)ipchange.ipc$dispatch("a.(Ljava/lang/String;)Z", new Object[] {
                this, s
            })).booleanValue();
        } else
        {
            return configKeys.contains(s);
        }
    }

    /**
     * Returns null when app is unset (logging an error), when the key is unknown, when the map has
     * no value for it yet, or when the value's so name is in loadedKeys. Only otherwise is the
     * stored ConfigValue returned.
     */
    public ConfigValue getConfig(String s)
    {
        IpChange ipchange = $ipChange;
        if (ipchange != null && ipchange instanceof IpChange)
        {
            return (ConfigValue)ipchange.ipc$dispatch("b.(Ljava/lang/String;)Ltb/etd;", new Object[] {
                this, s
            });
        }
        if (app == null)
        {
            SoLoaderLog.logError("mApp is null cause not initialized");
            return null;
        }
        if (!isConfigKey(s))
        {
            return null;
        }
        ConfigValue config = configMap.get(s);
        if (config == null)
        {
            pendingKeys.add(s);
            return null;
        }
        // The so name is checked before and after the pending scan; the second check catches a key
        // whose so name is shared with a key that was requested early.
        if (loadedKeys.contains(config.getSoName()))
        {
            return null;
        }
        // Example: keys k1 and k2 map to so names A and B. getConfig("k1") before the map is
        // filled adds k1 to pendingKeys. Afterwards getConfig("k2") copies A into loadedKeys here
        // and returns k2's config, and a later getConfig("k1") returns null. Returning a config
        // does not add its own so name, so k2 keeps being returned.
        for (Iterator<String> iterator = pendingKeys.iterator(); iterator.hasNext();)
        {
            ConfigValue configvalue = configMap.get(iterator.next());
            if (configvalue != null)
            {
                loadedKeys.add(configvalue.getSoName());
            }
        }

        if (loadedKeys.contains(config.getSoName()))
        {
            return null;
        } else
        {
            return config;
        }
    }

}
