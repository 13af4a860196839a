/*
 * Builds Android ObjectAnimators from the animations on drawing nodes, walking either a single
 * drawing or a tree of tracks. createAnimators resets shared state, then the walk descends through
 * tracks, groups, shapes and masks, and collectAnimations turns each Animation into an animator
 * aimed at its node. The timeOffset and endTime fields carry the current track's time window,
 * which createAnimator reads for every animator's delay and duration. visitTrack sets these fields
 * for each track and restores them afterwards.
 */
package com.taobao.tixel.dom.impl.graphics;

import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

import com.taobao.tixel.content.drawing.Animation;
import com.taobao.tixel.dom.DomNode;
import com.taobao.tixel.dom.NodeCollection;
import com.taobao.tixel.dom.impl.DefaultNode;
import com.taobao.tixel.dom.impl.shape.DefaultCircle2D;
import com.taobao.tixel.dom.impl.shape.DefaultLine2D;
import com.taobao.tixel.dom.impl.shape.DefaultPathShape2D;
import com.taobao.tixel.dom.impl.shape.DefaultRectangle2D;
import com.taobao.tixel.dom.impl.shape.DefaultText2D;
import com.taobao.tixel.dom.nle.Track;

import java.util.ArrayList;


public class DrawingAnimatorBuilder implements DrawingVisitor {
    /**
     * Reused across calls; createAnimators clears it first and returns a copied array.
     */
    private final ArrayList<ValueAnimator> animators = new ArrayList<>();
    /**
     * Time window of the track being walked, which createAnimator multiplies by 1000 to get
     * milliseconds; both stay zero for a drawing outside any track.
     */
    private float endTime;
    private float timeOffset;

    public ValueAnimator[] createAnimators(DomNode node) {
        animators.clear();
        timeOffset = 0;
        endTime = 0;
        // A node that is neither a track nor a drawing yields an empty array.
        if (node instanceof Track) {
            visitTrack((Track) node);
        } else {
            if (node instanceof AbstractDrawing2D) {
                AbstractDrawing2D shape = (AbstractDrawing2D) node;

                visitDrawing(shape);
            }
        }

        return animators.toArray(new ValueAnimator[0]);
    }

    private void visitTrack(Track node) {
        // Saved so that each sibling track starts from the same enclosing window.
        float originLeftMs = timeOffset;
        float originEndTime = endTime;
        // start and end of this track, relative to the enclosing track's offset
        timeOffset += node.getStartTime();
        // The out point is added to the enclosing offset, not to this track's start: offset 2,
        // start 1 and out point 5 give offset 3 and end 7.
        endTime = originLeftMs + node.getOutPoint();

        for (DomNode child : node.getChildNodes()) {
            if (child instanceof AbstractDrawing2D) {
                visitDrawing((AbstractDrawing2D) child);
            } else if (child instanceof Track) {
                visitTrack((Track) child);
            }
        }


        timeOffset = originLeftMs ;
        endTime = originEndTime;
    }

    @Override
    public void collectAnimations(AbstractDrawing2D node) {
        Animation[] animations = node.getAnimation();
        if (animations != null) {
            for (Animation animation : animations) {
                ValueAnimator animator = createAnimator(animation);
                animator.setTarget(node);
                animators.add(animator);
            }
        }
        // Mask animations share the masked node's time window.
        NodeCollection<? extends AbstractDrawing2D> mask = node.getMask();
        if (null != mask) {
            AbstractDrawing2D element = mask.get();
            if (element != null) {
                visitDrawing(element);
            }
        }
    }

    @Override
    public void visitGroup(DefaultDrawingGroup2D group) {
        // Child animators come before the group's own animators in the result.
        visitChildren(group);
        collectAnimations(group);
    }

    public ValueAnimator createAnimator(Animation animation) {
        PropertyValuesHolder holder = createPropertyValuesHolder(animation);

        ObjectAnimator animator = new ObjectAnimator();

        // An offset of 3 and an end of 7 give a 3000 ms delay and a 4000 ms duration.
        final float startTime = timeOffset * 1000;
        final float duration = (endTime * 1000) - startTime;
        animator.setStartDelay((long)startTime);
        animator.setDuration((long)duration);
        animator.setInterpolator(new LinearInterpolator());
        animator.setValues(holder);
        return animator;
    }


    private static PropertyValuesHolder createPropertyValuesHolder(Animation animation) {
        float[] keys = animation.time;
        float[] values = animation.value;
        // If the last time fraction is not 1, a frame at 1 repeats the last value: times [0, 0.5]
        // with values [10, 20] give (0,10), (0.5,20), (1,20). The times array must not be empty.
        int completeKeyFrame = keys[keys.length - 1] == 1 ? 0 : 1;
        Keyframe[] keyFrames = new Keyframe[keys.length + completeKeyFrame];
        int i = 0;
        for (; i < keys.length; i++) {
            keyFrames[i] = Keyframe.ofFloat(keys[i], values[i]);
        }
        if (completeKeyFrame != 0) {
            keyFrames[keys.length] = Keyframe.ofFloat(1, values[keys.length - 1]);
        }
        // The key names the property that the animator sets on its target node.
        return PropertyValuesHolder.ofKeyframe(animation.key, keyFrames);
    }

    @Override
    public void visitDrawing(AbstractDrawing2D node) {
        // The kind must match the node's class for the cast to succeed; any other kind is skipped.
        switch (node.kind) {
            case 1:
                visitGroup((DefaultDrawingGroup2D)node);
                break;
            case 2:
                visitText((DefaultText2D)node);
                break;
            case 3:
                visitPath((DefaultPathShape2D)node);
                break;
            case 4:
                visitRectangle((DefaultRectangle2D)node);
                break;
            case 5:
                visitCircle((DefaultCircle2D)node);
                break;
            case 6:
                visitLine((DefaultLine2D)node);
                break;
        }
    }


    public void visitChildren(DefaultDrawingGroup2D group) {
        for (DefaultNode child : group.getChildNodes()) {
            // Every child of a group must be an AbstractDrawing2D, or the cast throws.
            visitDrawing((AbstractDrawing2D)child);
        }
    }


    @Override
    public void visitText(DefaultText2D node) {
        collectAnimations(node);
    }

    @Override
    public void visitRectangle(DefaultRectangle2D node) {
        collectAnimations(node);
    }

    @Override
    public void visitCircle(DefaultCircle2D node) {
        collectAnimations(node);
    }

    @Override
    public void visitLine(DefaultLine2D node) {
        collectAnimations(node);
    }

    @Override
    public void visitPath(DefaultPathShape2D node) {
        collectAnimations(node);
    }
}
