/*
 * Carries add-to-bag request parameters in a public field set by the constructor; getParam yields
 * null, not those parameters.
 */
package app.core;

import com.taobao.android.detail.core.request.cart.AddBagRequestParams;

public class AddBagRequestEvent extends BaseEvent {

    public AddBagRequestParams params;

    public AddBagRequestEvent(AddBagRequestParams addBagRequestParams) {
        params = addBagRequestParams;
    }

    @Override
    public Object getParam() {
        return null;
    }
}
