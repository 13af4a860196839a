/*
 * Parameters for a paged music list query: page number, page size, category id and an optional
 * search keyword. The values are set only by the constructors and read back through getters. Each
 * getter returns the field unless the $ipChange hook is set, in which case ipc$dispatch supplies
 * the value. toKeywordJson turns the keyword into a one-entry JSON object for the request.
 */
package com.taobao.taopai.material.request.musiclist;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.material.request.base.MaterialRequestParams;

import java.util.HashMap;
import java.util.Map;

/**
 *
 * 描述： 音乐 列表请求入参
 */
public class MusicListRequest extends MaterialRequestParams {
    public static transient volatile IpChange $ipChange;
    /**
     * 分页页码
     */
    private int pageNo;
    /**
     * 分页大小
     */
    private int pageSize = 20;
    /**
     * 分类Id
     */
    private int categoryId;
    /**
     * 关键词搜索
     */
    private String keyword;

    /**
     * keyword stays null here, so toKeywordJson returns an empty string for requests built this
     * way.
     */
    public MusicListRequest(int pageNo, int categoryId) {
        this.pageNo = pageNo;
        this.categoryId = categoryId;
    }

    public MusicListRequest(int pageNo, int pageSize, int categoryId, String keyword) {
        this.pageNo = pageNo;
        this.pageSize = pageSize;
        this.categoryId = categoryId;
        this.keyword = keyword;
    }

    /**
     * 分页大小
     */
    public int getPageSize() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.pageSize : ((Number) ipChange.ipc$dispatch("g.()I", new Object[]{this})).intValue();
    }

    /**
     * 分类Id
     */
    public int getCategoryId() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.categoryId : ((Number) ipChange.ipc$dispatch("h.()I", new Object[]{this})).intValue();
    }

    /**
     * 分页页码
     */
    public int getPageNo() {
        IpChange ipChange = $ipChange;
        return (ipChange == null || !(ipChange instanceof IpChange)) ? this.pageNo : ((Number) ipChange.ipc$dispatch("i.()I", new Object[]{this})).intValue();
    }

    /**
     * 关键词 JSON，无关键词时返回空串
     */
    public String toKeywordJson() {
        IpChange ipChange = $ipChange;
        // The hook is checked before the keyword, so a set hook answers even when keyword is
        // empty.
        if (ipChange != null && (ipChange instanceof IpChange)) {
            return (String) ipChange.ipc$dispatch("j.()Ljava/lang/String;", new Object[]{this});
        } else if (TextUtils.isEmpty(this.keyword)) {
            return "";
        } else {
            // Example: keyword "pop" produces the JSON text {"KEYWORD":"pop"}.
            Map<String, String> map = new HashMap<>();
            map.put("KEYWORD", this.keyword);
            return JSON.toJSONString(map);
        }
    }

    /**
     * Matches no method name, so every call throws InstantReloadException.
     */
    public static Object ipc$super(MusicListRequest request, String methodName, Object... args) throws InstantReloadException {
        methodName.hashCode();
        throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s", methodName,
                Integer.valueOf(methodName.hashCode()), "com/taobao/taopai/material/request/musiclist/b"));
    }
}
