/*
 * Serializable bundle that groups the like, collection and comment states of one item into a
 * single object that can be passed around whole.
 */
package com.taobao.android.cmykit.interact.model;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class InteractStates implements Serializable {

    public transient static volatile IpChange $ipChange;
    public LikeStates likeStates;
    public CollectionStates collectionStates;
    public CommentStates commentStates;

    /**
     * All three sub-states are built here, so a new instance never has a null part and every count
     * reads zero and every flag false until set.
     */
    public InteractStates() {
        likeStates = new LikeStates();
        collectionStates = new CollectionStates();
        commentStates = new CommentStates();
    }
}
