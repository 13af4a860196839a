/*
 * Shows a comment panel over the lower part of the screen, with an empty area above it. onCreate
 * requires an intent data URI, reads its query parameters to size the panel by layout weight and
 * to build the comment fragment, then slides the panel in and fades the background. Every close
 * request (tap above the panel, back press) goes to the fragment's closeComment; the fragment's
 * close callback runs playCloseAnimation, which sets closing, animates out, and after the
 * background fade's duration ends the activity through super$finish. The overridden finish() runs
 * nothing of its own beyond the dispatcher check. Each method first defers to $ipChange when it is
 * set.
 */
package com.taobao.homeai.liquid_ext.business.comment;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.community.comment.CommentBizComponent;
import com.taobao.homeai.R;
import com.taobao.homeai.utils.TrackingUtils;

import me.yokeyword.fragmentation.SupportActivity;

import app.media.ViewUtils;

public class CommentDailogActivity extends SupportActivity {
    /**
     * Patch dispatcher shared by all methods; when set, each method forwards its call here and
     * skips its own body.
     */
    public static transient volatile IpChange $ipChange;
    private View rootView;
    private View fragmentContainer;
    private CommentDailogFragment fragment;
    /**
     * Percent of the vertical weight given to the fragment container, the space area getting the
     * rest; the 85 default is always overwritten in onCreate.
     */
    private int heightRatio = 85;
    private int offsetPercent = 0;
    public boolean active = true;
    /**
     * True from the start of the close animation; onBackPressedSupport checks it so repeated back
     * presses do not call closeComment again.
     */
    public boolean closing = false;
    private volatile boolean released = false;

