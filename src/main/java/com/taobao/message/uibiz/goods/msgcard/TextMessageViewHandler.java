/*
 * Turns a chat text message whose links include Taobao item URLs into a goods card. The text is
 * split into plain pieces and URL pieces, each item URL is matched to a Goods model, and the
 * pieces are laid out as text views and goods item views inside a container. getView drives this:
 * it seeds the goods caches from the message's extInfo, reuses a container already built for the
 * same message code when nothing needs fetching, and otherwise builds placeholders that are filled
 * as goods arrive from GoodsService or the in-memory caches. LruCaches shared across calls, keyed
 * by item id, message code or URL, tie the steps together, and finishing all items of a message
 * notifies its row through the stored message flow. A fetched single goods is also written back
 * into the message's extInfo through the goods open provider.
 */
package com.taobao.message.uibiz.goods.msgcard;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.util.LruCache;
import android.text.SpannableString;
import android.text.TextUtils;
import android.util.SparseArray;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.event.EventProcessor;
import com.taobao.message.container.common.event.NotifyEvent;
import com.taobao.message.datasdk.kit.provider.ripple.openpoint.MessageSaveGoodsOpenProvider;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.TaobaoItemUrlMatch;
import com.taobao.message.kit.util.UIHandler;
import com.taobao.message.service.inter.goods.model.Goods;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.service.inter.message.model.MsgCode;
import com.taobao.message.service.inter.tool.callback.RequestCallback;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.messageflow.MessageFlowOpenComponent;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.text.ITextMessageViewHandler;
import com.taobao.message.ui.preload.MessageViewRenderPool;
import com.taobao.message.ui.preload.MessageViewRenderType;
import com.taobao.message.uibiz.goods.GoodsOpenProviderImpl;
import com.taobao.message.uibiz.goods.GoodsService;
import com.taobao.message.uikit.util.PriceUtil;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Keeps caches that outlive one getView call. cache maps item id to Goods, including expired
 * entries stored after error 1001. goodsInMsgCache maps a message code to its goods.
 * goodsViewCache maps a message code to the built container. goodsLabelViewCache keeps one
 * GoodsLabelCardView per single-goods message. updateCache records messages whose row was already
 * notified. goodsRequestResult records per URL whether goods data is known. The LruCaches hold 20
 * entries each, so an evicted message is rebuilt or notified again on a later render;
 * goodsLabelViewCache is a HashMap and nothing in this class removes from it.
 */
public class TextMessageViewHandler implements ITextMessageViewHandler {

    /**
     * Every method reads this field first; when it is non-null the call is handed to it with the
     * method's signature string and arguments and the body is skipped, so the behaviour described
     * in these comments holds only while it is null.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Pool keys registered in preInflate. CONTAINER_NAME maps to the outer card layout, NAME to
     * the single goods card, and MULTI_ITEM_NAME to one row of a multi goods card.
     */
    private static final String CONTAINER_NAME = "component.message.flowItem.linkGoodsContainer";
    private static final String MULTI_ITEM_NAME = "component.message.flowItem.multi.linkGoods";
    private static final String NAME = "component.message.flowItem.linkGoods";
    private static final String TAG = "TextMessageViewHandler";

    //LruCache<GoodsId,Goods>
    private LruCache<String,Goods> cache = new LruCache<String,Goods>(20);

    //LruCache<MessageCode,Goods>
    private LruCache<MsgCode,Goods> goodsInMsgCache = new LruCache<MsgCode, Goods>(20);

    private GoodsService goodsService;
    private Context context;
    private MessageViewRenderPool renderPool;
    /**
     * Set once in the constructor from the screen width and never recomputed, so the card sizes do
     * not follow later display changes.
     */
    private int screenWidth;
    private int cardWidth;
    private int cardHeight;
    private int singleGoodsCardHeight;
    /**
     * Set on every getView call and read later by onReceive, processResult, the posted callbacks
     * and updateGoodsInfo, so they all act on the flow of the most recent getView. It stays null
     * until the first call, which onReceive checks for.
     */
    private MessageFlowViewContract.Interface messageFlow;

    //Goods view cache.
    private LruCache<MsgCode,View> goodsViewCache = new LruCache<MsgCode,View>(20);
    /**
     * Pixel size handed to PriceUtil.processPrice; it is 4.8% of the screen width.
     */
    private int priceTextSize;

    //Cache for label.
    private Map<MsgCode,GoodsLabelCardView> goodsLabelViewCache = new HashMap<MsgCode,GoodsLabelCardView>(20);

    //记录已刷新某条消息
    private LruCache<MsgCode, Boolean> updateCache = new LruCache<MsgCode, Boolean>(20);


    //LruCache<GoodsUrl,Boolean>
    private LruCache<String, Boolean> goodsRequestResult = new LruCache<>(20);

    /**
     * Sizes are fixed fractions of the screen width. On a 1080 px screen cardWidth = (int)(1080 ×
     * 0.65066665) = 702, singleGoodsCardHeight = (int)(702 / 244 × 332) = 955, which keeps a
     * 244:332 width-to-height ratio, and priceTextSize = (int)(1080 × 0.048) = 51. Pre-inflation
     * runs last, so the pool exists before any getView call.
     */
    public TextMessageViewHandler(Context context) {
        this.context = context;
        goodsService = new GoodsService();
        screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        cardWidth  = (int) (screenWidth * 0.65066665f);
        cardHeight = ViewGroup.LayoutParams.WRAP_CONTENT;
        singleGoodsCardHeight = (int) (cardWidth / 244f * 332);
        priceTextSize = (int) (screenWidth * 0.048f);
        preInflate();
    }

