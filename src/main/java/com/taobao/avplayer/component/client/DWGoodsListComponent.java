/*
 * Builds and animates an overlay that lists goods items over a video player, picking its layout
 * from the screen type fixed at construction. The constructor trims the list and creates a hidden
 * FrameLayout root plus the show and hide animation sets. renderView then inflates the content:
 * for NORMAL or LANDSCAPE_FULL_SCREEN it splits the items into ViewPager pages of two-column grids
 * with dot indicators, and for other screen types it fills a vertical RecyclerView.
 * showComponentView and hideComponentView toggle the root with a 300 ms fade-and-scale, and the
 * close and go-video icons report taps through the CloseViewListener. Most methods and listeners
 * check a static $ipChange field; when it is set they forward their arguments through ipc$dispatch
 * instead of running their own body, while the constructors always run directly.
 */
package com.taobao.avplayer.component.client;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.core.IDWObject;
import com.taobao.avplayer.core.protocol.GoodsItem2;
import com.taobao.avplayer.interactivelifecycle.backcover.widget.SpaceItemDecoration;
import com.taobao.avplayer.playercontrol.goodslist.CloseViewListener;
import com.taobao.avplayer.playercontrol.goodslist.DWGoodsListGridAdapter;
import com.taobao.avplayer.playercontrol.goodslist.DWGoodsListGridView;
import com.taobao.avplayer.playercontrol.goodslist.GoodsActionListener;
import com.taobao.avplayer.playercontrol.goodslist.GoodsListAdapter;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.List;

import app.core.WindowUtils;

public class DWGoodsListComponent implements IDWObject {
    public static transient volatile IpChange $ipChange;
    /**
     * Passed unchanged to every grid adapter and to the RecyclerView adapter, so item taps on any
     * page reach the same listener.
     */
    public GoodsActionListener mDWItemClickCallBack;
    /**
     * Fixed at construction; it picks the inflated layout in renderView and decides whether
     * showComponentView shows the root or hides it.
     */
    public DWVideoScreenType mScreenType;
    private final int MAX_GOODSLIST_COUNT = 12;
    /**
     * One FrameLayout per grid page, built by initPager and handed as is to GoodsListPagerAdapter.
     */
    private List<View> mViewList;

    /**
     * Serves prebuilt page views rather than creating them, so each position maps to the same view
     * object, which also serves as that page's key.
     */
    public class GoodsListPagerAdapter extends PagerAdapter {
        public static transient volatile IpChange $ipChange;
        private List<View> pageViews;

        public GoodsListPagerAdapter(List<View> list) {
            this.pageViews = list;
        }

        @Override
        public int getCount() {
            IpChange change = $ipChange;
            if (change != null) {
                return ((Number) change.ipc$dispatch("getCount.()I", new Object[]{this})).intValue();
            }
            return this.pageViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object obj) {
            IpChange change = $ipChange;
            if (change != null) {
                return (Boolean) change.ipc$dispatch("isViewFromObject.(Landroid/view/View;Ljava/lang/Object;)Z", new Object[]{this, view, obj});
            } else {
                // An identity check is enough because instantiateItem returns the page view itself
                // as the key.
                return view == obj;
            }
        }

        @Override
        public Object instantiateItem(ViewGroup viewGroup, int i) {
            IpChange change = $ipChange;
            if (change != null) {
                return change.ipc$dispatch("instantiateItem.(Landroid/view/ViewGroup;I)Ljava/lang/Object;", new Object[]{this, viewGroup, new Integer(i)});
            }
            // destroyItem removes this same view, so a page that scrolls out and back has no
            // parent when it is added again.
            viewGroup.addView(this.pageViews.get(i));
            return this.pageViews.get(i);
        }

        @Override
        public void destroyItem(ViewGroup viewGroup, int i, Object obj) {
            IpChange change = $ipChange;
            if (change != null) {
                change.ipc$dispatch("destroyItem.(Landroid/view/ViewGroup;ILjava/lang/Object;)V", new Object[]{this, viewGroup, new Integer(i), obj});
            } else {
                viewGroup.removeView(this.pageViews.get(i));
            }
        }
    }

