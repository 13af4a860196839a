package com.taobao.taobaoavsdk.spancache.library.file;

import java.util.ArrayList;
import java.util.List;

/**
 * One row of span_cache_meta: a cached video's size, its bytes cached, its status and its
 * fragments. A fragment is a range [start, end) of the file with {@code size} bytes cached from
 * its start. Written from its callers (the database helper, SpanMetaManager, SpanFileItem).
 */
public class SpanMeta {
    public String cacheKey;
    public long lastStamp;
    public int version;
    public int fileSize;
    public int validSize;
    public SpanMetaStatus status = SpanMetaStatus.INIT;
    public List<Fragment> fragments = new ArrayList<>();

    public static class Fragment {
        public int start;
        public int end;
        public int size;

        Fragment(int start, int end, int size) {
            this.start = start;
            this.end = end;
            this.size = size;
        }
    }

    public void initFragments() {
        fragments = new ArrayList<>();
        fragments.add(new Fragment(0, fileSize, 0));
    }

    /** "start-end-size" for each fragment, joined by ';'. */
    public String serializeFragments() {
        StringBuilder sb = new StringBuilder();
        for (Fragment f : fragments) {
            if (sb.length() > 0) {
                sb.append(';');
            }
            sb.append(f.start).append('-').append(f.end).append('-').append(f.size);
        }
        return sb.toString();
    }

    public void parseFragments(String text) {
        if (text == null || text.length() == 0) {
            initFragments();
            return;
        }
        fragments = new ArrayList<>();
        for (String part : text.split(";")) {
            String[] v = part.split("-");
            fragments.add(new Fragment(Integer.parseInt(v[0]), Integer.parseInt(v[1]), Integer.parseInt(v[2])));
        }
    }

    public boolean isCompleted() {
        return status.isComplete();
    }

    /** The cached size of fragment idx; 0 for no such fragment. */
    public int getFragmentSize(int idx) {
        return idx >= 0 && idx < fragments.size() ? fragments.get(idx).size : 0;
    }

    /**
     * Finds the fragment holding offset start: its index goes to array[0] and the end of its cached
     * bytes to array[1]. True when the byte at start is cached.
     */
    public boolean checkFragments(int start, int[] array) {
        for (int i = 0; i < fragments.size(); i++) {
            Fragment f = fragments.get(i);
            if (start >= f.start && (start < f.end || f.end <= f.start)) {
                array[0] = i;
                array[1] = f.start + f.size;
                return start < f.start + f.size;
            }
        }
        return false;
    }

    public boolean isRangeCached(int offset, int range) {
        for (Fragment f : fragments) {
            if (offset >= f.start && offset + range <= f.start + f.size) {
                return true;
            }
        }
        return false;
    }

    /** At close, a file whose bytes are all cached is complete. */
    public void onClose() {
        if (fileSize > 0 && validSize >= fileSize) {
            status = SpanMetaStatus.COMPLETE;
        }
    }
}