    /**
     * Registers the three layouts with the render pool and asks for three ready instances of each.
     * acquire in getView, preRenderSingleGoodsView and generateViewPlaceholder can then hand out
     * pre-built views; when the pool has none, those callers inflate the layout themselves.
     */
    private void preInflate(){
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("preInflate.()V", new Object[]{this});
        } else {
            renderPool = new MessageViewRenderPool();
            renderPool.register(NAME, MessageViewRenderType.NONE, R.layout.mp_chat_item_msg_share_link_goods);
            renderPool.register(CONTAINER_NAME, MessageViewRenderType.NONE, R.layout.mp_goods_card_layout);
            renderPool.register(MULTI_ITEM_NAME, MessageViewRenderType.NONE, R.layout.mp_goods_card_item_layout);

            renderPool.preRender(NAME,MessageViewRenderType.NONE,3);
            renderPool.preRender(MULTI_ITEM_NAME,MessageViewRenderType.NONE,3);
            renderPool.preRender(CONTAINER_NAME,MessageViewRenderType.NONE,3);
        }

    }

    /**
     * Returns true as soon as any entry is a Taobao item URL according to TaobaoItemUrlMatch. A
     * null list, an empty list and a list with no such URL all give false.
     */
    @Override
    public boolean needRecognize(List<String> urlContent) {
        IpChange change = $ipChange;
        if (change != null){
            return (boolean) change.ipc$dispatch("needRecognize.(Ljava/util/List;)Z",new Object[]{this,urlContent});
        }
       if (urlContent == null || urlContent.size() == 0){
            return false;
        }
        for (String url : urlContent){
            if (TaobaoItemUrlMatch.getInstance().isTaobaoItemUrl(url, Env.getApplication())){
                return true;
            }
        }
        return false;
    }

    /**
     * Builds or reuses the card for one message. The order of steps matters. The content is split
     * first so that piece indexes exist. parseTaoBaoItems then keys each item URL by its index
     * among the non-blank pieces. getGoodsFromMessage fills the caches before any lookup, so goods
     * already stored in extInfo render without a request. urlContent must not be null, because its
     * size sets the initial capacities.
     */
    @Override
    public View getView(final EventProcessor eventProcessor, SpannableString content, List<String> urlContent, final MessageVO messageVO, final MessageFlowViewContract.Interface messageFlow, boolean leftAlign) {
        IpChange change = $ipChange;
        if (change != null){
            return (android.view.View) change.ipc$dispatch("getView.(Lcom/taobao/message/container/common/event/EventProcessor;Landroid/text/SpannableString;Ljava/util/List;Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;Z)Landroid/view/View;",new Object[]{this,eventProcessor,content,urlContent,messageVO,messageFlow,new Boolean(leftAlign)});
        }
        // Stored for the asynchronous callbacks and for onReceive, which use whichever flow was
        // passed most recently.
        this.messageFlow = messageFlow;
        List<CharSequence> splitResults = new ArrayList<CharSequence>(urlContent.size());
        SparseArray<String> taobaoItems = new SparseArray<String>(urlContent.size());
        parseContent(content,urlContent,splitResults);
        parseTaoBaoItems(splitResults, taobaoItems);

        //First we need build Goods model from Message's extInfo.
        getGoodsFromMessage(messageVO);

        // A container built earlier for the same message code is reused only when
        // needReRequestGoodsInfo finds nothing left to fetch. Otherwise a new container is built,
        // and it replaces the old one in goodsViewCache.
        View cachedGoodsView = getCachedGoodsView(messageVO);
        if (cachedGoodsView != null && !needReRequestGoodsInfo(taobaoItems)){//如果需要重新请求， 从商品服务重新拉一拉新的商品信息并刷新消息
            //We would not need to re-render view again.
            refreshGoodInfoIfNeed(messageVO, (LinearLayout)cachedGoodsView, splitResults, taobaoItems);
            return cachedGoodsView;
        } else {

            // Takes a pooled container if one is ready and otherwise inflates one without a
            // parent. The FrameLayout params then give it the fixed card width and a wrap-content
            // height.
            LinearLayout goodsContainer =  (LinearLayout)renderPool.acquire(CONTAINER_NAME,MessageViewRenderType.NONE);
            if (goodsContainer == null){
                goodsContainer = (LinearLayout) LayoutInflater.from(Env.getApplication()).inflate(R.layout.mp_goods_card_layout, null, false);
            }
            goodsContainer.setLayoutParams(new FrameLayout.LayoutParams(cardWidth, cardHeight));
            //内容区域
            LinearLayout goodsContentContainer = (LinearLayout) goodsContainer.findViewById(R.id.goods_content_container);
            // The long-press listener is shared by the container and every goods item view. It
            // reports the message, the pressed view and the message's position in the flow's list
            // as a bubble event; indexOf gives -1 if the message is no longer in that list.
            View.OnLongClickListener listener = new View.OnLongClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onLongClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null){
                        return (boolean) change.ipc$dispatch("onLongClick.(Landroid/view/View;)Z",new Object[]{this,v});
                    }
                    BubbleEvent event = new BubbleEvent("MPMMIEventBubbleLongPress");
                    event.data = new HashMap<String, Object>(4);
                    event.data.put("MPMMLMessageVO", messageVO);
                    event.data.put("MPMMLSourceBubble", v);
                    event.data.put("MPMMLMessagePosition",messageFlow.getMessageVOList().indexOf(messageVO));
                    event.object = messageVO;
                    eventProcessor.dispatch(event);
                    return true;
                }
            };
            goodsContainer.setOnLongClickListener(listener);
            // The placeholders must exist before renderChildViews runs, because its callbacks find
            // each goods view by its child index in goodsContentContainer. A true result means the
            // single goods card was already placed.
            boolean preRenderSingleGoods = generateViewPlaceholder(goodsContainer, goodsContentContainer, splitResults, taobaoItems, listener, messageVO,leftAlign);
            //Parse result when rendering finished.
            renderChildViews(goodsContainer,goodsContentContainer,splitResults,taobaoItems,listener,messageVO,preRenderSingleGoods);
            //cache goods view and state.
            saveCachedGoodsView(messageVO,goodsContainer);
            return goodsContainer;
        }

    }

    /**
     * Decides only from the first URL whose goodsRequestResult is not true. If no goods are cached
     * for it, the result is true. Cached non-expired goods mark the URL true and still give true
     * for this call. Cached expired goods mark the URL true and give false. Empty URLs are
     * skipped, and when every URL is already marked true the result is false. Example: fresh goods
     * are cached on the first check, so getView rebuilds once; the next call for that message
     * finds the URL true and reuses the cached view.
     */
    private boolean needReRequestGoodsInfo(SparseArray<String> taobaoItems) {
        IpChange change = $ipChange;
        if (change != null){
            return (boolean) change.ipc$dispatch("needReRequestGoodsInfo.(Landroid/util/SparseArray;)Z",new Object[]{this,taobaoItems});
        }
        for (int i = 0; i < taobaoItems.size(); i++) {
            String url = taobaoItems.valueAt(i);
            if (TextUtils.isEmpty(url)){
                continue;
            }
            Boolean state = goodsRequestResult.get(url);
            if ( state == null || !state ){
                String itemId = TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(url);
                Goods goods = cache.get(itemId);
                if (goods != null){
                    goodsRequestResult.put(url, true);
                    if (goods.isExpired)
                        return false;
                }
                return true;
            }
        }
        return false;
    }

    /**
     * Acts only on the visibility event whose intArg0 is 0. strArg0 is passed to every cached
     * label card view. Each card that then wants its tag or price label, and whose message is
     * still in the flow's list, has its single row notified as changed. Events that arrive before
     * any getView call are ignored, because messageFlow is still null.
     */
    @Override
    public void onReceive(NotifyEvent event) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("onReceive.(Lcom/taobao/message/container/common/event/NotifyEvent;)V",new Object[]{this,event});
            return;
        }
        if ("WeexContainerModuleEvent".equals(event.name) && event.intArg0 == 0 && messageFlow != null){
            String visibleIds = event.strArg0;
            List<MessageVO> list = messageFlow.getMessageVOList();
            for (Map.Entry<MsgCode,GoodsLabelCardView> entry : goodsLabelViewCache.entrySet()){
                GoodsLabelCardView cardView = entry.getValue();
                if (cardView != null ){
                    cardView.setViewShow(visibleIds);
                    // The two clauses differ only in which label is wanted. Both also require the
                    // message to be in the list, so the index computed below is never -1.
                    if ( cardView.isTagNeedShow() && list.indexOf(cardView.getMessageVO()) >= 0
                            || cardView.isPriceNeedShow() && list.indexOf(cardView.getMessageVO()) >= 0){
                        int idx = list.indexOf(cardView.getMessageVO());
                        messageFlow.notifyItemRangeChanged(idx, 1, null);
                    }
                }
            }
        }

    }

    /**
     * Re-renders the cached goods view from the goods cache.
     */
    private void refreshGoodInfoIfNeed(final  MessageVO messageVO, final LinearLayout goodsContainer, final List<CharSequence> splitResults, final SparseArray<String> taobaoItems) {
        // Updates a reused container in place from the goods caches without rebuilding its views.
        // A label card view exists only for messages drawn through renderSingleGoodsCard, so that
        // branch handles the single card; otherwise the layout is chosen from the piece counts. In
        // every branch the container's first child is taken as the content container, and goods
        // views are found at the same indexes used when the container was built.
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("refreshGoodInfoIfNeed.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Landroid/widget/LinearLayout;Ljava/util/List;Landroid/util/SparseArray;)V",new Object[]{this,messageVO,goodsContainer,splitResults,taobaoItems});
            return;
        }
        GoodsLabelCardView goodsLabelCardView = goodsLabelViewCache.get(getCacheKey(messageVO));
        if (goodsLabelCardView != null){
            // The first child of the content container holds the single card placed by
            // preRenderSingleGoodsView or by the placeholder loop.
            View contentView = ((LinearLayout)goodsContainer.getChildAt(0)).getChildAt(0);
            Goods goods = goodsLabelCardView.getGoods();
            // When the item id cache holds a Goods that differs from the label card's copy, the
            // cached one is drawn.
            if (cache.get(goods.id) != null && !goods.equals(cache.get(goods.id))){
                goods = cache.get(goods.id);
            }
            // Redraws only when a price or tag label is wanted or the goods are expired, so the
            // labels and the expired overlay match the latest state; otherwise the view is left as
            // it is.
            if (goodsLabelCardView.isPriceNeedShow() || goodsLabelCardView.isTagNeedShow() || goods.isExpired){
                renderSingleGoodsCard(messageVO,contentView,goods);
            }
        } else {
            // Exactly one piece, and it is an item URL. The single card is redrawn from the cache
            // and the URL is marked known; if the goods are not cached, nothing changes.
            if (splitResults.size() == taobaoItems.size() && splitResults.size() == 1){
                View contentView  = ((LinearLayout)goodsContainer.getChildAt(0)).getChildAt(0);
                String url = taobaoItems.valueAt(0);
                String itemId = TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(url);
                Goods goods = cache.get(itemId);
                if (contentView != null && goods != null) {
                    goodsRequestResult.put(url, true);
                    renderSingleGoodsCard(messageVO,contentView,goods);
                }
            } else {
                //Multi
                LinearLayout contentLayout = (LinearLayout)goodsContainer.getChildAt(0);
                // Each key of taobaoItems is the child index of that goods row in the content
                // layout, so text rows are never touched here.
                for (int i = 0; i < taobaoItems.size(); i++){
                    int idx = taobaoItems.keyAt(i);
                    View contentView = contentLayout.getChildAt(idx);
                    String url = taobaoItems.get(idx);
                    String itemId = TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(url);
                    Goods goods = cache.get(itemId);
                    if (contentView != null && goods != null) {
                        goodsRequestResult.put(url, true);
                        renderMultiGoodsCard(contentView, goods);
                    }
                }
            }
        }

    }

    /**
     * Render view.
     */
    private void renderChildViews(final LinearLayout goodsContainer, final LinearLayout goodsContentContainer,
                                  final List<CharSequence> splitResults, final SparseArray<String> taobaoItems,
                                  final View.OnLongClickListener onLongClickListener,final MessageVO messageVO,boolean preRenderSingleGoods) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("renderChildViews.(Landroid/widget/LinearLayout;Landroid/widget/LinearLayout;Ljava/util/List;Landroid/util/SparseArray;Landroid/view/View$OnLongClickListener;Lcom/taobao/message/ui/messageflow/data/MessageVO;Z)V",new Object[]{this,goodsContainer,goodsContentContainer,splitResults,taobaoItems,onLongClickListener,messageVO,new Boolean(preRenderSingleGoods)});
            return;
        }
        // Requests goods for every item URL and fills the placeholders as answers arrive. counter
        // is shared by all callbacks of this call, so processResult can tell when the last item
        // has finished. Each goods view is found by its key, which matches the child order created
        // by generateViewPlaceholder.
        final AtomicInteger counter = new AtomicInteger();

        goodsContentContainer.getChildCount();
        for (int i = 0; i < taobaoItems.size(); i++) {

            int idx = taobaoItems.keyAt(i);
            final String url = taobaoItems.get(idx);

                // A cache hit calls onSuccess at once on this thread, while a miss goes to
                // goodsService.listGoods. All view work is posted through UIHandler, which the
                // code treats as the main thread, so it runs later in either case.
                inflateGoodsItemView(url, new RequestCallback() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void onSuccess(final Object... o) {
                        IpChange change = $ipChange;
                        if (change != null){
                            change.ipc$dispatch("onSuccess.([Ljava/lang/Object;)V",new Object[]{this,o});
                            return;
                        }
                        // Only non-expired goods update the caches and views. Expired goods only
                        // count toward completion, and only when the card was not pre-rendered.
                        final Goods goodsItem = (Goods) o[0];
                        if (!goodsItem.isExpired) {
                            UIHandler.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange change = $ipChange;
                                    if (change != null){
                                        change.ipc$dispatch("run.()V",new Object[]{this});
                                        return;
                                    }
                                    // Both caches are filled before drawing. cache lets later
                                    // renders and refreshGoodInfoIfNeed find the goods by item id.
                                    // goodsInMsgCache keeps the latest goods for this message, so
                                    // with several items the last one to finish is the one kept.
                                    cache.put(goodsItem.id, goodsItem);
                                    goodsInMsgCache.put(getCacheKey(messageVO), goodsItem);
                                    View goodsContentLayout = null;
                                    // One piece means a single card. Without a pre-render, the
                                    // card in child 0 is drawn here. With a pre-render, only the
                                    // message's row is notified as changed, and processResult is
                                    // not called for that item.
                                    if (splitResults.size() == 1) {
                                        if (!preRenderSingleGoods) {
                                            goodsContainer.setOnClickListener(new View.OnClickListener() {
                                                public static transient volatile IpChange $ipChange;

                                                @Override
                                                public void onClick(View v) {
                                                    IpChange change = $ipChange;
                                                    if (change != null){
                                                        change.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                                                        return;
                                                    }
                                                    Nav.from(context).toUri(url);
                                                }
                                            });
                                            goodsContentLayout = goodsContentContainer.getChildAt(0);
                                            // Padding is removed so the single card fills the
                                            // container, as preRenderSingleGoodsView also does.
                                            goodsContentContainer.setPadding(0, 0, 0, 0);
                                            renderSingleGoodsCard(messageVO, goodsContentLayout, goodsItem);
                                        } else {//preRenderSingleGoods
                                            List<MessageVO> messageVOList = messageFlow.getMessageVOList();
                                            int idx = messageVOList.indexOf(messageVO);
                                            messageFlow.notifyItemRangeChanged(idx,1,null);
                                        }
                                    } else {
                                        // idx is this item's key, which is the child index of its
                                        // placeholder row.
                                        goodsContentLayout = goodsContentContainer.getChildAt(idx);
                                        renderMultiGoodsCard(goodsContentLayout,goodsItem);
                                    }
                                    // Pre-rendered single cards already got their click listeners
                                    // in preRenderSingleGoodsView, so attaching listeners and
                                    // counting completion happen here only in the other cases.
                                    if (!preRenderSingleGoods){//非预渲染
                                        goodsContentLayout.setOnClickListener(new View.OnClickListener() {
                                            public static transient volatile IpChange $ipChange;

                                            @Override
                                            public void onClick(View v) {
                                                IpChange change = $ipChange;
                                                if (change != null){
                                                    change.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                                                    return;
                                                }
                                                Nav.from(context).toUri(url);
                                            }
                                        });
                                        goodsContentLayout.setOnLongClickListener(onLongClickListener);
                                        processResult(counter, taobaoItems, goodsContentContainer, messageVO);
                                    }
                                }
                            });

                            // For a single item the goods are written back into the message's
                            // extInfo. This call runs on the callback's own thread, not inside the
                            // posted Runnable.
                            if (splitResults.size() == 1)
                                updateGoodsInfo(messageVO, goodsItem, url);
                        } else if (!preRenderSingleGoods) {
                            UIHandler.post(new Runnable() {
                                public static transient volatile IpChange $ipChange;

                                @Override
                                public void run() {
                                    IpChange change = $ipChange;
                                    if (change != null){
                                        change.ipc$dispatch("run.()V",new Object[]{this});
                                        return;
                                    }
                                    processResult(counter, taobaoItems, goodsContentContainer, messageVO);
                                }
                            });
                        }
                    }

                    @Override
                    public void onProgress(int i) {
                        IpChange change = $ipChange;
                        if (change != null){
                            change.ipc$dispatch("onProgress.(I)V",new Object[]{this,new Integer(i)});
                            return;
                        }

                    }

                    @Override
                    public void onError(final int code, final String s) {
                        IpChange change = $ipChange;
                        if (change != null){
                            change.ipc$dispatch("onError.(ILjava/lang/String;)V",new Object[]{this,new Integer(code),s});
                            return;
                        }
                        UIHandler.post(new Runnable() {//以下代码在主线程执行
                            public static transient volatile IpChange $ipChange;

                            @Override
                            public void run() {
                                IpChange change = $ipChange;
                                if (change != null){
                                    change.ipc$dispatch("run.()V",new Object[]{this});
                                    return;
                                }

                                // Error code 1001 is cached as an expired Goods under the item id.
                                // The next inflateGoodsItemView for that URL then answers from the
                                // cache through onSuccess and skips the request.
                                if ( code == 1001) {
                                    //Cache the item as expired.
                                    Goods errorGoods = new Goods();
                                    errorGoods.id = TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(url);
                                    errorGoods.isExpired = true;
                                    cache.put(errorGoods.id, errorGoods);
                                }
                                // Any error marks the URL as not known, so needReRequestGoodsInfo
                                // can ask for it again, and the item still counts toward
                                // completion.
                                goodsRequestResult.put(url, false);
                                processResult(counter, taobaoItems, goodsContentContainer, messageVO);
                            }
                        });
                    }
                });

        }

    }


    /**
     * Pre-render the single goods card.
     */
    private boolean preRenderSingleGoodsView(final LinearLayout goodsContainer, final LinearLayout goodsContentContainer,
                                             final List<CharSequence> splitResults, final SparseArray<String> taobaoItems,
                                             final View.OnLongClickListener onLongClickListener,final MessageVO messageVO) {
        // Draws the single goods card at once when the content is exactly one piece. It uses
        // cached goods, or failing that a Goods holding only the item id, so that the placeholders
        // show. For any other piece count it returns false and leaves the layout alone.
        IpChange change = $ipChange;
        if (change != null){
            return (boolean) change.ipc$dispatch("preRenderSingleGoodsView.(Landroid/widget/LinearLayout;Landroid/widget/LinearLayout;Ljava/util/List;Landroid/util/SparseArray;Landroid/view/View$OnLongClickListener;Lcom/taobao/message/ui/messageflow/data/MessageVO;)Z",new Object[]{this,goodsContainer,goodsContentContainer,splitResults,taobaoItems,onLongClickListener,messageVO});
        }
        boolean hasPreRendered = false;
        final AtomicInteger counter = new AtomicInteger();

        //only one record.
        if (splitResults.size() == 1){
            // When getGoodsFromCache finds goods it also marks the URL as known, which affects
            // needReRequestGoodsInfo on the next getView.
            Goods goods  = getGoodsFromCache(splitResults.get(0).toString());
            if (goods == null){
                goods = new Goods();
                goods.id = TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(splitResults.get(0).toString());
            }

            final Goods finalGoods = goods;
            // Both the container and the card open the URL, so a tap anywhere on the card
            // navigates.
            goodsContainer.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null){
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                        return;
                    }
                    Nav.from(context).toUri(splitResults.get(0).toString());
                }
            });
            View singleGoodsView = renderPool.acquire(NAME,MessageViewRenderType.NONE);
            if (singleGoodsView == null){
                singleGoodsView = LayoutInflater.from(Env.getApplication()).inflate(R.layout.mp_chat_item_msg_share_link_goods, goodsContentContainer, false);
            }
            goodsContentContainer.setPadding(0,0,0,0);
            renderSingleGoodsCard(messageVO,singleGoodsView,
                    finalGoods);
            singleGoodsView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View v) {
                    IpChange change = $ipChange;
                    if (change != null){
                        change.ipc$dispatch("onClick.(Landroid/view/View;)V",new Object[]{this,v});
                        return;
                    }
                    Nav.from(context).toUri(splitResults.get(0).toString());
                }
            });
            singleGoodsView.setOnLongClickListener(onLongClickListener);
            // The card replaces whatever sits at index 0, so a reused content container keeps one
            // card instead of stacking several.
            if (goodsContentContainer.getChildAt(0)!= null){
                goodsContentContainer.removeViewAt(0);
            }
            goodsContentContainer.addView(singleGoodsView,0);
            hasPreRendered = true;
        }

        return hasPreRendered;
    }

    /**
     * Fills one single-goods card from goods and attaches the shared price and tag labels of its
     * message. The label card view for a message code is created and rendered once and afterwards
     * only given new goods, so the same label views move between containers when the message is
     * drawn again.
     */
    private void renderSingleGoodsCard(final MessageVO messageVO, View singleGoodsView, Goods goods) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("renderSingleGoodsCard.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Landroid/view/View;Lcom/taobao/message/service/inter/goods/model/Goods;)V",new Object[]{this,messageVO,singleGoodsView,goods});
            return;
        }
        showHideGoodsExpiredView(singleGoodsView, goods);
        TUrlImageView icon = (TUrlImageView) singleGoodsView.findViewById(R.id.sp_logo);
        TextView title = (TextView) singleGoodsView.findViewById(R.id.sp_title);
        LinearLayout priceLayout = (LinearLayout) singleGoodsView.findViewById(R.id.sp_price_layout);
        TextView price = (TextView) singleGoodsView.findViewById(R.id.sp_price);
        LinearLayout labelLayout = (LinearLayout)singleGoodsView.findViewById(R.id.sp_label_layout);
        TUrlImageView labelIcon = (TUrlImageView)singleGoodsView.findViewById(R.id.sp_icon);
        TextView labelTitle = (TextView)singleGoodsView.findViewById(R.id.sp_tip_left);
        TextView labelRight = (TextView) singleGoodsView.findViewById(R.id.sp_right_text);
        icon.setPlaceHoldForeground(context.getResources().getDrawable(R.drawable.mp_chat_default_image_placeholder));
        icon.enableSizeInLayoutParams(true);
        icon.setImageUrl(goods.pic_url);
        // An empty title becomes " \n". This trims to empty, so showHideGoodsPlaceHolder still
        // shows the title placeholder even though the text view is not empty.
        title.setText(TextUtils.isEmpty(goods.title) ? " \n" : goods.title);
        price.setText(formatPrice(goods.price));
        labelTitle.setText(goods.shopName);
        labelIcon.setImageResource(R.drawable.mp_goods_card_label_icon);
        // The sales count is shown only when sellCount parses to a positive integer. "120" shows
        // 月销 120. "0" leaves the text as it was. "1.2k" throws; the failure is logged and the text
        // is left as it was.
        try {
            if (!TextUtils.isEmpty(goods.sellCount)) {
                int sellCountQueried = Integer.parseInt(goods.sellCount);
                if (sellCountQueried > 0) {
                    labelRight.setText("月销 " + sellCountQueried);
                }
            }
        } catch (Exception e) {
            MessageLog.e(TAG, "解析销量失败！" + goods.sellCount);
        }

        GoodsLabelCardView goodsLabelCardView = goodsLabelViewCache.get(getCacheKey(messageVO));
        if (goodsLabelCardView == null){
            goodsLabelCardView = new GoodsLabelCardView(messageVO,goods);
            goodsLabelViewCache.put(getCacheKey(messageVO),goodsLabelCardView);
            goodsLabelCardView.render();
        } else {
            goodsLabelCardView.setGoods(goods);
        }

        // A view can have only one parent, so the price label is detached from its previous parent
        // before it is added here. The plain price text is hidden while the label is shown.
        if (goodsLabelCardView.isPriceNeedShow() ){
            price.setVisibility(View.GONE);
            priceLayout.removeAllViews();
            if (goodsLabelCardView.getPriceLabel().getParent() != null){
                ((ViewGroup)goodsLabelCardView.getPriceLabel().getParent()).removeView(goodsLabelCardView.getPriceLabel());
            }
            priceLayout.addView(goodsLabelCardView.getPriceLabel());
           priceLayout.setVisibility(View.VISIBLE);
        }else {
            priceLayout.setVisibility(View.GONE);
            price.setVisibility(View.VISIBLE);
        }

        // Placeholders are decided after the texts are set, because they depend on the text each
        // view now shows.
        showHideGoodsPlaceHolder(singleGoodsView,price,title,labelTitle,labelRight);
        if (goodsLabelCardView.isTagNeedShow()){
            labelLayout.removeAllViews();
            if (goodsLabelCardView.getTagLabel().getParent() != null){
                ((ViewGroup)goodsLabelCardView.getTagLabel().getParent()).removeView(goodsLabelCardView.getTagLabel());
            }
            labelLayout.addView(goodsLabelCardView.getTagLabel());
            // The tag is set to true only when the fade-in ends. So the first showing fades in,
            // and later renders of the same layout show the label directly; a tag of false leaves
            // the visibility unchanged.
            if (labelLayout.getTag() != null && labelLayout.getTag() instanceof Boolean){
                if ((boolean)labelLayout.getTag()){
                    labelLayout.setVisibility(View.VISIBLE);
                }
            } else {
                showWithAlphaAnimation(labelLayout);
            }
        } else {
            labelLayout.removeAllViews();
            labelLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Switches between the normal content and the expired overlay. When the goods are expired, the
     * logo and content become INVISIBLE rather than GONE, so they keep their space and the card
     * size does not change.
     */
    private void showHideGoodsExpiredView(View singleGoodsView, Goods goods) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("showHideGoodsExpiredView.(Landroid/view/View;Lcom/taobao/message/service/inter/goods/model/Goods;)V",new Object[]{this,singleGoodsView,goods});
            return;
        }
        if (!goods.isExpired) {
            View expiredView = singleGoodsView.findViewById(R.id.share_goods_expired_layout);
            if (expiredView != null) {
                expiredView.setVisibility(View.GONE);
            }

            View logoLayout = singleGoodsView.findViewById(R.id.sp_logo_layout);
            View contentlayout = singleGoodsView.findViewById(R.id.sp_content_layout);
            if (logoLayout != null) {
                logoLayout.setVisibility(View.VISIBLE);
            }
            if (contentlayout != null) {
                contentlayout.setVisibility(View.VISIBLE);
            }
        } else{
            // The ViewStub can be found only before its first inflate, because inflating replaces
            // it in the hierarchy. After that the code looks up share_goods_expired_layout
            // directly.
            ViewStub expiredViewStub = (ViewStub) singleGoodsView.findViewById(R.id.share_goods_expired_stub);
            View expiredView = null;
            if (expiredViewStub != null) {
                expiredView = expiredViewStub.inflate();
            } else {
                expiredView = singleGoodsView.findViewById(R.id.share_goods_expired_layout);
            }
            if (expiredView != null) {
                expiredView.setVisibility(View.VISIBLE);
            }
            View logoLayout = singleGoodsView.findViewById(R.id.sp_logo_layout);
            View contentlayout = singleGoodsView.findViewById(R.id.sp_content_layout);
            if (logoLayout != null) {
                logoLayout.setVisibility(View.INVISIBLE);
            }
            if (contentlayout != null) {
                contentlayout.setVisibility(View.INVISIBLE);
            }

        }
    }

    /**
     * Shows grey blocks for missing data. The price placeholder shows when the price text is
     * blank. When the title is blank, the title placeholder also shows, and an empty shop name or
     * empty sales text is filled with spaces on grey. Example: empty title, empty shop name, sales
     * "月销 5": the title placeholder is visible, the shop name becomes grey spaces, and the sales
     * text keeps a transparent background. When a title exists, both placeholders are hidden even
     * if the price is blank.
     */
    private void showHideGoodsPlaceHolder(View singleGoodsView, TextView price, TextView title,
                                          TextView labelTitle, TextView labelRight){
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("showHideGoodsPlaceHolder.(Landroid/view/View;Landroid/widget/TextView;Landroid/widget/TextView;Landroid/widget/TextView;Landroid/widget/TextView;)V",new Object[]{this,singleGoodsView,price,title,labelTitle,labelRight});
            return;
        }

        int placeholderColor = Color.parseColor("#f4f4f4");

        View priceHolder = singleGoodsView.findViewById(R.id.sp_price_placeholder);
        String priceTxt = price.getText().toString().trim();
        if (TextUtils.isEmpty(priceTxt)){
            priceHolder.setVisibility(View.VISIBLE);
        } else {
            priceHolder.setVisibility(View.GONE);
        }

        View titleHolder = singleGoodsView.findViewById(R.id.sp_title_placeholder);
        if (TextUtils.isEmpty(title.getText().toString().trim())){
            titleHolder.setVisibility(View.VISIBLE);
            // The runs of spaces give the blank text views width for the grey background. Because
            // they trim to empty, the next pass still treats those views as empty.
            String labelTitleTxt = labelTitle.getText().toString().trim();
            if (TextUtils.isEmpty(labelTitleTxt)){
                labelTitle.setText("                  ");
                labelTitle.setBackgroundColor(placeholderColor);
                String labelRightTxt = labelRight.getText().toString().trim();
                if (TextUtils.isEmpty(labelRightTxt)){
                    labelRight.setText("                          ");
                    labelRight.setBackgroundColor(placeholderColor);
                } else {
                    labelRight.setBackgroundColor(Color.TRANSPARENT);
                }
            } else {
                labelTitle.setBackgroundColor(Color.TRANSPARENT);
                labelRight.setBackgroundColor(Color.TRANSPARENT);
            }
        } else {
            priceHolder.setVisibility(View.GONE);
            titleHolder.setVisibility(View.GONE);
            labelTitle.setBackgroundColor(Color.TRANSPARENT);
            labelRight.setBackgroundColor(Color.TRANSPARENT);
        }
    }

    /**
     * Fades the view from alpha 0 to 1 over 300 ms. When the fade ends, the view is made visible
     * and tagged true, and renderSingleGoodsCard reads that tag to skip the fade next time.
     */
    private void showWithAlphaAnimation(final View view){
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("showWithAlphaAnimation.(Landroid/view/View;)V",new Object[]{this,view});
            return;
        }
        ObjectAnimator animator = ObjectAnimator.ofFloat(view,"alpha",0,1);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onAnimationEnd(Animator animation) {
                IpChange change = $ipChange;
                if (change != null){
                    change.ipc$dispatch("onAnimationEnd.(Landroid/animation/Animator;)V",new Object[]{this,animation});
                    return;
                }
                view.setVisibility(View.VISIBLE);
                view.setTag(true);
            }
        });
        animator.start();
    }



    /**
     * Render one goods item of a multi goods card.
     */
    private void renderMultiGoodsCard(View singleGoodsView,Goods goods) {
        // Fills one row of a multi goods card with the image, title and formatted price, and hides
        // the title placeholder that generateViewPlaceholder showed while the goods were unknown.
        // Unlike the single card, it has no expired handling and no labels.
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("renderMultiGoodsCard.(Landroid/view/View;Lcom/taobao/message/service/inter/goods/model/Goods;)V",new Object[]{this,singleGoodsView,goods});
            return;
        }
        TUrlImageView icon = (TUrlImageView) singleGoodsView.findViewById(R.id.goods_item_icon);
        icon.enableSizeInLayoutParams(true);
        icon.setImageUrl(goods.pic_url);
        TextView title = (TextView) singleGoodsView.findViewById(R.id.goods_item_info);
        title.setText(goods.title);
        singleGoodsView.findViewById(R.id.goods_item_info_placeholder).setVisibility(View.GONE);
        TextView price = (TextView) singleGoodsView.findViewById(R.id.goods_item_price);
        price.setText(formatPrice(goods.price));
    }

    /**
     * 格式化价格
     * @param priceStr
     * @return android.text.SpannableString
     */
    private SpannableString formatPrice(String priceStr) {
        // A price without a decimal point gets ".00" appended before PriceUtil styles it at
        // priceTextSize. "199" becomes "199.00", while "19.9" is passed on unchanged. Null or
        // empty input gives an empty SpannableString.
        IpChange change = $ipChange;
        if (change != null) {
            return (SpannableString) change.ipc$dispatch("formatPrice.(Ljava/lang/String;)Landroid/text/SpannableString;",
                    new Object[]{this, priceStr});
        }
        if (!TextUtils.isEmpty(priceStr)) {
            if (!priceStr.contains(".")) {
                priceStr = priceStr + ".00";
            }

            return PriceUtil.processPrice(priceStr, priceTextSize);
        } else {
            return new SpannableString(priceStr == null ? "" : priceStr);
        }
    }

    /**
     * Process result when render view.
     */
    private void processResult(final AtomicInteger counter, final SparseArray<String> taobaoItems ,final LinearLayout goodsContainer, final MessageVO messageVO){
        // Counts the finished items of one render. The call that brings the counter to
        // taobaoItems.size() clears the content container's background and posts a notify for the
        // message's row. Example: with three item URLs and no pre-render, the third finished
        // callback does this, whatever mix of success, expired and error it was. The
        // goodsContainer passed in by callers is the content container.
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("processResult.(Ljava/util/concurrent/atomic/AtomicInteger;Landroid/util/SparseArray;Landroid/widget/LinearLayout;Lcom/taobao/message/ui/messageflow/data/MessageVO;)V",new Object[]{this,counter,taobaoItems,goodsContainer,messageVO});
            return;
        }
        int count = counter.incrementAndGet();
        if (count == taobaoItems.size()){
            //Reset background.
            goodsContainer.setBackgroundColor(Color.TRANSPARENT);
            //Notify item changed to make the rebuild goods In effect.
            if (updateCache.get(getCacheKey(messageVO)) == null){
                UIHandler.post(new Runnable() {
                    public static transient volatile IpChange $ipChange;

                    @Override
                    public void run() {
                        IpChange change = $ipChange;
                        if (change != null){
                            change.ipc$dispatch("run.()V",new Object[]{this});
                            return;
                        }
                        List<MessageVO> messageVOList = messageFlow.getMessageVOList();
                        int idx = messageVOList.indexOf(messageVO);
                        messageFlow.notifyItemRangeChanged(idx,1,null);
                    }
                });
                updateCache.put(getCacheKey(messageVO),true);


            }
        }
    }

    private void parseContent(SpannableString content, List<String> urlContent, List<CharSequence> splitResults) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("parseContent.(Landroid/text/SpannableString;Ljava/util/List;Ljava/util/List;)V",new Object[]{this,content,urlContent,splitResults});
            return;
        }
        int lastIndex = 0;
        int index = 0;
        for (String url : urlContent){
            index = content.toString().indexOf(url, lastIndex);
            int textEnd = index + url.length();
            String temp[] = url.split("http");//a match may hold several urls glued together
            if (lastIndex != index){
                splitResults.add(content.subSequence(lastIndex, index));
            }
            if (temp.length > 1) {
                for (String urlPart : temp) {
                    if (!TextUtils.isEmpty(urlPart.trim()))
                        splitResults.add("http" + urlPart);
                }
            } else {
                splitResults.add(content.subSequence(index, textEnd));
            }
            lastIndex = textEnd;
        }
        if (lastIndex != content.length()){
            splitResults.add(content.subSequence(lastIndex, content.length()));
        }
    }

    /**
     * Keys each Taobao item URL piece by its position among the non-blank pieces.
     * generateViewPlaceholder counts the same way when it adds child views, so each key is the
     * child index of that goods row. Example: for the pieces "hi ", " " and an item URL, the blank
     * piece is skipped and the URL gets key 1.
     */
    private void parseTaoBaoItems(List<CharSequence> splitResults, SparseArray<String> taobaoItems) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("parseTaoBaoItems.(Ljava/util/List;Landroid/util/SparseArray;)V",new Object[]{this,splitResults,taobaoItems});
            return;
        }
        int index = 0;
        for (CharSequence result : splitResults){
            if (TextUtils.isEmpty(result.toString().trim())){continue;}
            if (TaobaoItemUrlMatch.getInstance().isTaobaoItemUrl(result.toString(), Env.getApplication())){
                taobaoItems.put(index, result.toString());
            }
            index++;
        }
    }

    /**
     * Prerender view path.
     */
    private boolean generateViewPlaceholder(LinearLayout container,LinearLayout goodsParent,List<CharSequence> splitResults,SparseArray<String> taobaoItems,View.OnLongClickListener listener,MessageVO messageVO,boolean leftAlign){
        // Builds the content layout before any goods arrive. A single piece is handed to
        // preRenderSingleGoodsView. Otherwise every non-blank piece becomes a child, in order:
        // item URLs become pooled goods rows, filled from the cache or left with placeholders, and
        // other text becomes a TextView coloured for the side of the message. Returns true only
        // for the pre-rendered single card.
        IpChange change = $ipChange;
        if (change != null){
            return (boolean) change.ipc$dispatch("generateViewPlaceholder.(Landroid/widget/LinearLayout;Landroid/widget/LinearLayout;Ljava/util/List;Landroid/util/SparseArray;Landroid/view/View$OnLongClickListener;Lcom/taobao/message/ui/messageflow/data/MessageVO;Z)Z",new Object[]{this,container,goodsParent,splitResults,taobaoItems,listener,messageVO,new Boolean(leftAlign)});
        }
        if (preRenderSingleGoodsView(container, goodsParent, splitResults, taobaoItems, listener,messageVO)){
            return true;
        }
        int index = 0;
        for (CharSequence result : splitResults){
            String resultStr = result.toString().trim();
            if (TextUtils.isEmpty(resultStr)){continue;}
            View view = null;
            // A piece is a goods item only if its index is a key in taobaoItems. Everything else
            // becomes a TextView.
            int taobaoItemIndex = taobaoItems.indexOfKey(index);
            if (taobaoItemIndex != -1) {
                Goods goods  = getGoodsFromCache(resultStr);
                //New a card container and inflate single goods item.
                view = renderPool.acquire(MULTI_ITEM_NAME,MessageViewRenderType.NONE);
                if (view == null){
                    view = LayoutInflater.from(Env.getApplication()).inflate(R.layout.mp_goods_card_item_layout, goodsParent, false);
                }
                // Goods already cached are drawn now. Otherwise the image placeholder and the
                // title placeholder stay until renderChildViews fills the row.
                if (goods != null) {
                    renderMultiGoodsCard(view, goods);
                } else {
                    TUrlImageView icon = (TUrlImageView) view.findViewById(R.id.goods_item_icon);
                    icon.setPlaceHoldForeground(context.getResources().getDrawable(R.drawable.mp_chat_default_image_placeholder));
                    view.findViewById(R.id.goods_item_info_placeholder).setVisibility(View.VISIBLE);
                }
            } else {
                view = new TextView(Env.getApplication());
                // leftAlign picks the text and link colours for the message side.
                if (leftAlign) {
                    ((TextView)view).setTextColor(Env.getApplication().getResources().getColor(R.color.mp_chat_item_msg_text_left));
                    ((TextView)view).setLinkTextColor(Env.getApplication().getResources().getColor(R.color.mp_chat_item_msg_link_left));
                } else {
                    ((TextView)view).setTextColor(Env.getApplication().getResources().getColor(R.color.mp_chat_item_msg_text_right));
                    ((TextView)view).setLinkTextColor(Env.getApplication().getResources().getColor(R.color.mp_chat_item_msg_link_right));
                }
                ((TextView)view).setTextSize(TypedValue.COMPLEX_UNIT_PX, Env.getApplication().getResources().getDimensionPixelSize(R.dimen.mp_chat_msg_item_text));
                ((TextView)view).setText(result);
                ((TextView)view).setEllipsize(TextUtils.TruncateAt.END);
            }
            // Two goods rows next to each other get a 4 dp top margin between them, and rows next
            // to text get none. The previous child is read at index - 1, which requires the
            // content container to hold no children before this loop.
            if (index > 0 && !(goodsParent.getChildAt(index - 1) instanceof TextView)
                    && !(view instanceof TextView)) {
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
                        LinearLayout.LayoutParams.WRAP_CONTENT,
                        LinearLayout.LayoutParams.WRAP_CONTENT);
                params.topMargin = DensityUtil.dip2px(context, 4);
                goodsParent.addView(view, params);
            } else {
                goodsParent.addView(view);
            }
            // Goods rows get a fixed height: singleGoodsCardHeight for a single piece, otherwise
            // the mp_a_1_card_content_height dimension. The params object is the one attached by
            // addView, so changing its height takes effect at layout.
            if (taobaoItemIndex != -1) {
                //Resize
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams)view.getLayoutParams();
                if (splitResults.size() == 1 ){
                    layoutParams.height = singleGoodsCardHeight;
                } else {
                    layoutParams.height = Env.getApplication().getResources().getDimensionPixelSize(R.dimen.mp_a_1_card_content_height);
                }
            }
            index++;
        }
    return false;


    }


    /**
     * Answers synchronously from the item id cache when it can, including expired entries stored
     * after error 1001. Otherwise it passes the id and the callback to goodsService.listGoods.
     */
    private void inflateGoodsItemView( String itemUrl,RequestCallback callback) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("inflateGoodsItemView.(Ljava/lang/String;Lcom/taobao/message/service/inter/tool/callback/RequestCallback;)V",new Object[]{this,itemUrl,callback});
            return;
        }
        String itemId = TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(itemUrl);
        if (cache.get(itemId) != null){//有过期的也会临时缓存
            callback.onSuccess(cache.get(itemId));
        } else {
            goodsService.listGoods(TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(itemUrl), callback);
        }

    }

    /**
     * Looks up goods first in the in-memory cache by item id, then through
     * goodsService.listGoodsFromCache. A URL with no item id gives null. When goods are found, the
     * URL is marked as known in goodsRequestResult.
     */
    private Goods getGoodsFromCache(String itemUrl){
        IpChange change = $ipChange;
        if (change != null){
            return (Goods) change.ipc$dispatch("getGoodsFromCache.(Ljava/lang/String;)Lcom/taobao/message/service/inter/goods/model/Goods;",new Object[]{this,itemUrl});
        }
        String itemId = TaobaoItemUrlMatch.getInstance().getItemIDFromUrl(itemUrl);
        if (TextUtils.isEmpty(itemId)){return null;}
        Goods goods = cache.get(itemId);
        if (goods == null) {
            goods = goodsService.listGoodsFromCache(itemId);
        }

        if (goods != null) {
            goodsRequestResult.put(itemUrl, true);
        }
       return goods;

    }


    private boolean isOnlyGoods(List<CharSequence> splitResults,SparseArray<String> taobaoItemList){
        IpChange change = $ipChange;
        if (change != null){
            return (boolean) change.ipc$dispatch("isOnlyGoods.(Ljava/util/List;Landroid/util/SparseArray;)Z",new Object[]{this,splitResults,taobaoItemList});
        }
        int goodsCount = 0;
        for (CharSequence result : splitResults){
            String resultStr = result.toString().trim();
            if (!TextUtils.isEmpty(resultStr)){
                goodsCount = goodsCount + 1;
            }
        }
        if (goodsCount == taobaoItemList.size()) {
            return true;
        }
        return false;
    }

    /**
     * Keyed by the message code of originMessage, which must be a Message.
     */
    private View getCachedGoodsView(MessageVO messageVO) {
        IpChange change = $ipChange;
        if (change != null){
            return (android.view.View) change.ipc$dispatch("getCachedGoodsView.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Landroid/view/View;",new Object[]{this,messageVO});
        }

        Message message = (Message)messageVO.originMessage;
        return goodsViewCache.get(message.getMsgCode());
    }

    /**
     * Returns what LruCache.put returns: the view previously stored for that code, or null.
     */
    private View saveCachedGoodsView(MessageVO messageVO,View view){
        IpChange change = $ipChange;
        if (change != null){
            return (android.view.View) change.ipc$dispatch("saveCachedGoodsView.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Landroid/view/View;)Landroid/view/View;",new Object[]{this,messageVO,view});
        }
        Message message = (Message)messageVO.originMessage;
       return  goodsViewCache.put(message.getMsgCode(),view);
    }

    //We should only keep one cache per Message.
    private MsgCode getCacheKey(MessageVO messageVO){
        // Every per-message cache uses this MsgCode, so two MessageVO objects for the same message
        // share their entries.
        IpChange change = $ipChange;
        if (change != null){
            return (MsgCode) change.ipc$dispatch("getCacheKey.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/service/inter/message/model/MsgCode;",new Object[]{this,messageVO});
        }
        Message message = (Message)messageVO.originMessage;
        return message.getMsgCode();
    }


    /**
     * Rebuilds Goods from the message's extInfo entry "goodsExt". That entry is a list of string
     * maps with the keys goodsId, title, price, picUrl, shopName and sellCount, the same keys
     * updateGoodsInfo writes. A hit in goodsInMsgCache skips the parsing.
     */
    private Goods getGoodsFromMessage(MessageVO messageVO) {
        IpChange change = $ipChange;
        if (change != null){
            return (Goods) change.ipc$dispatch("getGoodsFromMessage.(Lcom/taobao/message/ui/messageflow/data/MessageVO;)Lcom/taobao/message/service/inter/goods/model/Goods;",new Object[]{this,messageVO});
        }
        Message message = (Message)messageVO.originMessage;
         /*First check goods cache. When goods has been parsed , then just return the goods.*/
         if (goodsInMsgCache.get(message.getMsgCode()) != null) {
             return goodsInMsgCache.get(message.getMsgCode());
         } else if (message.getExtInfo() != null && message.getExtInfo().get("goodsExt") != null){
            //Parse message from message list , otherwise return null.
            List<Map<String, String>> goodsInfo = (List<Map<String, String>>) message.getExtInfo().get("goodsExt");
            if (goodsInfo != null) {
                for (Map<String, String> info : goodsInfo) {
                    Goods goods = new Goods();
                    goods.id = info.get("goodsId");
                    goods.title = info.get("title");
                    goods.price = info.get("price");
                    goods.pic_url = info.get("picUrl");
                    goods.shopName = info.get("shopName");
                    goods.sellCount = info.get("sellCount");
                    // An entry missing its id, title, picture, price or shop name stops the
                    // parsing and returns null; entries parsed before it stay cached. sellCount is
                    // optional.
                    if(TextUtils.isEmpty(goods.id)|| TextUtils.isEmpty(goods.title)
                            || TextUtils.isEmpty(goods.pic_url) || TextUtils.isEmpty(goods.price) || TextUtils.isEmpty(goods.shopName)) {
                        return null;
                    }
                    // Only the first valid entry becomes the message's goods, while every valid
                    // entry goes into the item id cache.
                    if (goodsInMsgCache.get(message.getMsgCode()) == null)
                        goodsInMsgCache.put(message.getMsgCode(),goods);
                    cache.put(goods.id,goods);
                }
            }
        }

        // Null when extInfo has no goodsExt.
        return goodsInMsgCache.get(message.getMsgCode());
    }

    /**
     * Writes freshly fetched goods back into the message's extInfo so getGoodsFromMessage can use
     * them later, and hands the message to the goods open provider. messageFlow must be a
     * MessageFlowOpenComponent, since its props choose the provider by identify and dataSource.
     * Without a provider, nothing is written.
     */
    private void updateGoodsInfo(MessageVO messageVO, Goods item,String goodsUrl) {
        IpChange change = $ipChange;
        if (change != null){
            change.ipc$dispatch("updateGoodsInfo.(Lcom/taobao/message/ui/messageflow/data/MessageVO;Lcom/taobao/message/service/inter/goods/model/Goods;Ljava/lang/String;)V",new Object[]{this,messageVO,item,goodsUrl});
            return;
        }
        boolean notifyChange = false;
        Message message = (Message)messageVO.originMessage;
        String identify = ((MessageFlowOpenComponent)messageFlow).getProps().getIdentify();
        String dataSource = ((MessageFlowOpenComponent)messageFlow).getProps().getDataSource();
        GoodsOpenProviderImpl goodsOpenProvider = (GoodsOpenProviderImpl) GlobalContainer.getInstance().get(MessageSaveGoodsOpenProvider.class, identify, dataSource);
        if(goodsOpenProvider!=null) {
            // extInfo must be non-null here.
            List<Map<String, String>> goodsExt = (List<Map<String, String>>) message.getExtInfo().get("goodsExt");
            if (goodsExt == null) {
                goodsExt = new ArrayList<Map<String, String>>();
                message.getExtInfo().put("goodsExt", goodsExt);
            }
            Map<String, String> dynamicExtMap;
            // The list always ends up holding exactly one map. A single existing map is updated in
            // place; otherwise the list is cleared and a new map is added.
            if (goodsExt.size() == 1) {
                dynamicExtMap = goodsExt.get(0);
            } else {
                dynamicExtMap = new HashMap<String, String>();
                goodsExt.clear();
                goodsExt.add(dynamicExtMap);
            }
            // Each field is copied only when it is non-empty and differs from the stored value, so
            // empty fetched values never erase stored ones. Example: stored price "10" and fetched
            // price "12" set notifyChange, while a fetched title "" leaves the stored title.
            if (!TextUtils.isEmpty(item.id) && !TextUtils.equals(item.id, dynamicExtMap.get("goodsId"))) {
                dynamicExtMap.put("goodsId", item.id);
                notifyChange = true;
            }
            if (!TextUtils.isEmpty(item.title) && !TextUtils.equals(item.title, dynamicExtMap.get("title"))) {
                dynamicExtMap.put("title", item.title);
                notifyChange = true;
            }
            if (!TextUtils.isEmpty(item.pic_url) && !TextUtils.equals(item.pic_url, dynamicExtMap.get("picUrl"))) {
                dynamicExtMap.put("picUrl", item.pic_url);
                notifyChange = true;
            }
            if (!TextUtils.isEmpty(item.price) && !TextUtils.equals(item.price, dynamicExtMap.get("price"))) {
                dynamicExtMap.put("price", item.price);
                notifyChange = true;
            }
            if (!TextUtils.isEmpty(item.sellCount) && !TextUtils.equals(item.sellCount, dynamicExtMap.get("sellCount"))) {
                dynamicExtMap.put("sellCount", item.sellCount);
                notifyChange = true;
            }
            if (!TextUtils.isEmpty(item.shopName) && !TextUtils.equals(item.shopName, dynamicExtMap.get("shopName"))) {
                dynamicExtMap.put("shopName", item.shopName);
                notifyChange = true;
            }

            // The provider is called only when some field changed, with the one item and its URL.
            // The map itself has already been updated in place by this point.
            if (notifyChange) {
                goodsOpenProvider.updateMessageGoodsInfo(message, Arrays.asList(item), Arrays.asList(goodsUrl));
            }
        }
    }
}
