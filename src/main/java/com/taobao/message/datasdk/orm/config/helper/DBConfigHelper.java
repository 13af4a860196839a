/*
 * Builds raw SQL strings that add configured dynamic columns to a table, rename tables, and write
 * those columns for one row; nothing is executed here. A static map decides, per DAO class,
 * whether the physical table name gets a split suffix ("base_split") or stays as given. Configured
 * column keys always become "column_"-prefixed names. The upgrade path adds only columns missing
 * from a supplied column list, the create path adds every configured column, and the update path
 * writes every configured column of the matching table.
 */
package com.taobao.message.datasdk.orm.config.helper;

import android.support.annotation.NonNull;

import com.taobao.message.datasdk.orm.config.ColumnConfig;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfig;
import com.taobao.message.datasdk.orm.config.TableConfig;
import com.taobao.message.datasdk.orm.dao.ConversationPODao;
import com.taobao.message.datasdk.orm.dao.MessagePODao;
import com.taobao.message.kit.util.CollectionUtil;
import com.taobao.message.service.inter.tool.TextUtils;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.greendao.AbstractDao;

public final class DBConfigHelper {

    /**
     * Keyed by DAO class; a class absent from the map is treated as not split, because
     * needSplitTable turns a null lookup into false.
     */
    private static Map<Class<? extends AbstractDao>, Boolean> dbSplitTableConfig = new HashMap<>();

    static {
        dbSplitTableConfig.put(MessagePODao.class, true);
        dbSplitTableConfig.put(ConversationPODao.class, false);
    }

    /**
     * Only configs named oldTableName are used. The physical name is resolved, tables with no
     * entry in columnsMap are skipped, and each configured key whose prefixed name is not yet in
     * that table's columns yields an add-column statement. Example: a split DAO, "message" with
     * newTableName "x", key "a" of type TEXT with no default, and no "column_a" present, gives
     * "alter table message_x add column column_a TEXT".
     */
    public static List<String> getOnUpgradeAlterSqls(@NonNull DynamicColumnConfig dynamicColumnConfig,
                                               String oldTableName, String newTableName,
                                               Class<? extends AbstractDao> parentDao,
                                               Map<String, List<String>> columnsMap) {
        List<String> sqlsList = new ArrayList();
        for(TableConfig tableConfig : dynamicColumnConfig.getTableConfigs()){
            if(TextUtils.equals(tableConfig.getTableName(), oldTableName)){
                String tableName = needSplitTable(parentDao) ? getTableName(oldTableName,newTableName) : oldTableName;
                // columnsMap is keyed by physical (possibly suffixed) table name and holds that
                // table's existing column names.
                if(!columnsMap.containsKey(tableName)){
                    continue;
                }
                if(tableConfig.getConfig() != null && !tableConfig.getConfig().isEmpty()){
                    for( ColumnConfig columnConfig : tableConfig.getConfig()){
                        if(!isColumnContains(columnConfig.getKey(),columnsMap.get(tableName))){
                            String sql = "alter table " + tableName + " add column " + getColumnName(columnConfig.getKey()) + " " + columnConfig.getType();
                            // The default's string form is concatenated as is, with no quoting
                            // added.
                            if(columnConfig.getDefaultValue() != null) {
                                sql += " default " + columnConfig.getDefaultValue();
                            }
                            sqlsList.add(sql);
                        }
                    }
                }
            }
        }
        return sqlsList;
    }

    /**
     * Same statements as the upgrade path but with no check against existing columns, so every
     * configured column of the matching table is emitted.
     */
    public static List<String> getOnCreateAlterSqls(@NonNull DynamicColumnConfig dynamicColumnConfig,
                                                                        String oldTableName, String newTableName,
                                                                        Class<? extends AbstractDao> parentDao) {
        List<String> sqlsList = new ArrayList();
        for(TableConfig tableConfig : dynamicColumnConfig.getTableConfigs()){
            if(tableConfig.getConfig() != null && !tableConfig.getConfig().isEmpty() && TextUtils.equals(oldTableName, tableConfig.getTableName())){
                String tableName = needSplitTable(parentDao) ? getTableName(tableConfig.getTableName(),newTableName) : oldTableName;
                for( ColumnConfig columnConfig : tableConfig.getConfig()){
                    String sql = "alter table " + tableName + " add column " + getColumnName(columnConfig.getKey()) + " " + columnConfig.getType();
                    if(columnConfig.getDefaultValue() != null) {
                        sql += " default " + columnConfig.getDefaultValue();
                    }
                    sqlsList.add(sql);
                }

            }
        }
        return sqlsList;
    }

