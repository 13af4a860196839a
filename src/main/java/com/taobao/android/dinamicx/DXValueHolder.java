/*
 * Pairs a value of type T with optional DXExpandData, and the four constructors set the value, the
 * info, both or neither. value is public and may be written directly or through setValue.
 * hasInfoItems reports whether the info carries any children.
 */
package com.taobao.android.dinamicx;

public class DXValueHolder<T> {
    public transient static volatile com.android.alibaba.ip.runtime.IpChange $ipChange;

    public T value;
    /**
     * Private, so it is read and written only through getInfo and setInfo; it is null when the
     * value-only or no-argument constructor is used.
     */
    private DXExpandData info;

    public DXValueHolder(T value) {
        this.value = value;
    }

    public DXValueHolder(DXExpandData info) {
        this.info = info;
    }

    public DXValueHolder(T value, DXExpandData info) {
        this.value = value;
        this.info = info;
    }

    public DXValueHolder() {
    }

    public DXExpandData getInfo() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return (DXExpandData) ipChange.ipc$dispatch("a.()Lcom/taobao/android/dinamicx/e;", new Object[]{this});
        }

        return info;
    }

    public void setInfo(DXExpandData info) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/android/dinamicx/e;)V", new Object[]{this, info});
            return ;
        }

        this.info = info;
    }

    public void setValue(T value) {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;)V", new Object[]{this, value});
            return ;
        }

        this.value = value;
    }

    public boolean hasInfoItems() {
        com.android.alibaba.ip.runtime.IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof com.android.alibaba.ip.runtime.IpChange) {
            return ((Boolean) ipChange.ipc$dispatch("b.()Z", new Object[]{this})).booleanValue();
        }

        // True only when info is set and its children list has at least one entry.
        return info != null && info.children.size() > 0;
    }
}
