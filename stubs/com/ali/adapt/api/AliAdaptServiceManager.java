// Stand-in for the adapter layer's service manager (com.ali.adapt.api.AliAdaptServiceManager): an adapter service is the implementation the bundle service finder (AtlasServiceFinder) has registered for it, null when none is.
package com.ali.adapt.api;

public class AliAdaptServiceManager {
    private static final AliAdaptServiceManager INSTANCE = new AliAdaptServiceManager();

    public static AliAdaptServiceManager getInstance() {
        return INSTANCE;
    }

    public <T> T findAliAdaptService(Class<T> service) {
        try {
            return AtlasServiceFinder.getInstance().findServiceImpl(service);
        } catch (Exception e) {
            return null;
        }
    }
}
