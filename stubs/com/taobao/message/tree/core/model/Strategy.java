// Stand-in for com.taobao.message.tree.core.model.Strategy, a class that the first commit uses and holds in no file of its package, written from its callers: A named way to compute a node value: its type picks the Computer's handler ("const-int", "sql-text"...), data is what the handler reads, dependencies are result keys computed first.
package com.taobao.message.tree.core.model;

import java.util.List;

/**
 * A named way to compute a node value: its type picks the Computer's handler ("const-int",
 * "sql-text"...), data is what the handler reads, dependencies are result keys computed first.
 */
public class Strategy {

    private String name;
    private String type;
    private String data;
    private List<String> dependencies;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public List<String> getDependencies() {
        return dependencies;
    }

    public void setDependencies(List<String> dependencies) {
        this.dependencies = dependencies;
    }
}
