/*
 * Holds a list together with the kind of change made to it and the positions involved; the
 * constructor sets every field and the getters only read them back.
 */
package com.taobao.message.container.common.custom.appfrm;

import java.util.Collections;
import java.util.List;

public class ListChangedEvent<T> {
    /**
     * These -1 and empty-list defaults never show, since the only constructor overwrites every
     * field.
     */
    private List<T> list = Collections.emptyList();
    private int from = -1;
    private int count = -1;
    private int to = -1;
    private int type;

    public ListChangedEvent(List<T> list, int type, int from, int count, int to) {
        this.type = type;
        this.list = list;
        this.from = from;
        this.count = count;
        this.to = to;
    }

    public List<T> getList() {
        return list;
    }

    public int getType() {
        return type;
    }

    public int getFrom() {
        return from;
    }

    public int getCount() {
        return count;
    }

    public int getTo() {
        return to;
    }

    /**
     * Codes meant for the type argument; the constructor does not check it against them.
     */
    public static class Type {
        public static final int INSERTED = 0;
        public static final int MOVED = 1;
        public static final int CHANGED = 2;
        public static final int REMOVED = 3;
    }
}
