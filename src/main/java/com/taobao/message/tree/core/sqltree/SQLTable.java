/*
 * Holds the column names of the nodeList table used by the SQL tree; only the nodeId name is
 * public, the rest are visible solely inside this final class.
 */
package com.taobao.message.tree.core.sqltree;

public final class SQLTable {
    public static final String COLUMN_NAME_NODE_ID = "nodeId";
    private static final String COLUMN_NAME_DATA_PTR = "dataPtr";
    private static final String COLUMN_NAME_CONFIG_PTR = "configPtr";
    private static final String COLUMN_NAME_COMPUTED_PTR = "computedPtr";
    private static final String COLUMN_NAME_COMPUTED_DATA_PTR = "computedDataPtr";
    private static final String COLUMN_NAME_PARENT_ID = "parentId";
    private static final String COLUMN_NAME_TYPE = "type";
    private static final String COLUMN_NAME_UNIQUE_KEY = "uniqueKey";
}
