/*
 * Renders a card for a message that can stand for several senders, with an icon, a highlighted
 * title line, a main picture, a description, an unread dot, a source badge and an optional
 * clickable sub-point. componentWillMount first fetches a MessageService from GlobalContainer
 * using the props' identify and datasourceType, then builds the presenter with it, along with a
 * MessageViewHelper. onCreateContentHolder inflates official_msg_item_cc and records the parent
 * Context in mParentContext; the bind and image code later read it for colors, dp conversion and
 * the ImageSpan. onBindContentHolder builds the title line from the content and from the origin
 * Message's view map and ext info. initImageSpan may then replace that line asynchronously with a
 * version led by a 20dp icon. A sub-point click is sent on as a BubbleEvent carrying the
 * sub-point.
 */
package com.taobao.message.ui.messageflow.view.extend.official.compat.cc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.GradientDrawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.container.common.event.BubbleEvent;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.extmodel.message.msgbody.imba.OfficialCompatBody;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.service.inter.message.model.Message;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardPresenter;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatMessageViewHolder;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatSubPointDataObject;
import com.taobao.message.ui.messageflow.view.util.TimeUtil;
import com.taobao.message.uikit.util.DisplayUtil;
import com.taobao.phenix.intf.Phenix;

import java.util.List;

import tb.PhenixListener;
import tb.ImageSuccessEvent;

