/*
 * Maps file types to MediaReader classes and builds a fresh reader for each request through the
 * class's no-argument constructor.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.ugcvision.core.exception.NoSuchReaderFoundException;

import java.util.HashMap;
import java.util.Map;

public class MediaReaderRegistry {

    private static Map<String, Class<? extends MediaReader>> readers = new HashMap<>();

    public static void registerReader(String fileType, Class<? extends MediaReader> cls) {
        // Registering a type again replaces its earlier class.
        readers.put(fileType, cls);
    }

    public static MediaReader createReader(String fileType) {
        if (TextUtils.isEmpty(fileType)) {
            throw new NoSuchReaderFoundException();
        }
        Class<? extends MediaReader> cls = readers.get(fileType);
        if (cls != null) {
            try {
                return cls.newInstance();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Reached for an unregistered type or a failed instantiation, after the stack trace has
        // been printed.
        throw new NoSuchReaderFoundException();
    }

}
