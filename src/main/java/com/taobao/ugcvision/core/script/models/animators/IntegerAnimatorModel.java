/*
 * Animator model whose start and end values are Integer.
 */
package com.taobao.ugcvision.core.script.models.animators;

public class IntegerAnimatorModel extends BaseAnimatorModel<Integer> {
}
