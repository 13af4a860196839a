/*
 * Gathers one text result per key from asynchronous downloads. Once as many results have arrived
 * as there are keys, it hands them to the listener as a list ordered by each key's position in the
 * key list, not by arrival order.
 */
package com.taobao.android.pissarro.album;

import android.support.annotation.NonNull;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 收集多个下载结果,然后按照原始顺序回调
 */
public class OrderedCollector implements ResourceDownloader.DownloadListener2 {
    private List<SortEntry> entries = new ArrayList<>();

    private List<String> keys;
    private OrderedListener listener;
    private int count;

    public OrderedCollector(List<String> keys, OrderedListener listener) {
        this.keys = keys;
        this.listener = listener;
    }

    @Override
    public void onFinished(String key, String content) {
        SortEntry entry = new SortEntry();
        entry.url = content;
        // The position in keys is the sort rank: for keys [a, b], a result for b that arrives
        // first still ends up second.
        entry.index = keys.indexOf(key);
        entries.add(entry);
        count++;
        // Completion is counted rather than checked per key, so the listener fires once, on the
        // result that brings the count to keys.size().
        if (count == keys.size()) {
            // 所有的都拿到了,排序输出
            Collections.sort(entries);

            List<String> all = new ArrayList<>();
            for (SortEntry sortEntry : entries) {
                all.add(sortEntry.url);
            }
            listener.onOrdered(all);
        }
    }

    public class SortEntry implements Comparable {
        public int index;
        public String url;

        @Override
        public int compareTo(@NonNull Object o) {
            return compareTo((SortEntry) o);
        }

        public int compareTo(@NonNull SortEntry other) {
            return this.index - other.index;
        }
    }

    public interface OrderedListener {
        void onOrdered(List<String> list);
    }
}
