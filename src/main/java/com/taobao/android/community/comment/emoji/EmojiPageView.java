/*
 * Emoji panel built from a RecyclerView grid, a delete button and a send view. Taps on emoji go
 * through EmojiAdapter, and taps on delete and send call onDeleteClick and onPanelClose; all use
 * the same EmojiClickListener. setData fills the recent section and the full list.
 * updateRecentEmoji replaces only the recent section. onTextChange switches the send view and
 * delete icon between active and inactive as the input text becomes empty or not.
 */
package com.taobao.android.community.comment.emoji;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.homeai.R;

import java.util.List;

public class EmojiPageView extends FrameLayout {

    public RecyclerView recyclerView;
    public EmojiAdapter emojiRecyclerAdapter;
    public EmojiClickListener emojiClickListener;
    public View sendView;
    public ImageView deleteView;

    public EmojiPageView(Context context) {
        super(context);
        initView(context);
    }

    public EmojiPageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public EmojiPageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    public EmojiPageView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView(context);
    }


    private void initView(Context context) {
        // Because inflate gets this view as its root, it returns this view, so sendView can later
        // be looked up on this.
        View itemRootView = LayoutInflater.from(context).inflate(R.layout.layout_emoji_page, this);
        recyclerView = (RecyclerView) itemRootView.findViewById(R.id.emoji_panel_rv);
        deleteView = (ImageView) itemRootView.findViewById(R.id.emoji_panel_delete_icon);

        emojiRecyclerAdapter = new EmojiAdapter();
        // Eight columns per row; the lookup below lets the adapter decide how many of the eight
        // each position takes.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 8, GridLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(emojiRecyclerAdapter);
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                return emojiRecyclerAdapter.getSpanSize(position);
            }
        });
        // During construction the listener field is still null, so the adapter gets its real
        // listener only when setEmojiClickListener runs.
        emojiRecyclerAdapter.setListener(emojiClickListener);

        deleteView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The null check makes taps do nothing until a listener has been set.
                if (null != emojiClickListener) {
                    emojiClickListener.onDeleteClick();
                }
            }
        });
        sendView = this.findViewById(R.id.emoji_send_tv);
        sendView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != emojiClickListener) {
                    emojiClickListener.onPanelClose();
                }
            }
        });
    }


    /**
     * Recent emojis are given to the adapter first, then the full list.
     */
    public void setData(List<EmojiBean> recentEmojis, List<EmojiBean> emojiBeans) {
        emojiRecyclerAdapter.setRecentEmojis(recentEmojis);
        emojiRecyclerAdapter.setAllEmojis(emojiBeans);
    }

    public void setEmojiClickListener(EmojiClickListener emojiClickListener) {
        this.emojiClickListener = emojiClickListener;
        // Updates the adapter as well, so emoji taps and button taps reach the same listener.
        if (null != emojiRecyclerAdapter)
            emojiRecyclerAdapter.setListener(emojiClickListener);
    }

    /**
     * 请求加载表情数据
     */
    public void updateRecentEmoji(String biz) {
        // The recent list is read again for this biz; the full emoji list set by setData is left
        // as it was.
        if (emojiRecyclerAdapter != null && getContext() != null) {
            emojiRecyclerAdapter.setRecentEmojis(RecentEmojiManager.getRecentEmojis(getContext(), biz));
        }
    }

    /**
     * 输入框文字发生变化 调用
     */
    public void onTextChange(String node) {
        // TextUtils.isEmpty counts null and "" as empty. In that case send is disabled and the
        // delete button shows its disabled icon.
        if (TextUtils.isEmpty(node)) {
            if (sendView != null) {
                sendView.setEnabled(false);
            }
            if (deleteView != null) {
                deleteView.setImageResource(R.drawable.btn_delete_disable);
            }
        } else {
            if (sendView != null) {
                sendView.setEnabled(true);
            }
            if (deleteView != null) {
                deleteView.setImageResource(R.drawable.btn_delete_active);
            }
        }
    }

}
