/*
 * Renders the default card for compat official messages in a message flow. The constructor
 * registers the item layout with a per-instance render pool and pre-renders four copies.
 * componentWillMount creates the message service, presenter and helper on the first call only.
 * onCreateContentHolder takes a pooled view, or inflates one when the pool is empty.
 * onBindContentHolder fills time, image, title, content, unread dot and a secondary line from the
 * MessageVO. The helper used in binding is created in componentWillMount, and binding reads
 * mParentContext, which onCreateContentHolder sets, so both must run before any bind.
 */
package com.taobao.message.ui.messageflow.view.extend.official.compat.def;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RelativeLayout;

import com.taobao.homeai.R;
import com.taobao.message.container.common.mvp.BaseReactPresenter;
import com.taobao.message.container.common.mvp.BaseReactView;
import com.taobao.message.container.common.mvp.BaseState;
import com.taobao.message.kit.core.GlobalContainer;
import com.taobao.message.kit.util.Env;
import com.taobao.message.kit.util.MessageLog;
import com.taobao.message.service.inter.DataSDKService;
import com.taobao.message.service.inter.message.MessageService;
import com.taobao.message.ui.chatinput.extend.expand.DensityUtil;
import com.taobao.message.ui.messageflow.base.MessageFlowViewContract;
import com.taobao.message.ui.messageflow.data.MessageVO;
import com.taobao.message.ui.messageflow.view.extend.base.BizMessageView;
import com.taobao.message.ui.messageflow.view.extend.helper.MessageViewHelper;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardContent;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatCardPresenter;
import com.taobao.message.ui.messageflow.view.extend.official.compat.OfficialCompatMessageViewHolder;
import com.taobao.message.ui.messageflow.view.util.TimeUtil;
import com.taobao.message.ui.preload.MessageViewRenderPool;
import com.taobao.message.ui.preload.MessageViewRenderType;

import tb.ImageLoadListener;
import tb.ImageSuccessEvent;

/**
 * 兼容就接口默认卡片模板
 *
 */

public class OfficialCompatDefCardMessageView extends BizMessageView<OfficialCompatCardContent, OfficialCompatMessageViewHolder> {

    /**
     * Key read from the props param to choose which DataSDKService to fetch.
     */
    private static final String KEY_DATASOURCE_TYPE = "datasourceType";
    private static final String TAG = "OfficialCompatDefCardMessageView";
    private OfficialCompatCardPresenter presenter;
    private MessageService messageService;
    public static final String NAME = "component.message.official.compat.def.card";

    private MessageViewHelper helper;

    private Context mParentContext;

    /**
     * Owned by this view, so pooled item views are shared only among holders this instance
     * creates.
     */
    private MessageViewRenderPool renderPool = new MessageViewRenderPool();

    public OfficialCompatDefCardMessageView(){
        // Registration must come before preRender and acquire, which refer to the same NAME and
        // render type.
        renderPool.register(NAME, MessageViewRenderType.NONE, R.layout.official_msg_item);
        renderPool.preRender(NAME, MessageViewRenderType.NONE, 4);
    }

    @Override
    public void componentWillMount(MessageFlowViewContract.Props props) {
        super.componentWillMount(props);

        /**
         * Get the messageService according to the identify and datasourceType which got from param,
         * then create a OfficialCompatCardPresenter.
         */
        if (messageService == null) {
            // Looked up once, by identify plus datasourceType. Because of the null guard, later
            // mounts reuse this service even if their props differ.
            DataSDKService dataSDKService = GlobalContainer.getInstance().get(DataSDKService.class,
                    mProps.getIdentify(), mProps.getParam().getString(KEY_DATASOURCE_TYPE));
            messageService = dataSDKService.getMessageService();
        }
        if (presenter == null) {
            // The presenter keeps the props from the first mount; later calls do not rebuild it.
            presenter = new OfficialCompatCardPresenter(this, props, messageService);
        }
        if(helper == null){
            helper = new MessageViewHelper(this);
        }
    }

