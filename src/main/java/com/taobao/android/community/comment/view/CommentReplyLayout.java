/*
 * A LinearLayout that fills itself with layout_comment_reply when created. Each of the four
 * constructors calls initView, which inflates that layout with this view as root, so its views
 * become direct children of this layout.
 */
package com.taobao.android.community.comment.view;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.taobao.homeai.R;

public class CommentReplyLayout extends LinearLayout {

    public CommentReplyLayout(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public CommentReplyLayout(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public CommentReplyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public CommentReplyLayout(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }

    /**
     * inflate with a root attaches the new views at once, and it runs once per construction.
     */
    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_comment_reply, this);
    }
}
