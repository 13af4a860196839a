/*
 * Turns an Mtop network response into an ImageResponse. It copies the response code, return code
 * and return message, and decodes the byte body as UTF-8 text. The static convert method gives
 * ResponseConverterListener access to the private conversion.
 */
package com.taobao.taopai.business.image.adaptive;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.taopai.business.image.adaptive.network.ImageResponse;
import com.taobao.taopai.business.image.adaptive.network.NetworkHandler;

import java.io.UnsupportedEncodingException;

import mtopsdk.mtop.domain.MtopResponse;

public class MtopResponseConverter implements NetworkHandler {
    public static volatile transient IpChange $ipChange;

    // Gives the response listener access to the private conversion.
    public static ImageResponse convert(MtopResponseConverter converter, MtopResponse mtopResponse) {
        return converter.convertResponse(mtopResponse);
    }

    private ImageResponse convertResponse(MtopResponse mtopResponse) {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return (ImageResponse) ipChange.ipc$dispatch("a.(Lmtopsdk/mtop/domain/MtopResponse;)Lcom/taobao/taopai/business/image/adaptive/network/c;", new Object[]{this, mtopResponse});
        }
        ImageResponse imageResponse = new ImageResponse();
        imageResponse.setResponseCode(mtopResponse.getResponseCode());
        imageResponse.setRetCode(mtopResponse.getRetCode());
        imageResponse.setRetMsg(mtopResponse.getRetMsg());
        // When there are no body bytes, the ImageResponse body is never set. UTF-8 support is
        // required of every Java runtime, so the catch below is not reached in practice.
        if (mtopResponse.getBytedata() != null) {
            try {
                imageResponse.setBody(new String(mtopResponse.getBytedata(), "UTF-8"));
            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }
        }
        return imageResponse;
    }
}
