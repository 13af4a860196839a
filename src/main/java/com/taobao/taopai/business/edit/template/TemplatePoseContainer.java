/*
 * Groups an inside and an outside template pose container, linking the inside one to the outside
 * one as its template panel. Both go into the inherited containers list, outside first;
 * getPrimaryContainer returns the inside container and getSecondaryContainer the outside one, each
 * routed through the $ipChange hook when it is set.
 */
package com.taobao.taopai.business.edit.template;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;
import com.taobao.taopai.container.record.container.RecordContainerGroup;

public class TemplatePoseContainer extends RecordContainerGroup {

    public static transient volatile IpChange $ipChange;

    private TemplatePoseContainerInSide inSideContainer
            = new TemplatePoseContainerInSide();
    private TempletePoseContainerOutSide outSideContainer
            = new TempletePoseContainerOutSide();

    public TemplatePoseContainer() {
        super();
        // The link is made once here, before either container is registered with the group.
        inSideContainer.setTemplatePanel(outSideContainer);
        containers.add(outSideContainer);
        containers.add(inSideContainer);
    }

    @Override
    public IRecordBaseContainer getPrimaryContainer() {
        final IpChange change = $ipChange;
        if (change != null) {
            return (IRecordBaseContainer) change.ipc$dispatch("a.()Lcom/taobao/taopai/container/record/container/IRecordBaseContainer;", new Object[]{this});
        } else {
            return inSideContainer;
        }

    }

    @Override
    public IRecordBaseContainer getSecondaryContainer() {
        final IpChange change = $ipChange;
        if (change != null) {
            return (IRecordBaseContainer) change.ipc$dispatch("b.()Lcom/taobao/taopai/container/record/container/IRecordBaseContainer;", new Object[]{this});
        } else {
            return outSideContainer;
        }
    }
}
