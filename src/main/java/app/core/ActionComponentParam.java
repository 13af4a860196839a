/*
 * Collects the component list of one ComponentEvent chosen by an action. The constructor reads a
 * view model and a source JSONArray from the extras map, finds the event key whose value equals
 * that array, then takes the first event under that key whose type equals action.type; getParam
 * returns that event's components. When the static IpChange hook is set, it takes over both
 * getParam and the lookup.
 */
package app.core;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.detail.datasdk.model.datamodel.node.DataContext;
import com.taobao.android.detail.datasdk.model.datamodel.template.ActionModel;
import com.taobao.android.detail.datasdk.model.viewmodel.main.ComponentViewModel;
import com.taobao.android.ultron.common.model.ComponentEvent;
import com.taobao.android.ultron.common.model.IDMComponent;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;
import java.util.Set;

/**
 * 组件对象的参数类型
 */
public class ActionComponentParam extends BaseEvent {

    /* 增量修改开始 */
    public static transient volatile IpChange $ipChange;
    /* 增量修改结束 */
    
    public ActionModel action;

    public Map<String, Object> extras; //模块的一些数据：粘连在extras里的key-value

    public List<IDMComponent> components;

    public ActionComponentParam(ActionModel action, DataContext nodeModel, JSONObject fields, Map<String, Object> extras) {
        // Assigned before the lookup, because findEventComponent compares event types against
        // action.type.
        this.action = action;
        this.extras = extras;

        // With null extras, or with no matching event, components stays null.
        if(extras != null) {
            // A non-null value of another type under either key throws ClassCastException here.
            ComponentEvent event = findEventComponent((ComponentViewModel)extras.get(
                "extra_viewmodel"), (JSONArray)extras.get("extra_event_src"));
            if(event != null) {
                components = event.getComponents();
            }
        }
    }

    @Override
    public Object getParam() {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        /* 增量修改结束 */

        return components;
    }
    /**
     * Returns null on null input, when no event entry equals the array, or when no listed event
     * has the action's type.
     */
    private ComponentEvent findEventComponent(ComponentViewModel componentViewModel, JSONArray jsonArray) {
        /* 增量修改开始 */
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (ComponentEvent)ipChange.ipc$dispatch("a.(Lcom/taobao/android/detail/datasdk/model/viewmodel/main/c;Lcom/alibaba/fastjson/JSONArray;)Lcom/taobao/android/ultron/common/model/b;", new Object[]{this, componentViewModel, jsonArray});
        }
        /* 增量修改结束 */
        
        if(componentViewModel == null || jsonArray == null || componentViewModel.component == null || componentViewModel.component == null) {
            return null;
        }
        
        Set events = componentViewModel.component.getEvents().entrySet();
        Iterator iterator = events.iterator();
        
        // find the event key whose value is the source array
        String eventKey;
        Entry entry;
        // eventKey is reset to null after each non-matching entry, so it stays set only when the
        // break fires; the first equal entry wins.
        for(eventKey = null; iterator.hasNext(); eventKey = null){
            entry = (Entry)iterator.next();
            
            if(entry.getValue().equals(jsonArray)) {
                eventKey = (String)entry.getKey();
                break;
            }
            
        }
        
        if(TextUtils.isEmpty(eventKey)) {
            return null;
        }else{
            List eventList = (List)componentViewModel.component.getEventMap().get(eventKey);
            Iterator eventIterator = eventList.iterator();
            
            ComponentEvent event;
            // Scans in list order; e.g. types [click, longClick] with action type longClick return
            // the second event, and an exhausted list returns null.
            do {
                if(!eventIterator.hasNext()) {
                    return null;
                }
                
                event = (ComponentEvent)eventIterator.next();
            }while(!event.getType().equals(this.action.type));
            
            return event;
        }
    }
}
