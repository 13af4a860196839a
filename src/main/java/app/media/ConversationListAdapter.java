/*
 * Shows the message conversation list in a RecyclerView, with a full-screen empty placeholder when
 * there are no conversations. Loaded conversations arrive through onConversationsLoaded, which
 * copies them and posts the swap onto the adapter's handler, where the list is refreshed and the
 * rows are re-notified. Binding reads that same list and wires each row's tap to open a chat, and
 * its delete button to an ImManager deletion. onAttachedToRecyclerView must run before any row is
 * tapped, because it creates the swipe presenter that both click paths reset.
 */
package app.media;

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
import java.util.Map;

public class ConversationListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements ConversationCallback
{
    /**
     * When this is set, every method in the class hands its arguments to it and returns its result
     * instead of running its own body.
     */
    public static transient volatile IpChange $ipChange;

    /**
     * Synchronized list; onConversationsLoaded refills it on the handler's thread, where binding
     * reads it.
     */
    private List<Conversation> conversations = Collections.synchronizedList(new ArrayList<Conversation>());
    /**
     * Created in onAttachedToRecyclerView and reset before a row opens a chat or is deleted, so it
     * is null until the adapter is attached.
     */
    private ConversationItemAnimator presenter;
    private Context context;
    /**
     * A no-argument Handler binds to the Looper of the thread that constructs the adapter, so list
     * updates posted from onConversationsLoaded run on that thread.
     */
    private Handler handler = new Handler();

    public ConversationListAdapter(Context context) {
        this.context = context;
    }

