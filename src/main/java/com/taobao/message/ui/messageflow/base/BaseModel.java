package com.taobao.message.ui.messageflow.base;

/**
 * Models get their identifier and data source through these two setters.
 */
public interface BaseModel {
    void setIdentifier(String identifier);
    void setDataSource(String dataSource);
}