public class OfficialCompatCCCardMessageView extends BizMessageView<OfficialCompatCardContent, OfficialCompatMessageViewHolder> {
    /**
     * Static hook checked at the top of the overridden methods and the private helpers; when it is
     * set, the call is forwarded through ipc$dispatch and the local body is skipped.
     */
    public static transient volatile IpChange $ipChange;
    public static final String NAME = "component.message.official.compat.cc.card";
    /**
     * Name of the BubbleEvent sent when the sub-point view is clicked; the event's object is the
     * first OfficialCompatSubPointDataObject of the content.
     */
    public static final String EVENT_CLICK_SUB_POINT = "event_click_sub_point";
    private OfficialCompatCardPresenter presenter;
    private static final String TAG ="OfficialCompatCCCardMessageView";
    /**
     * Key read from the props' param bundle and passed to GlobalContainer to pick which
     * DataSDKService instance is returned.
     */
    private static final String KEY_DATASOURCE_TYPE = "datasourceType";
    private MessageViewHelper helper;
    private MessageService messageService;
    /**
     * Reassigned by every onCreateContentHolder call; it supplies resources for highlight colors
     * and the Context for dp sizing and the icon span in initImageSpan.
     */
    private Context mParentContext;
    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("componentWillMount.(Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Props;)V", new Object[]{this, props});
            return;
        }
        super.componentWillMount(props);

        // The service lookup has to come before the presenter, which takes messageService as a
        // constructor argument; both are built once and reused on later mounts.
        if(messageService == null){
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class,mProps.getIdentify(),mProps.getParam().getString(KEY_DATASOURCE_TYPE));
            messageService = dataSDKService.getMessageService();
        }
        if(presenter == null){
            presenter = new OfficialCompatCardPresenter(this,props,messageService);
        }

        if(helper == null){
            helper = new MessageViewHelper(this);
        }

    }

    @Override
    public OfficialCompatMessageViewHolder onCreateContentHolder(RelativeLayout parent, int type) {
        if ($ipChange != null) {
            return (OfficialCompatMessageViewHolder) $ipChange.ipc$dispatch("onCreateContentHolder.(Landroid/widget/RelativeLayout;I)Lcom/taobao/message/ui/messageflow/view/extend/official/compat/OfficialCompatMessageViewHolder;", new Object[]{this, parent, new Integer(type)});
        }
        this.mParentContext = parent.getContext();
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.official_msg_item_cc, parent,false);
        return new OfficialCompatMessageViewHolder(view);
    }

    @Override
    public void onBindContentHolder(OfficialCompatMessageViewHolder holder, MessageVO<OfficialCompatCardContent> data, int position) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onBindContentHolder.(Lcom/taobao/message/ui/messageflow/view/extend/official/compat/OfficialCompatMessageViewHolder;Lcom/taobao/message/ui/messageflow/data/MessageVO;I)V", new Object[]{this, holder, data, new Integer(position)});
            return;
        }
        helper.initEventListener(holder.itemView);
        holder.itemView.setTag(data);

        if (holder == null || data == null){
            return;
        }

        // The null check lets the bind work with a holder that has no time view; an empty
        // formatted time hides the view instead of showing a blank.
        if(holder.mNewTimeTextView != null){
            String sendTimeStr = TimeUtil.formatTimeForMsgCenterCategory(data.sendTime);
            if(!TextUtils.isEmpty(sendTimeStr)){
                holder.mNewTimeTextView.setVisibility(View.VISIBLE);
                holder.mNewTimeTextView.setText(sendTimeStr);
            }else{
                holder.mNewTimeTextView.setVisibility(View.GONE);
            }
        }
        // A readStatus of 0 counts as unread and gives a count of 1, which later makes the
        // new-message dot visible; any other value hides the dot.
        int unReadCount = 0;
        if(data.readStatus == 0){
            //默认未读
            unReadCount = 1;
        }
        OfficialCompatCardContent content = data.content;
        if(content != null){
            //取值
            String title="";
            // An empty title falls back to a fixed placeholder text, so title is never empty after
            // this step.
            if(TextUtils.isEmpty(content.title)){
                title = "未知账号";
            }else{
                title = content.title;
            }

            String mainDesc="";
            if(!TextUtils.isEmpty(content.content)){
                mainDesc = content.content;
            }

            // The view map of the origin Message may hold a messageList of the other messages
            // merged into this card.
            Message messageV2 = (Message)data.originMessage;
            if(messageV2.getViewMap() != null){
                try{
                    // Example: a title of A and a messageList of two messages whose first body
                    // title is B give A,B followed by the count suffix with 3, which is the list
                    // size plus one for this message; an empty list gives A with count 1.
                    if(messageV2.getViewMap().containsKey("messageList")){
                        List<Message> messagesList = (List<Message>)messageV2.getViewMap().get("messageList");
                        if(messagesList.size() > 0){
                            Message secondMessage = messagesList.get(0);
                            OfficialCompatBody comapBody = (OfficialCompatBody)secondMessage.getMsgContent();
                            title = title + ","+ comapBody.title;
                        }
                        title = title + "等" + (messagesList.size() + 1) + "位用户";
                    }
                    // A mergeDesc inside the ext info's mergeDataObject JSON replaces the
                    // description; this is only read when the view map is non-null.
                    if(messageV2.getExtInfo().containsKey("mergeDataObject")){
                        JSONObject mergeObj = JSON.parseObject(String.valueOf(messageV2.getExtInfo().get("mergeDataObject")));
                        if(mergeObj != null && mergeObj.containsKey("mergeDesc")){
                            mainDesc = mergeObj.getString("mergeDesc");
                        }
                    }
                }catch (Exception e){
                    // Any failure from the casts, the ext info or the JSON keeps the title and
                    // description built up to that point, and the ext info is logged as JSON.
                    MessageLog.e(TAG,JSONObject.toJSON(messageV2.getExtInfo()));
                }

            }

            String iconUrl = content.iconUrl;

            // Because of the placeholder, title is never empty here, so this branch runs for every
            // non-null content.
            if(!TextUtils.isEmpty(title)){
                holder.mIconView.setPlaceHoldImageResId(R.drawable.alimp_default_avatar);
                holder.mIconView.setErrorImageResId(R.drawable.alimp_default_avatar);
                holder.mIconView.setImageUrl(iconUrl);

                // With an empty iconUrl, initImageSpan sets the plain title line at once.
                // Otherwise it starts a fetch and sets the icon-led text only on success, which
                // can come after the highlight code below has already written mTitleView.
                initImageSpan(holder,title,mainDesc,iconUrl);
            }

            // Three spaces separate title and description; initImageSpan uses the same separator
            // and adds three leading spaces for the icon.
            String x = title+"   "+mainDesc;
            try{
                //构建image & text
                SpannableStringBuilder builder = new SpannableStringBuilder(x);
                //匹配关键字
                String xTitle = content.contentHighlight;

                if(!TextUtils.isEmpty(xTitle)){
                    // contentHighlight is a comma-separated keyword list, and each keyword colors
                    // only its first occurrence. Example: x of Shop   Sale and keyword Sale give
                    // start 7, from 4 letters plus 3 spaces, and a span from 7 to 11. An empty
                    // piece, as in a,,b, matches at 0 with zero length and still counts as a
                    // match.
                    String[] xList = xTitle.split("[,]");
                    boolean flag = false;
                    for(int j=0;j<xList.length;j++){
                        int start = x.indexOf(xList[j]);
                        if(start >= 0){
                            flag = true;
                            //匹配
                            ForegroundColorSpan fc = new ForegroundColorSpan(mParentContext.getResources().getColor(R.color.cc_msg_title_color));
                            builder.setSpan(fc, start, start+xList[j].length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        }
                    }
                    // The colored builder is shown, with the icon visible, only when some keyword
                    // matched. With no match the icon is hidden and mTitleView keeps what
                    // initImageSpan or an earlier bind set.
                    if(flag){
                        holder.mIconView.setVisibility(View.VISIBLE);
                        holder.mTitleView.setText(builder);
                    }else{
                        holder.mIconView.setVisibility(View.GONE);
                    }

                }else{
                    holder.mIconView.setVisibility(View.GONE);
                }
            }catch (Exception e){
                // If building the spans throws, the icon is shown and the unstyled title and
                // description are set instead.
                holder.mIconView.setVisibility(View.VISIBLE);
                holder.mTitleView.setText(x);

            }

            holder.mMainPicView.setPlaceHoldImageResId(R.drawable.defalut_tao);
            holder.mMainPicView.setErrorImageResId(R.drawable.defalut_tao);
            // An empty mainPic loads a fixed remote default image; defalut_tao remains the
            // placeholder and the error image in both cases.
            if(TextUtils.isEmpty(content.mainPic)){
                holder.mMainPicView.setImageUrl("https://img.alicdn.com/tps/TB1G93DPpXXXXcbapXXXXXXXXXX-180-180.png");
            }else{
                holder.mMainPicView.setImageUrl(content.mainPic);
            }
            holder.mMainDescView.setText(TextUtils.isEmpty(content.mainDesc)?"":content.mainDesc);

            holder.mNewMsgDot.setVisibility(unReadCount != 0?View.VISIBLE:View.GONE);

            //邮箱角标
            if(TextUtils.isEmpty(content.source)){
                // Without a source badge the description may use three lines; when the badge is
                // shown it is limited to two.
                holder.mMailNum.setVisibility(View.GONE);
                holder.mMainDescView.setMaxLines(3);
            }else{
                holder.mMailNum.setVisibility(View.VISIBLE);
                holder.mMailNum.setText(content.source);
                holder.mMainDescView.setMaxLines(2);
            }
            if(holder.mSubPointView != null){
                // Only the first sub-point is shown; a null or empty list hides the view.
                if(data.content.subPoints != null && data.content.subPoints.size() > 0){
                    final OfficialCompatSubPointDataObject subP = data.content.subPoints.get(0);
                    try{
                        // A textColor draws the text and a 1px outline in that color on a white
                        // shape with a 30px corner radius. A color string that does not parse
                        // throws and falls back to white text; the display name and visibility are
                        // set either way.
                        if(!TextUtils.isEmpty(subP.textColor)){
                            String colorStr = subP.textColor;
                            holder.mSubPointView.setTextColor(Color.parseColor(colorStr));
                            GradientDrawable drawable = new GradientDrawable();
                            drawable.setStroke(1, Color.parseColor(colorStr));
                            drawable.setColor(Color.parseColor("#ffffff"));
                            drawable.setCornerRadius(30);
                            holder.mSubPointView.setBackgroundDrawable(drawable);
                        }
                    }catch (Exception e){
                        holder.mSubPointView.setTextColor(Color.parseColor("#FFFFFF"));
                    }
                    holder.mSubPointView.setText(subP.displayName);
                    holder.mSubPointView.setVisibility(View.VISIBLE);
                    // The listener captures subP, so each bind replaces the previous listener with
                    // one for the current message's sub-point.
                    holder.mSubPointView.setOnClickListener(new View.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(View v) {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                                return;
                            }
                            BubbleEvent bubbleEvent = new BubbleEvent(EVENT_CLICK_SUB_POINT);
                            bubbleEvent.object = subP;

                            dispatch(bubbleEvent);
                        }
                    });
                }else{
                    holder.mSubPointView.setVisibility(View.GONE);
                }

            }
        }
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        if ($ipChange != null) {
            return (BaseReactView<BaseState>) $ipChange.ipc$dispatch("getViewImpl.()Lcom/taobao/message/container/common/mvp/BaseReactView;", new Object[]{this});
        }
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        if ($ipChange != null) {
            return (BaseReactPresenter<BaseState>) $ipChange.ipc$dispatch("getPresenterImpl.()Lcom/taobao/message/container/common/mvp/BaseReactPresenter;", new Object[]{this});
        }
        return this.presenter;
    }

    @NonNull
    @Override
    public String getName() {
        if ($ipChange != null) {
            return (String) $ipChange.ipc$dispatch("getName.()Ljava/lang/String;", new Object[]{this});
        }
        return NAME;
    }

    @Override
    public int getVersion() {
        if ($ipChange != null) {
            return ((Number) $ipChange.ipc$dispatch("getVersion.()I", new Object[]{this})).intValue();
        }
        return 1;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        if ($ipChange != null) {
            return (MessageFlowViewContract.Interface) $ipChange.ipc$dispatch("getParentComponent.()Lcom/taobao/message/ui/messageflow/base/MessageFlowViewContract$Interface;", new Object[]{this});
        }
        return this.messageFlow;
    }

    private void initImageSpan(final OfficialCompatMessageViewHolder viewHolder, final String finalTitle, final String finalContent, String url){
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initImageSpan.(Lcom/taobao/message/ui/messageflow/view/extend/official/compat/OfficialCompatMessageViewHolder;Ljava/lang/String;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, viewHolder, finalTitle, finalContent, url});
            return;
        }
        // Without a URL the title line is set right away as plain text, with the same three-space
        // separator.
        if(TextUtils.isEmpty(url)){
            viewHolder.mTitleView.setText(finalTitle+"   "+finalContent);
            return;
        }
        try{
            //处理图片
            Phenix realX = Phenix.instance();
            // fetch starts the load, and the success listener writes mTitleView later, so the text
            // set during onBindContentHolder can be replaced after bind returns.
            realX.load(url).succListener(new PhenixListener<ImageSuccessEvent>(){
                public static transient volatile IpChange $ipChange;

                @Override
                public boolean onHappen(ImageSuccessEvent succPhenixEvent) {
                    if ($ipChange != null) {
                        return (Boolean) $ipChange.ipc$dispatch("onHappen.(Ltb/dnb;)Z", new Object[]{this, succPhenixEvent});
                    }
                    // Null drawables and intermediate results return true without touching the
                    // view; only the final image builds the span.
                    if (succPhenixEvent.getDrawable() == null || succPhenixEvent.isIntermediate()) {
                        return true;
                    }
                    Bitmap sbit = succPhenixEvent.getDrawable().getBitmap();
                    int w = sbit.getWidth();
                    int h = sbit.getHeight();

                    // Width and height are scaled separately to 20dp each, so the aspect ratio is
                    // not kept. Example: a 40x20 px source at density 1 gets factors 0.5 and 1.0.
                    final int newWidth = DisplayUtil.dip2px(mParentContext,20);
                    final int newHeight = DisplayUtil.dip2px(mParentContext,20);
                    float scaleWidth=0,
                            scaleHeight=0;

                    scaleWidth = (float )newWidth/w;
                    scaleHeight= (float)newHeight/h;

                    Matrix matrix=new Matrix();
                    matrix.postScale(scaleWidth, scaleHeight);

                    Bitmap bitmap=Bitmap.createBitmap(sbit, 0, 0, w, h, matrix, true);
                    ImageSpan span = new ImageSpan(mParentContext,bitmap);

                    // The ImageSpan covers index 0 to 1, so the icon replaces the first of the
                    // three leading spaces and the other two pad it from the title.
                    SpannableString xb = new SpannableString("   " + finalTitle +"   "+finalContent);
                    xb.setSpan(span,0,1,Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    viewHolder.mTitleView.setText(xb);
                    return true;
                }
            }).fetch();
        }catch (Exception e){
            // A failure while starting the fetch is only logged; the title keeps whatever was set
            // before.
            MessageLog.e(TAG,"image fetch error.");
        }
    }

    /**
     * Parses raw JSON into an OfficialCompatBody and wraps it in card content; empty input, or any
     * failure while parsing or wrapping, returns null.
     */
    private OfficialCompatCardContent parseStr2Content(String raw){
        if ($ipChange != null) {
            return (OfficialCompatCardContent) $ipChange.ipc$dispatch("parseStr2Content.(Ljava/lang/String;)Lcom/taobao/message/ui/messageflow/view/extend/official/compat/OfficialCompatCardContent;", new Object[]{this, raw});
        }
        if (TextUtils.isEmpty(raw)){
            return null;
        }
        OfficialCompatCardContent data = null;
        try{
            OfficialCompatBody body = JSONObject.parseObject(raw,OfficialCompatBody.class);

            data = new OfficialCompatCardContent(body);
        }catch(Exception e){

        }
        return data;
    }

    /**
     * Lets the hook reach the superclass componentWillMount: the single handled case calls
     * super$componentWillMount with args[0] and returns null, and any other name throws
     * InstantReloadException naming the method, its hash and this class path.
     */
    public static Object ipc$super(OfficialCompatCCCardMessageView view, String name, Object... args)
            throws InstantReloadException {
        switch (name.hashCode()) {
            case -1985505044:
                view.super$componentWillMount((MessageFlowViewContract.Props) args[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()),
                        "com/taobao/message/ui/messageflow/view/extend/official/compat/cc/OfficialCompatCCCardMessageView"));
        }
    }

    /**
     * Bridge that exposes super.componentWillMount to the static ipc$super, which cannot call
     * super itself.
     */
    private void super$componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);
    }
}
