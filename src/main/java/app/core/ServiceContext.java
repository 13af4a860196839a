package app.core;

import java.util.HashMap;
import java.util.Map;

/**
 * The upload service's settings: each part (thread pool, scheduler, factories, handlers) under the
 * name its interface gives as TAG, read by SharkUploadService.init and update.
 */
public class ServiceContext {
    private final Map<String, Object> services = new HashMap<>();

    public void a(String name, Object service) {
        services.put(name, service);
    }

    public Object getService(String name) {
        return services.get(name);
    }
}
