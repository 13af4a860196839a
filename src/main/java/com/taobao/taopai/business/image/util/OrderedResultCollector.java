/*
 * Gathers asynchronous image-load results and returns the output paths in the order of the source
 * keys. Each onImageLoaded call stores the output path together with the source's position in
 * keys. When the number of calls equals keys.size(), the items are sorted by that position and the
 * callback receives the path list once. count and results are never reset, so each collector
 * serves one batch.
 */
package com.taobao.taopai.business.image.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderedResultCollector implements ImageFileLoader.ImageLoadCallback {
    private List<IndexedItem> results = new ArrayList<>();

    private OrderedCallback callback;
    private int count;
    private List<String> keys;

    public OrderedResultCollector(List<String> keys, OrderedCallback callback) {
        this.keys = keys;
        this.callback = callback;
    }

    @Override
    public void onImageLoaded(String source, String output) {
        IndexedItem indexedItem = new IndexedItem();
        indexedItem.path = output;
        // A source missing from keys gets index -1 and sorts first; with duplicate keys indexOf
        // returns the first match, so the duplicates share one index.
        indexedItem.index = keys.indexOf(source);
        results.add(indexedItem);

        count++;
        if (count == keys.size()) {
            Collections.sort(results);
            List<String> paths = new ArrayList<>();
            for (IndexedItem item : results) {
                paths.add(item.path);
            }
            callback.onAllLoaded(paths);
        }
    }

    public class IndexedItem implements Comparable {
        public int index;
        public String path;

        @Override
        public int compareTo(@NonNull Object o) {
            return compareIndex((IndexedItem) o);
        }

        public int compareIndex(@NonNull IndexedItem other) {
            return index - other.index;
        }
    }

    public interface OrderedCallback {
        void onAllLoaded(List<String> results);
    }
}
