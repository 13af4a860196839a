/*
 * Holds string keys for monitoring: one tag, some common dimension and measure names, and several
 * groups. In each group a POINT_ constant names a point, TYPE_ constants list values for that
 * group's type dimension, and DIM_ and MEASURE_ constants name its dimensions and measures.
 */
package com.taobao.message.tree;

import com.android.alibaba.ip.runtime.IpChange;

public final class MonitorConstant {
    public static volatile transient IpChange $ipChange;

    public static final String MONITOR_TAG                    = "MessageTree";
    /**
     * Common dimension and measure names that carry no group prefix, so they are not tied to one
     * point.
     */
    public static final String COMMON_DIM_PREVIEW             = "preview";
    public static final String COMMON_DIM_ERR_MSG             = "errorMsg";
    public static final String COMMON_MEASURE_SUCCESS_COUNT   = "successCount";
    public static final String COMMON_MEASURE_FAIL_COUNT      = "failCount";
    /**
     * SQL node engine group. Its eight TYPE_ values name engine steps: opening the database,
     * creating a table, three kinds of query, insert, update and remove.
     */
    public static final String POINT_SQL_NODE_ENGINE_FAIL     = "sqlNodeEngine";
    public static final String TYPE_SQL_NODE_ENGINE_OPEN_DB   = "openDB";
    public static final String TYPE_SQL_NODE_ENGINE_CREATE_TABLE = "createTable";
    public static final String TYPE_SQL_NODE_ENGINE_QUERY_NODE = "queryNode";
    public static final String TYPE_SQL_NODE_ENGINE_QUERY_CUSTOM = "queryCustom";
    public static final String TYPE_SQL_NODE_ENGINE_QUERY_RAW = "queryRaw";
    public static final String TYPE_SQL_NODE_ENGINE_INSERT_NODE = "insertNode";
    public static final String TYPE_SQL_NODE_ENGINE_UPDATE_NODE = "updateNode";
    public static final String TYPE_SQL_NODE_ENGINE_REMOVE_NODE = "removeNode";
    /**
     * These keys have the same text as DIM_SQL_MERGE_TYPE and DIM_SQL_MERGE_SQL. Equal strings
     * compare equal, so a key's value alone cannot tell which group it belongs to.
     */
    public static final String DIM_SQL_NODE_ENGINE_TYPE       = "type";
    public static final String DIM_SQL_NODE_ENGINE_SQL        = "sql";
    /**
     * Merge failure group. It has check, view and merge types, plus dimensions for the checked
     * node id, the merged node id, the SQL text and the dynamic node count.
     */
    public static final String POINT_SQL_MERGE_FAIL           = "sqlMergeFail";
    public static final String TYPE_SQL_MERGE_CHECK           = "check";
    public static final String TYPE_SQL_MERGE_VIEW            = "view";
    public static final String TYPE_SQL_MERGE_MERGE           = "merge";
    public static final String DIM_SQL_MERGE_CHECK_NODE_ID    = "checkNodeId";
    public static final String DIM_SQL_MERGE_NODE_ID          = "nodeId";
    public static final String DIM_SQL_MERGE_TYPE             = "type";
    public static final String DIM_SQL_MERGE_SQL              = "sql";
    public static final String DIM_SQL_MERGE_DYNAMIC_NODE_SIZE = "dynamicNodeSize";
    /**
     * Compute failure group. Its dimensions are node id, unique key, strategy name, arguments and
     * SQL text.
     */
    public static final String POINT_SQL_COMPUTE_FAIL           = "sqlComputeFail";
    public static final String DIM_SQL_COMPUTE_NODE_ID          = "nodeId";
    public static final String DIM_SQL_COMPUTE_UNIQUE_KEY       = "uniqueKey";
    public static final String DIM_SQL_COMPUTE_STRATEGY_NAME    = "strategyName";
    public static final String DIM_SQL_COMPUTE_ARGS             = "args";
    public static final String DIM_SQL_COMPUTE_SQL              = "sql";
    /**
     * The refresh and init groups each pair a "stat" dimension with a "processTime" measure. Their
     * key texts are identical, and only the point name differs.
     */
    public static final String POINT_REFRESH_STAT             = "refreshStat";
    public static final String DIM_REFRESH_STAT               = "stat";
    public static final String MEASURE_REFRESH_STAT_PROCESS_TIME = "processTime";
    public static final String POINT_INIT_STAT             = "initStat";
    public static final String DIM_INIT_STAT               = "stat";
    public static final String MEASURE_INIT_STAT_PROCESS_TIME = "processTime";
    /**
     * Two more point names that have no dimension or measure constants of their own.
     */
    public static final String POINT_INIT_FAIL_DETAIL      = "initFailDetail";
    public static final String POINT_SQL_AVAILABLE         = "sqlAvailable";
}
