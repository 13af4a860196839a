/*
 * Animator model whose start and end values are android Path objects.
 */
package com.taobao.ugcvision.core.script.models.animators;

import android.graphics.Path;

public class PathAnimatorModel extends BaseAnimatorModel<Path> {
}
