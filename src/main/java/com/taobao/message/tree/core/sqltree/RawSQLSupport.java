/*
 * Declares a raw parameterized query plus the recycle and cleanRecyclePool calls, matching
 * NodeSQLEngine's public methods of the same signatures.
 */
package com.taobao.message.tree.core.sqltree;

import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.android.cipherdb.CipherDBCursor;

public interface RawSQLSupport {

    CipherDBQueryResult rawQuery(String sql, Object[] params);

    void recycle(String sql, CipherDBCursor queryResult);

    void cleanRecyclePool();
}
