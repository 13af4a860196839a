/*
 * Shows a publishing banner for a post. setUgcPost fills in the description, derives the style
 * from the post type and loads a cover image, and setState or setStyle then call updateView, which
 * picks the title, the colours and which child views show. setProgress drives the bar and the
 * percentage text on its own. The Failed and Success states post dismissRunnable after the shared
 * sDismissDuration. That runnable either shrinks the view's height to zero through animateGone or
 * sets it GONE, and updateView cancels any pending dismissal and restores the original height, so
 * the same view can show a later state.
 */
package com.taobao.android.publisher.modules.pick.video;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.android.publisher.base.BaseActivity;
import com.taobao.android.publisher.base.data.UgcPic;
import com.taobao.android.publisher.base.data.UgcPost;
import com.taobao.homeai.AppContextProvider;
import com.taobao.homeai.R;
import com.taobao.homeai.share.environment.IHomeAppEnv;
import com.taobao.phenix.intf.b;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import tb.ImageEvent;
import tb.ImageEventListener;
import tb.ImageLoadFailEvent;
import tb.ImageSuccessEvent;

import app.media.AnalyticsTracker;

public class PublishProgressView extends FrameLayout {
    /**
     * When this is set, most methods hand their call to it, keyed by a signature string, and skip
     * their own body.
     */
    public static transient volatile IpChange $ipChange;
    public static final int MAX_PROGRESS = 100;
    public static final int MIN_PROGRESS = 0;
    /**
     * Static, so a value given to setDismissDuration on one instance applies to every instance; it
     * is in milliseconds, as passed to postDelayed.
     */
    public static int sDismissDuration = 2800;
    private LottieAnimationView mAnimationView;
    private View mCoverContainer;
    private TextView mDescView;
    private TextView mGotoView;
    private TUrlImageView mImageView;
    private ProgressListener mListener;
    /**
     * Pixel height given to the inflated content in initView; updateView uses it to bring the
     * height back after animateGone has driven it to 0.
     */
    private int mOriginHeight;
    private UgcPost mPost;
    private ProgressBar mProgressBar;
    private TextView mProgressTv;
    private State mState;
    private TextView mTitleView;
    /**
     * Default style until setUgcPost or setStyle replaces it.
     */
    private Style mStyle = Style.IMAGE_TEXT;
    /**
     * Chooses between the animated height collapse and an immediate GONE when the dismiss delay
     * runs out.
     */
    private boolean needAnim = true;
    // Hides the view once the dismiss delay has passed, unless the hosting activity is already destroyed.
    private Runnable dismissRunnable = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            IpChange ipChange = $ipChange;
            if (ipChange instanceof IpChange) {
                ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }
            // Only an Activity context is handled; with any other context the runnable does
            // nothing at all.
            if (PublishProgressView.this.getContext() instanceof Activity) {
                if (((Activity) PublishProgressView.this.getContext()).isDestroyed()) {
                    return;
                }
                // The animated path leaves the view VISIBLE with height 0 rather than GONE;
                // updateView restores the height later.
                if (PublishProgressView.this.needAnim) {
                    PublishProgressView.this.animateGone();
                    return;
                }
                PublishProgressView.this.setVisibility(View.GONE);
            }
        }
    };

    public enum State {
        Progress,
        Failed,
        Success;

        public static transient volatile IpChange $ipChange;

        /**
         * No super call is routed for this enum, so any signature throws.
         */
        public static Object ipc$super(State state, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/pick/video/PublishProgressView$State"));
        }
    }

    public enum Style {
        IMAGE_TEXT,
        TEXT,
        VIDEO;

        public static transient volatile IpChange $ipChange;

        public static Object ipc$super(Style style, String str, Object... objArr) throws InstantReloadException {
            str.hashCode();
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/pick/video/PublishProgressView$Style"));
        }
    }

    /**
     * Declares no methods; in this class a non-null listener only changes the click handler, where
     * it stops the draft box from opening.
     */
    public interface ProgressListener {
    }

    // Instant-reload hook: routes super calls by the hash of their method signature.
    public static Object ipc$super(PublishProgressView publishProgressView, String str, Object... objArr) throws InstantReloadException {
        // Only the onDetachedFromWindow super call is recognised; every other signature throws.
        if (str.hashCode() == 949399698) {
            publishProgressView.super$onDetachedFromWindow();
            return null;
        }
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", str, Integer.valueOf(str.hashCode()), "com/taobao/android/publisher/modules/pick/video/PublishProgressView"));
    }

    private void initView(Context context) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("initView.(Landroid/content/Context;)V", new Object[]{this, context});
            return;
        }
        // Inflated with a null parent, so the XML root's layout params are ignored and the size
        // comes from addView below.
        View rootView = LayoutInflater.from(context).inflate(R.layout.ugc_publish_progressview, null, false);
        this.mProgressBar = (ProgressBar) rootView.findViewById(R.id.ugc_publish_progress_view);
        this.mProgressTv = (TextView) rootView.findViewById(R.id.ugc_publish_progress_tv);
        this.mImageView = (TUrlImageView) rootView.findViewById(R.id.ugc_publish_progress_cover);
        this.mTitleView = (TextView) rootView.findViewById(R.id.ugc_publish_progress_title);
        this.mDescView = (TextView) rootView.findViewById(R.id.ugc_publish_progress_desc);
        this.mGotoView = (TextView) rootView.findViewById(R.id.ugc_publish_progress_see);
        this.mCoverContainer = rootView.findViewById(R.id.ugc_publish_progress_cover_container);
        this.mAnimationView = (LottieAnimationView) rootView.findViewById(R.id.ugc_publish_anim_view);
        // The looping background animation starts as soon as the view is built and runs whatever
        // the state.
        this.mAnimationView.setAnimation("ihome_publish_progress_bg_anim.json");
        this.mAnimationView.loop(true);
        this.mAnimationView.playAnimation();
        // A maximum of 100 matches the whole-percent values that setProgress writes.
        this.mProgressBar.setMax(100);
        // 50 dip converted by DensityUtil.dip2px; at a density of 3 this gives 150 px, which is
        // the content height and the height updateView restores.
        this.mOriginHeight = DensityUtil.dip2px(context, 50.0f);
        addView(rootView, ViewGroup.LayoutParams.MATCH_PARENT, this.mOriginHeight);
        this.mGotoView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (PublishProgressView.this.mListener == null) {
                    PublishProgressView.this.openDraftBox();
                    // Tracking needs a BaseActivity context for getFirstValue; with any other
                    // context the page still opens, but no event is sent.
                    if (PublishProgressView.this.getContext() != null && (PublishProgressView.this.getContext() instanceof BaseActivity)) {
                        AnalyticsTracker.commitControlEvent(((BaseActivity) PublishProgressView.this.getContext()).getFirstValue(), "Button", "qucaogao_click", null);
                    }
                }
            }
        });
    }

    private void openDraftBox() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("openDraftBox.()V", new Object[]{this});
            return;
        }
        // Builds the target URI by joining the environment's Weex host to a fixed drafts-page path
        // with query flags, and navigates from the application context, so no Activity is needed.
        Nav.from(AppContextProvider.getContext()).toUri(IHomeAppEnv.getInstance().getWeexHost() + "app/mtb/ihome-app/pages/my-drafts?spm=a212qk.12874100.0.0&wh_weex=true&wx_navbar_hidden=true");
    }

    public PublishProgressView(Context context) {
        super(context);
        initView(context);
    }

    public PublishProgressView(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
        initView(context);
    }

    public PublishProgressView(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
        initView(context);
    }

    /**
     * Collapses the view by animating its layout height from the current height to 0 over 500 ms
     * with ease-in-out timing.
     */
    public void animateGone() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("animateGone.()V", new Object[]{this});
            return;
        }
        getHeight();
        ValueAnimator animator = ValueAnimator.ofInt(getHeight(), 0);
        animator.setDuration(500L);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V", new Object[]{this, valueAnimator});
                    return;
                }
                ViewGroup.LayoutParams layoutParams = PublishProgressView.this.getLayoutParams();
                // Each frame writes the animated value into the layout params and reapplies them.
                // This needs the view to have layout params from a parent.
                layoutParams.height = ((Integer) valueAnimator.getAnimatedValue()).intValue();
                PublishProgressView.this.setLayoutParams(layoutParams);
            }
        });
        animator.start();
        animator.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationCancel(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationStart(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            }
        });
    }

    public void setListener(ProgressListener progressListener) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setListener.(Lcom/taobao/android/publisher/modules/pick/video/PublishProgressView$a;)V", new Object[]{this, progressListener});
            return;
        }
        this.mListener = progressListener;
    }

    /**
     * Read only by dismissRunnable when it fires, so a change takes effect at the next dismissal.
     */
    public void setNeedAnim(boolean needAnim) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setNeedAnim.(Z)V", new Object[]{this, new Boolean(needAnim)});
            return;
        }
        this.needAnim = needAnim;
    }

    /**
     * The new state is stored before updateView reads it, so the view always redraws from the
     * latest state.
     */
    public void setState(State state) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setState.(Lcom/taobao/android/publisher/modules/pick/video/PublishProgressView$State;)V", new Object[]{this, state});
            return;
        }
        this.mState = state;
        updateView();
    }

    public void setStyle(Style style) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setStyle.(Lcom/taobao/android/publisher/modules/pick/video/PublishProgressView$Style;)V", new Object[]{this, style});
            return;
        }
        // Once a post has been set, the style comes from its post type and the argument is
        // ignored; the argument is used only when no post is set.
        if (this.mPost != null) {
            if ("2".equals(this.mPost.getPostType())) {
                this.mStyle = Style.VIDEO;
            } else if ("1".equals(this.mPost.getPostType())) {
                this.mStyle = Style.IMAGE_TEXT;
            } else {
                this.mStyle = Style.TEXT;
            }
        } else {
            this.mStyle = style;
        }
        updateView();
    }

    public void setDismissDuration(int duration) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setDismissDuration.(I)V", new Object[]{this, new Integer(duration)});
        } else if (duration >= 0) {
            sDismissDuration = duration;
        }
    }

    public void setProgress(float progress) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setProgress.(F)V", new Object[]{this, new Float(progress)});
        } else if (this.mProgressBar != null) {
            // The fraction is scaled to a whole percent and truncated, e.g. 0.456f becomes 45 and
            // shows "45%", and 1.0f becomes 100.
            int percent = (int) (100.0f * progress);
            this.mProgressBar.setProgress(percent);
            this.mProgressTv.setText(percent + "%");
        }
    }

    public void setUgcPost(UgcPost ugcPost) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("setUgcPost.(Lcom/taobao/android/publisher/base/data/UgcPost;)V", new Object[]{this, ugcPost});
            return;
        }
        // Stays empty unless the post carries a video cover or at least one picture.
        String coverPath = "";
        // A null post skips all of this and hides the view further down, and any previously set
        // post is kept.
        if (ugcPost != null) {
            this.mPost = ugcPost;
            // The title is preferred; the content is used only when the title is empty or null.
            this.mDescView.setText(TextUtils.isEmpty(ugcPost.getTitle()) ? ugcPost.getContent() : ugcPost.getTitle());
            // Post type "2" gives VIDEO, "1" gives IMAGE_TEXT, and anything else, null included,
            // gives TEXT; setStyle uses the same mapping.
            if ("2".equals(ugcPost.getPostType())) {
                this.mStyle = Style.VIDEO;
            } else if ("1".equals(ugcPost.getPostType())) {
                this.mStyle = Style.IMAGE_TEXT;
            } else {
                this.mStyle = Style.TEXT;
            }
            // A video's local cover takes priority; otherwise the first picture's original path is
            // used.
            if (ugcPost.getVideo() != null) {
                coverPath = ugcPost.getVideo().localCoverPath;
            } else {
                List<UgcPic> picList = ugcPost.getPicList();
                if (picList != null && !picList.isEmpty()) {
                    coverPath = picList.get(0).getOriginPath();
                }
            }
            // With no cover the progress text turns dark and the method returns, so the cover
            // container's visibility is left as it was.
            if (TextUtils.isEmpty(coverPath)) {
                this.mProgressTv.setTextColor(Color.parseColor("#141414"));
                return;
            }
            // -1 is the ARGB int 0xFFFFFFFF, white, so the percentage stays readable over the
            // cover image.
            this.mProgressTv.setTextColor(-1);
            this.mCoverContainer.setVisibility(View.VISIBLE);
            // The request is sized to mImageView, and its success listener puts the bitmap on that
            // view.
            b.g().a(coverPath).limitSize(this.mImageView).succListener(new ImageEventListener() {
                public static transient volatile IpChange $ipChange;

                public boolean handleSuccess(ImageSuccessEvent imageSuccessEvent) {
                    Bitmap bitmap;
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/ema;)Z", new Object[]{this, imageSuccessEvent})).booleanValue();
                    }
                    BitmapDrawable drawable = imageSuccessEvent.getDrawable();
                    // The event is ignored when it has no drawable, the cover view is gone or the
                    // drawable holds no bitmap; both this path and the success path return false.
                    if (drawable == null || PublishProgressView.this.mImageView == null || (bitmap = drawable.getBitmap()) == null) {
                        return false;
                    }
                    PublishProgressView.this.mImageView.setImageBitmap(bitmap);
                    return false;
                }

                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, imageEvent})).booleanValue();
                    }
                    // Casts the generic event to the success type; this listener is registered
                    // only through succListener.
                    return handleSuccess((ImageSuccessEvent) imageEvent);
                }
            }).failListener(new ImageEventListener() {
                public static transient volatile IpChange $ipChange;

                public boolean handleFailure(ImageLoadFailEvent failEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("a.(Ltb/elt;)Z", new Object[]{this, failEvent})).booleanValue();
                    }
                    return false;
                }

                @Override
                public boolean onHappen(ImageEvent imageEvent) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        return ((Boolean) ipChange.ipc$dispatch("onHappen.(Ltb/elx;)Z", new Object[]{this, imageEvent})).booleanValue();
                    }
                    // Casts the generic event to the failure type; the handler returns false and
                    // leaves the cover unchanged.
                    return handleFailure((ImageLoadFailEvent) imageEvent);
                }
            }).fetch();
            return;
        }
        setVisibility(View.GONE);
    }

    /**
     * Redraws the banner from mStyle and mState. It is called after each setState and setStyle,
     * and the result depends on which of the two was set last.
     */
    private void updateView() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("updateView.()V", new Object[]{this});
            return;
        }
        ViewGroup.LayoutParams layoutParams = getLayoutParams();
        // Undoes a collapse from animateGone, e.g. a height of 0 is reset to the 150 px example
        // from initView; a larger height is left as it is.
        if (this.mOriginHeight > 0 && layoutParams.height < this.mOriginHeight) {
            layoutParams.height = this.mOriginHeight;
            setLayoutParams(layoutParams);
        }
        // A view hidden by dismissRunnable or by a null post becomes visible again as soon as a
        // state or style is applied.
        if (getVisibility() == View.GONE) {
            setVisibility(View.VISIBLE);
        }
        // TEXT posts have no cover or percentage; the state branches below may override the
        // percentage's visibility again.
        if (this.mStyle == Style.TEXT) {
            this.mProgressTv.setVisibility(View.GONE);
            this.mCoverContainer.setVisibility(View.GONE);
        } else {
            this.mProgressTv.setVisibility(View.VISIBLE);
            this.mCoverContainer.setVisibility(View.VISIBLE);
        }
        // Any earlier dismissal is cancelled first, so at most one is pending, and a Progress
        // state shown after Failed or Success is not hidden by the old timer.
        removeCallbacks(this.dismissRunnable);
        if (this.mState == State.Failed) {
            this.mTitleView.setText(getResources().getString(R.string.publish_progress_failed));
            this.mTitleView.setVisibility(View.VISIBLE);
            this.mTitleView.setTextColor(Color.parseColor("#ff152e"));
            this.mGotoView.setVisibility(View.VISIBLE);
            this.mProgressTv.setVisibility(View.GONE);
            TextView textView = this.mDescView;
            // Appends the saved-to-draft text to whatever the description shows now, usually the
            // title or content from setUgcPost, and middle ellipsis keeps both ends visible.
            textView.setText(String.format("%s%s", textView.getText(), getResources().getString(R.string.has_saved_to_draft)));
            this.mDescView.setEllipsize(TextUtils.TruncateAt.MIDDLE);
            this.mDescView.setVisibility(View.VISIBLE);
            // Failed banners also hide themselves after the shared dismiss delay.
            postDelayed(this.dismissRunnable, (long) sDismissDuration);
        } else if (this.mState == State.Progress) {
            this.mGotoView.setVisibility(View.GONE);
            this.mProgressTv.setVisibility(View.VISIBLE);
            this.mTitleView.setTextColor(Color.parseColor("#141414"));
            // IMAGE_TEXT and TEXT use the same title string; only VIDEO gets its own.
            if (this.mStyle == Style.IMAGE_TEXT) {
                this.mTitleView.setText(getResources().getString(R.string.publish_progress_image_text_title));
            } else if (this.mStyle == Style.TEXT) {
                this.mTitleView.setText(getResources().getString(R.string.publish_progress_image_text_title));
            } else {
                this.mTitleView.setText(getResources().getString(R.string.publish_progress_video_title));
            }
            // Rewrites the description from the post, which also drops any draft-saved suffix that
            // a Failed state appended.
            if (this.mPost != null) {
                this.mDescView.setText(TextUtils.isEmpty(this.mPost.getTitle()) ? this.mPost.getContent() : this.mPost.getTitle());
            }
            this.mDescView.setEllipsize(TextUtils.TruncateAt.END);
        } else {
            // Any other state, including a null mState, is treated as success. The bar and the
            // text are forced to 100 here, whatever the last setProgress value was.
            this.mProgressTv.setText("100%");
            this.mGotoView.setVisibility(View.GONE);
            this.mTitleView.setTextColor(Color.parseColor("#141414"));
            this.mTitleView.setText(getResources().getString(R.string.publish_progress_success));
            setProgress(1.0f);
            if (this.mPost != null) {
                this.mDescView.setText(TextUtils.isEmpty(this.mPost.getTitle()) ? this.mPost.getContent() : this.mPost.getTitle());
            }
            // Success schedules the same dismissal as Failed, so a finished banner disappears
            // after sDismissDuration.
            postDelayed(this.dismissRunnable, (long) sDismissDuration);
        }
    }

    @Override
    public void onDetachedFromWindow() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onDetachedFromWindow.()V", new Object[]{this});
            return;
        }
        super.onDetachedFromWindow();
        // Removes a pending dismissal so dismissRunnable does not run against a view that has left
        // its window.
        removeCallbacks(this.dismissRunnable);
    }

    /**
     * Target of ipc$super, giving the hook a way to reach the FrameLayout version of
     * onDetachedFromWindow.
     */
    private void super$onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }
}
