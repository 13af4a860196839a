package com.taobao.message.chat.interactive;

/** The events the interaction page's goods fragment sends its page. */
public interface GoodsContract {

    class Event {
        /** A single tap on the goods: the page shows or hides its overlay. */
        public static final String EVENT_GOODS_SINGLE_TOUCH = "EVENT_GOODS_SINGLE_TOUCH";
    }
}
