// Stand-in for the zhouyi data binding's Weex view model (com.taobao.message.zhouyi.databinding.view.layout.WeexModel): the bundle url and data a bound Weex view shows, and the events sent to its page; no Weex engine runs here, so an event only waits for a page.
package com.taobao.message.zhouyi.databinding.view.layout;

import com.taobao.message.zhouyi.databinding.OBField;
import com.taobao.message.zhouyi.databinding.support.LifecycleModel;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WeexModel implements LifecycleModel {
    public final OBField<String> weexBundleUrl = new OBField<>();
    public final OBField<String> weexData = new OBField<>();
    /** The events sent to the page (name, data), oldest first, until the model ends. */
    public final List<Object[]> pendingEvents = new ArrayList<>();

    public void sendEvent(String name, Map<String, Object> data) {
        pendingEvents.add(new Object[]{name, data});
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        pendingEvents.clear();
    }
}
