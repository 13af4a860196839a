/*
 * Carries a namespace, a task, a context id and a typed payload as one unit. Setters change this
 * same instance and return it so calls can be chained, and the copy constructor reuses another
 * package's namespace, task and context id while putting in a new payload, so the same context can
 * be wrapped around different data.
 */
package com.taobao.message.tree.task;

public class DataPackage<DATA> {

    private String namespace;
    private Task task;
    private String contextId;
    private DATA data;

    /**
     * The payload starts as null here, so getData returns null until setData is called.
     */
    public DataPackage(String namespace, Task task, String contextId) {
        this(namespace, task, contextId, null);
    }

    public DataPackage(String namespace, Task task, String contextId, DATA data) {
        this.namespace = namespace;
        this.task = task;
        this.contextId = contextId;
        this.data = data;
    }

    /**
     * The source is raw-typed, so its payload and payload type are ignored; a null source throws
     * NullPointerException.
     */
    public DataPackage(DataPackage dataPackage, DATA data) {
        this(dataPackage.getNamespace(), dataPackage.getTask(), dataPackage.getContextId(), data);
    }

    public String getNamespace() {
        return namespace;
    }

    public Task getTask() {
        return task;
    }

    public String getContextId() {
        return contextId;
    }

    public DATA getData() {
        return data;
    }

    /**
     * Changes this package in place instead of making a copy, so every holder of the reference
     * sees the new value.
     */
    public DataPackage<DATA> setTask(Task task) {
        this.task = task;
        return this;
    }

    public DataPackage<DATA> setContextId(String contextId) {
        this.contextId = contextId;
        return this;
    }

    public DataPackage<DATA> setNamespace(String namespace) {
        this.namespace = namespace;
        return this;
    }

    public DataPackage<DATA> setData(DATA data) {
        this.data = data;
        return this;
    }
}
