// Stand-in for com.taobao.ugcvision.script.models.AnimatorModel, a class that the first commit uses and holds in no file of its package, written from its callers: one animator of a script element: the property it animates (name) and its value type ("float" or "int"), the value it goes to, its start, duration and repeat count.
package com.taobao.ugcvision.script.models;

import java.io.Serializable;

public class AnimatorModel implements Serializable {
    public String name;
    public String valueType;
    public int toValue;
    public long from;
    public long duration;
    public int repeatCount;
}
