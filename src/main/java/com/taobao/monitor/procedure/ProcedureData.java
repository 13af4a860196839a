/*
 * Collects the data of one named procedure: its start time, visible children, listeners, field
 * records, properties, statistics, per-name counters and keyed sections. Maps are
 * ConcurrentHashMaps, while each list is a LinkedList that writers lock on the list itself;
 * getters hand out these live collections, so readers that iterate should take the same lock.
 * addChild folds a child's name and recorded field names into this object's counters and keeps
 * only non-hidden children. copy makes a new object that shares field records and statistics with
 * this one.
 */
package com.taobao.monitor.procedure;

import android.os.SystemClock;
import android.text.TextUtils;

import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import app.core.EventListener;
import app.core.FieldRecord;
import app.media.TraceContext;

public class ProcedureData {

    /**
     * Slash-separated path; simpleName is the part after the last "/".
     */
    private final String fullName;
    private final String simpleName;
    private final boolean isHidden;
    /**
     * When true, a parent's addChild also counts each of this procedure's field records.
     */
    private final boolean recordFields;
    /**
     * 开始时间
     */
    private long startTime = SystemClock.uptimeMillis();

    private List<ProcedureData> childProcedures;
    private List<EventListener> eventListeners;
    private List<FieldRecord> fieldRecords;
    private Map<String, Object> properties;
    private Map<String, Integer> counters;
    private Map<String, Object> statistics;
    private List<TraceContext> sections;
    /**
     * Index of sections by key; it and the sections list are changed together under the sections
     * lock so both hold the same TraceContexts.
     */
    private Map<String, TraceContext> sectionMap;

    /**
     * A null fullName throws NullPointerException at lastIndexOf.
     */
    public ProcedureData(String fullName, boolean isHidden, boolean recordFields) {

        this.fullName = fullName;
        int i = fullName.lastIndexOf("/");
        // A name with no "/" or ending in "/" keeps the whole string, e.g. "a/b/" stays "a/b/",
        // while "a/b/page" gives "page".
        if (i == -1 || fullName.length() <= i + 1) {
            simpleName = fullName;
        } else {

            simpleName = fullName.substring(i + 1);
        }
        this.isHidden = isHidden;
        this.recordFields = recordFields;
        initCollections();
    }

    private void initCollections() {
        childProcedures = new LinkedList<>();
        eventListeners = new LinkedList<>();
        fieldRecords = new LinkedList<>();
        properties = new ConcurrentHashMap<>();
        counters = new ConcurrentHashMap<>();
        statistics = new ConcurrentHashMap<>();
        sections = new LinkedList<>();
        sectionMap = new ConcurrentHashMap<>();
    }


    public String getFullName() {
        return fullName;
    }


    public ProcedureData addEventListener(EventListener listener) {
        if (listener != null) {
            synchronized (eventListeners) {
                this.eventListeners.add(listener);
            }
        }
        return this;
    }

    public ProcedureData addFieldRecord(FieldRecord fieldRecord) {
        if (fieldRecord != null) {
            synchronized (fieldRecords) {
                this.fieldRecords.add(fieldRecord);
            }
        }

        return this;
    }

    /**
     * 添加统计数据
     */
    public ProcedureData putStatistic(String key, Object value) {

        // Null keys or values are dropped silently, since ConcurrentHashMap rejects nulls; a
        // repeated key overwrites the earlier value.
        if (value != null && key != null) {
            statistics.put(key, value);
        }
        return this;
    }

    /**
     * 添加性能数据
     */
    public ProcedureData putProperty(String key, Object value) {

        // Same null rule as putStatistic; a repeated key replaces the earlier property.
        if (value != null && key != null) {
            properties.put(key, value);
        }
        return this;
    }

    /**
     * 添加节点数据
     */
    public ProcedureData addSection(String key, Map<String, Object> values) {

        if (key != null) {
            // An existing section for the key is reused, so repeated calls accumulate into one
            // TraceContext and sections keeps first-use order.
            TraceContext section;
            synchronized (sections) {
                section = sectionMap.get(key);
                if (section == null) {
                    section = new TraceContext(key, values);
                    sectionMap.put(key, section);
                    sections.add(section);
                }
            }
            // Runs outside the sections lock, so only the lookup and creation are serialized, not
            // the update of the TraceContext.
            section.addParams(values);

        }
        return this;
    }

