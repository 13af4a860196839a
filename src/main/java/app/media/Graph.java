package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * A directed graph stored as adjacency lists. Each vertex heads a singly linked chain of edges,
 * and each edge names its target by vertex name and carries a string weight.
 */
public class Graph<E> {

    public static transient volatile IpChange $ipChange;
    /**
     * Insertion-ordered. sortVertices copies it into nodeList, and every index-based method reads
     * only nodeList, so those methods find nothing until sortVertices has run.
     */
    public Map<String, Vertex> nodes = new LinkedHashMap();
    public List<Vertex> nodeList = new LinkedList();

    public static final class Edge {

        public static transient volatile IpChange $ipChange;
        private Edge next;
        private String target;
        private String weight;

        public static Edge getNext(Edge edge) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (Edge) change.ipc$dispatch("a.(Ltb/ffy$a;)Ltb/ffy$a;", new Object[]{edge}) : edge.next;
        }

        public static Edge setNext(Edge edge, Edge edge2) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                return (Edge) change.ipc$dispatch("a.(Ltb/ffy$a;Ltb/ffy$a;)Ltb/ffy$a;", new Object[]{edge, edge2});
            }
            edge.next = edge2;
            return edge2;
        }

        public static String getWeight(Edge edge) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (String) change.ipc$dispatch("b.(Ltb/ffy$a;)Ljava/lang/String;", new Object[]{edge}) : edge.weight;
        }

        public static String getTarget(Edge edge) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (String) change.ipc$dispatch("c.(Ltb/ffy$a;)Ljava/lang/String;", new Object[]{edge}) : edge.target;
        }

        public Edge(String str, String str2, Edge edge) {
            this.target = str;
            this.weight = str2;
            this.next = edge;
        }
    }

    public static final class Vertex<ET> {
        public static transient volatile IpChange $ipChange;
        public ET data;
        public Edge firstEdge;
        /**
         * Counts only edges added after this vertex is already in nodes.
         */
        public int inDegree;
        public String name;

        public Vertex(String str, Edge edge) {
            this.inDegree = 0;
            this.name = str;
            this.firstEdge = edge;
        }

        public Vertex(String str, ET et, Edge edge) {
            this.inDegree = 0;
            this.name = str;
            this.data = et;
            this.firstEdge = edge;
        }
    }

    public void addVertex(String str, E e) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, str, e});
            return;
        }
        // Replaces any vertex already under this name, which drops its edges and inDegree.
        this.nodes.put(str, new Vertex<>(str, e, null));
    }

    public void addEdge(String str, String str2, String str3) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, str, str2, str3});
            return;
        }
        // A source missing from nodes is created with null data so the edge has a chain to join.
        Vertex vertex = this.nodes.get(str);
        if (vertex == null) {
            vertex = new Vertex(str, null);
            this.nodes.put(str, vertex);
        }
        Vertex vertex2 = this.nodes.get(str2);
        // The target is never created here. An edge to an unknown name is still stored but adds no
        // inDegree.
        if (vertex2 != null) {
            int i = vertex2.inDegree;
            vertex2.inDegree = i + 1;
        }
        Edge edge = new Edge(str2, str3, null);
        if (vertex.firstEdge == null) {
            vertex.firstEdge = edge;
            return;
        }
        // Appends at the tail, so edges keep insertion order and findNeighbor sees them in that
        // order.
        Edge edge2 = vertex.firstEdge;
        while (Edge.getNext(edge2) != null) {
            edge2 = Edge.getNext(edge2);
        }
        Edge.setNext(edge2, edge);
    }

    /**
     * Returns the target of the first outgoing edge whose weight equals str2; an empty str2
     * matches any edge. Returns null when nothing matches or the target was never added as a
     * vertex.
     */
    public Vertex findNeighbor(String str, String str2) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Vertex) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ltb/ffy$b;", new Object[]{this, str, str2});
        }
        Vertex vertex = this.nodes.get(str);
        if (vertex == null) {
            return null;
        }
        for (Edge edge = vertex.firstEdge; edge != null; edge = Edge.getNext(edge)) {
            if (str2.equals("") || Edge.getWeight(edge).equals(str2)) {
                return this.nodes.get(Edge.getTarget(edge));
            }
        }
        return null;
    }

    /**
     * A vertex with several edges to str appears once per edge.
     */
    public List<Vertex> getPredecessors(String str) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (List) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, str});
        }
        ArrayList arrayList = new ArrayList();
        for (Map.Entry<String, Vertex> entry : this.nodes.entrySet()) {
            Vertex value = entry.getValue();
            Edge edge = value.firstEdge;
            while (edge != null) {
                if (Edge.getTarget(edge).equals(str)) {
                    arrayList.add(value);
                }
                edge = Edge.getNext(edge);
            }
        }
        return arrayList;
    }

    public Vertex getSecondVertex() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Vertex) change.ipc$dispatch("a.()Ltb/ffy$b;", new Object[]{this});
        } else if (this.nodeList.size() > 1) {
            return this.nodeList.get(1);
        } else {
            return null;
        }
    }

    public Vertex getVertexAfter(String str) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Vertex) change.ipc$dispatch("b.(Ljava/lang/String;)Ltb/ffy$b;", new Object[]{this, str});
        }
        int i = 0;
        // Stops at the first vertex with this name, in nodeList order.
        while (i < this.nodeList.size() && !str.equals(this.nodeList.get(i).name)) {
            i++;
        }
        if (i + 1 >= this.nodeList.size()) {
            return null;
        }
        return this.nodeList.get(i + 1);
    }

    public void sortVertices() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        for (Map.Entry<String, Vertex> entry : this.nodes.entrySet()) {
            this.nodeList.add(entry.getValue());
        }
        for (Vertex vertex : this.nodeList) {
            Log.e("jdoe", "sort--->" + vertex.name);
        }
        printEdges();
    }

    /**
     * Breadth-first search from str over nodeList indices. The result is every vertex visited, in
     * visit order, until an edge to str2 is seen, not only those on a route. It is empty when str
     * is unknown or str2 is never reached.
     */
    public List<Vertex> findPath(String str, String str2) {
        IpChange change = $ipChange;
        int i = 0;
        if (change instanceof IpChange) {
            return (List) change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;", new Object[]{this, str, str2});
        }
        boolean[] zArr = new boolean[this.nodeList.size()];
        ArrayList arrayList = new ArrayList();
        LinkedList linkedList = new LinkedList();
        for (int i2 = 0; i2 < this.nodeList.size(); i2++) {
            zArr[i2] = false;
        }
        int indexOfVertex = indexOfVertex(str);
        if (indexOfVertex == -1) {
            return arrayList;
        }
        if (!zArr[indexOfVertex]) {
            zArr[indexOfVertex] = true;
            arrayList.add(this.nodeList.get(indexOfVertex));
            linkedList.addLast(Integer.valueOf(indexOfVertex));
            while (linkedList.size() != 0) {
                Edge edge = this.nodeList.get(((Integer) linkedList.removeFirst()).intValue()).firstEdge;
                while (true) {
                    if (edge != null) {
                        int indexOfVertex2 = indexOfVertex(Edge.getTarget(edge));
                        // A target missing from nodeList ends the scan of this vertex's remaining
                        // edges.
                        if (indexOfVertex2 == -1) {
                            break;
                        }
                        if (!zArr[indexOfVertex2]) {
                            zArr[indexOfVertex2] = true;
                            arrayList.add(this.nodeList.get(indexOfVertex2));
                            linkedList.addLast(Integer.valueOf(indexOfVertex2));
                        }
                        // Clearing the queue ends the outer loop at once, and i flags success for
                        // the check below.
                        if (str2.equals(Edge.getTarget(edge))) {
                            linkedList.clear();
                            i = 1;
                            break;
                        }
                        edge = Edge.getNext(edge);
                    } else {
                        break;
                    }
                }
            }
        }
        if (i == 0) {
            arrayList.clear();
        }
        return arrayList;
    }

    /**
     * Linear scan by name. Returns -1 when the name is absent, which includes every call made
     * before sortVertices.
     */
    public int indexOfVertex(String str) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c.(Ljava/lang/String;)I", new Object[]{this, str})).intValue();
        }
        int i = 0;
        boolean z = false;
        while (true) {
            if (i >= this.nodeList.size()) {
                break;
            } else if (str.equals(this.nodeList.get(i).name)) {
                z = true;
                break;
            } else {
                i++;
            }
        }
        if (z) {
            return i;
        }
        return -1;
    }

    public void printEdges() {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }
        for (Map.Entry<String, Vertex> entry : this.nodes.entrySet()) {
            Vertex value = entry.getValue();
            Edge edge = value.firstEdge;
            while (edge != null) {
                String str = value.name + " 指向 " + Edge.getTarget(edge) + " 权值为：" + Edge.getWeight(edge);
                edge = Edge.getNext(edge);
            }
        }
    }
}
