/*
 * Base for JSON-configured animators: init creates the AnimatorSet, applies duration, start delay
 * and interpolator, then hands the same JSON to the subclass's parseAttrs. The setters record each
 * changed property in changedProperties.
 */
package com.taobao.homeai.myhome.widgets.anim;

import android.animation.AnimatorSet;
import android.animation.TimeInterpolator;
import android.text.TextUtils;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import java.util.EnumSet;

import org.json.JSONObject;

import tb.SpringInterpolator;

/*
	动画基类，通过该类控制动画的 duration、startDelay、interpolator
 */
public abstract class TMBaseViewAnimator {

	/**
	 * Default duration in milliseconds, used both as the field's start value and when JSON omits
	 * "duration".
	 */
	public static final long DURATION = 1000;

	//动画执行的时间，单位：毫秒
	private long duration = DURATION;

	//动画开始前的延时时间，单位：毫秒
	private long startDelay = 0;

	//动画的插入器
	private TimeInterpolator interpolator;


	/*
		记录动画属性是否发生变化.
	 */
	public EnumSet<Properties> changedProperties = EnumSet.noneOf(Properties.class);

	private AnimatorSet animatorSet = null;

	public abstract void parseAttrs(JSONObject jsonObject);

	/**
	 * Duration and start delay are always set here, so after init changedProperties always holds
	 * DURATION and START_DELAY even when the JSON omits them. INTERPOLATOR is added only for
	 * "spring" or "linear"; any other value leaves the interpolator null.
	 */
	public void init(AnimatorManager context, JSONObject jsonObject) {
		animatorSet = context.createAnimatorSet();

		long duration = jsonObject.optLong("duration", DURATION);
		long startDelay = jsonObject.optLong("startDelay", 0);
		String interpolator = jsonObject.optString("interpolator");

		if (!TextUtils.isEmpty(interpolator)) {
			if (interpolator.equals("spring")) {
				setInterpolator(new SpringInterpolator(2.0f));
			} else if (interpolator.equals("linear")){
				setInterpolator(new LinearInterpolator());
			}
		}
		setDuration(duration);
		setStartDelay(startDelay);
		// Runs last, so subclasses parse their own attributes after the shared timing is already
		// applied.
		parseAttrs(jsonObject);
	}

	public TMBaseViewAnimator setDuration(long duration) {
		changedProperties.add(Properties.DURATION);
		this.duration = duration;
		return this;
	}

	public TMBaseViewAnimator setStartDelay(long startDelay) {
		changedProperties.add(Properties.START_DELAY);
		this.startDelay = startDelay;
		return this;
	}

	public TMBaseViewAnimator setInterpolator(Interpolator interpolator) {
		changedProperties.add(Properties.INTERPOLATOR);
		this.interpolator = interpolator;
		return this;
	}

	public enum Properties {
		START_DELAY, DURATION, INTERPOLATOR
	}
}
