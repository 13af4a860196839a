/*
 * Backs a 4-column RecyclerView grid on a message page: four notice cells at the top, then either
 * an empty hint or a divider, then one full-width row per conversation. onConversationsLoaded
 * receives conversation lists by type. Notice lists go to setNoticeConversations; the other types
 * are merged, sorted and handed to a ConversationUpdater. Both paths post their list changes
 * through one Handler, so the backing lists change on that handler's thread right before the
 * notify calls. A row click opens a chat URL chosen by conversation type, and a delete tap goes to
 * removeConversationAt. A swipe helper attached in onAttachedToRecyclerView reveals each row's
 * delete action.
 */
package app.media;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.homeai.message.sdk.init.MessageConstants;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.TBS;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.component.TBErrorView;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.core.BadgeViewHelper;
import app.core.UtTracker;

/**
 * viewholder 有 4 种类型：
 *
 * 1. 头部 4 个 item（位置 0~3），每个用一个 ConversationHeadHolder 展示公告会话
 * 2. 空提示的 viewholder，只有当会话为空时展示
 * 3. 会话不为空时，有一个 divider 来分割 最近会话和头部 grid 部分
 * 4. 每一个会话一个 ConversationViewHolder
 */

public class ConversationListAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ConversationCallback{

    /**
     * Holds the rows from position 5 onward, at index position - 5; only ConversationUpdater.run
     * replaces its contents, on the handler thread.
     */
    private List<Conversation> messageConversations = Collections.synchronizedList(new ArrayList<Conversation>()); // 消息卡片：bc、cc、官方和群会话
    /**
     * Feeds the four head cells and is refilled only by setNoticeConversations.
     */
    private List<Conversation> noticeConversations = Collections.synchronizedList(new ArrayList<Conversation>()); // 公告消息
    /**
     * Each of these four fields holds the latest list for one message type, as last passed to
     * onConversationsLoaded. The field is reassigned to the caller's list, and all four are merged
     * again on every non-notice load.
     */
    private List<Conversation> bcConversations = Collections.synchronizedList(new ArrayList<Conversation>());
    private List<Conversation> ccConversations = Collections.synchronizedList(new ArrayList<Conversation>());
    private List<Conversation> officialConversations = Collections.synchronizedList(new ArrayList<Conversation>());
    private List<Conversation> groupConversations = Collections.synchronizedList(new ArrayList<Conversation>());
    private Context context;

    public final static int ITEM_TYPE_MSG = 1001;
    public final static int ITEM_TYPE_NOTICE = 1003;
    public final static int ITEM_TYPE_EMPTY = 1005;
    public final static int ITEM_TYPE_DIVIDER = 1006;
    /**
     * Created on the thread that builds the adapter, so every posted list change and notify call
     * runs on that thread's looper.
     */
    private Handler handler = new Handler();

    private boolean paused = false;

    /**
     * Null until onAttachedToRecyclerView runs; row clicks and deletes call pause on it.
     */
    private ConversationItemAnimator touchHelper;

    public ConversationListAdapter2(Context context) {
        this.context = context;
    }

    public void pause() {
        paused = true;
    }

