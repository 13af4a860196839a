/*
 * Maps animation type names to animator classes and builds configured instances of them by
 * reflection.
 */
package com.taobao.homeai.myhome.widgets.anim;

import org.json.JSONObject;

import tb.AlphaAnimator;
import tb.RotateAnimator;
import tb.ScaleAnimator;
import tb.TransitionAnimator;
import tb.TweenAnimator;
import tb.FadeInAnimator;
import tb.FadeOutAnimator;

/*
	支持的动画类型
 */
public enum TMAnimType {
	//透明度
	Alpha(AlphaAnimator.class),
	//旋转
	Rotate(RotateAnimator.class),
	//缩放
	Scale(ScaleAnimator.class),
	//过渡
	Transition(TransitionAnimator.class),
	//补间
	Tween(TweenAnimator.class),
	FadeIn(FadeInAnimator.class),
	FadeOut(FadeOutAnimator.class);

	private Class mAnimatorClazz;

	private  TMAnimType(Class animatorClazz) {
		mAnimatorClazz = animatorClazz;
	}

	/**
	 * Each mapped class needs a public no-argument constructor; any failure in creating or
	 * initialising it becomes an Error.
	 */
	public TMBaseViewAnimator getAnimator(AnimContext context, JSONObject jsonObject) {
		try {
			TMBaseViewAnimator animator = (TMBaseViewAnimator) mAnimatorClazz.newInstance();
			animator.init(context, jsonObject);
			return animator;
		} catch (Exception e) {
			throw new Error("Can not init mAnimatorClazz instance");
		}
	}

	/**
	 * Only five keys are recognised, so FadeIn and FadeOut cannot be looked up here; an unknown
	 * key returns null and a null key throws.
	 */
	public static TMAnimType getAnimType(String key) {
		if (key.equals("alpha")) {
			return Alpha;
		} else if (key.equals("rotate")) {
			return Rotate;
		} else if (key.equals("scale")) {
			return Scale;
		} else if (key.equals("transition")) {
			return Transition;
		} else if (key.equals("tween")) {
			return Tween;
		}
		return null;
	}
}