    /**
     * The possibly trimmed list; pager slices and the RecyclerView adapter both read it, and a
     * trimmed list is a subList view over the caller's list.
     */
    private List<GoodsItem2> mGoodsList;
    private LinearLayout mIndicatorLayout;
    private ViewPager mPager;
    private RecyclerView mPortraitFullRecyclerView;
    private boolean mBackCover;
    private DWContext mDWContext;
    /**
     * True only when the constructor trimmed a favorite list; initPager uses it to flag load-more
     * on the last page.
     */
    private boolean mNeedLoadMore;
    private CloseViewListener mGoodsListCallback;
    private boolean mFavorite;
    /**
     * Static, so each initPager call overwrites it for all instances: 2 items per page for NORMAL,
     * 4 otherwise.
     */
    private static int item_size = 4;
    private ViewGroup mComView;
    private AnimationSet mStartAnimation;
    private AnimationSet mEndAnimation;

    /**
     * Trims only favorite lists longer than 12. Example: favorite with 15 items gives subList(0,
     * 11), keeping indices 0 to 10 (11 items) and setting mNeedLoadMore; with 12 or fewer items,
     * or favorite false, the list is kept as given, null included.
     */
    public DWGoodsListComponent(DWContext dWContext, List<GoodsItem2> list, boolean backCover, boolean favorite, DWVideoScreenType dWVideoScreenType, GoodsActionListener goodsActionListener) {
        this.mDWContext = dWContext;
        this.mScreenType = dWVideoScreenType;
        this.mBackCover = backCover;
        this.mDWItemClickCallBack = goodsActionListener;
        if (favorite && list != null && list.size() > 12) {
            this.mGoodsList = list.subList(0, 11);
            this.mNeedLoadMore = true;
        } else {
            this.mGoodsList = list;
        }
        initView();
        initAnimation();
        // Assigned after initView and initAnimation, which do not read it; initPager reads it
        // later when renderView runs.
        this.mFavorite = favorite;
    }

