/*
 * Groups two record containers into one RecordContainerGroup. The constructor creates an inside
 * container and an outside container and adds both to the inherited containers list. The getters
 * report the inside container as primary and the outside one as secondary. Each getter first hands
 * the call to $ipChange when that field holds an instance, and otherwise returns the stored field.
 */
package com.taobao.taopai.business.fragment;

import com.android.alibaba.ip.runtime.IpChange;

public class ShowTemplateContainer extends
        com.taobao.taopai.container.record.container.RecordContainerGroup {
    public static volatile transient IpChange $ipChange;
    private ShowTemplateContainerInSide insideContainer;
    private ShowTemplateContainerOutSide outsideContainer;

    public ShowTemplateContainer() {
        this.insideContainer = new ShowTemplateContainerInSide();
        this.outsideContainer = new ShowTemplateContainerOutSide();
        // The outside container goes into the list before the inside one, so the list order is the
        // reverse of the primary/secondary ranking the getters give.
        this.containers.add(this.outsideContainer);
        this.containers.add(this.insideContainer);
    }

    @Override // com.taobao.taopai.container.record.container.RecordContainerGroup
    public com.taobao.taopai.container.record.container.IRecordBaseContainer getPrimaryContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (com.taobao.taopai.container.record.container.IRecordBaseContainer) ipChange.ipc$dispatch("a.()Lcom/taobao/taopai/container/record/container/IRecordBaseContainer;", new Object[]{this});
        }
        return this.insideContainer;
    }

    @Override // com.taobao.taopai.container.record.container.RecordContainerGroup
    public com.taobao.taopai.container.record.container.IRecordBaseContainer getSecondaryContainer() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (com.taobao.taopai.container.record.container.IRecordBaseContainer) ipChange.ipc$dispatch("b.()Lcom/taobao/taopai/container/record/container/IRecordBaseContainer;", new Object[]{this});
        }
        return this.outsideContainer;
    }
}
