package app.media;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.homeai.R;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Message;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import app.core.BadgeViewHelper;

/**
 * A conversation row of the message tab (msg_list_item_main): avatar, name, last message, time and
 * unread badge over a hidden delete action that a swipe toward start reveals.
 */
public class ConversationViewHolder extends RecyclerView.ViewHolder implements AnimationProgress {

    public final View mainContentView;
    public final View actionContainer;
    public final View deleteView;
    private final TUrlImageView avatarView;
    private final TextView nameView;
    private final TextView summaryView;
    private final TextView timeView;
    private final TextView unreadCountView;
    private final TextView unreadDotView;
    private Conversation conversation;

    public ConversationViewHolder(View itemView) {
        super(itemView);
        mainContentView = itemView.findViewById(R.id.msg_item_main_content);
        actionContainer = itemView.findViewById(R.id.msg_item_action_container);
        deleteView = itemView.findViewById(R.id.msg_item_delete);
        avatarView = (TUrlImageView) itemView.findViewById(R.id.msg_item_avatar);
        nameView = (TextView) itemView.findViewById(R.id.msg_item_name);
        summaryView = (TextView) itemView.findViewById(R.id.msg_item_summary);
        timeView = (TextView) itemView.findViewById(R.id.msg_item_time);
        unreadCountView = (TextView) itemView.findViewById(R.id.msg_item_unread_count);
        unreadDotView = (TextView) itemView.findViewById(R.id.msg_item_unread_dot);
    }

    /**
     * Shows the conversation, closed. With showUnreadCount the badge is the number of unread
     * messages, otherwise a dot.
     */
    public void bind(Conversation conversation, boolean showUnreadCount) {
        this.conversation = conversation;
        mainContentView.setTranslationX(0);
        actionContainer.setVisibility(View.GONE);
        ConversationContent content = conversation.getConversationContent();
        Object displayName = conversation.getViewMap().get("displayName");
        String name = displayName instanceof String ? (String) displayName : content == null ? null : content.getConversationName();
        nameView.setText(name == null ? "" : name);
        Object avatar = conversation.getViewMap().get("avatarURL");
        if (avatar instanceof String && !TextUtils.isEmpty((String) avatar)) {
            avatarView.setImageUrl((String) avatar);
        }
        Message last = content == null ? null : content.getLastMessageSummary();
        summaryView.setText(last == null || last.getSummary() == null ? "" : last.getSummary());
        timeView.setText(last == null || last.getSendTime() <= 0 ? ""
                : DateUtils.getRelativeTimeSpanString(last.getSendTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS));
        int unread = content == null ? 0 : content.getUnReadNumber();
        if (showUnreadCount) {
            BadgeViewHelper.showBadgeCount(unreadDotView, unreadCountView, unread);
        } else {
            BadgeViewHelper.hideBadge(unreadDotView, unreadCountView, unread);
        }
    }

    /** A bound row can be swiped open to delete its conversation. */
    @Override
    public boolean isRunning() {
        return conversation != null;
    }

    /** A group conversation (entity type "G"). */
    public boolean isGroup() {
        return conversation != null && conversation.getConversationIdentifier() != null
                && "G".equals(conversation.getConversationIdentifier().getEntityType());
    }
}
