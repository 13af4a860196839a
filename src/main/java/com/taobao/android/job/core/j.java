package com.taobao.android.job.core;

import com.taobao.android.job.core.graph.StageGraph;

/**
 * The graph that a job config fills for one stage: jobs, and edges from a job to one that waits
 * for it. Each call has a plain name and the short name that some configs use.
 */
public class j<T> extends StageGraph<T> {

    public void addJob(T key) {
        node(key);
    }

    public void c(T key) {
        addJob(key);
    }

    public void addEdge(T from, T to) {
        edge(from, to);
    }

    public void a(T from, T to) {
        addEdge(from, to);
    }

    /** The job runs before all the others of the stage. */
    public void putJob(T key) {
        node(key);
        heads.add(key);
    }

    public void a(T key) {
        putJob(key);
    }

    /** The job runs after all the others of the stage. */
    public void appendJob(T key) {
        node(key);
        tails.add(key);
    }

    public void b(T key) {
        appendJob(key);
    }

    public From from(T key) {
        return new From(key);
    }

    public From d(T key) {
        return from(key);
    }

    /** Edges from one job to each of several. */
    public class From {
        private final T from;

        From(T from) {
            this.from = from;
        }

        public void to(T first, T[] rest) {
            addEdge(from, first);
            for (T t : rest) {
                addEdge(from, t);
            }
        }

        public void a(T first, T[] rest) {
            to(first, rest);
        }
    }
}
