/*
 * Handles the welcome-new-users click. It plays a full-screen Lottie animation, marks the cell's
 * data as welcomed, removes the cell from the feed and reports tracking from the cell's click
 * params. The animation layer lives in the activity's root frame under a fixed id and is reused
 * across clicks. The container is held only weakly.
 */
package app.media;

import android.animation.Animator;
import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.mtop.MtopCallback;
import com.taobao.android.cmykit.mtop.MtopManager;
import com.taobao.android.cmykit.utils.JsonPathUtils;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.R;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.lang.ref.WeakReference;

import mtopsdk.mtop.domain.MtopResponse;

public class WelcomeUsersHandler implements ClickListenerHolder.ClickEventHandler {

    public static final String EVENT_NAME = "welcome_new_users";

    private WeakReference<FeedsContainer> cellRef;
    @Override
    public void onClick(@NonNull FeedsContainer feedsContainer, @NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
        cellRef = new WeakReference<FeedsContainer>(feedsContainer);

        // The animation starts before the null check, so it plays even when there is no cell.
        playWelcomeAnim(view);
        if (cell == null) {
            return;
        }
        // Marks the data through JsonPathUtils before the cell is removed, so the flag is set on
        // the removed cell's data.
        JsonPathUtils.setValueByPath(cell.l, "hasWelcomed", "true");
        if (cellRef != null && cellRef.get() != null) {
            cellRef.get().removeCell(cell);
        }

        // Each click registers a new callback with MtopManager; both of its methods are empty.
        MtopManager.getInstance().addCallback(new MtopCallback<Object>() {
            @Override
            public void onData(Object object) {

            }

            @Override
            public void onMtopResult(int retCode, MtopResponse mtopResponse, Object param) {

            }
        });

        // Tracking needs clickParams holding a nested clickParam; without either key nothing is
        // reported.
        if(cell.l.containsKey("clickParams")){
            JSONObject clickParams = cell.l.getJSONObject("clickParams");
            if(clickParams.containsKey("clickParam")){
                UtTrackUtils.trackExposure(clickParams.getJSONObject("clickParam"));
            }
        }

    }

    private void playWelcomeAnim(View view){
        if(view == null){ return;}
        // The view's context must be an Activity for the root frame lookup.
        FrameLayout layout = ContentFrameFinder.getRootFrameLayout((Activity) view.getContext());
        final LottieAnimationView animationView = findOrCreateAnimView(layout);
        if(animationView != null){
            // While the shared layer is already playing, this click adds no new play.
            if(animationView.isAnimating()){ return;}
            animationView.setVisibility(View.VISIBLE);
            // The listener removes itself and hides the layer when the play ends or is cancelled.
            animationView.addAnimatorListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {

                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animationView.removeAnimatorListener(this);
                    animationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animationView.removeAnimatorListener(this);
                    animationView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animator animation) {

                }
            });

            // Plays once, from the start.
            animationView.loop(false);
            animationView.setProgress(0);
            animationView.playAnimation();
        }
    }

    private LottieAnimationView findOrCreateAnimView(FrameLayout parent){

        // The id is shared with the recommend handler's layer, so a layer created there is reused
        // here with the animation it loaded.
        if(parent.findViewById(R.id.HOME_RECOMMEND_ANIM_LAYER) != null){

            return (LottieAnimationView) parent.findViewById(R.id.HOME_RECOMMEND_ANIM_LAYER);
        }

        LottieAnimationView animationView = new LottieAnimationView(parent.getContext());
        animationView.setId(R.id.HOME_RECOMMEND_ANIM_LAYER);
        // Only a newly created layer loads the welcome animation.
        animationView.setAnimation(R.raw.wellcome_news_full_animation);
        parent.addView(animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return animationView;
    }

}
