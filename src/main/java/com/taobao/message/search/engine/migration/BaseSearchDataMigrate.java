/*
 * Base class for a migration task tied to an identifier and a data source type. getMigrateName
 * gives the key under which completion is recorded. Subclasses do the work in migrate and report
 * the outcome through the callback.
 */
package com.taobao.message.search.engine.migration;

import com.taobao.message.search.api.IMigrateCallback;
import com.taobao.message.service.inter.tool.support.IdentifierSupport;

public abstract class BaseSearchDataMigrate implements IdentifierSupport {

    public String identifier;
    public String type;

    public BaseSearchDataMigrate(String identifier, String type){
        this.identifier = identifier;
        this.type = type;
    }

    /**
     *
     * 每个需要迁移的业务必须要有一个名字，且这个名字在全局必须是唯一的
     * 唯一用来判断迁移有没有被执行过
     */
    public String getMigrateName(){
        // Joins class name, identifier and type with "_"; two tasks of the same class differ only
        // by identifier or type.
        return getClass().getName()+"_"+identifier+"_"+type;
    }

    @Override
    public String getIdentifier() {
        return identifier;
    }

    @Override
    public String getType() {
        return type;
    }

    /**
     * Must report the result through callback; true marks the task as finished.
     */
    public abstract void migrate(IMigrateCallback callback);
}
