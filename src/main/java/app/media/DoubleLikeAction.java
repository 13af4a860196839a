/*
 * Handles a double-tap like on a feed cell. Users barred from all operations get a toast and
 * nothing else. Otherwise a Lottie view plays the like animation, a like request is sent only when
 * the cell is not already liked, and a click event is reported. When the cell holds an image
 * pager, a new animation view is placed over the current page and removed when it ends; otherwise
 * a tagged Lottie view already in the cell is reused. The animation JSON is read once from a
 * configured file and cached, with a bundled raw resource as fallback.
 */
package app.media;

import android.animation.Animator;
import android.graphics.Rect;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.airbnb.lottie.LottieAnimationView;
import com.taobao.android.cmykit.event.PraiseEventHandler;
import com.taobao.android.cmykit.utils.UtTrackUtils;
import com.taobao.homeai.R;
import com.taobao.homeai.beans.impl.IHomeLogin;
import com.taobao.homeai.foundation.utils.DensityUtils;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.homeai.utils.ClickTracker;
import com.taobao.homeai.view.HomeToast;
import com.tmall.wireless.tangram3.structure.BaseCell;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class DoubleLikeAction implements ClickListenerHolder.ClickEventHandler {

    /**
     * Animation JSON text, read on the first click and cached; while it stays empty the read is
     * retried on each click.
     */
    private String likeAnimJson;
    /**
     * Animation view of the latest click, set by either setup path and checked at the start of
     * onClick so taps during a running animation are dropped.
     */
    private LottieAnimationView animationView;

    /**
     * Reads params[2] as the current liked state, forwards params[1] onward to the praise handler
     * and casts params[6] as the tracking arguments.
     */
    @Override
    public void onClick(@NonNull FeedsContainer container, @NonNull View view, @NonNull Object[] params, @Nullable BaseCell cell) {
        com.alibaba.fastjson.JSONObject utArgs = null;
        View root = container.createCellView(cell);
        // The check comes first, so a barred user gets no animation, request or tracking.
        if (IHomeLogin.getInstance().isForbiddenAll()) {
            HomeToast.makeTextWithDuration(view.getContext(), view.getContext().getResources().getString(R.string.forbidden_operation),
                    1820).show();
            return;
        }
        // Re-entry guard: a second double tap while the previous animation still runs returns at
        // once.
        if (animationView != null && animationView.isAnimating()) return;

        // 添加点赞的动画View
        ViewPager viewPager = (ViewPager) container.createCellView(cell).findViewById(R.id.view_pager_image);
        // The pager case builds a fresh view on the shown page; other cells reuse the view tagged
        // "TPGestureLottieView".
        if (viewPager != null) {
            setupAnimationView(viewPager, view, params, cell);
        } else {
            findLottieView(container, view, params, cell);
        }

        try {
            // Lazy load from the configured path; the result is cached in the field for later
            // clicks.
            if (TextUtils.isEmpty(likeAnimJson)) {
                likeAnimJson = FileUtils2.readText(ResourceConfig.getInstance().getPath(1));
            }
            // Empty text means the file could not be read, so the bundled animation is used
            // instead.
            if (TextUtils.isEmpty(likeAnimJson)) {
                animationView.setAnimation(R.raw.dolike_lottie);
            } else {
                animationView.setAnimation(new JSONObject(likeAnimJson));
            }
        } catch (Throwable e) {
            animationView.setAnimation(R.raw.dolike_lottie);
        }
        // Copied to a local so that a later click replacing the field does not change which view
        // this delayed task plays.
        final LottieAnimationView tapAnimationView = animationView;
        // Runs 100 ms later on the calling thread's looper; cancel and setProgress(0) rewind the
        // view so it plays once from the start.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                tapAnimationView.setVisibility(View.VISIBLE);
                tapAnimationView.cancelAnimation();
                tapAnimationView.setProgress(0);
                tapAnimationView.loop(false);
                tapAnimationView.playAnimation();
            }
        }, 100);

        /**
         * 点赞接口
         */
        try {
            boolean liked;
            // The state may arrive as a Boolean or a String; for example "true" gives liked, while
            // "1", null or any other type counts as not liked.
            if (params[2] instanceof Boolean) {
                liked = (boolean) params[2];
            } else if (params[2] instanceof String) {
                liked = Boolean.parseBoolean((String) params[2]);
            } else {
                liked = false;
            }
            // Only an unliked cell sends a request, so a double tap never removes a like.
            if (!liked) {
                // Builds params[1..] and then prepends "ugc_like"; for example seven params give
                // "ugc_like" followed by params[1] through params[6].
                List<Object> args = new ArrayList<Object>();
                for (int i = 1; i < params.length; i++) {
                    args.add(params[i]);
                }
                args.add(0, "ugc_like");
                PraiseEventHandler eventHandler = new PraiseEventHandler();
                boolean isDoublePraise = true;
                eventHandler.handleAction(root, null, args, cell.l, null, cell, container, isDoublePraise);
            }
        } catch (Exception e) {
            // 点赞调接口失败
            e.printStackTrace();
        }

        //上报Click埋点
        try {
            // A missing or differently typed entry throws here and is caught, so no click is
            // reported.
            utArgs = (com.alibaba.fastjson.JSONObject) params[6];
            UtTrackUtils.mergeUtParams(cell.l, utArgs);
            // Set after merging, so this arg1 overwrites any value the merge put in.
            utArgs.put("arg1", "DoubleLike");
            ClickTracker.reportClick(utArgs);
        } catch (Exception e) {
            // 解析上报参数失败
            e.printStackTrace();
        }
    }

    /**
     * Reuses an existing animation view in the cell, found by its tag, instead of creating one.
     */
    private void findLottieView(@NonNull final FeedsContainer container, @NonNull final View view, @NonNull final Object[] params,
                                @Nullable final BaseCell cell) {
        View root = container.createCellView(cell);
        animationView = root.findViewWithTag("TPGestureLottieView");
    }

    /**
     * Creates a new animation view on the page container of the page now shown and stores it in
     * the shared field. Its listener detaches it when playback ends, so each click adds and
     * removes its own view.
     */
    private void setupAnimationView(@NonNull final ViewPager viewPager, @NonNull final View view, @NonNull final Object[] params,
                                    @Nullable final BaseCell cell) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        FrameLayout currentView = (FrameLayout) findCurrentPage(viewPager);
        ViewGroup fullImageRoot = currentView.findViewById(R.id.page_container);
        final LottieAnimationView pageAnimationView = new LottieAnimationView(view.getContext());
        animationView = pageAnimationView;

        // Square of half the screen width; for example a 1080 px wide screen gives 540 x 540.
        int size = DensityUtils.getScreenSize().x / 2;
        FrameLayout.LayoutParams params1 = new FrameLayout.LayoutParams(size, size);
        params1.gravity = Gravity.CENTER;
        animationView.setLayoutParams(params1);
        fullImageRoot.addView(animationView);
        animationView.addAnimatorListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {
                pageAnimationView.setVisibility(View.VISIBLE);

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Hides and detaches the view, so finished views do not pile up on the page.
                pageAnimationView.setVisibility(View.GONE);
                if (fullImageRoot != null && pageAnimationView != null) {
                    fullImageRoot.removeView(pageAnimationView);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
            }
        });
    }

    /**
     * Finds the child whose left edge is closest to the scroll offset plus left padding, that is
     * the page now shown. For example, with scrollX 2160, padding 0 and children at 1080, 2160 and
     * 3240, it picks the one at 2160. Ties keep the earlier child because the test is strict, and
     * it returns null when there are no children.
     */
    private View findCurrentPage(ViewPager viewPager) {
        View best = null;
        int target = viewPager.getScrollX() + viewPager.getPaddingLeft();
        for (int i = 0; i < viewPager.getChildCount(); i++) {
            View child = viewPager.getChildAt(i);
            if (best == null || Math.abs(child.getLeft() - target) < Math.abs(best.getLeft() - target)) {
                best = child;
            }
        }
        return best;
    }
}
