package com.taobao.message.tree.core.sqltree;

import static org.junit.Assert.assertEquals;

import com.taobao.message.tree.ModuleEntry;
import com.taobao.message.tree.ModuleManager;
import com.taobao.message.tree.config.ConfigHelper;
import com.taobao.message.tree.core.TreeManager;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.Strategy;
import com.taobao.message.tree.core.sqltree.compute.SQLIntegerComputeHandler;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * The tree's node table runs on the SQLite-backed CipherDB: a tree built from its config answers
 * queries that call the tree's own SQL functions, and the sql-int strategy counts through a
 * recycled statement.
 */
@RunWith(RobolectricTestRunner.class)
public class NodeSQLEngineTest {
    private static final String ID = "node-sql-test";
    private SQLTreeImpl tree;

    @Before
    public void buildTree() {
        ConfigHelper.setDefaultTreeConfig("[{\"treeId\":\"t\",\"treeVersion\":\"1\",\"nodeList\":["
                + node("root", "null", "{}") + ","
                + node("a", "root", "{\\\"rank\\\":2,\\\"title\\\":\\\"A\\\"}") + ","
                + node("b", "root", "{\\\"rank\\\":5,\\\"title\\\":\\\"B's\\\"}") + ","
                + node("c", "root", "{\\\"title\\\":\\\"C\\\"}") + "]}]");
        ModuleEntry.start(ID);
        TreeManager manager = ModuleManager.getInstance().get(TreeManager.class, ID);
        manager.initTree("t");
        tree = (SQLTreeImpl) manager.getTree("t");
    }

    private static String node(String id, String parent, String config) {
        return "{\"nodeId\":\"" + id + "\",\"parentId\":\"" + parent + "\",\"type\":\"folder\",\"uniqueKey\":\"k-" + id
                + "\",\"configData\":\"" + config + "\"}";
    }

    @Test
    public void queriesCallTheTreeFunctionsOnEachNodesData() {
        assertEquals("root", tree.getRootNode().getNodeId());
        assertEquals(3, tree.getChildNodeList("root").size());

        List<String> ranked = ids(tree.queryBySQL(
                "select * from nodeList where parentId = 'root' order by getInteger(configPtr, 'rank') desc, nodeId", null));
        assertEquals("[b, a, c]", ranked.toString());
        assertEquals("[b]", ids(tree.queryBySQL(
                "select * from nodeList where getText(configPtr, 'title', '') = 'B''s' and getInteger(configPtr, 'rank', 0) > 4", null)).toString());
        assertEquals("[c]", ids(tree.queryBySQL(
                "select * from nodeList where parentId = 'root' and getInteger(configPtr, 'rank', -1) < 0", null)).toString());
    }

    @Test
    public void sqlIntStrategyCountsTheChildrenAgainWithARecycledStatement() {
        Strategy strategy = new Strategy();
        strategy.setName("childCount");
        strategy.setType("sql-int");
        strategy.setData("{\"sql\":\"select count(*) from nodeList where parentId = ?\",\"dynamicArgs\":[\"nodeId\"]}");
        SQLIntegerComputeHandler handler = new SQLIntegerComputeHandler();

        assertEquals(Long.valueOf(3), handler.handle(tree, tree.getRootNode(), strategy));
        tree.removeNode(java.util.Collections.singletonList("c"));
        assertEquals(Long.valueOf(2), handler.handle(tree, tree.getRootNode(), strategy));
        assertEquals(Long.valueOf(0), handler.handle(tree, tree.getNode("a"), strategy));
        handler.close();
    }

    @Test
    public void aNodeWithAnUnparsableConfigDoesNotLoseTheOtherNodes() {
        ConfigHelper.setDefaultTreeConfig("[{\"treeId\":\"t\",\"treeVersion\":\"1\",\"nodeList\":["
                + node("root", "null", "{}") + ","
                + node("a", "root", "{\\\"title\\\":\\\"A\\\"}") + ","
                + node("b", "root", "{broken") + "]}]");
        ModuleEntry.start(ID + "-bad");
        TreeManager manager = ModuleManager.getInstance().get(TreeManager.class, ID + "-bad");
        manager.initTree("t");
        SQLTreeImpl badTree = (SQLTreeImpl) manager.getTree("t");

        assertEquals(2, badTree.getChildNodeList("root").size());
        assertEquals("[a, b]", ids(badTree.queryBySQL(
                "select * from nodeList where parentId = 'root' order by nodeId", null)).toString());
    }

    private static List<String> ids(List<ContentNode> nodes) {
        List<String> ids = new ArrayList<>();
        for (ContentNode node : nodes) {
            ids.add(node.getNodeId());
        }
        return ids;
    }
}
