/*
 * Response envelope whose data field is what getData hands to the upload task client's listener.
 */
package com.taobao.taopai.business.request.upload;

import mtopsdk.mtop.domain.BaseOutDo;

public class FetchUploadTaskResponse extends BaseOutDo {

    public UploadTaskModel data;

    @Override
    public UploadTaskModel getData() {
        return data;
    }
}
