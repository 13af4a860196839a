package app.core;

import android.text.TextUtils;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.ugcvision.script.models.AnimatorModel;

public class AnimatorApplier {
    public static transient volatile IpChange $ipChange;

    /**
     * Builds an animator track on the target from the model's value type and settings.
     *
     * @param target   the object to animate
     * @param animator the animator description
     * */
    public static void applyAnimator(Object target, AnimatorModel animator) {
        IpChange ipChange = $ipChange;
        if(ipChange != null){
            ipChange.ipc$dispatch("a.(Ljava/lang/Object;Lcom/taobao/ugcvision/script/models/AnimatorModel;)V",new Object[]{target,animator});
            return;
        }

        // Only the "float" and "int" value types build a track, and any other type leaves the
        // target untouched. Duration and repeat count are set before the track starts from
        // animator.from.
        AnimatorTrack animatorTrack = null;
        if (TextUtils.equals(animator.valueType, "float")) {
            animatorTrack = AnimatorTrack.ofFloats(target, animator.name, new float[]{animator.toValue});
        } else if (TextUtils.equals(animator.valueType, "int")) {
            animatorTrack = AnimatorTrack.ofInts(target, animator.name, new int[]{animator.toValue});
        }
        if (animatorTrack != null) {
            animatorTrack.setDuration(animator.duration);
            animatorTrack.setRepeatCount(animator.repeatCount);
            animatorTrack.start(animator.from);
        }

    }
}
