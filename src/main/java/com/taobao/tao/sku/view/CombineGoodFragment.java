/*
 * Shows a full-screen dialog for buying a bundle of items. It fetches the bundle list for itemId
 * through one of two request clients, then fills a ListView through CombineGoodAdapter, with a
 * footer that holds the quantity stepper. When the user picks options in the adapter, the chosen
 * ids are joined into a '~'-separated key and looked up in the result's bundleSkuMap, and the
 * mapped SKU id is written into the shared SkuModelWrapper. Listeners on that wrapper then refresh
 * the price and quantity text and post SKU events on the activity's event bus. The bottom buttons
 * resolve the same key and pass a status and the wrapper to ConformListener. onCreateView fixes
 * the call order: views, then listeners, then bar style, then data.
 */
package com.taobao.tao.sku.view;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.taobao.android.detail.sdk.model.node.PriceNode;
import com.taobao.android.detail.sdk.model.node.SkuCoreNode;
import com.taobao.android.detail.sdk.request.combinegood.CQueryCombineGoodRequestClient;
import com.taobao.android.detail.sdk.request.combinegood.CQueryCombineGoodRequestParams;
import com.taobao.android.detail.sdk.request.combinegood.QueryCombineGoodListResult;
import com.taobao.android.detail.sdk.request.combinegood.QueryCombineGoodRequestClient;
import com.taobao.android.detail.sdk.request.combinegood.QueryCombineGoodRequestParams;
import com.taobao.android.trade.boost.request.mtop.MtopResultListener;
import com.taobao.android.trade.event.EventBus;
import com.taobao.android.trade.event.EventCenter;
import com.taobao.homeai.R;
import com.taobao.tao.newsku.NewSkuModel;
import com.taobao.tao.sku.CombineGoodAdapter;

import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import mtopsdk.mtop.domain.MtopResponse;

import app.media.DetailLog;
import app.core.DisplayUtils4;
import app.core.SkuUtils2;
import app.media.SkuIdEvent;
import app.core.SkuModelWrapper;
import app.media.SkuParam;

/**
 * Suppresses the lint rule about fragments without a default constructor, because both
 * constructors take the SKU model, item id and listener directly.
 */
@SuppressLint("ValidFragment")
public class CombineGoodFragment extends DialogFragment {
    private static final String TAG = "CombineGoodFragment";
    /**
     * 推荐的商品列表以及套餐设定
     */
    private QueryCombineGoodListResult result = null;
    private ListView mListView;
    private TextView numText;
    private ImageButton mIncreaseBtn;
    private ImageButton mDecreaseBtn;
    /**
     * Shared SKU state: selected sku id, buy number, prop text and price data. The listeners
     * registered in initEvent react to its changes.
     */
    private SkuModelWrapper       mNewSkuModelWrapper;

    /**
     * Receives the final confirmation. It may be null, in which case a confirm click only updates
     * the wrapper.
     */
    private ConformListener listener;

    /**
     * 标题
     */
    private TextView title;
    /**
     * 显示价格的文本,
     */
    private TextView priceTV;

    /**
     * 显示副价格的文本
     */
    private TextView subPriceTV;

    /**
     * 取消按钮，这里只设置点击事件
     */
    private View back;

    private View loadingView;

    /**
     * 底部的按钮
     */
    private TextView cart;
    private TextView buyNow;

    private TextView numDesc;
    private View numView;

    /**
     * Cleared by setData right after it auto-opens a SKU panel, so a later reload does not open it
     * again.
     */
    private boolean autoShowSku = true; //第一次加载进来会自动弹出Sku选择面板

    private String itemId = "";
    /**
     * Keyed by itemId. It is created lazily in handleResult and cleared before each new result is
     * stored, so it holds at most one entry.
     */
    private HashMap<String, QueryCombineGoodListResult> dataCache = null;
    private CombineGoodAdapter combineGoodAdapter = null;

    private static final String ErrorToast = "获取数据失败，请重试";

    /**
     * The default value matches neither special style, so both bottom buttons stay visible and use
     * the server-provided texts.
     */
    private String bottomBarStyle = "bottom_bar_style";


