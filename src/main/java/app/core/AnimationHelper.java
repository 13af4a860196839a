/*
 * Builds fade animations for a CustomToast's view. fadeIn animates alpha from 0 to 1 and fadeOut
 * from 1 to 0, each over 160 ms. Both return the AnimatorSet without starting it, so the caller
 * decides when it runs.
 */
package app.core;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.view.CustomToast;

public class AnimationHelper
{
  /**
   * When this is non-null, both methods pass their call to its ipc$dispatch and return that result
   * instead of running their own body.
   */
  public static transient volatile IpChange $ipChange;
  
  public static AnimatorSet fadeIn(CustomToast toast)
  {
    Object localObject = $ipChange;
    if (localObject != null) {
      return (AnimatorSet)((IpChange)localObject).ipc$dispatch("a.(Lcom/taobao/homeai/view/c;)Landroid/animation/AnimatorSet;", new Object[] { toast });
    }
    localObject = new AnimatorSet();
    ((AnimatorSet)localObject).playTogether(ObjectAnimator.ofFloat(toast.getView(), "alpha", new float[] { 0.0F, 1.0F }));
    ((AnimatorSet)localObject).setDuration(160L);
    return (AnimatorSet)localObject;
  }
  
  public static AnimatorSet fadeOut(CustomToast toast)
  {
    Object localObject = $ipChange;
    if (localObject != null) {
      return (AnimatorSet)((IpChange)localObject).ipc$dispatch("b.(Lcom/taobao/homeai/view/c;)Landroid/animation/AnimatorSet;", new Object[] { toast });
    }
    // The reverse of fadeIn: fades alpha from 1 to 0.
    localObject = new AnimatorSet();
    ((AnimatorSet)localObject).playTogether(ObjectAnimator.ofFloat(toast.getView(), "alpha", new float[] { 1.0F, 0.0F }));
    ((AnimatorSet)localObject).setDuration(160L);
    return (AnimatorSet)localObject;
  }
}
