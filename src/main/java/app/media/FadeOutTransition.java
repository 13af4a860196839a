/*
 * A Fade whose disappear animation brings its view back: 100ms after the transition ends, the
 * view's alpha returns to 1 and it becomes visible again.
 */
package app.media;

import android.animation.Animator;
import android.os.Build;
import android.support.annotation.RequiresApi;
import android.transition.Fade;
import android.transition.Transition;
import android.transition.TransitionValues;
import android.view.View;
import android.view.ViewGroup;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class FadeOutTransition extends Fade {

    @Override
    public Animator onDisappear(final ViewGroup sceneRoot, final View view, TransitionValues startValues, TransitionValues endValues) {
        // Each onDisappear call adds one listener bound to that call's view.
        addListener(new TransitionListener() {
            @Override
            public void onTransitionStart(Transition transition) {

            }

            @Override
            public void onTransitionEnd(final Transition transition) {
                //过渡结束后恢复视图
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        view.setAlpha(1f);
                        view.setVisibility(View.VISIBLE);
                    }
                }, 100);
                // The listener removes itself so it fires once; only the end callback removes it.
                transition.removeListener(this);
            }

            @Override
            public void onTransitionCancel(Transition transition) {

            }

            @Override
            public void onTransitionPause(Transition transition) {

            }

            @Override
            public void onTransitionResume(Transition transition) {

            }
        });
        // The parent Fade still builds the fade-out animator itself.
        return super.onDisappear(sceneRoot, view, startValues, endValues);
    }
}
