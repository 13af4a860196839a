/*
 * Shows the conversation list in a RecyclerView, with a single full-screen empty-state row when
 * there are no conversations. New lists arrive through updateConversations, which copies each list
 * and swaps the contents on the handler's thread before notifying. The bind, count and view-type
 * methods all read that same conversations list. Row clicks open a chat for the bound conversation
 * and record a click event, and the delete view asks ImManager to delete it. Neither action edits
 * the list, which changes only on the next updateConversations call.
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

import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.homeai.utils.TrackingUtils;
import com.taobao.homeai.view.ErrorViewFactory;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.orange.OrangeConfig;
import com.taobao.statistic.TBS;
import com.taobao.tao.util.DensityUtil;
import com.taobao.uikit.extend.component.TBErrorView;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import app.media.ConversationDispatcher;
import app.media.ConversationItemAnimator;
import app.media.ConversationListAdapter2;
import app.media.ConversationViewHolder;
import app.media.SwipeDeleteCallback;

public class ConversationAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * When non-null, the methods below pass their call to this object, as a descriptor string plus
     * arguments, and skip their own body.
     */
    public static transient volatile IpChange $ipChange;

    private Context context;
    /**
     * Replaced only inside the runnable posted by updateConversations; bind, count and view type
     * read it, so its size decides whether the empty row or real rows show.
     */
    private List<Conversation> conversations = Collections.synchronizedList(new ArrayList());
    /**
     * Created in the constructor with no looper argument, so it posts to the looper of the
     * constructing thread; the adapter must therefore be built on a thread that has one, normally
     * the main thread.
     */
    private Handler handler;
    /**
     * Set in onAttachedToRecyclerView; the click and delete handlers call pause() on it, so rows
     * must not be clicked before the adapter is attached.
     */
    private ConversationItemAnimator swipeController;

    /**
     * Registers this adapter with the dispatcher through setDataListener, the only link between
     * the two in this code.
     */
    public ConversationAdapter(Context context, ConversationDispatcher conversationUnreadManager) {
        this.handler = new Handler();
        this.context = context;
        conversationUnreadManager.setDataListener(this);
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onAttachedToRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[]{this, recyclerView});
            return;
        }
        // The cast below requires the RecyclerView's item animator to be a SimpleItemAnimator; any
        // other animator, or none at all, makes this method throw.
        super.onAttachedToRecyclerView(recyclerView);
        ((SimpleItemAnimator) recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // Change animations are turned off above so the refresh in updateConversations
        // rebinds rows in place instead of crossfading them. The layout manager and swipe
        // controller are replaced on every attach.
        recyclerView.setLayoutManager(new SafeLinearLayoutManager(this.context));
        this.swipeController = new ConversationItemAnimator(new SwipeDeleteCallback());
        this.swipeController.attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder) ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[]{this, viewGroup, new Integer(viewType)});
        }
        RecyclerView.ViewHolder viewHolder = null;
        // 1001 is the type getItemViewType gives whenever the list has conversations; every other
        // type builds the empty view.
        if (1001 == viewType) {
            viewHolder = new ConversationViewHolder(LayoutInflater.from(this.context).inflate(R.layout.msg_list_item_main, viewGroup, false));
        } else {
            // The empty-state text comes from the remote config key msgEmptyTips and falls back to
            // the app's string resource when the key is absent.
            String config = OrangeConfig.getInstance().getConfig("mpm_container_switch", "msgEmptyTips", this.context.getString(R.string.msg_txt_empty_tips));
            TBErrorView createIconError = ErrorViewFactory.emptyViewWithIcon(this.context, config, R.drawable.msg_empty_icon);
            // The empty view fills the screen width and the screen height less 48 dp; on a 1920 px
            // tall screen at density 3 that is 1920 - 144 = 1776 px.
            int screenHeight = BadgeViewHelper.getScreenHeight(this.context) - DensityUtil.dip2px(this.context, 48.0f);
            LinearLayout linearLayout = new LinearLayout(this.context);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(BadgeViewHelper.getScreenWidth(this.context), screenHeight);
            layoutParams.gravity = Gravity.CENTER;
            linearLayout.addView(createIconError, layoutParams);
            // Returned directly; because this holder is not a ConversationViewHolder,
            // onBindViewHolder leaves it unbound.
            return new ConversationListAdapter2.EmptyViewHolder(linearLayout);
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[]{this, viewHolder, new Integer(position)});
        } else if (viewHolder instanceof ConversationViewHolder) {
            ConversationViewHolder msgItemViewHolder = (ConversationViewHolder) viewHolder;
            msgItemViewHolder.bind(this.conversations.get(position), true);
            // Captured at bind time, so the click and delete handlers act on the conversation
            // shown when the row was bound, while the position they report is read fresh through
            // getAdapterPosition at click time.
            final Conversation conversation = this.conversations.get(position);
            msgItemViewHolder.mainContentView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                        return;
                    }
                    // The swipe controller is paused before navigating, just as deleteConversation
                    // pauses it before deleting.
                    ConversationAdapter.this.swipeController.pause();
                    HashMap hashMap = new HashMap();
                    // The spm value ends with the row's current adapter position, so the third row
                    // ends in "cell2". It is both appended to the chat URI and sent with the click
                    // event.
                    String spm = UtTracker.pageCode + ".12403576.communication.cell" + viewHolder.getAdapterPosition();
                    // The chat URI carries the target id of the captured conversation and the spm
                    // built above.
                    Nav.from(ConversationAdapter.this.context).toUri("http://tb.cn/n/ww/chat?targetId=" + conversation.getConversationIdentifier().getTarget().getTargetId() + "&from=MSGBOX&source=MSGBOX&needByPass=false&bizType=11001&cvsType=0&entityType=U" + "&spm=" + spm);
                    hashMap.put("spm", spm);
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Message", "cellclick", hashMap);
                }
            });
            msgItemViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {

                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    IpChange ipChange = $ipChange;
                    if (ipChange instanceof IpChange) {
                        ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
                    } else {
                        // If the row has left the adapter by the time of the click,
                        // getAdapterPosition returns -1 and that value is passed on.
                        ConversationAdapter.this.deleteConversation(conversation, viewHolder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Asks ImManager to delete the conversation and records the position with the event. The local
     * list is untouched, so the row stays until a later updateConversations call delivers a list
     * without it.
     */
    private void deleteConversation(Conversation conversation, int position) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Lcom/taobao/message/service/inter/conversation/model/Conversation;I)V", new Object[]{this, conversation, new Integer(position)});
            return;
        }
        this.swipeController.pause();
        ImManager.create().deleteBCConversation(conversation);
        TBS.Ext.commitEvent("Page_iHomeAPP_Message", 2101, "imremovecell", Integer.valueOf(position), null);
    }

    @Override
    public int getItemViewType(int position) {
        IpChange ipChange = $ipChange;
        // With no conversations this gives 1005 for the single placeholder position; otherwise
        // every position is 1001, so three conversations give 1001, 1001, 1001.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[]{this, new Integer(position)})).intValue() : this.conversations.size() == 0 ? 1005 : 1001;
    }

    @Override
    public int getItemCount() {
        IpChange ipChange = $ipChange;
        // An empty list still reports one item so the empty-state row appears; three conversations
        // report 3.
        return ipChange instanceof IpChange ? ((Number) ipChange.ipc$dispatch("getItemCount.()I", new Object[]{this})).intValue() : this.conversations.size() == 0 ? 1 : this.conversations.size();
    }

    /**
     * Synchronized so that concurrent callers copy and post one at a time, in call order. The copy
     * means later changes to the caller's list never reach the adapter.
     */
    public synchronized void updateConversations(List<Conversation> list) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            ipChange.ipc$dispatch("a.(Ljava/util/List;)V", new Object[]{this, list});
            return;
        }
        // Contents are replaced on the handler's thread, where binding reads them, together with
        // the notification.
        final List<Conversation> loaded = new ArrayList<Conversation>(list);
        this.handler.post(new Runnable() {

            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                IpChange ipChange = $ipChange;
                if (ipChange instanceof IpChange) {
                    ipChange.ipc$dispatch("run.()V", new Object[]{this});
                    return;
                }
                ConversationAdapter.this.conversations.clear();
                ConversationAdapter.this.conversations.addAll(loaded);
                // An empty incoming list leaves conversations empty, after which getItemCount
                // reports 1 and the empty-state row is shown.
                if (ConversationAdapter.this.conversations.size() == 0) {
                    ConversationAdapter.this.notifyDataSetChanged();
                    MessageTracker.trackLog(MessageTracker.CATEGORY_CONVERSATION_LIST, "enter BCMessageAdapter.updateConversationListItems notifyDataSetChanged", false);
                } else {
                    // The non-empty refresh covers the whole list, so rows that went away are dropped too.
                    ConversationAdapter.this.notifyDataSetChanged();
                    MessageTracker.trackLog(MessageTracker.CATEGORY_CONVERSATION_LIST, "enter BCMessageAdapter.updateConversationListItems notifyItemRangeChanged 3，" + ConversationAdapter.this.conversations.size(), false);
                }
            }
        });
    }

    // Lets patched code reach the superclass implementation
    public static Object ipc$super(ConversationAdapter adapter, String s, Object... os) throws InstantReloadException {
        // Selects the superclass method by the hash of its descriptor string. Only
        // onAttachedToRecyclerView is handled; any other string throws InstantReloadException
        // naming the string and its hash.
        switch (s.hashCode()) {
            case -1079446313:
                adapter.super$onAttachedToRecyclerView((RecyclerView) os[0]);
                return null;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        s, Integer.valueOf(s.hashCode()), "tb/cls"));
        }
    }

    /**
     * Gives ipc$super a way to reach RecyclerView.Adapter's onAttachedToRecyclerView, since a
     * static method cannot make a super call.
     */
    private void super$onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
