// Stand-in for the mtop SDK's mtopsdk.mtop.util.ReflectUtil: turns a request object into an MtopRequest, as MtopBusiness does.
package mtopsdk.mtop.util;

import com.taobao.tao.remotebusiness.MtopBusiness;

import mtopsdk.mtop.domain.IMTOPDataObject;
import mtopsdk.mtop.domain.MtopRequest;

public class ReflectUtil {

    public static MtopRequest convertToMtopRequest(IMTOPDataObject input) {
        return MtopBusiness.toRequest(input);
    }
}
