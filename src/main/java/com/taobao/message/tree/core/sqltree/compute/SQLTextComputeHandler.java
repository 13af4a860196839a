package com.taobao.message.tree.core.sqltree.compute;

import com.taobao.android.cipherdb.CipherDBCursor;
import com.taobao.message.tree.core.sqltree.BaseSQLComputeHandler;

/**
 * Reads the first column of the current row as a text result.
 */
public class SQLTextComputeHandler extends BaseSQLComputeHandler<String> {
    @Override
    public String  getResult(CipherDBCursor contextProvider) {
        String result = getDefault();
        // Only the first row is read; an empty result yields the empty string.
        return contextProvider.step()?contextProvider.getColumnString(0):result;
    }

    @Override
    public String  getDefault(){
        return "";
    }
}
