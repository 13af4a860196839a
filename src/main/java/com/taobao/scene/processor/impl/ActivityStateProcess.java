package com.taobao.scene.processor.impl;

import com.taobao.collection.common.SwitchOption;
import com.taobao.collection.common.CollectionData;

import tb.ProcessContext;
import tb.StateProcessor;
import tb.QueryService;
import tb.ActivityStateCollector;

public class ActivityStateProcess extends StateProcessor<String> {
    
    public ActivityStateProcess(String key){
        super(key);
    }
    
    @Override
    public void pre(ProcessContext context) {
        // Accelerometer, Wi-Fi and position collection are enabled once, at container init. The
        // accelerometer option also sets interval 60 and time range 2000.
        SwitchOption accOpt = new SwitchOption(SwitchOption.CollectionType.ACC, true);
        accOpt.setInterval(60);
        accOpt.setTimeRange(2000L);
        context.register(this, accOpt);
        context.register(this, new SwitchOption(SwitchOption.CollectionType.WIFI, true));
        context.register(this, new SwitchOption(SwitchOption.CollectionType.POS, true));
    }
    
    @Override
    public String exe(ProcessContext context, QueryService service, Object... args) {
        ActivityStateCollector collect = ActivityStateCollector.create(this, context, service);
        // Data pushed in args[0] always updates the collector. Otherwise accelerometer data is
        // pulled only when the last update is more than 600000 ms old. If neither applies, the
        // previous result is returned.
        if(args != null && args.length > 0 && args[0] instanceof CollectionData){
            collect.update((CollectionData) args[0]);
        }else if(System.currentTimeMillis() - collect.getLastTime() > 10 * 60 * 1000){
            // 10min new
            collect.update(context.getCollection(SwitchOption.CollectionType.ACC));
        }
        return collect.getResult();
    }
}
