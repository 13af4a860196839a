/*
 * Lists the view kinds the scanner can show and maps a scan-type config to the set of kinds it
 * needs. getSupportTypes returns null for a null config and an empty set for an empty config;
 * otherwise it returns a set containing only DEFAULT. FRIEND is never produced by the shown code.
 * Both static methods defer to or relate to $ipChange.
 */
package com.taobao.taobao.scancode.gateway.object;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.scancode.common.object.ScancodeType;

import java.util.Iterator;
import java.util.LinkedHashSet;

public enum ScanViewType {
    FRIEND, DEFAULT;
    public static transient volatile IpChange $ipChange;

    public static LinkedHashSet<ScanViewType> getSupportTypes(ScanTypeConfig config) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (LinkedHashSet) ipChange.ipc$dispatch("getSupportTypes.(Lcom/taobao/taobao/scancode/gateway/object/a;)Ljava/util/LinkedHashSet;", new Object[]{config});
        } else if (config == null) {
            return null;
        } else {
            LinkedHashSet<ScanViewType> linkedHashSet = new LinkedHashSet<>();
            Iterator it = config.getTypes().iterator();
            while (it.hasNext()) {
                // every type maps to the default view; a null entry fails here
                ((ScancodeType) it.next()).ordinal();
                linkedHashSet.add(DEFAULT);
            }
            return linkedHashSet;
        }
    }

    /**
     * Always throws InstantReloadException, with a message naming the requested string and its
     * hash code; nothing is dispatched.
     */
    public static Object ipc$super(ScanViewType scanViewType, String str, Object... objArr) throws InstantReloadException {
        str.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/taobao/scancode/gateway/object/ScanViewType"));
    }
}
