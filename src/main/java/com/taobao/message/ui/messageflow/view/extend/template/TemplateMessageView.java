/*
 * Renders chat-flow items whose content is a FlexTemplate. getItemViewType gives each
 * template-and-message key its own item type and files that type into a left, center or right
 * header set. onCreateViewHolder reads those sets to pick the bubble wrapper, and
 * onBindContentHolder builds or reuses the card view and places it using the same sets. Inflated
 * views are kept in an LRU keyed by fastKey, and evicting an entry destroys any WebView inside it.
 * Card actions go first to registered handlers and then to a dynamic card service looked up from
 * props, so componentWillMount must run before any card action fires.
 */
package com.taobao.message.ui.messageflow.view.extend.template;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.webkit.URLUtil;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.message.container.common.component.componentizedlist.IComponentizedListItem;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.MessageExtUtil;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MD5Util;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.kit.util.SharedPreferencesUtil;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.MessageViewHolder;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.template.model.FlexTemplate;
import com.taobao.message.ui.messageflow.view.extend.template.protocal.ITemplateMessageViewHandler;
import com.taobao.message.uibiz.service.dynamiccard.IDynamicCardService;
import com.taobao.message.uikit.view.RoundRectRelativeLayout;
import com.taobao.phenix.intf.b;
import com.taobao.phenix.request.d;
import com.taobao.wangxin.inflater.data.adapter.IActionHandler;
import com.taobao.wangxin.inflater.data.adapter.IImageLoader;
import com.taobao.wangxin.inflater.data.bean.Template;
import com.taobao.wangxin.inflater.dynamic.DynamicInflater;
import com.taobao.wangxin.inflater.dynamic.DynamicInflaterBuilder;

import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * 动态卡片
 *
 */
public class TemplateMessageView extends BizMessageView<FlexTemplate, TemplateMessageView.TemplateViewHolder> implements View.OnLongClickListener, CloudAutoReplyHelper.OnCloudAutoReplyLongClickLisenter {

    /**
     * Preference file and key under which the measured coupon-card content height is persisted, so
     * later sessions can apply it without measuring again.
     */
    private static final String KEY_HACK_H5_HEIGHT = "keyhackH5Height";
    public static final String NAME = "component.message.flowItem.template";
    private static final String PREF_HACK_H5_HEIGHT = "hackH5Height";
    private static final String TAG = "TemplateMessageView";

    private Activity mContext;
    /**
     * Coupon content height in pixels; 0 means not known yet. It is filled from preferences or
     * from a measurement of at least 200 and then applied to every later coupon card bound by this
     * instance.
     */
    private int hackH5Height = 0;
    private MessageService messageService;
    /**
     * Kept for the action handler's dynamic card service lookup; it is assigned only in
     * componentWillMount.
     */
    private MessageFlowViewContract.Props props;
    /**
     * A HashSet, so handlers are offered actions in no fixed order and registering the same
     * handler twice has no extra effect.
     */
    private Set<ITemplateMessageViewHandler> handlers = new HashSet<>();
    private DynamicInflater dynamicInflater;
    /**
     * 不想每次都找一遍layoutParams
     */
    private Map<String, Integer> template2typeMap = new HashMap<>();
    /**
     * Item types sorted by getItemViewType. A type in none of the sets (for example a layout other
     * than side, wideside, fullscreen or center) gets wrapper layout 2 and null content layout
     * params.
     */
    private Set<Integer> leftHeadSet = new HashSet<>();
    private Set<Integer> centerHeadSet = new HashSet<>();
    private Set<Integer> rightHeadSet = new HashSet<>();

    /**
     * Maps template text to its MD5 so fastKey hashes each distinct template only once while it
     * stays among the 60 most recent.
     */
    @SuppressLint("NewApi")
    private LruCache<String, String> md5Cache = new LruCache<>(60);

