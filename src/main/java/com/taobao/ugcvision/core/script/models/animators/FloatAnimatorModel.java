/*
 * Animator model whose start and end values are Float.
 */
package com.taobao.ugcvision.core.script.models.animators;

public class FloatAnimatorModel extends BaseAnimatorModel<Float> {
}
