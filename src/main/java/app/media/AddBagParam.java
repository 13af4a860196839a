/*
 * Carries add-to-bag request parameters in a public field; getParam yields null, so consumers read
 * params instead.
 */
package app.media;

import com.taobao.android.detail.core.request.cart.AddBagRequestParams;

public class AddBagParam extends BaseEvent {
    public AddBagRequestParams params;

    @Override
    public Object getParam() {
        return null;
    }

    public AddBagParam(AddBagRequestParams params) {
        this.params = params;
    }
}
