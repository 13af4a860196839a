/*
 * Event that wraps a rate keyword, which getParam returns; index starts at -1, and the no-argument
 * constructor leaves keyword null.
 */
package app.media;

import com.taobao.android.detail.sdk.model.node.RateNode;

public class RateParam extends BaseEvent {

    public RateNode.RateKeyword keyword;
    public int index = -1;

    public RateParam() {
    }

    public RateParam(RateNode.RateKeyword keyword) {
        this.keyword = keyword;
    }

    @Override
    public Object getParam() {
        return keyword;
    }
}
