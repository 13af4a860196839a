package com.taobao.android.alivfsdb;

import com.taobao.android.cipherdb.CipherDBUpdateResult;

import java.io.File;
import java.util.Collection;
import java.util.Iterator;
import java.util.Queue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * A connection pool that keeps its connections in a non-blocking FIFO queue. This is a {@code Queue}
 * so you can loop it to find a DbConnection.
 */
public class ConnectionPool implements Queue {

    private int poolSize = 0;
    private LinkedBlockingQueue<DbConnection> connections = new LinkedBlockingQueue<>();
    /**
     * Database backend configuration
     */
    private String dbPath;
    /**
     * Database backend configuration
     */
    private String key;
    /**
     * Database backend configuration
     */
    private int version;

    public DbConnection primary;

    /**
     * Create an empty pool with zero connections
     */
    private ConnectionPool() {
    }

    /**
     * Open the database with the given configuration. So this effectively creates a connection pool.
     *
     * @param option The type of connection to open
     * @param dbPath The location of the database file to open
     * @return the new pool
     * @throws AliDBException The database file can not be opened
     */
    public static ConnectionPool open(DbMarker option, final String dbPath, int version, String key) throws AliDBException {
        // The constructor leaves the pool empty, so a pool is only usable after init has run.
        ConnectionPool pooled = new ConnectionPool();
        pooled.init(option, dbPath, version, key);
        return pooled;
    }

    // Points the SQLite temp_store_directory at the folder of the database file,
    // using one connection taken from the pool and put back afterwards.
    private void setTempDirectory(String dbPath) throws AliDBException {
        if (this.connections == null || this.connections.size() <= 0) {
            return;
        }

        DbConnection conn = this.connections.poll();
        File temp = new File(dbPath);
        if (temp.getParent() != null) {
            // Single quotes are doubled so the folder stays inside the SQL string literal, e.g.
            // /data/it's becomes '/data/it''s'.
            String sql = "PRAGMA temp_store_directory='" + temp.getParent().replace("'", "''") + "'";
            CipherDBUpdateResult result = conn.handle.execUpdate(sql);
            if (result.error != null) {
                conn.close();
                throw new AliDBException(result.error.errorCode, result.error.errorMessage);
            }
        }

        this.connections.offer(conn);
    }

    private void init(DbMarker option, final String dbPath, int version, String key) throws AliDBException {

        this.dbPath = dbPath;
        this.key = key;
        this.version = version;
        // Both branches open exactly one connection; only setPoolSize adds more later.
        if (this.dbPath.trim().toLowerCase().equals(":memory:")) {
            this.poolSize = createConnections(1, option);
        } else
            this.poolSize = createConnections(1, option);

        // This must run after createConnections, because it needs a queued connection.
        setTempDirectory(dbPath);
    }

