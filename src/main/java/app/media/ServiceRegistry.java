package app.media;

import java.util.HashMap;

/**
 * Service registry.
 */
public class ServiceRegistry {

    private HashMap<Class, IService> services;

    /**
     * Once this is true, registerServices ignores further calls.
     */
    private boolean initialized = false;

    public boolean isInitialized(){
        return initialized;
    }

    private ServiceRegistry() {
        // private constructor
    }

    private static ServiceRegistry instance;

    /**
     * Get singleton instance.
     *
     * @return ServiceRegistry instance.
     */
    public static ServiceRegistry getInstance() {
        // The instance is created lazily without synchronization, so the first call is expected on
        // a single thread.
        if (instance == null) {
            instance = new ServiceRegistry();
        }
        return instance;
    }

    /**
     * Register services using the configured adapter.
     *
     * @param config The adapter to use.
     */
    public void registerAdapter(AbstractServiceConfig config) {
        // Optional services may be null here; registerServices skips null entries.
        registerServices(
                config.getImageAdapter(),
                config.getNavigator(),
                config.getDataLoader(),
                config.getAppEnv(),
                config.getTracker(),
                config.getLogger(),
                config.getViewFactory(),
                config.getStringResolver(),
                config.getSystemEnv(),
                config.getPageLauncher()
            );
    }



    /**
     * Register specified services.
     *
     * @param serviceList Services to register.
     */
    public void registerServices(IService... serviceList){
        if(isInitialized()){
            return;
        }
        // Repeated calls add to the same map, so a later service for the same interface replaces
        // the earlier one.
        if(null == services){
            services = new HashMap<>();
        }
        for(IService service: serviceList){
            // getService finds an entry only when asked for exactly the first interface declared
            // by the implementation's own class.
            if(null != service){
                // keyed by the first interface the implementation declares
                services.put(service.getClass().getInterfaces()[0],service);
            }
        }
    }

    /**
     * Get service by interface.
     *
     * @param serviceClass Service interface.
     * @return Service instance.
     */
    public IService getService(Class serviceClass){
        // Returns null before any registration, and when nothing is registered for that interface.
        if(null != services){
            return services.get(serviceClass);
        }else{
            return null;
        }
    }
}
