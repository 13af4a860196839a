/*
 * Builds the overlay shown over the video when playback ends, in one of two layouts chosen by the
 * screen type given to the constructor. In landscape full screen, a vertical pager holds a detail
 * page with share, shop and replay buttons and a horizontally auto-scrolling recommendation list,
 * plus an optional goods-list page. In any other screen type, only a centred row of those buttons
 * is shown. The constructor creates a hidden root view, renderView fills it, and showComponentView
 * or hideComponentView toggles it. Button clicks, pager swipes and goods actions forward to the
 * DWContext adapters for navigation, cart, share and tracking events.
 */
package com.taobao.avplayer.component.client;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.avplayer.DWContext;
import com.taobao.avplayer.DWVideoScreenType;
import com.taobao.avplayer.common.NetworkCallback;
import com.taobao.avplayer.core.IDWObject;
import com.taobao.avplayer.core.model.DWResponse;
import com.taobao.avplayer.core.protocol.DWInteractiveVideoObject;
import com.taobao.avplayer.core.protocol.GoodsItem2;
import com.taobao.avplayer.interactivelifecycle.backcover.model.DWBackCoverBean;
import com.taobao.avplayer.interactivelifecycle.backcover.widget.SpaceItemDecoration;
import com.taobao.avplayer.interactivelifecycle.backcover.widget.VerticalViewPager;
import com.taobao.avplayer.interactivelifecycle.backcover.widget.VideoDetailAdapter;
import com.taobao.avplayer.interactivelifecycle.backcover.widget.ViewListPagerAdapter;
import com.taobao.avplayer.playercontrol.goodslist.CloseViewListener;
import com.taobao.avplayer.playercontrol.goodslist.GoodsActionListener;
import com.taobao.homeai.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;

import app.core.BackCoverCallback;
import app.core.H5UrlBuilder;
import app.core.WindowUtils;

/**
 * Acts as click handler for every button, as network callback for the share query, and as both
 * close and goods-action listener of the embedded goods list.
 */
public class DWBackCoverComponent implements View.OnClickListener, NetworkCallback, IDWObject, CloseViewListener, GoodsActionListener {
    /**
     * Every method first reads this hook. When it is non-null, the call is forwarded with a
     * signature string and the arguments, and the method's own body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Supplies the activity, the video, the event, share and tracking adapters, and the tracking
     * parameters used throughout.
     */
    private DWContext mDWContext;

    /**
     * Root container created in the constructor and gone until showComponentView is called with
     * the matching screen type; every rendered child is added here.
     */
    private ViewGroup mComView;
    /**
     * Only set when rendering in landscape full screen with at least one recommend info; every use
     * is guarded by a null check except inside the recycler scroll listener, which exists only
     * once this is assigned.
     */
    VideoDetailAdapter mVideoDetailAdapter;
    private RecyclerView mRecyclerView;
    private DWVideoScreenType mScreenType;
    private DWBackCoverBean mBackCoverBean;
    /**
     * Vertical pager holding the detail page at index 0 and the goods list at index 1; null
     * outside landscape full screen.
     */
    private VerticalViewPager mLandscapePager;
    // 横屏滑动module切换
    private List<View> viewList;
    /**
     * Pager index recorded when scrolling last went idle, compared against the settling page to
     * report a switch to the goods page once per swipe.
     */
    private int mLastPage;

    /**
     * Only creates the hidden root; the caller must call renderView before the component shows any
     * content.
     */
    public DWBackCoverComponent(DWContext context, DWBackCoverBean backCoverBean, DWVideoScreenType screenType) {
        this.mDWContext = context;
        this.mScreenType = screenType;
        this.mBackCoverBean = backCoverBean;
        initView();
    }

