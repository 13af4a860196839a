package com.alibaba.ariver.tools.core;

import com.alibaba.ariver.app.api.App;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Applied for the lifecycle registration callback
 */
public class AppListenerRegistry implements AppLifecycleListener{

    /**
     * Holds listeners as untyped objects in a list whose single operations are synchronized.
     */
    private List<Object> listeners = Collections.synchronizedList(new ArrayList<Object>());

    @Override
    public void onAppStart(App app) {
        // registered listeners are iterated but not notified
        for(Object o : listeners){
        }
    }

    @Override
    public void onAppStop(App app) {
        // registered listeners are iterated but not notified
        for(Object o : listeners){
        }
    }
}
