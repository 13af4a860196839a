/*
 * Caches per-URI page lookups against RangerData, one by authority and path prefix and one by the
 * exact authority-plus-path key. Each load queries once and records a miss with a sentinel, so
 * later calls return null without querying again. It also carries a set of seen keys that can be
 * shared with another lookup.
 */
package com.taobao.ranger3.util;

import android.net.Uri;

import com.taobao.ranger3.data.Page;
import com.taobao.ranger3.data.RangerData;

import java.util.HashSet;

public class UriPageLookup {
    private final Uri uri;
    private Page prefixPage;
    private Page page;
    // Sentinel that caches a lookup which found no page
    private static final Page NULL_PAGE = new Page();
    private HashSet<String> seenKeys;

    public UriPageLookup(Uri uri) {
        this.uri = uri;
        seenKeys = null;
    }

    public Uri getUri() {
        return uri;
    }

    public Page loadPrefixPage() {
        if (prefixPage == null) {
            prefixPage = RangerData.getInstance().getPageByPrefix(uri.getAuthority(), uri.getPath());
            if (prefixPage == null) {
                prefixPage = NULL_PAGE;
            }
        }
        return prefixPage == NULL_PAGE ? null : prefixPage;
    }

    public Page loadPage() {
        if (page == null) {
            page = RangerData.getInstance().getPage(uri.getAuthority() + uri.getPath());
            if (page == null) {
                page = NULL_PAGE;
            }
        }
        return page == NULL_PAGE ? null : page;
    }

    public void setSeenKeys(HashSet<String> seenKeys) {
        this.seenKeys = seenKeys;
    }

    /**
     * Creates the set lazily. It returns true the first time a key is added and false for a
     * duplicate.
     */
    public boolean markSeen(String key) {
        if (seenKeys == null) {
            seenKeys = new HashSet<>();
        }
        return seenKeys.add(key);
    }

    /**
     * Shares prev's set rather than copying it, so marks made through either lookup appear in
     * both. If prev has no set yet, each lookup later creates its own.
     */
    public void copySeenKeys(UriPageLookup prev) {
        this.seenKeys = prev.seenKeys;
    }
}
