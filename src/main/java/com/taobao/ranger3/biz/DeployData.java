/*
 * Holds one deployment payload: a url and token, groups of Bucket objects, and page and experiment
 * descriptors. empty() decides whether the payload can be used. The list accessors turn the
 * optional bucket fields into non-null lists, so callers can iterate over them without null
 * checks.
 */
package com.taobao.ranger3.biz;

import android.text.TextUtils;

import com.taobao.ranger3.data.Bucket;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DeployData implements IDataObject {

    @Deprecated
    public Bucket pageRouter;
    public String url;
    public String token;

    public List<Bucket> r4Abtest;        // abtest
    public List<Bucket> r4Gray;          // 灰度

    public List<Bucket> pageRouters;

    public Bucket bucket;
    public Bucket grayBucket;
    public Bucket pathRouter;
    public Bucket r4GrayTestExp;
    public Bucket r4AbtestTestExp;

    public long version = 0;

    public Long expireTime;
    public String pageId;
    public String pageName;
    public String pageDes;
    public String expType;
    public Long expId;
    public String expName;

    /**
     * Returns true when url is blank, or when no bucket of any kind is set. Because it calls
     * pageRouters(), it also caches the pageRouters list as a side effect.
     */
    public boolean empty() {
        boolean urlEmpty = TextUtils.isEmpty(url);
        if (urlEmpty) {
            return true;
        }
        boolean otherEmpty = bucket == null && grayBucket == null
            && pathRouter == null && pageRouters().isEmpty()
            && (r4Abtest == null || r4Abtest.isEmpty())
            && (r4Gray == null || r4Gray.isEmpty())
            && r4GrayTestExp == null && r4AbtestTestExp == null;
        if (otherEmpty) {
            return true;
        }
        return false;
    }

    // Falls back to the deprecated single pageRouter when no list was delivered.
    public List<Bucket> pageRouters() {
        // The fallback is stored in the field on the first call, so a later assignment to
        // pageRouter is not seen. Both fallbacks are immutable lists.
        if (pageRouters == null) {
            if (pageRouter != null) {
                pageRouters = Collections.singletonList(pageRouter);
            } else {
                pageRouters = Collections.emptyList();
            }
        }
        return pageRouters;
    }

    public List<Bucket> r4Abtests() {
        // A null field is replaced by an empty mutable list that stays stored, so callers can
        // append to it.
        if (r4Abtest == null) {
            r4Abtest = new ArrayList<>();
        }
        // When a test experiment is set, a new list is built on each call. For example, two
        // buckets plus the test bucket gives three, while r4Abtest keeps two.
        if (r4AbtestTestExp != null) {
            ArrayList<Bucket> all = new ArrayList<>(r4Abtest);
            all.add(r4AbtestTestExp);
            return all;
        } else {
            return r4Abtest;
        }
    }

    public List<Bucket> r4Grays() {
        if (r4Gray == null) {
            r4Gray = new ArrayList<>();
        }
        // Merges the same way as r4Abtests(); the field itself is returned only when no gray test
        // experiment is set.
        if (r4GrayTestExp != null) {
            ArrayList<Bucket> all = new ArrayList<>(r4Gray);
            all.add(r4GrayTestExp);
            return all;
        } else {
            return r4Gray;
        }
    }
}
