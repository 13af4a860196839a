package com.taobao.taopai.business.bizrouter.dsl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One scene's route through the pages: its steps, each from one page node to the next, in the
 * order they were added.
 */
public class Workflow {
    private final List<PageNode2[]> steps;

    private Workflow(List<PageNode2[]> steps) {
        this.steps = Collections.unmodifiableList(steps);
    }

    public static class Builder {
        private final List<PageNode2[]> steps = new ArrayList<>();

        public Builder addStep(PageNode2 from, PageNode2 to) {
            steps.add(new PageNode2[]{from, to});
            return this;
        }

        public Workflow build() {
            return new Workflow(new ArrayList<>(steps));
        }
    }
}
