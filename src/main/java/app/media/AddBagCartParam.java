/*
 * Wraps add-to-cart request parameters in a public field; getParam returns null, so readers use
 * params directly.
 */
package app.media;

import com.taobao.android.detail.core.request.cart.AddBagRequestParams;

public class AddBagCartParam extends BaseEvent {
    public AddBagRequestParams params;

    @Override
    public Object getParam() {
        return null;
    }

    public AddBagCartParam(AddBagRequestParams params) {
        this.params = params;
    }
}
