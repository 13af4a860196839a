// Stand-in for com.taobao.taopai2.material.musictype.MusicTypeListResponseModel, a class that the first commit uses and holds in no file of its package, written from its callers.
package com.taobao.taopai2.material.musictype;

import com.taobao.taopai.business.request.Response;

import java.util.List;

public class MusicTypeListResponseModel {
    public List<MusicTypeInfo> result;

    public static class MusicTypeListResponse extends Response<MusicTypeListResponseModel> {
    }
}
