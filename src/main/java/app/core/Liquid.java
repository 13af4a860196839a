/*
 * Keeps one process-wide Liquid, built by Liquid.Builder and read back with the static
 * Liquid.build(). Builder.build() creates a fresh instance and registers the required adapters and
 * any optional ones into a map keyed by interface class. It then attaches the event-handler and
 * function maps and finally configures image loading for the dinamicx engine. The typed getters
 * and getService read that map. The image callbacks installed at the end call Liquid.build() each
 * time they run, so they use whichever instance is stored at that moment.
 */
package app.core;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.util.ArrayMap;
import android.widget.ImageView;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

public class Liquid {
    /**
     * When this static field holds an IpChange, each Liquid method passes its arguments to
     * ipc$dispatch and returns that result instead of running its own body; while it is null the
     * normal code runs.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Set only from the builder's functionMap in Builder.build(). It holds that same map object,
     * not a copy, and stays null when the builder had none.
     */
    private ArrayMap<String, CellBinding> functionMap2;

    /**
     * The same ArrayMap object passed to Builder.setEventHandlers, so later changes made to that
     * map show through getEventHandlers; null when the setter was never called.
     */
    private ArrayMap<String, CellClickDispatcher.CellEventListener> eventHandlers2;

    /**
     * Replaced on every Builder.build() call; the static Liquid.build() and the image callbacks
     * read whatever instance is stored here at the time they run.
     */
    private static Liquid instance;
    /**
     * Starts false and is set true only in Builder.build(); no shown code sets it back to false.
     */
    private static boolean debugMode = false;

