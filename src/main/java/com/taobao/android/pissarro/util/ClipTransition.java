/*
 * Builds a transition set, for API 21 and up, that animates a view's bounds and its image
 * transform at the same time. Both constructors end in the same setup, so a set inflated from XML
 * gets the same two children as one built in code.
 */
package com.taobao.android.pissarro.util;

import android.annotation.TargetApi;
import android.content.Context;
import android.transition.ChangeBounds;
import android.transition.ChangeImageTransform;
import android.transition.TransitionSet;
import android.util.AttributeSet;

import com.android.alibaba.ip.runtime.IpChange;

@TargetApi(21)
public class ClipTransition extends TransitionSet {
    /* Hot-patch hook; when set, calls are dispatched to it instead. */
    public static transient volatile IpChange $ipChange;

    public ClipTransition() {
        initTransitions();
    }

    public ClipTransition(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initTransitions();
    }

    private void initTransitions() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // Ordering 0 is TransitionSet.ORDERING_TOGETHER, so both child transitions start at once
        // instead of one after the other.
        setOrdering(0);
        // addTransition returns this set, so the chained call adds the second child to the same
        // set.
        addTransition(new ChangeBounds()).addTransition(new ChangeImageTransform());
    }
}
