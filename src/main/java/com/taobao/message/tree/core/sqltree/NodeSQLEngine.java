/*
 * Keeps content nodes as rows of one in-memory SQLite table and lets callers read and change them
 * with SQL. Each row stores the node's ids, type and unique key, plus four long handles to maps
 * registered in the NodeDataManager found under the engine's identifier. insert registers those
 * maps, remove unregisters them, and query and updateObject turn rows back into NodeImpl objects
 * through getNode. start opens the database, binds the custom SQL functions and creates the table,
 * so it has to succeed before the other calls work. After destory or a failed open, the insert,
 * update, remove and query methods return without touching the database; failures are logged,
 * reported through monitor and rethrown in debug builds.
 */
package com.taobao.message.tree.core.sqltree;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.android.cipherdb.CipherDBCursor;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.sqlite.CipherDBEx;
import com.taobao.message.sqlite.SQLiteCustomFunction;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.NodeImpl;
import com.taobao.message.tree.core.sqltree.udf.DictUDF;
import com.taobao.message.tree.core.sqltree.udf.GetIntegerUDF;
import com.taobao.message.tree.core.sqltree.udf.GetJsonIntegerUDF;
import com.taobao.message.tree.core.sqltree.udf.GetJsonTextUDF;
import com.taobao.message.tree.core.sqltree.udf.GetTextUDF;
import com.taobao.message.tree.core.sqltree.udf.PutIntegerUDF;
import com.taobao.message.tree.core.sqltree.udf.PutTextUDF;
import com.taobao.message.tree.core.sqltree.udf.UrlEncodeUDF;
import com.taobao.message.tree.util.ContentNodeUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * SQL engine over an in-memory table of content nodes.
 * <p>
 * maintain a table<br>
 * <pre>
 * table nodeList(<br>
 *  nodeId text primary key,
 *  parentId text,
 *  type text,
 *  uniqueKey text unique,
 *  configPtr int,
 *  computedPtr int,
 *  dataPtr int,
 *  computedDataPtr int
 * )
 *
 * The *Ptr columns hold handles of maps registered in NodeDataManager.
 * </pre>
 * <p>
 */
public final class NodeSQLEngine {
    /**
     * When this static hook is set, each method of the class passes its arguments to ipc$dispatch
     * with a signature string and returns that result instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    private static final String TAG = "NodeSQLEngine";

    /**
     * The column order here fixes the COLUMN_INDEX_* constants that getNode and remove read after
     * select *, so adding or moving a column means changing those indexes too.
     */
    private static final String CREATE_TABLE_SQL = "create table nodeList(nodeId text, parentId text, type text, uniqueKey text, configPtr int, computedPtr int, " +
            "dataPtr int, computedDataPtr int, PRIMARY KEY (nodeId), UNIQUE (uniqueKey))";
    /**
     * Because of "or replace", inserting a node whose nodeId or uniqueKey already exists deletes
     * the conflicting row and writes the new one instead of failing.
     */
    private static final String INSERT_CONTENT_NODE_SQL = "insert or replace into nodeList(nodeId, parentId, type, uniqueKey, configPtr, computedPtr, dataPtr, computedDataPtr) values(?, ?, ?, ?, ?, ?, ?, ?)";
    /**
     * Zero-based cursor positions of the nodeList columns; they hold only for queries that return
     * all columns in table order, such as select * from nodeList.
     */
    private static final int COLUMN_INDEX_NODE_ID = 0;
    private static final int COLUMN_INDEX_PARENT_ID = 1;
    private static final int COLUMN_INDEX_TYPE = 2;
    private static final int COLUMN_INDEX_UNIQUE_KEY = 3;
    private static final int COLUMN_INDEX_CONFIG_PTR = 4;
    private static final int COLUMN_INDEX_COMPUTED_PTR = 5;
    private static final int COLUMN_INDEX_DATA_PTR = 6;
    private static final int COLUMN_INDEX_COMPUTED_DATA_PTR = 7;

