package com.taobao.taopai.business.bizrouter.linkList;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * One scene's route through the pages: its links, each from one path segment to the next, in the
 * order they were added.
 */
public class Workflow {
    private final List<PathSegment[]> links;

    private Workflow(List<PathSegment[]> links) {
        this.links = Collections.unmodifiableList(links);
    }

    public static class Builder {
        private final List<PathSegment[]> links = new ArrayList<>();

        public Builder link(PathSegment from, PathSegment to) {
            links.add(new PathSegment[]{from, to});
            return this;
        }

        public Workflow build() {
            return new Workflow(new ArrayList<>(links));
        }
    }
}
