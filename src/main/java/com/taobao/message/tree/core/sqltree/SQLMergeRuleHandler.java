/*
 * Applies a merge rule whose parameters arrive as JSON in the MergeRule data, using SQL against a
 * tree that offers SQLSupport; other trees are ignored. check asks whether a new node falls inside
 * the rule's SQL condition. handle turns that condition into a named view, moves matching dynamic
 * nodes under preNode by rewriting parentId, then runs any extra statements from the rule. Both
 * decode the rule on each call and share one failure policy: debug builds rethrow SQL errors,
 * release builds report them through monitor and carry on.
 */
package com.taobao.message.tree.core.sqltree;

import android.support.annotation.Nullable;

import com.alibaba.fastjson.JSON;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MsgMonitor;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.TreeStretch;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.MergeRule;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLMergeRuleHandler implements TreeStretch.Handler {

    @Override
    public boolean check(Tree tree, ContentNode preNode, MergeRule mergeRule, ContentNode newNode) {
        if(tree instanceof SQLSupport){
            SQLSupport sqlSupport = (SQLSupport)tree;
            SQLMergeRuleData data = parseData(mergeRule);
            if(data != null){
                // The condition is wrapped as a subquery and filtered by nodeId, so the check
                // passes only when the new node's id is among its rows; e.g. if the condition
                // yields n1 and n2, a newNode with id n2 returns true and n3 returns false.
                String checkSQL = "select * from (" + data.getCondition() +  ") where nodeId = ?";
                try{
                    List<ContentNode> checkList = sqlSupport.queryBySQL(checkSQL, new String[]{newNode.getNodeId()});
                    if(checkList != null && checkList.size() > 0){
                        return true;
                    }
                }catch(Throwable throwable){
                    if(Env.isDebug()){
                        throw throwable;
                    }else{
                        // In release builds a failed query is counted and check falls through to
                        // false, so the node is treated as not matching.
                        monitor("check", checkSQL, preNode, newNode, null);
                    }
                }
            }
        }
        return false;
    }

    @Override
    public void handle(Tree tree, ContentNode preNode, MergeRule mergeRule, List<ContentNode> dynamicList) {
        if(tree instanceof SQLSupport){
            SQLSupport sqlSupport = (SQLSupport)tree;
            SQLMergeRuleData data = parseData(mergeRule);
            if(data != null){
                if(data.getCondition() != null){
                    // IF NOT EXISTS lets repeated calls with the same view name reuse the existing
                    // view instead of failing, keeping its first definition.
                    String viewSQL = "CREATE VIEW IF NOT EXISTS '" + data.getViewName() + "' AS " + data.getCondition();
                    try{
                        sqlSupport.updateBySQL(viewSQL, null);
                    }catch(Throwable throwable){
                        if(Env.isDebug()){
                            throw throwable;
                        }else{
                            monitor("view", viewSQL, preNode, null, dynamicList);
                        }
                    }
                    // Stored whether or not the CREATE VIEW above succeeded in release builds.
                    preNode.getComputedMap().put("_sqlViewName", data.getViewName());
                    // A null dynamicList means no restriction, so every dynamic row present in the
                    // view is reparented to preNode; an empty list skips the update entirely.
                    if(dynamicList == null){
                        String mergeSQL = "UPDATE nodeList SET parentId=?"
                                + " WHERE getInteger(configPtr, 'dynamic', 0) = 1 AND (nodeList.nodeId IN (SELECT nodeId FROM '" + data.getViewName() + "' ))";
                        try{
                            sqlSupport.updateBySQL(mergeSQL, new Object[]{String.valueOf(preNode.getNodeId())});
                        }catch(Throwable throwable){
                            if(Env.isDebug()){
                                throw throwable;
                            }else{
                                monitor("merge", mergeSQL, preNode, null, dynamicList);
                            }
                        }
                    }else if(!dynamicList.isEmpty()){
                        StringBuilder builder = new StringBuilder();
                        // Slot 0 holds the new parentId and slots 1..n the node ids, matching
                        // placeholder order below; e.g. three nodes give bindArgs of length 4 and
                        // an IN list of ?,?,?.
                        Object[] bindArgs = new Object[dynamicList.size() + 1];
                        bindArgs[0] = String.valueOf(preNode.getNodeId());
                        int index = 1;
                        boolean first = true;
                        for(ContentNode node : dynamicList){
                            if(!first) {
                                builder.append(",");
                            }
                            builder.append("?");
                            bindArgs[index++] = String.valueOf(node.getNodeId());
                            first = false;
                        }
                        String mergeSQL = "UPDATE nodeList SET parentId=?"
                                + " WHERE getInteger(configPtr, 'dynamic', 0) = 1 AND (nodeList.nodeId IN (SELECT nodeId FROM '" + data.getViewName() + "' ))" +
                                " AND nodeList.nodeId IN (" + builder.toString() + ")";
                        try{
                            sqlSupport.updateBySQL(mergeSQL, bindArgs);
                        }catch(Throwable throwable){
                            if(Env.isDebug()){
                                throw throwable;
                            }else{
                                monitor("merge", mergeSQL, preNode, null, dynamicList);
                            }
                        }
                    }
                }
                // These statements run whether or not a condition was given, outside any try, so
                // their errors propagate in release builds too.
                if(data.getSqlList() != null){
                    updateBatch(sqlSupport, preNode, data.getSqlList());
                }
            }
        }

    }

    /**
     * Reports one failure under MessageTree/sqlMergeFail, tagged with the step (check, view or
     * merge), the SQL text, preNode's id and, when present, the checked node id or dynamic list
     * size.
     */
    private void monitor(String type, String sql, ContentNode preNode, ContentNode newNode, List<ContentNode> dynamicList){
        Map<String, String> dimension = new HashMap<>(8);
        dimension.put("type", type);
        dimension.put("sql", sql);
        dimension.put("nodeId", preNode.getNodeId());
        if(newNode != null) {
            dimension.put("checkNodeId", newNode.getNodeId());
        }
        if(dynamicList != null) {
            dimension.put("dynamicNodeSize", String.valueOf(dynamicList.size()));
        }
        Map<String, Double> measure = new HashMap<>(1);
        measure.put("failCount", 1.0);
        MsgMonitor.commitStat("MessageTree", "sqlMergeFail", dimension, measure);
    }

    /**
     * Runs each non-null statement in order without bind arguments; an exception stops the
     * remaining ones.
     */
    private void updateBatch(SQLSupport sqlSupport, ContentNode preNode, List<String> sqlList){
        if(sqlList != null){
            for(String item : sqlList){
                if(item != null) {
                    sqlSupport.updateBySQL(item, null);
                }
            }
        }
    }

    /**
     * Callers treat a null result as a rule with nothing to do.
     */
    @Nullable
    private SQLMergeRuleData parseData(MergeRule mergeRule){
        return JSON.parseObject(mergeRule.getData(), SQLMergeRuleData.class);
    }

}
