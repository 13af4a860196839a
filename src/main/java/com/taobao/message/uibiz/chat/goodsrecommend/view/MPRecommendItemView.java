/*
 * Shows recommended goods as a paged carousel inside a FrameLayout host created by createView. The
 * layout is built lazily by inflate on the first setItems or render call, guarded by the inflated
 * flag. dismiss and onDismissNotify clear that flag, so the next call rebuilds the layout and
 * replaces the host's child. Selecting a page asks the presenter to load details for that page and
 * its neighbours. Presenter results return as states through render, which finds the item's page
 * with indexOf and tells the adapter to redraw it. Collection toggles go to the presenter, while
 * item clicks and closing are published as BubbleEvents.
 */
package com.taobao.message.uibiz.chat.goodsrecommend.view;

import android.graphics.Bitmap;
import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.RuntimeContext;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.uibiz.chat.goodsrecommend.MPRecommendItemState;
import com.taobao.message.uibiz.chat.goodsrecommend.model.GoodsItem;
import com.taobao.message.uibiz.chat.goodsrecommend.presenter.MPRecommendItemPresenter;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.message.uikit.view.WrapContentHeightViewPager;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;

public class MPRecommendItemView extends BaseReactView<MPRecommendItemState> implements MPRecommendItemViewPagerAdapter.OnItemCollectionOperateListener, MPRecommendItemViewPagerAdapter.OnPageItemClickListener {

    private ImageView closeBtn;
    private WrapContentHeightViewPager viewPager;
    private FrameLayout container;
    private TextView description;
    private TextView index;
    private RelativeLayout relativeLayout;
    private MPRecommendItemViewPagerAdapter adapter;
    private String title;
    /**
     * The adapter is constructed with this same list instance, so setItems refills it in place
     * rather than assigning a new list.
     */
    private List<GoodsItem> items = new ArrayList<>();
    private String indexFormatStr;
    /**
     * Set once the layout is built; dismiss and onDismissNotify reset it so that inflate builds a
     * fresh layout on the next call.
     */
    private boolean inflated;
    private Bitmap background;
    private MPRecommendItemPresenter mpRecommendItemPresenter;
    private HashSet<Long> collectOperSet = new HashSet<>();

    public MPRecommendItemView(MPRecommendItemPresenter mpRecommendItemPresenter) {
        this.mpRecommendItemPresenter = mpRecommendItemPresenter;
    }

    /**
     * createView must run first, because inflate reads container. Inflating before
     * notifyDataSetChanged is needed because the adapter only exists after inflate.
     */
    public void setItems(List<GoodsItem> items ) {
        this.items.clear();
        this.items.addAll(items);
        inflate();
        adapter.notifyDataSetChanged();
    }

    @Override
    public View createView(@NonNull RuntimeContext context, @NonNull ViewGroup container) {
        this.container = new FrameLayout(context.getContext());
        return this.container;
    }

