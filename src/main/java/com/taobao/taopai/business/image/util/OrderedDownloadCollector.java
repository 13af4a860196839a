/*
 * Gathers the texts of several downloads, which may finish in any order, and hands them to the
 * callback once, in the order of the given URL list. Each result is tagged with its URL's position
 * and sorted by it once every result has arrived.
 */
package com.taobao.taopai.business.image.util;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class OrderedDownloadCollector implements ImageFileLoader.ImageLoadCallback {

    private List<String> urls;
    private List<IndexedUrl> results = new ArrayList<>();
    private ResultCallback callback;
    private int receivedCount;

    public OrderedDownloadCollector(List<String> urls, ResultCallback callback) {
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public void onImageLoaded(String url, String content) {
        IndexedUrl indexedUrl = new IndexedUrl();
        indexedUrl.url = content;
        // indexOf gives the first position, so repeated URLs share one index, and an unknown URL
        // gets -1 and sorts first.
        indexedUrl.index = urls.indexOf(url);
        results.add(indexedUrl);

        receivedCount++;
        if (receivedCount == urls.size()) {
            // Example: URLs a, b, c finishing as c, a, b carry indices 2, 0, 1, which sort to 0,
            // 1, 2 and give the texts of a, b, c. The sort is stable, so equal indices keep
            // arrival order.
            Collections.sort(results);
            List<String> sortedUrls = new ArrayList<>();
            for (IndexedUrl indexedUrl1: results) {
                sortedUrls.add(indexedUrl1.url);
            }
            callback.onResultsReady(sortedUrls);
        }
    }

    public interface ResultCallback {

        void onResultsReady(List<String> results);

    }

    public class IndexedUrl implements Comparable<IndexedUrl> {

        public String url;
        public int index;

        @Override
        public int compareTo(@NonNull IndexedUrl another) {
            return index - another.index;
        }
    }

}
