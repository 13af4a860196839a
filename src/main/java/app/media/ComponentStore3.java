package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * The component infos that the feeds have named, by id.
 */
public class ComponentStore3 {
    private static final ComponentStore3 INSTANCE = new ComponentStore3();
    private final Map<String, ComponentInfo3> components = new HashMap<>();

    public static ComponentStore3 getInstance() {
        return INSTANCE;
    }

    public void register(ComponentInfo3 info) {
        if (info != null && info.getId() != null) {
            components.put(info.getId(), info);
        }
    }

    public Map<String, ComponentInfo3> getComponents() {
        return components;
    }
}
