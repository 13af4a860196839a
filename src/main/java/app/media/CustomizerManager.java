/*
 * A process-wide holder that picks a customizer provider for the current scene and answers
 * customizer and resource lookups from it. applyParams stores new params through updateParams,
 * which releases both providers when the scene key changes. A provider is then resolved by class
 * name from registry and loaded together with a fresh default fallback. getCustomizer and
 * getResourceId read the providers under lock, so they see either the old pair, none, or the new
 * pair. Scenes are added with register, and the constructor registers "default" as the catch-all.
 */
package app.media;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.common.model.TaopaiParams;
import com.taobao.taopai.custom.api.AbstractCustomizerProvider;
import com.taobao.taopai.custom.api.TaopaiCustomizer;
import com.taobao.taopai.custom.imp.defaultCustom.DefaultCustomizerProvider;

import java.util.HashMap;
import java.util.concurrent.locks.ReentrantLock;

public final class CustomizerManager {

    public static transient volatile IpChange $ipChange;

    /**
     * provider is the scene's own provider, and fallbackProvider is the DefaultCustomizerProvider
     * that loadProvider creates. Both are read and written under lock.
     */
    private AbstractCustomizerProvider fallbackProvider, provider;

    /**
     * The last params given to applyParams. updateParams stores it even when it returns false or
     * when it is null.
     */
    private TaopaiParams params;

    /**
     * Maps a scene key to the fully qualified class name of its provider. A later registration for
     * the same key replaces the earlier one. This map is not guarded by lock.
     */
    private final HashMap<String, String> registry = new HashMap<String, String>();

    /**
     * Created lazily by getInstance.
     */
    private static CustomizerManager instance;

    private CustomizerManager() {
        // resolveProvider falls back to this entry for any scene key that is not in registry.
        this.register("default", "com.taobao.taopai.custom.imp.defaultCustom.DefaultCustomizerProvider");
    }

