/*
 * Holds the header and counters an album page shows: the title, author fields, link targets, like
 * and collect counts and flags, share data and ids. As a Serializable object it can be passed
 * whole, and getAlbumId turns the int id into a String unless the $ipChange hook answers instead.
 */
package com.taobao.homeai.album.detail.data;

import com.alibaba.fastjson.JSONObject;
import com.android.alibaba.ip.runtime.IpChange;

import java.io.Serializable;

public class AlbumExtraUIModel implements Serializable{
    public static transient volatile IpChange $ipChange;


    public String title;// 页面标题，用于title显示。
    public String subtitle;// 副标题
    public String displayName;// 昵称
    public String avatar;// 用户头像
    public boolean official; // 是否官方，true是，false不是。
    public String authorUrl;// 点击作者的url。
    public String editUrl;// 编辑按钮点击的url。
    public String actionUrl;// 活动按钮点击的url。
    public String managerUrl;// 管理按钮点击的url。

    public int likeNum;// 点赞数。
    public int collectNum;// 收藏数。
    public boolean collect;// 是否已收藏，true已收藏，false没有收藏。
    public boolean like;// 是否已点赞，true已点赞，false没有点赞。
    public JSONObject share;// 分享信息。
    public int albumId;
    public String userId;


    /**
     * Returns the numeric albumId as decimal text; for example 42 becomes "42", and an unset field
     * gives "0", not null.
     */
    public String getAlbumId() {
        IpChange ipChange = $ipChange;
        if (ipChange != null && ipChange instanceof IpChange) {
            return (String) ipChange.ipc$dispatch("getAlbumId.()Ljava/lang/String;", new Object[]{this});
        }
        return String.valueOf(albumId);
    }

}
