/*
 * Callback that reports a conversation row was swiped open.
 */
package app.media;

/**
 * 监听x轴衍生事件
 */
public interface SwipeListener {

    void onSwipeDelete(ConversationViewHolder holder);

}
