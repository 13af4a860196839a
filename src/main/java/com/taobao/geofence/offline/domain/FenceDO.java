/*
 * Fence record in flat form. It adds to the base fields a channel type, city code, data string,
 * geohash5 string, status code, start and end times, and a lifeCycle string. Accessors follow the
 * base class pattern but check this class's own $ipChange, so a handler installed here routes only
 * the methods declared here. getId, getName and the other inherited accessors still depend on
 * FenceBaseDO.$ipChange. It is typed as an mtopsdk IMTOPDataObject.
 */
package com.taobao.geofence.offline.domain;

import com.android.alibaba.ip.runtime.IpChange;

import mtopsdk.mtop.domain.IMTOPDataObject;

public class FenceDO extends FenceBaseDO implements IMTOPDataObject {
    /**
     * Hides the base class field of the same name, so setting one leaves the other unchanged.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Private, unlike the base fields, so outside code reaches these only through the dispatching
     * accessors below.
     */
    private int channelType;

    private String citycode;

    /**
     * A single string here, whereas FenceDataDO keeps data and geohash5 as sets of strings.
     */
    private String data;

    private String geohash5;

    private int status;

    /**
     * startTime and endTime are plain longs with no unit or ordering enforced. The setters accept
     * any value, including an end before the start, and both default to 0.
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

    public String getData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getData.()Ljava/lang/String;", new Object[]{this});
        }
        return data;
    }

    public void setData(String data) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setData.(Ljava/lang/String;)V", new Object[]{this, data});
            return;
        }
        this.data = data;
    }

    public int getStatus() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getStatus.()I", new Object[]{this})).intValue();
        }
        return status;
    }

    /**
     * The status is stored as given, with no range of codes checked.
     */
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
            // The handler's result must be a Number. longValue keeps all 64 bits, where intValue
            // would truncate.
            return ((Number) change.ipc$dispatch("getStartTime.()J", new Object[]{this})).longValue();
        }
        return startTime;
    }

    public void setStartTime(long startTime) {
        IpChange change = $ipChange;
        if (change != null) {
            // Boxed as a Long so the argument matches the J in the descriptor.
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

    public String getGeohash5() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getGeohash5.()Ljava/lang/String;", new Object[]{this});
        }
        return geohash5;
    }

    public void setGeohash5(String geohash5) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGeohash5.(Ljava/lang/String;)V", new Object[]{this, geohash5});
            return;
        }
        this.geohash5 = geohash5;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Lists the fields declared here first, then the inherited ones read directly, so the
        // output bypasses FenceBaseDO's dispatch. Null fields appear as the text null.
        return "FenceDO [channelType=" + channelType + ", citycode="
                + citycode + ", data=" + data + ", geohash5=" + geohash5
                + ", status=" + status + ", startTime=" + startTime
                + ", endTime=" + endTime + ", lifeCycle=" + lifeCycle + ", id="
                + id + ", broadcastType=" + broadcastType + ", type=" + type
                + ", name=" + name + ", source=" + source + ", tag=" + tag
                + ", extData=" + extData + "]";
    }

}
