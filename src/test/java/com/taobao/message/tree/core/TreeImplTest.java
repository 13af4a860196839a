package com.taobao.message.tree.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.taobao.message.tree.core.model.ComputedDefault;
import com.taobao.message.tree.core.model.ContentNode;
import com.taobao.message.tree.core.model.NodeImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class TreeImplTest {

    @Test
    public void buildFindsTheRootAndGivesPathsAndDefaults() {
        NodeImpl root = new NodeImpl("root", "null", "folder", null, "k0", null);
        NodeImpl folder = new NodeImpl("f1", "root", "folder", null, "k1", null);
        NodeImpl conv = new NodeImpl("c1", "f1", "conversation", null, "k2", null);
        Map<String, String> computed = new HashMap<>();
        computed.put("view.title", "titleStrategy");
        ComputedDefault defaults = new ComputedDefault();
        defaults.setNodeType("conversation");
        defaults.setComputed(computed);

        TreeImpl tree = new TreeImpl("tree", "user");
        tree.build("1", Arrays.asList(root, folder, conv), null, Collections.singletonList(defaults));

        assertEquals("root", tree.getRootNode().getNodeId());
        List<ContentNode> path = tree.getPathNodeList("c1");
        assertEquals(3, path.size());
        assertEquals("c1", path.get(0).getNodeId());
        assertEquals("root", path.get(2).getNodeId());
        assertEquals("titleStrategy", conv.getComputed().get("view.title"));
        assertNull(folder.getComputed().get("view.title"));

        tree.removeNode(Collections.singletonList("f1"));
        assertNull(tree.getNode("f1"));
        assertEquals(conv, tree.getLinkNode("k2"));
    }
}
