/*
 * Toggles a recommendation on a post from a feed click. onClick reads the post id, current state,
 * author id, state key and optional tracking params from fixed argument positions, then reports
 * the click. It then either unrecommends the post and removes the cell, or recommends it,
 * vibrates, refreshes the cell and plays two animations. The full-screen Lottie layer is looked up
 * by id in the activity's root frame, or created once and reused by later clicks.
 */
package app.media;

import android.animation.Animator;
import android.app.Activity;
import android.content.Context;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.alibaba.fastjson.JSONObject;
import com.taobao.android.cmykit.componentNew.IHEStateView;
import com.taobao.android.cmykit.interact.api.recommend.RecommendTask;
import com.taobao.android.cmykit.interact.api.recommend.UnRecommendTask;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.ClickTracker;
import com.taobao.homeai.view.HomeToast;
import com.taobao.login4android.api.Login;
import com.taobao.tao.Globals;
import com.tmall.wireless.tangram3.structure.BaseCell;

public class RecommendClickHandler implements ClickListenerHolder.ClickEventHandler {
    @Override
    public void onClick(@NonNull FeedsContainer feedsContainer, @NonNull View view, @NonNull Object[] args, @Nullable BaseCell cell) {
        // Six arguments are needed: 0 is a view tag, 1 the post id, 2 the current state, 3 the
        // author id, 4 the cell data key and 5 the click params.
        if(args == null || args.length < 6){ return;}

        String postId = args[1].toString();
        // Boolean.valueOf gives true only for the text "true", ignoring case; any other text
        // counts as not recommended.
        Boolean isRecommended = Boolean.valueOf(args[2].toString());
        String isRecommendKey = args[4].toString();
        if( args[5] != null && args[5] instanceof JSONObject ){
            try {
                JSONObject clickParam = (JSONObject)args[5];
                UtTrackUtils.mergeUtParams(cell.l, clickParam);
                if(clickParam.getJSONObject("args") != null){
                    // mode records the action: 0 when a recommended post is being undone, 1 for a
                    // new recommendation.
                    clickParam.getJSONObject("args").put("mode",isRecommended?0:1);
                }
                ClickTracker.reportClick(clickParam);
            }catch (Exception e){
                e.printStackTrace();
            }

        }

        if (isRecommended) {
            //取消推荐帖子
            new UnRecommendTask(null).unrecommend(postId);
            // The state is stored as the string "false", not as a Boolean.
            cell.l.put(isRecommendKey, "false");
            // The cell is removed rather than refreshed, so it leaves the feed once unrecommended.
            feedsContainer.removeCell(cell);
        } else {
            //如果推荐的是自己的帖子，提示 “不能推荐自己的动态”
            String autherId = args[3].toString();
            // Compared ignoring case; a match only shows a toast, and nothing is sent.
            if (autherId.equalsIgnoreCase(Login.getUserId())) {
                HomeToast.makeText(Globals.getApplication(), "不能推荐自己的动态").show();
            }else {
                //点击推荐按钮，进行推荐
                new RecommendTask(null).recommend(postId);
                cell.l.put(isRecommendKey, "true");
                Vibrator vibrator = (Vibrator) view.getContext().getSystemService(Activity.VIBRATOR_SERVICE);
                // A 10 ms vibration as tactile feedback.
                vibrator.vibrate(10);
                feedsContainer.refreshCell(cell);

                // The state view is found by the tag in args[0], first under the clicked view and
                // then under its parent.
                View iheStateView = view.findViewWithTag(args[0]);
                if (iheStateView == null) {
                    ViewGroup parent = (ViewGroup) view.getParent();
                    iheStateView = parent.findViewWithTag(args[0]);
                }
                // The view found must implement IHEStateView; doAnim(true) plays its recommended
                // state.
                IHEStateView recommendView = (IHEStateView) iheStateView;
                recommendView.doAnim(true);
                playRecommendAnim(view);
            }
        }
    }

    /**
     * 播放推荐动画
     */
    private void playRecommendAnim(View view){
        if(view == null){ return;}
        Context context = view.getContext();

        // The view's context must be an Activity, because the root frame is fetched from it.
        FrameLayout layout = ContentFrameFinder.getRootFrameLayout((Activity) view.getContext());
        final LottieAnimationView animationView = findOrCreateAnimView(layout);
        if(animationView != null){
            // While the shared layer is already playing, this click starts nothing new.
            if(animationView.isAnimating()){ return;}
            animationView.setVisibility(View.VISIBLE);
            // The listener removes itself and hides the layer when the play ends or is cancelled,
            // so listeners do not pile up across clicks.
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

            // Rewinds to the start so each play runs once from the beginning.
            animationView.loop(false);
            animationView.setProgress(0);
            animationView.playAnimation();
        }
    }
    private LottieAnimationView findOrCreateAnimView(FrameLayout parent){

        // WelcomeUsersHandler uses the same id, so a layer created by either handler is found here
        // too.
        if(parent.findViewById(R.id.HOME_RECOMMEND_ANIM_LAYER) != null){

            return (LottieAnimationView) parent.findViewById(R.id.HOME_RECOMMEND_ANIM_LAYER);
        }

        LottieAnimationView animationView = new LottieAnimationView(parent.getContext());
        animationView.setId(R.id.HOME_RECOMMEND_ANIM_LAYER);
        animationView.setAnimation(R.raw.recommend_full_animation);
        // Added full size over the root frame so the animation covers the screen.
        parent.addView(animationView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
        return animationView;
    }
}
