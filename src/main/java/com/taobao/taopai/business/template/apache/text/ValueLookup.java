/*
 * Resolves string keys to string values. A MapLookup from of converts a found value with toString,
 * and SystemPropertyLookup reads JVM system properties. Both return null when nothing is found.
 */
package com.taobao.taopai.business.template.apache.text;

import java.util.Map;

public abstract class ValueLookup<V> {

    private static final ValueLookup<String> systemPropertyLookup = new SystemPropertyLookup();

    private static final ValueLookup<String> nullLookup = new MapLookup<String>(null);

    public static <V> ValueLookup<V> of(final Map<String, V> map) {
        return new MapLookup<V>(map);
    }

    public abstract String lookup(String key);

    public static final class SystemPropertyLookup extends ValueLookup<String> {
        private SystemPropertyLookup() {
        }

        @Override
        public String lookup(final String key) {
            String result = null;
            // An empty key returns null without a query, and a SecurityException also yields null.
            if (key.length() > 0) {
                try {
                    result = System.getProperty(key);
                } catch (final SecurityException ignored) {
                }
            }
            return result;
        }
    }

    public static class MapLookup<V> extends ValueLookup<V> {

        private final Map<String, V> map;

        public MapLookup(Map<String, V> map) {
            this.map = map;
        }

        @Override
        public String lookup(final String key) {
            String rv = null;
            // A null map, as in nullLookup, makes every lookup return null, and so does a key
            // whose value is null.
            if (null != this.map) {
                V value = this.map.get(key);
                if (null != value) {
                    rv = value.toString();
                }
            }
            return rv;
        }

        @Override
        public String toString() {
            String rv = super.toString();
            rv += " [map=" + this.map + "]";
            return rv;
        }

    }

}
