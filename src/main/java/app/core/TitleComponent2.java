/*
 * Holds a title string for a cart Component. It starts null, and setTitle stores it as given,
 * without copying or checks.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

public class TitleComponent2 extends Component {

    public TitleComponent2(CartFrom cartFrom) {
        super(cartFrom);
    }

    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
