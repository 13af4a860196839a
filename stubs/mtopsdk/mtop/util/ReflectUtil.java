// Stand-in for the mtop SDK's mtopsdk.mtop.util.ReflectUtil: turns a request object into an MtopRequest, as MtopBusiness does.
package mtopsdk.mtop.util;

import com.taobao.tao.remotebusiness.MtopBusiness;

import java.util.Map;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class ReflectUtil {

    public static MtopRequest convertToMtopRequest(IMTOPDataObject input) {
        return MtopBusiness.toRequest(input);
    }

    /** The request's parameters as the JSON object text that MtopRequest.setData takes. */
    public static String converMapToDataStr(Map<String, String> params) {
        return params == null ? "{}" : new org.json.JSONObject(params).toString();
    }
}
