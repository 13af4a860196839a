/*
 * Converts an OperatorCondition into a raw SQL fragment with ? placeholders, checked against a
 * dynamic column configuration. transfer finds the table config by name in the search field config
 * from DynamicColumnConfigManager, then the column by key. It builds "column op ?" using the name
 * from DBConfigHelper and wraps it in a StringCondition, whose values greenDAO binds later through
 * appendValuesTo. Values for TEXT columns are URL-encoded before binding. A missing config, table
 * column or key, or an unsupported operator throws IllegalStateException instead of returning
 * null.
 */
package com.taobao.message.datasdk.orm.condition.builder;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.taobao.message.datasdk.orm.config.ColumnConfig;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfig;
import com.taobao.message.datasdk.orm.config.DynamicColumnConfigManager;
import com.taobao.message.datasdk.orm.config.TableConfig;
import com.taobao.message.datasdk.orm.config.helper.DBConfigHelper;
import com.taobao.message.kit.util.StringUtil;
import com.taobao.message.service.inter.tool.condition.OperatorCondition;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.greendao.query.QueryBuilder;
import org.greenrobot.greendao.query.WhereCondition;

public class OperatorConditionBuilder implements IConditionBuilder {


    private String tableName;

    private OperatorCondition condition;

    public OperatorConditionBuilder(String tableName, OperatorCondition condition) {
        this.tableName = tableName;
        this.condition = condition;
    }

    @Override
    public WhereCondition transfer(@NonNull QueryBuilder conditionFactory) {
        // The search config must be loaded before any query that uses this builder.
        DynamicColumnConfig dynamicColumnConfig = DynamicColumnConfigManager.getInstance().getSearchFieldConfig();
        if (dynamicColumnConfig == null) {
            throw new IllegalStateException("SearchConfig is null");
        }
        for (TableConfig tableConfig : dynamicColumnConfig.getTableConfigs()) {
            if (TextUtils.equals(tableName, tableConfig.getTableName())) {
                // A table entry with a null or empty column list is skipped and the loop
                // continues, so a later entry with the same table name can still match.
                if (tableConfig.getConfig() == null || tableConfig.getConfig().isEmpty()) {
                    continue;
                }
                for (ColumnConfig columnConfig : tableConfig.getConfig()) {
                    // The first column whose key equals the condition key decides the SQL. Later
                    // duplicates are never reached.
                    if (TextUtils.equals(condition.getKey(), columnConfig.getKey())) {
                        StringBuilder sb = new StringBuilder();
                        String key = DBConfigHelper.getColumnName(columnConfig.getKey());
                        switch (condition.getOperator()) {
                            case GREATER:
                                sb.append(key).append(" > ?");
                                // getConditionValue returns a single Object, so this picks the
                                // single-value StringCondition constructor and binds exactly one
                                // value.
                                return new StringCondition(sb.toString(), getConditionValue(condition.getValue(), columnConfig.getType()));
                            case LESS:
                                sb.append(key).append(" < ?");
                                return new StringCondition(sb.toString(), getConditionValue(condition.getValue(), columnConfig.getType()));
                            // Each element gets one placeholder. For example, [a, b, c] on a TEXT
                            // column gives "col in (?,?,?)" with the three encoded strings bound
                            // in order.
                            case IN: {
                                if (condition.getValue() instanceof Iterable) {
                                    List<String> list = new ArrayList<>();
                                    List<Object> values = new ArrayList<>();
                                    Iterable iterable = (Iterable) condition.getValue();
                                    for (Object element : iterable) {
                                        list.add("?");
                                        values.add(getConditionValue(element, columnConfig.getType()));
                                    }
                                    sb.append(key).append(" in (").append(StringUtil.join(",", list)).append(")");
                                    // Passing Object[] resolves to the array constructor, so each
                                    // element is bound as its own value rather than the array
                                    // being bound once.
                                    return new StringCondition(sb.toString(), values.toArray());
                                } else {
                                    throw new IllegalStateException("IN operator must with Iterable");
                                }
                            }
                            case LIKE:
                                sb.append(key).append(" LIKE ?");
                                // LIKE does not use getConditionValue. On TEXT columns the pattern
                                // is encoded piece by piece so that the % wildcards still work.
                                // Other column types bind the raw value.
                                Object likeValue = TextUtils.equals(columnConfig.getType(), "TEXT") ? encodeLikePattern(condition.getValue().toString()) : condition.getValue();
                                return new StringCondition(sb.toString(), likeValue);
                            case EQUAL:
                                sb.append(key).append(" = ?");
                                return new StringCondition(sb.toString(), getConditionValue(condition.getValue(), columnConfig.getType()));
                            case NOT_EQUAL:
                                sb.append(key).append(" != ?");
                                return new StringCondition(sb.toString(), getConditionValue(condition.getValue(), columnConfig.getType()));
                            default:
                                throw new IllegalStateException("condition.getOperator = " + condition.getOperator() + " is not supported");
                        }
                    }
                }
            }
        }
        throw new IllegalStateException(condition.getKey() + " is not exist");
    }

