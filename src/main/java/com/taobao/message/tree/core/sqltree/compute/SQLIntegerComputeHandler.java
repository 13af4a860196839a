package com.taobao.message.tree.core.sqltree.compute;

import com.taobao.android.cipherdb.SceneContextProvider;
import com.taobao.message.tree.core.sqltree.BaseSQLComputeHandler;

/**
 * Reads the first column of the current row as an integer result.
 */
public class SQLIntegerComputeHandler extends BaseSQLComputeHandler<Long> {
    @Override
    public Long  getResult(SceneContextProvider contextProvider) {
        Long result = getDefault();
        // Only the first row is read; an empty result yields the default 0.
        return contextProvider.next()?contextProvider.getLong(0):result;
    }

    @Override
    public Long getDefault() {
        return 0L;
    }

}
