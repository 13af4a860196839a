// Stand-in for com.taobao.stable.probe.sdk.treelog.node.BaseNode, a class that the first commit uses and holds in no file of its package, written from its callers: what every tree-log node keeps: its creation time and its elements by id, pending (e) until checked and then settled (s).
package com.taobao.stable.probe.sdk.treelog.node;

import com.taobao.stable.probe.sdk.treelog.element.CombinedElement;
import com.taobao.stable.probe.sdk.treelog.element.IndependentElement;
import com.taobao.stable.probe.sdk.treelog.element.node.NodeElement;
import com.taobao.stable.probe.sdk.treelog.element.record.BaseElement;
import com.taobao.stable.probe.sdk.treelog.enums.ElementCombinedType;

import java.util.LinkedHashMap;
import java.util.Map;

public class BaseNode {
    public final NodeElement element;
    public long nTime = System.currentTimeMillis();
    public Map<String, CombinedElement> eCombined = new LinkedHashMap<String, CombinedElement>();
    public Map<String, IndependentElement> eIndependent = new LinkedHashMap<String, IndependentElement>();
    public Map<String, CombinedElement> sCombined = new LinkedHashMap<String, CombinedElement>();
    public Map<String, IndependentElement> sIndependent = new LinkedHashMap<String, IndependentElement>();

    public BaseNode(NodeElement element) {
        this.element = element;
    }

    /** Records a phase of a combined element; true once its end phase is in, so it can be checked. */
    public boolean recordCombinedElement(BaseElement element) {
        if (element == null || element.getID() == null) {
            return false;
        }
        CombinedElement combined = eCombined.get(element.getID());
        if (combined == null) {
            eCombined.put(element.getID(), new CombinedElement(element));
        } else {
            combined.add(element);
        }
        return element.eCombinedType == ElementCombinedType.End;
    }

    /** Records a lone element; true when it was taken, so it can be checked. */
    public boolean recordIndependent(BaseElement element) {
        if (element == null || element.getID() == null) {
            return false;
        }
        eIndependent.put(element.getID(), new IndependentElement(element));
        return true;
    }

    public CombinedElement getCombinedElement(String id) {
        return eCombined.get(id);
    }

    /** Settles a checked combined element. */
    public void removeCombinedElement(String id) {
        CombinedElement combined = eCombined.remove(id);
        if (combined != null) {
            sCombined.put(id, combined);
        }
    }

    public IndependentElement getIndependentElement(String id) {
        return eIndependent.get(id);
    }

    /** Settles a checked lone element. */
    public void removeIndependentElement(String id) {
        IndependentElement independent = eIndependent.remove(id);
        if (independent != null) {
            sIndependent.put(id, independent);
        }
    }
}
