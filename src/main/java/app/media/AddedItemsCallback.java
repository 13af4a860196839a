/*
 * Callback that receives a list of added string items and returns a boolean.
 */
package app.media;

import java.util.List;

public interface AddedItemsCallback {
    public boolean onAdded(List<String> items);
}
