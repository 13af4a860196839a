package com.taobao.android.community.common.animation;

/**
 * Chooses how AnimationImageView runs; it only acts on Native_Animation.
 */
public enum AnimationType {
    Native_Animation,   // 原生动画
    Lottie_Animation,   // Lottie 动画
}
