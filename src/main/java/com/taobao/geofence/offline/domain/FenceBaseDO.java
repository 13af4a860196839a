/*
 * Holds the fields shared by fence records: an id, two int codes, and name, source, tag and
 * extData strings, with getters, setters and toString. Each method reads the static $ipChange
 * once. When it is non-null, the call goes to ipc$dispatch with a key made of the method name and
 * its JVM descriptor, plus an array of this and the arguments, and the field itself is neither
 * read nor written. When it is null, the plain field access runs. Subclasses declare their own
 * $ipChange, which governs only their own methods.
 */
package com.taobao.geofence.offline.domain;

import com.android.alibaba.ip.runtime.IpChange;

public class FenceBaseDO {
    /**
     * Static, so it applies to every instance. It is volatile so a handler stored by one thread is
     * seen by the next call on another. Null means every method below takes its plain path.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Public, so subclass toString methods and other code can read the fields without passing
     * through the dispatch check in the getters.
     */
    public String id;

    public int broadcastType;

    public int type;

    public String name;

    public String source;

    public String tag;

    public String extData;

    public String getId() {
        // Copied to a local so the null test and the dispatch use the same handler even if the
        // field is replaced concurrently.
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getId.()Ljava/lang/String;", new Object[]{this});
        }
        return id;
    }

    public void setId(String id) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setId.(Ljava/lang/String;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public int getBroadcastType() {
        IpChange change = $ipChange;
        if (change != null) {
            // The handler returns an Object that must be a Number, narrowed here with intValue. A
            // null or non-Number result makes the unboxing or cast throw.
            return ((Number) change.ipc$dispatch("getBroadcastType.()I", new Object[]{this})).intValue();
        }
        return broadcastType;
    }

    public void setBroadcastType(int broadcastType) {
        IpChange change = $ipChange;
        if (change != null) {
            // The argument array holds Objects, so the int is boxed. The descriptor (I)V tells the
            // handler to expect one int and return nothing.
            change.ipc$dispatch("setBroadcastType.(I)V", new Object[]{this, new Integer(broadcastType)});
            return;
        }
        this.broadcastType = broadcastType;
    }

    public int getType() {
        IpChange change = $ipChange;
        if (change != null) {
            return ((Number) change.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        return type;
    }

    public void setType(int type) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        this.type = type;
    }

    public String getName() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return name;
    }

    public void setName(String name) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setName.(Ljava/lang/String;)V", new Object[]{this, name});
            return;
        }
        this.name = name;
    }

    public String getSource() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getSource.()Ljava/lang/String;", new Object[]{this});
        }
        return source;
    }

    public void setSource(String source) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setSource.(Ljava/lang/String;)V", new Object[]{this, source});
            return;
        }
        this.source = source;
    }

    public String getTag() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getTag.()Ljava/lang/String;", new Object[]{this});
        }
        return tag;
    }

    public void setTag(String tag) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setTag.(Ljava/lang/String;)V", new Object[]{this, tag});
            return;
        }
        this.tag = tag;
    }

    public String getExtData() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("getExtData.()Ljava/lang/String;", new Object[]{this});
        }
        return extData;
    }

    public void setExtData(String extData) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setExtData.(Ljava/lang/String;)V", new Object[]{this, extData});
            return;
        }
        this.extData = extData;
    }

    @Override
    public String toString() {
        IpChange change = $ipChange;
        if (change != null) {
            return (String) change.ipc$dispatch("toString.()Ljava/lang/String;", new Object[]{this});
        }
        // Null strings print as the text null. The two int codes print as decimals and read 0 if
        // no setter was called.
        return "FenceBaseDO [id=" + id + ", broadcastType=" + broadcastType
                + ", type=" + type + ", name=" + name + ", source=" + source
                + ", tag=" + tag + ", extData=" + extData + "]";
    }

}