    /**
     * Uses the gray colour resource as background and registers a click listener on the root, so
     * taps on empty overlay area reach onClick rather than the views underneath.
     */
    private void initView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initView.()V", new Object[]{this});
        } else {
            mComView = new FrameLayout(mDWContext.getActivity());
            mComView.setVisibility(View.GONE);
            mComView.setBackgroundColor(mDWContext.getActivity().getResources().getColor(R.color.dw_interactive_sdk_gray_a));
            mComView.setOnClickListener(this);
        }
    }

    /**
     * Returns the root container, which exists from construction even before renderView fills it.
     */
    public View getView() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? (View) ipChange.ipc$dispatch("getView.()Landroid/view/View;", new Object[]{this}) : mComView;
    }

    /**
     * Builds the content once; calling it again adds a second set of children to the root.
     */
    public void renderView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("renderView.()V", new Object[]{this});
        } else {
            // Only landscape full screen gets the swipeable pager; every other screen type takes
            // the plain button row below.
            if (mScreenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
                mLandscapePager = new VerticalViewPager(mDWContext.getActivity());
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout
                        .LayoutParams.MATCH_PARENT);
                mComView.addView(mLandscapePager, lp);
                // Drives auto-scroll of the recommendation list and the tracking report from pager
                // scroll states, where 0 is idle and 2 is settling.
                mLandscapePager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onPageScrolled(int i, float v, int i1) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onPageScrolled.(IFI)V", new Object[]{this, new Integer(i), new Float(v), new Integer(i1)});
                        }
                    }

                    @Override
                    public void onPageSelected(int i) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onPageSelected.(I)V", new Object[]{this, new Integer(i)});
                        }
                    }

                    @Override
                    public void onPageScrollStateChanged(int i) {
                        IpChange ipChange = $ipChange;
                        if (ipChange != null) {
                            ipChange.ipc$dispatch("onPageScrollStateChanged.(I)V", new Object[]{this, new Integer(i)});
                        } else {
                            // While settling onto the goods page the carousel stops; while
                            // settling back onto the detail page it restarts, but only if the list
                            // is still at its first item.
                            if (i == 2 && mLandscapePager.getCurrentItem() == 1 && mVideoDetailAdapter != null) {
                                mVideoDetailAdapter.stopAutoScroll();
                            } else if (i == 2 && mLandscapePager.getCurrentItem() == 0 && mVideoDetailAdapter != null && mRecyclerView != null) {
                                if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                                    mVideoDetailAdapter.startAutoScroll();
                                }
                            }
                            // 记录停止滑动时的页面，只有真正切换到商品页时才上报
                            if (i == 0) {
                                mLastPage = mLandscapePager.getCurrentItem();
                            }
                            // With the pager idle on page 0, mLastPage is 0; a swipe that settles
                            // on page 1 reports once, and the event name depends on whether
                            // favourite items are present; a settle that lands back on page 1
                            // while already there reports nothing.
                            if (i == 2 && mLastPage != mLandscapePager.getCurrentItem() && mLandscapePager.getCurrentItem() == 1 && mDWContext.mUTAdapter != null) {
                                mDWContext.mUTAdapter.commit("DWVideo", "Button",
                                        (mBackCoverBean.getFavorItems() != null && mBackCoverBean.getFavorItems().length() > 0) ? "videoCollectView" : "videoItemView",
                                        mDWContext.getUTParams(), null);
                            }
                        }
                    }
                });

                // viewList must exist before initPager adds the detail page at index 0, and
                // intGoodsListView adds the goods page at index 1 and then sets the pager adapter,
                // so the order of these three lines matters.
                viewList = new ArrayList<View>();
                initPager();
                intGoodsListView();
            } else {
                // Outside landscape full screen only the button row is inflated; no pager,
                // recycler or adapter is created, so those fields stay null.
                View functionLayout = LayoutInflater.from(mDWContext.getActivity()).inflate(R.layout.dw_backcover_function_layout, null, false);
                setFunctionLayoutEvent(functionLayout);
                // The row spans the full width at a fixed height of 27 dp and is centred in the
                // root.
                FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, WindowUtils.dpToPx(mDWContext.getActivity(), 27));
                lp.gravity = Gravity.CENTER;
                mComView.addView(functionLayout, lp);
            }
        }
    }

    /**
     * Wires share, shop and replay buttons inside the given row; called both for the non-landscape
     * row and for the row inside the landscape detail page.
     */
    private void setFunctionLayoutEvent(View functionLayout) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("setFunctionLayoutEvent.(Landroid/view/View;)V", new Object[]{this, functionLayout});
        } else {//分享
            View backCoverShare = functionLayout.findViewById(R.id.dw_backcover_share);
            // Share stays at its layout-defined visibility unless the bean asks to show it; only
            // then does it get a click listener.
            if (mBackCoverBean != null && mBackCoverBean.showShareIcon()) {
                backCoverShare.setVisibility(View.VISIBLE);
                backCoverShare.setOnClickListener(this);
                //点击区域适度增大
                if (mScreenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN && backCoverShare.getLayoutParams() != null) {
                    backCoverShare.getLayoutParams().width = WindowUtils.dpToPx(mDWContext.getActivity(), (float) 99);
                }
            }
            //进店
            View goShopView = functionLayout.findViewById(R.id.dw_backcover_goshop);
            // The shop button needs both the bean flag and a non-empty shop URL, since onClick
            // opens that URL directly.
            if (mBackCoverBean != null && mBackCoverBean.showGoshopIcon() && !TextUtils.isEmpty(mBackCoverBean.getGoshopUrl())) {
                goShopView.setOnClickListener(this);
                if (mVideoDetailAdapter != null) {
                    mVideoDetailAdapter.stopAutoScroll();
                }
                //点击区域适度增大
                if (mScreenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN && goShopView.getLayoutParams() != null) {
                    goShopView.getLayoutParams().width = WindowUtils.dpToPx(mDWContext.getActivity(), (float) 99);
                }
                goShopView.setVisibility(View.VISIBLE);
            }
            //重播
            View backCoverReplay = functionLayout.findViewById(R.id.dw_backcover_replay);
            // Replay is always clickable regardless of the bean, even when it is null.
            backCoverReplay.setOnClickListener(this);
            //点击区域适度增大
            if (mScreenType == DWVideoScreenType.LANDSCAPE_FULL_SCREEN && backCoverReplay.getLayoutParams() != null) {
                backCoverReplay.getLayoutParams().width = WindowUtils.dpToPx(mDWContext.getActivity(), (float) 99);
            }
        }
    }

    /**
     * 初始化轮播List对应的View
     */
    private void initPager() {
        // Inflates the detail page, configures its buttons, and sets up the recommendation
        // recycler only when the bean has recommend infos.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("initPager.()V", new Object[]{this});
        } else {
            View detailLayout = LayoutInflater.from(mDWContext.getActivity()).inflate(R.layout.dw_backcover_video_detail_layout, null, false);
            viewList.add(detailLayout);
            View gotoRecentFavorites = detailLayout.findViewById(R.id.dw_backcover_goto_recent_favorites);
            // The link to the goods page is gone when the bean is null or when both the favourite
            // items and the goods list are null or empty, which matches the case where
            // intGoodsListView adds no second page.
            gotoRecentFavorites.setVisibility((mBackCoverBean == null || ((mBackCoverBean.getFavorItems() == null || mBackCoverBean.getFavorItems().length() <= 0) && (mBackCoverBean.getGoodsList() == null ||
                    mBackCoverBean.getGoodsList().length() <= 0))) ? View.GONE : View.VISIBLE);
            //判断视频关联商品还是收藏商品
            if (mBackCoverBean == null || mBackCoverBean.getFavorItems() == null || mBackCoverBean.getFavorItems().length() <= 0) {
                ((TextView) detailLayout.findViewById(R.id.dw_backcover_goto_recent_favorites_textview)).setText("视频关联的宝贝");
            }
            // A click moves the pager to page 1 through onClick.
            gotoRecentFavorites.setOnClickListener(this);
            //此处为三个button的背景框
            View functionLayout = detailLayout.findViewById(R.id.dw_backcover_function);
            setFunctionLayoutEvent(functionLayout);
            mRecyclerView = (RecyclerView) detailLayout.findViewById(R.id.dw_backcover_recyclerView);
            // With no recommendations the recycler is hidden and the button row's top margin is
            // removed so it does not leave an empty gap; the early return leaves mRecyclerView set
            // but mVideoDetailAdapter null.
            if (mBackCoverBean == null || mBackCoverBean.getRecommendInfos() == null || mBackCoverBean.getRecommendInfos().size() == 0) {
                if (functionLayout.getLayoutParams() != null && functionLayout.getLayoutParams() instanceof LinearLayout.LayoutParams) {
                    ((LinearLayout.LayoutParams) functionLayout.getLayoutParams()).topMargin = 0;
                }
                mRecyclerView.setVisibility(View.GONE);
                return;
            }
            // Horizontal layout; findFirstCompletelyVisibleItemPosition on this manager is what
            // every auto-scroll restart checks.
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mDWContext.getActivity());
            linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
            mRecyclerView.setLayoutManager(linearLayoutManager);
            mRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
                public static transient volatile IpChange $ipChange;


                @Override
                public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onScrollStateChanged.(Landroid/support/v7/widget/RecyclerView;I)V", new Object[]{this, recyclerView, new Integer(newState)});
                    } else {
                        // When scrolling goes idle (state 0) with item 0 fully visible, the
                        // carousel restarts; scrolling idle anywhere else leaves it stopped.
                        super.onScrollStateChanged(recyclerView, newState);

                        LinearLayoutManager linearLayoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
                        if (newState == 0 && linearLayoutManager.findFirstCompletelyVisibleItemPosition() == 0) {
                            mVideoDetailAdapter.startAutoScroll();
                        }
                    }
                }

                @Override
                public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                    IpChange ipChange = $ipChange;
                    if (ipChange != null) {
                        ipChange.ipc$dispatch("onScrolled.(Landroid/support/v7/widget/RecyclerView;II)V", new Object[]{this, recyclerView, new Integer(dx), new Integer(dy)});
                    } else {
                        super.onScrolled(recyclerView, dx, dy);
                        // A positive dx means content moved toward later items, so user or
                        // programmatic scrolling forward stops auto-scroll.
                        if (dx > 0) {
                            mVideoDetailAdapter.stopAutoScroll();
                        }
                    }
                }
            });
            // The adapter receives a ScrollToTopListener, so it can ask this component to return
            // the recycler to position 0.
            mVideoDetailAdapter = new VideoDetailAdapter(mDWContext, mBackCoverBean, new ScrollToTopListener());
            // Adds 24 dp on the second and fourth sides of each item, with zero on the other two.
            SpaceItemDecoration spaceItemDecoration = new SpaceItemDecoration(0, WindowUtils.dpToPx(mDWContext.getActivity(), (float) 24),
                    0, WindowUtils.dpToPx(mDWContext.getActivity(), (float) 24));
            mRecyclerView.addItemDecoration(spaceItemDecoration);
            mRecyclerView.setAdapter(mVideoDetailAdapter);
        }
    }

    /**
     * 控件相关的API
     */
    public void showComponentView(DWVideoScreenType currentScreenType) {
        // Shows the overlay only when the player's current screen type equals the one it was
        // rendered for; otherwise it stops the carousel and hides.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("showComponentView.(Lcom/taobao/avplayer/DWVideoScreenType;)V", new Object[]{this, currentScreenType});
        } else if (mScreenType == currentScreenType) {
            mComView.setVisibility(View.VISIBLE);
            // Resetting to page 0 along with mLastPage means the next swipe to the goods page is
            // reported again.
            if (mLandscapePager != null && mScreenType != DWVideoScreenType.NORMAL) {
                mLandscapePager.setCurrentItem(0);
                mLastPage = 0;
            }
            startAutoAnimation();
        } else {
            clearAutoAnimation();
            mComView.setVisibility(View.GONE);
        }
    }

    /**
     * Starts the carousel only in a non-normal screen type with the recycler and its layout
     * manager present, and only when item 0 is fully visible, so a list scrolled by the user is
     * left where it is.
     */
    private void startAutoAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("startAutoAnimation.()V", new Object[]{this});
        } else if (mVideoDetailAdapter != null && mScreenType != DWVideoScreenType.NORMAL && mRecyclerView != null && mRecyclerView.getLayoutManager() != null) {
            if (((LinearLayoutManager) mRecyclerView.getLayoutManager()).findFirstCompletelyVisibleItemPosition() == 0) {
                mVideoDetailAdapter.startAutoScroll();
            }
        }
    }

    /**
     * Stops the carousel whenever it exists outside the normal screen type; it does not move the
     * list.
     */
    private void clearAutoAnimation() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("clearAutoAnimation.()V", new Object[]{this});
        } else if (mVideoDetailAdapter != null && mScreenType != DWVideoScreenType.NORMAL) {
            mVideoDetailAdapter.stopAutoScroll();
        }
    }

    /**
     * Reports the root's visibility, so it becomes true only after showComponentView with the
     * matching screen type.
     */
    public boolean isShowing() {
        IpChange ipChange = $ipChange;
        return ipChange instanceof IpChange ? ((Boolean) ipChange.ipc$dispatch("isShowing.()Z", new Object[]{this})).booleanValue() : mComView.getVisibility() == View.VISIBLE;
    }

    /**
     * Unlike showComponentView, this hides regardless of screen type.
     */
    public void hideComponentView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("hideComponentView.()V", new Object[]{this});
        } else {
            clearAutoAnimation();
            if (mComView != null) {
                mComView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Has no body apart from the hook forwarding; releasing the adapter is done by destory.
     */
    public void destroy() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destroy.()V", new Object[]{this});
        }
    }

    /**
     * Picks favourite items when there is at least one, otherwise the goods list, and turns the
     * chosen JSON array into a goods-list page. For example, no favourite items and three goods
     * give three GoodsItem2 entries and a false favourite flag.
     */
    private void intGoodsListView() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("intGoodsListView.()V", new Object[]{this});
        } else {
            //判断是关联商品还是联想商品
            if (mBackCoverBean != null && (
                    (mBackCoverBean.getFavorItems() != null && mBackCoverBean.getFavorItems().length() > 0) || (mBackCoverBean.getGoodsList() != null && mBackCoverBean.getGoodsList().length() > 0))) {
                JSONArray favorItems = null;
                if (mBackCoverBean.getFavorItems() != null && mBackCoverBean.getFavorItems().length() > 0) {
                    favorItems = mBackCoverBean.getFavorItems();
                } else {
                    favorItems = mBackCoverBean.getGoodsList();
                }
                if (favorItems != null && favorItems.length() != 0) {
                    int length = favorItems.length();
                    List<GoodsItem2> mGoodsItemList = new ArrayList<GoodsItem2>(length);
                    for (int i = 0; i < length; i++) {
                        GoodsItem2 item = new GoodsItem2(favorItems.optJSONObject(i));
                        mGoodsItemList.add(item);
                    }
                    // The fourth argument tells the goods list whether it shows favourite items;
                    // this component is passed as close listener and set as goods callback, so
                    // closeViewEvent, addCart, openDetail and loadMore arrive here.
                    DWGoodsListComponent mGoodsListComponent = new DWGoodsListComponent(mDWContext, mGoodsItemList, true, (mBackCoverBean.getFavorItems() != null && mBackCoverBean.getFavorItems()
                            .length() > 0), DWVideoScreenType.LANDSCAPE_FULL_SCREEN, this);
                    mGoodsListComponent.setGoodsListCallback(this);
                    mGoodsListComponent.renderView();
                    // Shown immediately in landscape mode because it lives as a pager page rather
                    // than a standalone overlay.
                    mGoodsListComponent.showComponentView(DWVideoScreenType.LANDSCAPE_FULL_SCREEN);
                    viewList.add(mGoodsListComponent.getView());
                }
            }
            // The adapter is set even when no goods page was added, leaving the pager with the
            // detail page only.
            ViewListPagerAdapter mar = new ViewListPagerAdapter(viewList);
            mLandscapePager.setAdapter(mar);
        }
    }

    /**
     * Releases the recommendation adapter when one was created.
     */
    public void destory() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("destory.()V", new Object[]{this});
        } else if (mVideoDetailAdapter != null) {
            mVideoDetailAdapter.release();
        }
    }

    /**
     * Any close from the goods list, whether single or all, returns the pager to the detail page.
     */
    @Override
    public void closeViewEvent(boolean isCloseAll) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("closeViewEvent.(Z)V", new Object[]{this, new Boolean(isCloseAll)});
        } else if (mLandscapePager != null) {
            mLandscapePager.setCurrentItem(0);
        }
    }

    @Override
    public void addCart(String itemId, boolean isTabCollect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("addCart.(Ljava/lang/String;Z)V", new Object[]{this, itemId, new Boolean(isTabCollect)});
        } else {
            //加购物车
            Map<String, String> itemMap = new HashMap<>();
            // The cart request carries only the item id under the key itemId; the tracking event
            // below uses the key item_id.
            itemMap.put("itemId", itemId);
            if (mDWContext.getDWEventAdapter() != null) {
                mDWContext.getDWEventAdapter().addToCart(mDWContext, null, itemMap);
            }

            if (mDWContext.mUTAdapter != null) {
                HashMap<String, String> map_add_cart = new HashMap<String, String>();
                map_add_cart.put("item_id", itemId);
                map_add_cart.put("actionResult", "1");
                // actionResult is always reported as 1, and the event name distinguishes the
                // favourite tab from related goods.
                mDWContext.mUTAdapter.commit("DWVideo", "Button", isTabCollect ? "videoCollectAddInCart" : "videoAddInCart",
                        mDWContext.getUTParams(), map_add_cart);
            }
        }

    }

    /**
     * Opens the item URL through the event adapter and reports the item id, with the event name
     * chosen by isTabCollect.
     */
    @Override
    public void openDetail(String itemUrl, String itemId, boolean isTabCollect) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("openDetail.(Ljava/lang/String;Ljava/lang/String;Z)V", new Object[]{this, itemUrl, itemId, new Boolean(isTabCollect)});
        } else {
            if (mDWContext.getDWEventAdapter() != null) {
                mDWContext.getDWEventAdapter().openUrl(itemUrl);
            }
            if (mDWContext.mUTAdapter != null) {
                HashMap<String, String> map_add_cart = new HashMap<String, String>();
                map_add_cart.put("item_id", itemId);
                mDWContext.mUTAdapter.commit("DWVideo", "Button", isTabCollect ? "videoCollectGoDetail" : "videoGoDetail",
                        mDWContext.getUTParams(), map_add_cart);
            }
        }
    }

    /**
     * Opens a fixed favourites-list page and reports the matching tracking event.
     */
    @Override
    public void loadMore() {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("loadMore.()V", new Object[]{this});
        } else {
            if (mDWContext.getDWEventAdapter() != null) {
                mDWContext.getDWEventAdapter().openUrl("https://favorite.taobao.com/collect_list.htm");
            }
            if (mDWContext.mUTAdapter != null) {
                mDWContext.mUTAdapter.commit("DWVideo", "Button", "videoCollectGoStore", mDWContext.getUTParams(), null);
            }
        }
    }

    /**
     * View点击事件响应
     */
    @Override
    public void onClick(View v) {
        // Dispatches on the clicked view's id; clicks on the root or on views with other ids do
        // nothing.
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
        } else if (v.getId() == R.id.dw_backcover_goto_recent_favorites) {
            if (mLandscapePager != null) {
                mLandscapePager.setCurrentItem(1);
            }
        } else if (v.getId() == R.id.dw_backcover_replay) {
            if (mVideoDetailAdapter != null) {
                mVideoDetailAdapter.stopAutoScroll();
            }
            // Stops the carousel before replaying so it does not keep moving behind the playing
            // video.
            if (mDWContext != null && mDWContext.getVideo() != null) {
                mDWContext.getVideo().replay();
            }
            if (mDWContext != null && mDWContext.mUTAdapter != null) {
                mDWContext.mUTAdapter.commit("DWVideo", "Button", "videoCoverReplay", mDWContext.getUTParams(), null);
            }
        } else if (v.getId() == R.id.dw_backcover_goshop) {
            if (mVideoDetailAdapter != null) {
                mVideoDetailAdapter.stopAutoScroll();
            }
            if (mDWContext.getDWEventAdapter() != null) {
                // Reached only when the shop button was made clickable, which required a non-empty
                // shop URL.
                mDWContext.getDWEventAdapter().openUrl(mBackCoverBean.getGoshopUrl());
            }
            if (mDWContext.mUTAdapter != null) {
                mDWContext.mUTAdapter.commit("DWVideo", "Button", "videoCoverEntershop", mDWContext.getUTParams(), null);
            }
        } else if (v.getId() == R.id.dw_backcover_share) {
            if (mVideoDetailAdapter != null) {
                mVideoDetailAdapter.stopAutoScroll();
            }

            // Sharing first fetches the video's interactive data with this as callback; the share
            // sheet opens in onSuccess and failures show a toast in onError.
            mDWContext.queryInteractiveData(this, false);
            if (mDWContext.mUTAdapter != null) {
                mDWContext.mUTAdapter.commit("DWVideo", "Button", "videoCoverShare", mDWContext.getUTParams(), null);
            }
        }
    }

    /**
     * Parses the response into a video object; a JSONException leaves it null and nothing is
     * shared.
     */
    @Override
    public void onSuccess(DWResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onSuccess.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, response});
        } else {
            DWInteractiveVideoObject contentVideoInfo = null;
            try {
                contentVideoInfo = new DWInteractiveVideoObject(response.data);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            // The share needs both parsed data and a share adapter; it passes the title, an empty
            // second text, the cover URL and a short-key URL built from the bean's id and the user
            // id.
            if (contentVideoInfo != null && mDWContext.mSharedapter != null) {
                if (mVideoDetailAdapter != null) {
                    mVideoDetailAdapter.stopAutoScroll();
                }
                mDWContext.mSharedapter.share(mDWContext.getActivity(), contentVideoInfo.getTitle(), "", contentVideoInfo.getCoverUrl(), H5UrlBuilder.buildShortKeyUrl(mBackCoverBean.getShortKeyId(),
                        String.valueOf(mDWContext.mUserId)));

                // After opening the share sheet, a player in landscape full screen is toggled out
                // of it.
                if (mDWContext.getVideo() != null && mDWContext.screenType() == DWVideoScreenType.LANDSCAPE_FULL_SCREEN) {
                    mDWContext.getVideo().toggleScreen();
                }
            }
        }
    }

    /**
     * Any failure of the share query only shows a short toast; no tracking event is sent.
     */
    @Override
    public void onError(DWResponse response) {
        IpChange ipChange = $ipChange;
        if (ipChange != null) {
            ipChange.ipc$dispatch("onError.(Lcom/taobao/avplayer/core/model/DWResponse;)V", new Object[]{this, response});
        } else {
            Toast.makeText(mDWContext.getActivity(), "分享失败,请稍后再试!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Callback handed to the recommendation adapter; it can only be created inside this class
     * because its constructor is private.
     */
    public class ScrollToTopListener implements BackCoverCallback {
        public static transient volatile IpChange $ipChange;

        private ScrollToTopListener() {
        }

        @Override
        public void onTrigger() {
            IpChange ipChange = $ipChange;
            if (ipChange != null) {
                ipChange.ipc$dispatch("a.()V", new Object[]{this});
                return;
            }
            // Returns the recycler to its first item, which is the position every auto-scroll
            // restart checks for.
            if (mRecyclerView != null) {
                mRecyclerView.scrollToPosition(0);
            }
        }
    }

}
