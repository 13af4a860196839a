// Stand-in for com.taobao.message.chat.interactive.api.IInteractivGoodsFragment, an interface that the first commit uses and holds in no file of its package, written from its callers: The goods fragment that the like/comment service hands the interaction page for a goods message.
package com.taobao.message.chat.interactive.api;

import com.taobao.message.chat.interactive.IGoodsControlListener;

/** The goods fragment that the like/comment service hands the interaction page for a goods message. */
public interface IInteractivGoodsFragment {

    void setGoodsControlListener(IGoodsControlListener listener);
}
