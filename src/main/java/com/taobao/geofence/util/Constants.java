/*
 * Holds default values for geofence settings (switches, interval levels, weights, time windows and
 * a geohash length) and small enums for fence kinds and interval modes. The nested FenceTypeEnum
 * maps between its constants, their integer codes and their names. Its getter and both lookups
 * first check the enum's own $ipChange field, and when it is set they return whatever its
 * ipc$dispatch call gives instead of running their bodies. IntervalSetTypeEnum and
 * IntervalTypeEnum declare two constants each and no behavior.
 */
package com.taobao.geofence.util;

import com.android.alibaba.ip.runtime.IpChange;

public class Constants {
    public static transient volatile IpChange $ipChange;
    public static final String DEFAULT_FENCE_PULL_SWITCH_VALUE = "on";
    public static final int DEFAULT_FENCE_SIMPLE_INTERVAL_MIN_LEVEL_VALUE = 10;
    public static final int DEFAULT_FENCE_SIMPLE_INTERVAL_MAX_LEVEL_VALUE = 30;
    public static final int DEFAULT_FENCE_DISTANCE_INTERVAL_MAX_LEVEL_VALUE = 60;
    public static final int DEFAULT_FENCE_DISTANCE_INTERVAL_MIN_LEVEL_VALUE = 5;
    public static final int DEFAULT_FENCE_DISTANCE_INTERVAL_LEVEL1_VALUE = 10;
    public static final int DEFAULT_FENCE_DISTANCE_INTERVAL_LEVEL2_VALUE = 30;
    public static final int DEFAULT_FENCE_DISTANCE_INTERVAL_LEVEL3_VALUE = 60;
    public static final int DEFAULT_FINE_FENCE_DISTANCE_INTERVAL_LEVEL2_VALUE = 15;
    public static final String DEFAULT_FENCE_SWITCH_VALUE = "on";
    public static final String DEFAULT_FENCE_CFG_VERSION_VALUE = "1.0";
    public static final int DEFAULT_LOCATION_EQUAL_GEOHASH_LENGTH_VALUE = 8;
    public static final boolean DEFAULT_GEOHASH_THIRD_CACHE_VALUE = false;
    public static final boolean DEFAULT_GEOHASH_FOURTH_CACHE_VALUE = false;
    /**
     * Uses the same "HH:mm" pattern that GeofenceUtil.formatTime produces.
     */
    public static final String DEFAULT_GEOFENCEIING_PULL_DATA_TIME_VALUE = "06:00";
    public static final String DEFAULT_BIZ_FENCE_SWITCH_VALUE = "on";
    public static final int DEFAULT_FENCE_ACCURACY_VALUE = 100;
    public static final int DEFAULT_STATIC_WEIGHT_VALUE = 1;
    public static final int DEFAULT_DRIVE_WEIGHT_VALUE = 1;
    public static final int DEFAULT_WALK_WEIGHT_VALUE = 4;
    public static final int DEFAULT_HOME_WEIGHT_VALUE = 2;
    public static final int DEFAULT_WORK_WEIGHT_VALUE = 3;
    public static final int DEFAULT_WEEK_END_WEIGHT_VALUE = 1;
    public static final int DEFAULT_SOME_DAY_WEIGHT_VALUE = 2;
    public static final String DEFAULT_SOME_DAY_TIME_VALUE = "6-9|18-22";
    public static final String DEFAULT_STILL_TIME_VALUE = "23-6";
    public static final int DEFAULT_ALGORITHM_ALL_WEIGHT_VALUE = 20;
    public static final int DEFAULT_FINE_ALGORITHM_ALL_WEIGHT_VALUE = 10;    
    public static final int DEFAULT_ALGORITHM_BEACON_ALL_WEIGHT_VALUE = 30;
    /**
     * FenceIntervalUtil multiplies its configured find-fence interval by 1000 to get milliseconds,
     * so a value of 300 there means 300000 ms.
     */
    public static final int DEFAULT_FIND_FENCE_INTERVAL_VALUE = 300;
    public static final boolean DEFAULT_IBEACON_BROADCAST_VALUE = true; 

    /**
     * Each fence kind carries a fixed integer code, and the codes are unique, so a code lookup
     * finds at most one constant.
     */
    public enum FenceTypeEnum{
        GEOMETRYFENCETYPE(1),//多边形
        WIFIFENCETYPE(2),    //WIFI
        CELLFENCETYPE(3),    //基站
        SYSTEMTYPE(4),       //系统    
        IBEACONTYPE(5); //iBeacon     
        
        /**
         * When non-null, getType and both getFenceTypeEnum lookups hand their arguments to
         * ipc$dispatch and return its result, skipping their own bodies.
         */
        public static transient volatile IpChange $ipChange;
        /**
         * The constructor always overwrites the 0 initializer, so every constant reports its code
         * from 1 to 5.
         */
        private int type = 0;
        
        private FenceTypeEnum(int type){
            this.type = type;
        }
        
        public int getType() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return ((Number) ipChange.ipc$dispatch("getType.()I", new Object[]{this})).intValue();
            }
            return type;
        }
        
        /**
         * Scans values() in order; an unknown code such as 0 or 6 yields null rather than an
         * exception, so callers must check the result.
         */
        public static FenceTypeEnum getFenceTypeEnum(int type){
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FenceTypeEnum) ipChange.ipc$dispatch("getFenceTypeEnum.(I)Lcom/taobao/geofence/util/Constants$FenceTypeEnum;", new Object[]{new Integer(type)});
            }
            for (FenceTypeEnum fenceTypeStatus : values()) {
                if(type == fenceTypeStatus.getType()){
                    return fenceTypeStatus;
                }
            }
            return null;
        }
        
        /**
         * Matches the exact, case-sensitive constant name, so "WIFIFENCETYPE" gives WIFIFENCETYPE,
         * while "wififencetype" or a null argument gives null because equals(null) is false.
         */
        public static FenceTypeEnum getFenceTypeEnum(String type){
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                return (FenceTypeEnum) ipChange.ipc$dispatch("getFenceTypeEnum.(Ljava/lang/String;)Lcom/taobao/geofence/util/Constants$FenceTypeEnum;", new Object[]{type});
            }
            for (FenceTypeEnum fenceTypeStatus : values()) {
                if(fenceTypeStatus.name().equals(type)){
                    return fenceTypeStatus;
                }
            }
            return null;
        }
    }
    
    public enum IntervalSetTypeEnum{
        EVERYTIME,
        NOTEQUAL;

        public static transient volatile IpChange $ipChange;
    }
    
    public enum IntervalTypeEnum{
        SINGLETYPE,
        MULTIPLETYPE;

        public static transient volatile IpChange $ipChange;
    }
}
