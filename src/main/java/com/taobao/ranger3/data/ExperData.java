/*
 * Pairs an experiment with the bucket it was assigned and routes Uri matching, rewriting and
 * exposure tracking to that bucket. Expiry and search filtering are derived from the bucket's and
 * experiment's fields. Every method tolerates a null bucket or experiment.
 */
package com.taobao.ranger3.data;

import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.fastjson.util.TypeUtils;
import com.taobao.ranger3.biz.IDataObject;
import com.taobao.ranger3.util.RangerLog;

public class ExperData implements IDataObject {
    public Exper exp;
    public Bucket bucket;

    /**
     * Returns null when there is no bucket. Otherwise it rewrites the Uri first and then tracks,
     * and tracking runs even if the rewrite returns the Uri unchanged.
     */
    public Uri operateAndTrack(Uri uri, Page page) {
        if (bucket == null) return null;
        Uri targetData = bucket.operate(this, uri);
        track(page);
        return targetData;
    }

    public void track(Page page) {
        if (bucket != null) bucket.track(page, this);
        else RangerLog.debug("实验[" + (exp == null ? "null" : exp.expId) + "]没有桶不埋点");
    }

    public boolean is(Long experId) {
        return experId != null && exp != null && experId.equals(exp.expId);
    }

    /**
     * No bucket always counts as expired. A bucket without expireTime counts as expired unless
     * nullIgnored is true.
     */
    public boolean expired(boolean nullIgnored) {
        if (bucket == null) return true;
        if (bucket.expireTime == null) return !nullIgnored;
        return bucket.expireTime < System.currentTimeMillis();
    }

    /**
     * An empty key matches everything. Otherwise the key must equal an id exactly or appear inside
     * a non-empty name.
     */
    public boolean searchFilter(String key) {
        if (TextUtils.isEmpty(key)) return true;
        if (exp != null) {
            if (key.equals(TypeUtils.castToString(exp.expId)))
                return true;
            if (!TextUtils.isEmpty(exp.name) && exp.name.contains(key))
                return true;
        }
        if (bucket != null) {
            if (key.equals(TypeUtils.castToString(bucket.bucketId)))
                return true;
            if (!TextUtils.isEmpty(bucket.name) && bucket.name.contains(key))
                return true;
        }
        return false;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder();
        if (exp != null) {
            sb.append(exp.name).append("[").append(exp.expId).append("]");
        } else {
            sb.append("null");
        }
        sb.append("-");
        if (bucket != null) {
            sb.append(bucket.name).append("[").append(bucket.bucketId).append("]");
        }
        return sb.toString();
    }

    public boolean match(Uri uri) {
        return bucket != null && bucket.match(uri);
    }
}