    /**
     * Returns null when there are no table configs, alterMap is null or empty, or no config with
     * columns matches tableName. Otherwise it writes every configured column in config order, not
     * just the keys present in alterMap. Example: columns [a TEXT, b INTEGER], alterMap {a:"hi
     * there"}, rowId 5, no split gives "update T set column_a='hi+there',column_b=0 where _id =
     * 5".
     */
    public static String getUpdateSql(@NonNull DynamicColumnConfig dynamicColumnConfig, String tableName,long rowId,
                                      Map<String,Object> alterMap, String tableSplit,Class<? extends AbstractDao> parentDao) {
        if(dynamicColumnConfig.getTableConfigs().isEmpty() || CollectionUtil.isEmpty(alterMap)){
            return null;
        }
        TableConfig targetTableConfig = null;
        for(TableConfig tableConfig : dynamicColumnConfig.getTableConfigs()){
            if(!CollectionUtil.isEmpty(tableConfig.getConfig()) && TextUtils.equals(tableName, tableConfig.getTableName())){
                targetTableConfig = tableConfig;
                break;
            }
        }
        if(targetTableConfig == null){
            return null;
        }
        String tableName_temp = needSplitTable(parentDao)?getTableName(targetTableConfig.getTableName(),tableSplit):tableName;
        StringBuilder builder = new StringBuilder("update " ).append(tableName_temp).append(" set ");
        for(int i=0; i < targetTableConfig.getConfig().size(); i++){
            ColumnConfig columnConfig = targetTableConfig.getConfig().get(i);
            String key = columnConfig.getKey();
            Object value = alterMap.get(key);
            builder.append(getColumnName(key)).append("=");
            // The type match is exact and case-sensitive. TEXT values are URL-encoded before
            // quoting, so the stored text is the encoded form, while a TEXT default is quoted
            // without encoding.
            if(TextUtils.equals(columnConfig.getType(),"TEXT")){
                if(value == null){
                    if (columnConfig.getDefaultValue() != null){
                        builder.append("'").append(columnConfig.getDefaultValue().toString()).append("'");
                    }else{
                        builder.append("null");
                    }
                }else{
                    builder.append("'").append(URLEncoder.encode(value.toString()) ).append("'");
                }
            }else{
                // For non-TEXT columns, a missing value with no default becomes 0, not null.
                if(value == null){
                    if (columnConfig.getDefaultValue() != null){
                        builder.append(columnConfig.getDefaultValue());
                    }else{
                        builder.append("0");
                    }
                }else{
                    appendNonTextValue(builder, value);
                }
            }
            // A comma separates entries; none follows the last one.
            if(i != targetTableConfig.getConfig().size() -1 ){
                builder.append(",");
            }
        }
        builder.append(" where _id = ").append(rowId);
        return builder.toString();
    }

    public static String addSplitTypeColumnSql(String tableName) {
        return "alter table " + tableName + " add column split_type TEXT";
    }

    public static String getAlterTableNameSql(String oldTableName, String newTableName) {
        return "alter table " + oldTableName + " rename to " + newTableName;
    }

    public static String getColumnName(String key) {
        return "column_" + key;
    }

    /**
     * For example, ("message", "abc") gives "message_abc".
     */
    public static String getTableName(String tableName, String splitBy) {
        return tableName + "_" + splitBy;
    }

    public static boolean needSplitTable(Class<? extends AbstractDao> clazz) {
        Boolean needSplitTable = dbSplitTableConfig.get(clazz);
        return needSplitTable == null ? false : needSplitTable;
    }

    /**
     * Numbers and Booleans are appended bare; anything else is quoted with embedded single quotes
     * doubled, so it's becomes 'it''s'.
     */
    private static void appendNonTextValue(StringBuilder builder, Object value) {
        if (value instanceof Number || value instanceof Boolean) {
            builder.append(value);
        } else {
            builder.append("'").append(value.toString().replace("'", "''")).append("'");
        }
    }

    /**
     * The column list must hold prefixed names, because the key is prefixed before lookup.
     */
    private static boolean isColumnContains(String key, List<String> columns){
        return columns.contains(getColumnName(key));
    }
}
