/*
 * Holds one log entry: the parser that produced it, its page, point name, text, severity and
 * creation time. The constructor stamps the time with getCurrentDate, which uses DATE_FORMAT in
 * UTC. toSimpleString gives a short form and toString gives a full form, which LogPrinter uses
 * when copying.
 */
package com.taobao.tools.looker.core;

import android.text.TextUtils;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.TimeZone;

/**
 * 类说明：日志实例，记录所有日志相关的信息
 */

public class LogBean implements Serializable {
    public static final String DATE_FORMAT = "yyyy-MM-dd HH:mm:ss";
    //日志等级
    public enum STATUS {
        /**
         * Each level carries a color string that getColorValue returns; a new entry starts at
         * NOMAL.
         */
        NOMAL("#9955CC11"),
        ALARM("aaffa500"),
        ERROR("#aaff0000");

        private String colorValue;
        STATUS(String colorValue) {
            this.colorValue = colorValue;
        }

        public String getColorValue() {
            return colorValue;
        }
    }
    //日志输出的时间
    public String time;
    //日志解析器名字
    public String parserName;
    //日志级别
    public STATUS status = STATUS.NOMAL;
    //自定义的简要日志内容，若为空，则使用message
    public String definedSimpleString;
    //日志所归属的页面
    public String activityName;
    //日志所对应的埋点名
    public String pointName;
    //实际内容
    public String message;

    public LogBean(String parserName, String pageName, String pointName, String message) {
        this.parserName = parserName;
        this.activityName = pageName;
        this.pointName = pointName;
        this.message = message;
        time = getCurrentDate();
    }

    public static String getCurrentDate() {
        // Each call creates its own formatter and sets it to UTC, so the stamp does not follow the
        // device's time zone.
        SimpleDateFormat sdf = new SimpleDateFormat(DATE_FORMAT);
        sdf.setTimeZone(TimeZone.getTimeZone("UTC"));
        Calendar cal = Calendar.getInstance();
        return sdf.format(cal.getTime());
    }

    public String toSimpleString() {
        String output = "";
        // definedSimpleString is used only when it is non-null and non-empty; otherwise message is
        // used. For example, parser "tac" with message "x" gives "tac:x".
        if (!TextUtils.isEmpty(definedSimpleString)) {
            output = parserName + ":" + definedSimpleString;
        } else {
            output = parserName + ":" + message;
        }
        return output;
    }

    @Override
    public String toString() {
        return parserName + ": " + time + ": " + activityName + "_" + pointName + ": " + message;
    }
}
