package com.taobao.message.chat.interactive.api;

import com.taobao.message.chat.interactive.IGoodsControlListener;

/** The goods fragment that the like/comment service hands the interaction page for a goods message. */
public interface IInteractivGoodsFragment {

    void setGoodsControlListener(IGoodsControlListener listener);
}
