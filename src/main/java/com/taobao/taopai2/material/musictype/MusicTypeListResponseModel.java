package com.taobao.taopai2.material.musictype;

import com.taobao.taopai.business.request.Response;

import java.util.List;

public class MusicTypeListResponseModel {
    public List<MusicTypeInfo> result;

    public static class MusicTypeListResponse extends Response<MusicTypeListResponseModel> {
    }
}
