package com.taobao.android.community.common.animation;

/**
 * What a two-state icon animates to: its confirmed state (liked) or its unconfirmed one.
 */
public class AnimationOptions {
    public final boolean confirmed;

    public AnimationOptions(boolean confirmed) {
        this.confirmed = confirmed;
    }
}
