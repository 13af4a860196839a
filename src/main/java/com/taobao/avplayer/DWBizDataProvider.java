package com.taobao.avplayer;

/** The host's business data for the player's interactive pages (getBizData hands it to a page as it is). */
public interface DWBizDataProvider {
    String getData();
}
