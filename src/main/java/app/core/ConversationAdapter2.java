/*
 * Backs a conversation list whose first three rows show notice conversations and whose remaining
 * rows show regular conversations, shifted down by three. Other code supplies data through
 * setNotices and updateConversations. Both post their work to the handler, so list replacement and
 * adapter notifications run together on the handler's thread. Rapid conversation updates collapse
 * into the single reused ConversationUpdater. On attach the adapter installs its own layout
 * manager and a SwipeController; the click and delete listeners bound later use that controller to
 * close an open swipe first.
 */
package app.core;

import android.content.Context;
import android.os.Handler;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.SimpleItemAnimator;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.message.sdk.ConversationManager;
import com.taobao.homeai.message.sdk.ConversationUnreadManager;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.message.service.inter.conversation.model.Conversation;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.TBS;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ConversationAdapter2 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Regular conversations shown from adapter row 3 onward, so row n reads index n - 3; the list
     * is replaced wholesale only inside ConversationUpdater.run.
     */
    private List<Conversation> conversations = Collections.synchronizedList(new ArrayList<Conversation>());//会话列表
    public static final int ITEM_TYPE_EMPTY = 1005;
    public static final int ITEM_TYPE_MSG = 1001;
    public static final int ITEM_TYPE_NOTICE = 1003;
    /**
     * Bound by CategoryViewHolder for rows 0 to 2 and replaced wholesale in setNotices.
     */
    private List<Conversation> notices = Collections.synchronizedList(new ArrayList<Conversation>());//顶部3条通知会话
    /**
     * Built with the no-argument constructor, so it posts to the looper of the thread that created
     * the adapter; every list swap and notify call goes through it.
     */
    private Handler handler = new Handler();
    private Context context;
    /**
     * Reused across updates so updateConversations can cancel the task that is still queued before
     * posting again.
     */
    private ConversationUpdater updater = null;
    /**
     * Set only in onAttachedToRecyclerView; the row click and delete handlers call it, so they
     * rely on the adapter having been attached first.
     */
    private SwipeController touchHelper;


    public ConversationAdapter2(Context context,ConversationUnreadManager conversationUnreadManager ) {
        this.context = context;
        // Hands this adapter to the unread manager as its data listener at construction time.
        conversationUnreadManager.setDataListener(this);

    }

    //初始化recyclerview的设置
    @Override
    public void onAttachedToRecyclerView(final RecyclerView recyclerView) {
        // Change animations are switched off right after the super call so the frequent
        // notifyItemRangeChanged refreshes redraw rows in place instead of cross-fading them.
        super.onAttachedToRecyclerView(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        recyclerView.setLayoutManager(new SafeLinearLayoutManager2(context));
        SwipeCallback swipeCallback= new SwipeCallback();
        // A new swipe controller is built on each attach and kept in touchHelper so bound rows can
        // reach it.
        touchHelper = new SwipeController(swipeCallback);
        touchHelper.attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null for any view type other than the three constants.
        RecyclerView.ViewHolder holder = null;
        if (viewType == ITEM_TYPE_MSG) {
            View view = LayoutInflater.from(context).inflate(R.layout.msg_list_item_main, parent, false);
            holder = new MsgItemViewHolder(view);
        } else if (viewType == ITEM_TYPE_NOTICE) {
            View view = LayoutInflater.from(context).inflate(R.layout.msg_view_list_main_content, parent, false);
            holder = new CategoryViewHolder(view);
        } else if(viewType == ITEM_TYPE_EMPTY){
            // Empty-state text comes from remote config, falling back to the bundled string
            // resource.
            String contetent=OrangeConfig.getInstance().getConfig("mpm_container_switch", "msgEmptyTips", context.getString(R.string.msg_txt_empty_tips));


            TBErrorView errorView = ErrorViewFactory.createIconError(context,
                contetent,
                R.drawable.msg_empty_icon);

            // The empty view fills the screen width and the screen height minus 316 dp (320 - 4),
            // converted to pixels for the current density.
            int height=BadgeViewHelper.getScreenHeight(context)- DensityUtil.dip2px(context,320-4);
            LinearLayout.LayoutParams summaryLL = new LinearLayout.LayoutParams(BadgeViewHelper.getScreenWidth(context), height);
            summaryLL.gravity = Gravity.CENTER;

            LinearLayout emptyLy = new LinearLayout(context);
            emptyLy.addView(errorView, summaryLL);
            holder = new EmptyViewHolder(emptyLy);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, int position) {
        // Notice holders receive the full notices list together with the row position.
        if(holder instanceof CategoryViewHolder){
            ((CategoryViewHolder) holder).bind(notices, position);
        } else if (holder instanceof MsgItemViewHolder) {
            // Rows from 3 on map to conversations at position - 3, e.g. row 5 binds
            // conversations.get(2); the conversation is captured as final so both listeners act on
            // the data bound to this row.
            final MsgItemViewHolder msgItemHolder = (MsgItemViewHolder) holder;
            //底部item点击。会话列表点击
            final Conversation conversation = conversations.get(position-3);
            msgItemHolder.mainContentView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Closes any open swipe before leaving for another page.
                    touchHelper.clearSwipeState();

                    String pageCode= UtTracker.pageCode;
                    String spmcCellc=".12403576.communication.cell";
                    // The spm value joins the page code, a fixed cell segment and the holder's
                    // adapter position read at click time; e.g. a tap on row 4 ends in "cell4".
                    String spm=pageCode+spmcCellc+holder.getAdapterPosition();
                    String official="im_offical";
                    // Conversations whose view map type is "im_offical" are marked read and opened
                    // through the official URI with a biz type from remote config; all others open
                    // the chat URI.
                    if(official.equals(conversation.getViewMap().get("type"))){
                        String officialBizType =OrangeConfig.getInstance().getConfig("mpm_data_switch","officialBizType","20001");
                        ConversationManager.create().markReadIMBA(
                            conversation.getConversationIdentifier().getTarget().getTargetId()
                            , null);

                        Nav.from(context).toUri(
                                MessageUrls.officialUri(conversation.getConversationIdentifier().getTarget().getTargetId(),officialBizType)+"&spm="+spm
                            );
                    }else{
                        Nav.from(context).toUri(MessageUrls.chatUri(conversation.getConversationIdentifier().getTarget().getTargetId())+"&spm="+spm);
                    }
                    // The same spm is sent with the click tracking event.
                    Map<String ,String> map = new HashMap<>();
                    map.put("spm",spm);
                    TrackingUtils.clickEventTrack("Page_iHomeAPP_Message", "cellclick", map);
                }
            });

            //删除滑动
            msgItemHolder.deleteView .setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Passes the current adapter position rather than the bound one, since rows
                    // may have shifted after binding.
                    removeConversationItem(conversation,holder.getAdapterPosition());
                }
            });

            //绑定viewholder
            msgItemHolder.bind(conversation, false);
        }else if(holder instanceof EmptyViewHolder){//空切换
            // Empty rows stay hidden for one second after each bind before appearing, matching the
            // holder's constructor.
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ((EmptyViewHolder)holder).itemView.setVisibility(View.VISIBLE);
                }
            },1000);
        }

    }

    /**
     * 删除单条会话
     * @param conversation 当前item的会话
     * @param position 当前item的位置
     */
    private void removeConversationItem(final Conversation conversation, final int position){
        // Closes the swipe, asks ConversationManager to delete the conversation, then records the
        // removal with the row position; the conversations list itself is not changed here.
        touchHelper.clearSwipeState();
        ConversationManager.create().deleteCCConversation(conversation);

        TBS.Ext.commitEvent("Page_iHomeAPP_Message", 2101, "imremovecell", position,null);
    }

    /**
     * 前3项为通知，其余为会话
     */
    @Override
    public int getItemViewType(int position) {
        // E.g. position 2 is the last notice row and position 3 the first conversation row.
        return position<3?ITEM_TYPE_NOTICE:ITEM_TYPE_MSG;
    }
    @Override
    public int getItemCount() {
        // Three notice rows are always counted, so an empty conversation list still yields 3 rows.
        return conversations.size() + 3;
    }

    /**
     * 更新顶部3条通知会话
     * @param notices 顶部通知会话
     */
    public void setNotices(final List<Conversation> notices) {
        // The caller's list is read when the posted task runs, not at call time, and copied into
        // notices; only rows 0 to 2 are then refreshed.
        handler.post(new Runnable() {
            @Override
            public void run() {
                //替换顶部3条会话
                ConversationAdapter2.this.notices.clear();
                ConversationAdapter2.this.notices.addAll(notices);
                MessageTracker.trackLog(MessageTracker.msgImba, "enter notifyNoticeMessageChanged notifyItemRangeChanged 0，3", false);
                notifyItemRangeChanged(0,3);

            }
        });
    }

    /**
     * 更新会话列表
     * @param newConversations 新的会话数据
     */
    public synchronized void updateConversations(List<Conversation> newConversations) {
        // Synchronized so callers cannot interleave the cancel, refill and post; a still-queued
        // task is removed so only the newest list is applied, e.g. three calls before the handler
        // runs produce one refresh.
        if (updater != null) {
            handler.removeCallbacks(updater);
        } else {
            updater = new ConversationUpdater();
        }
        updater.setNewConversations(newConversations);
        handler.post(updater);
    }

    /** 会话放入pendingConversations中
     * 如果频繁更新，移除之前尚未执行的会话更新任务，只更新到最新的列表
     */
    public class ConversationUpdater implements Runnable {
        /**
         * Holds a copy made in setNewConversations, so later changes to the caller's list do not
         * reach the adapter.
         */
        public List<Conversation> pendingConversations;//用于更新界面的会话列表
        public void setNewConversations(List<Conversation> newConversations) {
            pendingConversations = new ArrayList<>();
            pendingConversations.addAll(newConversations);
            MessageTracker.trackLogs(new String[]{MessageTracker.msgCc, MessageTracker.msgImba, MessageTracker.msgOfficial}, "enter setNewConversations addAll: " + pendingConversations.size(), false);
        }
        @Override
        public void run() {
            try {
                // The old size decides between a full reload and a range refresh.
                int lastcount = conversations.size();//更新前的会话数量
                conversations.clear();
                MessageTracker.trackLogs(new String[]{MessageTracker.msgCc, MessageTracker.msgImba, MessageTracker.msgOfficial}, "enter updateCCConversation clear ", false);
                conversations.addAll(pendingConversations);
                MessageTracker.trackLogs(new String[]{MessageTracker.msgCc, MessageTracker.msgImba, MessageTracker.msgOfficial}, "enter updateCCConversation addAll: " + pendingConversations.size(), false);

                // If the list empties or its count changes, range changes cannot describe the
                // added or removed rows, so the whole list is reloaded.
                if (conversations.size() == 0 || conversations.size() != lastcount) {
                    MessageTracker.trackLogs(new String[]{MessageTracker.msgCc, MessageTracker.msgImba, MessageTracker.msgOfficial}, "enter updateCCConversation notifyDataSetChanged", false);
                    notifyDataSetChanged();
                } else {
                    MessageTracker.trackLogs(new String[]{MessageTracker.msgCc, MessageTracker.msgImba, MessageTracker.msgOfficial}, "enter updateCCConversation notifyItemRangeChanged 3，" + conversations.size(), false);
                    // With an unchanged size every row, the three notices included, is rebound in
                    // place; e.g. 5 conversations refresh rows 0 to 7.
                    notifyItemRangeChanged(0, getItemCount());

                }
            } catch (Exception e) {
                // Any exception while swapping or notifying is logged with the flag set to true
                // rather than rethrown.
                MessageTracker.trackLog(MessageTracker.msgImba,"notifyDataSetChanged or notifyItemRangeChanged exception:" + e.getMessage(),true);
            }
        }
    }

    /**
     * Starts hidden and becomes visible one second after creation, which delays the empty-state
     * view.
     */
    public static class EmptyViewHolder extends RecyclerView.ViewHolder {


        public EmptyViewHolder(final View view) {
            super(view);
            view.setVisibility(View.GONE);
            view.postDelayed(new Runnable() {
                @Override
                public void run() {
                    view.setVisibility(View.VISIBLE);
                }
            },1000);
        }

    }
}
