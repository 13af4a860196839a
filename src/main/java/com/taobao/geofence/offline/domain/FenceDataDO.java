/*
 * Fence record in set form, with the same fields as FenceDO except that data is a HashSet of
 * strings and geohash5 is a Set of strings, so one record can carry several entries of each. Every
 * accessor here checks this class's own $ipChange before touching a field, while inherited base
 * accessors check FenceBaseDO.$ipChange. It is typed as an mtopsdk IMTOPDataObject.
 */
package com.taobao.geofence.offline.domain;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashSet;
import java.util.Set;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FenceDataDO extends FenceBaseDO implements IMTOPDataObject {
    /**
     * Separate from the handlers in FenceDO and FenceBaseDO, so installing one affects only the
     * methods declared in this class.
     */
    public static transient volatile IpChange $ipChange;

    private int channelType;

    private String citycode;

    /**
     * Declared as the concrete HashSet, so setData accepts only a HashSet, while geohash5 accepts
     * any Set.
     */
    private HashSet<String> data;

    /**
     * Null until setGeohash5 is called with a set, so code iterating it has to handle null.
     */
    private Set<String> geohash5;

    private int status;

    /**
     * The times are raw longs with no unit or ordering checked here, and both default to 0.
     */
    private long startTime;

    private long endTime;

    private String lifeCycle;

    public int getChannelType() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getChannelType.()I", new Object[]{this})).intValue();
        }
        return channelType;
    }

    public void setChannelType(int channelType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setChannelType.(I)V", new Object[]{this, new Integer(channelType)});
            return;
        }
        this.channelType = channelType;
    }

    public String getCitycode() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getCitycode.()Ljava/lang/String;", new Object[]{this});
        }
        return citycode;
    }

    public void setCitycode(String citycode) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setCitycode.(Ljava/lang/String;)V", new Object[]{this, citycode});
            return;
        }
        this.citycode = citycode;
    }

    public HashSet<String> getData() {
        IpChange change = $ipChange;
        if (change != null) {
            // The dispatch key uses the descriptor Ljava/util/HashSet; to match the declared
            // return type, while getGeohash5 uses Ljava/util/Set;.
            return (HashSet<String>) change.ipc$dispatch("getData.()Ljava/util/HashSet;", new Object[]{this});
        }
        return data;
    }

    public void setData(HashSet<String> data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Ljava/util/HashSet;)V", new Object[]{this, data});
            return;
        }
        // Stores the caller's set itself, not a copy. Later changes to that set show up in this
        // record, and changes made through getData show up for the caller.
        this.data = data;
    }

    public int getStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            // The handler's result is unboxed through Number.intValue, so it must be a non-null
            // Number.
            return ((Number) change.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    public void setStatus(int status) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setStatus.(I)V", new Object[]{this, new Integer(status)});
            return;
        }
        this.status = status;
    }

    public long getStartTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getStartTime.()J", new Object[]{this})).longValue();
        }
        return startTime;
    }

    public void setStartTime(long startTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setStartTime.(J)V", new Object[]{this, new Long(startTime)});
            return;
        }
        this.startTime = startTime;
    }

    public long getEndTime() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getEndTime.()J", new Object[]{this})).longValue();
        }
        return endTime;
    }

    public void setEndTime(long endTime) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setEndTime.(J)V", new Object[]{this, new Long(endTime)});
            return;
        }
        this.endTime = endTime;
    }

    public String getLifeCycle() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getLifeCycle.()Ljava/lang/String;", new Object[]{this});
        }
        return lifeCycle;
    }

    public void setLifeCycle(String lifeCycle) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setLifeCycle.(Ljava/lang/String;)V", new Object[]{this, lifeCycle});
            return;
        }
        this.lifeCycle = lifeCycle;
    }

    public Set<String> getGeohash5() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Set<String>) change.ipc$dispatch("getGeohash5.()Ljava/util/Set;", new Object[]{this});
        }
        return geohash5;
    }

    public void setGeohash5(Set<String> geohash5) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGeohash5.(Ljava/util/Set;)V", new Object[]{this, geohash5});
            return;
        }
        // The reference is kept as in setData, and passing null clears the field.
        this.geohash5 = geohash5;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Sets print through their own toString, so a set holding a and b prints as [a, b].
        // HashSet iteration order is not guaranteed, so the order of entries in this text can
        // vary.
        return "FenceDataDO [channelType=" + channelType + ", citycode="
                + citycode + ", data=" + data + ", geohash5=" + geohash5
                + ", status=" + status + ", startTime=" + startTime
                + ", endTime=" + endTime + ", lifeCycle=" + lifeCycle + ", id="
                + id + ", broadcastType=" + broadcastType + ", type=" + type
                + ", name=" + name + ", source=" + source + ", tag=" + tag
                + ", extData=" + extData + "]";
    }

}
