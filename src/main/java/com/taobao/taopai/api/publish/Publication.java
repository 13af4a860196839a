package com.taobao.taopai.api.publish;

/**
 * A publication as the publisher hands it to its listeners: the request a caller filled in, or
 * the job made from it.
 */
public interface Publication {

    /** The publishing job's id; a request not yet handed to the publisher has none. */
    default String getJobId() {
        return null;
    }

    /** The publication's title; a job made from a request keeps none of its own. */
    default String getTitle() {
        return null;
    }
}
