/*
 * Records one node of a procedure tree: its name, start time, child nodes, listeners, stage
 * listeners, attributes, tags, per-name counters and named events. Key-value data lives in
 * concurrent maps, and each list is guarded by synchronizing on the list itself when adding.
 * Events are kept twice, in eventMap for lookup by name and in events for insertion order. The
 * three putEvent methods share one get-or-create step that keeps those two in step. addChild
 * updates counts from the child's short name and stage listeners before storing the child.
 */
package com.taobao.monitor.procedure;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.media.TraceContext;
import app.core.EventListener;
import app.core.FieldRecord;

/**
 * ProcedureBase类是一个实体类，其主要作用是承载过程、阶段、事件和属性等所有需要的结构内容
 *
 */
public class ProcedureBase {

    /**
     * Last path segment of name, used as the counter key when this node is added as a child.
     */
    private final String shortName;

    private final String name;

    private List<ProcedureBase> children;

    private List<EventListener> listeners;

    /**
     * Set from uptime in milliseconds when the object is built, so copy() gets a fresh value
     * because it builds a new instance.
     */
    private long startTime = SystemClock.uptimeMillis();

    /**
     * When true on a child, addChild also counts each of that child's stage listeners.
     */
    private final boolean withKeys;

    /**
     * A silent node is counted by a parent but never stored in the parent's children list.
     */
    private final boolean silent;

    private List<FieldRecord> stageListeners;

    private Map<String,Object> attributes;

    /**
     * How many times each child short name, or short name plus stage, was added; filled by
     * addChild.
     */
    private Map<String, Integer> counts;

    private Map<String, Object> tags;

    private List<TraceContext> events;

    /**
     * Name-to-event index; whichever thread's putIfAbsent succeeds is the one that appends to
     * events, so each name is listed once.
     */
    private Map<String, TraceContext> eventMap;

    public ProcedureBase(String name,boolean silent,boolean withKeys) {
        this.name = name;
        // Example: "page/home/load" gives index 9 and shortName "load"; with no slash, or a
        // trailing slash such as "page/", the full name is kept because nothing follows the slash.
        int firstIndex = name.lastIndexOf("/");
        if(firstIndex==-1||name.length()<=firstIndex + 1){
            this.shortName = name;
        }else{
            this.shortName = name.substring(firstIndex + 1);
        }
        this.silent = silent;
        this.withKeys = withKeys;
        // All collections are created here, so every getter returns a non-null collection.
        initFields();
    }

    private void initFields(){
        children = new LinkedList<>();
        listeners = new LinkedList<>();
        stageListeners = new LinkedList<>();
        attributes = new ConcurrentHashMap<>();
        counts = new ConcurrentHashMap<>();
        tags = new ConcurrentHashMap<>();
        events = new LinkedList<>();
        eventMap = new ConcurrentHashMap<>();
    }

    public String getName() {
        return name;
    }

    public ProcedureBase addListener(EventListener listener){
        if(listener!=null){
            synchronized (listeners) {
                listeners.add(listener);
            }
        }
        return this;
    }

    public ProcedureBase addStageListener(FieldRecord stageListener){
        if(stageListener!=null){
            synchronized (stageListeners) {
                stageListeners.add(stageListener);
            }
        }
        return this;
    }

    /**
     * Entries with a null key or value are skipped rather than passed to ConcurrentHashMap, which
     * rejects nulls.
     */
    public ProcedureBase putTag(String key,Object value){
        if(value!=null && key!=null){
            tags.put(key, value);
        }
        return this;
    }

    public ProcedureBase putAttribute(String key,Object value){
        if(value!=null && key!=null){
            attributes.put(key, value);
        }
        return this;
    }

    /**
     * Gets or creates the event for name, then passes properties to addParams on whichever
     * instance ended up in eventMap; a null name does nothing.
     */
    public ProcedureBase putEventProperties(String name,Map<String,Object> properties){
        if(name!=null){
            TraceContext event = eventMap.get(name);
            if(event==null){
                event = new TraceContext(name,properties);
                // If another thread registered the same name between the get and here, its event
                // is used and the one just built is dropped without being listed.
                TraceContext existing = eventMap.putIfAbsent(name, event);
                if(existing==null){
                    synchronized (events) {
                        events.add(event);
                    }
                }else{
                    event = existing;
                }
            }
            event.addParams(properties);
        }
        return this;
    }

