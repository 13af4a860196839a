/*
 * Turns a timeline animator model into a ValueAnimation on the target's named property and starts
 * it on the shared frame clock. Float and int value types are handled; any other value type
 * creates no animation.
 */
package app.core;

import android.text.TextUtils;

import com.taobao.ugcvision.core.UgcUtils;
import com.taobao.ugcvision.core.script.models.VisualBaseModel;
import com.taobao.ugcvision.core.script.models.animators.BaseAnimatorModel;
import com.taobao.ugcvision.core.script.models.animators.FloatAnimatorModel;
import com.taobao.ugcvision.core.script.models.animators.IntegerAnimatorModel;

/**
 * Animator模型绑定
 */
public class AnimatorModelBinder {

    /**
     * The casts to FloatAnimatorModel or IntegerAnimatorModel rely on valueType matching the
     * model's actual subclass.
     */
    public static void bind(final Object target, final BaseAnimatorModel animatorModel, final VisualBaseModel model) {
        ValueAnimation track = null;
        if (TextUtils.equals(animatorModel.valueType, ValueAnimation.TYPE_FLOAT)) {
            float from = ((FloatAnimatorModel) animatorModel).fromValue;
            float to = ((FloatAnimatorModel) animatorModel).toValue;
            track = ValueAnimation.ofFloats(target, animatorModel.name, from, to);
        } else if (TextUtils.equals(animatorModel.valueType, ValueAnimation.TYPE_INT)) {
            int from = ((IntegerAnimatorModel) animatorModel).fromValue;
            int to = ((IntegerAnimatorModel) animatorModel).toValue;
            track = ValueAnimation.ofInts(target, animatorModel.name, from, to);
        }

        if (track != null) {
            // The model's from and to are timeline times, so a window from 1000 to 1500 gives a
            // duration of 500, and start(from) makes frames before 1000 be ignored.
            track.setDuration(animatorModel.to - animatorModel.from)
                    .setRepeatCount(animatorModel.repeatCount)
                    .setInterpolator(animatorModel.interpolator)
                    .setEndListener(new ValueAnimation.EndListener() {
                        @Override
                        public void onStart(ValueAnimation animation) {
                            if (animatorModel.anchorPoint != null) {
                                UgcUtils.setFloatProperty(target, "pivotX", animatorModel.anchorPoint.x);
                                UgcUtils.setFloatProperty(target, "pivotY", animatorModel.anchorPoint.y);
                            }
                        }
                    })
                    .start(animatorModel.from);
        }
    }


}
