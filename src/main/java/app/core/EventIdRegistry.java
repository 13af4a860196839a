/*
 * Hands out event ids per class name, giving each new name the next number from 50000 upward and
 * returning the stored number on later calls.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;

public class EventIdRegistry {
    public static transient volatile IpChange $ipChange;

    private static HashMap<String, Integer> classIds = new HashMap<>(32);

    private static volatile int nextId = 0;

    public static synchronized <T extends BaseEvent> int idForClass(Class<T> clz) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("a.(Ljava/lang/Class;)I", new Object[]{clz})).intValue();
        }
        final String name = clz.getName();
        // Example: the first class asked for gets 50000, the second 50001, and asking again for
        // the first still returns 50000.
        Integer integer = classIds.get(name);
        if (integer == null) {
            synchronized (classIds) {
                // generated ids start at 50000
                final int evId = 50000 + nextId;
                nextId++;
                classIds.put(name, evId);
                return evId;
            }
        }
        return integer;
    }

}
