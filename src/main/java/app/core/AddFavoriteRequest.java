/*
 * Sets up the boolean request that adds a favorite, marking it as needing login and the needEcode
 * flag.
 */
package app.core;

public class AddFavoriteRequest extends MtopBooleanRequest{

    public AddFavoriteRequest(MiniAppApiRequest apiRequest, ResultCallback<Boolean, Boolean> callback) {
        super(apiRequest, callback);
        apiRequest.api = "mtop.taobao.miniapp.user.add.favorite";
        apiRequest.needLogin = true;
        apiRequest.needEcode = true;
    }

}
