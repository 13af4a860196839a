/*
 * Static helpers for Android views: converting dp and sp to pixels with the display density,
 * reading the screen height, and fading a view in or out while switching its visibility. The
 * conversions round to the nearest pixel for positive values, and the dp and height helpers return
 * -1 for a null context. Each method first checks $ipChange and, when it is set, returns the
 * result of ipc$dispatch instead of running its body.
 */
package app.core;

import android.content.Context;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import com.android.alibaba.ip.runtime.IpChange;

@SuppressWarnings("ALL")
public class ViewUtils2 {

    public static transient volatile IpChange $ipChange;

    private static Boolean enabled = null;

    public ViewUtils2() {
    }

    /**
     * Adds 0.5 before truncating so positive results round to the nearest pixel. For example, 10
     * dp at density 1.5 is 15.0 + 0.5 = 15.5, giving 15, while 3 dp gives 4.5 + 0.5 = 5.0, giving
     * 5.
     */
    public static int dpToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue();
        }
        if(context==null){
            return -1;
        }
        return (int)(dp * context.getResources().getDisplayMetrics().density + 0.5F);
    }

    public static int getScreenHeight(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return ((Number)ipChange.ipc$dispatch("a.(Landroid/content/Context;)I", new Object[]{context})).intValue();
        }
        if(context==null){
            return -1;
        }
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Uses the same rounding as dpToPx but with scaledDensity, so the result also follows the
     * user's font-size setting. For example, 14 sp at scaledDensity 2.0 gives 28.5, truncated to
     * 28.
     */
    public static int spToPx(Context context, float dp) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return ((Number)ipChange.ipc$dispatch("b.(Landroid/content/Context;F)I", new Object[]{context, new Float(dp)})).intValue();
        }
        return (int)(dp * context.getResources().getDisplayMetrics().scaledDensity + 0.5F);
    }

    /**
     * Fades the view out and hides it when hide is true, otherwise fades it in and shows it.
     */
    public static Animation animateVisibility(final View view, final boolean hide) {
        IpChange ipChange = $ipChange;
        if (ipChange != null){
            return (Animation)ipChange.ipc$dispatch("a.(Landroid/view/View;Z)Landroid/view/animation/Animation;", new Object[]{view, new Boolean(hide)});
        }
        if(view==null){
            return null;
        }
        // Both animations are built and given 400 ms, but only the one matching hide gets a
        // listener, is started and is returned.
        Animation fadeOut = new AlphaAnimation(1.0F, 0.0F);
        Animation fadeIn = new AlphaAnimation(0.0F, 1.0F);
        fadeOut.setDuration(400L);
        fadeIn.setDuration(400L);
        if(hide){
            fadeOut.setAnimationListener(new Animation.AnimationListener() {
                public transient volatile IpChange $ipChange;


                // Start and repeat need no action; they only forward to $ipChange when it is set.
                public void onAnimationStart(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        return;
                    }
                    // View.GONE is set only when the fade ends, so the view keeps its
                    // space while fading out.
                    view.setVisibility(View.GONE);
                }

                public void onAnimationRepeat(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    }
                }
            });
            // The returned fadeOut carries the listener that sets GONE, so replacing its listener
            // would leave the view shown after the fade.
            view.startAnimation(fadeOut);
            return fadeOut;
        }else{
            fadeIn.setAnimationListener(new Animation.AnimationListener() {
                public transient volatile IpChange $ipChange;

                public void onAnimationStart(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    }
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        return;
                    }
                    // View.VISIBLE is set before the fade-in starts and again when it finishes.
                    view.setVisibility(View.VISIBLE);
                }

                public void onAnimationRepeat(Animation animation) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                    }
                }
            });
            // A GONE or INVISIBLE view draws nothing, so without this line the fade-in would not
            // appear until onAnimationEnd.
            view.setVisibility(View.VISIBLE);
            view.startAnimation(fadeIn);
            return fadeIn;
        }
    }
}
