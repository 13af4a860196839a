package app.core;

import com.taobao.wireless.trade.mcart.sdk.co.Component;

/**
 * Component created without a cart source.
 */
public class AbstractComponent extends Component {

    protected AbstractComponent() {
        // Every subclass gets a null cart source from this constructor.
        super(null);
    }

}