    @Override
    public void onAttachedToRecyclerView(RecyclerView recyclerView) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onAttachedToRecyclerView.(Landroid/support/v7/widget/RecyclerView;)V", new Object[] { this, recyclerView });
            return;
        }
        super.onAttachedToRecyclerView(recyclerView);
        ((SimpleItemAnimator)recyclerView.getItemAnimator()).setSupportsChangeAnimations(false);
        // A span count of 1 lays the rows out as a single column.
        recyclerView.setLayoutManager(new SafeGridLayoutManager(this.context, 1));
        SwipeDeleteCallback callback = new SwipeDeleteCallback();
        // The swipe callback is handed to the presenter, which then attaches itself to the view.
        this.presenter = new ConversationItemAnimator(callback);
        this.presenter.attachToRecyclerView(recyclerView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (RecyclerView.ViewHolder)$ipChange.ipc$dispatch("onCreateViewHolder.(Landroid/view/ViewGroup;I)Landroid/support/v7/widget/RecyclerView$ViewHolder;", new Object[] { this, parent, new Integer(viewType) });
        }
        // getItemViewType returns 1001 whenever the list is non-empty, so every real row takes
        // this branch. Any other type gets the empty placeholder.
        if(1001 == viewType)
        {
            View contentView = LayoutInflater.from(context).inflate(R.layout.msg_list_item_main, parent, false);
            return new ConversationViewHolder(contentView);
        }else
        {
            // The tip text is read from OrangeConfig, group mpm_container_switch and key
            // msgEmptyTips, with the local msg_txt_empty_tips string as the default.
            String msgTips = OrangeConfig.getInstance().getConfig("mpm_container_switch", "msgEmptyTips", context.getString(R.string.msg_txt_empty_tips));
            TBErrorView tbErrorView = ErrorViewFactory.emptyViewWithIcon(context,msgTips, R.drawable.msg_empty_icon);
            // The placeholder fills the screen width and the screen height minus 48dp. For
            // example, at a density of 3 that is about 144 px, so a 1920 px screen gives a 1776 px
            // height.
            int topPadding = DensityUtil.dip2px(context, 48.0f);
            int height = UnreadBadgeHelper.getScreenHeight(context) - topPadding;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(UnreadBadgeHelper.getScreenWidth(context), height);
            layoutParams.gravity = Gravity.CENTER;
            LinearLayout linearLayout = new LinearLayout(context);
            linearLayout.addView(tbErrorView,layoutParams);
            return new ConversationListAdapter2.EmptyViewHolder(linearLayout);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("onBindViewHolder.(Landroid/support/v7/widget/RecyclerView$ViewHolder;I)V", new Object[] { this, holder, new Integer(position) });
            return;

        }
        // The empty placeholder holder needs no binding, so only conversation rows get listeners.
        if(holder instanceof ConversationViewHolder)
        {
            final ConversationViewHolder conversationViewHolder=(ConversationViewHolder)holder;
            conversationViewHolder.bind(conversations.get(position), true);

            // Both listeners are replaced on every bind, so a recycled holder always acts on the
            // conversation it was last bound to.
            final Conversation conversation = conversations.get(position);
            conversationViewHolder.mainContentView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
                        return;
                    }
                    // The presenter is reset before leaving the page, so a row left swiped open
                    // does not stay open.
                    ConversationListAdapter.getPresenter(ConversationListAdapter.this).reset();
                    // The position is read at click time, not at bind time. For example, the
                    // fourth row yields the page id followed by ".12403576.communication.cell3",
                    // and that same value goes into the chat URL and the click event.
                    String spm = TrackingUtilsProxy.trackPageId
                            + ".12403576.communication.cell" + holder.getAdapterPosition();
                    String cUrl = ChatUrls.buildBcChatUrl(conversation.getConversationIdentifier().getTarget().getTargetId())
                            + "&spm=" + spm;
                    Nav.from(ConversationListAdapter.getContext(ConversationListAdapter.this)).toUri(cUrl);
                    Map<String,String> utmap = new HashMap<String,String>();
                    utmap.put("spm",spm);
                    TrackingUtils.trackClickEvent("Page_iHomeAPP_Message","cellclick",utmap);
                }
            });

            conversationViewHolder.deleteView.setOnClickListener(new View.OnClickListener() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void onClick(View view) {
                    if ($ipChange != null && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[] { this, view });
                    } else
                    {
                        // getAdapterPosition is read when the button is pressed. It can be
                        // RecyclerView.NO_POSITION (-1) if the row is being removed.
                        removeConversation(ConversationListAdapter.this, conversation, holder.getAdapterPosition());
                    }
                }
            });
        }
    }

    /**
     * Only asks ImManager to delete the conversation and records the event. The local list is left
     * as is, and the row disappears only when onConversationsLoaded delivers a list without it.
     */
    private void deleteConversation(Conversation conversation, int position) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Conversation;I)V", new Object[] { this, conversation, new Integer(position) });
            return;
        }
        presenter.reset();
        ImManager.create().deleteBCConversation(conversation);
        TBS.Ext.commitEvent("Page_iHomeAPP_Message", 2101, "imremovecell", position, null);
    }

    @Override
    public int getItemViewType(int position)
    {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("getItemViewType.(I)I", new Object[] { this, new Integer(position) })).intValue();
        }
        // When the list is empty every position is the placeholder type, and otherwise every
        // position is a conversation row.
        if(conversations.size() ==0) return 1005;
        return 1001;
    }

    @Override
    public int getItemCount() {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return ((Number)$ipChange.ipc$dispatch("getItemCount.()I", new Object[] { this })).intValue();
        }
        // An empty list still reports one item so the placeholder row is shown. For example, 0
        // conversations give a count of 1 with type 1005, and 3 conversations give 3 items of type
        // 1001.
        if (conversations.size() == 0) return 1;
        return conversations.size();
    }

    @Override
    public synchronized void onConversationsLoaded(String targetId, List<Conversation> conversations) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ljava/lang/String;Ljava/util/List;)V", new Object[] { this, targetId, conversations });
            return;
        }
        // Copying here means later changes to the caller's list cannot alter the update that is
        // waiting in the handler queue.
        final List<Conversation> loaded = new ArrayList<Conversation>(conversations);
        this.handler.post(new Runnable() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void run() {
                if ($ipChange != null && $ipChange instanceof IpChange) {
                    $ipChange.ipc$dispatch("run.()V", new Object[] { this });
                    return;
                }
                // Sizes are taken before and after the swap. For example, 5 rows then 5 rows gives
                // notifyItemRangeChanged(0, 5), while 5 then 4, or 0 then 0, gives
                // notifyDataSetChanged.
                int oldSize = ConversationListAdapter.this.conversations.size();
                ConversationListAdapter.this.conversations.clear();
                ConversationListAdapter.this.conversations.addAll(loaded);
                int newSize = ConversationListAdapter.this.conversations.size();
                // The empty case or a changed count needs a full refresh because rows were added,
                // removed or replaced by the placeholder.
                if(newSize == 0 || oldSize != newSize)
                {
                    ConversationListAdapter.this.notifyDataSetChanged();
                    MessageLog2.logEvent(MessageLog2.bcTag, "enter BCMessageAdapter.updateConversationListItems notifyDataSetChanged", false);
                }else
                {
                    ConversationListAdapter.this.notifyItemRangeChanged(0, ConversationListAdapter.getConversations(ConversationListAdapter.this).size());
                    MessageLog2.logEvent(MessageLog2.bcTag, "enter BCMessageAdapter.updateConversationListItems notifyItemRangeChanged 4，" + ConversationListAdapter.getConversations(ConversationListAdapter.this).size(), false);
                }
            }
        });
    }

    /**
     * Static entry point that the anonymous delete listener uses to reach the private
     * deleteConversation.
     */
    public static void removeConversation(ConversationListAdapter adapter, Conversation conversation, int adapterPosition) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("a.(Ltb/dru;Lcom/taobao/messagesdkwrapper/messagesdk/msg/model/Conversation;I)V", new Object[] { adapter, conversation, new Integer(adapterPosition) });
            return;
        }
        adapter.deleteConversation(conversation, adapterPosition);
    }

    public static Context getContext(ConversationListAdapter conversationListAdapter) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (Context)$ipChange.ipc$dispatch("b.(Ltb/dru;)Landroid/content/Context;", new Object[] { conversationListAdapter });
        }
        return conversationListAdapter.context;
    }

    /**
     * Returns the live synchronized list, not a copy, so callers see the swaps done by
     * onConversationsLoaded.
     */
    public static List getConversations(ConversationListAdapter conversationListAdapter) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (List)$ipChange.ipc$dispatch("c.(Ltb/dru;)Ljava/util/List;", new Object[] { conversationListAdapter });
        }
        return conversationListAdapter.conversations;
    }

    /**
     * Static accessor that the row click listener uses to reset the presenter. It returns null
     * before the adapter is attached.
     */
    public static ConversationItemAnimator getPresenter(ConversationListAdapter conversationListAdapter) {
        if ($ipChange != null && $ipChange instanceof IpChange) {
            return (ConversationItemAnimator)$ipChange.ipc$dispatch("a.(Ltb/dru;)Ltb/dsc;", new Object[] { conversationListAdapter });
        }
        return conversationListAdapter.presenter;
    }

    // lets a hot patch invoke the superclass implementation of an overridden method
    public static Object ipc$super(ConversationListAdapter adapter, String methodName, Object... args) throws InstantReloadException {
        // Only a single method-name hash is recognized. Any other name throws
        // InstantReloadException, with the name and its hash in the message.
        if (methodName.hashCode() != -1079446313) {
            throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                    methodName, Integer.valueOf(methodName.hashCode()), "tb/dru"));
        }
        adapter.super$onAttachedToRecyclerView((RecyclerView) args[0]);
        return null;
    }

    /**
     * Gives ipc$super a way to reach RecyclerView.Adapter's own onAttachedToRecyclerView,
     * bypassing the override above.
     */
    private void super$onAttachedToRecyclerView(RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
    }
}
