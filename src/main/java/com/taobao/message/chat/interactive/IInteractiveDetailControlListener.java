package com.taobao.message.chat.interactive;

import com.taobao.message.chat.interactive.data.InteractiveDetailDomain;

/**
 * What the interaction detail page's domain tells its screen: the message is ready, its title
 * (sender, time), its like/comment actions and danmaku, new like and comment counts, and which of
 * its overlays and goods to show. Called from the domain's pool threads.
 */
public interface IInteractiveDetailControlListener {

    void handleInitInteractiveDetail();

    void handleInteractiveDetailTitle(InteractiveDetailDomain domain);

    void handleInteractiveDetailAction(InteractiveDetailDomain domain, boolean needLickCommentDanmaku);

    void handleInteractiveDetailDanmaku(InteractiveDetailDomain domain);

    void refreshComment(InteractiveDetailDomain domain);

    void refreshLiked(InteractiveDetailDomain domain);

    void hidInteractiveDetailView();

    void showInteractiveDetailView();

    void showInteractiveGoodsView(InteractiveDetailDomain domain);

    void hideInteractiveGoodsView(InteractiveDetailDomain domain);

    void hideInteractiveLikeCommentDanmakuView(InteractiveDetailDomain domain);

    void showInteractiveLikeCommentDanmakuView(InteractiveDetailDomain domain);
}
