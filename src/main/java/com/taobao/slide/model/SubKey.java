/*
 * Keys an entry by pod names or, when those are empty, by tags, with equals and hashCode agreeing
 * on which array counts: non-empty podNames first, then non-empty tags, then object identity.
 * Going through setPodNames drops existing tags before storing the new names.
 */
package com.taobao.slide.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.Arrays;

public class SubKey {
    public static transient volatile IpChange $ipChange;
    public String[] podNames;
    public String[] tags;

    /**
     * For example, podNames [a] with tags [x] equals podNames [a] with tags [y], since tags are
     * ignored once podNames are non-empty; a key with only tags [x] never equals one that has
     * podNames, in either direction.
     */
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
        } else if (this == o) {
            return true;
        } else {
            if (o != null && getClass() == o.getClass()) {
                SubKey subKey = (SubKey) o;
                // Non-empty podNames decide equality; otherwise non-empty tags do, when neither key
                // has podNames; with both empty, only the same instance is equal.
                return (this.podNames == null || this.podNames.length <= 0) ? (this.tags == null || this.tags.length <= 0) ? super.equals(o) : (subKey.podNames == null || subKey.podNames.length <= 0) && Arrays.equals(this.tags, subKey.tags) : Arrays.equals(this.podNames, subKey.podNames);
            }
            return false;
        }
    }

    /**
     * Picks the same array as equals so equal keys hash alike; when both arrays are null or empty
     * it falls back to identity hashing, matching equals.
     */
    public int hashCode() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue() : (this.podNames == null || this.podNames.length <= 0) ? (this.tags == null || this.tags.length <= 0) ? super.hashCode() : Arrays.hashCode(this.tags) : Arrays.hashCode(this.podNames);
    }

    public String toString() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (String) ipChange.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this}) : "SubKey{podNames=" + Arrays.toString(this.podNames) + "tags=" + Arrays.toString(this.tags) + '}';
    }

    // Setting pod names clears any tags
    public void setPodNames(String[] podNames) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.([Ljava/lang/String;)V", new Object[]{this, podNames});
            return;
        }
        if (this.tags != null && this.tags.length > 0) {
            this.tags = null;
        }
        this.podNames = podNames;
    }
}
