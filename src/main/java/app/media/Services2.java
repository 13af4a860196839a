package app.media;

import com.taobao.homeai.AppContextProvider;

import java.util.HashMap;

/**
 * Services facade class.
 */
public class Services2 {

    /**
     * Get image adapter service.
     *
     * @return IImageAdapter implementation.
     */
    public static IImageAdapter getImageAdapter(){
        // Like the other getters here, this returns null until a matching service is registered,
        // so callers must check the result.
        return (IImageAdapter) registry().getService(IImageAdapter.class);
    }

    /**
     * Get logger service.
     *
     * @return ILogger implementation.
     */
    public static ILogger getLogger(){
        ILogger logger = (ILogger) registry().getService(ILogger.class);
        // Only the logger has a fallback. When none is registered, each call gets a new
        // DefaultLogger, so this never returns null.
        if (logger == null) {
            logger = new DefaultLogger();
        }
        return logger;
    }

    /**
     * Get navigator service.
     *
     * @return INavigator implementation.
     */
    public static INavigator getNavigator(){
        // OpenUrlHandler calls this without a null check, so a navigator must be registered before
        // URL events arrive.
        return (INavigator) registry().getService(INavigator.class);
    }

    /**
     * Get tracker service.
     *
     * @return ITracker implementation.
     */
    public static ITracker getTracker(){
        return (ITracker) registry().getService(ITracker.class);
    }

    /**
     * Get data loader service.
     *
     * @return IDataLoader implementation.
     */
    public static IDataLoader getDataLoader(){
        return (IDataLoader) registry().getService(IDataLoader.class);
    }

    /**
     * Get application environment service.
     *
     * @return IAppEnv implementation.
     */
    public static IAppEnv getAppEnv(){
        return (IAppEnv) registry().getService(IAppEnv.class);
    }
    
    /**
     * Get view factory service.
     * @return IViewFactory implementation, null if not registered
     */
    public static IViewFactory getViewFactory(){
        return (IViewFactory) registry().getService(IViewFactory.class);
    }

    /**
     * Get string resolver service.
     *
     * @return IStringResolver implementation, null if not registered
     */
    public static IStringResolver getStringResolver() {
        return (IStringResolver) registry().getService(IStringResolver.class);
    }

    /**
     * Get system environment service.
     *
     * @return ISystemEnv implementation.
     */
    public static ISystemEnv getSystemEnv(){
        return (ISystemEnv) registry().getService(ISystemEnv.class);
    }

    /**
     * Get page launcher service.
     *
     * @return IPageLauncher implementation, null if not registered.
     */
    public static IPageLauncher getPageLauncher(){
        return (IPageLauncher) registry().getService(IPageLauncher.class);
    }

    /**
     * All getters read the single shared ServiceRegistry instance.
     */
    private static final Services2 INSTANCE = new Services2();

    public static Services2 getInstance() {
        return INSTANCE;
    }

    /**
     * Reports a failed request: code says how it failed, api which request, params what it sent.
     */
    public void reportError(String code, String api, HashMap<String, String> params) {
        ErrorReporter2.reportError(AppContextProvider.getContext(), code, api, params, api);
    }

    private static ServiceRegistry registry(){
        return ServiceRegistry.getInstance();
    }
}