    /**
     * Same get-or-create step as putEventProperties, but a new event starts with null properties
     * and the map goes to addTags.
     */
    public ProcedureBase putEventTags(String name,Map<String,Object> tags){
        if(name!=null){
            TraceContext event = eventMap.get(name);
            if(event==null){
                event = new TraceContext(name,null);
                TraceContext existing = eventMap.putIfAbsent(name, event);
                if(existing==null){
                    synchronized (events) {
                        events.add(event);
                    }
                }else{
                    event = existing;
                }
            }
            event.addTags(tags);
        }
        return this;
    }

    /**
     * Same get-or-create step, with the map passed to addExtras.
     */
    public ProcedureBase putEventData(String name,Map<String,Object> data){
        if(name!=null){
            TraceContext event = eventMap.get(name);
            if(event==null){
                event = new TraceContext(name,null);
                TraceContext existing = eventMap.putIfAbsent(name, event);
                if(existing==null){
                    synchronized (events) {
                        events.add(event);
                    }
                }else{
                    event = existing;
                }
            }
            event.addExtras(data);
        }
        return this;
    }

    /**
     * A child with a null or empty short name is neither counted nor stored.
     */
    public ProcedureBase addChild(ProcedureBase procedureBase){
        if(procedureBase!=null){
            String name = procedureBase.shortName;
            if(TextUtils.isEmpty(name)){
                return this;
            }
            // The read-then-write of a counter is not atomic on its own, so both counter updates
            // lock the same counts map.
            synchronized (counts) {
                Integer count = counts.get(name);
                if(count==null){
                    counts.put(name, 1);
                }else{
                    count = count + 1;
                    counts.put(name, count);
                }
            }
            if(procedureBase.withKeys){
                // The child's stage listeners are read under the child's own list lock, so none
                // can be added to that list mid-loop.
                List<FieldRecord> stageListeners = procedureBase.stageListeners;
                synchronized (stageListeners) {
                    for(FieldRecord stageListener:stageListeners){
                        String stage = stageListener.getName();
                        // 首字母转大写后与子过程名拼接作为计数键
                        char[] stageArr = stage.toCharArray();
                        if(stageArr[0]>='a'){
                            stageArr[0] = Character.toUpperCase(stageArr[0]);
                        }
                        // Example: child short name "load" with stage "render" gives key
                        // "loadRender", incremented once for each such stage listener on every
                        // add.
                        String stageName = name + String.valueOf(stageArr);
                        synchronized (counts) {
                            Integer stageCount = counts.get(stageName);
                            if(stageCount==null){
                                counts.put(stageName, 1);
                            }else{
                                stageCount = stageCount + 1;
                                counts.put(stageName, stageCount);
                            }
                        }
                    }
                }
            }
            synchronized (children) {
                // A silent child has already changed counts above but is not kept.
                if(!procedureBase.silent){
                    children.add(procedureBase);
                }
            }
        }
        return this;
    }

    /**
     * The copy takes shortName as its full name, so any path prefix is dropped. It shares this
     * node's stageListeners list and tags map by reference, so later changes show in both, while
     * every other collection starts empty.
     */
    public ProcedureBase copy(){
        ProcedureBase procedureBase = new ProcedureBase(shortName, silent, withKeys);
        procedureBase.stageListeners = stageListeners;
        procedureBase.tags = tags;
        return procedureBase;
    }

    public long getStartTime() {
        return startTime;
    }

    /**
     * Getters return the live collections, not copies; this class adds to each list only while
     * holding that list's own lock.
     */
    public List<ProcedureBase> getChildren() {
        return children;
    }

    public List<EventListener> getListeners() {
        return listeners;
    }

    public List<FieldRecord> getStageListeners() {
        return stageListeners;
    }

    public List<TraceContext> getEvents() {
        return events;
    }

    public Map<String, Object> getAttributes() {
        return attributes;
    }

    public Map<String, Object> getTags() {
        return tags;
    }

    public Map<String, Integer> getCounts() {
        return counts;
    }

    @Override
    public String toString() {
        return name;
    }

}
