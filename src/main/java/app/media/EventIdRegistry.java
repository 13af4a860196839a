/*
 * Hands out per-class event ids, keyed by class name, that stay fixed once assigned for the life
 * of the process.
 */
package app.media;

import java.util.HashMap;

public class EventIdRegistry {

    private static final int EVENT_ID_BASE = 50000;

    private static HashMap<String, Integer> classIds = new HashMap<>(32);

    private static volatile int nextId = 0;

    // Assigns each event class a lazily created id, counting up from EVENT_ID_BASE
    public static synchronized <T extends BaseEvent> int getClassId(Class<T> clazz) {
        int id;
        String className = clazz.getName();
        Integer integer = classIds.get(className);
        if (integer == null) {
            synchronized (classIds) {
                // The first class asked for gets 50000, the next new class 50001, and so on, so
                // ids depend on the order of first calls.
                id = EVENT_ID_BASE + nextId;
                nextId++;
                classIds.put(className, id);
            }
        } else {
            id = integer;
        }
        return id;
    }

}
