package com.taobao.android.community.comment.ait;

/**
 * The edit text that an AitManager writes its mentions into: inserts a mention's text at a
 * position (with needAt, the span starts at the position itself), deletes a mention's text.
 */
public interface AitEditListener {
    void insertText(String content, int start, int length, boolean needAt);

    void deleteText(int start, int length);
}
