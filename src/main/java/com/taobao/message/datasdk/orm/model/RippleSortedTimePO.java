/*
 * Holds one time entry identified by an int type code and a string key, plus a column type and two
 * int deltas; each accessor defers to the shared static $ipChange hook when it is set. Equality is
 * value-based on only three fields: equals and hashCode both use type, key and time, and ignore
 * id, columnType, leftDelta and rightDelta. Instances therefore work as hash keys only while those
 * three fields stay unchanged.
 */
package com.taobao.message.datasdk.orm.model;

import com.android.alibaba.ip.runtime.IpChange;

public class RippleSortedTimePO {
    /**
     * Static and volatile, so one assignment reroutes every accessor, including equals and
     * hashCode, for all instances.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * The two codes meant for the type field; nothing in this class restricts type to these
     * values.
     */
    public static final int TYPE_CONVERSATION = 1;
    public static final int TYPE_TAG = 2;

    /**
     * Stores the arguments as given; any int is accepted for type, not only the two constants.
     */
    public RippleSortedTimePO(Long id,
                              int type,
                              String key,
                              String columnType,
                              long time,
                              int leftDelta,
                              int rightDelta) {
        this.id = id;
        this.type = type;
        this.key = key;
        this.columnType = columnType;
        this.time = time;
        this.leftDelta = leftDelta;
        this.rightDelta = rightDelta;
    }

    /**
     * Leaves type at 0, which matches neither constant, time at 0, and key and columnType null.
     */
    public RippleSortedTimePO() {

    }

    private Long id;
    private int type;
    private String key;
    private String columnType;
    private long time;
    private int leftDelta;
    private int rightDelta;

    public Long getId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The cast expects the dispatcher to return a Long or null for this descriptor.
            return (Long) ipChange.ipc$dispatch("getId.()Ljava/lang/Long;", new Object[]{this});
        }
        return id;
    }

    public void setId(Long id) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setId.(Ljava/lang/Long;)V", new Object[]{this, id});
            return;
        }
        this.id = id;
    }

    public int getType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // The result is unwrapped through Number.intValue, so a null from the hook would throw
            // NullPointerException.
            return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
        }
        return type;
    }

    /**
     * Changing type, key or time changes equals and hashCode, so an instance held in a HashSet or
     * used as a HashMap key must not be modified through this, setKey or setTime.
     */
    public void setType(int type) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setType.(I)V", new Object[]{this, new Integer(type)});
            return;
        }
        this.type = type;
    }

    public long getTime() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getTime.()J", new Object[]{this})).longValue();
        }
        return time;
    }

    public void setTime(long time) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setTime.(J)V", new Object[]{this, new Long(time)});
            return;
        }
        this.time = time;
    }

    public int getLeftDelta() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getLeftDelta.()I", new Object[]{this})).intValue();
        }
        return leftDelta;
    }

    /**
     * The deltas take no part in equals or hashCode, so changing them never affects hash lookups.
     */
    public void setLeftDelta(int leftDelta) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLeftDelta.(I)V", new Object[]{this, new Integer(leftDelta)});
            return;
        }
        this.leftDelta = leftDelta;
    }

    public int getRightDelta() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getRightDelta.()I", new Object[]{this})).intValue();
        }
        return rightDelta;
    }

    public void setRightDelta(int rightDelta) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setRightDelta.(I)V", new Object[]{this, new Integer(rightDelta)});
            return;
        }
        this.rightDelta = rightDelta;
    }

    public String getKey() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getKey.()Ljava/lang/String;", new Object[]{this});
        }
        return key;
    }

    public void setKey(String key) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setKey.(Ljava/lang/String;)V", new Object[]{this, key});
            return;
        }
        this.key = key;
    }

    public String getColumnType() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("getColumnType.()Ljava/lang/String;", new Object[]{this});
        }
        return columnType;
    }

    /**
     * columnType is also left out of equality, so two entries that differ only here compare equal.
     */
    public void setColumnType(String columnType) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setColumnType.(Ljava/lang/String;)V", new Object[]{this, columnType});
            return;
        }
        this.columnType = columnType;
    }

    @Override
    public boolean equals(Object o) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // With a hook set, even equality is decided by the dispatcher instead of the field
            // comparisons below.
            return ((Boolean) ipChange.ipc$dispatch("equals.(Ljava/lang/Object;)Z", new Object[]{this, o})).booleanValue();
        }
        // Same reference short-circuits before any field is read.
        if (this == o) return true;
        // Comparing getClass rather than using instanceof means a subclass instance is never equal
        // to a RippleSortedTimePO, which keeps equals symmetric.
        if (o == null || getClass() != o.getClass()) return false;

        RippleSortedTimePO that = (RippleSortedTimePO) o;

        if (type != that.type) return false;
        if (time != that.time) return false;
        // Null-safe key check: two null keys count as equal, but a null key and a non-null key do
        // not.
        return key != null ? key.equals(that.key) : that.key == null;

    }

    @Override
    public int hashCode() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("hashCode.()I", new Object[]{this})).intValue();
        }
        // Starts from type and folds in key and time with the multiplier 31. For example, with
        // type 2, a null key and time 2^32+5: 2, then 62, then (2^32+5) ^ 1 = 2^32+4, which casts
        // to int 4, giving 31*62+4 = 1926.
        int result = type;
        result = 31 * result + (key != null ? key.hashCode() : 0);
        // XORing in the high 32 bits before the int cast lets bits above 31 still affect the hash
        // instead of being dropped by the cast.
        result = 31 * result + (int) (time ^ (time >>> 32));
        return result;
    }

}
