// Stand-in for the job runner's stage graph (com.taobao.android.job.core.graph): the jobs of a stage and what each waits for, put in running order.
package com.taobao.android.job.core.graph;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class StageGraph<T> {

    /** Each job and the jobs that must run before it, in the order they were declared. */
    protected final Map<T, Set<T>> dependencies = new LinkedHashMap<>();
    /** Jobs that run before all the others of the stage. */
    protected final Set<T> heads = new LinkedHashSet<>();
    /** Jobs that run after all the others of the stage. */
    protected final Set<T> tails = new LinkedHashSet<>();

    protected void node(T key) {
        if (!dependencies.containsKey(key)) {
            dependencies.put(key, new LinkedHashSet<T>());
        }
    }

    protected void edge(T from, T to) {
        node(from);
        node(to);
        dependencies.get(to).add(from);
    }

    public Set<T> nodes() {
        return dependencies.keySet();
    }

    public Set<T> dependenciesOf(T key) {
        return dependencies.get(key);
    }

    private boolean reaches(T from, T to, Map<T, Set<T>> deps) {
        // true when "to" (transitively) waits for "from"
        List<T> work = new ArrayList<>(deps.get(to));
        Set<T> seen = new LinkedHashSet<>();
        while (!work.isEmpty()) {
            T k = work.remove(work.size() - 1);
            if (k.equals(from)) {
                return true;
            }
            if (seen.add(k)) {
                work.addAll(deps.get(k));
            }
        }
        return false;
    }

    /**
     * The jobs in running order: each after all that it waits for, ties in declaration order.
     * Throws IllegalStateException on a cycle.
     */
    public List<T> order() {
        Map<T, Set<T>> deps = new LinkedHashMap<>();
        for (Map.Entry<T, Set<T>> e : dependencies.entrySet()) {
            deps.put(e.getKey(), new LinkedHashSet<>(e.getValue()));
        }
        for (T h : heads) {
            for (T k : deps.keySet()) {
                if (!heads.contains(k) && !tails.contains(k) && !reaches(k, h, deps)) {
                    deps.get(k).add(h);
                }
            }
        }
        for (T t : tails) {
            for (T k : deps.keySet()) {
                if (!tails.contains(k) && !reaches(t, k, deps)) {
                    deps.get(t).add(k);
                }
            }
        }
        List<T> order = new ArrayList<>();
        Set<T> placed = new LinkedHashSet<>();
        while (order.size() < deps.size()) {
            T next = null;
            for (Map.Entry<T, Set<T>> e : deps.entrySet()) {
                if (!placed.contains(e.getKey()) && placed.containsAll(e.getValue())) {
                    next = e.getKey();
                    break;
                }
            }
            if (next == null) {
                throw new IllegalStateException("cycle among " + deps.keySet());
            }
            placed.add(next);
            order.add(next);
        }
        return order;
    }
}
