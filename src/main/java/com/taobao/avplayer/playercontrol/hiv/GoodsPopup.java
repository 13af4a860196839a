/*
 * Builds a full-screen overlay listing goods from the content detail data, picking its layout and
 * enter/exit animations once from the screen type at construction time. Callers construct it,
 * place it with attachTo, then toggle it with show and hide, and each toggle notifies the optional
 * VisibilityListener. Only landscape and portrait full-screen types inflate a view; any other type
 * leaves goodsView null, so the view operations do nothing while listener callbacks still fire.
 * When $ipChange is set, each method hands its call to it with a signature string and skips its
 * own body.
 */
package com.taobao.avplayer.playercontrol.hiv;

import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.interactivelifecycle.hiv.request.ContentDetailData;
import com.taobao.homeai.R;

import app.core.WindowUtils;

public class GoodsPopup {
    public static transient volatile IpChange $ipChange;
    private View goodsView;//根布局
    private DWContext context;
    private ContentDetailData contentData;
    private RecyclerView recyclerView;
    private LinearLayoutManager layoutManager;
    /**
     * Only one open/close pair is ever loaded, landscape or portrait, matching whichever layout
     * initViews inflated; the other pair stays null.
     */
    private Animation openLandscapeAnim;
    private Animation closeLandscapeAnim;
    private Animation openPortraitAnim;
    private Animation closePortraitAnim;
    private GoodsAdapter adapter;
    /**
     * Set through setListener and may stay null, in which case show and hide skip the callback.
     */
    private GoodsPopup.VisibilityListener listener;

    public interface VisibilityListener {
        void onHide();

        void onShow();
    }

    public GoodsPopup(DWContext context, ContentDetailData contentData) {
        this.context = context;
        this.contentData = contentData;
        initViews();
    }

    /**
     * Static accessor that the anonymous click handler uses to reach the enclosing popup's
     * context.
     */
    public static DWContext getContext(GoodsPopup popup) {
        return popup.context;
    }