    private void inflate() {
        if (!inflated) {
            inflated = true;
            View rootView = LayoutInflater.from(container.getContext()).inflate(R.layout.mp_goods_recommend, container, false);
            viewPager = rootView.findViewById(R.id.mp_good_item_viewpager);
            description = rootView.findViewById(R.id.mp_good_item_description);
            description.setText(title);
            index = rootView.findViewById(R.id.mp_good_item_index);

            indexFormatStr = container.getContext().getResources().getString(R.string.mp_chat_goods_item_index);
            // The counter starts on the first page; with 5 items the format gets the arguments 1
            // and 5.
            index.setText(String.format(indexFormatStr, 1, items.size()));
            relativeLayout = rootView.findViewById(R.id.mp_good_item_viewpager_container);
            closeBtn = rootView.findViewById(R.id.mp_good_item_close_iv);
            // Touches on the area around the pager are forwarded to it, so swipes in the margins
            // still turn pages.
            relativeLayout.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    return viewPager.onTouchEvent(event);
                }
            });

            // Keeps three pages on each side of the current one alive offscreen, and converts the
            // 15dp page gap to pixels.
            viewPager.setOffscreenPageLimit(3);
            viewPager.setPageMargin(DisplayUtil.dip2px(container.getContext(), 15));
            viewPager.setPageTransformer(true, new MPRecommendItemViewPagerAdapter.MyPageTransform());
            adapter = new MPRecommendItemViewPagerAdapter(container.getContext(), items);
            viewPager.setAdapter(adapter);
            adapter.setOnPageItemClickListener(this);
            adapter.setOnItemCollectionOperateListener(this);
            viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                @Override
                public void onPageScrolled(int i, float v, int i1) {

                }

                @Override
                public void onPageSelected(int i) {
                    // With 5 items, selecting index 4 loads items 3 and 4 only, and index 0 loads
                    // items 0 and 1; the bounds checks keep get within the list.
                    adapter.onPageItemSelect(i);
                    // The counter is 1-based, so index i is shown as i + 1.
                    index.setText(String.format(indexFormatStr, i + 1, items.size()));
                    if (i > 0) {
                        mpRecommendItemPresenter.loadGoodsItemDetail(items.get(i - 1));
                    }
                    mpRecommendItemPresenter.loadGoodsItemDetail(items.get(i));
                    if (i < items.size() - 1) {
                        mpRecommendItemPresenter.loadGoodsItemDetail(items.get(i + 1));
                    }
                }

                @Override
                public void onPageScrollStateChanged(int i) {

                }
            });

            closeBtn.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dismiss();
                }
            });

            // A single Rect is reused across touch events instead of allocating one per event.
            final Rect rect = new Rect();
            // A touch down outside the pager area closes the panel
            rootView.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // Only ACTION_DOWN is hit-tested; every other action, and a down inside the
                    // pager area, goes straight to the pager.
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        relativeLayout.getHitRect(rect);
                        rect.set(rect.left, rect.top, rect.right, rect.bottom);
                        if (!rect.contains((int)event.getX(), (int)event.getY())) {
                            dismiss();
                            return true;
                        } else {
                            return viewPager.onTouchEvent(event);
                        }
                    } else {
                        return viewPager.onTouchEvent(event);
                    }
                }
            });

            container.removeAllViews();
            container.addView(rootView);
        }
    }

    @Override
    public void render(View itemView, @NonNull MPRecommendItemState props) {

        // Inflating here lets a state arriving before setItems find an adapter, although items may
        // then be empty.
        inflate();

        switch (props.state) {

            case "loadSuc": {
                // indexOf compares with equals and gives -1 when the item is no longer in items;
                // that index is passed on unchanged.
                adapter.updatePage(items.indexOf(props.goodsItem), true);
                break;
            }

            case "loadFail": {
                adapter.updatePage(items.indexOf(props.goodsItem), false);
                break;
            }

            case "addCollectionFail": {
                // For the collection cases, the second argument is true for add and false for
                // cancel, and the third is true only on success.
                adapter.updateCollectionState(items.indexOf(props.goodsItem), true, false);
                break;
            }

            case "addCollectionSuc": {
                adapter.updateCollectionState(items.indexOf(props.goodsItem), true, true);
                break;
            }

            case "cancelCollectionFail": {
                adapter.updateCollectionState(items.indexOf(props.goodsItem), false, false);
                break;
            }

            case "cancelCollectionSuc": {
                adapter.updateCollectionState(items.indexOf(props.goodsItem), false, true);
                break;
            }

            default:
                break;

        }
    }

    @Override
    public void onPageItemClick(GoodsItem item) {
        // The panel is dismissed before the click is published, with the item under a single map
        // key.
        dismiss();
        BubbleEvent bubbleEvent = new BubbleEvent<>("MPMEventRecommendItemItemClick");
        HashMap<String, GoodsItem> dataMap = new HashMap<>(1);
        dataMap.put("MPMParamRecommendItemItemClickVO", item);
        bubbleEvent.data = dataMap;
        dispatch(bubbleEvent);
    }

    @Override
    public void onCollectionOperate(GoodsItem detailItem, boolean add) {
        // The adapter's flag chooses the request: true adds the item to the collection, false
        // cancels it.
        if (add) {
            mpRecommendItemPresenter.addCollection(detailItem);
        } else {
            mpRecommendItemPresenter.cancelCollection(detailItem);
        }
    }

    /**
     * Unlike dismiss, this dispatches no close event; it only clears the flag so the next setItems
     * or render rebuilds the layout.
     */
    public void onDismissNotify() {
        inflated = false;
    }

    /**
     * The current layout stays in the host until the next inflate removes it; only the flag is
     * reset and the close event is dispatched.
     */
    private void dismiss() {
        inflated = false;
        BubbleEvent bubbleEvent = new BubbleEvent<>("MPMEventRecommendItemClose");
        dispatch(bubbleEvent);
    }
}
