/*
 * Answers the stretch-related queries by running fixed SQL over the nodeList table when the tree
 * supports SQL, and returns an empty list for any other tree.
 */
package com.taobao.message.tree.core.sqltree;

import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeExtendQuery;
import com.taobao.message.tree.core.model.ContentNode;

import java.util.Collections;
import java.util.List;

public class SQLTreeExtendQuery implements TreeExtendQuery {

    public static final int ORDER_BY_ASC= 0;
    public static final int ORDER_BY_DESC= 1;
    /**
     * Selects rows where getText on configPtr's prepareStretch key gives anything other than the
     * '-1' passed as the fallback.
     */
    private static final String SQL_PREPARE_STRETCH = "select * from nodeList where getText(configPtr, 'prepareStretch', '-1') != '-1'";
    /**
     * Same stretch filter, ordered by the stretchPriority read with getInteger, 0 being the
     * fallback passed in.
     */
    private static final String SQL_STRETCH_NODE_PRIORITY_ASC = "select * from nodeList where getText(configPtr, 'stretch', '-1') != '-1' order by getInteger(configPtr, 'stretchPriority', 0) asc";
    private static final String SQL_STRETCH_NODE_PRIORITY_DESC = "select * from nodeList where getText(configPtr, 'stretch', '-1') != '-1' order by getInteger(configPtr, 'stretchPriority', 0) desc";

    @Override
    public List<ContentNode> listStretchOrderByPriority(Tree tree, int order) {
        if(tree instanceof SQLSupport){
            // Only 0 selects ascending; every other value, including 1 and any unknown number,
            // sorts descending.
            if(order == ORDER_BY_ASC) {
                return ((SQLSupport)tree).queryBySQL(SQL_STRETCH_NODE_PRIORITY_ASC, null);
            }else{
                return ((SQLSupport)tree).queryBySQL(SQL_STRETCH_NODE_PRIORITY_DESC, null);
            }
        }
        // Collections.emptyList is immutable, so callers must not add to the result for non-SQL
        // trees.
        return Collections.emptyList();
    }

    @Override
    public List<ContentNode> listPrepareStretch(Tree tree) {
        if(tree instanceof SQLSupport){
            return ((SQLSupport)tree).queryBySQL(SQL_PREPARE_STRETCH, null);
        }
        return Collections.emptyList();
    }

}
