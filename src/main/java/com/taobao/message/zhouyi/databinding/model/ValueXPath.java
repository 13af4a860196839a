/*
 * Wraps a path expression, keeps its split segments for iteration, and answers prefix and parent
 * queries. Equality and hashing use the raw expression.
 */
package com.taobao.message.zhouyi.databinding.model;

import com.taobao.message.zhouyi.databinding.util.StringUtil;

import java.util.Iterator;

public class ValueXPath implements Iterable<String> {
    /**
     * The empty expression, which cross treats as matching every path.
     */
    public static final ValueXPath ROOT = new ValueXPath("");
    private String express;
    private String[] paths;

    public boolean isNeedParse() {
        return express.startsWith("$");
    }

    public String value() {
        return express;
    }

    public String[] paths() {
        return paths;
    }

    /**
     * A null expression leaves paths null, so iteration yields nothing. Methods that read express
     * then throw NullPointerException.
     */
    public ValueXPath(String expr) {
        this.express = expr;
        if (this.express != null) {
            this.paths = StringUtil.split(this.express, ".[]");
        }
    }

    public String getParentPath() {
        // Only '.' counts as a separator here, so "a.b.c" gives "a.b", and "a" or "a[0]" gives "".
        int idx = express.lastIndexOf(".");
        if ( idx < 0) return "";
        else return express.substring(0, idx);
    }

    public boolean cross(String xpath) {
        return cross(new ValueXPath(xpath));
    }

    public boolean cross(ValueXPath xpath) {
        if (xpath == ROOT) return true;
        // This is a plain string prefix test, so "a.bc" also crosses "a.b".
        return express.startsWith(xpath.express);
    }

    @Override
    public boolean equals(Object obj) {
        // Also compares equal to a String that holds the same expression.
        if (obj instanceof String) {
            return obj.equals(express);
        }
        if (obj instanceof ValueXPath) {
            return ((ValueXPath) obj).express.equals(express);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return express.hashCode();
    }

    @Override
    public Iterator<String> iterator() {
        return new StringArrayIterator();
    }

    public class StringArrayIterator implements Iterator<String> {
        private int idx = 0;
        /**
         * The size is fixed when the iterator is created. Calling next past the end throws
         * ArrayIndexOutOfBoundsException, and remove does nothing.
         */
        private final int size = paths != null ? paths.length : 0;

        @Override
        public boolean hasNext() {
            return !(idx >= size);
        }

        @Override
        public String next() {
            return paths[idx++];
        }

        @Override
        public void remove() {
        }
    }
}
