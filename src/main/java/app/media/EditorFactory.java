/*
 * Creates an editor by reflection through its no-argument constructor, resets it and returns it,
 * or returns null when the class is not a HistoryStack or cannot be instantiated.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

public class EditorFactory {
    public static transient volatile IpChange $ipChange;

    public static <T extends Editor2> T createInstance(final Class<T> cls) {
        try {
            T newInstance = cls.newInstance();
            if (!(newInstance instanceof HistoryStack)) {
                return null;
            }
            ((HistoryStack)newInstance).reset();
            return newInstance;
        } catch (IllegalAccessException | InstantiationException ex) {
            ex.printStackTrace();
            return null;
        }
    }
}
