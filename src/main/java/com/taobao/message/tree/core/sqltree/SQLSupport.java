package com.taobao.message.tree.core.sqltree;

import com.taobao.message.tree.core.model.ContentNode;

import java.util.List;

/**
 * A tree whose nodes stand in a SQL table (nodeList), queried and changed by SQL.
 */
public interface SQLSupport {

    List<ContentNode> queryBySQL(String sql, String[] bindArgs);

    void updateBatchBySQL(List<String> sql);

    void updateBySQL(String sql, Object[] bindArgs);
}
