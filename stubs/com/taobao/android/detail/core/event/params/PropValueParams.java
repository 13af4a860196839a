// Stand-in for com.taobao.android.detail.core.event.params.PropValueParams, a class that the first commit uses and holds in no file of its package, written from its callers: the params of a tap on a property value of the item (its "pid:vid" id and whether it was chosen or taken back).
package com.taobao.android.detail.core.event.params;

/**
 * The params of a tap on a property value of the item: its "pid:vid" id and whether it was
 * chosen or taken back.
 */
public class PropValueParams extends EventParams {
    public String propValueId;
    public boolean selected;
}
