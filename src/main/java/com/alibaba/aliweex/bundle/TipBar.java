/*
 * Shows a temporary banner that slides down into place, stays, then slides back up and removes
 * itself. The banner is a TextView added to the parent of the anchor view given at construction.
 * showTip builds it when there is none or the text changed, then runs a timed animation set. When
 * the slide-out ends or is cancelled, the view is removed and tipView is cleared, so the next call
 * builds a fresh banner. A tap on the banner skips straight to the slide-out once. The static
 * accessors let the anonymous listeners read and write the fields, and when the static $ipChange
 * hook holds an IpChange each method forwards to it.
 */
package com.alibaba.aliweex.bundle;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.DecelerateInterpolator;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;

public class TipBar {

    public static transient volatile IpChange $ipChange;
    private Context context;
    private TextView tipView = null;
    private boolean tipVisible = true;
    /**
     * Only its parent, or that parent's parent, is used, as the container the banner is added to.
     */
    private View anchorView;

    public static TextView getTipView(TipBar x0) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? x0.tipView : (TextView) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bundle/g;)Landroid/widget/TextView;", new Object[]{x0});
    }

    /**
     * Returns the assigned value; onAnimationEnd and onAnimationCancel call it with null to mark
     * the banner as gone.
     */
    public static TextView setTipView(TipBar x0, TextView x1) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? x0.tipView = x1 : (TextView) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bundle/g;Landroid/widget/TextView;)Landroid/widget/TextView;", new Object[]{x0, x1});
    }

    public static boolean isTipVisible(TipBar x0) {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? x0.tipVisible : ((Boolean) ipChange.ipc$dispatch("b.(Lcom/alibaba/aliweex/bundle/g;)Z", new Object[]{x0})).booleanValue();
    }

    public static boolean setTipVisible(TipBar x0, boolean x1) {
        IpChange ipChange = $ipChange;
        Boolean bool = Boolean.valueOf(x1);
        return (ipChange == null || !(ipChange instanceof IpChange)) ? x0.tipVisible = x1 : ((Boolean) ipChange.ipc$dispatch("a.(Lcom/alibaba/aliweex/bundle/g;Z)Z", new Object[]{x0, bool})).booleanValue();
    }

    public TipBar(Context context2, View view) {
        this.context = context2;
        this.anchorView = view;
    }

    /**
     * Detaches any earlier banner from its parent, then builds a new one i pixels tall. A drawable
     * is sized to its minimum width and height and placed left of the text with i/10 padding, so
     * i=120 gives 12 pixels both between icon and text and at the left edge.
     */
    @TargetApi(21)
    private void createTipView(Drawable drawable, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            ViewParent parent = this.tipView != null ? this.tipView.getParent() : null;
            if (parent != null && parent instanceof ViewGroup) {
                ((ViewGroup) parent).removeView(this.tipView);
            }
            this.tipView = new TextView(this.context);
            this.tipView.setTextColor(Color.parseColor("#666666"));
            this.tipView.setBackgroundColor(Color.parseColor("#ffe7b3"));
            this.tipView.setText(str);
            this.tipView.setGravity(Gravity.CENTER_VERTICAL);
            if (drawable != null) {
                drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                this.tipView.setCompoundDrawables(drawable, null, null, null);
                this.tipView.setCompoundDrawablePadding(i / 10);
                this.tipView.setPadding(i / 10, 0, 0, 0);
            }
            // setElevation exists only from API 21; catching Throwable keeps older devices from
            // failing here.
            try {
                this.tipView.setElevation(2.0f);
            } catch (Throwable th) {
            }
            // Full parent width and exactly i pixels tall.
            ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, i);
            ViewParent parent2 = this.anchorView.getParent();
            // If the anchor has no parent, the new banner stays in tipView but is never attached
            // to any view.
            if (parent2 == null) {
                return;
            }
            // Falls back to the grandparent when the direct parent cannot take the view
            try {
                ((ViewGroup) parent2).addView(this.tipView, layoutParams);
            } catch (Exception e) {
                ViewParent parent3 = parent2.getParent();
                if (parent3 != null) {
                    ((ViewGroup) parent3).addView(this.tipView, layoutParams);
                }
            }
        } else {
            ipChange.ipc$dispatch("b.(Landroid/graphics/drawable/Drawable;Ljava/lang/String;I)V", new Object[]{this, drawable, str, Integer.valueOf(i)});
        }
    }

    /**
     * A null text reuses an existing banner as it is. A reused banner keeps its old drawable and
     * height, while i still sets the slide distance.
     */
    public void showTip(Drawable drawable, String str, int i) {
        IpChange ipChange = $ipChange;
        if (ipChange == null || !(ipChange instanceof IpChange)) {
            if (this.tipView == null || (str != null && !str.equals(this.tipView.getText()))) {
                createTipView(drawable, str, i);
            }
            // Draws the banner above the parent's other children and resets its offset before the
            // animators take over.
            this.tipView.bringToFront();
            this.tipView.setTranslationY(0.0f);
            // Timeline for i=120: translationY goes from -120 to 0 during the first 1000 ms and
            // holds. The slide-out begins 3000 ms after the set starts and returns to -120 at 4000
            // ms.
            ObjectAnimator ofFloat = ObjectAnimator.ofFloat(this.tipView, "translationY", new float[]{-((float) i), 0.0f});
            ofFloat.setInterpolator(new DecelerateInterpolator());
            ofFloat.setDuration(1000L);
            final ObjectAnimator ofFloat2 = ObjectAnimator.ofFloat(this.tipView, "translationY", new float[]{0.0f, -((float) i)});
            ofFloat2.setDuration(1000L);
            ofFloat2.setInterpolator(new DecelerateInterpolator());
            final AnimatorSet animatorSet = new AnimatorSet();
            animatorSet.play(ofFloat);
            animatorSet.play(ofFloat2).after(3000L);
            // Listens only on the slide-out animator, so the banner is removed when that animator
            // finishes or is cancelled, whether it ran inside the set or alone after a tap.
            ofFloat2.addListener(new Animator.AnimatorListener() {
                public static transient volatile IpChange $ipChange;

                public void onAnimationRepeat(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onAnimationRepeat.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }

                public void onAnimationEnd(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (TipBar.getTipView(TipBar.this) != null) {
                            ViewParent parent = TipBar.getTipView(TipBar.this).getParent();
                            if (parent != null && (parent instanceof ViewGroup)) {
                                ((ViewGroup) parent).removeView(TipBar.getTipView(TipBar.this));
                            }
                            // With tipView cleared, the next showTip builds a new banner even if
                            // the text is the same.
                            TipBar.setTipView(TipBar.this, null);
                        }
                    } else {
                        ipChange.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                    }
                }

                public void onAnimationCancel(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (TipBar.getTipView(TipBar.this) != null) {
                            ViewParent parent = TipBar.getTipView(TipBar.this).getParent();
                            if (parent != null && (parent instanceof ViewGroup)) {
                                ((ViewGroup) parent).removeView(TipBar.getTipView(TipBar.this));
                            }
                            TipBar.setTipView(TipBar.this, null);
                        }
                    } else {
                        ipChange.ipc$dispatch("onAnimationCancel.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                    }
                }

                public void onAnimationStart(Animator animator) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        return;
                    }
                    ipChange.ipc$dispatch("onAnimationStart.(Landroid/animation/Animator;)V", new Object[]{this, animator});
                }
            });
            animatorSet.start();
            // Re-arms the tap shortcut for this banner, including a reused banner whose earlier
            // tap cleared it.
            this.tipVisible = true;
            this.tipView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                // A tap cuts the wait short by playing only the slide-out. tipVisible is set true
                // for each shown bar and cleared after the first handled tap, so later taps skip this branch.
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange == null || !(ipChange instanceof IpChange)) {
                        if (TipBar.isTipVisible(TipBar.this)) {
                            // Cancelling the scheduled set keeps its delayed slide-out from
                            // running later. ofFloat2 always starts from 0, so a tap during the
                            // slide-in, for example at -60 of -120, jumps the banner to 0 before
                            // it slides out.
                            animatorSet.cancel();
                            AnimatorSet animatorSet = new AnimatorSet();
                            animatorSet.play(ofFloat2);
                            animatorSet.start();
                            TipBar.setTipVisible(TipBar.this, false);
                        }
                    } else {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    }
                }
            });
            return;
        }
        ipChange.ipc$dispatch("a.(Landroid/graphics/drawable/Drawable;Ljava/lang/String;I)V", new Object[]{this, drawable, str, Integer.valueOf(i)});
    }
}
