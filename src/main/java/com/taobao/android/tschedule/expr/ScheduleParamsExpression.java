/*
 * Maps the placeholder strings used in schedule parameters to constants that carry a numeric type
 * code and, for the prefix forms, a cut index. getByExpression first checks the three prefix forms
 * (@file, @url, @str) with startsWith. Otherwise it looks for an exact match against every
 * constant's expression, and it returns null when nothing matches.
 */
package com.taobao.android.tschedule.expr;

import com.android.alibaba.ip.runtime.IpChange;

/**
 * desc : 可以获取到的处理
 */

public enum ScheduleParamsExpression {

    APP_DEVICEID("@app.deviceId",100),
    APP_UTDID("@app.utdid",101),
    APP_TTID("@app.ttid",102),
    LOGIN_USERID("@login.userId",200),
    LOGIN_OLD_USERID("@login.oldUserId",201),
    LOGIN_USERNAME("@login.userName",202),
    LOGIN_NICK("@login.nick",203),
    LOGIN_OLD_NICK("@login.oldNick",204),
    OS_VERSION("@os.version",700),
    OS_MODEL("@os.model",701),
    OS_CPU_NUMS("@os.cpuNums",702),
    OS_CPU_MAX_HZ("@os.cpuMaxHz",703),
    LOCATION_PROVINCE_CODE("@location.provinceCode",300),
    LOCATION_PROVINCE_NAME("@location.provinceName",301),
    LOCATION_CITY_CODE("@location.cityCode",302),
    LOCATION_CITY_NAME("@location.cityName",303),
    LOCATION_AREA_CODE("@location.areaCode",304),
    LOCATION_AREA_NAME("@location.areaName",305),
    LOCATION_LONGITUDE("@location.longitude",306),
    LOCATION_LATITUDE("@location.latitude",307),
    LOCATION_ALTITUDE("@location.altitude",308),
    LOCATION_ADDRESS("@location.address",309),
    LOCATION_TIMESTAMP("@location.timeStamp",310),
    LOCATION_ACCURACY("@location.accuracy",311),
    LOCATION_COUNTRY_CODE("@location.countryCode",312),
    LOCATION_COUNTRY_NAME("@location.countryName",313),
    EDITION_COUNTRY_CODE("@edition.countryCode",400),
    EDITION_COUNTRY_NAME("@edition.countryName",401),
    EDITION_COUNTRY_NUM_CODE("@edition.countryNumCode",402),
    EDITION_LANGUAGE_CODE("@edition.languageCode",403),
    EDITION_ACTUAL_LANGUAGE_CODE("@edition.actualLanguageCode",404),
    EDITION_CURRENCY_CODE("@edition.currencyCode",405),
    EDITION_HNG_COOKIE("@edition.hngCookie",406),
    EDITION_CITY_NAME("@edition.cityName",407),
    EDITION_CITY_ID("@edition.cityId",408),
    EDITION_AREA("@edition.area",409),
    EDITION_EDITION_CODE("@edition.editionCode",410),
    EDITION_IS_VILLAGE_USER("@edition.isVillageUser",411),
    FILE("@file",500,6),
    URL("@url",600,5),
    FOREACH_QUERY("@foreachQuery",700),
    STR("@str",800,5),
    FOREACH_INTENT("@foreachIntent",900),
    ;

    public static transient volatile IpChange $ipChange;
    public String expression;
    public int type;
    //截掉的子串的索引
    public int subIndex = 0;

    ScheduleParamsExpression(String expression,int type) {
        this.expression = expression;
        this.type = type;
    }

    ScheduleParamsExpression(String expression,int type,int subIndex) {
        this.expression = expression;
        this.type = type;
        this.subIndex = subIndex;
    }

    public static ScheduleParamsExpression getByExpression(String expression){

        IpChange ipChange = $ipChange;
        if ( ipChange != null && ipChange instanceof IpChange ){return (ScheduleParamsExpression)ipChange.ipc$dispatch("getByExpression.(Ljava/lang/String;)Lcom/taobao/android/tschedule/expr/ScheduleParamsExpression;",new Object[]{expression});}

        // Null input returns null here instead of failing in startsWith.
        if(expression == null || expression == ""){
            return null;
        }
        // Prefix checks come before the exact-match loop because these forms carry extra text
        // after the prefix, so a string starting with "@url" returns URL even though it equals no
        // constant's expression.
        if(expression.startsWith(FILE.expression)){
            return FILE;
        }
        if(expression.startsWith(URL.expression)){
            return URL;
        }
        if(expression.startsWith(STR.expression)){
            return STR;
        }
        // Exact, case-sensitive match in declaration order, where the first equal constant wins;
        // an unknown string such as "@app.foo" falls through to null.
        for(ScheduleParamsExpression expr : values()){
            if(expr.expression.equals(expression)){
                return expr;
            }
        }
        return null;
    }
}
