/*
 * Scene node that drives a drawing's animators from scene time. setTime first updates the active
 * flag through Node. Then, while the node is active, it maps the time into the node's span and
 * seeks every animator of the current DrawingPlan to that point. width and height are set by
 * setSize and are not read here.
 */
package com.taobao.taopai.scene;

import android.animation.ValueAnimator;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;

import app.core.DrawingPlan;

public class DrawingNode extends Node {
    public static transient volatile IpChange $ipChange;

    public DrawingPlan drawing;
    public float width;
    public float height;

    public DrawingNode() {
        super(NodeKind.DRAWING);
    }

    @Override
    public void setTime(float t) {
        IpChange $ipChange = DrawingNode.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setTime.(F)V", new Object[]{this, Float.valueOf(t)});
            return;
        }
        super.setTime(t);
        // drawing is dereferenced inside this branch, so setDrawing must have been called before
        // any setTime that finds the node active.
        if (active) {
            if (null != drawing.animators) {
                // computing relative time
                float s = (t - in) / (out - in);
                // XXX better precision?
                int time = Math.round(s * 1000.0F);
                // Every animator is seeked to the same play time in milliseconds, so they stay in
                // step whatever their own durations.
                for (ValueAnimator a : drawing.animators) {
                    a.setCurrentPlayTime(time);
                }
            }
        }
    }

    public void setDrawing(DrawingPlan plan) {
        IpChange $ipChange = DrawingNode.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setDrawing.(Ltb/dyy;)V", new Object[]{this, plan});
        } else {
            this.drawing = plan;
        }
    }

    public void setSize(float w, float h) {
        IpChange $ipChange = DrawingNode.$ipChange;
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("setSize.(FF)V", new Object[]{this, Float.valueOf(w), Float.valueOf(h)});
            return;
        }
        width = w;
        height = h;
    }

    // lets a hot-swapped override reach the superclass implementation
    public static Object ipc$super(DrawingNode node, String name, Object... args) throws InstantReloadException {
        // Only the one case below is handled, and it runs Node.setTime on the given node. Any
        // other name throws InstantReloadException, with this class in the message.
        switch (name.hashCode()) {
            case 1528498986:
                node.super$setTime(((Number) args[0]).floatValue());
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/taobao/taopai/scene/DrawingNode"));
        }
    }

    private void super$setTime(float t) {
        super.setTime(t);
    }
}
