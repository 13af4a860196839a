/*
 * Serves a fixed list of actions to the action-detection widget one index at a time and reports
 * progress to an ActionCallback. It calls onStart when index 1 is requested, onAction for each
 * action served, and onFinish once the index reaches actionCount.
 */
package com.alibaba.security.biometrics.build;

import com.alibaba.security.biometrics.logic.view.ALBiometricsActivityParentView;
import com.alibaba.security.biometrics.logic.view.widget.DetectActionWidget;
import com.android.alibaba.ip.runtime.IpChange;

import java.util.List;

/**
 * 动作识别组件监听
 *
 */
public class DetectActionListener implements DetectActionWidget.Callback {

    public static transient volatile IpChange $ipChange;

    /**
     * Bound on served indices; an index below it but at or past actions.size() makes get() throw
     * IndexOutOfBoundsException.
     */
    public final int actionCount;
    public final List actions;
    public final ActionCallback listener;
    public final ALBiometricsActivityParentView view;

    public DetectActionListener(ALBiometricsActivityParentView aLBiometricsActivityParentView, int i, ActionCallback actionCallback, List list) {
        this.view = aLBiometricsActivityParentView;
        this.actionCount = i;
        this.listener = actionCallback;
        this.actions = list;
    }

    @Override
    public DazzleCollectConfig a(int index) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (DazzleCollectConfig) ipChange.ipc$dispatch("a.(I)Lcom/alibaba/security/biometrics/build/W;", new Object[]{this, new Integer(index)});
        }
        // An index at or past actionCount ends the sequence and returns null after onFinish; for
        // example, with actionCount 2, a(2) finishes.
        if (index >= this.actionCount) {
            this.listener.onFinish();
            return null;
        }
        // onStart fires on index 1, not 0, so with actionCount 1 it never fires, and each repeated
        // request for index 1 fires it again.
        if (index == 1) {
            this.listener.onStart();
        }
        DazzleCollectConfig w = (DazzleCollectConfig) this.actions.get(index);
        this.listener.onAction(w);
        return w;
    }
}
