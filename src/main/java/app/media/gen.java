package app.media;

import com.taobao.wireless.trade.mcart.sdk.co.Component;
import com.taobao.wireless.trade.mcart.sdk.constant.CartFrom;

/**
 * A cart component kind in its short name (written from CleanComponentFilterFactory, whose
 * clean-up list counts it with the banners before the summary; no file makes one).
 */
public class gen extends Component {

    public gen(CartFrom cartFrom) {
        super(cartFrom);
    }
}
