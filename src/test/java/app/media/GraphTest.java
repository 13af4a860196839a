package app.media;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GraphTest {

    @Test
    public void pastTheLastPageOrFromAnUnknownPageThereIsNoNextPage() {
        Graph<String> graph = new Graph<>();
        graph.addVertex("record", "record");
        graph.addVertex("edit", "edit");
        graph.addEdge("record", "edit", "next");
        graph.sortVertices();

        assertSame(graph.nodes.get("edit"), graph.getVertexAfter("record"));
        assertNull(graph.getVertexAfter("edit"));
        assertSame(graph.nodes.get("edit"), graph.findNeighbor("record", "next"));
        assertNull(graph.findNeighbor("preview", "next"));
    }
}
