/*
 * Holds the string names used for app monitoring: a tag, point names for message send, session
 * creation and database cost, the measure and dimension names recorded under them, a further set
 * of database keys, and an enum of database operation kinds. The class only declares constants,
 * and nothing here records or sends a value.
 */
package com.taobao.message.datasdk.ripple.store.constant;

import com.android.alibaba.ip.runtime.IpChange;

public class RippleMonitorConstants {
    public static transient volatile IpChange $ipChange;
    /**
     * monitor begin
     */
    public static final String APP_MONITOR_TAG = "im";

    //monitor 发消息耗时
    public static final String MONITOR_POINT_SEND_MESSAGE = "send_message";
    public static final String MONITOR_POINT_SEND_MESSAGE_COST = "send_message_cost";
    /**
     * Same literal "timeCost" as MONITOR_MEASURE_DB_COST_TIME_COST, so the two measures differ
     * only by the point they are paired with.
     */
    public static final String MONITOR_MEASURE_SEND_MESSAGE_COST_TIME_COST = "timeCost";
    public static final String MONITOR_MEASURE_SEND_MESSAGE_COST_ATTACHMENT_TIME_COST = "attachmentTimeCost";
    public static final String MONITOR_DIMENSION_SEND_MESSAGE_COST_MESSAGETYPE = "messageType";
    public static final String MONITOR_DIMENSION_SEND_MESSAGE_COST_ATTACHMENT_SIZE = "attachmentSize";

    //monitor create session
    public static final String MONITOR_POINT_CREATE_SESSION = "create_session";

    //monitor DB
    public static final String MONITOR_POINT_DB_COST = "db_cost";
    public static final String MONITOR_MEASURE_DB_COST_TIME_COST = "timeCost";
    public static final String MONITOR_MEASURE_DB_COST_COUNT = "count";
    public static final String MONITOR_DIMENSION_DB_COST_TYPE = "type";

    /**
     * These keys are not prefixed uniformly: DB_UPGRADE is "amp_db_upgrade" but DB_SIZE is
     * "db_size". The constant name is therefore no guide to the emitted string.
     */
    public static final String DB_UPGRADE = "amp_db_upgrade";
    public static final String DB_UPGRADE_TIME = "amp_db_upgrade_time";
    public static final String TOTAL_MEMORY = "total_memory";
    public static final String AVAILABLE_MEMORY = "available_memory";
    public static final String DB_SIZE = "db_size";
    public static final String OPERATE_DB_EXCEPTION = "operate_db_exception";
    public static final String CLEAN_DB_EXCEPTION = "clean_db_exception";
    public static final String CREATE_DB_FULL_ERROR = "amp_create_db_full_error";
    public static final String CREATE_DB_STATE = "amp_create_db_state";

    public static final String DB_CURD = "amp_db_curd";
    public static final String DB_INFO = "amp_db_info";
    public static final String DB_CURD_TYPE = "amp_db_curd_type";
    public static final String DB_CURD_TABLE = "amp_db_curd_table";
    public static final String DB_TIME_CONSUME = "amp_db_time_consume";

    /**
     * Lists single-row and batch kinds of database operation. The names, including
     * COMPILESTATEMENG, must stay as spelled, because any name() or valueOf() use depends on that
     * exact text.
     */
    public enum CURDType{
        INSERT,DELETE,UPDATE,REPLACE,RAWQUERY,QUERY,COMPILESTATEMENG,
        INSERTBATCH, UPDATEBATCH, DELETEBATCH;

        public static transient volatile IpChange $ipChange;
    }
}
