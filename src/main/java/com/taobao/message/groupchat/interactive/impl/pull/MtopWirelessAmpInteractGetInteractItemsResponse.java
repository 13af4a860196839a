/*
 * Response wrapper for getInteractItems that extends BaseOutDo and carries the payload as a map
 * from string keys to maps of string fields. getData and setData defer to the $ipChange hook when
 * one is installed and otherwise use the data field; ipc$super always throws.
 */
package com.taobao.message.groupchat.interactive.impl.pull;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.Map;

import mtopsdk.mtop.domain.BaseOutDo;

public class MtopWirelessAmpInteractGetInteractItemsResponse extends BaseOutDo {
    
	public static transient volatile IpChange $ipChange;
	
    /**
     * Null until set; getData returns this same map reference.
     */
    private Map<String, Map<String, String>> data;

    @Override
    public Map<String, Map<String, String>> getData() {
        IpChange ipChange = $ipChange;
        // Unchecked cast of the hook result; a mismatched map type only fails later, when entries
        // are read.
        if (ipChange != null && ipChange instanceof IpChange) return (Map<String, Map<String, String>>) ipChange
                .ipc$dispatch("getData.()Ljava/util/Map;", new Object[] { this });
        return this.data;
    }

    public void setData(Map<String, Map<String, String>> data) {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setData.(Ljava/util/Map;)V", new Object[] { this, data });
            return;
        }
        this.data = data;
    }

    public static Object ipc$super(MtopWirelessAmpInteractGetInteractItemsResponse response, String s, Object... os)
            throws InstantReloadException {
        // Never returns: every call ends in InstantReloadException naming s, its hash code and
        // this class path, and a null s throws NullPointerException at hashCode instead.
        s.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", s,
                Integer.valueOf(s.hashCode()),
                "com/taobao/message/groupchat/interactive/impl/pull/MtopWirelessAmpInteractGetInteractItemsResponse"));
    }
}
