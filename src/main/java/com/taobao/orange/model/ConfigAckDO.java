/*
 * Records one config acknowledgement as a statistics object, holding the name, namespace id,
 * update time and version. The @Monitor and @Dimension annotations tag the monitor module, the
 * monitor point and the four dimension fields. Equality and hashing cover all four fields.
 */
package com.taobao.orange.model;

import anet.channel.statist.Dimension;
import anet.channel.statist.Monitor;
import anet.channel.statist.StatObject;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

@Monitor(module = "private_orange", monitorPoint = "config_ack")
public class ConfigAckDO extends StatObject implements Serializable {
    public static transient volatile IpChange $ipChange;
    @Dimension
    public String name;
    @Dimension
    public String namespaceId;
    @Dimension
    public String updateTime;
    @Dimension
    public String version;
    
    public ConfigAckDO() {
    }
    
    public ConfigAckDO(String name, String namespaceId, String updateTime, String version) {
        this.name = name;
        this.namespaceId = namespaceId;
        this.updateTime = updateTime;
        this.version  =version;
    }

    @Override
    public boolean equals(Object o) {
        IpChange change = $ipChange;
        // When the dispatch hook is set, the call and its arguments are forwarded to it and the
        // body below is skipped.
        if (change != null) {
            return (Boolean) change.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o});
        }
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        ConfigAckDO cado = (ConfigAckDO) o;
        // Fields are compared by calling equals on this object's values, so a null field here
        // throws NullPointerException rather than returning false.
        if(!name.equals(cado.name)){
            return false;
        }
        if (!namespaceId.equals(cado.namespaceId)){
            return false;
        }
        if(!updateTime.equals(cado.updateTime)){
            return false;
        }
        if(!version.equals(cado.version)){
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Folds the four fields with a multiplier of 31, in the same order equals checks them; a
        // null field throws here too.
        int result = name.hashCode();
        result = 31 * result + namespaceId.hashCode();
        result = 31 * result + updateTime.hashCode();
        result = 31 * result + version.hashCode();
        return result;
    }
}
