/*
 * Keeps ProbeMonitor elements in a map keyed by their ID so they can be looked up later; register
 * fills the map and getElement reads it.
 */
package app.media;

import com.android.alibaba.ip.runtime.IpChange;

import java.util.HashMap;
import java.util.Map;

/**
 * ElementRegistry class
 * 探测元素注册表
 */
public abstract class ElementRegistry {
    /**
     * IpChange 需要的实例
     */
    public static transient volatile IpChange $ipChange;

    /**
     * 元素集合
     */
    public Map<String, ProbeMonitor> elements;

    /**
     * 注册元素，忽略 id 为空的元素
     *
     * @param element 待注册元素
     */
    public void register(ProbeMonitor element) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(Ltb/euc;)V", new Object[]{this, element});
            return;
        }
        // Elements that are null or have a null or empty ID are ignored without error. The map is
        // created only on the first accepted element, and a later element with the same ID
        // replaces the earlier one.
        if (element != null && element.getID() != null && element.getID().length() > 0) {
            if (elements == null) {
                elements = new HashMap<>();
            }
            elements.put(element.getID(), element);
        }
    }

    /**
     * 获取元素
     *
     * @param id 元素 id
     * @return 元素，不存在时为 null
     */
    public ProbeMonitor getElement(String id) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (ProbeMonitor) change.ipc$dispatch("a.(Ljava/lang/String;)Ltb/euc;", new Object[]{this, id});
        }
        Map<String, ProbeMonitor> elements = this.elements;
        // Returns null both when nothing has been registered yet and when the id is unknown.
        if (elements != null && elements.containsKey(id)) {
            return this.elements.get(id);
        }
        return null;
    }

}