    private Object getConditionValue(Object value, String type) {
        // The single-argument URLEncoder.encode uses the platform default charset. Values for
        // non-TEXT types are passed through unchanged.
        return TextUtils.equals(type, "TEXT") ? URLEncoder.encode(value.toString()) : value;
    }

    /**
     * Encodes the text between percent wildcards the same way as TEXT values, keeping the
     * wildcards themselves.
     */
    private String encodeLikePattern(String pattern) {
        // The -1 limit keeps trailing empty pieces, so "%ab c%" splits into ["", "ab c", ""].
        // Joining gives "%ab+c%", and the outer wildcards are restored. Without -1 the trailing %
        // would be lost.
        String[] parts = pattern.split("%", -1);
        for (int i = 0; i < parts.length; i++) {
            parts[i] = URLEncoder.encode(parts[i]);
        }
        return TextUtils.join("%", parts);
    }

    public abstract class AbstractCondition implements WhereCondition {

        /**
         * Selects between the two value fields when values are appended.
         */
        public final boolean hasSingleValue;
        /**
         * @see '= or Like or others'
         */
        public final Object value;

        public AbstractCondition() {
            hasSingleValue = false;
            value = null;
            // All three fields are final, so every constructor assigns each of them.
            values = null;
        }

        public AbstractCondition(Object value) {
            this.value = value;
            hasSingleValue = true;
            values = null;
        }

        /**
         * @see 'in value'
         */
        public final Object[] values;

        public AbstractCondition(Object[] values) {
            value = null;
            hasSingleValue = false;
            this.values = values;
        }

        @Override
        public void appendValuesTo(List<Object> target) {
            // A single value is added even when it is null. An array adds one entry per element,
            // and a null array adds nothing.
            if (hasSingleValue) {
                target.add(this.value);
            } else if (this.values != null) {
                for (Object varArg : this.values) {
                    target.add(varArg);
                }

            }
        }

    }

    /**
     * <pre>{@code
     *  query.where(ConditionBuilderFactory.getConditionBuilder(condition, tableName).transfer(conditionFactory));
     * }</pre>
     */
    public class StringCondition extends WhereCondition.AbstractCondition {

        /**
         * The fragment, with its ? placeholders, is written verbatim. Its bound values come from
         * the greenDAO AbstractCondition constructor chosen below.
         */
        public final String string;

        public StringCondition(String string) {
            this.string = string;
        }

        public StringCondition(String string, Object value) {
            super(value);
            this.string = string;
        }

        /**
         * Because the parameter is varargs, a call with one non-array argument is matched by the
         * (String, Object) constructor instead.
         */
        public StringCondition(String string, Object... values) {
            super(values);
            this.string = string;
        }

        @Override
        public void appendTo(StringBuilder builder, String tableAlias) {
            // tableAlias is ignored, so the column name in the fragment is not qualified with the
            // alias.
            builder.append(string);
        }

    }
}
