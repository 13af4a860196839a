package com.taobao.message.tree.core.sqltree.compute;

import com.taobao.android.cipherdb.CipherDBCursor;
import com.taobao.message.tree.core.sqltree.BaseSQLComputeHandler;

/**
 * Reads the first column of the current row as an integer result.
 */
public class SQLIntegerComputeHandler extends BaseSQLComputeHandler<Long> {
    @Override
    public Long  getResult(CipherDBCursor contextProvider) {
        Long result = getDefault();
        // Only the first row is read; an empty result yields the default 0.
        return contextProvider.step()?contextProvider.getColumnLong(0):result;
    }

    @Override
    public Long getDefault() {
        return 0L;
    }

}