    /**
     * Runs only from the constructor, so the screen type at creation fixes the layout and
     * animations for this instance's whole life.
     */
    private void initViews() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("c.()V", new Object[]{this});
        } else {
            if (this.contentData != null) {
                if (this.context != null) {
                    if (this.context.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
                        this.goodsView = LayoutInflater.from(this.context.getActivity()).inflate(R.layout.dw_hiv_pop_goods, (ViewGroup) null);
                        this.openLandscapeAnim = AnimationUtils.loadAnimation(this.context.getActivity(), R.anim.goods_open_right_to_left);
                        this.closeLandscapeAnim = AnimationUtils.loadAnimation(this.context.getActivity(), R.anim.goods_close_left_to_right);
                    } else if (this.context.screenType() == DWVideoScreenType.PORTRAIT_FULL_SCREEN) {
                        this.goodsView = LayoutInflater.from(this.context.getActivity()).inflate(R.layout.dw_hiv_pop_goods_portrait, (ViewGroup) null);
                        // The portrait root is cast to FrameLayout.LayoutParams, which assumes the
                        // inflated layout's root sits in a FrameLayout.
                        View rootView = this.goodsView.findViewById(R.id.fl_hiv_goods_root);
                        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) rootView.getLayoutParams();
                        // portrait popup covers half of the screen height
                        params.height = WindowUtils.getScreenHeight() / 2;
                        rootView.invalidate();
                        this.openPortraitAnim = AnimationUtils.loadAnimation(this.context.getActivity(), R.anim.goods_open_to_up);
                        this.closePortraitAnim = AnimationUtils.loadAnimation(this.context.getActivity(), R.anim.goods_close_to_down);
                    }

                    // Screen types other than the two full-screen ones inflate nothing, and this
                    // return keeps the recycler setup from running on a null view.
                    if (this.goodsView == null) {
                        return;
                    }

                    this.recyclerView = (RecyclerView) this.goodsView.findViewById(R.id.recycler_view);
                    this.layoutManager = new LinearLayoutManager(this.context.getActivity());
                    this.recyclerView.setLayoutManager(this.layoutManager);
                    this.recyclerView.setHasFixedSize(true);
                    this.adapter = new GoodsAdapter(this.context, this.contentData);
                    this.recyclerView.setAdapter(this.adapter);
                    // A tap anywhere on the root that no child consumes closes the popup.
                    this.goodsView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View view) {
                            IpChange change = $ipChange;
                            if (change != null) {
                                change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                            } else {
                                GoodsPopup.this.hide();
                                // Playback resumes only when the context is non-null, the screen
                                // type is NORMAL, a video exists and its state equals 1.
                                if (GoodsPopup.getContext(GoodsPopup.this) != null && GoodsPopup.getContext(GoodsPopup.this).screenType() == DWVideoScreenType.NORMAL && GoodsPopup.getContext(GoodsPopup.this).getVideo() != null && GoodsPopup.getContext(GoodsPopup.this).getVideo().getVideoState() == 1) {
                                    GoodsPopup.getContext(GoodsPopup.this).getVideo().playVideo();
                                }

                            }
                        }
                    });
                }
            }
        }
    }

    /**
     * The view is set to GONE right after the close animation starts, and onHide fires whether or
     * not a view exists.
     */
    public void hide() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.()V", new Object[]{this});
        } else {
            // Only the pair loaded in initViews is non-null, so at most one of these two
            // animations starts.
            if (this.closePortraitAnim != null && this.goodsView != null) {
                this.goodsView.startAnimation(this.closePortraitAnim);
            }

            if (this.closeLandscapeAnim != null && this.goodsView != null) {
                this.goodsView.startAnimation(this.closeLandscapeAnim);
            }

            if (this.goodsView != null) {
                this.goodsView.setVisibility(View.GONE);
            }

            if (this.listener != null) {
                this.listener.onHide();
            }

        }
    }

    /**
     * Plays the open animation for the current orientation, makes the view visible, then calls
     * onShow even when no view was inflated.
     */
    public void show() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("b.()V", new Object[]{this});
        } else {
            if (this.openPortraitAnim != null && this.goodsView != null) {
                this.goodsView.startAnimation(this.openPortraitAnim);
            }

            if (this.openLandscapeAnim != null && this.goodsView != null) {
                this.goodsView.startAnimation(this.openLandscapeAnim);
            }

            // contentData is non-null whenever goodsView exists, because initViews inflates only
            // after that check.
            if (this.contentData != null && this.goodsView != null) {
                this.goodsView.setVisibility(View.VISIBLE);
            }

            if (this.listener != null) {
                this.listener.onShow();
            }

        }
    }

    /**
     * Each early exit leaves the view where it was: a null group, no inflated view, a null context
     * or a context without an activity.
     */
    public void attachTo(ViewGroup group) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Landroid/view/ViewGroup;)V", new Object[]{this, group});
        } else {
            if (group != null) {
                if (this.goodsView != null) {
                    if (this.context != null) {
                        if (this.context.getActivity() == null) {
                            return;
                        }

                        // An Android view may have only one parent, so it is detached from any
                        // previous container before being re-added, which lets attachTo be called
                        // again to move it.
                        if (this.goodsView.getParent() != null) {
                            ((ViewGroup) this.goodsView.getParent()).removeView(this.goodsView);
                        }

                        // MATCH_PARENT in both directions makes the overlay fill the group; the
                        // portrait panel's half-height limit comes from its inner root.
                        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
                        group.addView(this.goodsView, params);
                    }
                }
            }
        }
    }

    /**
     * Replaces any earlier listener; passing null turns off the callbacks.
     */
    public void setListener(GoodsPopup.VisibilityListener listener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("a.(Lcom/taobao/avplayer/playercontrol/hiv/d$a;)V", new Object[]{this, listener});
        } else {
            this.listener = listener;
        }
    }
}
