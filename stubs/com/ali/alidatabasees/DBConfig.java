// Stand-in for the encrypted database library's configuration (com.ali.alidatabasees.DBConfig): the database file's path and its properties (the key); the stand-in's database is Android's SQLite, unencrypted.
package com.ali.alidatabasees;

import java.util.EnumMap;
import java.util.Map;

public class DBConfig {
    private final String path;
    private final Map<Property, String> properties = new EnumMap<>(Property.class);

    public DBConfig(String path) {
        this.path = path;
    }

    public String getPath() {
        return path;
    }

    public void setProperty(Property property, String value) {
        properties.put(property, value);
    }
}
