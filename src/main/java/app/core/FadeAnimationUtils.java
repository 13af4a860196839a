/*
 * Shows or hides a view with an alpha fade of the given duration in milliseconds, acting only when
 * the view's visibility would change. Hiding needs the view to be VISIBLE, fades it out and sets
 * it GONE when the fade ends. Showing needs it not to be VISIBLE, sets VISIBLE at once and fades
 * it in. A null view does nothing, and when $ipChange is set the call is forwarded to it instead.
 */
package app.core;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.IpChange;

/**
  渐变动画
 */
public class FadeAnimationUtils {
    public static transient volatile IpChange $ipChange;

    public static void setVisibleWithFade(final View view, boolean visible, int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.(Landroid/view/View;ZI)V", new Object[]{view, new Boolean(visible), new Integer(duration)});
        } else if (view != null) {
            // Both animations are built on every call, though only one of them is started.
            Animation fadeOut = new AlphaAnimation(1, 0);
            Animation fadeIn = new AlphaAnimation(0, 1);
            fadeOut.setDuration(duration);
            fadeIn.setDuration(duration);
            if (!visible) {
                // A view that is INVISIBLE or already GONE is left as it is, so hiding never turns
                // INVISIBLE into GONE.
                if (view.getVisibility() == View.VISIBLE) {
                    // Until this listener runs the view stays VISIBLE, so a second hide call
                    // during the fade passes the check above and starts another fade-out.
                    fadeOut.setAnimationListener(new Animation.AnimationListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                                return;
                            }

                            // GONE rather than INVISIBLE, so the view stops taking layout space
                            // once the fade finishes.
                            view.setVisibility(View.GONE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                            }
                        }
                    });
                    view.startAnimation(fadeOut);
                }
            } else {
                // Both INVISIBLE and GONE views are faded in.
                if (view.getVisibility() != View.VISIBLE) {
                    fadeIn.setAnimationListener(new Animation.AnimationListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onAnimationStart(Animation animation) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                            }
                        }

                        @Override
                        public void onAnimationEnd(Animation animation) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                                return;
                            }


                            // VISIBLE is also set before the fade starts, so a second show call
                            // during the fade sees VISIBLE and does nothing.
                            view.setVisibility(View.VISIBLE);
                        }

                        @Override
                        public void onAnimationRepeat(Animation animation) {
                            IpChange ipChange2 = $ipChange;
                            if (ipChange2 != null) {
                                ipChange2.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                            }
                        }
                    });
                    // Set before starting because a view that is GONE or INVISIBLE is not drawn,
                    // so its fade-in would not be seen.
                    view.setVisibility(View.VISIBLE);
                    view.startAnimation(fadeIn);
                }
            }

        }
    }
}
