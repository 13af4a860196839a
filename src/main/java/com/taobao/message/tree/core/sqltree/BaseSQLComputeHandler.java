/*
 * Computes a node value by running a SQL query that a strategy describes as JSON. handle parses
 * the strategy data into a DynamicSQL, caching parses per JSON string. It then builds bind
 * arguments from the node with ArgumentBuilder, queries through the tree when the tree supports
 * raw SQL, and hands the cursor to the subclass's getResult. getDefault supplies the value
 * whenever a step fails. After reading, the cursor is either closed or handed to the tree's
 * recycle pool, and the last tree used for recycling is remembered so close can clear its pool.
 */
package com.taobao.message.tree.core.sqltree;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cipherdb.CipherDBCursor;
import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.tree.Developer;
import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.core.Computer;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;

import java.io.Closeable;
import java.util.HashMap;
import java.util.Map;

public abstract class BaseSQLComputeHandler<T> implements Computer.Handler, Closeable {
    private static final String TAG = "BaseSQLComputeHandler";

    /**
     * Parsed SQL definitions, keyed by their JSON source.
     */
    private Map<String, DynamicSQL> mSQLCache;
    /**
     * Tree whose recycle pool last received a cursor from this handler. A different tree replacing
     * it has the old one's pool cleared first, and close clears and forgets it.
     */
    private RawSQLSupport mSQLSupportRef;

    public static transient volatile IpChange $ipChange;

    @Override
    public T handle(Tree treeInfo, ContentNode node, Strategy strategy) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (T) ipChange2.ipc$dispatch("handle.(Lcom/taobao/message/tree/core/Tree;Lcom/taobao/message/tree/core/model/ContentNode;Lcom/taobao/message/tree/core/model/Strategy;)Ljava/lang/Object;", new Object[]{this, treeInfo, node, strategy});
        }
        // Returned unchanged when the tree cannot run raw SQL, the strategy data does not parse,
        // or the query yields no usable cursor.
        T result = getDefault();
        if (treeInfo instanceof RawSQLSupport) {
            RawSQLSupport rawSQLSupport = (RawSQLSupport) treeInfo;
            DynamicSQL sql = parse(strategy.getData());
            if (sql != null) {
                CipherDBQueryResult cipherDBQueryResult = null;
                Object[] args = ArgumentBuilder.build(node, sql.getDynamicArgs());
                try {
                    // A thrown error is logged and reported here, and the result stays null, so
                    // the check below reports the same failure again.
                    cipherDBQueryResult = rawSQLSupport.rawQuery(sql.getSql(), args);
                } catch (Throwable e) {
                    MessageLog.e(TAG, e.toString());
                    monitor(sql.getSql(), node.getNodeId(), node.getUniqueKey(), strategy.getName(), args);
                }
                // A query error or a missing cursor keeps the default value; debug builds also
                // pass the message to Developer.throwException.
                if (cipherDBQueryResult == null || cipherDBQueryResult.error != null || cipherDBQueryResult.cursor == null) {
                    String msg = "cipherDBQueryResult is null! nodeId: " + node.getNodeId() + " uniqueKey: " + node.getUniqueKey() + "strategy: " + JSON.toJSONString(strategy);
                    MessageLog.e(TAG, msg);
                    monitor(sql.getSql(), node.getNodeId(), node.getUniqueKey(), strategy.getName(), args);
                    if (Env.isDebug()) {
                        Developer.throwException(new RuntimeException(msg));
                    }
                } else {
                    CipherDBCursor cursor2 = cipherDBQueryResult.cursor;
                    try {
                        // The finally block below releases the cursor even if getResult throws.
                        result = getResult(cursor2);
                        // in debug builds, a further row means the query returned more than one row
                        if (Env.isDebug() && cursor2.step()) {
                            String msg2 = "sqlInt, row > 1! nodeId: " + node.getNodeId() + " uniqueKey: " + node.getUniqueKey() + "strategy: " + JSON.toJSONString(strategy);
                            MessageLog.e(TAG, msg2);
                            monitor(sql.getSql(), node.getNodeId(), node.getUniqueKey(), strategy.getName(), args);
                            Developer.throwException(new RuntimeException(msg2));
                        }
                    } finally {
                        if (cursor2 != null) {
                            try {
                                // With recycling on, the cursor is handed to the tree together
                                // with its SQL text instead of being closed. Switching to a
                                // different tree first clears the pool of the previously
                                // remembered tree.
                                if (ModuleEntry.getSQLRecycle()) {
                                    RawSQLSupport rawSQLSupport2 = this.mSQLSupportRef;
                                    if (!(rawSQLSupport2 == null || rawSQLSupport2 == rawSQLSupport)) {
                                        rawSQLSupport2.cleanRecyclePool();
                                    }
                                    this.mSQLSupportRef = rawSQLSupport;
                                    rawSQLSupport.recycle(sql.getSql(), cursor2);
                                } else {
                                    cursor2.close();
                                }
                            } catch (Throwable e2) {
                                // Release failures are only logged, so the computed result is
                                // still returned.
                                MessageLog.e(TAG, e2.toString());
                            }
                        }
                    }
                }
            }
        }
        return result;
    }

    public abstract T getDefault();

    public abstract T getResult(CipherDBCursor cipherDBCursor);

    /**
     * Each distinct JSON string is parsed once and then served from the lazily created cache. A
     * failed parse is not cached, so the same bad JSON is parsed and logged again on every call,
     * and returns null.
     */
    private DynamicSQL parse(String json) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            return (DynamicSQL) ipChange2.ipc$dispatch("parse.(Ljava/lang/String;)Lcom/taobao/message/tree/core/sqltree/DynamicSQL;", new Object[]{this, json});
        }
        if (this.mSQLCache == null) {
            this.mSQLCache = new HashMap<>(32);
        }
        DynamicSQL sql = this.mSQLCache.get(json);
        if (sql != null) {
            return sql;
        }
        try {
            sql = JSON.parseObject(json, DynamicSQL.class);
            this.mSQLCache.put(json, sql);
            return sql;
        } catch (Exception e) {
            MessageLog.e(TAG, "exception json: " + json);
            if (Env.isDebug()) {
                Developer.throwException(e);
            }
            return null;
        }
    }

    /**
     * Reports one failure to the MessageTree sqlComputeFail statistic, tagged with the SQL text,
     * node id, unique key, strategy name and the JSON-encoded bind arguments.
     */
    private void monitor(String sql, String nodeId, String uniqueKey, String strategy, Object[] args) {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("monitor.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, sql, nodeId, uniqueKey, strategy, args});
            return;
        }
        Map<String, String> metric = new HashMap<>();
        metric.put("sql", sql);
        metric.put("nodeId", nodeId);
        metric.put("uniqueKey", uniqueKey);
        metric.put("strategyName", strategy);
        metric.put("args", JSON.toJSONString(args));
        Map<String, Double> measure = new HashMap<>();
        measure.put("failCount", Double.valueOf(1.0d));
        MsgMonitor.commitStat("MessageTree", "sqlComputeFail", metric, measure);
    }

    @Override // java.io.Closeable, java.lang.AutoCloseable
    public void close() {
        IpChange ipChange2 = $ipChange;
        if (ipChange2 != null) {
            ipChange2.ipc$dispatch("close.()V", new Object[]{this});
        } else if (this.mSQLSupportRef != null) {
            this.mSQLSupportRef.cleanRecyclePool();
            this.mSQLSupportRef = null;
        }
    }
}
