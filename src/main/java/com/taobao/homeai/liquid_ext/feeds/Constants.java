package com.taobao.homeai.liquid_ext.feeds;

/**
 * Settings of a feed view.
 */
public interface Constants {

    /**
     * When a feed asks for its first page: LAZY as it is built, MANUAL only when its host asks,
     * EAGER as soon as its view is made, before it is shown.
     */
    enum RunningMode {
        LAZY, MANUAL, EAGER
    }
}
