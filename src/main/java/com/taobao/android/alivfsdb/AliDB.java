/*
 * Runs SQL against a database through a connection pool and a request scheduler. create opens the
 * pool, then builds the scheduler from it, so no statement can be enqueued before both exist. Each
 * asynchronous exec method packs its SQL, a query/update flag, any bind args, any extension
 * handler and a callback into a SqlStatement and enqueues it. Each synchronous variant calls its
 * asynchronous twin with a callback that stores the result in a one-element array and releases a
 * CountDownLatch, then blocks on that latch. Extension statements fetch a SqlHandler registered by
 * name through setSQLExtProcessor.
 */
package com.taobao.android.alivfsdb;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CountDownLatch;

/**
 * 数据库入口类，通过连接池和并发控制器执行sql语句
 */
public class AliDB {
    /**
     * When this static field is non-null, every method in this class forwards its descriptor
     * string and arguments to ipc$dispatch and returns that result without running its own body.
     */
    public static volatile transient IpChange $ipChange;
    /**
     * 在构造中需要初始化数据库连接,除此之外还有sqlExtProcessors
     * concurrenceController数据结构
     *
     */
    private ConnectionPool dbConnectionPool;
    /**
     * Maps a handler name to its processor, read on every extension call. A ConcurrentHashMap lets
     * registration and lookups from different threads overlap without external locking.
     */
    private ConcurrentHashMap<String, SqlHandler> sqlExtProcessors;
    /**
     * Built once from the pool in create; every statement, including transactions and batches,
     * passes through its enqueue.
     */
    private RequestScheduler concurrenceController;

    /**
     * The only constructor is private, so every instance comes from create with the pool and
     * scheduler set before use.
     */
    private AliDB() {
        sqlExtProcessors = new ConcurrentHashMap(1);
    }