    public void resume() {
        paused = false;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // With 4 spans, positions 0 to 3 take one span each and fill the first row; position 4 and
        // above take the full row.
        GridLayoutManager.SpanSizeLookup lookup = new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if(position >= 4) { // divider, empty hint and conversations take the whole row
                    return 4;
                } else {
                    return 1;
                }
            }
        };
        SafeGridLayoutManager layoutManager = new SafeGridLayoutManager(context, 4);
        layoutManager.setSpanSizeLookup(lookup);
        recyclerView.setLayoutManager(layoutManager);

        // The swipe listener only records a tracking event when a running group row starts being
        // swiped open; it deletes nothing.
        SwipeDeleteCallback itemTouchHelperCallback = new SwipeDeleteCallback();
        itemTouchHelperCallback.setSwipeListener(new SwipeListener() {
            @Override
            public void onSwipeDelete(ConversationViewHolder holder) {
                if(holder.isRunning() && holder.isGroup()){
                    TrackingUtils.trackEvent("Page_iHomeAPP_Message", "chatlist_group_del", new HashMap<String, String>());
                }
            }
        });
        touchHelper = new ConversationItemAnimator(itemTouchHelperCallback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == ITEM_TYPE_MSG) {
            View view = LayoutInflater.from(context).inflate(R.layout.msg_list_item_main, parent, false);
            return new ConversationViewHolder(view);
        } else if(viewType == ITEM_TYPE_NOTICE) {
            // box of notice
            View view = LayoutInflater.from(context).inflate(R.layout.msg_list_item_notice_content, parent, false);
            return new ConversationHeadHolder(view);
        } else if(viewType == ITEM_TYPE_EMPTY) {
            // The empty text comes from a config lookup and falls back to the string resource.
            String emptyTxt = OrangeConfig.getInstance().getConfig("mpm_container_switch", "msgEmptyTips", context.getString(R.string.msg_txt_empty_tips));
            TBErrorView emptyView = ErrorViewFactory.emptyViewWithIcon(context, emptyTxt, R.drawable.uik_sys_error_icon);
            // The hint fills the screen width and the screen height minus 316 dp, centred inside a
            // wrapping LinearLayout.
            int height = BadgeViewHelper.getScreenHeight(context) - DensityUtil.dip2px(context, 316);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BadgeViewHelper.getScreenWidth(context), height);
            layoutParams.gravity = Gravity.CENTER;
            LinearLayout loginHintContainer = new LinearLayout(context);
            loginHintContainer.addView(emptyView, layoutParams);
            return new EmptyViewHolder(loginHintContainer);
        } else if(viewType == ITEM_TYPE_DIVIDER) {
            View view = LayoutInflater.from(context).inflate(R.layout.msg_list_item_divider, parent, false);
            return new DividerViewHolder(view);
        } else {
            return null;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {

        // The holder's class picks the binding, matching the view types from getItemViewType.
        if(holder instanceof ConversationHeadHolder) {
            ((ConversationHeadHolder) holder).bind(noticeConversations, position, this);
        } else if(holder instanceof ConversationViewHolder) {
            final ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
            // Four head cells and the divider come first, so position 5 maps to conversation 0 and
            // position 9 to conversation 4.
            final Conversation conversation = messageConversations.get(position - 1 - 4);
            // Listeners are set again on every bind so they capture the conversation this holder
            // now shows.
            viewHolder.mainContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    touchHelper.pause();
                    // The position is read at click time, not bind time, so it reflects any moves
                    // since binding; for example, a row at position 6 gives a key ending in cell6.
                    String spm = UtTracker.pageCode + ".12403576.communication.cell" + holder.getAdapterPosition();

                    // Branches are tried in order: official type from the view map, then the bc
                    // and cc channel types, then group type from the view map. A conversation
                    // matching none of them navigates nowhere but is still tracked below.
                    if("im_offical".equals(conversation.getViewMap().get("type"))) {
                        // The biz type for the official chat URL comes from config and defaults to
                        // the official biz constant.
                        String imbaBizId = OrangeConfig.getInstance().getConfig("mpm_data_switch", "officialBizType", "" + MessageConstants.OFFICIAL_BIZ_TYPE);//default biz
                        ImManager.create().markReadIMBA(conversation.getConversationIdentifier().getTarget().getTargetId(), conversation);
                        HashMap<String, String> qualityMap = new HashMap<>();
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Message", "chatlist_" + conversation.getConversationIdentifier().getEntityType() + "_click_" + conversation.getConversationIdentifier().getTarget().getTargetId(), qualityMap);

                        Nav.from(getContext(ConversationListAdapter2.this)).toUri(ChatUrls.buildChatUrl(conversation.getConversationIdentifier().getTarget().getTargetId(), imbaBizId) + "&spm=" + spm);
                    } else if (conversation.getChannelType().equals("im_bc")) {
                        Nav.from(getContext(ConversationListAdapter2.this)).toUri(ChatUrls.buildBcChatUrl(conversation.getConversationIdentifier().getTarget().getTargetId()) + "&spm=" + spm);
                    } else if (conversation.getChannelType().equals("im_cc")) { //cc
                        // Group chats on the cc channel use the URL-encoded target id and the
                        // group biz type parsed as an int; this URL gets no spm parameter.
                        if(MessageConstants.GROUP_BIZ_TYPE.equals(conversation.getConversationIdentifier().getBizType())) {
                            try {
                                HashMap<String, String> qualityMap = new HashMap<>();
                                TrackingUtils.trackClickEvent("Page_iHomeAPP_Message", "chatlist_group_click_" + conversation.getConversationIdentifier().getTarget().getTargetId(), qualityMap);

                                String targetId = URLEncoder.encode(conversation.getConversationIdentifier().getTarget().getTargetId(), "utf-8");
                                int bizType = Integer.parseInt(MessageConstants.GROUP_BIZ_TYPE);
                                String urlStr = String.format(ChatUrls.tbChatUrl, targetId, bizType);
                                Nav.from(getContext(ConversationListAdapter2.this)).toUri(urlStr);
                            } catch (UnsupportedEncodingException e) {
                                e.printStackTrace();
                            }
                        } else {
                            HashMap<String, String> qualityMap = new HashMap<>();
                            TrackingUtils.trackClickEvent("Page_iHomeAPP_Message", "chatlist_ccchat_click", qualityMap);
                            Nav.from(getContext(ConversationListAdapter2.this)).toUri(ChatUrls.buildWeexChatUrl(conversation.getConversationIdentifier().getTarget().getTargetId()) + "&spm=" + spm);
                        }
                    } else if("im_group".equals(conversation.getViewMap().get("type"))) {
                        ImManager.create().markReadIMBA(conversation.getConversationIdentifier().getTarget().getTargetId(), conversation);
                        Nav.from(getContext(ConversationListAdapter2.this)).toUri(ChatUrls.buildGroupPageUrl(conversation.getConversationIdentifier().getTarget().getTargetId()) + "&spm=" + spm);
                    }

                    // This tracking runs on every click, whichever branch was taken.
                    Map<String, String> map = new HashMap<>();
                    map.put("spm", spm);
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Message", "cellclick", map);

                }
            });

            viewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(viewHolder.isGroup()){
                        TrackingUtils.trackClickEvent("Page_iHomeAPP_Message", "chatlist_group_del_click", new HashMap<String, String>());
                    }
                    // Uses the live adapter position, as the click handler does.
                    deleteConversation(ConversationListAdapter2.this, conversation, holder.getAdapterPosition());
                }
            });

            viewHolder.bind(conversation, false);
        } else if (holder instanceof EmptyViewHolder) {
            // Each bind hides the empty hint again and shows it after 1000 ms, as the holder's
            // constructor also does.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    holder.itemView.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }

    }

    /**
     * Static entry point that forwards to the instance's removeConversationAt.
     */
    public static void deleteConversation(final ConversationListAdapter2 adapter, Conversation conversation, int position) {
        adapter.removeConversationAt(conversation, position);
    }

    /**
     * Asks the manager to delete by channel type. This method does not touch messageConversations,
     * so the row stays until a later onConversationsLoaded replaces the list. Types other than
     * im_bc, imba and im_cc delete nothing, but the removal event is still committed with the
     * position.
     */
    private void removeConversationAt(Conversation conversation, int position) {
        touchHelper.pause();

        if(conversation.getChannelType().equals("im_bc")) {
            ImManager.create().deleteBCConversation(conversation);
        } else if (conversation.getChannelType().equals("imba")) {
            ImManager.create().deleteImbaConversation(conversation);
        } else if(conversation.getChannelType().equals("im_cc")) {
            ImManager.create().deleteCCConversation(conversation);
        }

        TBS.Ext.commitEvent("Page_iHomeAPP_Message", 2101, "imremovecell", position, null);
    }

    @Override
    public int getItemViewType(int position) {
        // Must agree with getItemCount and the span lookup: positions 0 to 3 are notices, position
        // 4 is the divider or the empty hint depending on whether any conversation exists, and the
        // rest are messages.
        if(position < 4) {
            // position 0,1,2,3
            return ITEM_TYPE_NOTICE;
        } else if(position == 4) {
            if(messageConversations.size() > 0){
                return ITEM_TYPE_DIVIDER;
            }else{//无会话时，展示  您还没有消息 默认提示
                return ITEM_TYPE_EMPTY;
            }

        } else {
            return ITEM_TYPE_MSG;
        }
    }

    @Override
    public int getItemCount() {
        // Four heads, plus one divider or empty row, plus the conversations: 0 conversations gives
        // 5, and 3 gives 8.
        return messageConversations.size() == 0 ? 1 + 4 : 1 + messageConversations.size() + 4;
    }

    public void setNoticeConversations(final List<Conversation> noticeList) {
        // The caller's list is read when the posted task runs, not when this method is called;
        // only the four head rows are then rebound.
        handler.post(new Runnable() {
            @Override
            public void run() {
                getNoticeConversations(ConversationListAdapter2.this).clear();
                getNoticeConversations(ConversationListAdapter2.this).addAll(noticeList);
                MessageLog2.logEvent(MessageLog2.imbaTag, "enter notifyNoticeMessageChanged notifyItemRangeChanged 0，4", false);
                notifyItemRangeChanged( 0, 4);
            }
        });
    }

    /**
     * Replaces messageConversations with a snapshot on the handler thread; onConversationsLoaded
     * reuses and reposts a single instance.
     */
    public class ConversationUpdater implements Runnable {
        public List<Conversation> pendingConversations;
        public void setPendingConversations(List<Conversation> pendingConversations) {
            // Copies into a new list, so later changes to the merged list passed in do not reach
            // the adapter.
            this.pendingConversations = new ArrayList<>();
            this.pendingConversations.addAll(pendingConversations);
            MessageLog2.logEventList(new String[]{MessageLog2.conversationTag, MessageLog2.imbaTag, MessageLog2.adapterTag}, "enter setNewConversations addAll: "+ this.pendingConversations.size(), false);
        }

        @Override
        public void run() {
            try {
                // The old size is kept so the code below can choose between a full refresh and a
                // rebind.
                int count = getMessageConversations(ConversationListAdapter2.this).size();
                getMessageConversations(ConversationListAdapter2.this).clear();
                MessageLog2.logEventList(new String[]{MessageLog2.conversationTag, MessageLog2.imbaTag, MessageLog2.adapterTag}, "enter updateCCConversation clear ", false);
                getMessageConversations(ConversationListAdapter2.this).addAll(pendingConversations);
                MessageLog2.logEventList(new String[]{MessageLog2.conversationTag, MessageLog2.imbaTag, MessageLog2.adapterTag}, "enter updateCCConversation addAll: " + this.pendingConversations.size(), false);
                // An empty list or a changed count adds or drops rows, so a full refresh is used;
                // otherwise every row from 0 is rebound. For example, 6 conversations replaced by 4
                // or by 8 gives a full refresh, while 4 replaced by 4 rebinds range 0 to 9.
                if (getMessageConversations(ConversationListAdapter2.this).size() == 0 || getMessageConversations(ConversationListAdapter2.this).size() != count) {
                    MessageLog2.logEventList(new String[]{MessageLog2.conversationTag, MessageLog2.imbaTag, MessageLog2.adapterTag}, "enter updateCCConversation notifyDataSetChanged", false);
                    notifyDataSetChanged();
                } else {
                    MessageLog2.logEventList(new String[]{MessageLog2.conversationTag, MessageLog2.imbaTag, MessageLog2.adapterTag}, "enter updateCCConversation notifyItemRangeChanged 4，" + getMessageConversations(ConversationListAdapter2.this).size(), false);
                    notifyItemRangeChanged(0, getItemCount());
                }
            }catch (Exception e) {
                // A failure is logged and not rethrown.
                MessageLog2.logEvent(MessageLog2.imbaTag, "notifyDataSetChanged or notifyItemRangeChanged exception:"+e.getMessage(), true);
            }
        }
    }

    /**
     * Kept across loads so an update that is queued can be cancelled and replaced.
     */
    private ConversationUpdater pendingUpdate = null;

    @Override
    public synchronized void onConversationsLoaded(String msgType, List<Conversation> conversations) {
        if("imba".equals(msgType)) { // imba 通知
            setNoticeConversations(conversations);
        } else {
            if("im_bc".equals(msgType)) {//eg: 客服
                // Stores the caller's list itself, not a copy.
                bcConversations = conversations;
            }else if("im_cc".equals(msgType)) {
                this.ccConversations = conversations;
            } else if("im_offical".equals(msgType)) {
                this.officialConversations = conversations;
            } else if("im_group".equals(msgType)) {
                this.groupConversations = conversations;
            }

            // Merges all four latest lists in bc, cc, official, group order and sorts them with
            // ConversationTimeComparator. A type not named above changes no list but still
            // triggers a refresh.
            List<Conversation> conversationList = new ArrayList<Conversation>();
            conversationList.addAll(bcConversations);
            conversationList.addAll(ccConversations);
            conversationList.addAll(officialConversations);
            conversationList.addAll(groupConversations);
            Collections.sort(conversationList, new ConversationTimeComparator());

            // An update that is queued but not yet run is removed and reposted with the new list,
            // so several quick loads produce one refresh. For example, cc then bc arriving before
            // the handler runs yields one update holding both.
            if(pendingUpdate != null) {
                handler.removeCallbacks(pendingUpdate);
            } else{
                pendingUpdate = new ConversationUpdater();
            }
            pendingUpdate.setPendingConversations(conversationList);
            handler.post(pendingUpdate);
        }

    }

    /**
     * Starts hidden and becomes visible after 1000 ms.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {
        public EmptyViewHolder(View itemView) {
            super(itemView);
            itemView.setVisibility(View.GONE);
            itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    itemView.setVisibility(View.VISIBLE);
                }
            }, 1000);
        }
    }

    public static class DividerViewHolder extends RecyclerView.ViewHolder {
        public DividerViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * These static accessors give the nested runnables and listeners access to the adapter's
     * private state.
     */
    public static ConversationItemAnimator getTouchHelper(ConversationListAdapter2 adapter) {
        return adapter.touchHelper;
    }

    public static Context getContext(ConversationListAdapter2 adapter) {
        return adapter.context;
    }

    public static List getNoticeConversations(ConversationListAdapter2 adapter) {
        return adapter.noticeConversations;
    }

    public static List getMessageConversations(ConversationListAdapter2 adapter) {
        return adapter.messageConversations;
    }
}
