/*
 * Gathers the downloaded text for a fixed list of URLs, in whatever order the downloads finish,
 * and hands it back in the URL list's order. Each onFinished call tags the content with its URL's
 * position. Once as many results as URLs have arrived, the entries are sorted by that position and
 * passed to the ListCallback.
 */
package com.taobao.android.pissarro.album;

import android.support.annotation.NonNull;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ContentCollector implements ResourceDownloader.DownloadListener2 {
    public static transient volatile IpChange $ipChange;

    public static class IndexedContent implements Comparable {

        public static transient volatile IpChange $ipChange;
        public int index;
        public String content;

        @Override
        public int compareTo(@NonNull Object obj) {
            return compareIndex((IndexedContent) obj);
        }

        public int compareIndex(@NonNull IndexedContent other) {
            final IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("a.(Lcom/taobao/android/pissarro/album/a$b;)I", new Object[]{this, other})).intValue();
            }
            // Orders by position in the URL list: with indexes 2 and 0 the result is 2, so this
            // entry sorts after the other.
            int ret = this.index - other.index;
            return ret;
        }
    }

    public interface ListCallback {
        void onContentsReady(List<String> contentList);
    }

    private List<String> urls;
    private List<IndexedContent> entries = new ArrayList<>();
    private ListCallback callback;
    private int receivedCount;

    public ContentCollector(List<String> urls, ListCallback callback) {
        this.urls = urls;
        this.callback = callback;
    }

    @Override
    public void onFinished(String url, String content) {
        final IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, url, content});
            return;
        }
        IndexedContent indexedContent = new IndexedContent();
        indexedContent.content = content;
        // indexOf gives the first match, so a repeated URL puts both results at the same position,
        // and an unknown URL gets -1 and sorts first.
        indexedContent.index = urls.indexOf(url);

        entries.add(indexedContent);
        receivedCount++;
        // Completion is judged by count alone, not by which URLs have answered, and an empty URL
        // list never triggers the callback.
        if (receivedCount == urls.size()) {
            Collections.sort(entries);
            List<String> list = new ArrayList<>();
            for (IndexedContent ele : entries) {
                list.add(ele.content);
            }
            callback.onContentsReady(list);
        }
    }
}
