package app.media;

/**
 * Abstract service configuration class
 * Downstream projects should inherit and implement all abstract methods
 */
public abstract class AbstractServiceConfig {

    /**
     * Get image adapter service
     * @return IImageAdapter implementation
     */
    public abstract IImageAdapter getImageAdapter();

    /**
     * Get navigator service
     * @return INavigator implementation
     */
    public abstract INavigator getNavigator();

    /**
     * Get data loader service
     * @return IDataLoader implementation
     */
    public abstract IDataLoader getDataLoader();

    /**
     * Get application environment service
     * @return IAppEnv implementation
     */
    public abstract IAppEnv getAppEnv();

    /**
     * Get tracker service
     * @return ITracker implementation
     */
    public abstract ITracker getTracker();

    /**
     * Get logger service
     * @return ILogger implementation, a DefaultLogger unless overridden
     */
    public ILogger getLogger() {
        // Returns a new DefaultLogger on each call, so an ILogger is registered unless a subclass
        // overrides this to return null.
        return new DefaultLogger();
    }

    /**
     * Get view factory service (optional)
     * @return IViewFactory implementation, null unless overridden
     */
    public IViewFactory getViewFactory() {
        return null;
    }


    /**
     * Optional, like the view factory. Null leaves no IStringResolver registered, so
     * Services2.getStringResolver returns null.
     */
    public IStringResolver getStringResolver() {
        return null;
    }

    /**
     * Get system environment service
     * @return ISystemEnv implementation
     */
    public abstract ISystemEnv getSystemEnv();
    
    /**
     * Get page launcher service
     * @return IPageLauncher implementation
     */
    public abstract IPageLauncher getPageLauncher();
}