    /**
     * 初始化AliDB数据库
     *
     * @param path   内部数据库存储位置
     * @param localVersion  数据库版本
     * @param tag 传给连接池的标签
     * @param marker  数据标识处理
     * @return 可用的AliDB对象
     * @throws AliDBException 数据库操作异常
     */
    public static AliDB create(String path, int localVersion, String tag, DbMarker marker) throws AliDBException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (AliDB) ipChange.ipc$dispatch("create.(Ljava/lang/String;ILjava/lang/String;Lcom/taobao/android/alivfsdb/u;)Lcom/taobao/android/alivfsdb/AliDB;", new Object[]{path, Integer.valueOf(localVersion), tag, marker});
        }
        AliDB em = new AliDB();
        // The pool must exist before the scheduler is built from it. If opening throws, create
        // propagates the AliDBException and returns no instance.
        em.initDBConnections(marker, path, localVersion, tag);
        em.initConcurrenceController();
        return em;
    }

    private void initDBConnections(final DbMarker mark, final String cacheKey, int localVersion, String tag) throws AliDBException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initDBConnections.(Lcom/taobao/android/alivfsdb/u;Ljava/lang/String;ILjava/lang/String;)V", new Object[]{this, mark, cacheKey, Integer.valueOf(localVersion), tag});
            return;
        }
        // The pool opens its connections with the same marker and path. Open failures propagate.
        dbConnectionPool = ConnectionPool.open(mark, cacheKey, localVersion, tag);
    }

    private void initConcurrenceController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initConcurrenceController.()V", new Object[]{this});
            return;
        }
        // The scheduler keeps the pool reference it is given here.
        concurrenceController = new RequestScheduler(dbConnectionPool);
    }

    /**
     * 设置sql语言扩展处理器，用来处理自定义特例sql语句
     *
     * 需要开发者自行实现
     *
     * @param handlerName 处理名称
     * @param sqlProcessor sql扩展处理器
     * @return 成功为0，名称为空或为"sql"时为-2
     */
    public int setSQLExtProcessor(String handlerName, SqlHandler sqlProcessor) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("setSQLExtProcessor.(Ljava/lang/String;Lcom/taobao/android/alivfsdb/t;)I", new Object[]{this, handlerName, sqlProcessor})).intValue();
        }
        // Null, empty and "sql" in any letter case are refused with -2. Lookups later are
        // case-sensitive, and a repeated name replaces the earlier processor. ConcurrentHashMap
        // rejects a null processor with a NullPointerException.
        if (TextUtils.isEmpty(handlerName) || handlerName.equalsIgnoreCase("sql")) {
            return -2;
        } else {
            sqlExtProcessors.put(handlerName, sqlProcessor);
            return 0;
        }
    }

    /**
     * 得到数据库连接池连接个数
     *
     * @return 数据连接个数
     */
    public int getDbConnectionCount() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("getDbConnectionCount.()I", new Object[]{this})).intValue();
        }
        // Returns 0 when there is no pool instead of throwing.
        return dbConnectionPool != null ? dbConnectionPool.getPoolSize() : 0;
    }

    /**
     * 调整数据库连接池连接个数
     *
     * @param targetCount 调整连接个数
     * @return 调整后的连接池连接个数
     */
    public int setDbConnectionCount(int targetCount) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("setDbConnectionCount.(I)I", new Object[]{this, Integer.valueOf(targetCount)})).intValue();
        }
        // Returns whatever setPoolSize reports, or 0 when there is no pool.
        return dbConnectionPool != null ? dbConnectionPool.setPoolSize(targetCount) : 0;
    }

    /**
     * 关闭数据库的所有物理连接
     *
     * @return 结束异常
     * @throws AliDBException 数据库操作异常
     */
    public int closeConnections() throws AliDBException {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ((Number) ipChange.ipc$dispatch("closeConnections.()I", new Object[]{this})).intValue();
        }
        // Refuses with code -12 while getCurrentSize() is non-zero. Returns 0 otherwise, including when
        // there is no pool.
        if (dbConnectionPool != null) {
            if (dbConnectionPool.getCurrentSize() != 0) {
                throw new AliDBException(-12, "unable to close due to unfinalized statements or unfinished backups");
            }
            return 0;
        }
        return 0;
    }

    /**
     * 以异步回调的方式执行select查询sql语句
     *
     * @param selectSql sql查询语句
     * @param rc   执行的异步回调句柄
     */
    public void execQuery(String selectSql, ResultCallback rc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execQuery.(Ljava/lang/String;Lcom/taobao/android/alivfsdb/p;)V", new Object[]{this, selectSql, rc});
            return;
        }
        // Monitoring registration runs on every call, before the statement is built.
        DbMonitor.registerAliVfsDbStat();
        // The true flag marks the statement as a query; the update methods pass false.
        SqlStatement sql = new SqlStatement(selectSql, true);
        sql.setRowCallback(rc);
        // startTime is stamped just before enqueueing, after the statement is fully set up.
        sql.startTime = DbMonitor.now();
        concurrenceController.enqueue(sql);
    }

    /**
     * 以异步回调的方式执行带参数的select查询sql语句
     *
     * @param selectSql sql查询语句
     * @param bindArgs sql参数列表
     * @param rc   执行的异步回调句柄
     */
    public void execQuery(String selectSql, Object[] bindArgs, ResultCallback rc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execQuery.(Ljava/lang/String;[Ljava/lang/Object;Lcom/taobao/android/alivfsdb/p;)V", new Object[]{this, selectSql, bindArgs, rc});
            return;
        }
        DbMonitor.registerAliVfsDbStat();
        // bindArgs is passed through as given, with no check of its length against the
        // placeholders.
        SqlStatement sql = new SqlStatement(selectSql, true, bindArgs);
        sql.setRowCallback(rc);
        sql.startTime = DbMonitor.now();
        concurrenceController.enqueue(sql);
    }

    /**
     * 以异步回调的方式执行非select查询sql语句
     *
     * @param updateSql sql更新语句
     * @param rc   执行的异步回调句柄
     */
    public void execUpdate(String updateSql, ResultCallback rc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execUpdate.(Ljava/lang/String;Lcom/taobao/android/alivfsdb/p;)V", new Object[]{this, updateSql, rc});
            return;
        }
        DbMonitor.registerAliVfsDbStat();
        SqlStatement sql= new SqlStatement(updateSql,false);
        sql.setRowCallback(rc);
        sql.startTime = DbMonitor.now();
        concurrenceController.enqueue(sql);
    }

    /**
     * 以异步回调的方式执行带参数的非select查询sql语句
     *
     * @param updateSql sql更新语句
     * @param bindArgs sql参数列表
     * @param rc   执行的异步回调句柄
     */
    public void execUpdate(String updateSql, Object[] bindArgs, ResultCallback rc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execUpdate.(Ljava/lang/String;[Ljava/lang/Object;Lcom/taobao/android/alivfsdb/p;)V", new Object[]{this, updateSql, bindArgs, rc});
            return;
        }
        DbMonitor.registerAliVfsDbStat();
        SqlStatement sql = new SqlStatement(updateSql,false, bindArgs);
        sql.setRowCallback(rc);
        sql.startTime = DbMonitor.now();
        concurrenceController.enqueue(sql);
    }

    /**
     * 以异步执行扩展的select查询sql语句
     *
     * @param extSelectSql 扩展处理器名称
     * @param paramString sql参数字符串
     * @param loe   执行的异步回调句柄
     */
    public void execQueryExt(String extSelectSql, String paramString, ErrorCallback loe) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execQueryExt.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/android/alivfsdb/q;)V", new Object[]{this, extSelectSql, paramString, loe});
            return;
        }
        DbMonitor.registerAliVfsDbStat();
        // An unregistered name yields a null handler, and the statement is still enqueued with it.
        // A null name makes ConcurrentHashMap.get throw NullPointerException before anything is
        // enqueued.
        SqlHandler handler = sqlExtProcessors.get(extSelectSql);
        SqlStatement sql = new SqlStatement(extSelectSql, paramString, handler, true);
        // Extension statements report through an ErrorCallback set with setListener, not a row
        // callback. Its onError is also the completion signal in the synchronous extension
        // methods.
        sql.setListener(loe);
        sql.startTime = DbMonitor.now();
        concurrenceController.enqueue(sql);
    }

    /**
     * 以异步执行扩展的非select查询sql语句
     *
     * @param extUpdateSql 扩展处理器名称
     * @param paramString sql参数字符串
     * @param loe   执行的异步回调句柄
     */
    public void execUpdateExt(String extUpdateSql, String paramString, ErrorCallback loe) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execUpdateExt.(Ljava/lang/String;Ljava/lang/String;Lcom/taobao/android/alivfsdb/q;)V", new Object[]{this, extUpdateSql, paramString, loe});
            return;
        }
        DbMonitor.registerAliVfsDbStat();
        // The handler is looked up the same way as in execQueryExt, but the statement is built
        // with the update flag false.
        SqlHandler handler = sqlExtProcessors.get(extUpdateSql);
        SqlStatement sql = new SqlStatement(extUpdateSql, paramString, handler, false);
        sql.setListener(loe);
        sql.startTime = DbMonitor.now();
        concurrenceController.enqueue(sql);
    }

    /**
     * 在事务中执行DbCondition操作
     *
     * @param dbc   事务中执行的操作
     * @param rc   执行的异步回调句柄
     */
    public void inTransaction(final DbCondition dbc, ResultCallback rc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("inTransaction.(Lcom/taobao/android/alivfsdb/n;Lcom/taobao/android/alivfsdb/p;)V", new Object[]{this, dbc, rc});
            return;
        }
        // A transaction is an empty update statement carrying the body. The caller's DbCondition
        // is wrapped in a ConcurrencyGuardedCondition, and db points back at this instance. Unlike
        // the other asynchronous methods, no monitoring registration or startTime happens here.
        SqlStatement sql = new SqlStatement("", false, null);
        ConcurrencyGuardedCondition cgc = new ConcurrencyGuardedCondition();
        cgc.delegate = dbc;
        sql.inTransaction = true;
        sql.transactionBody = cgc;
        sql.setRowCallback(rc);
        sql.db= this;
        concurrenceController.enqueue(sql);
    }

    /**
     * 以同步方式执行select查询sql语句
     *
     * @param sql sql查询语句
     * @return 执行结果
     */
    public DBResult execQuery(String sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBResult) ipChange.ipc$dispatch("execQuery.(Ljava/lang/String;)Lcom/taobao/android/alivfsdb/c;", new Object[]{this, sql});
        }
        // The latch counts down once, from the callback. The array exists because the anonymous
        // class can only capture effectively final locals.
        final CountDownLatch latch = new CountDownLatch(1);
        final DBResult[] results = {null};
        execQuery(sql, new ResultCallback() {
            // Each anonymous callback has its own dispatch field. When that field is set, onResult
            // forwards the call and neither stores a result nor counts down the latch.
            public static volatile transient IpChange $ipChange;
            @Override
            public void onResult(DBResult dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/c;)V", new Object[]{this, dbResult});
                    return;
                }
                results[0] = dbResult;
                latch.countDown();
            }
        });
        try {
            // The wait has no timeout, so the caller stays blocked until the callback runs.
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            // The interrupt flag is restored, and the method returns whatever results[0] holds,
            // which is null if the callback has not run yet.
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 以同步参数列表提供的的方式执行select查询sql语句
     *
     * @param sql sql查询语句
     * @param args sql参数列表
     * @return 执行结果
     */
    public DBResult execQuery(String sql, Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBResult) ipChange.ipc$dispatch("execQuery.(Ljava/lang/String;[Ljava/lang/Object;)Lcom/taobao/android/alivfsdb/c;", new Object[]{this, sql, args});
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final DBResult[] results = {null};
        // This is the same latch pattern as execQuery(String), with the bind args forwarded to the
        // asynchronous overload.
        execQuery(sql, args, new ResultCallback() {
            public static volatile transient IpChange $ipChange;
            @Override
            public void onResult(DBResult dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/c;)V", new Object[]{this, dbResult});
                    return;
                }
                results[0] = dbResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 以同步方式执行非select查询sql语句
     *
     * @param sql sql查询语句
     * @return 执行结果
     */
    public DBResult execUpdate(String sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBResult) ipChange.ipc$dispatch("execUpdate.(Ljava/lang/String;)Lcom/taobao/android/alivfsdb/c;", new Object[]{this, sql});
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final DBResult[] results = {null};
        // This is the same latch pattern, routed through the asynchronous execUpdate, so the
        // statement carries the update flag.
        execUpdate(sql, new ResultCallback() {
            public static volatile transient IpChange $ipChange;
            @Override
            public void onResult(DBResult dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/c;)V", new Object[]{this, dbResult});
                    return;
                }
                results[0] = dbResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 以同步参数列表提供的的方式执行非select查询sql语句
     *
     * @param sql sql更新语句
     * @param args sql参数列表
     * @return 执行结果
     */
    public DBResult execUpdate(String sql, Object[] args) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBResult) ipChange.ipc$dispatch("execUpdate.(Ljava/lang/String;[Ljava/lang/Object;)Lcom/taobao/android/alivfsdb/c;", new Object[]{this, sql, args});
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final DBResult[] results = {null};
        // This is the same latch pattern, with the bind args forwarded to the asynchronous
        // execUpdate.
        execUpdate(sql, args, new ResultCallback() {
            public static volatile transient IpChange $ipChange;
            @Override
            public void onResult(DBResult dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/c;)V", new Object[]{this, dbResult});
                    return;
                }
                results[0] = dbResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 以同步提供的参数执行扩展的select查询sql语句
     *
     * @param extSelectSql 扩展处理器名称
     * @param paramString sql参数字符串
     * @return 执行结果
     */
    public ObjectResult execQueryExt(String extSelectSql, String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObjectResult) ipChange.ipc$dispatch("execQueryExt.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/alivfsdb/b;", new Object[]{this, extSelectSql, paramString});
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final ObjectResult[] results = {null};
        // Completion arrives only through onError, and the ObjectResult it delivers is what this
        // method returns.
        execQueryExt(extSelectSql, paramString, new ErrorCallback() {
            public static volatile transient IpChange $ipChange;
            @Override
            public void onError(ObjectResult objectResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/b;)V", new Object[]{this, objectResult});
                    return;
                }
                results[0] = objectResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 以同步提供的参数执行扩展的非select查询sql语句
     *
     * @param extUpdateSql 扩展处理器名称
     * @param paramString sql参数字符串
     * @return 执行结果
     */
    public ObjectResult execUpdateExt(String extUpdateSql, String paramString) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ObjectResult) ipChange.ipc$dispatch("execUpdateExt.(Ljava/lang/String;Ljava/lang/String;)Lcom/taobao/android/alivfsdb/b;", new Object[]{this, extUpdateSql, paramString});
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final ObjectResult[] results = {null};
        // This mirrors execQueryExt(String, String) but goes through the update extension path.
        execUpdateExt(extUpdateSql, paramString, new ErrorCallback() {
            public static volatile transient IpChange $ipChange;
            @Override
            public void onError(ObjectResult objectResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/b;)V", new Object[]{this, objectResult});
                    return;
                }
                results[0] = objectResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 同步在事务中执行DbCondition操作
     *
     * @param dbc 事务中执行的操作
     * @return 执行结果
     */
    public DBResult inTransaction(final DbCondition dbc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBResult) ipChange.ipc$dispatch("inTransaction.(Lcom/taobao/android/alivfsdb/n;)Lcom/taobao/android/alivfsdb/c;", new Object[]{this, dbc});
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final DBResult[] results = {null};
        // This blocks until the scheduler has run the transaction and the wrapped ResultCallback
        // reports.
        inTransaction(dbc, new ResultCallback() {
            public static volatile transient IpChange $ipChange;
            @Override
            public void onResult(DBResult dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/c;)V", new Object[]{this, dbResult});
                    return;
                }
                results[0] = dbResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 在同步批方式执行非select查询sql语句
     *
     * @param sql sql更新
     * @return 执行结果
     */
    public DBResult execBatchUpdate(String sql) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (DBResult) ipChange.ipc$dispatch("execBatchUpdate.(Ljava/lang/String;)Lcom/taobao/android/alivfsdb/c;", new Object[]{this, sql});
        }
        final CountDownLatch latch = new CountDownLatch(1);
        final DBResult[] results = {null};
        // Blocks on the asynchronous batch overload, which differs from execUpdate only by the
        // batch flag.
        execBatchUpdate(sql, new ResultCallback() {
            public static volatile transient IpChange $ipChange;
            @Override
            public void onResult(DBResult dbResult) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.(Lcom/taobao/android/alivfsdb/c;)V", new Object[]{this, dbResult});
                    return;
                }
                results[0] = dbResult;
                latch.countDown();
            }
        });
        try {
            latch.await();
        } catch (InterruptedException e) {
            e.printStackTrace();
            Thread.currentThread().interrupt();
        }
        return results[0];
    }

    /**
     * 以异步回调的方式执行批非select查询sql语句
     *
     * @param updateSql sql更新语句
     * @param rc   执行的异步回调句柄
     */
    public void execBatchUpdate(String updateSql, ResultCallback rc) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("execBatchUpdate.(Ljava/lang/String;Lcom/taobao/android/alivfsdb/p;)V", new Object[]{this, updateSql, rc});
            return;
        }
        DbMonitor.registerAliVfsDbStat();
        SqlStatement sql = new SqlStatement(updateSql, false);
        sql.setRowCallback(rc);
        // The batch flag is set after construction; everything else matches execUpdate(String,
        // ResultCallback).
        sql.batch = true;
        sql.startTime = DbMonitor.now();
        concurrenceController.enqueue(sql);
    }

    /**
     * 设置监控报告
     *
     * @param statsReporter 提供的监控报告
     */
    public void setLogger(StatsReporter statsReporter){
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setLogger.(Lcom/taobao/android/alivfsdb/o;)V", new Object[]{this, statsReporter});
            return;
        }
        // The reporter goes into a static field, so it is shared by every AliDB instance, and the
        // last call wins.
        DbMonitor.monitor = statsReporter;
    }

    @Override
    public void finalize() throws Throwable {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finalize.()V", new Object[]{this});
            return;
        }
        // If closeConnections throws an AliDBException because the pool still has a non-zero
        // current size, the finally block still runs super.finalize, and the exception then leaves
        // finalize.
        try {
            closeConnections();
        } finally {
            super.finalize();
        }
    }

    /**
     * Returns the scheduler that every exec method enqueues on.
     */
    public RequestScheduler getConcurrenceController() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (RequestScheduler) ipChange.ipc$dispatch("getConcurrenceController.()Lcom/taobao/android/alivfsdb/i;", new Object[]{this});
        }
        return concurrenceController;
    }
}
