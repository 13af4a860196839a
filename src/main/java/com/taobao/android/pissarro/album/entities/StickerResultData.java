/*
 * Serializable holder exposing the sticker groups through one public result field that is read
 * directly.
 */
package com.taobao.android.pissarro.album.entities;

import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;
import java.util.List;

public class StickerResultData implements Serializable {
    public static transient volatile IpChange $ipChange;
    public List<StickerGroup> result;
}