    @Override
    public OfficialCompatMessageViewHolder onCreateContentHolder(RelativeLayout group, int viewType) {
        // Saved for onBindContentHolder, which uses it to resolve the title text color.
        mParentContext = group.getContext();
        MessageLog.e("official", " start OfficialCompatMessageViewHolder");
        // acquire returns null when nothing is pooled. The fallback inflates against group for its
        // layout params but does not attach the view.
        View inflate = renderPool.acquire(NAME, MessageViewRenderType.NONE);
        if(inflate == null){
            inflate = LayoutInflater.from(group.getContext()).inflate(R.layout.official_msg_item, group, false);
        }else{
            // A pooled view was built without this parent, so its params are set here: full width,
            // wrapped height, and equal left and right margins of 15dp converted by
            // DensityUtil.dip2px.
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            layoutParams.leftMargin = DensityUtil.dip2px(group.getContext(), 15);
            layoutParams.rightMargin = layoutParams.leftMargin;
            inflate.setLayoutParams(layoutParams);
        }
        OfficialCompatMessageViewHolder holder = new OfficialCompatMessageViewHolder(inflate);
        MessageLog.e("official", " end OfficialCompatMessageViewHolder");
        return holder;
    }

    @Override
    public void onBindContentHolder(OfficialCompatMessageViewHolder holder, MessageVO<OfficialCompatCardContent> loadMoreListModel, int position) {
        // Requires componentWillMount to have run; otherwise helper is still null here.
        helper.initEventListener(holder.itemView);
        // The model is stored as the item view's tag for each bind, replacing the one from any
        // earlier bind of this holder.
        holder.itemView.setTag(loadMoreListModel);
        if(holder != null ){
            if( loadMoreListModel != null ){
                //存在 newTime 则显示时间
                if (holder.mNewTimeTextView != null) {
                    // An empty formatted string hides the time view instead of showing blank text.
                    String timeString = TimeUtil.formatTimeForMsgCenterCategory(loadMoreListModel.sendTime);
                    if(!TextUtils.isEmpty(timeString)){
                        holder.mNewTimeTextView.setVisibility(View.VISIBLE);
                        holder.mNewTimeTextView.setText(timeString);
                    }
                    else{
                        holder.mNewTimeTextView.setVisibility(View.GONE);
                    }
                }
                // Stays CONSIGN unless actionCode has to supply the action title.
                OfficialCompatDefStateEnum ocdse = OfficialCompatDefStateEnum.CONSIGN;
                OfficialCompatCardContent messageContent = loadMoreListModel.content;
                // A readStatus of 0 counts as unread and shows the dot; any other value hides it.
                boolean unReadMsg = loadMoreListModel.readStatus == 0;
                String title = null;
                String source = null;
                String content = null;
                String actionTitle = null;
                String mailNo = null;
                String picUrl = null;
                boolean isOrderStatusMsg = false;
                if( messageContent != null ){
                    // 标题
                    title = messageContent.title;
                    // 内容
                    content = messageContent.text;
                    // 图片
                    picUrl = messageContent.picUrl;
                    // 来源
                    source = messageContent.source;
                    // 店铺名称
                    if( !TextUtils.isEmpty(messageContent.name) ){
                        // Shop fields win over the generic ones: a non-empty name replaces title,
                        // logo replaces picUrl, and content replaces text.
                        title = messageContent.name;
                    }
                    // 店铺logo
                    if( !TextUtils.isEmpty(messageContent.logo) ){
                        picUrl = messageContent.logo;
                    }
                    // 店铺内容
                    if( !TextUtils.isEmpty(messageContent.content) ){
                        content = messageContent.content;
                    }

                    // A non-empty mailNo switches to the order-status layout. For example, with
                    // title "A", name "Shop" and mailNo "123", the title becomes the action title
                    // and the content becomes "A".
                    if( !TextUtils.isEmpty(messageContent.mailNo) ){
                        // 运单编号
                        mailNo = messageContent.mailNo;
                        actionTitle = messageContent.actionTitle;
                        if( TextUtils.isEmpty(actionTitle) && !TextUtils.isEmpty(messageContent.actionCode) ){
                            // actionCode must be the exact name of an OfficialCompatDefStateEnum
                            // constant; Enum.valueOf throws IllegalArgumentException for any other
                            // string.
                            ocdse = OfficialCompatDefStateEnum.valueOf(messageContent.actionCode);
                            actionTitle = ocdse.getText();
                        }
                        // Title ends up null when both actionTitle and actionCode are empty.
                        title = actionTitle;
                        if( !TextUtils.isEmpty(messageContent.title) ){
                            // In order-status mode, the original title moves into the content
                            // line, replacing the shop content or text.
                            content = messageContent.title;
                        }
                        if( !TextUtils.isEmpty(messageContent.picUrl) ){
                            // A non-empty picUrl takes precedence over the shop logo in this mode,
                            // reversing the order used above.
                            picUrl = messageContent.picUrl;
                        }
                        isOrderStatusMsg = true;
                    }

                    // The same drawable serves as both placeholder and error image, so a failed
                    // load looks like a load still in progress.
                    holder.mIconView.setPlaceHoldImageResId(R.drawable.defalut_tao);
                    holder.mIconView.setErrorImageResId(R.drawable.defalut_tao);
                    holder.mIconView.setImageUrl(picUrl);
                    // Used only for debug logging. Returning false from onHappen is all the
                    // listener does beyond that.
                    holder.mIconView.succListener(new ImageLoadListener<ImageSuccessEvent>() {
                        @Override
                        public boolean onHappen(ImageSuccessEvent succEvent) {
                            if (Env.isDebug()) {
                                MessageLog.e(TAG, "消息上屏图片预加载成功！url=" + succEvent.getUrl() + ", 是否从内存缓存加载=" + succEvent.isFromMemoryCache()
                                        + ", 宽=" + succEvent.getDrawable().getBitmap().getWidth() + ", 高=" + succEvent.getDrawable().getBitmap().getHeight());
                            }
                            return false;
                        }
                    });
                    // 未读消息
                    holder.mNewMsgDot.setVisibility(unReadMsg ? View.VISIBLE : View.GONE);
                    // title
                    holder.mTitleView.setText(title);
                    holder.mContentView.setText(content);
                    // The secondary line shows either the waybill number or the source. Content
                    // gets 2 lines while that line is visible and 3 while it is hidden.
                    if (isOrderStatusMsg) {
                        if (TextUtils.isEmpty(mailNo)) {
                            holder.mMailNum.setVisibility(View.GONE);
                            holder.mContentView.setMaxLines(3);
                        } else{
                            // 快递单号，显示前缀标注
                            holder.mMailNum.setVisibility(View.VISIBLE);
                            // Prefixes the waybill number with its label, e.g. mailNo "123" shows
                            // as "运单编号: 123".
                            holder.mMailNum.setText("运单编号: " + mailNo);
                            holder.mContentView.setMaxLines(2);
                        }
                    } else {
                        if (TextUtils.isEmpty(source)) {
                            // 无source
                            holder.mMailNum.setVisibility(View.GONE);
                            holder.mContentView.setMaxLines(3);
                        } else {
                            // 显示source
                            holder.mMailNum.setVisibility(View.VISIBLE);
                            holder.mMailNum.setText(source);
                            holder.mContentView.setMaxLines(2);
                        }
                        // Only non-order cards set the title color in this method.
                        holder.mTitleView.setTextColor(mParentContext.getResources().getColor(R.color.chat_text));
                    }
                }
            }
        }
    }

    @Nullable
    @Override
    public BaseReactView<BaseState> getViewImpl() {
        // No separate view implementation is supplied; only the presenter built in
        // componentWillMount is exposed.
        return null;
    }

    @Nullable
    @Override
    public BaseReactPresenter<BaseState> getPresenterImpl() {
        return presenter;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }

    @Override
    public int getVersion() {
        return 1;
    }

    @Override
    public MessageFlowViewContract.Interface getParentComponent() {
        // Returns the messageFlow field inherited from the base class.
        return messageFlow;
    }
}