    public static CustomizerManager getInstance() {
        // When $ipChange is set, the call is forwarded to it and the local body is skipped.
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (CustomizerManager) ipChange.ipc$dispatch("a.()Ltb/foi;", new Object[]{});
        }
        // Locking on the class makes the check and the creation one step, so concurrent first
        // calls share a single instance.
        synchronized (CustomizerManager.class) {
            if (instance == null) {
                instance = new CustomizerManager();
            }
            return instance;
        }
    }

    /**
     * 注册定制供应商
     *
     * @param sceneName  场景名称
     * @param providerClassName 定制供应商的类路径
     */
    public void register(final String sceneName, final String providerClassName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, sceneName, providerClassName});
            return;
        }
        // Only the name is recorded here. The class is loaded the next time applyParams resolves a
        // provider for that scene.
        this.registry.put(sceneName, providerClassName);
    }

    /**
     * 初始化操作
     *
     * @param newParams 最新的参数
     */
    public final void applyParams(TaopaiParams newParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)V", new Object[]{this, newParams});
            return;
        }
        // By this point updateParams has stored newParams and, on a scene change, released and
        // cleared both providers.
        boolean reloadProvider = this.updateParams(newParams);
        // Same scene with a provider loaded: the providers are kept and only receive the new
        // params.
        if (reloadProvider == false && this.provider != null) {
            if (this.provider != null) {
                this.provider.setTaopaiParameters(this.params);
            }
            if (this.fallbackProvider != null) {
                this.fallbackProvider.setTaopaiParameters(this.params);
            }
        } else {
            // Reached on a scene change with non-null params, or whenever no provider is loaded,
            // for example after release. Example: old key "live" and new key "video" make
            // reloadProvider true, so the provider registered for "video" is resolved, or the
            // "default" one if "video" is unregistered.
            AbstractCustomizerProvider customizerProvider = this.resolveProvider();
            if (customizerProvider == null) {
                // When reflection yields no provider, a CustomizerLoadTask is executed with this
                // manager instead of loading a provider here.
                new CustomizerLoadTask().execute(this);
            } else {
                // loadProvider also replaces fallbackProvider with a new default provider.
                this.loadProvider(customizerProvider);
            }
        }
    }

    /**
     * A background task that applyParams starts when resolveProvider returns null. Its constructor
     * is private, so only this manager creates it.
     */
    public static final class CustomizerLoadTask extends AsyncTask<CustomizerManager, Void, Void> {

        public static transient volatile IpChange $ipChange;

        private CustomizerLoadTask() {
        }

        @Override
        public Void doInBackground(CustomizerManager... params) {
            IpChange ipChange = $ipChange;
            if (ipChange != null && ipChange instanceof IpChange) {
                return (Void) ipChange.ipc$dispatch("a.([Ltb/foi;)Ljava/lang/Void;", new Object[]{this, params});
            }
            return null;
        }

        /**
         * Always throws, reporting methodName and its hash code. args is unused.
         */
        public static Object ipc$super(CustomizerLoadTask task, String methodName, Object... args) throws InstantReloadException {
            methodName.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "tb/foi$a"));
        }
    }

    public int getResourceId(String resourceName) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/String;)I", new Object[]{this, resourceName})).intValue();
        }
        // Integer.MIN_VALUE means no provider is loaded. fallbackProvider is not consulted for
        // resource ids.
        this.lock.lock();
        try {
            return this.provider == null ? Integer.MIN_VALUE
                                         : this.provider.getResourceId(resourceName);
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * 得到定制器
     *
     * @param resourceId 资源id,标识TaopaiCustomizer的能力域
     * @return 定制器
     */
    public final TaopaiCustomizer getCustomizer(@TaopaiCustomizer.CustomFeature int resourceId) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (TaopaiCustomizer) ipChange.ipc$dispatch("a.(I)Lcom/taobao/taopai/custom/api/TaopaiCustomizer;", new Object[]{this, new Integer(resourceId)});
        }
        this.lock.lock();
        try {
            // The provider's customizer wins, and the default provider answers only when it
            // returns null. When fallbackProvider is not loaded, the result may be null.
            final TaopaiCustomizer customizer = this.provider != null ? this.provider.getCustomizer(resourceId) : null;
            return customizer == null && this.fallbackProvider != null ? this.fallbackProvider.getCustomizer(resourceId) : customizer;
        } finally {
            this.lock.unlock();
        }
    }

    private boolean updateParams(final TaopaiParams newParams) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Z", new Object[]{this, newParams})).booleanValue();
        }
        this.lock.lock();
        try {
            // Example: newParams with extensionScene "x" against old params with an empty
            // extensionScene and bizScene "x" give equal keys, so nothing is released.
            final String newTag = getSceneKey(newParams), oldTag = getSceneKey(this.params);
            // Null or empty keys never compare equal, so a missing scene on either side always
            // counts as a change and releases the providers.
            final boolean scene_tag_not_equals = !equalsNonEmpty(newTag, oldTag);
            if (scene_tag_not_equals) {
                if (this.provider != null) {
                    this.provider.release();
                    this.provider = null;
                }
                if (this.fallbackProvider != null) {
                    this.fallbackProvider.release();
                    this.fallbackProvider = null;
                }
            }
            // A null newParams never asks for a reload, even when providers were just released.
            // applyParams then takes the resolve branch only because provider is now null.
            return scene_tag_not_equals && newParams != null;
        } finally {
            // This runs in finally, so params is replaced even if a release call throws. The old
            // value has already been read by getSceneKey above.
            this.params = newParams;
            this.lock.unlock();
        }
    }

    private void loadProvider(final AbstractCustomizerProvider provider) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/taopai/custom/api/AbstractCustomizerProvider;)V", new Object[]{this, provider});
            return;
        }
        // The whole swap runs under lock, so a lookup never sees the new provider before its
        // fallback is set. Each provider gets its params before load.
        this.lock.lock();
        try {
            this.provider = provider;
            this.provider.setTaopaiParameters(this.params);
            this.provider.load();
            // The previous fallback is released before it is replaced, so every load creates a new
            // default provider.
            if (this.fallbackProvider != null) {
                this.fallbackProvider.release();
            }
            this.fallbackProvider = new DefaultCustomizerProvider();
            this.fallbackProvider.setTaopaiParameters(this.params);
            this.fallbackProvider.load();
        } finally {
            this.lock.unlock();
        }
    }

    /**
     * release the resource
     */
    public void release() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Only the main provider is released. fallbackProvider stays loaded until updateParams
        // sees a scene change or loadProvider replaces it.
        this.lock.lock();
        try {
            if (this.provider != null) {
                this.provider.release();
                this.provider = null;
            }
        } finally {
            this.lock.unlock();
        }
    }

    private AbstractCustomizerProvider resolveProvider() {
        // Example: params with bizScene "a" and no extensionScene, with "a" unregistered, select
        // the "default" entry.
        final String sceneKey = getSceneKey(this.params), key =
            !this.registry.containsKey(sceneKey) ? "default" : sceneKey;
        final String providerClassName = this.registry.get(key);
        // The class is loaded through this class's own loader. Without a loader, no provider is
        // returned.
        final ClassLoader classLoader = this.getClass().getClassLoader();
        if (classLoader != null) {
            try {
                // newInstance needs an accessible no-argument constructor. Failures are printed
                // and end in the null return below.
                final Object provider = classLoader.loadClass(providerClassName).newInstance();
                if (provider == null) {
                    return null;
                }
                // A loaded class that is not an AbstractCustomizerProvider also yields null.
                return provider instanceof AbstractCustomizerProvider
                    ? (AbstractCustomizerProvider) provider
                    : null;
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            } catch (InstantiationException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    private static final String getSceneKey(final TaopaiParams params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("c.(Lcom/taobao/taopai/business/common/model/TaopaiParams;)Ljava/lang/String;", new Object[]{params});
        }
        // Uses extensionScene when it is non-empty, otherwise bizScene, which may itself be null
        // or empty. Null params give "".
        return params == null ? "" : TextUtils.isEmpty(params.extensionScene) ? params.bizScene
                                                                              : params.extensionScene;
    }

    private static final boolean equalsNonEmpty(String one, final String other) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Z", new Object[]{one, other})).booleanValue();
        }
        // True only for two equal strings that are both non-null and non-empty.
        return one != null && other != null && one.length() != 0 && other.length() != 0 &&
            one.equals(other);
    }

    /**
     * Guards provider, fallbackProvider and params in the methods that lock. No method here takes
     * it while already holding it, because applyParams calls updateParams and loadProvider one
     * after the other.
     */
    private final ReentrantLock lock = new ReentrantLock();
}
