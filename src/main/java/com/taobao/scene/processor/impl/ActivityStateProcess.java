/*
 * Produces a motion-activity label through a collector shared with the context and query service,
 * and registers the sensor feeds it needs.
 */
package com.taobao.scene.processor.impl;

import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.common.CollectionData;

import app.core.CollectionContext;
import app.core.QueryExecutor;
import app.core.QueryTask;
import tb.ActivityStateCollector;

public class ActivityStateProcess extends QueryTask<String> {
    
    public ActivityStateProcess(String key){
        super(key);
    }
    
    @Override
    public void pre(CollectionContext context) {
        // Registers an accelerometer feed with interval 60 and time range 2000L, plus WIFI and POS
        // feeds, all switched on, through the context.
        SwitchOption accOpt = new SwitchOption(SwitchOption.CollectionType.ACC, true);
        accOpt.setInterval(60);
        accOpt.setTimeRange(2000L);
        context.execute(this, accOpt);
        context.execute(this, new SwitchOption(SwitchOption.CollectionType.WIFI, true));
        context.execute(this, new SwitchOption(SwitchOption.CollectionType.POS, true));
    }
    
    @Override
    public String exe(CollectionContext context, QueryExecutor service, Object... args) {
        ActivityStateCollector collect = ActivityStateCollector.create(this, context, service);
        if(args != null && args.length > 0 && args[0] instanceof CollectionData){
            collect.update((CollectionData) args[0]);
        }else if(System.currentTimeMillis() - collect.getLastTime() > 10 * 60 * 1000){
            // 10min new
            collect.update(context.getCollection(SwitchOption.CollectionType.ACC));
        }
        return collect.getResult();
    }
}
