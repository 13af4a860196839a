package com.alibaba.aliweex.bubble;

import java.util.ArrayList;
import java.util.EnumMap;
import java.util.List;
import java.util.Map;

/**
 * 气球动画事件中心：记下每个气球正在进行的动画（开始时加入，结束时移除）。
 */
public class BubbleEventCenter {

    public enum AnimationType {
        MoveLeft,
        MoveRight,
        EdgeBounceLeft,
        EdgeBounceRight,
        ReplaceScale
    }

    private static final BubbleEventCenter INSTANCE = new BubbleEventCenter();

    private final Map<AnimationType, List<BubbleAnimator>> running = new EnumMap<>(AnimationType.class);

    public static BubbleEventCenter getInstance() {
        return INSTANCE;
    }

    public synchronized void onAnimationStart(AnimationType type, BubbleAnimator bubble) {
        List<BubbleAnimator> bubbles = running.get(type);
        if (bubbles == null) {
            bubbles = new ArrayList<>();
            running.put(type, bubbles);
        }
        bubbles.add(bubble);
    }

    public synchronized void onAnimationEnd(AnimationType type, BubbleAnimator bubble) {
        List<BubbleAnimator> bubbles = running.get(type);
        if (bubbles != null) {
            bubbles.remove(bubble);
        }
    }
}
