// Stand-in for the scan module's history list row (com.taobao.taobao.scancode.history.object.ScanItemDataObject): the entry a row shows, and whether it changed since it was bound.
package com.taobao.taobao.scancode.history.object;

public class ScanItemDataObject {
    private Object data;
    private boolean changed;

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public boolean isChanged() {
        return changed;
    }

    public void setChanged(boolean changed) {
        this.changed = changed;
    }
}
