/*
 * Closes a panel with animation. A tap on the view with id mini_program_panel calls close, which
 * starts three animators together: the panel slides up by 241dp over 400 ms, the mask's black
 * background fades from alpha 125 to 0 over 300 ms, and the bottom view rises 20dp into place over
 * 400 ms. close then clears the handler's pending work. Each animator's end listener detaches its
 * own listeners, and the panel slide's end listener also hides the mask. The static getters give
 * the anonymous listeners access to the views.
 */
package app.media;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.graphics.Color;
import android.view.View;
import android.view.animation.PathInterpolator;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;

public class MiniProgramPanel implements View.OnClickListener {
    public static transient volatile IpChange $ipChange;
    /**
     * The mask view is tinted by fadeMask and set to GONE when the panel slide ends.
     */
    private View maskView;
    /**
     * The panel view is moved only through translationY in slidePanel.
     */
    private View panelView;
    private View bottomView;

    /**
     * On close, all of this handler's pending callbacks and messages are removed.
     */
    private DelayHandler handler;

    private volatile boolean opened;

    @Override
    public void onClick(View v) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
            return;
        }

        // Only clicks on R.id.mini_program_panel close the panel, and clicks on any other view
        // routed here are ignored.
        if (v.getId() == R.id.mini_program_panel) {
            close();
        }
    }

    public void close() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.()V", new Object[]{this});
            return;
        }

        opened = false;
        // The offset is negative, so the panel moves upward by dpToPx(241) pixels. The three
        // animations run at the same time, and the mask fade is the shortest.
        slidePanel(-DensityUtils.dpToPx(241));
        fadeMask();
        slideBottomIn();
        // A null token removes every pending message and Runnable, so delayed work posted while
        // the panel was open does not run after close.
        handler.removeCallbacksAndMessages(null);
    }

    private void slidePanel(int yOffset) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("a.(I)V", new Object[]{this, new Integer(yOffset)});
            return;
        }

        final ValueAnimator slideAnimator = new ValueAnimator();
        slideAnimator.setDuration(400);
        // The animation always starts from translation 0, whatever the panel's current offset is,
        // so an already shifted panel jumps back to 0 on the first frame.
        slideAnimator.setFloatValues(0, yOffset);
        // Only onAnimationEnd does local work. The start, cancel and repeat callbacks do nothing
        // unless an IpChange is installed.
        slideAnimator.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                // Clearing both listener kinds means the finished animator no longer calls back
                // into this panel.
                animation.removeAllListeners();
                slideAnimator.removeAllUpdateListeners();
                // The mask is hidden only when the 400 ms slide ends, by which time the 300 ms
                // fade has already reached alpha 0.
                getMaskView(MiniProgramPanel.this).setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }
        });
        // This is a cubic Bézier curve with control points (0.54,0) and (0.19,1): a slow start, a
        // fast middle and a soft landing.
        slideAnimator.setInterpolator(new PathInterpolator(0.54f, 0, 0.19f, 1.0f));
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",
                            new Object[]{this, animation});
                    return;
                }
                // setFloatValues makes getAnimatedValue return a Float, which the cast unboxes; an
                // int value here would throw ClassCastException.
                getPanelView(MiniProgramPanel.this).setTranslationY((float) animation.getAnimatedValue());
            }
        });
        slideAnimator.start();
    }

    private void fadeMask() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("b.()V", new Object[]{this});
            return;
        }

        final ValueAnimator fadeAnimator = new ValueAnimator();
        fadeAnimator.setDuration(300);
        // Alpha runs from 125 to 0 out of 255, so the mask starts at about 49% opaque black
        // (125/255) and ends fully transparent.
        fadeAnimator.setIntValues(125, 0);
        fadeAnimator.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                animation.removeAllListeners();
                // Unlike the panel slide, the fade's end leaves visibility alone and only detaches
                // its listeners.
                fadeAnimator.removeAllUpdateListeners();
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }
        });
        // The fade and the bottom slide share the standard ease curve (0.25,0.1,0.25,1), while the
        // panel slide uses its own.
        fadeAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        fadeAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",
                            new Object[]{this, animation});
                    return;
                }
                // Only alpha varies while the color stays black. The int cast matches
                // setIntValues, which yields Integer values.
                getMaskView(MiniProgramPanel.this).setBackgroundColor(Color.argb((int) animation.getAnimatedValue(), 0, 0, 0));
            }
        });
        fadeAnimator.start();
    }

    private void slideBottomIn() {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            change.ipc$dispatch("c.()V", new Object[]{this});
            return;
        }

        final ValueAnimator slideAnimator = new ValueAnimator();
        slideAnimator.setDuration(400);
        // A positive Y value is below the resting position, so the bottom view starts dpToPx(20)
        // pixels down and rises to 0.
        slideAnimator.setFloatValues(DensityUtils.dpToPx(20), 0);
        slideAnimator.addListener(new Animator.AnimatorListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationStart(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange change1 = $ipChange;
                if (change1 != null && change1 instanceof IpChange) {
                    change1.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animation});
                    return;
                }
                animation.removeAllListeners();
                slideAnimator.removeAllUpdateListeners();
                // On end, translation is set to the target 0 directly, so the resting position
                // does not depend on the last update frame.
                getBottomView(MiniProgramPanel.this).setTranslationY(0);
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }

            @Override
            public void onAnimationRepeat(Animator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V",
                            new Object[]{this, animation});
                }
            }
        });
        slideAnimator.setInterpolator(new PathInterpolator(0.25f, 0.1f, 0.25f, 1.0f));
        slideAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                IpChange change = $ipChange;
                if (change != null && change instanceof IpChange) {
                    change.ipc$dispatch("onAnimationUpdate.(Landroid/animation/ValueAnimator;)V",
                            new Object[]{this, animation});
                    return;
                }
                getBottomView(MiniProgramPanel.this).setTranslationY((float) animation.getAnimatedValue());
            }
        });
        slideAnimator.start();
    }

    /**
     * These static accessors are what the anonymous listeners use, passing MiniProgramPanel.this,
     * to reach the private view fields.
     */
    public static View getMaskView(MiniProgramPanel panel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("a.(Ltb/dqe;)Landroid/view/View;", new Object[]{panel});
        }
        return panel.maskView;
    }

    public static View getPanelView(MiniProgramPanel panel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("b.(Ltb/dqe;)Landroid/view/View;", new Object[]{panel});
        }
        return panel.panelView;
    }

    public static View getBottomView(MiniProgramPanel panel) {
        IpChange change = $ipChange;
        if (change != null && change instanceof IpChange) {
            return (View) change.ipc$dispatch("c.(Ltb/dqe;)Landroid/view/View;", new Object[]{panel});
        }
        return panel.bottomView;
    }
}
