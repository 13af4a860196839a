// Stand-in for the mtop SDK's converter (mtopsdk.mtop.util.MtopConvert): binds a reply's JSON body to the caller's output class.
package mtopsdk.mtop.util;

import com.alibaba.fastjson.JSON;

import java.nio.charset.StandardCharsets;

import mtopsdk.mtop.domain.BaseOutDo;
import mtopsdk.mtop.domain.MtopResponse;

public class MtopConvert {
    /** The body bound to outClass; null for no body or one that does not parse. */
    public static BaseOutDo jsonToOutputDO(byte[] body, Class<?> outClass) {
        if (body == null || body.length == 0 || outClass == null) {
            return null;
        }
        try {
            return (BaseOutDo) JSON.parseObject(new String(body, StandardCharsets.UTF_8), outClass);
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** A reply's body bound to outClass; null for no reply. */
    public static BaseOutDo convertMtopResponseToOutputDO(MtopResponse response, Class<?> outClass) {
        return response == null ? null : jsonToOutputDO(response.getBytedata(), outClass);
    }
}
