/*
 * Event whose payload is a LinkParams holder with a url, a title and a selected flag. getParam
 * returns that holder, or passes the call to the static $ipChange field when it holds an IpChange.
 */
package app.core;

import com.android.alibaba.ip.runtime.IpChange;

public class PayloadEvent extends BaseEvent {

    public static transient volatile IpChange $ipChange;

    @Override
    public Object getParam() {
        IpChange ipChange = $ipChange;
        if (ipChange instanceof IpChange) {
            return ipChange.ipc$dispatch("getParam.()Ljava/lang/Object;", new Object[]{this});
        }
        return this.params;
    }

    public static class LinkParams {
        public static transient volatile IpChange $ipChange;
        public String title;
        public String url;
        public boolean selected;

        /**
         * The constructor takes url before title, while the fields declare title first, so callers
         * must pass arguments in constructor order.
         */
        public LinkParams(String url, String title, boolean selected) {
            this.url = url;
            this.title = title;
            this.selected = selected;
        }
    }

    public LinkParams params;

    public PayloadEvent(LinkParams linkParams) {
        this.params = linkParams;
    }

}
