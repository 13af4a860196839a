package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload service's settings: each part (thread pool, scheduler, factories, handlers) under the
 * name its interface gives as TAG, read by SharkUploadService.init and update.
 */
public class ServiceContext {
    private final Map<String, Object> services = new HashMap<>();

    public ServiceContext(Map<String, ?> services) {
        this.services.putAll(services);
    }

    public Object getService(String name) {
        return services.get(name);
    }
}
