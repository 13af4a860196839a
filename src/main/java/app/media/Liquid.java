/*
 * Keeps one process-wide registry of adapter services, keyed by interface class, along with
 * string-keyed maps of click handlers, renderers and cell listeners, and sets up the dinamicx
 * engine. Builder.build() sets the initialized flag and creates and stores the singleton. It then
 * registers the required and optional adapters, copies any maps, and starts the engine last. Other
 * code reaches the instance through requireInstance(). Engine setup reads the application and the
 * image loader back from the registry, so both must be registered before initEngine runs, and
 * build() keeps that order.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;

import com.taobao.android.dinamicx.g;
import com.taobao.android.dinamicx.widget.t;
import com.taobao.android.dinamicx.widget.u;
import com.taobao.android.dinamicx.y;

import java.util.Map;

public class Liquid {
    /**
     * The single shared instance; each build() replaces it, and the earlier registry goes with it.
     */
    private static Liquid instance;
    /**
     * A later register call for the same class replaces the earlier entry.
     */
    private Map<Class<?>, Object> services = new ArrayMap<>();
    /**
     * build() sets this to true before it registers any adapter.
     */
    private static boolean initialized;
    private ArrayMap<String, ClickListenerHolder.ClickEventHandler> actionHandlers;
    private ArrayMap<String, NativeCellRenderer> functionMap;
    private ArrayMap<String, CellListener> extensionMap;
    private ArrayMap<String, CellListener> filterMap;

    public static boolean initialized(boolean val) {
        initialized = val;
        return initialized;
    }

    public static Liquid setInstance(Liquid liquid) {
        instance = liquid;
        return instance;
    }

    public static Liquid getInstance() {
        return instance;
    }

    public static boolean isDebuggable(Liquid liquid) {
        return liquid.isAppDebuggable();
    }

    /**
     * Static entry point to the private setupEngine; build() calls it as its last step.
     */
    public static void initEngine(Liquid liquid, boolean isDebugMode,
                                  Callback2<t> viewCallback,
                                  Callback2<ComponentParser> dataCallback) {
        liquid.setupEngine(isDebugMode, viewCallback, dataCallback);
    }

    /**
     * The flag check goes to Preconditions3 only when the flag is false, and the stored instance
     * is returned either way.
     */
    public static Liquid requireInstance() {
        if (!initialized) {
            Preconditions3.checkArgument(initialized,
                    "Liquid must call Liquid.Builder.build() first");
        }
        return instance;
    }

    /**
     * Stores the handler map by reference, so later changes the caller makes to that map are seen
     * by EventDispatcher2 when it dispatches; the stored map is also returned.
     */
    public static ArrayMap setEventMap(Liquid instance, ArrayMap<String, ClickListenerHolder.ClickEventHandler> actionHandlers) {
        instance.actionHandlers = actionHandlers;
        return instance.actionHandlers;
    }

    /**
     * Uses the same store-and-return pattern as setEventMap, here for renderer functions.
     */
    public static ArrayMap setFunctionMap(Liquid instance, ArrayMap<String, NativeCellRenderer> functionMap) {
        instance.functionMap = functionMap;
        return instance.functionMap;
    }

    public static ArrayMap setExtensionMap(Liquid instance, ArrayMap<String, CellListener> extensionMap) {
        instance.extensionMap = extensionMap;
        return instance.extensionMap;
    }

    public static ArrayMap setFilterMap(Liquid instance, ArrayMap<String, CellListener> filterMap) {
        instance.filterMap = filterMap;
        return instance.filterMap;
    }

    /**
     * Registers an image load listener for ImageView targets. Then, if no MarkerInterfaceD service
     * is registered, it builds a dinamicx configuration and passes it with the application to y.a.
     * That configuration carries an image adapter backed by the registered image loader, the debug
     * flag, and any non-null view and data callbacks.
     */
    private void setupEngine(boolean isDebugMode,
                             Callback2<t> viewCallback,
                             Callback2<ComponentParser> dataCallback) {

        DataManagerBuilder.setImageLoadListener(getAppAdapter().getApplication(), new ImageLoadListener() {
            @Override
            public <IMAGE extends ImageView> void onImageLoad(@NonNull IMAGE view, @Nullable String uri) {
                requireInstance().getImageLoader();
            }
        }, ImageView.class);

        // A registered MarkerInterfaceD service skips the default engine configuration below
        // entirely.
        if (getService(MarkerInterfaceD.class) == null) {
            g.a_2 builder = new g.a_2();
            builder.a(new u() {
                @Override
                public ImageView a(Context context) {
                    // The loader is looked up on every call, so whichever loader is registered at
                    // that moment creates the view.
                    return requireInstance().getImageLoader().createImageView(context, null);
                }

                @Override
                public void a(ImageView view, String url,
                              com.taobao.android.dinamicx.widget.g.c loadedListener) {
                    requireInstance().getImageLoader().loadImage(view, url, loadedListener);
                }
            });
            builder.a(isDebugMode);
            if (viewCallback != null) {
                builder.b(viewCallback);
            }
            if (dataCallback != null) {
                builder.a(dataCallback);
            }
            y.a(getAppAdapter().getApplication(), builder.a(), isDebugMode);
        } else {
            getService(MarkerInterfaceD.class);
        }
    }

    /**
     * Bit 2 of the flags is ApplicationInfo.FLAG_DEBUGGABLE: flags 0x2 or 0x6 give true, and 0x4
     * gives false. getAppAdapter returns null when no provider is registered, so this must run
     * after the application adapter is registered.
     */
    private boolean isAppDebuggable() {
        ApplicationProvider3 app = getAppAdapter();
        return (app.getApplication().getApplicationInfo().flags & 2 /* ApplicationInfo.FLAG_DEBUGGABLE */) != 0;
    }

    /**
     * Each adapter getter returns null when nothing was registered under its class.
     */
    public ApplicationProvider3 getAppAdapter() {
        return getService(ApplicationProvider3.class);
    }

    public ImageLoader5 getImageLoader() {
        return getService(ImageLoader5.class);
    }

    public Navigator getNavAdapter() {
        return getService(Navigator.class);
    }

    public EventLogger getLogAdapter() {
        return getService(EventLogger.class);
    }

    public ArrayMap<String, ClickListenerHolder.ClickEventHandler> getEventMap() {
        return actionHandlers;
    }

    public ArrayMap<String, NativeCellRenderer> getFunctionMap() {
        return functionMap;
    }

    public ArrayMap<String, CellListener> getExtensionMap() {
        return extensionMap;
    }

    public ArrayMap<String, CellListener> getFilterMap() {
        return filterMap;
    }

    /**
     * The class argument, not service.getClass(), is the key, so an implementation is found under
     * the interface it was registered as.
     */
    public <T> void register(Class<T> clz, T service) {
        services.put(clz, service);
    }

    /**
     * cls.cast checks the stored object against the requested class; register ties key and value
     * to the same type, so entries it added always pass.
     */
    public <T> T getService(Class<T> cls) {
        Object service = services.get(cls);
        return service == null ? null : cls.cast(service);
    }

    /**
     * Collects adapters, callbacks and maps for build(). The setters for required adapters check
     * their argument with Preconditions3, and build() checks them again as it registers them in
     * this order: application, config, image loader, navigation, network.
     */
    public static class Builder {
        private ApplicationProvider3 appAdapter;
        private MarkerInterfaceC configAdapter;
        private ImageLoader5 imageLoader;
        private MarkerInterfaceF dataAdapter;
        private MarkerInterfaceG fileAdapter;
        private Navigator navAdapter;
        private MarkerInterfaceI networkAdapter;
        private MarkerInterfaceD engineAdapter;
        private EventLogger logAdapter;
        private MarkerInterfaceK exceptionAdapter;

        private Callback2<t> viewCallback;
        private ArrayMap<String, ClickListenerHolder.ClickEventHandler> eventMap;
        private Callback2<ComponentParser> dataCallback;
        private ArrayMap<String, NativeCellRenderer> functionMap;
        private ArrayMap<String, CellListener> extensionMap;
        private ArrayMap<String, CellListener> filterMap;

        public Builder setAppAdapter(ApplicationProvider3 appAdapter) {
            Preconditions3.checkNotEmpty(appAdapter, "appAdapter can not be null");
            this.appAdapter = appAdapter;
            return this;
        }

        public Builder setConfigAdapter(MarkerInterfaceC configAdapter) {
            Preconditions3.checkNotEmpty(configAdapter, "configAdapter can not be null");
            this.configAdapter = configAdapter;
            return this;
        }

        public Builder setImageLoader(ImageLoader5 imageLoader) {
            Preconditions3.checkNotEmpty(imageLoader, "imageLoader can not be null");
            this.imageLoader = imageLoader;
            return this;
        }

        /**
         * Optional adapters are not checked here; build() registers them only when they are
         * non-null.
         */
        public Builder setDataAdapter(MarkerInterfaceF dataAdapter) {
            this.dataAdapter = dataAdapter;
            return this;
        }

        public Builder setFileAdapter(MarkerInterfaceG fileAdapter) {
            this.fileAdapter = fileAdapter;
            return this;
        }

        public Builder setNavAdapter(Navigator navAdapter) {
            Preconditions3.checkNotEmpty(navAdapter, "navAdapter can not be null");
            this.navAdapter = navAdapter;
            return this;
        }

        public Builder setNetworkAdapter(MarkerInterfaceI networkAdapter) {
            Preconditions3.checkNotEmpty(networkAdapter, "network adapter can not be null");
            this.networkAdapter = networkAdapter;
            return this;
        }

        public Builder setLogAdapter(EventLogger logAdapter) {
            this.logAdapter = logAdapter;
            return this;
        }

        /**
         * This callback and the data callback are not registered as services; they go straight to
         * engine setup.
         */
        public Builder setViewCallback(Callback2<t> viewCallback) {
            this.viewCallback = viewCallback;
            return this;
        }

        public Builder setEventMap(ArrayMap<String, ClickListenerHolder.ClickEventHandler> eventMap) {
            this.eventMap = eventMap;
            return this;
        }

        public Builder setDataCallback(Callback2<ComponentParser> dataCallback) {
            this.dataCallback = dataCallback;
            return this;
        }

        public Builder setExtensionMap(ArrayMap<String, CellListener> extensionMap) {
            this.extensionMap = extensionMap;
            return this;
        }

        /**
         * Kept for existing callers; the argument is ignored.
         */
        @Deprecated
        public Builder setLegacyMode(boolean val) {
            return this;
        }

        public Liquid build() {
            initialized(true);
            // The instance must be stored before registering, because every register call below
            // goes through getInstance().
            Liquid liquid = new Liquid();
            Liquid.setInstance(liquid);
            // The application adapter is registered first because isDebuggable and setupEngine
            // both read it.
            Preconditions3.checkNotEmpty(appAdapter, "must call registerAppAdapter first");
            Liquid.getInstance().register(ApplicationProvider3.class, appAdapter);
            Preconditions3.checkNotEmpty(configAdapter, "must call registerConfigAdapter first");
            Liquid.getInstance().register(MarkerInterfaceC.class, configAdapter);
            Preconditions3.checkNotEmpty(imageLoader, "must call registerImageLoaderAdapter first");
            Liquid.getInstance().register(ImageLoader5.class, imageLoader);

            if (dataAdapter != null) {
                Liquid.getInstance().register(MarkerInterfaceF.class, dataAdapter);
            }
            if (fileAdapter != null) {
                Liquid.getInstance().register(MarkerInterfaceG.class, fileAdapter);
            }
            Preconditions3.checkNotEmpty(navAdapter, "must call registerNavAdapter first");
            Liquid.getInstance().register(Navigator.class, navAdapter);
            Preconditions3.checkNotEmpty(networkAdapter, "must call registerNetworkRequestAdapter first");
            Liquid.getInstance().register(MarkerInterfaceI.class, networkAdapter);
            if (engineAdapter != null) {
                Liquid.getInstance().register(MarkerInterfaceD.class, engineAdapter);
            }
            if (logAdapter != null) {
                Liquid.getInstance().register(EventLogger.class, logAdapter);
            }
            if (exceptionAdapter != null) {
                Liquid.getInstance().register(MarkerInterfaceK.class, exceptionAdapter);
            }

            // Maps are copied only when they are set, so a map from an earlier assignment is not
            // overwritten with null.
            if (eventMap != null) {
                Liquid.setEventMap(Liquid.getInstance(), eventMap);
            }
            if (functionMap != null) {
                setFunctionMap(Liquid.getInstance(), functionMap);
            }
            if (extensionMap != null) {
                Liquid.setExtensionMap(Liquid.getInstance(), extensionMap);
            }
            if (filterMap != null) {
                setFilterMap(Liquid.getInstance(), filterMap);
            }

            // Debug mode comes from the application's debuggable flag, not from any builder
            // setting.
            initEngine(Liquid.getInstance(), Liquid.isDebuggable(Liquid.getInstance()), viewCallback, dataCallback);
            return Liquid.getInstance();
        }
    }
}
