package com.taobao.message.tree.core.sqltree;

import com.taobao.android.cipherdb.c;
import com.taobao.android.cipherdb.e;

/**
 * Same signatures as the matching NodeSQLEngine methods; callers close what rawQuery returns.
 */
public interface RawSQLSupport {

    c rawQuery(String sql, Object[] params);

    void recycle(String sql, e queryResult);

    void cleanRecyclePool();
}
