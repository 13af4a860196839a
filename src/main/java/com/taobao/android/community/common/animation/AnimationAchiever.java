/*
 * Empty abstract generic base; AnimationImageView only tests its achiever reference for null.
 */
package com.taobao.android.community.common.animation;

public abstract class AnimationAchiever<T> {

}
