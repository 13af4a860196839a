/*
 * Holds only the unchecked exception raised for an animator property type that is not supported.
 */
package com.taobao.ugcvision.core.script.models.animators;

public final class AnimatorModelFactory {

    public static class UnSupportAnimatorException extends RuntimeException {
        public UnSupportAnimatorException(String animatePropertyType) {
            super(animatePropertyType + " is not support.");
        }
    }
}