    /**
     * Holds up to 60 inflated card views by fastKey. entryRemoved runs on LRU eviction, on
     * evictAll and when put replaces a key, and in each case it destroys any WebView in the old
     * view.
     */
    @SuppressLint("NewApi")
    private LruCache<String, View> viewCache = new LruCache<String, View>(60) {
        @Override
        public void entryRemoved(boolean evicted, String key, View oldValue, View newValue) {
            releaseWebView(oldValue);
        }
    };

    private String h5HackHeightKey = "templateH5Height";

    private CloudAutoReplyHelper cloudAutoReplyHelper;

    /**
     * Builds one DynamicInflater per instance, so every card it inflates shares the same image
     * loader, action handler and long-click listener (this class).
     */
    public TemplateMessageView(Activity context){
        mContext = context;
        cloudAutoReplyHelper = new CloudAutoReplyHelper(context);
        DynamicInflaterBuilder dynamicInflaterBuilder = new DynamicInflaterBuilder(context);
        dynamicInflater = dynamicInflaterBuilder.setImageLoader(new IImageLoader() {
            @Override
            public void loadImage(ImageView imageView, String url) {
                // A network URL is loaded as given. Any other string is treated as a drawable
                // resource name, resolved through getDrawableIdByName and passed on through d.a.
                if (URLUtil.isNetworkUrl(url)) {
                    b.g().a(url).into(imageView);
                } else {
                    b.g().a(d.a(getDrawableIdByName(mContext, url))).into(imageView);
                }
            }
        }).setActionHandler(new IActionHandler() {
            @Override
            public void callActions(View v, Context context, Template template, List<String> actions) {
                // The VO comes from the tag set during bind, and it is null for a view that was
                // never bound.
                MessageVO vo = (MessageVO) v.getTag(R.id.message_flow_vo_tag_id);
                if (actions != null) {
                    // Each non-empty action is offered to the handlers in turn. The first handler
                    // that returns true ends the whole call. Example: for actions [a, b], where
                    // nobody consumes a and a handler consumes b, the method returns and the
                    // service sees neither.
                    for (String action : actions) {
                        if (TextUtils.isEmpty(action)) {
                            continue;
                        }
                        boolean isConsumed = false;
                        for (ITemplateMessageViewHandler handler : handlers) {
                            // The result is overwritten for each handler, so only the current
                            // handler's answer decides whether to stop.
                            isConsumed = handler.onAction(v, mContext, vo, action);
                            if (isConsumed) {
                                return;
                            }
                        }
                    }
                }
                // This is reached when no handler consumed any action, including when actions is
                // null. The full list, including actions already offered to handlers, then goes to
                // the service, and the callback ignores every result.
                IDynamicCardService dynamicCardService = DelayInitContainer.getInstance().get(IDynamicCardService.class,
                        props.getIdentify(),
                        props.getDataSource());
                if (dynamicCardService != null) {
                    dynamicCardService.callActions(mContext,
                            actions,
                            mProps.getIdentify(),
                            v,
                            template,
                            new IDynamicCardService.IActionCallback() {
                                @Override
                                public void onSuccess(Map<String, Object> successResultData) {

                                }

                                @Override
                                public void onSuccessResultIntent(int requestCode, Intent data) {

                                }

                                @Override
                                public void onError(int i, String s) {

                                }
                            });
                }
            }
        }).setOnLongClickListener(this).build();
    }

    /**
     * Registered handlers get each card action before the dynamic card service does (see
     * callActions above).
     */
    public void registerHandler(ITemplateMessageViewHandler handler){
        handlers.add(handler);
    }

    public void unregisterHandler(ITemplateMessageViewHandler handler){
        handlers.remove(handler);
    }

