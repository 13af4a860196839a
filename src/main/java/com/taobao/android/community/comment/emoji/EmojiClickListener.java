/*
 * Callbacks an emoji panel fires on delete, emoji pick and close.
 */
package com.taobao.android.community.comment.emoji;

public interface EmojiClickListener {
    void onDeleteClick();

    void onEmojiSelected(EmojiBean emojiBean);

    void onPanelClose();
}
