/*
 * Maps millisecond timestamps to minute indexes: 125000 gives 2.
 */
package com.taobao.message.kit.apmmonitor.toolbox;

public class TimeSliceUtil {
    public static long getMinuteSlice(long timestamp){
        return timestamp/(60*1000);
    }
}
