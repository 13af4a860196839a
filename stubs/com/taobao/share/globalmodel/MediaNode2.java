// Stand-in for com.taobao.share.globalmodel.MediaNode2, a class that the first commit uses and holds in no file of its package, written from its callers: one share channel node of a channel list (app/core's ShareChannelEngine lists them; no member is read).
package com.taobao.share.globalmodel;

public class MediaNode2 {
}