    public static Liquid build() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (Liquid) ipChange.ipc$dispatch("a.()Ltb/crx;", new Object[0]);
        }
        // Until Builder.build() has set debugMode, checkArgument receives false together with the
        // message. After that the stored instance is returned.
        if (!debugMode) {
            Preconditions.checkArgument(debugMode, "Liquid must call Liquid.Builder.build() first");
        }
        return instance;
    }

    /**
     * Registered adapters keyed by their type.
     */
    private Map<Class<?>, Object> services = new ArrayMap<>();

    /**
     * Each typed getter is a getService lookup by interface class, so it yields null for any
     * adapter that was never registered.
     */
    public ApplicationProvider getAppAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ApplicationProvider) ipChange.ipc$dispatch("b.()Ltb/cta;", new Object[]{this}) : getService(ApplicationProvider.class);
    }

    /**
     * Also called by the image callbacks installed in configureImageLoading, each time an image
     * view is created or an image is loaded.
     */
    public ImageViewFactory getImageLoaderAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ImageViewFactory) ipChange.ipc$dispatch("c.()Ltb/ctc;", new Object[]{this}) : getService(ImageViewFactory.class);
    }

    public UrlNavigator getNavAdapter() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (UrlNavigator) ipChange.ipc$dispatch("d.()Ltb/ctf;", new Object[]{this}) : getService(UrlNavigator.class);
    }

    /**
     * Optional in the builder, so this returns null whenever setOptionalAdapterThree was not given
     * a value before build().
     */
    public TrackingService getOptionalAdapterThree() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (TrackingService) ipChange.ipc$dispatch("e.()Ltb/cth;", new Object[]{this}) : getService(TrackingService.class);
    }

    public ArrayMap<String, CellClickDispatcher.CellEventListener> getEventHandlers() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ArrayMap) ipChange.ipc$dispatch("f.()Landroid/support/v4/util/ArrayMap;", new Object[]{this}) : eventHandlers2;
    }

    public ArrayMap<String, CellBinding> getFunctionMap() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (ArrayMap) ipChange.ipc$dispatch("g.()Landroid/support/v4/util/ArrayMap;", new Object[]{this}) : functionMap2;
    }

    public <T> void registerService(Class<T> cls, T t) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Class;Ljava/lang/Object;)V", new Object[]{this, cls, t});
            return;
        }
        // A later registration for the same class replaces the earlier one, as Map.put does. A
        // null value is stored as given.
        this.services.put(cls, t);
    }

    public <T> T getService(Class<T> cls) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (T) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)Ljava/lang/Object;", new Object[]{this, cls});
        }
        Object service = this.services.get(cls);
        // A missing key and a stored null both give null. Otherwise cls.cast checks the stored
        // object against the requested class and returns it typed as T.
        return service == null ? null : cls.cast(service);
    }

    /**
     * Collects adapters and callbacks through chained setters, each returning this, and turns them
     * into the shared Liquid in build(). The setters for the app, config, image-loader, navigation
     * and network adapters pass their argument to checkNotNull. The optional adapters, both image
     * callbacks and the event-handler map are taken without a check.
     */
    public static class Builder {
        public static transient volatile IpChange $ipChange;
        private ApplicationProvider appAdapter;
        private CellStateListener configAdapter;
        private ImageViewFactory imageLoaderAdapter;
        private ImageLoadHook optionalAdapterOne;
        private ExposureListener optionalAdapterTwo;
        private UrlNavigator navAdapter;
        private TrackingHook networkAdapter;
        private TrackingService optionalAdapterThree;
        private StatusCallback optionalAdapterFour;
        private app.media.Callback2<com.taobao.android.dinamicx.widget.t> imageSuccessCallback;
        private ArrayMap<String, CellClickDispatcher.CellEventListener> eventHandlers;
        private app.media.Callback2<app.media.ComponentParser> imageFailCallback;
        private ArrayMap<String, CellBinding> functionMap;

        public Builder setAppAdapter(ApplicationProvider provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/cta;)Ltb/crx$a;", new Object[]{this, provider});
            }
            Preconditions.checkNotNull(provider, "appAdapter can not be null");
            this.appAdapter = provider;
            return this;
        }

        public Builder setConfigAdapter(CellStateListener provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/ctb;)Ltb/crx$a;", new Object[]{this, provider});
            }
            Preconditions.checkNotNull(provider, "configAdapter can not be null");
            this.configAdapter = provider;
            return this;
        }

        public Builder setImageLoaderAdapter(ImageViewFactory provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/ctc;)Ltb/crx$a;", new Object[]{this, provider});
            }
            Preconditions.checkNotNull(provider, "imageLoader can not be null");
            this.imageLoaderAdapter = provider;
            return this;
        }

        /**
         * With no null check here, passing null clears an earlier value, and build() then skips
         * registering ImageLoadHook.
         */
        public Builder setOptionalAdapterOne(ImageLoadHook provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/ctd;)Ltb/crx$a;", new Object[]{this, provider});
            }
            this.optionalAdapterOne = provider;
            return this;
        }

        public Builder setOptionalAdapterTwo(ExposureListener provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/cte;)Ltb/crx$a;", new Object[]{this, provider});
            }
            this.optionalAdapterTwo = provider;
            return this;
        }

        public Builder setNavAdapter(UrlNavigator provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/ctf;)Ltb/crx$a;", new Object[]{this, provider});
            }
            Preconditions.checkNotNull(provider, "navAdapter can not be null");
            this.navAdapter = provider;
            return this;
        }

        public Builder setNetworkAdapter(TrackingHook provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/ctg;)Ltb/crx$a;", new Object[]{this, provider});
            }
            Preconditions.checkNotNull(provider, "network adapter can not be null");
            this.networkAdapter = provider;
            return this;
        }

        public Builder setOptionalAdapterThree(TrackingService provider) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/cth;)Ltb/crx$a;", new Object[]{this, provider});
            }
            this.optionalAdapterThree = provider;
            return this;
        }

        @Deprecated
        public Builder setLegacyFlag(boolean isLegacy) {
            IpChange ipChange = $ipChange;
            // Ignores isLegacy and returns this unchanged, so the call has no effect on the build.
            return ipChange instanceof IpChange ? (Builder) ipChange.ipc$dispatch("a.(Z)Ltb/crx$a;", new Object[]{this, Boolean.valueOf(isLegacy)}) : this;
        }

        public Builder setImageSuccessCallback(app.media.Callback2<com.taobao.android.dinamicx.widget.t> loadCallback) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Ltb/boa;)Ltb/crx$a;", new Object[]{this, loadCallback});
            }
            this.imageSuccessCallback = loadCallback;
            return this;
        }

        /**
         * The map object itself is kept and later assigned to the Liquid instance; it is not
         * copied.
         */
        public Builder setEventHandlers(ArrayMap<String, CellClickDispatcher.CellEventListener> map) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("a.(Landroid/support/v4/util/ArrayMap;)Ltb/crx$a;", new Object[]{this, map});
            }
            this.eventHandlers = map;
            return this;
        }

        public Builder setImageFailCallback(app.media.Callback2<app.media.ComponentParser> loadCallback) {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Builder) ipChange.ipc$dispatch("b.(Ltb/boa;)Ltb/crx$a;", new Object[]{this, loadCallback});
            }
            this.imageFailCallback = loadCallback;
            return this;
        }

        public Liquid build() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                return (Liquid) ipChange.ipc$dispatch("a.()Ltb/crx;", new Object[]{this});
            }
            // The flag and the new instance are set first. Every call starts from an empty Liquid,
            // so nothing registered on a previous instance through registerService carries over.
            Liquid.debugMode = true;
            Liquid.instance = new Liquid();
            // Each required adapter is checked right before it is registered. Optional ones are
            // registered only when non-null, so getService returns null for those that are absent.
            Preconditions.checkNotNull(this.appAdapter, "must call registerAppAdapter first");
            Liquid.instance.registerService(ApplicationProvider.class, this.appAdapter);
            Preconditions.checkNotNull(this.configAdapter, "must call registerConfigAdapter first");
            Liquid.instance.registerService(CellStateListener.class, this.configAdapter);
            Preconditions.checkNotNull(this.imageLoaderAdapter, "must call registerImageLoaderAdapter first");
            Liquid.instance.registerService(ImageViewFactory.class, this.imageLoaderAdapter);
            if (this.optionalAdapterOne != null) {
                Liquid.instance.registerService(ImageLoadHook.class, this.optionalAdapterOne);
            }
            if (this.optionalAdapterTwo != null) {
                Liquid.instance.registerService(ExposureListener.class, this.optionalAdapterTwo);
            }
            Preconditions.checkNotNull(this.navAdapter, "must call registerNavAdapter first");
            Liquid.instance.registerService(UrlNavigator.class, this.navAdapter);
            Preconditions.checkNotNull(this.networkAdapter, "must call registerNetworkRequestAdapter first");
            Liquid.instance.registerService(TrackingHook.class, this.networkAdapter);
            if (this.optionalAdapterThree != null) {
                Liquid.instance.registerService(TrackingService.class, this.optionalAdapterThree);
            }
            if (this.optionalAdapterFour != null) {
                Liquid.instance.registerService(StatusCallback.class, this.optionalAdapterFour);
            }
            // Without a map from the builder, the field keeps its value, which on this fresh
            // instance is null.
            if (this.eventHandlers != null) {
                Liquid.instance.eventHandlers2 = this.eventHandlers;
            }
            if (this.functionMap != null) {
                Liquid.instance.functionMap2 = this.functionMap;
            }
            // Runs last because isDebuggable and configureImageLoading reach the Application
            // through getAppAdapter, and that needs the ApplicationProvider registered above.
            Liquid.instance.configureImageLoading(Liquid.instance.isDebuggable(), this.imageSuccessCallback, this.imageFailCallback);
            return Liquid.instance;
        }
    }

    private boolean isDebuggable() {
        IpChange ipChange = $ipChange;
        // Tests FLAG_DEBUGGABLE (value 2) in the Application's flags. For example, flags 0x3 give
        // 0x3 & 0x2 = 2, so the result is true; flags 0x1 give 0, so it is false.
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("i.()Z", new Object[]{this})).booleanValue() : (getAppAdapter().getApplication().getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
    }

    /**
     * Registers an image-load listener with app.media.DataManagerBuilder for ImageView targets. It
     * then fills the dinamicx config builder with an image-view provider, the debug flag and
     * whichever callbacks are non-null, and passes the built config to y.a with the Application.
     */
    private void configureImageLoading(boolean isDebuggableApp, app.media.Callback2<com.taobao.android.dinamicx.widget.t> successCallback, app.media.Callback2<app.media.ComponentParser> failCallback) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(ZLtb/boa;Ltb/boa;)V", new Object[]{this, new Boolean(isDebuggableApp), successCallback, failCallback});
            return;
        }
        app.media.DataManagerBuilder.setImageLoadListener(getAppAdapter().getApplication(), new app.media.ImageLoadListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public <IMAGE extends ImageView> void onImageLoad(@NonNull IMAGE image, @Nullable String url) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;)V", new Object[]{this, image, url});
                } else {
                    Liquid.build().getImageLoaderAdapter();
                }
            }
        }, ImageView.class);
        com.taobao.android.dinamicx.g.a_2 configBuilder = new com.taobao.android.dinamicx.g.a_2();
        // Both methods of this provider go through Liquid.build() at call time. Views are
        // therefore created and loaded by the image-loader adapter of the instance stored then,
        // which need not be this one.
        configBuilder.a(new com.taobao.android.dinamicx.widget.u() {
            public static transient volatile IpChange $ipChange;

            @Override
            public ImageView a(Context context) {
                IpChange ipChange = $ipChange;
                // From this path createImageView always gets null as its second argument.
                return ipChange instanceof IpChange ? (ImageView) ipChange.ipc$dispatch("a.(Landroid/content/Context;)Landroid/widget/ImageView;", new Object[]{this, context}) : Liquid.build().getImageLoaderAdapter().createImageView(context, null);
            }

            @Override
            public void a(ImageView imageView, String url, com.taobao.android.dinamicx.widget.g.c imageOption) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("a.(Landroid/widget/ImageView;Ljava/lang/String;Lcom/taobao/android/dinamicx/widget/f$c;)V", new Object[]{this, imageView, url, imageOption});
                } else {
                    // The url and the option object are forwarded unchanged to the adapter's
                    // loadImage.
                    Liquid.build().getImageLoaderAdapter().loadImage(imageView, url, imageOption);
                }
            }
        });
        configBuilder.a(isDebuggableApp);
        // configBuilder.b and configBuilder.a are called only with non-null callbacks; a null
        // callback is not set at all.
        if (successCallback != null) {
            configBuilder.b(successCallback);
        }
        if (failCallback != null) {
            configBuilder.a(failCallback);
        }
        com.taobao.android.dinamicx.y.a(getAppAdapter().getApplication(), configBuilder.a(), isDebuggableApp);
    }

}
