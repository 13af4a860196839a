/*
 * Fragment that hosts an EmojiPageView. It reads biz from its arguments and fills the page with
 * that biz's recent emojis plus the full emoji list. setEmojiClickListener and
 * notifyDataSetChanged act only once onCreateView has built the page; before that they do nothing,
 * so a listener given earlier is lost.
 */
package com.taobao.android.community.comment.emoji;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class EmojiFragment extends Fragment {
    public static final String ARG_BIZ = "biz";

    public String biz;
    public EmojiPageView emojiPageView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        emojiPageView = new EmojiPageView(getContext());
        return emojiPageView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // biz stays null without arguments and is passed to RecentEmojiManager as it is.
            biz = args.getString(ARG_BIZ);
        }
        emojiPageView.setData(RecentEmojiManager.getRecentEmojis(getContext(), biz), RecentEmojiManager.getAllEmojis());
    }

    public void setEmojiClickListener(EmojiClickListener listener) {
        if (null != emojiPageView) {
            emojiPageView.setEmojiClickListener(listener);
        }
    }

    /**
     * 请求加载表情数据
     */
    public void notifyDataSetChanged() {
        if (null != emojiPageView) {
            // Only the recent list is reloaded, for the biz read at view creation.
            emojiPageView.updateRecentEmoji(biz);
        }
    }



}