    /**
     * A ":memory:" database that exists per engine, so its rows live only while this instance
     * keeps it open.
     */
    private CipherDBEx mDB;

    /**
     * Key for fetching this engine's NodeDataManager from ModuleManager; it is also handed to
     * every built-in UDF except urlEncode.
     */
    private String mIdentifier;

    /**
     * Functions added through registerCustomFunction. Each engine binds the whole list during its
     * own start, so a function added after an engine has started is not bound to that engine.
     */
    private static final List<SQLiteCustomFunction> globalFuncList = new ArrayList<>();

    /**
     * Set by destory and by a failed open in start. The insert, update, remove and query methods
     * check it and return early, and the query-style methods then return null.
     */
    private boolean isDestory = false;

    /**
     * Adds a function for every engine started afterwards; the list is shared by all instances and
     * keeps duplicates.
     */
    public static void registerCustomFunction(SQLiteCustomFunction function) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerCustomFunction.(Lcom/taobao/message/sqlite/SQLiteCustomFunction;)V", new Object[]{function});
        } else {
            globalFuncList.add(function);
        }
    }

    /**
     * Only builds the database object; nothing is opened and no table exists until start is
     * called.
     */
    public NodeSQLEngine(String identifier) {
        this.mIdentifier = identifier;
        //init memory database.
        mDB = new CipherDBEx(":memory:", 1, "MessageSQLEngine");
        mDB.setThreadSafe(false);
    }

    /**
     * Runs the one-time callback before registerUDF, so functions it adds through
     * registerCustomFunction are bound on this same start. Returns false if opening or table
     * creation fails.
     */
    public boolean start() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("start.()Z", new Object[]{this});
        } else {
            // A non-null return from open is treated as failure. The engine is then marked
            // destroyed, so later calls become no-ops instead of using a database that never
            // opened.
            if (mDB.open(2, null) != null) {
                monitor("openDB", "");
                isDestory = true;
                return false;
            }
            loadCustomFunction();
            registerUDF();
            return createTable();
        }
    }

    /**
     * Sets the flag before closing, so the guarded methods stop using mDB once close has started.
     */
    public void destory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destory.()V", new Object[]{this});
        } else {
            isDestory = true;
            mDB.close();
        }
    }

    /**
     * register the custom function
     */
    private void registerUDF() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("registerUDF.()V", new Object[]{this});
        } else {
            // The four getters use -1 as argument count, which in SQLite means any number of
            // arguments; the put functions take exactly 3 arguments, and dict and urlEncode
            // exactly 1.
            mDB.registerCustomFunction(new SQLiteCustomFunction("getInteger", -1, new GetIntegerUDF(mIdentifier)));
            mDB.registerCustomFunction(new SQLiteCustomFunction("getText", -1, new GetTextUDF(mIdentifier)));
            mDB.registerCustomFunction(new SQLiteCustomFunction("getJsonInteger", -1, new GetJsonIntegerUDF(mIdentifier)));
            mDB.registerCustomFunction(new SQLiteCustomFunction("getJsonText", -1, new GetJsonTextUDF(mIdentifier)));

            mDB.registerCustomFunction(new SQLiteCustomFunction("putInteger", 3, new PutIntegerUDF(mIdentifier)));
            mDB.registerCustomFunction(new SQLiteCustomFunction("putText", 3, new PutTextUDF(mIdentifier)));

            mDB.registerCustomFunction(new SQLiteCustomFunction("dict", 1, new DictUDF(mIdentifier)));
            mDB.registerCustomFunction(new SQLiteCustomFunction("urlEncode", 1, new UrlEncodeUDF()));

            // Global functions are bound after the built-ins, again on every start of every
            // engine.
            for (SQLiteCustomFunction function : globalFuncList) {
                mDB.registerCustomFunction(function);
            }
        }
    }

    private boolean createTable() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (Boolean) ipChange.ipc$dispatch("createTable.()Z", new Object[]{this});
        } else {
            // Failure is reported through the result's error field rather than by an exception.
            if (mDB.execUpdate(CREATE_TABLE_SQL).error != null) {
                // This branch is taken, for example, when start runs a second time on an open
                // engine, because the create statement has no if-not-exists clause and the table
                // already exists.
                monitor("createTable", "");
                return false;
            }
            return true;
        }
    }

    /**
     * Writes each node as one row inside a single transaction. Before each row is written, its
     * four maps are registered with the NodeDataManager and the returned handles are stored in the
     * ptr columns.
     */
    public void insert(List<? extends ContentNode> insetList) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("insert.(Ljava/util/List;)V", new Object[]{this, insetList});
        } else {
            if (!isDestory) {
                mDB.beginTransaction();
                try {
                    // Looked up once per call by the engine's identifier, so the maps of every row
                    // land in the same manager that getNode and remove read later.
                    NodeDataManager dataManager = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier);
                    for (ContentNode node : insetList) {
                        String nodeId = node.getNodeId();
                        String parentId = node.getParentId();
                        String type = node.getType();
                        String uniqueKey = node.getUniqueKey();
                        long configPtr;
                        JSONObject config = null;
                        try {
                            // Config is held on the node as JSON text. A parse error is only
                            // logged, and when parsing throws or yields null an empty map is
                            // registered instead, so configPtr always points at some map.
                            config = JSONObject.parseObject(node.getConfigData());
                        } catch (Throwable e) {
                            MessageLog.e(TAG, e.toString());
                        }
                        Map<String, Object> map;
                        if (config == null) {
                            map = new HashMap<>(2);
                        } else {
                            // fastjson's JSONObject implements Map<String, Object>, so the parsed
                            // object itself is what gets registered.
                            map = config;
                        }
                        configPtr = dataManager.registerData(map);

                        long computedPtr;
                        Map<String, Object> computedMap = (Map) node.getComputed();
                        computedPtr = dataManager.registerData(computedMap);

                        long dataPtr;
                        // A missing data map is replaced by an empty one so that updateObject can
                        // later refill it in place through dataPtr.
                        Map<String, Object> dataMap = ContentNodeUtil.getData(node, mIdentifier);
                        if (dataMap == null) {
                            dataMap = new HashMap<>(16);
                        }
                        dataPtr = dataManager.registerData(dataMap);

                        long computedDataPtr;
                        computedDataPtr = dataManager.registerData(node.getComputedMap());

                        // In debug builds the exception leaves the loop, so endTransaction runs
                        // without setTransactionSuccessful having been called. Otherwise the
                        // failure is reported and the remaining nodes are still inserted.
                        try {
                            mDB.execUpdate(INSERT_CONTENT_NODE_SQL, new Object[]{nodeId, parentId, type, uniqueKey, configPtr, computedPtr, dataPtr, computedDataPtr});
                        } catch (Throwable e) {
                            if (Env.isDebug()) {
                                throw e;
                            }
                            monitor("insertNode", INSERT_CONTENT_NODE_SQL);
                        }
                    }
                    mDB.setTransactionSuccessful();
                } finally {
                    mDB.endTransaction();
                }
            }
        }
    }

    /**
     * Replaces the object of each listed node by pairing nodeID.get(i) with object.get(i). It then
     * copies the node's new data into the map already registered under its dataPtr.
     */
    public void updateObject(List<String> nodeID, List<Object> object) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateObject.(Ljava/util/List;Ljava/util/List;)V", new Object[]{this, nodeID, object});
        } else {


            // The loop runs over object.size(), so nodeID must have at least as many entries. With
            // a repeated id the later object wins: ids [a, a] with objects [x, y] leave a mapped
            // to y.
            if (!isDestory && nodeID != null & object != null) {
                Map<String, Object> objectMap = new HashMap<>();
                for (int i = 0; i < object.size(); i++) {
                    objectMap.put(nodeID.get(i), object.get(i));
                }

                // one bound placeholder per node id
                Object[] args = nodeID.toArray();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    sb.append(i == 0 ? "?" : ",?");
                }

                // For three ids the query is select * from nodeList where nodeId in (?,?,?), with
                // the ids bound as arguments. Ids that have no row are skipped without notice.
                String sql = "select * from nodeList where nodeId in (" + sb.toString() + ")";

                CipherDBQueryResult result = null;
                try {
                    result = mDB.execQuery(sql, args);
                } catch (Throwable e) {
                    if (Env.isDebug()) {
                        throw e;
                    }
                    monitor("updateNode", sql);
                }

                if (result != null && result.error == null && result.cursor != null) {
                    final CipherDBCursor cursor = result.cursor;

                    try {
                        NodeDataManager dataManager = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier);
                        while (cursor.step()) {
                            // getNode rebuilds the node from the currently registered maps; only
                            // its object is replaced afterwards.
                            NodeImpl node = getNode(cursor, dataManager);
                            if (node != null) {

                                node.setObject(objectMap.get(node.getNodeId()));

                                Map<String, Object> dObj = ContentNodeUtil.getData(node, mIdentifier);
                                // The existing map is cleared and refilled rather than a new one
                                // being registered. The dataPtr stored in the row therefore stays
                                // valid, and later getNode calls through that handle see the new
                                // data.
                                Map<String, Object> newDataMap = dataManager.getData(cursor.getColumnLong(COLUMN_INDEX_DATA_PTR));
                                if (newDataMap != null) {
                                    // If the node yields no data, the registered map is left empty
                                    // rather than removed.
                                    newDataMap.clear();
                                    if (dObj != null) {
                                        newDataMap.putAll(dObj);
                                    }
                                } else {
                                    // A handle with no registered map throws in debug builds; in
                                    // release builds it is logged and that row's data stays
                                    // unchanged.
                                    MessageLog.e(TAG, "data map error");
                                    if (Env.isDebug()) {
                                        throw new RuntimeException("data map error");
                                    }
                                }
                            }
                        }
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                                MessageLog.e(TAG, e.toString());
                            }
                        }
                    }
                } else {
                    MessageLog.e(TAG, sql + "- update node error.");
                    if (Env.isDebug()) {
                        throw new RuntimeException("update node error.");
                    }
                    monitor("updateNode", sql);

                }

            }
        }
    }

    /**
     * Deletes the listed nodes in two steps. A select first reads each row's four handles and
     * unregisters their maps, then a delete with the same placeholders and arguments removes the
     * rows.
     */
    public void remove(List<String> nodeID) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("remove.(Ljava/util/List;)V", new Object[]{this, nodeID});
        } else {
            if (!isDestory) {
                // one bound placeholder per node id
                Object[] args = nodeID.toArray();
                StringBuilder sb = new StringBuilder();
                for (int i = 0; i < args.length; i++) {
                    sb.append(i == 0 ? "?" : ",?");
                }

                String where = sb.toString();
                String sql = "select * from nodeList where nodeId in (" + where + ")";

                CipherDBQueryResult result = null;

                try {
                    result = mDB.execQuery(sql, args);
                } catch (Throwable e) {
                    MessageLog.e(TAG, sql + "-" + e.toString());
                    if (Env.isDebug()) {
                        throw e;
                    }
                    monitor("removeNode", sql);
                }

                if (result != null && result.error == null && result.cursor != null) {
                    final CipherDBCursor cursor = result.cursor;

                    try {
                        NodeDataManager dataManager = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier);

                        // The handles must be read before the delete below, because once a row is
                        // gone the engine keeps no other record of them.
                        while (cursor.step()) {
                            long configPtr = cursor.getColumnLong(COLUMN_INDEX_CONFIG_PTR);
                            long computedPtr = cursor.getColumnLong(COLUMN_INDEX_COMPUTED_PTR);
                            long dataPtr = cursor.getColumnLong(COLUMN_INDEX_DATA_PTR);
                            long computedDataPtr = cursor.getColumnLong(COLUMN_INDEX_COMPUTED_DATA_PTR);
                            dataManager.unregisterData(configPtr);
                            dataManager.unregisterData(computedPtr);
                            dataManager.unregisterData(dataPtr);
                            dataManager.unregisterData(computedDataPtr);
                        }
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                                MessageLog.e(TAG, e.toString());
                            }
                        }
                    }

                    // Reuses the placeholder list and argument array from the select, for example
                    // (?,?) with [a, b]. The delete runs only when the select succeeded, so a
                    // failed select leaves both the rows and the maps in place.
                    sql = "delete from nodeList where nodeId in (" + where + ")";
                    try {
                        mDB.execUpdate(sql, args);
                    } catch (Throwable e) {
                        MessageLog.e(TAG, sql + "-" + e.toString());
                        if (Env.isDebug()) {
                            throw e;
                        }
                        monitor("removeNode", sql);
                    }
                } else {
                    MessageLog.e(TAG, "remove node error");
                    if (Env.isDebug()) {
                        throw new RuntimeException("remove node error");
                    }
                    monitor("removeNode", sql);
                }
            }
        }
    }

    /**
     * Runs the given query on nodeList and builds a node for each row.
     *
     * @param condition the full query
     * @return the nodes, or null on error
     */
    public List<ContentNode> query(String condition, Object[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (List<ContentNode>) ipChange.ipc$dispatch("query.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/util/List;", new Object[]{this, condition, params});
        } else {
            if (!isDestory) {
                CipherDBQueryResult result = null;
                try {
                    // condition must be a complete statement returning nodeList's columns in table
                    // order, because getNode reads them by index. Example: select * from nodeList
                    // where parentId = ? with params [p].
                    result = mDB.execQuery(condition, params);
                } catch (Throwable e) {
                    MessageLog.e(TAG, condition + "-" + e.toString());
                    if (Env.isDebug()) {
                        throw e;
                    }
                    monitor("queryNode", condition);
                }
                CipherDBCursor cursor = result == null ? null : result.cursor;

                // A query that matches nothing returns an empty list; null means the engine is
                // destroyed or the query failed.
                if (result != null && result.error == null && result.cursor != null) {
                    List<ContentNode> resultList = new ArrayList<>();
                    try {

                        NodeDataManager dataManager = ModuleManager.getInstance().get(NodeDataManager.class, mIdentifier);
                        while (cursor.step()) {
                            NodeImpl node = getNode(cursor, dataManager);
                            resultList.add(node);
                        }
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                                MessageLog.e(TAG, e.toString());
                            }
                        }
                    }
                    return resultList;
                } else {
                    MessageLog.e(TAG, condition + "-query error");
                    monitor("queryNode", condition);
                }
            }
            return null;
        }
    }

    /**
     * Turns the current cursor row into a NodeImpl. The config map is serialized back to a JSON
     * string, the data map becomes the node's object through ContentNodeUtil.buildObj, and the
     * computed maps are attached only when their handles still resolve.
     */
    private NodeImpl getNode(CipherDBCursor cursor, NodeDataManager dataManager) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (NodeImpl) ipChange.ipc$dispatch("getNode.(Lcom/taobao/android/cipherdb/e;Lcom/taobao/message/tree/core/sqltree/NodeDataManager;)Lcom/taobao/message/tree/core/model/NodeImpl;", new Object[]{this, cursor, dataManager});
        } else {
            String nodeId = cursor.getColumnString(COLUMN_INDEX_NODE_ID);
            String parentId = cursor.getColumnString(COLUMN_INDEX_PARENT_ID);
            String type = cursor.getColumnString(COLUMN_INDEX_TYPE);
            String uniqueKey = cursor.getColumnString(COLUMN_INDEX_UNIQUE_KEY);
            long configPtr = cursor.getColumnLong(COLUMN_INDEX_CONFIG_PTR);
            long computedPtr = cursor.getColumnLong(COLUMN_INDEX_COMPUTED_PTR);
            long dataPtr = cursor.getColumnLong(COLUMN_INDEX_DATA_PTR);
            long computedDataPtr = cursor.getColumnLong(COLUMN_INDEX_COMPUTED_DATA_PTR);
            Map<String, Object> configMap = dataManager.getData(configPtr);
            Map<String, Object> dataMap = dataManager.getData(dataPtr);
            String configData = JSONObject.toJSONString(configMap);
            Object data = ContentNodeUtil.buildObj(type, uniqueKey, dataMap, mIdentifier);
            NodeImpl node = new NodeImpl(nodeId, parentId, type, configData, uniqueKey, data);

            Map<String, Object> computedMap = dataManager.getData(computedPtr);
            if (computedMap != null) {
                node.setComputed(computedMap);
            }
            Map<String, Object> computedDataMap = dataManager.getData(computedDataPtr);
            if (computedDataMap != null) {
                node.setComputedData(computedDataMap);
            }
            // The raw handles are kept in the node's ext map, so code holding the node can reach
            // the same registered maps.
            node.getExt().put("__configPtr", configPtr);
            node.getExt().put("__dataPtr", dataPtr);
            node.getExt().put("computedDataPtr", computedDataPtr);
            return node;
        }
    }

    /**
     * Joins all commands into one string with no separator and passes it to execBatchUpdate. Each
     * entry must therefore carry its own terminator, as in "update nodeList set type='a';"
     * followed by "delete from nodeList where type='b';".
     */
    public void updateBatch(List<String> sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateBatch.(Ljava/util/List;)V", new Object[]{this, sql});
        } else {
            if (!isDestory && sql != null) {
                StringBuilder builder = new StringBuilder();
                for (String command : sql) {
                    builder.append(command);
                }
                String commandStr = builder.toString();
                try {
                    mDB.execBatchUpdate(commandStr);
                } catch (Throwable e) {
                    MessageLog.e(TAG, commandStr + "-updateBatch error" + e.toString());
                    if (Env.isDebug()) {
                        throw e;
                    }
                    monitor("updateNode", commandStr);
                }
            }
        }
    }

    /**
     * Runs one statement with values bound to its placeholders; only thrown exceptions are logged
     * and reported.
     */
    public void updateSQL(String sql, Object[] values) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("updateSQL.(Ljava/lang/String;[Ljava/lang/Object;)V", new Object[]{this, sql, values});
        } else {
            if (!isDestory && sql != null) {
                try {
                    mDB.execUpdate(sql, values);
                } catch (Throwable e) {
                    MessageLog.e(TAG, sql + "-update error" + e.toString());
                    if (Env.isDebug()) {
                        throw e;
                    }
                    monitor("updateNode", sql);
                }
            }
        }
    }

    /**
     * caller must close queryResult
     */
    public CipherDBQueryResult rawQuery(String sql, Object[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CipherDBQueryResult) ipChange.ipc$dispatch("rawQuery.(Ljava/lang/String;[Ljava/lang/Object;)Lcom/taobao/android/cipherdb/c;", new Object[]{this, sql, params});
        } else {
            // Returns null when the engine is destroyed, or when execQuery throws outside debug
            // builds. A non-null result can still carry an error, so callers check result.error
            // before using result.cursor.
            CipherDBQueryResult result = null;
            if (!isDestory) {
                try {
                    result = mDB.execQuery(sql, params);
                } catch (Exception e) {
                    MessageLog.e(TAG, "rawQuery:" + e.toString());
                    if (Env.isDebug()) {
                        throw e;
                    }
                    monitor("queryRaw", sql);
                }
            }
            return result;
        }
    }

    /**
     * Runs any query and renders the rows as text, with each column value followed by "|" and each
     * row by a newline. For example, rows (a,1) and (b,2) give the lines a|1| and b|2|.
     */
    public String queryCommand(String sql, Object[] params) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (String) ipChange.ipc$dispatch("queryCommand.(Ljava/lang/String;[Ljava/lang/Object;)Ljava/lang/String;", new Object[]{this, sql, params});
        } else {
            if (!isDestory) {
                CipherDBQueryResult result = null;
                try {
                    result = mDB.execQuery(sql, params);
                } catch (Throwable e) {
                    MessageLog.e(TAG, "queryCommand:" + e.toString());
                    if (Env.isDebug()) {
                        throw e;
                    }
                    monitor("queryCustom", sql);
                }
                CipherDBCursor cursor = result == null ? null : result.cursor;
                if (result != null && result.error == null && result.cursor != null) {
                    StringBuilder builder = new StringBuilder();
                    try {

                        while (cursor.step()) {
                            for (int i = 0; i < cursor.getColumnCount(); i++) {
                                // A null column string is appended as the text "null" by
                                // StringBuilder.
                                builder.append(cursor.getColumnString(i)).append("|");
                            }
                            builder.append("\n");
                        }
                    } finally {
                        if (cursor != null) {
                            try {
                                cursor.close();
                            } catch (Throwable e) {
                                MessageLog.e(TAG, e.toString());
                            }
                        }
                    }

                    // An empty result set gives an empty string; null is returned only when the
                    // engine is destroyed or the query failed.
                    return builder.toString();
                } else {
                    MessageLog.e(TAG, "queryCommand error");
                    monitor("queryCustom", sql);
                }
            }
        }
        return null;
    }

    /**
     * Commits one failure count under MessageTree/sqlNodeEngine, with the failing operation and
     * its SQL as dimensions; for an open failure the SQL is empty.
     */
    private void monitor(String type, String sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("monitor.(Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, type, sql});
        } else {
            Map<String, String> dimen = new HashMap<>(2);
            dimen.put("type", type);
            dimen.put("sql", sql);

            Map<String, Double> measure = new HashMap<>(1);
            measure.put("failCount", (double) 1);
            MsgMonitor.commitStat("MessageTree", "sqlNodeEngine", dimen, measure);
        }
    }

    /**
     * Process-wide flag so the custom-function callback runs once across all engines.
     */
    private static volatile boolean loadCustomFunctionFlag = false;

    /**
     * The flag is set under the class lock before the callback runs. Concurrent starts therefore
     * call it at most once, a callback that throws is not retried, and a callback set after the
     * first start is never called.
     */
    private static void loadCustomFunction() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadCustomFunction.()V", new Object[]{});
        } else {
            synchronized (NodeSQLEngine.class) {
                if (loadCustomFunctionFlag) {
                    return;
                } else {
                    loadCustomFunctionFlag = true;
                    if (loadCustomFunctionCallback != null) {
                        loadCustomFunctionCallback.onLoad();
                    }
                }
            }
        }
    }

    /**
     * Hook run during the first start, before that start binds the global functions, so
     * registerCustomFunction calls made from onLoad take effect on it.
     */
    public interface LoadCustomFunctionCallback {
        void onLoad();
    }

    private static LoadCustomFunctionCallback loadCustomFunctionCallback = null;

    /**
     * Has an effect only if called before the first start of any engine.
     */
    public static void setLoadCustomFunctionCallback(LoadCustomFunctionCallback callback) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLoadCustomFunctionCallback.(Lcom/taobao/message/tree/core/sqltree/NodeSQLEngine$LoadCustomFunctionCallback;)V", new Object[]{callback});
        } else {
            NodeSQLEngine.loadCustomFunctionCallback = callback;
        }
    }

    /**
     * Both this method and cleanRecyclePool pass straight through to mDB and match the signatures
     * declared in RawSQLSupport.
     */
    public void recycle(String sql, CipherDBCursor queryResult) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("recycle.(Ljava/lang/String;Lcom/taobao/android/cipherdb/e;)V", new Object[]{this, sql, queryResult});
        } else {
            mDB.recycle(sql, queryResult);
        }
    }

    public void cleanRecyclePool() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("cleanRecyclePool.()V", new Object[]{this});
        } else {
            mDB.cleanRecyclePool();
        }
    }
}