    private void initAnimation() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initAnimation.()V", new Object[]{this});
            return;
        }
        // Both sets are built once here and reused on every show and hide.
        initStartAnimation();
        initEndAnimation();
    }

    private void initStartAnimation() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initStartAnimation.()V", new Object[]{this});
        } else if (this.mStartAnimation == null) {
            this.mStartAnimation = new AnimationSet(false);
            // Keeps X at 1.0 and grows Y from 0.8 to 1.0; pivot type 1 is RELATIVE_TO_SELF with
            // pivot (0, 0), so it unfolds from the top edge while the alpha fades in.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 0.8f, 1.0f, 1, 0.0f, 1, 0.0f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
            this.mStartAnimation.addAnimation(scaleAnimation);
            this.mStartAnimation.addAnimation(alphaAnimation);
            // Setting the duration on the set applies 300 ms to both child animations;
            // AnimationSet(false) lets each child keep its own interpolator.
            this.mStartAnimation.setDuration(300);
        }
    }

    private void initEndAnimation() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initEndAnimation.()V", new Object[]{this});
        } else if (this.mEndAnimation == null) {
            this.mEndAnimation = new AnimationSet(false);
            // Mirror of the start set: Y shrinks from 1.0 to 0.8 toward the top edge while alpha
            // fades to 0.
            ScaleAnimation scaleAnimation = new ScaleAnimation(1.0f, 1.0f, 1.0f, 0.8f, 1, 0.0f, 1, 0.0f);
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
            this.mEndAnimation.addAnimation(scaleAnimation);
            this.mEndAnimation.addAnimation(alphaAnimation);
            this.mEndAnimation.setDuration(300);
        }
    }

    /**
     * Used by both the close and go-video icons; while it is null, taps on them do nothing.
     */
    public void setGoodsListCallback(CloseViewListener closeViewListener) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("setGoodsListCallback.(Lcom/taobao/avplayer/playercontrol/goodslist/c;)V", new Object[]{this, closeViewListener});
            return;
        }
        this.mGoodsListCallback = closeViewListener;
    }

    private void initPager() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initPager.()V", new Object[]{this});
            return;
        }
        // mGoodsList must be non-null here, since size() is called on it directly; an empty list
        // yields no pages and no indicator.
        int size = this.mGoodsList.size();
        this.mViewList = new ArrayList<>();
        item_size = this.mScreenType == DWVideoScreenType.NORMAL ? 2 : 4;
        // Ceiling division for the page count. Example: 11 items with 4 per page gives 11 / 4 = 2
        // plus 1 for the remainder, so 3 pages.
        int i = ((size % item_size == 0 ? 0 : 1) + (size / item_size));
        for (int i2 = 0; i2 < i; i2++) {
            GridView dWGoodsListGridView = new DWGoodsListGridView(this.mDWContext.getActivity());
            dWGoodsListGridView.setNumColumns(2);
            // Slices [item_size*i2, end). For 11 items at 4 per page the slices are [0,4), [4,8)
            // and [8,11): only the last page of an uneven split ends at size. With 8 items both
            // pages end at item_size*(i2+1).
            DWGoodsListGridAdapter dWGoodsListGridAdapter = new DWGoodsListGridAdapter(this.mGoodsList.subList(item_size * i2, size % item_size != 0 && i2 + 1 >= i ? size : item_size * (i2 + 1)), this.mDWContext, this.mDWItemClickCallBack);
            // The load-more flag goes on the last page only, and only for a trimmed favorite list
            // shown as a back cover.
            if (i2 == i - 1 && this.mNeedLoadMore && this.mFavorite && this.mBackCover) {
                dWGoodsListGridAdapter.setLoadMoreData(true);
            }
            dWGoodsListGridAdapter.setFavorite(this.mFavorite);
            dWGoodsListGridView.setAdapter(dWGoodsListGridAdapter);
            FrameLayout frameLayout = new FrameLayout(this.mDWContext.getActivity());
            // -1 is MATCH_PARENT width and -2 WRAP_CONTENT height, and gravity 17 is CENTER, so
            // the grid sits centred in its page frame.
            android.widget.FrameLayout.LayoutParams layoutParams = new android.widget.FrameLayout.LayoutParams(-1, -2);
            layoutParams.gravity = 17;
            frameLayout.addView(dWGoodsListGridView, layoutParams);
            // With two columns, NORMAL pages hold one row of 2 items and use tighter spacing;
            // other types hold two rows of 2.
            if (this.mScreenType == DWVideoScreenType.NORMAL) {
                dWGoodsListGridView.setHorizontalSpacing(WindowUtils.dip2px(this.mDWContext.getActivity(), 10.0f));
                dWGoodsListGridView.setVerticalSpacing(WindowUtils.dip2px(this.mDWContext.getActivity(), 20.0f));
            } else {
                dWGoodsListGridView.setHorizontalSpacing(WindowUtils.dip2px(this.mDWContext.getActivity(), 30.0f));
                dWGoodsListGridView.setVerticalSpacing(WindowUtils.dip2px(this.mDWContext.getActivity(), 30.0f));
            }
            android.support.v4.view.ViewPager.LayoutParams layoutParams2 = new android.support.v4.view.ViewPager.LayoutParams();
            // The page frame fills the pager's height, so the centred grid lands mid-page.
            layoutParams2.height = -1;
            layoutParams2.gravity = 17;
            frameLayout.setLayoutParams(layoutParams2);
            this.mViewList.add(frameLayout);
        }
        // A single page gets no indicator dots at all.
        if (i > 1) {
            initIndicator(i);
        }
    }

    private void initIndicator(int i) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initIndicator.(I)V", new Object[]{this, new Integer(i)});
            return;
        }
        // Needs mIndicatorLayout assigned first, which renderView does before calling initPager;
        // it adds one inflated dot per page.
        for (int i2 = 0; i2 < i; i2++) {
            this.mIndicatorLayout.addView(LayoutInflater.from(this.mDWContext.getActivity()).inflate(R.layout.dw_goodslist_indicator_layout, null));
        }
        // Marks the first dot because the pager starts on page 0.
        this.mIndicatorLayout.getChildAt(0).setSelected(true);
    }

    public View getView() {
        IpChange change = $ipChange;
        if (change != null) {
            return (View) change.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this});
        }
        return this.mComView;
    }

    public boolean isShowing() {
        IpChange change = $ipChange;
        if (change != null) {
            return (Boolean) change.ipc$dispatch("isShowing.()Z", new Object[]{this});
        } else {
            // Only VISIBLE (0) counts as showing; both INVISIBLE and GONE report false.
            return this.mComView.getVisibility() == 0;
        }
    }

    public void initView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("initView.()V", new Object[]{this});
            return;
        }
        this.mComView = new FrameLayout(this.mDWContext.getActivity());
        // The gray backdrop is used only outside back-cover mode.
        if (!this.mBackCover) {
            this.mComView.setBackgroundColor(this.mDWContext.getActivity().getResources().getColor(R.color.dw_interactive_sdk_gray_a));
        }
        // Starts GONE (8); only showComponentView makes it visible.
        this.mComView.setVisibility(8);
        // The listener does nothing itself, but setting it makes the root clickable, so taps on
        // empty overlay area are consumed rather than reaching views underneath.
        this.mComView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                }
            }
        });
    }

    public void renderView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("renderView.()V", new Object[]{this});
            return;
        }
        // The pager layout serves LANDSCAPE_FULL_SCREEN and NORMAL; every other screen type gets
        // the portrait-full layout with a RecyclerView.
        LinearLayout linearLayout = (this.mScreenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN || this.mScreenType == DWVideoScreenType.NORMAL) ? (LinearLayout) LayoutInflater.from(this.mDWContext.getActivity()).inflate(R.layout.dw_goodslist_layout, null) : (LinearLayout) LayoutInflater.from(this.mDWContext.getActivity()).inflate(R.layout.dw_goodslist_portriatfull_layout, null);
        ImageView imageView = (ImageView) linearLayout.findViewById(R.id.dw_goodslist_close_icon);
        if (this.mScreenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
            // Landscape full screen resizes the close icon to 32 dp square, converted to pixels
            // for the current display.
            imageView.getLayoutParams().width = WindowUtils.dip2px(this.mDWContext.getActivity(), 32.0f);
            imageView.getLayoutParams().height = WindowUtils.dip2px(this.mDWContext.getActivity(), 32.0f);
        }
        imageView.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (DWGoodsListComponent.this.mGoodsListCallback != null) {
                    DWGoodsListComponent.this.mGoodsListCallback.closeViewEvent(true);
                }
            }
        });
        ImageView imageView2 = (ImageView) linearLayout.findViewById(R.id.dw_goodslist_govideo_icon);
        // Back-cover mode swaps the icons: it shows go-video and hides close, though both report
        // the same event.
        if (this.mBackCover) {
            linearLayout.findViewById(R.id.dw_goodslist_govideo_icon).setVisibility(0);
            imageView.setVisibility(8);
        }
        // Both icons call closeViewEvent(true) on the shared callback when one is set.
        imageView2.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(View view) {
                IpChange change = $ipChange;
                if (change != null) {
                    change.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                } else if (DWGoodsListComponent.this.mGoodsListCallback != null) {
                    DWGoodsListComponent.this.mGoodsListCallback.closeViewEvent(true);
                }
            }
        });
        if (this.mScreenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN || this.mScreenType == DWVideoScreenType.NORMAL) {
            this.mPager = (ViewPager) linearLayout.findViewById(R.id.dw_goodslist_viewpager_layout);
            this.mIndicatorLayout = (LinearLayout) linearLayout.findViewById(R.id.dw_goodslist_indicator_layout);
            // Order matters: mIndicatorLayout must be found before initPager, because
            // initIndicator adds dots to it.
            initPager();
            this.mPager.setAdapter(new GoodsListPagerAdapter(this.mViewList));
            // The 10 dp top margin is applied only in back-cover mode and only when the pager's
            // params are LinearLayout params.
            if (!(this.mPager.getLayoutParams() == null || !(this.mPager.getLayoutParams() instanceof LinearLayout.LayoutParams) || !this.mBackCover)) {
                ((LinearLayout.LayoutParams) this.mPager.getLayoutParams()).topMargin = WindowUtils.dip2px(this.mDWContext.getActivity(), 10.0f);
            }
            this.mPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onPageScrollStateChanged(int i) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(i)});
                    }
                }

                @Override
                public void onPageScrolled(int i, float f, int i2) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(i), new Float(f), new Integer(i2)});
                    }
                }

                @Override
                public void onPageSelected(int i) {
                    IpChange change = $ipChange;
                    if (change != null) {
                        change.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(i)});
                        return;
                    }
                    // Selects only the dot matching the new page. With one page no dots exist, so
                    // the loop does nothing.
                    for (int i2 = 0; i2 < DWGoodsListComponent.this.mIndicatorLayout.getChildCount(); i2++) {
                        if (i2 == i) {
                            DWGoodsListComponent.this.mIndicatorLayout.getChildAt(i2).setSelected(true);
                        } else {
                            DWGoodsListComponent.this.mIndicatorLayout.getChildAt(i2).setSelected(false);
                        }
                    }
                }
            });
        } else {
            this.mPortraitFullRecyclerView = (RecyclerView) linearLayout.findViewById(R.id.dw_goodslist_recyclerview);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this.mDWContext.getActivity());
            // 1 is VERTICAL, so items scroll top to bottom.
            linearLayoutManager.setOrientation(1);
            this.mPortraitFullRecyclerView.setLayoutManager(linearLayoutManager);
            this.mPortraitFullRecyclerView.addItemDecoration(new SpaceItemDecoration(WindowUtils.dip2px(this.mDWContext.getActivity(), 12.0f), WindowUtils.dip2px(this.mDWContext.getActivity(), 24.0f), WindowUtils.dip2px(this.mDWContext.getActivity(), 12.0f), WindowUtils.dip2px(this.mDWContext.getActivity(), 24.0f)));
            // The RecyclerView gets the whole list, with no paging or load-more flag.
            this.mPortraitFullRecyclerView.setAdapter(new GoodsListAdapter(this.mGoodsList, this.mDWContext, this.mDWItemClickCallBack));
        }
        // Each call inflates fresh content and appends it to the root.
        this.mComView.addView(linearLayout);
    }

    public void showComponentView(DWVideoScreenType dWVideoScreenType) {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("showComponentView.(Lcom/taobao/avplayer/DWVideoScreenType;)V", new Object[]{this, dWVideoScreenType});
            return;
        }
        // Every show restarts on the first page; the pager exists only for the pager layouts.
        if (this.mPager != null) {
            this.mPager.setCurrentItem(0);
        }
        // Shows only when the caller's screen type equals the one given at construction. Example:
        // built for NORMAL and asked to show for LANDSCAPE_FULL_SCREEN, it goes GONE with no
        // animation.
        if (dWVideoScreenType == this.mScreenType) {
            this.mComView.setVisibility(0);
            // Clearing first drops any running hide animation, so the start animation is not
            // combined with it.
            this.mComView.clearAnimation();
            this.mComView.startAnimation(this.mStartAnimation);
            this.mComView.setAnimation(this.mStartAnimation);
            return;
        }
        this.mComView.setVisibility(8);
    }

    public void hideComponentView() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("hideComponentView.()V", new Object[]{this});
        } else if (this.mComView != null) {
            if (this.mEndAnimation != null) {
                // The listener hides the root only when the fade ends, so the view stays visible
                // while it animates out; it is replaced on every call because the set is reused.
                this.mEndAnimation.setAnimationListener(new Animation.AnimationListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onAnimationRepeat(Animation animation) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("onAnimationRepeat.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationStart(Animation animation) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("onAnimationStart.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        }
                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        IpChange change = $ipChange;
                        if (change != null) {
                            change.ipc$dispatch("onAnimationEnd.(Landroid/view/animation/Animation;)V", new Object[]{this, animation});
                        } else {
                            DWGoodsListComponent.this.mComView.setVisibility(8);
                        }
                    }
                });
                this.mComView.clearAnimation();
                // An already hidden root is left as is and not animated.
                if (this.mComView.getVisibility() == 0) {
                    this.mComView.startAnimation(this.mEndAnimation);
                    return;
                }
                return;
            }
            // Without an end animation the root is hidden at once.
            this.mComView.setVisibility(8);
        }
    }

    /**
     * Has no work of its own beyond the $ipChange forwarding.
     */
    public void destroy() {
        IpChange change = $ipChange;
        if (change != null) {
            change.ipc$dispatch("destroy.()V", new Object[]{this});
        }
    }
}
