/*
 * Runnable that captures a compositor and a project and, when run, passes both to
 * RaceCompositor.reportRecordState on the executing thread.
 */
package com.taobao.taopai.stage;

import com.taobao.taopai.business.project.Project;

public class SessionProjectTask implements Runnable {
    private final RaceCompositor owner;
    private final Project project;

    public SessionProjectTask(RaceCompositor owner, Project project) {
        this.owner = owner;
        this.project = project;
    }

    @Override
    public void run() {
        RaceCompositor.reportRecordState(owner, project);
    }
}