    /**
     * 新构造组合购Fragment
     */
    public CombineGoodFragment(NewSkuModel skuModel, String itemId,
                               ConformListener listener) {
        // This constructor leaves autoShowSku at its default of true; the other constructor lets
        // the caller choose.
        mNewSkuModelWrapper = SkuModelWrapper.wrap(skuModel);
        this.itemId = itemId;
        this.listener = listener;
    }

    public CombineGoodFragment(boolean autoShowSku, NewSkuModel skuPageModel, String itemId,
                               ConformListener listener) {
        mNewSkuModelWrapper = SkuModelWrapper.wrapPageModel(skuPageModel);
        this.autoShowSku = autoShowSku;
        this.itemId = itemId;
        this.listener = listener;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
        // Runs in onCreate so the translucent, title-less theme is in place before the dialog is
        // built.
        setStyle(DialogFragment.STYLE_NORMAL, android.R.style.Theme_Translucent_NoTitleBar);
    }

    /**
     * Empty values are ignored and the previous style is kept. The value is read by onCreateView
     * and setData, so calling this after the view exists only changes button texts and states on
     * the next setData, not which buttons are visible.
     */
    public void setBottomBarStyle(String bottomBarStyle) {
        if (!TextUtils.isEmpty(bottomBarStyle)) {
            this.bottomBarStyle = bottomBarStyle;
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // initView must run before initEvent, because initEvent attaches listeners to the footer
        // buttons created in initNumView. loadData comes last because it may call setData at once
        // from the cache, and setData needs every view.
        View view = inflater.inflate(R.layout.taosku_page_combine_good, container, false);
        initView(view);
        initEvent();
        updateBottomBarStyle(bottomBarStyle);
        loadData();
        return view;
    }


    private void initView(View view) {
        if (view == null) return;
        back = view.findViewById(R.id.taosku_combine_good_back);
        title = (TextView) view.findViewById(R.id.taosku_combine_good_title);
        priceTV = (TextView) view.findViewById(R.id.taosku_combine_good_price);
        subPriceTV = (TextView) view.findViewById(R.id.taosku_combine_good_sub_price);
        cart = (TextView) view.findViewById(R.id.taosku_combine_good_cart);
        buyNow = (TextView) view.findViewById(R.id.taosku_combine_good_buy_now);
        mListView = (ListView) view.findViewById(R.id.taosku_combine_good_content);
        loadingView = view.findViewById(R.id.taosku_combine_good_loading);
        // The quantity footer is inflated on its own because setData adds it to the list as a
        // footer view rather than as part of this layout.
        initNumView();
    }

    private void loadData() {
        // The cache is checked only when itemId is non-empty and a cache exists.
        if (!TextUtils.isEmpty(itemId) && null != dataCache) {
            result = dataCache.get(itemId);
        }
        // A cached result without bundleItemList counts as a miss. The wrapper decides which of
        // the two request clients is used. Both share the same QueryCallback, which ends in either
        // setData or dismiss.
        if (result == null || result.bundleItemList == null) {
            if (mNewSkuModelWrapper.useNewRequest()) {
                QueryCombineGoodRequestParams querycombineGoodRequestParams = new QueryCombineGoodRequestParams(itemId);
                QueryCallback r = new QueryCallback();
                QueryCombineGoodRequestClient client = new QueryCombineGoodRequestClient();
                client.execute(querycombineGoodRequestParams, r, DisplayUtils4.getTtid());
            } else {
                CQueryCombineGoodRequestParams querycombineGoodRequestParams = new CQueryCombineGoodRequestParams(itemId);
                QueryCallback<QueryCombineGoodListResult> r = new QueryCallback<QueryCombineGoodListResult>();
                CQueryCombineGoodRequestClient client = new CQueryCombineGoodRequestClient();
                client.execute(querycombineGoodRequestParams, r, DisplayUtils4.getTtid());
            }
        } else {
            setData(result);
        }
    }

    private void initEvent() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });

        // Keeps the footer's number text in step with the wrapper whenever the buy number changes,
        // including changes made with the plus and minus buttons below.
        mNewSkuModelWrapper.addBuyNumListener(new SkuModelWrapper.BuyNumListener() {
            @Override
            public void onBuyNumChanged(long buyNum) {
                numText.setText("" + buyNum);
            }
        });
        mNewSkuModelWrapper.addSkuIdListener(new SkuModelWrapper.SkuIdListener() {
            @Override
            public void onSkuIdChanged(String oldSkuId, List<String> choices) {
                SkuIdEvent skuIdEvent = new SkuIdEvent(mNewSkuModelWrapper.getSkuId());
                SkuParam skuParam = new SkuParam(mNewSkuModelWrapper.getSkuChoiceVO());
                // An empty previous sku id while the dialog is visible means this is a first
                // selection: events go out with empty labels and the price is not redrawn. In
                // every other case the price is redrawn and the wrapper's prop text becomes the
                // label of both events.
                if (TextUtils.isEmpty(oldSkuId) && isVisible()) {
                    skuIdEvent.label = "";
                    skuParam.label = "";
                } else {
                    displayPrice();
                    skuIdEvent.label = mNewSkuModelWrapper.getSkuPropText();
                    skuParam.label = mNewSkuModelWrapper.getSkuPropText();
                }
                // The bus belongs to the hosting activity. If none is found, the failure is logged
                // and both events are dropped.
                EventBus eventBus = EventCenter.getBusFor(getActivity());
                if (eventBus != null) {
                    eventBus.post(skuIdEvent);
                    eventBus.post(skuParam);
                } else {
                    DetailLog.logError(TAG, "get eventcenter failed.");
                }
            }
        });
        mIncreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // incrementBuyNum returns false when it refuses the increase, which triggers a
                // toast. Decrement gives no feedback either way.
                if (!mNewSkuModelWrapper.incrementBuyNum()) {
                    DisplayUtils4.showToast("数量超出范围");
                }
            }
        });
        mDecreaseBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mNewSkuModelWrapper.decrementBuyNum();
            }
        });
        cart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                conformClick(2);
            }
        });
        buyNow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In the add-cart-only style the cart button is hidden by updateBottomBarStyle, so
                // the visible buyNow button sends the add-to-cart status instead.
                if ("bottombar_style_addcartonly".equals(bottomBarStyle)) {
                    //　添加购物车
                    conformClick(2);
                } else {
                    //　直接购买
                    conformClick(1);
                }
            }
        });
    }

    /**
     * Resolves the bundle SKU the user chose, stores it in the wrapper and notifies the listener.
     * If no SKU can be resolved, it shows a toast instead.
     */
    private void conformClick(int status) {

        //  组合里的商品一个sku 直接跳转
        if (result != null && result.bundleSkuMap != null && result.bundleSkuMap.size() == 1) {
            String resultSkuId = "";
            Collection<String> cols = result.bundleSkuMap.values();
            Iterator<String> it = cols.iterator();
            while (it.hasNext()) {
                resultSkuId = it.next();
            }
            // If that single value is empty, control falls through to the selection-based path
            // below.
            if (!TextUtils.isEmpty(resultSkuId)) {
                mNewSkuModelWrapper.setSkuId(resultSkuId);
                if (listener != null) {
                    /*
                     * status 1 立即购买，2 添加購物车
                     */
                    listener.onConfirm(status, null);
                }
                return;
            }
        }

        // The selected ids are joined in position order with '~'. For example, ['11','22'] becomes
        // "11~22", and that string must exactly match a key of bundleSkuMap.
        if (combineGoodAdapter != null && combineGoodAdapter.selectedSkuIds != null
                && combineGoodAdapter.selectedSkuIds.length > 0) {
            int len = combineGoodAdapter.selectedSkuIds.length;
            StringBuffer sb = new StringBuffer();
            for (int position = 0; position <= len - 1; position++) {
                sb.append(combineGoodAdapter.selectedSkuIds[position]);
                sb.append("~");
            }
            // Removes the trailing '~'. The buffer is never empty here, because at least one
            // separator has been appended.
            if (sb.length() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
            if (result != null && result.bundleSkuMap != null) {
                String resultSkuId = result.bundleSkuMap.get(sb.toString());
                // A missing entry, including one dropped by filterVaildSkuId as out of stock, is
                // treated as an incomplete selection.
                if (TextUtils.isEmpty(resultSkuId)) {
                    DisplayUtils4.showToast("请选择商品属性哦");
                } else {
                    mNewSkuModelWrapper.setSkuId(resultSkuId);
                    if (listener != null) {
                        /*
                         * status 1 立即购买，2 添加購物车
                         */
                        listener.onConfirm(status, mNewSkuModelWrapper);
                    }
                }
            } else {
                DisplayUtils4.showToast("请选择商品属性哦");
            }
        } else {
            DisplayUtils4.showToast("请选择商品属性哦");
        }
    }


    /**
     * 给底部View使用
     */
    private void updateBottomBarStyle(String bottomBarStyle) {
        // Both single-button styles hide the cart button; buyNow then carries whichever action
        // initEvent chose for the style.
        if ("bottombar_style_addcartonly".equals(bottomBarStyle)
                || "bottombar_style_buyonly".equals(bottomBarStyle)) {
            cart.setVisibility(View.GONE);
            buyNow.setVisibility(View.VISIBLE);
        } else {
            cart.setVisibility(View.VISIBLE);
            buyNow.setVisibility(View.VISIBLE);
        }
    }

    private void showErrorInfo(String information) {
        DisplayUtils4.showToast(information);
    }

    private void setData(QueryCombineGoodListResult result) {
        // The result is stored and filtered before the activity check. Because handleResult caches
        // this same object after setData, the cached copy also holds the filtered map.
        this.result = result;
        filterVaildSkuId();
        if (getActivity() == null) return;
        if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
            loadingView.setVisibility(View.GONE);
        }
        displayPrice();
        numDesc.setVisibility(View.VISIBLE);
        // The single-button styles use fixed text, with the enabled state taken from the cart or
        // buy flag. The default style uses server texts when present and enables each button by
        // its own flag.
        if ("bottombar_style_addcartonly".equals(bottomBarStyle)) {
            buyNow.setText("确定");
            buyNow.setEnabled(mNewSkuModelWrapper.isCartEnable());
            buyNow.setBackgroundResource(R.drawable.detail_gradient_color_orange);
        } else if ("bottombar_style_buyonly".equals(bottomBarStyle)) {
            buyNow.setText("确定");
            buyNow.setEnabled(mNewSkuModelWrapper.isBuyEnable());
            buyNow.setBackgroundResource(R.drawable.detail_gradient_color_orange);
        } else {
            if (!TextUtils.isEmpty(result.cartText)) {
                cart.setText(result.cartText);
            }
            if (!TextUtils.isEmpty(result.buyText)) {
                buyNow.setText(result.buyText);
            }
            cart.setEnabled(mNewSkuModelWrapper.isCartEnable());
            buyNow.setEnabled(mNewSkuModelWrapper.isBuyEnable());
            cart.setBackgroundResource(R.drawable.detail_gradient_color_yellow);
            buyNow.setBackgroundResource(R.drawable.detail_gradient_color_orange);

        }
        // A presale node overrides the buy button's text and background in every bar style.
        if (null != mNewSkuModelWrapper.getVerticalNode()) {
            if (null != mNewSkuModelWrapper.getVerticalNode().presaleNode) {
                buyNow.setText("立即付定金");
                buyNow.setBackgroundColor(Color.parseColor("#7555f4"));
                buyNow.setBackgroundResource(R.drawable.taosku_bottombar_presale_buy_bg);
            }
        }

        // The adapter is built once with the items and the SKU map. Later calls pass only the new
        // item list to the existing adapter.
        if (combineGoodAdapter == null) {
            combineGoodAdapter = new CombineGoodAdapter(getActivity(), result.bundleItemList, result.bundleSkuMap);
            combineGoodAdapter.setListener(new CombineSelectListener() {
                @Override
                public void onSkuSelected() {
                    // Builds the same '~' key as conformClick, plus a label made of the selected
                    // value names each followed by a space. The wrapper is updated only when the
                    // key maps to a non-empty id that differs from the current one, so repeated
                    // selections of the same SKU fire nothing.
                    if (combineGoodAdapter != null && combineGoodAdapter.selectedSkuIds != null
                            && combineGoodAdapter.selectedSkuIds.length != 0) {
                        int length = combineGoodAdapter.selectedSkuIds.length;
                        StringBuffer sb = new StringBuffer();
                        StringBuffer label = new StringBuffer();
                        for (int position = 0; position <= length - 1; position++) {
                            sb.append(combineGoodAdapter.selectedSkuIds[position]);
                            sb.append("~");
                        }
                        for (int i = 0; i <= length - 1; i++) {
                            label.append(combineGoodAdapter.selectedValueNames[i]);
                            label.append(" ");
                        }
                        if (sb.length() > 0) {
                            sb.deleteCharAt(sb.length() - 1);
                        }
                        String currentSkuIdSelected = CombineGoodFragment.this.result.bundleSkuMap.get(sb.toString());
                        if (!TextUtils.isEmpty(currentSkuIdSelected) &&
                                !currentSkuIdSelected.equals(mNewSkuModelWrapper.getSkuId())) {
                            // The prop text is set before the sku id, so anything reacting to the
                            // id change can already read the matching label.
                            mNewSkuModelWrapper.setSkuPropText(label.toString());
                            mNewSkuModelWrapper.setSkuId(currentSkuIdSelected);
                        }
                    }
                }

                @Override
                public void onSkuCleared() {
                    // Does nothing when no SKU is selected; otherwise it clears both the id and
                    // its label.
                    if (TextUtils.isEmpty(mNewSkuModelWrapper.getSkuId())) {
                        return;
                    }
                    mNewSkuModelWrapper.setSkuId("");
                    mNewSkuModelWrapper.setSkuPropText("");
                }
            });
        } else {
            combineGoodAdapter.setBundleItems(result.bundleItemList);
        }
        // Removes the footer before adding it back, so repeated setData calls never stack more
        // than one footer. It is added before setAdapter, as ListView requires on older platform
        // versions.
        if (mListView.getFooterViewsCount() > 0) {
            mListView.removeFooterView(numView);
        }
        mListView.addFooterView(numView);
        mListView.setAdapter(combineGoodAdapter);
        // Auto-opening happens at most once per fragment, because the flag is cleared right after
        // the first use.
        if (isAutoShowSku()) {
            combineGoodAdapter.autoShowNABundleItemSku();
            autoShowSku = false;
        }
    }

    /**
     * 首次加载、外层支持且只有一个多Sku商品时，自动打开Sku
     */
    private boolean isAutoShowSku() {
        // Returns true only when the flag is still set, the wrapper reports an NA bundle item, and
        // the result has exactly one bundle item whose skuBase lists more than one sku.
        if (!autoShowSku || !mNewSkuModelWrapper.isNABundleItem()) {
            return false;
        }
        if (result != null && result.bundleItemList != null && result.bundleItemList.size() == 1
                && result.bundleItemList.get(0) != null && result.bundleItemList.get(0).skuBase != null
                && result.bundleItemList.get(0).skuBase.skus.size() > 1) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Fills the main and secondary price lines from the current SKU attribute. It returns early
     * without touching the views when the wrapper or the attribute is missing.
     */
    private void displayPrice() {
        if (mNewSkuModelWrapper == null || SkuModelWrapper.isWrapperEmpty(mNewSkuModelWrapper)) {
            return;
        }
        SkuCoreNode.SkuAttribute skuAttribute = mNewSkuModelWrapper.getCurrentSkuAttribute();
        if (skuAttribute == null) {
            return;
        }
        String price = null;
        String subPrice = null;
        String priceUnit = "¥";
        String priceTitle = "";
        // Once all props are chosen, the computed total is shown with two decimals, for example
        // 12.5 becomes "12.50". If a sub price exists, that total moves to the secondary line and
        // the main line shows the node's own price text.
        if (mNewSkuModelWrapper.isSkuPropComplete()) {
            double dprice = mNewSkuModelWrapper.calcTotalPrice();
            // A zero total for a child bundle item leaves both lines as they were.
            if (dprice == 0 && mNewSkuModelWrapper.isChildrecBundleItem()) {
                return;
            }
            price =
                    String.format(Locale.CHINA, "%.2f", dprice);
            if (skuAttribute.subPrice != null) {
                subPrice = price;
                price = skuAttribute.priceData != null && !TextUtils.isEmpty(skuAttribute.priceData.priceText) ?
                        skuAttribute.priceData.priceText : "";
            }
        } else {
            // Before the selection is complete, both lines show the node's texts. If the sub price
            // has no text, the secondary line stays null and is hidden.
            price = skuAttribute.priceData != null && !TextUtils.isEmpty(skuAttribute.priceData.priceText) ?
                    skuAttribute.priceData.priceText : "";

            if (skuAttribute.subPrice != null && !TextUtils.isEmpty(skuAttribute.subPrice.priceText)) {
                subPrice = skuAttribute.subPrice.priceText;
            }
        }
        // Without priceData, the main line keeps the "¥" unit and an empty title. With priceData,
        // an empty unit or title falls back to the defaults given here.
        if (skuAttribute.priceData != null) {
            priceUnit = !TextUtils.isEmpty(skuAttribute.priceData.priceChar) ? skuAttribute.priceData.priceChar : "¥";
            priceTitle = !TextUtils.isEmpty(skuAttribute.priceData.priceTitle) ? skuAttribute.priceData.priceTitle : "单价";
        }
        String subPriceUnit = "¥";
        String subPriceTitle = null;
        // The sub price title may stay null, in which case the secondary line has no title prefix.
        if (skuAttribute.subPrice != null) {
            PriceNode.PriceData priceData = skuAttribute.subPrice;
            subPriceTitle = priceData.priceTitle;
            subPriceUnit = !TextUtils.isEmpty(priceData.priceChar) ? priceData.priceChar : subPriceUnit;
        }
        // Each line hides itself when its price text is empty.
        displayPriceItem(priceTV, price, priceUnit, priceTitle);
        displayPriceItem(subPriceTV, subPrice, subPriceUnit, subPriceTitle);
    }

    /**
     * Builds "title unit+price", which starts with a single space when there is no title. It
     * colors from the last occurrence of the unit to the end with the brand color.
     */
    private void displayPriceItem(TextView textView, String price, String priceChar, String priceTitle) {
        if (getActivity() == null) return;
        if (TextUtils.isEmpty(price)) {
            textView.setVisibility(View.GONE);
            return;
        } else {
            textView.setVisibility(View.VISIBLE);
            StringBuffer sb;
            if (TextUtils.isEmpty(priceTitle)) {
                sb = new StringBuffer();
            } else {
                sb = new StringBuffer(priceTitle);
            }
            sb.append(" ");
            sb.append(priceChar);
            sb.append(price);
            // 货币符号按字面匹配
            Pattern pattern = Pattern.compile(Pattern.quote(priceChar));
            Matcher matcher = pattern.matcher(sb.toString());
            int cnStarPos = 0;
            while (matcher.find()) {
                cnStarPos = matcher.start();
            }
            SpannableString spannableString = new SpannableString(sb.toString());
            spannableString.setSpan(
                    new ForegroundColorSpan(SkuUtils2.getBrandColor(getActivity())),
                    cnStarPos,
                    spannableString.length(),
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
            );
            textView.setText(spannableString);
        }
    }

    /**
     * The status follows the codes given in the comment below. The second argument is the wrapper,
     * or null when conformClick took the single-entry path.
     */
    public interface ConformListener {
        //1 立即购买，2 添加購物車
        void onConfirm(int status, Object skuModelWrapper);
    }

    /**
     * Implemented in setData and called by CombineGoodAdapter when a selection is completed or
     * cleared.
     */
    public interface CombineSelectListener {
        void onSkuSelected();

        void onSkuCleared();
    }

    /**
     * An inner class, so it reaches the fragment's fields directly. Both failure kinds go to
     * handleFailure, and successful values are cast to QueryCombineGoodListResult.
     */
    public class QueryCallback<T extends QueryCombineGoodListResult> implements MtopResultListener {
        private QueryCallback() {
        }

        @Override
        public void onSystemFailure(MtopResponse value) {
            handleFailure(value);
        }

        @Override
        public void onSuccess(Object value) {
            handleResult((QueryCombineGoodListResult) value);
        }

        @Override
        public void onFailure(MtopResponse value) {
            handleFailure(value);
        }

        public void handleResult(QueryCombineGoodListResult result) {
            // A result is applied only while the fragment is visible. Otherwise it is handled as a
            // failure, which shows a toast and dismisses the dialog.
            if (result != null && isVisible()) {
                if (dataCache == null) {
                    dataCache = new HashMap<>();
                } else {
                    // Clearing before storing keeps the cache to the current item only.
                    clearCache();
                }
                if (result != null && result.bundleItemList != null) {
                    // setData runs before the cache entry is stored, so the cached object already
                    // has the filtered SKU map.
                    setData(result);
                    dataCache.put(itemId, result);
                } else {
                    handleFailure(null);
                }
            } else {
                handleFailure(null);
            }
        }

        /**
         * The response is not examined. Every failure hides the loading view, shows the same toast
         * and closes the dialog.
         */
        public void handleFailure(MtopResponse response) {
            if (loadingView != null && loadingView.getVisibility() == View.VISIBLE) {
                loadingView.setVisibility(View.GONE);
            }
            showErrorInfo(ErrorToast);
            dismiss();
        }
    }

    /**
     * Public so callers can drop the cached result and force the next loadData to request fresh
     * data.
     */
    public void clearCache() {
        if (null != dataCache) {
            dataCache.clear();
        }
    }


    private boolean isActivityValid() {
        if (getActivity() == null) {
            return false;
        }
        // Activity.isDestroyed exists only from API 17 on; older versions fall back to
        // isFinishing.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            return !(getActivity().isDestroyed());
        } else {
            return !(getActivity().isFinishing());
        }
    }

    private void initNumView() {
        if (!isActivityValid()) {
            return;
        }
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the view is later attached to the list as a footer.
        numView = inflater.inflate(R.layout.taosku_page_combine_good_num_layout, null);
        numDesc = ((TextView) numView.findViewById(R.id.taosku_combine_good_num_desc));
        numText = (TextView) numView.findViewById(R.id.taosku_combine_good_numtv);
        mIncreaseBtn = (ImageButton) numView.findViewById(R.id.taosku_combine_goodn_plus);
        mDecreaseBtn = (ImageButton) numView.findViewById(R.id.taosku_combine_good_minus);
        // Shows the initial buy number; later changes arrive through the buy number listener set
        // in initEvent.
        numText.setText(mNewSkuModelWrapper.getBuyNum() + "");
    }

    /***
     * 将无库存的skuId过滤掉
     */
    private void filterVaildSkuId() {
        // Keeps only the bundle entries whose mapped sku id has an attribute with quantity above
        // zero. For example, {"11~22":"s1","11~33":"s2"}, with s1 at quantity 3 and s2 at quantity
        // 0, leaves only "11~22".
        Map<String, String> validSkuMaps = new HashMap<>();
        // When either map is empty, the method returns early and the bundle map is left unchanged.
        if (result == null || result.bundleSkuMap == null || result.bundleSkuMap.size() == 0) {
            return;
        }
        if (mNewSkuModelWrapper == null || SkuModelWrapper.isWrapperEmpty(mNewSkuModelWrapper)
                || mNewSkuModelWrapper.getSkuId2AttributeMap() == null || mNewSkuModelWrapper.getSkuId2AttributeMap().size() == 0) {
            return;
        }
        for (Map.Entry<String, String> entry : result.bundleSkuMap.entrySet()) {
            if (entry == null) {
                continue;
            }
            String key = entry.getKey();
            String value = entry.getValue();
            for (Map.Entry<String, SkuCoreNode.SkuAttribute> entry2 : mNewSkuModelWrapper.getSkuId2AttributeMap().entrySet()) {
                String skuId = entry2.getKey();
                SkuCoreNode.SkuAttribute skuAttribute = entry2.getValue();
                if (!TextUtils.isEmpty(skuId) && skuId.equals(value) && skuAttribute != null && skuAttribute.quantity > 0) {
                    validSkuMaps.put(key, value);
                    break;
                }
            }
        }
        // The bundle map is replaced by the new map rather than edited in place.
        result.bundleSkuMap = validSkuMaps;
    }
}
