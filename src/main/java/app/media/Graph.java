/*
 * Stores a directed graph of named vertices as adjacency lists. The nodes map takes each name to a
 * Vertex, which holds optional data, an in-degree count and a singly linked chain of Edge records,
 * each with a target name and a string weight. addVertex and addEdge build the map, and
 * findNeighbor, getPredecessors and printEdges read it by name. The index-based methods
 * (getSecondVertex, getVertexAfter, indexOfVertex, findPath) read nodeList instead, which only
 * sortVertices fills, so it must run after the graph is built and before them. Each method except
 * the constructors first hands its arguments to the static $ipChange hook when it is set, and
 * returns that result instead of running its body.
 */
package app.media;

import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

/**
 * E is the data type addVertex accepts, but Vertex is used raw throughout, so the stored data is
 * not checked against E when it is read back.
 */
public class Graph<E> {

    public static transient volatile IpChange $ipChange;
    /**
     * LinkedHashMap keeps insertion order, which fixes the order of getPredecessors results and of
     * the vertices sortVertices copies into nodeList.
     */
    public Map<String, Vertex> nodes = new LinkedHashMap();
    /**
     * Empty until sortVertices runs, so indexOfVertex returns -1 and findPath returns an empty
     * list before then. Vertices added after that call never appear here.
     */
    public List<Vertex> nodeList = new LinkedList();

    /**
     * One link in a vertex's outgoing list. The target is held only by name, so it may name a
     * vertex that was never added.
     */
    public static final class Edge {

        public static transient volatile IpChange $ipChange;
        private Edge next;
        private String target;
        private String weight;

        /**
         * The accessors are static and take the edge as an argument, and a null edge throws
         * NullPointerException when the hook is unset.
         */
        public static Edge getNext(Edge edge) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (Edge) change.ipc$dispatch("a.(Ltb/ffy$a;)Ltb/ffy$a;", new Object[]{edge}) : edge.next;
        }

        /**
         * Returns the value it just assigned, not the previous next link.
         */
        public static Edge setNext(Edge edge, Edge next) {
            IpChange change = $ipChange;
            if (change instanceof IpChange) {
                return (Edge) change.ipc$dispatch("a.(Ltb/ffy$a;Ltb/ffy$a;)Ltb/ffy$a;", new Object[]{edge, next});
            }
            edge.next = next;
            return next;
        }

