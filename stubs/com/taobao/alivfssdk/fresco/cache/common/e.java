// Stand-in for the file-cache SDK's copy of Fresco's cache key (com.taobao.alivfssdk.fresco.cache.common, short name e): a key and an optional sub-key.
package com.taobao.alivfssdk.fresco.cache.common;

public class e {
    public final String key;
    public final String subKey;

    public e(String key, String subKey) {
        this.key = key;
        this.subKey = subKey;
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof e)) {
            return false;
        }
        e other = (e) o;
        return key.equals(other.key) && (subKey == null ? other.subKey == null : subKey.equals(other.subKey));
    }

    @Override
    public int hashCode() {
        return key.hashCode() * 31 + (subKey == null ? 0 : subKey.hashCode());
    }

    @Override
    public String toString() {
        return subKey == null ? key : key + "/" + subKey;
    }
}
