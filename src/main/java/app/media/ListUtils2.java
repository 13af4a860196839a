package app.media;

import java.util.List;

public class ListUtils2 {
    /**
     * True for both a null list and an empty list.
     */
    public static boolean isNullOrEmpty(List<?> list) {
        if (list == null) {
            return true;
        }
        if (list.isEmpty()) {
            return true;
        }
        return false;
    }
}
