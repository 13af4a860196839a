/*
 * Base for providers marked with the RECORD condition. It supplies do-nothing versions of the
 * lifecycle and enable methods and a findIndex that returns 0 for any id, so subclasses implement
 * only the rest of EditProvider.
 */
package com.taobao.taopai.container.edit.comprovider;

import com.taobao.taopai.business.project.Project;

@ProviderCondition(conditon = ProviderCondition.Condition.RECORD)
public abstract class RecordProvider implements EditProvider{

    @Override
    @Deprecated
    public int findIndex(int id) {
        return 0;
    }

    @Override
    @Deprecated
    public void prepare() {

    }

    /**
     * Not deprecated like its neighbours; subclasses that need the project override this empty
     * hook.
     */
    @Override
    public void bindProject(Project project) {
    }

    @Override
    @Deprecated
    public void setEnabled(boolean flag) {

    }

    @Override
    @Deprecated
    public void start() {

    }

    @Override
    @Deprecated
    public void stop() {

    }

    @Override
    @Deprecated
    public void release() {

    }
}
