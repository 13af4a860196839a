/*
 * Serializable holder for an album card: a content count, a title, a target URL and the album's
 * contents kept as raw fastjson objects.
 */
package com.taobao.homeai.myhome.datatype;

import android.support.annotation.Keep;

import com.alibaba.fastjson.JSONObject;

import java.io.Serializable;
import java.util.List;

@Keep
public class AlbumDataVO implements Serializable {

    public int contentNum;

    public String title;

    public String targetUrl;

    public List<JSONObject> contents;
}
