/*
 * Holds an image configuration as a serializable value object: two string lists, a
 * string-to-integer map, a string key and three integer settings, each with a default. Every
 * getter and setter first reads the static $ipChange hook. When the hook is non-null, the call is
 * forwarded to it as a signature string plus arguments, and the field is never touched. Otherwise
 * the getter or setter reads or writes the field directly. Setters store values unchanged, and
 * only the count and denominator getters clamp on read.
 */
package com.alibaba.android.prefetchx.core.image;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageConfigDO implements Serializable {
    /**
     * Static, so it is shared by all instances; volatile, so a hook assigned on one thread is seen
     * by accessors on others.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * A fixed value keeps previously serialized instances readable; changing it makes their
     * deserialization fail.
     */
    private static final long serialVersionUID = 2364807330758417984L;
    public List<String> constantImageUrl = new ArrayList();
    /**
     * The default of 5 holds until setCount is called or a deserialized stream supplies another
     * value.
     */
    public int count = 5;
    public int denominator = 1;
    public List<String> keyList = new ArrayList();
    public Map<String, Integer> keySize = new HashMap();
    public String urlKey;
    public int viewport = 750;

    public String getUrlKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // On this branch the hook's result is cast and returned, so the urlKey field is
            // neither read nor written.
            return (String) ipChange.ipc$dispatch("getUrlKey.()Ljava/lang/String;", new Object[]{this});
        }
        return this.urlKey;
    }

    public void setUrlKey(String urlKey) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setUrlKey.(Ljava/lang/String;)V", new Object[]{this, urlKey});
        } else {
            this.urlKey = urlKey;
        }
    }

    public int getCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
        }
        // Clamped on read only: after setCount(-3) the field holds -3, but this returns 0.
        return Math.max(this.count, 0);
    }

    public void setCount(int count) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The int is boxed because dispatch takes an Object array, and the field keeps its old
            // value on this branch.
            ipChange.ipc$dispatch("setCount.(I)V", new Object[]{this, new Integer(count)});
        } else {
            this.count = count;
        }
    }

    public int getDenominator() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDenominator.()I", new Object[]{this})).intValue();
        }
        // The floor is 1, not 0: a stored 0 or -2 reads as 1, so this getter never returns zero.
        return Math.max(this.denominator, 1);
    }

    public void setDenominator(int denominator) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setDenominator.(I)V", new Object[]{this, new Integer(denominator)});
        } else {
            this.denominator = denominator;
        }
    }

    public List<String> getKeyList() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getKeyList.()Ljava/util/List;", new Object[]{this});
        }
        // Returns the field's own list, so a caller adding to it changes this configuration.
        return this.keyList;
    }

    public void setKeyList(List<String> keyList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKeyList.(Ljava/util/List;)V", new Object[]{this, keyList});
        } else {
            // The reference is kept as given, so passing null makes getKeyList return null.
            this.keyList = keyList;
        }
    }

    public Map<String, Integer> getKeySize() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Map) ipChange.ipc$dispatch("getKeySize.()Ljava/util/Map;", new Object[]{this});
        }
        // The live map is returned, so its entries are shared with the caller as well.
        return this.keySize;
    }

    public void setKeySize(Map<String, Integer> keySize) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKeySize.(Ljava/util/Map;)V", new Object[]{this, keySize});
        } else {
            this.keySize = keySize;
        }
    }

    public List<String> getConstantImageUrl() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List) ipChange.ipc$dispatch("getConstantImageUrl.()Ljava/util/List;", new Object[]{this});
        }
        return this.constantImageUrl;
    }

    public void setConstantImageUrl(List<String> constantImageUrl) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setConstantImageUrl.(Ljava/util/List;)V", new Object[]{this, constantImageUrl});
        } else {
            this.constantImageUrl = constantImageUrl;
        }
    }

    public int getViewport() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getViewport.()I", new Object[]{this})).intValue();
        }
        // Unlike count and denominator, viewport is returned without any bound, so a stored 0 or
        // negative value comes back as is.
        return this.viewport;
    }

    public void setViewport(int viewport) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setViewport.(I)V", new Object[]{this, new Integer(viewport)});
        } else {
            this.viewport = viewport;
        }
    }
}
