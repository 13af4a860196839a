/*
 * Channel identifiers kept as numeric strings and converted both ways: typeOf turns an int or a
 * String into a constant, and getType or getIntType turn it back.
 */
package com.taobao.message.model;

public enum DataSourceType {
    // 1:微信 2.IM 3.官方 5.悟空小程序
    IM_CHANNEL_ID("2"),
    OFFICAL_CHANNEL_ID("3"),
    WX_CHANNEL_ID("1"),
    WUKONG_CHANNEL_ID("5"),

    OFFICIAL_PRE_ID("-3"),
    UNKNOWN("-1");

    public String sourceType;

    private DataSourceType(String sourceType) {
        this.sourceType = sourceType;
    }

    public String getType() {
        return sourceType;
    }

    public int getIntType(){
        return Integer.parseInt(sourceType);
    }

    /**
     * Each branch mirrors one constant's sourceType, so typeOf(c.getIntType()) returns c for every
     * constant, including UNKNOWN through -1, while inputs such as 4 or 0 fall to UNKNOWN.
     */
    public static DataSourceType typeOf(int type) {
        if (1 == type) {
            return WX_CHANNEL_ID;
        } else if (2 == type) {
            return IM_CHANNEL_ID;
        } else if (3 == type) {
            return OFFICAL_CHANNEL_ID;
        } else if(5 == type){
            return WUKONG_CHANNEL_ID;
        } else if (-3 == type){
            return OFFICIAL_PRE_ID;
        } else {
            return UNKNOWN;
        }
    }

    /**
     * Same mapping on text, with exact matching, so null, " 5" or "05" give UNKNOWN.
     */
    public static DataSourceType typeOf(String type) {
        if ("1".equals(type)) {
            return WX_CHANNEL_ID;
        } else if ("2".equals(type)) {
            return IM_CHANNEL_ID;
        } else if ("3".equals(type)) {
            return OFFICAL_CHANNEL_ID;
        } else if("5".equals(type)){
            return WUKONG_CHANNEL_ID;
        } else if ("-3".equals(type)){
            return OFFICIAL_PRE_ID;
        } else {
            return UNKNOWN;
        }
    }
}
