/*
 * Fades a view in or out with alpha animations of a given length and keeps its visibility matching
 * the result. A fade-out ends with the view GONE, and a fade-in ends with the view VISIBLE.
 * Nothing happens for a null view, for a fade-out of a view that is not VISIBLE, or for a fade-in
 * of a view that already is VISIBLE.
 */
package com.taobao.android.cmykit.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.IpChange;

public class ViewFadeUtils {
    public static transient volatile IpChange $ipChange;

    /**
     * duration is in milliseconds and applies to both directions; visible selects a fade-in when
     * true and a fade-out when false.
     */
    public static void fadeView(View view, boolean visible, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            // When the hook is set, the arguments are boxed and forwarded, and no animation runs
            // here.
            ipChange.ipc$dispatch("a.(Landroid/view/View;ZI)V", new Object[]{view, new Boolean(visible), new Integer(duration)});
        } else if (view != null) {
            // Both animations are built on every call, but only the one matching visible can be
            // started.
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            AlphaAnimation alphaAnimation2 = new AlphaAnimation(0.0f, 1.0f);
            alphaAnimation.setDuration((long) duration);
            alphaAnimation2.setDuration((long) duration);
            if (!visible) {
                // A view that is INVISIBLE or GONE is left as it is, so hiding never turns
                // INVISIBLE into GONE.
                if (view.getVisibility() == View.VISIBLE) {
                    alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
                        public static transient volatile IpChange $ipChange;

                        // Start and repeat callbacks do no local work; they only forward to the
                        // hook when it is set.
                        @Override // android.view.animation.Animation.AnimationListener
                        public void onAnimationStart(Animation animation) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                            }
                        }

                        @Override // android.view.animation.Animation.AnimationListener
                        public void onAnimationEnd(Animation animation) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                            } else {
                                // Visibility changes only after alpha reaches 0, so the view stays
                                // on screen and fades for the whole duration. The animation's
                                // alpha does not persist after it ends, so this GONE is what keeps
                                // the view hidden.
                                view.setVisibility(View.GONE);
                            }
                        }

                        @Override // android.view.animation.Animation.AnimationListener
                        public void onAnimationRepeat(Animation animation) {
                            IpChange ipChange = $ipChange;
                            if (ipChange != null) {
                                ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                            }
                        }
                    });
                    view.startAnimation(alphaAnimation);
                }
            } else if (view.getVisibility() != View.VISIBLE) {
                alphaAnimation2.setAnimationListener(new Animation.AnimationListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationStart(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationEnd(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        } else {
                            // Restores VISIBLE at the end even if other code hid the view while
                            // the fade ran.
                            view.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override // android.view.animation.Animation.AnimationListener
                    public void onAnimationRepeat(Animation animation) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }
                });
                // The view must be VISIBLE before the animation starts, since a hidden view is not
                // drawn and the fade-in would not be seen.
                view.setVisibility(View.VISIBLE);
                view.startAnimation(alphaAnimation2);
            }
        }
    }
}
