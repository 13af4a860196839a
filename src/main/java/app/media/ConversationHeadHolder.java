package app.media;

import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.taobao.android.nav.Nav;
import com.taobao.homeai.R;
import com.taobao.homeai.message.engine.ImManager;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.Conversation;
import com.taobao.messagesdkwrapper.messagesdk.msg.model.ConversationContent;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

import java.util.List;

import app.core.BadgeViewHelper;

/**
 * One of the four notice boxes at the head of the message tab (msg_list_item_notice_content): the
 * imba notice conversation at its position, with its unread count; a tap marks it read and opens
 * its notifications page.
 */
public class ConversationHeadHolder extends RecyclerView.ViewHolder {

    private final TUrlImageView iconView;
    private final TextView titleView;
    private final TextView unreadCountView;
    private final TextView unreadDotView;

    public ConversationHeadHolder(View itemView) {
        super(itemView);
        iconView = (TUrlImageView) itemView.findViewById(R.id.msg_notice_icon);
        titleView = (TextView) itemView.findViewById(R.id.msg_notice_title);
        unreadCountView = (TextView) itemView.findViewById(R.id.msg_notice_unread_count);
        unreadDotView = (TextView) itemView.findViewById(R.id.msg_notice_unread_dot);
    }

    public void bind(List<Conversation> notices, int position, final ConversationListAdapter2 adapter) {
        if (notices == null || position >= notices.size()) {
            titleView.setText("");
            BadgeViewHelper.showBadgeCount(unreadDotView, unreadCountView, 0);
            itemView.setOnClickListener(null);
            return;
        }
        final Conversation conversation = notices.get(position);
        ConversationContent content = conversation.getConversationContent();
        Object displayName = conversation.getViewMap().get("displayName");
        String title = displayName instanceof String ? (String) displayName : content == null ? null : content.getConversationName();
        titleView.setText(title == null ? "" : title);
        Object icon = conversation.getViewMap().get("avatarURL");
        if (icon instanceof String && !TextUtils.isEmpty((String) icon)) {
            iconView.setImageUrl((String) icon);
        }
        BadgeViewHelper.showBadgeCount(unreadDotView, unreadCountView, content == null ? 0 : content.getUnReadNumber());
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String targetId = conversation.getConversationIdentifier().getTarget().getTargetId();
                ImManager.create().markReadIMBA(targetId, conversation);
                // notificationsUrl takes the targetId, then the conversation's identifier (its code)
                Nav.from(ConversationListAdapter2.getContext(adapter))
                        .toUri(String.format(ChatUrls.notificationsUrl, targetId, conversation.getConversationCode()));
            }
        });
    }
}
