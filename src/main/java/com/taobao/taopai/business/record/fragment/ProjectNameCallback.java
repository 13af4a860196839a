/*
 * Completes a merge step. It passes the join builder and project captured at construction,
 * together with the String that the ResultConsumer receives, to
 * SocialRecordVideoFragment.onMergeComplete.
 */
package com.taobao.taopai.business.record.fragment;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.project.Project;

import app.media.JoinBuilder;
import app.media.ResultConsumer;

public class ProjectNameCallback implements ResultConsumer {
    public static transient volatile IpChange $ipChange;
    private final SocialRecordVideoFragment fragment;
    private final JoinBuilder stateHolder;
    private final Project project;

    public ProjectNameCallback(SocialRecordVideoFragment fragment, JoinBuilder stateHolder, Project project) {
        this.fragment = fragment;
        this.stateHolder = stateHolder;
        this.project = project;
    }

    @Override
    public void accept(Object t) throws Exception {
        final IpChange $ipChange = ProjectNameCallback.$ipChange;
        if ($ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("accept.(Ljava/lang/Object;)V", new Object[]{this, t});
            return;
        }
        // The received value is cast to String, so any other type throws ClassCastException.
        // Exceptions from onMergeComplete leave accept, which is declared to throw.
        fragment.onMergeComplete(stateHolder, project, (String) t);
    }
}
