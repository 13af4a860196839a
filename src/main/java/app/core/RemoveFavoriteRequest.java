/*
 * Boolean-result request wrapping a MiniAppApiRequest for the remove-favorite api.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class RemoveFavoriteRequest extends MtopBooleanRequest {

    public static transient volatile IpChange $ipChange;

    public RemoveFavoriteRequest(MiniAppApiRequest request, ResultCallback<Boolean, Boolean> callback) {
        super(request, callback);
        // Overwrites the api name and turns on needLogin and needEcode on the passed request after
        // the super call.
        request.api = "mtop.taobao.miniapp.user.remove.favorite";
        request.needLogin = true;
        request.needEcode = true;
    }
}