    /**
     * 添加节点数据
     */
    public ProcedureData appendSection(String key, Map<String, Object> values) {

        // Like addSection, but a new section starts with no values and the map is passed to
        // addTags instead of addParams.
        if (key != null) {
            TraceContext section;
            synchronized (sections) {
                section = sectionMap.get(key);
                if (section == null) {
                    section = new TraceContext(key, null);
                    sectionMap.put(key, section);
                    sections.add(section);
                }
            }
            section.addTags(values);
        }
        return this;
    }

    /**
     * 添加节点数据
     */
    public ProcedureData updateSection(String key, Map<String, Object> values) {

        // Same lookup-or-create as appendSection; values go through addExtras.
        if (key != null) {
            TraceContext section;
            synchronized (sections) {
                section = sectionMap.get(key);
                if (section == null) {
                    section = new TraceContext(key, null);
                    sectionMap.put(key, section);
                    sections.add(section);
                }
            }
            section.addExtras(values);
        }
        return this;
    }


    /**
     * 添加子性能对象
     */
    public ProcedureData addChild(ProcedureData procedure) {

        // A child with a null or empty simple name is neither counted nor added to the child list.
        if (procedure != null) {

            String name = procedure.simpleName;
            if (!TextUtils.isEmpty(name)) {
                // The lock makes the get-then-put increment atomic; ConcurrentHashMap alone does
                // not prevent two threads writing the same count.
                synchronized (counters) {
                    Integer i = counters.get(name);
                    if (i == null) {
                        counters.put(name, 1);
                    } else {
                        counters.put(name, i + 1);
                    }
                }
                // Example: child "a/page" with field records "load" and "render" adds one each to
                // "page", "pageLoad" and "pageRender".
                if (procedure.recordFields) {
                    synchronized (procedure.fieldRecords) {
                        for (FieldRecord record : procedure.fieldRecords) {

                            String fieldRecordName = record.getName();
                            char[] chars = fieldRecordName.toCharArray();
                            // A lower-case first character is capitalized, so child "page" with
                            // field "load" counts as "pageLoad".
                            if (chars[0] >= 97) {
                                chars[0] = Character.toUpperCase(chars[0]);
                            }

                            String fullName = name + String.valueOf(chars);
                            synchronized (counters) {
                                Integer j = counters.get(fullName);

                                if (j == null) {
                                    counters.put(fullName, 1);
                                } else {
                                    counters.put(fullName, j + 1);
                                }
                            }
                        }
                    }
                }

                synchronized (childProcedures) {
                    // A hidden child still adds to the counters above but is left out of
                    // getChildren.
                    if (!procedure.isHidden) {

                        childProcedures.add(procedure);
                    }
                }
            }


        }
        return this;
    }

    /**
     * The copy is named by simpleName only, so a copy of "a/b/page" has fullName "page", and it
     * gets a fresh start time and empty children, sections, properties and counters.
     */
    public ProcedureData copy() {

        ProcedureData procedure = new ProcedureData(simpleName, isHidden, recordFields);
        // Shared by reference, not copied: field records or statistics added to either object show
        // up in both.
        procedure.fieldRecords = this.fieldRecords;
        procedure.statistics = this.statistics;
        return procedure;
    }


    /**
     * Uptime in milliseconds taken when the object was built; time spent in deep sleep is not
     * counted.
     */
    public long getStartTime() {
        return startTime;
    }

    public List<ProcedureData> getChildren() {
        return childProcedures;
    }

    public List<EventListener> getEventListeners() {
        return eventListeners;
    }

    public List<FieldRecord> getFieldRecords() {
        return fieldRecords;
    }

    public List<TraceContext> getSections() {
        return sections;
    }

    public Map<String, Object> getProperties() {
        return properties;
    }

    public Map<String, Object> getStatistics() {
        return statistics;
    }

    public Map<String, Integer> getCounters() {
        return counters;
    }

    /**
     * Returns the full path, not simpleName.
     */
    @Override
    public String toString() {
        return fullName;
    }
}
