package app.media;

import android.view.View;

import com.alibaba.fastjson.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Event data built by EventBinder. getParams turns the event source into a flat string map.
 */
public class EventContext {

    public int eventId;

    public Object source;

    /**
     * Holds the widget node; getParams reads source, not this field.
     */
    public Object params;

    public ComponentInfo2 config;

    public View view;

    public Map<String,String> getParams(){
        return toParamMap(this.source);
    }

    /**
     * Only a non-empty List is read, and only its first element, which is cast to JSONObject. Null
     * values become the text "null". For example, [{"id":5,"tag":null}] yields
     * {"id":"5","tag":"null"}. Null, empty lists and non-list input give an empty map.
     */
    public static Map<String,String> toParamMap(Object json){
        Map<String,String> map = new HashMap<>();
        if(null == json){
            return map;
        }
        if(json instanceof List){
            List list = (List) json;
            if(list.size() == 0){
                return map;
            }
        }else{
            return map;
        }
        JSONObject root = (JSONObject) ((List) json).get(0);
        Set<Map.Entry<String,Object>> entries = root.entrySet();
        if(null == entries){
            return map;
        }
        Iterator<Map.Entry<String,Object>> iterator = entries.iterator();
        if(null == iterator){
            return map;
        }
        while (iterator.hasNext()){
            Map.Entry<String,Object> entry = iterator.next();
            map.put(entry.getKey(),null == entry.getValue()?"null":entry.getValue().toString());
        }
        return map;
    }

}
