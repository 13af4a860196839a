/*
 * Emptiness checks for any Collection that accept null.
 */
package app.core;

import java.util.Collection;

public class CollectionUtils {

    public static boolean isEmpty(Collection collection) {
        // Null and zero size both count as empty; only a positive size gives false.
        boolean isEmpty = true;
        if (collection!=null && collection.size() > 0) {
            isEmpty = false;
        }
        return isEmpty;
    }

    public static boolean isNotEmpty(Collection collection) {
        return !isEmpty(collection);
    }
}
