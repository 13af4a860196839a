/*
 * Stores a tree's nodes as rows of a nodeList table behind a NodeSQLEngine and answers tree
 * queries with SQL. build must run first: it records version and config, indexes per-type computed
 * defaults, creates and starts the engine and inserts the initial nodes; until then mEngine is
 * null and every query or update throws NullPointerException. Nodes read back or added pass
 * through fillDefault, which tops up each node's computed map from its type's defaults. The raw
 * SQL methods forward to the engine so merge handlers and extension queries share this store.
 */
package com.taobao.message.tree.core.sqltree;

import com.taobao.android.cipherdb.CipherDBCursor;
import com.taobao.android.cipherdb.CipherDBQueryResult;
import com.taobao.message.tree.config.TreeConfig;
import com.taobao.message.tree.core.Tree;
import com.taobao.message.tree.core.model.ComputedDefault;
import com.taobao.message.tree.core.model.ContentNode;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SQLTreeImpl implements Tree, RawSQLSupport, SQLSupport {

    /**
     * Roots are rows whose parentId is the literal text 'null', not SQL NULL.
     */
    private static final String SELECT_ROOT_SQL = "select * from nodeList where parentId = 'null'";

    private static final String SELECT_CHILD_SQL = "select * from nodeList where parentId = ?";

    private static final String SELECT_LINK_SQL = "select * from nodeList where uniqueKey = ?";

    private static final String SELECT_SINGLE_NODE_ID_SQL = "select * from nodeList where nodeId = ?";

    private static final String SELECT_SINGLE_PARENT_ID_SQL = "select * from nodeList where parentId = ?";

    private static final String SELECT_ALL_SQL = "select * from nodeList ";

    /**
     * Walks down from the roots: roots get level 0 and each child its parent's level plus one,
     * ordered deepest first; rows not reachable from a 'null' root are left out.
     */
    private static final String SELECT_LEVEL_ALL_SQL = "with recursive     " +
            "nodes as(        " +
            "select *, 0 as level from nodeList where parentId = 'null'         " +
            "union all         " +
            "select nodelist.*, (nodes.level + 1) as level             " +
            "from nodeList \n            " +
            "join nodes on nodeList.parentId = nodes.nodeId    " +
            ")" +
            "select * from nodes order by level desc";

    /**
     * Starts at the given node and repeatedly joins on parentId, collecting the node and each
     * ancestor until no parent row is found.
     */
    private static final String SELECT_PATH_SQL = "with recursive nodes as(select * from nodeList where nodeId = ? union all select nodelist.* from nodeList join nodes on nodeList.nodeId = nodes.parentId) select * from nodes ";

    /**
     * Put in a node's ext map once defaults have been applied, so later reads skip the work.
     */
    private static final String KEY_DEFAULT_FILL = "__default";
    private NodeSQLEngine mEngine;

    private String mTreeId;

    private String mIdentifier;

    private String mVersion;

    private TreeConfig mConfig;

    /**
     * Keyed by node type and filled by build; a later entry of the same type replaces an earlier
     * one, and entries from earlier builds remain.
     */
    public Map<String, ComputedDefault> mComputedDefaultMap = new HashMap<>();

    public SQLTreeImpl(String treeId, String identifier){
        this.mTreeId = treeId;
        this.mIdentifier = identifier;
    }

    @Override
    public String getTreeId() {
        return this.mTreeId;
    }

    @Override
    public String getTreeVersion() {
        return this.mVersion;
    }

    @Override
    public TreeConfig getConfig() {
        return mConfig;
    }

    @Override
    public ContentNode getRootNode() {
        List<ContentNode> nodes = mEngine.query(SELECT_ROOT_SQL, null);
        if(nodes != null && !nodes.isEmpty()) {
            fillDefault(nodes);
            // Only the first row is returned if several have a 'null' parentId.
            return nodes.get(0);
        }
        return null;
    }

    @Override
    public ContentNode getNode(String nodeId) {
        List<ContentNode> nodes = mEngine.query(SELECT_SINGLE_NODE_ID_SQL, new Object[]{nodeId});
        if(nodes != null && !nodes.isEmpty()) {
            fillDefault(nodes);
            return nodes.get(0);
        }
        return null;
    }

    @Override
    public ContentNode getParentNode(String nodeId) {
        throw new RuntimeException("Stub!");
    }

    @Override
    public List<ContentNode> getChildNodeList(String parentId) {
        List<ContentNode> nodes = mEngine.query(SELECT_SINGLE_PARENT_ID_SQL, new Object[]{parentId});
        fillDefault(nodes);
        return nodes;
    }

    @Override
    public List<ContentNode> getPathNodeList(String nodeId) {
        List<ContentNode> nodes = mEngine.query(SELECT_PATH_SQL, new Object[]{nodeId});
        fillDefault(nodes);
        return nodes;
    }

    @Override
    public List<ContentNode> getAllNode() {
        List<ContentNode> nodes = mEngine.query(SELECT_ALL_SQL, null);
        fillDefault(nodes);
        return nodes;
    }

    @Override
    public List<ContentNode> getLevelAllNode() {
        List<ContentNode> nodes = mEngine.query(SELECT_LEVEL_ALL_SQL, null);
        fillDefault(nodes);
        return nodes;
    }

    @Override
    public Tree addNode(List<? extends ContentNode> nodeList) {
        // Defaults are applied to the node objects before they are handed to the engine for
        // insertion.
        fillDefault(nodeList);
        mEngine.insert(nodeList);
        return this;
    }

    private void fillDefault(List<? extends ContentNode> nodeList) {
        if(nodeList != null){
            for(ContentNode node : nodeList) {
                fillDefault(node);
            }
        }
    }

    private void fillDefault(ContentNode node){
        // Skips null and already marked nodes; a node with no ext map cannot be marked, so it is
        // topped up again on every read.
        if(node != null && (node.getExt() == null || !node.getExt().containsKey(KEY_DEFAULT_FILL))){
            ComputedDefault computedDefault = mComputedDefaultMap.get(node.getType());
            Map<String, String> map = null;
            if(computedDefault != null){
                map = computedDefault.getComputed();
            }
            if(map != null){
                for(String key : map.keySet()){
                    // Only absent keys with non-null defaults are copied, so a node's own values
                    // win; e.g. defaults {a:1, b:2} over computed {a:9} give {a:9, b:2}.
                    if(map.get(key) != null && !node.getComputed().containsKey(key)) {
                        node.getComputed().put(key, map.get(key));
                    }
                }
                // The marker is set only when the type had a default map, so types without
                // defaults are looked up on every read.
                if(node.getExt() != null) {
                    node.getExt().put(KEY_DEFAULT_FILL, true);
                }
            }
        }
    }

    @Override
    public Tree updateObjectNode(List<String> keyArr, List<Object> bindArgs) {
        mEngine.updateObject(keyArr, bindArgs);
        return this;
    }

    @Override
    public Tree removeNode(List<String> nodeIds) {
        mEngine.remove(nodeIds);
        return this;
    }

    @Override
    public ContentNode getLinkNode(String uniqueKey) {
        List<ContentNode> nodes = mEngine.query(SELECT_LINK_SQL, new Object[]{uniqueKey});
        if(nodes != null && !nodes.isEmpty()) {
            fillDefault(nodes);
            return nodes.get(0);
        }
        return null;
    }

    @Override
    public boolean build(String version, List<? extends ContentNode> nodeList,
                         TreeConfig config, List<ComputedDefault> computedDefaultList) {
        this.mVersion = version;
        this.mConfig = config;
        if(computedDefaultList != null){
            for(ComputedDefault computedDefault : computedDefaultList){
                mComputedDefaultMap.put(computedDefault.getNodeType(), computedDefault);
            }
        }
        mEngine = new NodeSQLEngine(mIdentifier);
        // If the engine fails to start, build returns false and inserts nothing, though version,
        // config and defaults are already set.
        if (!mEngine.start()) {
            return false;
        } else {
            addNode(nodeList);
        }
        return true;
    }

    @Override
    public void destory() {
        mEngine.destory();;
    }

    @Override
    public List<ContentNode> queryBySQL(String sql, String[] bindArgs) {
        List<ContentNode> nodes = mEngine.query(sql, bindArgs);
        fillDefault(nodes);
        return nodes;
    }

    @Override
    public void updateBatchBySQL(List<String> sql) {
        mEngine.updateBatch(sql);
    }

    @Override
    public void updateBySQL(String sql, Object[] bindArgs) {
        mEngine.updateSQL(sql, bindArgs);
    }

    @Override
    public CipherDBQueryResult rawQuery(String sql, Object[] bindArgs) {
        return mEngine.rawQuery(sql, bindArgs);
    }

    @Override
    public void recycle(String sql, CipherDBCursor cursor) {
        mEngine.recycle(sql, cursor);
    }

    @Override
    public void cleanRecyclePool() {
        mEngine.cleanRecyclePool();
    }

}