    /**
     * [Attempt to] Get {@code size} connections assigned in the pool. An in-memory database keeps its
     * size unless {@code size} is 0.
     *
     * @param size The desired number of connections
     * @return The actual number of connections gathered
     */
    public synchronized int setPoolSize(int size) {
        // For an in-memory database, any nonzero size returns the current size unchanged; only 0
        // goes on to resize.
        if (this.dbPath.trim().toLowerCase().equals(":memory:") && size != 0) {
            return poolSize;
        }
        // Negative sizes and the current size cause no work.
        if (size >= 0 && poolSize != size) {
            try {
                resizePool(size);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

        return poolSize;
    }

    public synchronized int getCurrentSize() {
        return setPoolSize(0);
    }

    /**
     * Returns how many connections were actually queued. Only the first one gets the caller's
     * option; the rest are opened with null.
     */
    private int createConnections(int number, DbMarker option) throws AliDBException {
        int num = 0;

        if (number > 0 && this.connections != null)
            for (int i = 0; i < number; i++) {
                DbConnection connection = null;

                if (i == 0) {
                    connection = DbConnection.open(option ,dbPath ,version ,key);
                } else {
                    try {
                        connection = DbConnection.open(null ,dbPath ,version ,key);
                    } catch (Exception e) {
                        // Keep the connections already queued counted; the caller sees the lower total.
                        e.printStackTrace();
                        break;
                    }
                }
                // A null connection or a rejected offer is not counted. The queue is unbounded, so
                // offer does not fail for lack of room.
                if (connection != null && this.connections.offer(connection))
                    num++;
            }

        return num;
    }

    /**
     * Only connections sitting in the queue are closed. The loop stops early when the queue runs
     * dry, so the count can be lower than number.
     */
    private int closeConnections(int number) {
        int num = 0;

        if (number > 0 && this.connections != null)
            for (int i = 0; i < number; i++) {
                DbConnection conn = this.connections.poll();
                if (conn == null)
                    break;

                boolean closed = conn.close();
                if (closed)
                    num += 1;
            }

        return num;
    }

    /**
     * Resize the pool by opening or closing connections.
     */
    private void resizePool(int newSize) throws Exception {
        if (this.connections != null) {
            // For example, poolSize 1 and newSize 3 open 2 connections, and newSize 0 closes 1.
            int delta = newSize - this.poolSize;

            if (delta > 0) {
                int num = createConnections(delta, null);
                this.poolSize += num;
            } else if (delta < 0) {
                int num = closeConnections(0 - delta);
                this.poolSize -= num;
            }
        }
    }

    /**
     * Execute a statement on each pooled connection in turn, putting every connection back into the
     * pool afterwards. Stops at the first error.
     *
     * @param request The SQL statement to execute
     */
    public void execute(final SqlStatement request) {
        // size() is read on every pass. Each connection is put back at the tail, so with 3 queued
        // connections each one runs the request once.
        for (int i = 0; i < this.size(); i++) {
            DbConnection connection = this.pollConnection();
            DBResult result = connection.executeWithStats(request);
            this.offerConnection(connection);
            if (result.error != null) {
                return;
            }
        }
    }

    /**
     * Retrieves the current number of connections available in this pool.
     *
     * @return The current number of connections available in this pool
     */
    public int getPoolSize() {
        // This counts connections opened minus closed. size() counts only those in the queue right
        // now, so the two differ while a connection is polled out.
        return this.poolSize;
    }

    // -- Collection Interface

    @Override
    public int size() {
        return this.connections.size();
    }

    @Override
    public boolean isEmpty() {
        return this.connections.isEmpty();
    }

    @Override
    public boolean contains(Object o) {
        return this.connections.contains(o);
    }

    @Override
    public Iterator<DbConnection> iterator() {
        return this.connections.iterator();
    }

    @Override
    public Object[] toArray() {
        return this.connections.toArray();
    }

    @Override
    public Object[] toArray(Object[] a) {
        return this.connections.toArray(a);
    }

    @Override
    public boolean remove(Object o) {
        return this.connections.remove(o);
    }

    @Override
    public boolean containsAll(Collection c) {
        return this.connections.containsAll(c);
    }

    @Override
    public boolean addAll(Collection c) {
        return this.connections.addAll(c);
    }

    @Override
    public boolean removeAll(Collection c) {
        return this.connections.removeAll(c);
    }

    @Override
    public boolean retainAll(Collection c) {
        return this.connections.retainAll(c);
    }

    @Override
    public void clear() {
        this.connections.clear();
    }

    // Queue methods

    @Override
    public boolean add(Object o) {
        // Any object that is not a DbConnection throws ClassCastException here and in offer.
        return this.addConnection((DbConnection) o);
    }

    @Override
    public boolean offer(Object o) {
        return this.offerConnection((DbConnection) o);
    }

    @Override
    public Object remove() {
        return this.removeConnection();
    }

    @Override
    public Object poll() {
        return this.pollConnection();
    }

    @Override
    public Object element() {
        return this.headConnection();
    }

    @Override
    public Object peek() {
        return this.peekConnection();
    }

    // Non-Blocking Public API

    public boolean addConnection(DbConnection DbConnection) {
        return this.connections.add(DbConnection);
    }

    public boolean offerConnection(DbConnection DbConnection) {
        return this.connections.offer(DbConnection);
    }

    public DbConnection removeConnection() {
        // remove and element throw NoSuchElementException on an empty queue, while poll and peek
        // return null.
        return this.connections.remove();
    }

    public DbConnection pollConnection() {
        return this.connections.poll();
    }

    public DbConnection headConnection() {
        return this.connections.element();
    }

    public DbConnection peekConnection() {
        return this.connections.peek();
    }

}