    /**
     * Passes props to the auto-reply helper, resolves the message service and stores props. This
     * must happen before any card action, because the action path reads props.
     */
    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
        cloudAutoReplyHelper.setProps(props);
        messageService = GlobalContainer.getInstance().get(DataSDKService.class, props.getIdentify(), props.getDataSource()).getMessageService();
        this.props = props;
    }

    /**
     * evictAll makes entryRemoved run for every cached view, so all WebViews held by cached cards
     * are destroyed when the component unmounts.
     */
    @SuppressLint("NewApi")
    @Override
    public void componentWillUnmount() {
        super.componentWillUnmount();
        viewCache.evictAll();
        md5Cache.evictAll();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup outAdView, int viewType) {
        // header layout: 1 for left, 0 for center, 2 for everything else
        int layout ;
        // viewType is a value produced by getItemViewType, which fills these sets before
        // RecyclerView asks for a holder of that type.
        if(leftHeadSet.contains(viewType)){
            layout = 1;
        } else if(centerHeadSet.contains(viewType)){
            layout = 0;
        } else{
            layout = 2;
        }
        // The base helper builds the outer bubble for the chosen header layout, and the template
        // content holder is placed inside its tvContent container.
        MessageViewHolder messageViewHolder = wrapViewHolderHelper.onCreateViewHolder(outAdView.getContext(), outAdView, layout);
        messageViewHolder.setContent(onCreateContentHolder(messageViewHolder.tvContent, viewType));
        return messageViewHolder;
    }

    @Override
    public TemplateViewHolder onCreateContentHolder(RelativeLayout parent, int viewType) {
        // The layout is inflated against parent without being attached to it, and the cast
        // requires the layout root to be a RoundRectRelativeLayout.
        RoundRectRelativeLayout itemView = (RoundRectRelativeLayout) LayoutInflater.from(parent.getContext()).inflate(
                R.layout.mp_chat_item_msg_template, parent, false);
        return new TemplateViewHolder(itemView);
    }

    @SuppressLint("NewApi")
    @Override
    public void onBindContentHolder(TemplateViewHolder holder, MessageVO<FlexTemplate> vo, int viewType) {
        // Binding branches on the template's tmpid. getTemplate() must be non-null here, whereas
        // getItemViewType accepts a null template.
        FlexTemplate content = vo.content;
        Template cardJson = content.getTemplate();
        String layout = cardJson.getLayout();
        int cardType = cardJson.getTmpid();
        View view;
        RelativeLayout.LayoutParams params;
        switch (cardType) {
            // dynamic card, possibly wrapped as a red packet bubble
            case 20014:
                // Holders are recycled, so children left by a previous item are removed first,
                // along with padding.
                holder.itemView.removeAllViews();
                holder.itemView.setPadding(0, 0, 0, 0);
                {
                    // The type from the cache is -1 if getItemViewType never saw this key. In that
                    // case params stay null unless the layout is fullscreen or center.
                    int type = getItemTypeFromCache(content, vo);
                    params = getLayoutParams(type, content, vo);
                    String cacheKey = fastKey(content, (Message) vo.originMessage);
                    // A cached view may still sit in another holder or in an earlier wrapper. It
                    // is detached first because a view can have only one parent, and addView
                    // throws IllegalStateException otherwise.
                    view = viewCache.get(cacheKey);
                    if (view == null) {
                        view = dynamicInflater.inflate(content.getTemplateContent());
                        viewCache.put(cacheKey, view);
                    } else {
                        ViewParent parent = view.getParent();
                        if (parent != null && ViewGroup.class.isInstance(parent)) {
                            ((ViewGroup) parent).removeView(view);
                        }
                    }
                    view.setTag(R.id.message_flow_vo_tag_id, vo);
                    view.setTag(R.id.message_vo_position_tag, viewType);
                    // hongBaoHack may put the cached view inside a new wrapper on each bind, which
                    // is why a reused view's parent can be that old wrapper.
                    view = hongBaoHack(vo, type, cardJson, view);
                }
                getParentWidth(holder, layout);
                if (params == null) {
                    holder.itemView.addView(view);
                } else {
                    holder.itemView.addView(view, params);
                }
                break;
            // h5 cards
            case 20001:
            case 20002:
                holder.itemView.removeAllViews();
                holder.itemView.setPadding(0, 0, 0, 0);
                {
                    params = getLayoutParams(getItemTypeFromCache(content, vo), content, vo);
                    String cacheKey = fastKey(content, (Message) vo.originMessage);
                    view = viewCache.get(cacheKey);
                    if (view == null) {
                        view = dynamicInflater.inflate(content.getTemplateContent());
                        viewCache.put(cacheKey, view);
                    } else {
                        ViewParent parent = view.getParent();
                        if (parent != null && ViewGroup.class.isInstance(parent)) {
                            ((ViewGroup) parent).removeView(view);
                        }
                    }
                    hackSetAndGetH5Height(vo, params, content, view);
                    view.setTag(R.id.message_flow_vo_tag_id, vo);
                    view.setTag(R.id.message_vo_position_tag, viewType);
                }
                getParentWidth(holder, layout);
                if (params == null) {
                    holder.itemView.addView(view);
                } else {
                    holder.itemView.addView(view, params);
                }
                break;
            // cloud auto reply card
            case 20013:
                // Only the corner radius is reset here. The content view comes from
                // cloudAutoReplyHelper, which receives the holder, and the long-click listener is
                // set directly because this view is not built by dynamicInflater.
                holder.itemView.setRadius(0);
                {
                    int type = getItemTypeFromCache(content, vo);
                    params = getLayoutParams(type, content, vo);
                    view = cloudAutoReplyHelper.handleCloudAutoReply(holder, viewType, content, this);
                    view.setTag(R.id.message_flow_vo_tag_id, vo);
                    view.setTag(R.id.message_vo_position_tag, viewType);
                    view.setOnLongClickListener(this);
                }
                getParentWidth(holder, layout);
                if (params == null) {
                    holder.itemView.addView(view);
                } else {
                    holder.itemView.addView(view, params);
                }
                break;
            // An unknown tmpid shows the fallback text. It is still tagged with the VO and type so
            // that a long press dispatches the same event as a real card.
            default:
                holder.itemView.removeAllViews();
                holder.itemView.setPadding(0, 0, 0, 0);
                TextView textView = new TextView(mContext);
                textView.setText(R.string.mp_get_degrade_text);
                textView.setTag(R.id.message_flow_vo_tag_id, vo);
                textView.setTag(R.id.message_vo_position_tag, viewType);
                textView.setOnLongClickListener(this);
                holder.itemView.addView(textView);
                break;
        }
    }

    /**
     * Runs only for a card whose template text contains both the fixed coupon URL and the coupon
     * keyword. The height is taken from the field first, then from preferences, and is measured
     * only when both are 0.
     */
    @SuppressLint("NewApi")
    private void hackSetAndGetH5Height(final MessageVO<FlexTemplate> vo, final RelativeLayout.LayoutParams params, FlexTemplate content, View view) {
        /**
         * 当前判断是否是优惠券卡片
         */
        if (content != null && content.getTemplateContent().contains("http://coupon.example/coupon/unify_apply.htm")
                && content.getTemplateContent().contains("优惠券") && view != null) {
            View contentLayout = view.findViewById(R.id.content_layout);
            if (contentLayout != null) {
                // A known height is written straight into the existing layout params. If
                // content_layout has no params, nothing is changed.
                if (hackH5Height != 0) {
                    if (contentLayout.getLayoutParams() != null) {
                        contentLayout.getLayoutParams().height = hackH5Height;
                    }
                } else {
                    // The preference default of 0 means nothing has been stored yet, which leads
                    // to measuring.
                    hackH5Height = SharedPreferencesUtil.getIntSharedPreference(PREF_HACK_H5_HEIGHT,
                            KEY_HACK_H5_HEIGHT, 0);
                    if (hackH5Height != 0) {
                        if (contentLayout.getLayoutParams() != null) {
                            contentLayout.getLayoutParams().height = hackH5Height;
                        }
                    } else {
                        MessageLog.e(TAG, "ViewTreeObserver set ");
                        // The listener measures on each pre-draw pass and ignores heights below
                        // 200. count stops it after 51 measuring passes: on the 52nd call count is
                        // 51 and the listener is removed without measuring.
                        contentLayout.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
                            public int count = 0;

                            @Override
                            public boolean onPreDraw() {
                                int height = contentLayout.getMeasuredHeight();
                                MessageLog.e(TAG, "onPreDraw height= " + height);
                                if (count > 50) {
                                    MessageLog.e(TAG, "removeOnPreDrawListener 频率控制 height= " + height
                                            + " object=" + contentLayout.getViewTreeObserver() + " view=" + contentLayout);
                                    contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                } else {
                                    count++;
                                    if (height >= 200) {
                                        // A height equal to the stored one only removes the
                                        // listener. A new height of at least 200 is saved to
                                        // preferences and to the field, and then the listener is
                                        // removed. Example: a first measurement of 480 stores 480,
                                        // and later coupon cards get 480 from the field.
                                        if (hackH5Height == height) {
                                            contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                            MessageLog.e(TAG, "removeOnPreDrawListener2 height= " + height
                                                    + " object=" + contentLayout.getViewTreeObserver() + " view=" + contentLayout);
                                        } else {
                                            //update hackHeight
                                            SharedPreferencesUtil.addIntSharedPreference(PREF_HACK_H5_HEIGHT,
                                                    KEY_HACK_H5_HEIGHT, height);
                                            hackH5Height = height;
                                            if (height != 0) {
                                                contentLayout.getViewTreeObserver().removeOnPreDrawListener(this);
                                                MessageLog.e(TAG, "removeOnPreDrawListener height= " + height
                                                        + " object=" + contentLayout.getViewTreeObserver() + " view=" + contentLayout);
                                            }
                                        }
                                    }
                                }
                                return false;
                            }
                        });
                    }
                }
            }
        }

    }

    /**
     * fullscreen/center 布局占满父宽度，其余按内容宽度
     */
    private void getParentWidth(TemplateViewHolder holder, String layout) {
        // Returns early when the holder's root has no layout params, leaving its width unchanged.
        if (holder.itemView.getLayoutParams() == null) {
            return;
        }
        if (TextUtils.equals(layout, "fullscreen") || TextUtils.equals(layout, "center")) {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.MATCH_PARENT;
        } else {
            holder.itemView.getLayoutParams().width = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
    }

    /**
     * 红包的hack
     */
    private View hongBaoHack(final MessageVO<FlexTemplate> vo, int type, Template cardJson, View view) {
        // The view is wrapped only when its type is in the left or right set and the matching
        // background is exactly the named bubble drawable. It is then placed in a new rounded
        // container (radius 30) that carries that drawable as its background.
        if (leftHeadSet.contains(type)) {
            String background = cardJson.getBgLeft();
            if (!TextUtils.isEmpty(background) && background.startsWith("drawable://")
                    && TextUtils.equals("aliwx_hongbao_bubble_left_bg",
                    background.substring("drawable://".length()))) {
                int bgId = getDrawableIdByName(mContext,
                        "aliwx_hongbao_bubble_left_bg");
                if (bgId != -1) {
                    RoundRectRelativeLayout roundRectRelativeLayout = new RoundRectRelativeLayout(mContext);
                    roundRectRelativeLayout.setRadius(30.0f);
                    roundRectRelativeLayout.setBackgroundResource(bgId);
                    roundRectRelativeLayout.addView(view);
                    // Clears the background of the innermost of three nested first children. Any
                    // cast or missing child aborts the attempt silently and leaves that background
                    // in place.
                    try {
                        View wrapHongBao = ((RelativeLayout) view).getChildAt(0);
                        RelativeLayout layoutChild = (RelativeLayout) ((RelativeLayout) wrapHongBao).getChildAt(0);
                        layoutChild.getChildAt(0).setBackgroundDrawable(null);
                    } catch (Throwable e) {

                    }
                    return roundRectRelativeLayout;

                }
            }
        }
        if (rightHeadSet.contains(type)) {
            String background = cardJson.getBgRight();
            if (!TextUtils.isEmpty(background) && background.startsWith("drawable://")
                    && TextUtils.equals("aliwx_hongbao_bubble_right_bg",
                    background.substring("drawable://".length()))) {
                int bgId = getDrawableIdByName(mContext,
                        "aliwx_hongbao_bubble_right_bg");
                if (bgId != -1) {
                    RoundRectRelativeLayout roundRectRelativeLayout = new RoundRectRelativeLayout(mContext);
                    roundRectRelativeLayout.setRadius(30.0f);
                    roundRectRelativeLayout.setBackgroundResource(bgId);
                    roundRectRelativeLayout.addView(view);
                    try {
                        View wrapHongBao = ((RelativeLayout) view).getChildAt(0);
                        RelativeLayout layoutChild = (RelativeLayout) ((RelativeLayout) wrapHongBao).getChildAt(0);
                        layoutChild.getChildAt(0).setBackgroundDrawable(null);
                    } catch (Throwable e) {

                    }
                    // Only the right-side wrapping marks the VO as needing read status.
                    if (vo != null) {
                        vo.needReadStatus = true;
                    }
                    return roundRectRelativeLayout;
                }
            }
        }
        return view;
    }

    /**
     * Looks the name up among drawables of the app's own package. Android returns 0 when no such
     * resource exists.
     */
    public int getDrawableIdByName(Context context, String name) {
        return context.getResources().getIdentifier(name, "drawable", context.getPackageName());
    }

    /**
     * Returns -1 when getItemViewType has not assigned a type to this key.
     */
    private int getItemTypeFromCache(final FlexTemplate content, MessageVO<FlexTemplate> vo) {
        String cacheKey = fastKey(content, (Message) vo.originMessage);
        Integer type = template2typeMap.get(cacheKey);
        if (type == null) {
            return -1;
        }
        return type.intValue();
    }

    /**
     * fullscreen and center are centered whatever the type. Otherwise the left and right sets give
     * left or right alignment, and any other type gets null. Example: a side card whose message
     * direction is SEND is in the right set and gets ALIGN_PARENT_RIGHT.
     */
    private RelativeLayout.LayoutParams getLayoutParams(int type, final FlexTemplate content, MessageVO<FlexTemplate> vo) {
        RelativeLayout.LayoutParams params = null;
        String layout = content.getTemplate().getLayout();
        if (TextUtils.equals(layout, "fullscreen") || TextUtils.equals(layout, "center")) {
            params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
        } else if (type != -1) {
            if (leftHeadSet.contains(type)) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            } else if (rightHeadSet.contains(type)) {
                params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                params.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
            }
        }
        return params;
    }

    /**
     * A null or empty template is hashed as the empty string. The key is the MD5 followed directly
     * by the message id and client id with no separator, so each message gets its own key even
     * when templates match.
     */
    private String fastKey(FlexTemplate content, Message msg) {
        String templateContent = !TextUtils.isEmpty(content.getTemplateContent()) ?
                content.getTemplateContent()
                : "";
        String md5 = md5Cache.get(templateContent);
        if(TextUtils.isEmpty(md5)){
            md5 = MD5Util.getInstance().getMD5String(templateContent);
            md5Cache.put(templateContent, md5);
        }
        return md5 + msg.getMsgCode().getMessageId() + msg.getMsgCode().getClientId();
    }

    /**
     * Searches the view tree for the webview id, detaches that WebView from its parent and
     * destroys it. Any throwable is logged rather than propagated, so the cache's eviction path
     * continues.
     */
    private void releaseWebView(View view) {
        try {
            if (view != null && ViewGroup.class.isInstance(view)) {
                View webViewCandidate = ((ViewGroup) view).findViewById(R.id.webview);
                if (webViewCandidate != null && WebView.class.isInstance(webViewCandidate)) {
                    WebView webView = (WebView) webViewCandidate;
                    ViewParent parent = webView.getParent();
                    if (parent != null && ViewGroup.class.isInstance(parent)) {
                        ((ViewGroup) parent).removeView(webView);
                    }
                    webView.destroy();
                }
            }
        } catch (Throwable e) {
            MessageLog.e(TAG, e);
        }
    }


    /**
     * A new item type is allocated for each unseen key, so each message normally gets its own
     * type. It is classified once: a null template goes to left; side or wideside goes to right
     * for SEND and to left otherwise, or to center when there is no message; fullscreen and center
     * go to center.
     */
    @Override
    public int getItemViewType(MessageVO<FlexTemplate> vo, @NonNull IComponentizedListItem.ItemViewTypeHelper helper) {
        int type;
        final FlexTemplate content = vo.content;
        String cacheKey = fastKey(content, (Message) vo.originMessage);
        if (template2typeMap.containsKey(cacheKey)) {
            type = template2typeMap.get(cacheKey).intValue();
        } else {
            type = helper.allocateItemType();
            template2typeMap.put(cacheKey, type);
            if(content.getTemplate() == null){
                leftHeadSet.add(type);
            }else {
                String layout = content.getTemplate().getLayout();
                if (TextUtils.equals(layout, "side") || TextUtils.equals(layout, "wideside")) {
                    Message msg = (Message) vo.originMessage;
                    if(msg != null) {
                        int directionType = MessageExtUtil.getDirection((Message) vo.originMessage);
                        if (MessageExtUtil.Direction.SEND.getValue() == directionType
                                ) {
                            rightHeadSet.add(type);
                        } else {
                            leftHeadSet.add(type);
                        }
                    }else{
                        centerHeadSet.add(type);
                    }
                } else if(TextUtils.equals(layout, "fullscreen") || TextUtils.equals(layout, "center")){
                    centerHeadSet.add(type);
                }
            }
        }
        return type;
    }

    @Override
    public boolean isSupportType(MessageVO messageVO) {
        boolean isSupport = false;
        if (messageVO != null) {
            isSupport = messageVO.content instanceof FlexTemplate;
        }
        return isSupport;
    }

    /**
     * Returns no separate view or presenter; all rendering happens in this class's holder
     * callbacks.
     */
    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return null;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 0;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        return null;
    }

    /**
     * Sends a long-press bubble event with the bound VO, the source view and, when present, the
     * value stored under the position tag, which bind sets to the item's viewType. Returning true
     * consumes the long press.
     */
    @Override
    public boolean onLongClick(View v) {
        BubbleEvent<MessageVO> event = new BubbleEvent<>("MPMMIEventBubbleLongPress");
        event.data = new HashMap<>(4);
        event.data.put("MPMMLMessageVO", v.getTag(R.id.message_flow_vo_tag_id));
        event.data.put("MPMMLSourceBubble", v);

        Object position = v.getTag(R.id.message_vo_position_tag);
        if (position != null) {
            event.data.put("MPMMLMessagePosition", position);
        }

        event.object = (MessageVO) v.getTag(R.id.message_flow_vo_tag_id);
        dispatch(event);

        return true;
    }

    /**
     * Holds the root as RoundRectRelativeLayout, hiding the base itemView field, so bind can call
     * setRadius and addView without casting.
     */
    public static final class TemplateViewHolder extends RecyclerView.ViewHolder {
        public RoundRectRelativeLayout itemView;

        public TemplateViewHolder(RoundRectRelativeLayout itemView) {
            super(itemView);
            this.itemView = itemView;
        }
    }


}