        public static String getWeight(Edge edge) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (String) change.ipc$dispatch("b.(Ltb/ffy$a;)Ljava/lang/String;", new Object[]{edge}) : edge.weight;
        }

        public static String getTarget(Edge edge) {
            IpChange change = $ipChange;
            return change instanceof IpChange ? (String) change.ipc$dispatch("c.(Ltb/ffy$a;)Ljava/lang/String;", new Object[]{edge}) : edge.target;
        }

        public Edge(String target, String weight, Edge next) {
            this.target = target;
            this.weight = weight;
            this.next = next;
        }
    }

    /**
     * inDegree counts only the edges addEdge added while this vertex was already in the map.
     */
    public static final class Vertex<ET> {
        public static transient volatile IpChange $ipChange;
        public ET data;
        public Edge firstEdge;
        public int inDegree;
        public String name;

        public Vertex(String name, Edge edge) {
            this.inDegree = 0;
            this.name = name;
            this.firstEdge = edge;
        }

        public Vertex(String name, ET data, Edge edge) {
            this.inDegree = 0;
            this.name = name;
            this.data = data;
            this.firstEdge = edge;
        }
    }

    /**
     * An existing name is replaced by a fresh vertex. The edges already chained from it are then
     * lost and its inDegree resets to 0.
     */
    public void addVertex(String name, E e) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/Object;)V", new Object[]{this, name, e});
            return;
        }
        this.nodes.put(name, new Vertex<>(name, e, null));
    }

    /**
     * A missing source vertex is created without data. The target's inDegree is raised only if the
     * target already exists, so adding an edge before its target vertex leaves that count one
     * short. The new edge is appended at the tail after walking the whole chain, which keeps edges
     * in insertion order for findNeighbor's first-match rule. Duplicate edges are kept.
     */
    public void addEdge(String from, String to, String weight) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, from, to, weight});
            return;
        }
        Vertex vertex = this.nodes.get(from);
        if (vertex == null) {
            vertex = new Vertex(from, null);
            this.nodes.put(from, vertex);
        }
        Vertex targetVertex = this.nodes.get(to);
        if (targetVertex != null) {
            int i = targetVertex.inDegree;
            targetVertex.inDegree = i + 1;
        }
        Edge edge = new Edge(to, weight, null);
        if (vertex.firstEdge == null) {
            vertex.firstEdge = edge;
            return;
        }
        Edge tail = vertex.firstEdge;
        while (Edge.getNext(tail) != null) {
            tail = Edge.getNext(tail);
        }
        Edge.setNext(tail, edge);
    }

    /**
     * Returns the target of the first outgoing edge whose weight equals edgeWeight; an empty edgeWeight
     * matches any edge. Returns null when nothing matches or the target was never added as a
     * vertex.
     */
    public Vertex findNeighbor(String name, String edgeWeight) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Vertex) change.ipc$dispatch("a.(Ljava/lang/String;Ljava/lang/String;)Ltb/ffy$b;", new Object[]{this, name, edgeWeight});
        }
        // A null edgeWeight throws at the equals call, and so does a null stored weight when
        // edgeWeight is non-empty.
        Vertex vertex = this.nodes.get(name);
        if (vertex == null) {
            return null;
        }
        for (Edge edge = vertex.firstEdge; edge != null; edge = Edge.getNext(edge)) {
            if (edgeWeight.equals("") || Edge.getWeight(edge).equals(edgeWeight)) {
                return this.nodes.get(Edge.getTarget(edge));
            }
        }
        return null;
    }

    /**
     * A vertex with several edges to name appears once per edge.
     */
    public List<Vertex> getPredecessors(String name) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (List) change.ipc$dispatch("a.(Ljava/lang/String;)Ljava/util/List;", new Object[]{this, name});
        }
        // An unknown name yields an empty list, and a vertex with an edge to itself is included in
        // its own predecessors.
        ArrayList predecessors = new ArrayList();
        for (Map.Entry<String, Vertex> entry : this.nodes.entrySet()) {
            Vertex value = entry.getValue();
            Edge edge = value.firstEdge;
            while (edge != null) {
                if (Edge.getTarget(edge).equals(name)) {
                    predecessors.add(value);
                }
                edge = Edge.getNext(edge);
            }
        }
        return predecessors;
    }

    /**
     * Example: with nodeList [A, B, C], this returns B. With fewer than two entries it returns
     * null.
     */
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

    /**
     * Does a linear search by name. If the name is absent, i stops at size(), so the check below
     * returns null, the same as for the last vertex. Example: [A, B, C] with "B" stops at i = 1
     * and returns C.
     */
    public Vertex getVertexAfter(String name) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return (Vertex) change.ipc$dispatch("b.(Ljava/lang/String;)Ltb/ffy$b;", new Object[]{this, name});
        }
        int i = 0;
        while (i < this.nodeList.size() && !name.equals(this.nodeList.get(i).name)) {
            i++;
        }
        if (i + 1 >= this.nodeList.size()) {
            return null;
        }
        return this.nodeList.get(i + 1);
    }

    /**
     * Appends without clearing nodeList, so a second call adds every vertex again and
     * indexOfVertex still finds the first copies. It then logs each name and walks all edges
     * through printEdges.
     */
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
     * Breadth-first search from start over nodeList indices. The result is every vertex visited, in
     * visit order, until an edge to goal is seen, not only those on a route. It is empty when start
     * is unknown or goal is never reached.
     */
    public List<Vertex> findPath(String start, String goal) {
        IpChange change = $ipChange;
        int found = 0;
        if (change instanceof IpChange) {
            return (List) change.ipc$dispatch("b.(Ljava/lang/String;Ljava/lang/String;)Ljava/util/List;", new Object[]{this, start, goal});
        }
        // Sized to nodeList at call time, so indices from indexOfVertex always fall inside it.
        boolean[] visited = new boolean[this.nodeList.size()];
        ArrayList reached = new ArrayList();
        LinkedList queue = new LinkedList();
        for (int index = 0; index < this.nodeList.size(); index++) {
            visited[index] = false;
        }
        int startIndex = indexOfVertex(start);
        if (startIndex == -1) {
            return reached;
        }
        if (!visited[startIndex]) {
            visited[startIndex] = true;
            reached.add(this.nodeList.get(startIndex));
            queue.addLast(Integer.valueOf(startIndex));
            while (queue.size() != 0) {
                // The queue holds nodeList indices, and each loop removes one and walks that
                // vertex's whole edge chain.
                Edge edge = this.nodeList.get(((Integer) queue.removeFirst()).intValue()).firstEdge;
                while (true) {
                    if (edge != null) {
                        // A target that is not in nodeList ends the walk of this vertex's chain,
                        // so its later edges are not examined.
                        int targetIndex = indexOfVertex(Edge.getTarget(edge));
                        if (targetIndex == -1) {
                            break;
                        }
                        if (!visited[targetIndex]) {
                            visited[targetIndex] = true;
                            reached.add(this.nodeList.get(targetIndex));
                            queue.addLast(Integer.valueOf(targetIndex));
                        }
                        // Clearing the queue ends the outer loop at once, and found flags success for
                        // the check below.
                        if (goal.equals(Edge.getTarget(edge))) {
                            queue.clear();
                            found = 1;
                            break;
                        }
                        edge = Edge.getNext(edge);
                    } else {
                        break;
                    }
                }
            }
        }
        // Reaching the end without seeing an edge to goal discards the visited list. This includes
        // start equal to goal with no edge leading back to it.
        if (found == 0) {
            reached.clear();
        }
        return reached;
    }

    /**
     * Returns the position of the first matching name in nodeList, not in nodes. A null name
     * throws on equals.
     */
    public int indexOfVertex(String name) {
        IpChange change = $ipChange;
        if (change instanceof IpChange) {
            return ((Number) change.ipc$dispatch("c.(Ljava/lang/String;)I", new Object[]{this, name})).intValue();
        }
        int i = 0;
        boolean found = false;
        while (true) {
            if (i >= this.nodeList.size()) {
                break;
            } else if (name.equals(this.nodeList.get(i).name)) {
                found = true;
                break;
            } else {
                i++;
            }
        }
        if (found) {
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
        // Walks every edge of every vertex in map insertion order.
        for (Map.Entry<String, Vertex> entry : this.nodes.entrySet()) {
            Vertex value = entry.getValue();
            Edge edge = value.firstEdge;
            while (edge != null) {
                String line = value.name + " 指向 " + Edge.getTarget(edge) + " 权值为：" + Edge.getWeight(edge);
                edge = Edge.getNext(edge);
            }
        }
    }
}