    /**
     * Static accessor so the anonymous listeners can read the fragment field; it is null until
     * onCreate assigns it.
     */
    public static CommentDailogFragment getFragment(CommentDailogActivity commentDailogActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            return (CommentDailogFragment) ipChange.ipc$dispatch("a.(Lcom/taobao/homeai/liquid_ext/business/comment/CommentDailogActivity;)Lcom/taobao/homeai/liquid_ext/business/comment/CommentDailogFragment;", new Object[]{commentDailogActivity});
        }
        return commentDailogActivity.fragment;
    }

    /**
     * Bridge that lets the fragment callback reach the private playCloseAnimation.
     */
    public static void startCloseAnimation(CommentDailogActivity commentDailogActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.(Lcom/taobao/homeai/liquid_ext/business/comment/CommentDailogActivity;)V", new Object[]{commentDailogActivity});
            return;
        }
        commentDailogActivity.playCloseAnimation();
    }

    /**
     * Calls the platform finish directly, since the overridden finish() does not.
     */
    public static void finishActivity(CommentDailogActivity commentDailogActivity) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("c.(Lcom/taobao/homeai/liquid_ext/business/comment/CommentDailogActivity;)V", new Object[]{commentDailogActivity});
            return;
        }
        commentDailogActivity.super$finish();
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onCreate(bundle);
        // Zero enter animations, so only the panel and background animations set up below are
        // visible.
        overridePendingTransition(0, 0);
        setContentView(R.layout.layout_dialog_comment);
        this.rootView = findViewById(R.id.root_view);
        this.closing = false;
        // getIntent().getData() must be non-null here; launching without a data URI throws on this
        // line.
        String queryParameter = getIntent().getData().getQueryParameter("ratio");
        // A "ratio" parameter is a fraction: "0.7" gives 70 and "0.855" gives 85 after truncation,
        // and a non-numeric value throws from Float.valueOf. Without it, on a 1080x1920 screen:
        // 108000 * 0.5625 / 1920 = 31.64, so 100 - 31.64 = 68.36 truncates to 68; the container
        // then weighs 68 and the space area 32.
        if (!TextUtils.isEmpty(queryParameter)) {
            this.heightRatio = (int) (Float.valueOf(queryParameter).floatValue() * 100.0f);
        } else {
            // Panel height follows the screen's aspect ratio (9:16 area above it stays free)
            this.heightRatio = (int) (100.0d - ((((double) (ViewUtils.screenWidth(this) * 100)) * 0.5625d) / ((double) ViewUtils.screenHeight(this))));
        }
        ((LinearLayout.LayoutParams) findViewById(R.id.space_area).getLayoutParams()).weight = (float) (100 - this.heightRatio);
        ((LinearLayout.LayoutParams) findViewById(R.id.fl_fragment_container).getLayoutParams()).weight = (float) this.heightRatio;
        // Tapping the empty area asks the fragment to close; the activity exits only when the
        // fragment calls back.
        findViewById(R.id.space_area).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (CommentDailogActivity.getFragment(CommentDailogActivity.this) != null) {
                    CommentDailogActivity.getFragment(CommentDailogActivity.this).closeComment();
                }
            }
        });
        Uri data = getIntent().getData();
        // Missing query parameters reach the fragment as null.
        this.fragment = CommentDailogFragment.newInstance(data.getQueryParameter("topCommentIds"), data.getQueryParameter("localIds"), data.getQueryParameter("postId"), data.getQueryParameter("targetType"), data.getQueryParameter("groupId"), data.getQueryParameter("sourcePage"));
        // Links the fragment's close event to the exit animation; without it closeComment would
        // never end the activity.
        this.fragment.setCommentCallBack(new CommentDailogFragment.CommentCallBack() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onCommentClosed() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("a.()V", new Object[]{this});
                } else {
                    CommentDailogActivity.startCloseAnimation(CommentDailogActivity.this);
                }
            }
        });
        loadRootFragment(R.id.fl_fragment_container, this.fragment);
        Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.liquid_ext_alpha_in);
        // Attached with setAnimation rather than started, so the fade and slide run as the views
        // first draw.
        findViewById(R.id.bg_area).setAnimation(loadAnimation);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.liquid_ext_float_translate_in);
        loadAnimation2.setInterpolator(new DecelerateInterpolator());
        this.fragmentContainer = findViewById(R.id.fl_fragment_container);
        this.fragmentContainer.setAnimation(loadAnimation2);
    }

    @Override
    public void onPostCreate(@Nullable Bundle bundle) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onPostCreate.(Landroid/os/Bundle;)V", new Object[]{this, bundle});
            return;
        }
        super.onPostCreate(bundle);
        // Window flags are applied after super.onPostCreate has run.
        applyWindowFlags();
    }

    private void applyWindowFlags() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }
        // API 23 and up and API 21–22 get different visibility flag values; below 21 neither the
        // flags nor the status bar colour change.
        if (Build.VERSION.SDK_INT >= 23) {
            getWindow().getDecorView().setSystemUiVisibility(9216);
        } else if (Build.VERSION.SDK_INT >= 21) {
            getWindow().getDecorView().setSystemUiVisibility(1280);
        }
        if (Build.VERSION.SDK_INT >= 21) {
            getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * Routes a tap to the same guarded close path as the back key.
     */
    public void onSpaceAreaClick(View view) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSpaceAreaClick.(Landroid/view/View;)V", new Object[]{this, view});
        } else {
            onBackPressedSupport();
        }
    }

    @Override
    public void onBackPressedSupport() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onBackPressedSupport.()V", new Object[]{this});
            return;
        }
        CommentDailogFragment commentDailogFragment = this.fragment;
        // Back never calls super, so it cannot finish the activity directly; it is ignored when no
        // fragment exists or a close is already running.
        if (commentDailogFragment != null && !this.closing) {
            commentDailogFragment.closeComment();
        }
    }

    private void playCloseAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }
        // Set before the animation starts so that back presses during it are ignored.
        this.closing = true;
        final Animation loadAnimation = AnimationUtils.loadAnimation(this, R.anim.comment_float_translate_out);
        loadAnimation.setInterpolator(new LinearInterpolator());
        loadAnimation.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }

            @Override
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
                // View.INVISIBLE keeps the panel from showing at its rest position once
                // the animation is cleared.
                CommentDailogActivity.this.findViewById(R.id.fl_fragment_container).setVisibility(View.INVISIBLE);
                // Called only after the slide-out ends; assumes the fragment is still set.
                CommentDailogActivity.getFragment(CommentDailogActivity.this).reset();
                // The listener is detached before clearAnimation so that clearing cannot run this
                // callback a second time.
                loadAnimation.setAnimationListener(null);
                CommentDailogActivity.this.findViewById(R.id.fl_fragment_container).clearAnimation();
            }
        });
        findViewById(R.id.fl_fragment_container).startAnimation(loadAnimation);
        Animation loadAnimation2 = AnimationUtils.loadAnimation(this, R.anim.comment_alpha_out);
        findViewById(R.id.bg_area).setAnimation(loadAnimation2);
        loadAnimation2.setAnimationListener(new Animation.AnimationListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationRepeat(Animation animation) {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                }
            }

            @Override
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
                } else {
                    // Keeps the background area transparent after the fade, rather than letting it
                    // reappear with its original background.
                    CommentDailogActivity.this.findViewById(R.id.bg_area).setBackgroundColor(CommentDailogActivity.this.getResources().getColor(R.color.transparent));
                }
            }
        });
        findViewById(R.id.bg_area).startAnimation(loadAnimation2);
        // The finish is timed by the background fade's duration, not the panel slide's; with a 200
        // ms fade it runs 200 ms after the close starts.
        new Handler().postDelayed(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange != null) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                } else {
                    // Zero exit transitions before and after finishing, so no system animation
                    // plays over the custom one.
                    CommentDailogActivity.this.overridePendingTransition(0, 0);
                    // Goes through super$finish because this class's finish() override does not
                    // end the activity.
                    CommentDailogActivity.finishActivity(CommentDailogActivity.this);
                    CommentDailogActivity.this.overridePendingTransition(0, 0);
                }
            }
        }, loadAnimation2.getDuration());
    }

    @Override
    public void onDestroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }
        super.onDestroy();
        // Records the page event when the activity is destroyed.
        TrackingUtils.trackPageEvent(this, "Page_iHomeAPP_CommentWidget", false, "13092200");
        // Releases the comment component held for this activity.
        CommentBizComponent.getInstance(this).release(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onActivityResult.(IILandroid/content/Intent;)V", new Object[]{this, new Integer(requestCode), new Integer(resultCode), intent});
            return;
        }
        super.onActivityResult(requestCode, resultCode, intent);
        // The component is shown again only for request code 11111 with
        // a result intent.
        if (requestCode == 11111 && resultCode == RESULT_OK && intent != null) {
            // A cancelled result, or any result other than RESULT_OK, also leaves the component
            // hidden.
            CommentBizComponent.getInstance(this).show(this);
        }
    }

    // Routes super calls of patched methods by the hash of their signature
    public static Object ipc$super(CommentDailogActivity activity, String name, Object... args) throws InstantReloadException {
        // Unknown names throw InstantReloadException carrying the name and its hash; arguments are
        // cast by position, so args must match the signature's order.
        switch (name.hashCode()) {
            case -1504501726:
                activity.super$onDestroy();
                return null;
            case -641568046:
                activity.super$onCreate((Bundle) args[0]);
                return null;
            case 1150324634:
                activity.super$finish();
                return null;
            case 1257714799:
                activity.super$onActivityResult(((Number) args[0]).intValue(), ((Number) args[1]).intValue(),
                        (Intent) args[2]);
                return null;
            case 1835627922:
                activity.super$onPostCreate((Bundle) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/homeai/liquid_ext/business/comment/CommentDailogActivity"));
        }
    }

    @Override
    public void finish() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("finish.()V", new Object[]{this});
        }
    }

    /**
     * The super$ helpers give ipc$super and finishActivity a way to reach the superclass
     * implementations that this class overrides.
     */
    private void super$finish() {
        super.finish();
    }

    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onCreate(Bundle bundle) {
        super.onCreate(bundle);
    }

    private void super$onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
    }

    private void super$onPostCreate(Bundle bundle) {
        super.onPostCreate(bundle);
    }
}
