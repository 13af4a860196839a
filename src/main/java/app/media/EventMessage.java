package app.media;

import java.util.HashMap;
import java.util.Map;

/**
 * An event that a template posts by name, with its parameters.
 */
public class EventMessage {
    public String name;
    public Map<String, String> params = new HashMap<>();

    @Override
    public String toString() {
        return name + " " + params;
    }
}
