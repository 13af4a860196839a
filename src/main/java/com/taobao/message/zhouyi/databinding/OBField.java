/*
 * Holds one observable value and notifies observers when it changes, using a tag to choose where
 * the notification goes. set sends nothing on the first assignment or when the new value equals
 * the current one; otherwise it sends a snapshot through notifyDataChange. A tag of SyncToModel
 * routes that snapshot to link observers instead of ordinary observers, and set resets it to
 * DEFAULT afterwards. The link methods let a field recompute itself through an IGetValue whenever
 * other fields notify their link observers.
 */
package com.taobao.message.zhouyi.databinding;

import com.taobao.message.zhouyi.databinding.observable.LinkObserver;
import com.taobao.message.zhouyi.databinding.observable.Observable;
import com.taobao.message.zhouyi.databinding.transfer.ITypeTransfer;

import java.util.List;

public class OBField<T> extends Observable implements IObserableField<T> {
    public T value;
    public String tag = "DEFAULT";
    /**
     * Stays false only for fields built without a value, and the first set then stores its value
     * without notifying.
     */
    private boolean isInit = false;
    private boolean isDoubbleBinding = false;

    private ITypeTransfer typeTransfer;

    public OBField() {
    }

    public OBField(ITypeTransfer typeTransfer) {
        this.typeTransfer = typeTransfer;
    }

    public OBField(T value) {
        this.value = value;
        isInit = true;
    }


    @Override
    public T get() {
        return value;
    }

    @Override
    public void set(T value) {
        if (!isInit) {
            this.value = value;
            isInit = true;
            //使用默认值 是不需要标记的 应该手动初始化
            resetTag();
        } else {
            // Equal non-null values return early, but with a null current value every set
            // notifies, even a null to null set.
            if (this.value != null && this.value.equals(value)) {
                resetTag();
                return;
            }
            this.value = value;
            //数据有变化 触发更新
            setChanged();
            notifyDataChange();
            resetTag();
        }
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public void set(Object value, String tag) {
        this.tag = tag;
        set(transfer(value));
    }

    public T transfer(Object value) {
        if (typeTransfer != null) {
            // The cast is unchecked, so a conversion result of the wrong type fails only where the
            // value is later read as T.
            value = (T) typeTransfer.transfer(value);
        }
        return (T) value;
    }

    /**
     * 连接new一个filed，使新filed随着自身的值改变而改变
     */
    public void linkField(OBField field, final IGetValue getValue) {
        set((T) getValue.get());
        // Computes once now, then recomputes each time the source field notifies its link
        // observers.
        field.addLinkObserver(new LinkObserver() {
            @Override
            public void update(Observable observable, Object data) {
                set((T) getValue.get());
            }

        });
    }

    public void linkField(final OBField linkField) {
        set((T) linkField.get());
        linkField.addLinkObserver(new LinkObserver() {
            @Override
            public void update(Observable observable, Object data) {
                set((T) linkField.get());
            }
        });
    }

    /**
     * 连接的多个变量改变时通知渲染，如果新变量只绑定到渲染需要，可以使用该接口进行优化
     */
    public void linkFields(List<OBField> fields, final IGetValue getValue) {
        set((T) getValue.get());
        for (final OBField linkField : fields) {
            linkField.addLinkObserver(new LinkObserver() {
                @Override
                public void update(Observable observable, Object data) {
                    set((T) getValue.get());
                }
            });
        }
    }


    @Override
    public void notifyDataChange() {
        // set calls resetTag only after this, so the snapshot still carries SyncToModel.
        if ("SyncToModel".equals(tag)) {
            //通知到模型
            notifyLinkObservers(cloneData());
        } else {
            //通知到view
            notifyObservers(cloneData());
        }
    }

    public void resetTag() {
        if ("SyncToModel".equals(tag)) {
            tag = "DEFAULT";
        }
    }

    public OBField cloneData() {
        // The snapshot shares the value reference and has no type transfer.
        OBField cloneData = new OBField();
        cloneData.tag = tag;
        cloneData.value = value;
        return cloneData;
    }

    public boolean isDoubbleBinding() {
        return isDoubbleBinding;
    }

    public void setDoubbleBinding(boolean doubbleBinding) {
        isDoubbleBinding = doubbleBinding;
    }
}
