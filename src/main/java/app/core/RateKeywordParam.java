/*
 * Event carrying a rate keyword, which getParam returns, plus a list position.
 */
package app.core;

import com.taobao.android.detail.sdk.model.node.RateNode;

public class RateKeywordParam extends BaseEvent {
    public RateNode.RateKeyword keyword;

    /**
     * Neither constructor sets this, so -1 remains until a caller assigns it.
     */
    public int position = -1;

    public RateKeywordParam(){}

    public RateKeywordParam(RateNode.RateKeyword keyword) {
        this.keyword = keyword;
    }

    @Override
    public Object getParam() {
        return keyword;
    }
}
