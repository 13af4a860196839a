/*
 * Sets up the boolean request that asks whether the app is a favorite.
 */
package app.core;

public class IsFavoriteRequest extends MtopBooleanRequest{

    public IsFavoriteRequest(MiniAppApiRequest apiRequest, ResultCallback<Boolean, Boolean> callback) {
        super(apiRequest, callback);
        apiRequest.api = "mtop.taobao.miniapp.is.my.favor";
    }

}
