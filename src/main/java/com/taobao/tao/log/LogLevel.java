/*
 * Defines log levels from ALL to L, each with a name and an int index, where higher indexes are
 * more severe (V at 0 up to N at 6). Both getters and the static index lookup go through the
 * $ipChange hook when it is set.
 */
package com.taobao.tao.log;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

public enum LogLevel {

    /**
     * Shares index 0 with V, so a lookup by index 0 yields ALL, which is declared first.
     */
    ALL("ALL", 0),

    /**
     * Verbose level
     */
    V("V", 0),

    /**
     * Debug level
     */
    D("D", 1),

    /**
     * Information level
     */
    I("I", 2),

    /**
     * Warning level
     */
    W("W", 3),

    /**
     * Error level
     */
    E("E", 4),

    /**
     * Fatal error level
     */
    F("F", 5),

    /**
     * Never level
     */
    N("N", 6),

    /**
     * Same index as NEVER
     */
    L("L", 6);

    public static transient volatile IpChange $ipChange;

    /**
     * Log level name
     */
    private String name;

    /**
     * Log level index
     */
    private int index;


    private LogLevel(String name, int index) {
        this.name = name;
        this.index = index;
    }

    public String getName() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return this.name;
    }

    public int getIndex() {
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return ((Number)ipChange.ipc$dispatch("getIndex.()I", new Object[]{this})).intValue();
        }
        return this.index;
    }

    /**
     * get name from index
     */
    public static String getName(int index){
        IpChange ipChange = $ipChange;
        if(ipChange instanceof IpChange) {
            return (String)ipChange.ipc$dispatch("getName.(I)Ljava/lang/String;", new Object[]{new Integer(index)});
        }
        // Scans in declaration order and returns the first match: index 6 gives N, not L; an index
        // with no level, such as 7 or -1, gives null.
        LogLevel[] types =LogLevel.values();
        for (LogLevel type : types) {
            if(type.getIndex() ==index){
                // Reads the field directly, so this step bypasses the hook that getName() would
                // consult.
                return type.name;
            }
        }
        return  null;
    }

    /**
     * Always throws InstantReloadException with the key, its hash code and this enum's path.
     */
    public static Object ipc$super(LogLevel level, String methodKey, Object... args) throws InstantReloadException {
        methodKey.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodKey,
                Integer.valueOf(methodKey.hashCode()), "com/taobao/tao/log/LogLevel"));
    }
}
